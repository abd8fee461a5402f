/*
 * Captures BaseEntity as a Gson type, which reportPageAccess passes to setType for the response.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.BaseEntity;

class ReportPageTypeToken extends TypeToken<BaseEntity> {

    final ReportPageController controller;

    ReportPageTypeToken(ReportPageController controller) {
        this.controller = controller;
    }
}

/*
 * Captures ThirdPartyServiceEntity as a Gson type, which requestThirdPartyServices passes to
 * setType so the response parses into it.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.ThirdPartyServiceEntity;

class ThirdPartyServiceTypeToken extends TypeToken<ThirdPartyServiceEntity> {

    final ThirdPartyServiceController controller;

    ThirdPartyServiceTypeToken(ThirdPartyServiceController controller) {
        this.controller = controller;
    }
}

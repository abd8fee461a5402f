package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UpgradeEntity;

/**
 * Gson TypeToken subclass that captures UpgradeEntity, giving CheckVersionController its parse
 * type for the release reply.
 */
class UpgradeTypeToken extends TypeToken<UpgradeEntity> {


    UpgradeTypeToken(CheckVersionController controller) {
        this.controller = controller;
    }

    final CheckVersionController controller;
}

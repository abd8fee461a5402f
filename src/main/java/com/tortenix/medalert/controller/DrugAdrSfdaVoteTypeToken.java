package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugAdrVoteEntity;

class DrugAdrSfdaVoteTypeToken extends TypeToken<DrugAdrVoteEntity> {


    DrugAdrSfdaVoteTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}

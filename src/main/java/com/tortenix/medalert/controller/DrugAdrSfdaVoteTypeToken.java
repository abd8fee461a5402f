package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugAdrVoteEntity;

class DrugAdrSfdaVoteTypeToken extends TypeToken<DrugAdrVoteEntity> {


    DrugAdrSfdaVoteTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}

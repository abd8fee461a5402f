package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugAdrVoteEntity;

/**
 * Gson TypeToken subclass that captures DrugAdrVoteEntity, so getType() returns that class as a
 * parse target.
 */
class DrugAdrVoteTypeToken extends TypeToken<DrugAdrVoteEntity> {


    DrugAdrVoteTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}

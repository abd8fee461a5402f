package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugAdrUserVoteEntity;

/**
 * Gson TypeToken subclass that captures DrugAdrUserVoteEntity, so getType() returns that class as
 * a parse target.
 */
class DrugAdrUserVoteTypeToken extends TypeToken<DrugAdrUserVoteEntity> {


    DrugAdrUserVoteTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}

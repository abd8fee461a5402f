/*
 * Gson TypeToken subclass whose getType yields DrugAdrVoteEntity; it also keeps a reference to the
 * controller that built it.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugAdrVoteEntity;

class DrugAdrVoteDeleteTypeToken extends TypeToken<DrugAdrVoteEntity> {


    DrugAdrVoteDeleteTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}

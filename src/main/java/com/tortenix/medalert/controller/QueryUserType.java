package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class QueryUserType extends TypeToken<UserEntity> {
}

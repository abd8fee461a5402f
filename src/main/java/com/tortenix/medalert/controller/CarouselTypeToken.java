/*
 * Captures HashMap<String, Object> as a Gson type so requestCarouselPics can pass it to setType.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class CarouselTypeToken extends TypeToken<HashMap<String, Object>> {

    final ThirdPartyServiceController controller;

    CarouselTypeToken(ThirdPartyServiceController controller) {
        this.controller = controller;
    }
}

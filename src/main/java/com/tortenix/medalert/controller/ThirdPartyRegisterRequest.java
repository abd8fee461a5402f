/*
 * Turns the loosely typed map given to UserController.requestRegisterForThird into the form
 * parameters of the third-party register endpoint. getRequestParams builds a new map on every call
 * and adds a derived password and the device number.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.util.DeviceUtils;
import com.tortenix.medalert.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

class ThirdPartyRegisterRequest extends GsonRequest<UserEntity> {
    private final Map params;
    final UserController controller;

    ThirdPartyRegisterRequest(UserController controller, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(url, listener, errorListener);
        this.controller = controller;
        this.params = params;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> upParams = new HashMap();
        // The password is the MD5 of a fixed prefix followed by openid; a missing openid is
        // concatenated as the text null.
        upParams.put("password", Md5Utils.md5("YOUR_PASSWORD_SALT" + this.params.get("openid")));
        upParams.put("deviceNo", DeviceUtils.getImei());
        upParams.put("openid", this.params.get("openid"));
        upParams.put("nickname", this.params.get("nickname"));
        upParams.put("headimgurl", this.params.get("headimgurl"));
        upParams.put("unionid", this.params.get("unionid"));
        upParams.put("province", this.params.get("province"));
        upParams.put("city", this.params.get("city"));
        upParams.put("country", this.params.get("country"));
        // sex must be a Double, which Gson yields for numbers in an untyped map, so 1.0 becomes 1;
        // a missing entry or another type throws.
        upParams.put("sex", Integer.valueOf(((Double) this.params.get("sex")).intValue()));
        return upParams;
    }
}

/*
 * Delivers the parsed service entity to the caller, then stores its two key fields through the
 * controller's data manager.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.tortenix.medalert.entity.ThirdPartyServiceEntity;
import com.tortenix.medalert.util.StringUtils;

class ThirdPartyServiceSuccessListener implements Response.Listener<ThirdPartyServiceEntity> {

    private final ObjectCallback callback;
    final ThirdPartyServiceController controller;

    ThirdPartyServiceSuccessListener(ThirdPartyServiceController controller, ObjectCallback objectCallback) {
        this.controller = controller;
        this.callback = objectCallback;
    }

    @Override
    public void onResponse(ThirdPartyServiceEntity thirdPartyServiceEntity) {
        this.controller.notifyCallback(this.callback, thirdPartyServiceEntity);
        // A blank key1 or key2 is skipped, which leaves any earlier saved value in place. Each key
        // is checked and saved on its own, so one can update while the other does not.
        if (!StringUtils.isBlank(thirdPartyServiceEntity.key1)) {
            this.controller.dataManager.saveOssAccessKey(thirdPartyServiceEntity.key1);
        }
        if (!StringUtils.isBlank(thirdPartyServiceEntity.key2)) {
            this.controller.dataManager.saveOssSecretKey(thirdPartyServiceEntity.key2);
        }
    }
}

/*
 * Builds an authorization value by signing the given content with HMAC-SHA1 under the stored
 * secret key and prefixing the stored access key. Both keys are read from EaMobilePrefs on every
 * call, so newly stored keys take effect on the next request. The holder passed in is kept but not
 * read here.
 */
package com.tortenix.medalert.prefs;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs OSS requests with the keys from the third-party service reply (key1 = access key id,
 * key2 = secret): "OSS key1:base64(HMAC-SHA1(key2, content))", or null while no keys are stored.
 */
class ClientTokenProvider extends com.a.a.a.b.a.a {
    final NetworkClientHolder holder;

    ClientTokenProvider(NetworkClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public String a(String content) {
        String accessKey = EaMobilePrefs.getInstance().getOssAccessKey();
        String secretKey = EaMobilePrefs.getInstance().getOssSecretKey();
        // a returns null if either key is null or empty, and also if signing throws.
        if (accessKey == null || accessKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
            byte[] signature = mac.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text free of line breaks, so the whole value stays on one
            // line.
            return "OSS " + accessKey + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}

// Stand-in for the WeChat open SDK's WXImageObject.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }
}

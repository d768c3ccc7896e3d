// Stand-in for com.tencent.mm.sdk.modelmsg.WXImageObject (WeChat SDK libammsdk, not served by any registry).
// Like the SDK, it keeps the picture as bytes at construction (the bitmap may be recycled right after).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}

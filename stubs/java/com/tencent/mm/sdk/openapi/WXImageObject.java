// Stand-in for the WeChat SDK's WXImageObject: the image content of a message, kept as PNG bytes (the
// caller may recycle the bitmap once the object is made).
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public final byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		imageData = png.toByteArray();
	}
}

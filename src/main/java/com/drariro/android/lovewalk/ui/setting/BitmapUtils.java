/*
 * Encodes a bitmap as PNG into a byte array, optionally freeing the bitmap's pixel memory
 * afterwards.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static byte[] toPngBytes(Bitmap source, boolean recycle) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Compression must finish before the recycle below, because a recycled bitmap can no
		// longer be drawn or encoded.
		source.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		// 回收图片内存
		if (recycle) {
			source.recycle();
		}
		byte[] bytes = outputStream.toByteArray();
		try {
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}

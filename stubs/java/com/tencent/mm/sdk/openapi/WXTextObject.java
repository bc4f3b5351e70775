// Stand-in for the WeChat SDK's WXTextObject: the text content of a message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;

	public WXTextObject() {
	}

	public WXTextObject(String text) {
		this.text = text;
	}
}

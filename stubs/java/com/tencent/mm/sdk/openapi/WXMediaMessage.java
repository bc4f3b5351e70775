// Stand-in for the WeChat SDK's WXMediaMessage: a message with its content (text or image) and a thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** The content of a message: WXTextObject or WXImageObject. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;
	public byte[] thumbData;
}

// Stand-in for the WeChat SDK's IWXAPI, the app's handle on WeChat (made by WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** Hands a message to WeChat; true when it was accepted. */
	boolean sendReq(SendMessageToWX.Req req);
}

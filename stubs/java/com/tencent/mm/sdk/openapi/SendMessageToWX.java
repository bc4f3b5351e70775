// Stand-in for the WeChat SDK's SendMessageToWX: the request that sends a message to a chat or to moments.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		/** Scene 0 sends to a chat; SNSBindActivity uses scene 1, the moments timeline. */
		public static final int WXSceneSession = 0;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}

// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat app to hand messages to: the handle it
// makes accepts each message that has content, and nothing goes further.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean sendReq(SendMessageToWX.Req req) {
				return req.message != null && req.message.mediaObject != null;
			}
		};
	}
}

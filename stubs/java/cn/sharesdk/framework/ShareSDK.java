// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out the named platforms.
// A sign-in or sharing service is not rebuilt: see Platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** The stand-in needs no set-up: nothing is registered with a server. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}

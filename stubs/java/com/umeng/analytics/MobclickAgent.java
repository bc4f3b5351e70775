// Stand-in for the Umeng analytics SDK's MobclickAgent: the screens report each resume and pause to it.
// An analytics service is not rebuilt here: it records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

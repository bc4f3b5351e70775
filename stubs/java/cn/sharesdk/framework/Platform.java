// Stand-in for ShareSDK's Platform (a social network the app signs in to and shares on). A sign-in
// service is not rebuilt: authorize() binds the platform on this device until removeAccount(), share()
// completes at once, and each action reports to the listener on the main thread. Nothing reaches a network.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_TEXT = 1;

	static final int ACTION_AUTHORIZING = 1;
	static final int ACTION_SHARE = 2;

	private final SharedPreferences bindings;
	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.bindings = context.getSharedPreferences("sharesdk_bindings", Context.MODE_PRIVATE);
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** True while the platform is bound (authorized and not yet removed). */
	public boolean isValid() {
		return bindings.getBoolean(name, false);
	}

	public void authorize() {
		bindings.edit().putBoolean(name, true).commit();
		complete(ACTION_AUTHORIZING);
	}

	public void removeAccount() {
		bindings.edit().remove(name).commit();
	}

	public void share(ShareParams params) {
		// In this stub every share reports onComplete with an empty result and never calls onError
		// or onCancel, unlike ShareSDK, where a failed or cancelled share reaches those callbacks.
		complete(ACTION_SHARE);
	}

	private void complete(final int action) {
		final PlatformActionListener target = listener;
		if (target == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				target.onComplete(Platform.this, action, new HashMap<String, Object>());
			}
		});
	}

	/** What is shared: the fields the callers fill. */
	public static class ShareParams {
		private String title, titleUrl, text, imagePath, site, siteUrl, url;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}

// Stand-in for ShareSDK's OnekeyShare (the one-call share helper): shares the given text and image on the
// given platform and reports to the callback. No editor or notification is shown; nothing reaches a network.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private PlatformActionListener callback;

	/** The icon and title of the notification that would tell the result; the stand-in shows none. */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	/** Silent shares skip the editor; the stand-in has no editor, so every share is silent. */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** Shares on the platform set; with none set there is no list to pick from, and nothing is shared. */
	public void show(Context context) {
		if (platform == null)
			return;
		Platform target = ShareSDK.getPlatform(context, platform);
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}

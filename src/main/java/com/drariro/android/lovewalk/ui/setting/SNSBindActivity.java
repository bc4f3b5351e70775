package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.gps.GpsResultActivity;
import com.drariro.android.lovewalk.yxapi.ShareCallback;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * Shows whether each of five sharing platforms is bound and toggles each one through ShareSDK; a
 * static shareContent also posts text or an image. Index i links platformNames[i], prefKeys[i],
 * buttons[i] and progressBars[i] for i from 0 to 4. onCreate fills the view arrays, opens the
 * preferences editor and installs the static PlatformActionListener before any bind click can use
 * them. refreshBindState then stores each platform's validity under its pref key and posts a UI
 * update for that row.
 */
public class SNSBindActivity extends Activity {

	/**
	 * There are seven names, but only indices 0 to 4 have a button and a pref key and are walked
	 * by refreshBindState.
	 */
	public static String[] platformNames = new String[] { WechatMoments.NAME,
			SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME,
			YixinMoments.NAME, Yixin.NAME, "ShortMessage" };

	/**
	 * Keys use the same index as platformNames, so share_yixin at 4 records YixinMoments, not
	 * Yixin.
	 */
	public static final String[] prefKeys = new String[] { "share_wechatmoments",
			"share_sinaweibo", "share_tencentweibo", "share_qzone",
			"share_yixin" };

	/**
	 * Both arrays are filled in onCreate. resetBindIndicators and refreshBindState index them by
	 * platform, so they must run after all five are set.
	 */
	ImageView buttons[] = new ImageView[5];
	ProgressBar progressBars[] = new ProgressBar[5];

	boolean initialized = false;

	/**
	 * Builds a WeChat transaction id from the prefix plus the current time in ms. For example,
	 * prefix "img" at 1234 ms gives "img1234", and a null prefix gives only the number.
	 */
	private static String fillTime(String prefix) {
		if (prefix == null)
			return String.valueOf(System.currentTimeMillis());
		else
			return prefix + System.currentTimeMillis();
	}

	public static String sharePicPath = "/data/data/com.drariro.android.lovewalk/sharepic/logo14.png";

	/**
	 * WechatMoments is sent straight through the WeChat SDK, and every other platform goes through
	 * OnekeyShare. A non-null imagePath picks an image share and null picks a text share; bRetry
	 * turns on OnekeyShare's silent mode.
	 */
	static public void shareContent(final boolean bRetry,
			final String platform, final String content, final String imagePath,
			final Context context) {

		if (platform.equalsIgnoreCase(WechatMoments.NAME)) {
			final com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			if (imagePath != null) {
				// The image sent is the bitmap decoded from sharePicPath; here imagePath only
				// picks this branch.
				final Bitmap bmp = BitmapFactory.decodeFile(sharePicPath);
				WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				// The 150x150 thumbnail is scaled before the full bitmap is recycled, because
				// createScaledBitmap reads from it.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = BitmapUtils.toPngBytes(thumbBmp, true);
				com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();

				// The time-stamped transaction id tells this request apart from others.
				req.transaction = fillTime("img");
				req.message = msg;
				req.scene = 1;
				api.sendReq(req);

			} else {
				WXTextObject textObj = new WXTextObject();
				textObj.text = content;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = "descrp";
				com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();

				req.transaction = fillTime("text");
				req.message = msg;
				req.scene = 1;
				api.sendReq(req);
			}
		} else {
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher, "popo");
			oks.setTitle("乐步APP分享");

			oks.setText(content);
			if (imagePath != null) {
				// For YixinMoments the image is decoded and written again to a fixed
				// external-storage file, and that path is shared. If the write throws IOException,
				// the share goes out without an image.
				if (platform.equalsIgnoreCase(YixinMoments.NAME)) {
					Bitmap bmp = BitmapFactory.decodeFile(imagePath);
					try {
						GpsResultActivity.saveBitmapToFile(
								bmp, "/storage/sdcard0/logo14.png");
						oks.setImagePath("/storage/sdcard0/logo14.png");
						bmp.recycle();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else
					oks.setImagePath(imagePath);
			}
			oks.setSilent(bRetry);
			if (platform != null) {
				oks.setPlatform(platform);
			}

			oks.setCallback(new ShareCallback());
			oks.show(context);
		}

	}

	/**
	 * It is static, so onCreate replaces it with a listener for the newest activity, and
	 * bindPlatform attaches it to each platform it toggles.
	 */
	static PlatformActionListener listener;

	/**
	 * Puts every row into the waiting state, with the share_btn_bg2 image and its spinner visible,
	 * until the runnables posted by refreshBindState show the real state.
	 */
	void resetBindIndicators() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setImageResource(R.drawable.share_btn_bg2);
			progressBars[i].setVisibility(View.VISIBLE);
			buttons[i].invalidate();
			progressBars[i].invalidate();
		}
	}

	// 绑定平台
	public void bindPlatform(final int platIndex) {
		// Toggles one platform: a valid authorization is removed and the indicators are refreshed
		// at once; otherwise authorize() starts the login. For example, bind_qzone passes 3, which
		// toggles QZone.NAME.
		Platform platform = ShareSDK.getPlatform(this, platformNames[platIndex]);
		// The listener is attached before authorize() so the login result has somewhere to go.
		platform.setPlatformActionListener(listener); // 设置分享事件回调
		if (platform.isValid()) // 判断授权是否有效
		{
			platform.removeAccount();
			refreshBindState();
		} else {
			platform.authorize();
		}

	}

	/**
	 * Initializes ShareSDK, logging and carrying on if that throws. Then, for each of the five
	 * platforms, it stores isValid() under the pref key and posts SNSBindUnbindRunnable when valid
	 * or SNSBindBindRunnable when not. View changes go through runOnUiThread, so they land on the
	 * UI thread whichever thread calls this.
	 */
	void refreshBindState() {
		try {
			ShareSDK.initSDK(this);
		} catch (Exception e) {
			Log.e("SNSBindActivity", "dis connected...");
		}

		for (int i = 0; i < buttons.length; i++) {
			Platform platform = ShareSDK.getPlatform(this, platformNames[i]);
			if (platform.isValid()) {
				prefsEditor.putBoolean(prefKeys[i], true);
				// commit() writes at once, so each key is saved before its row's runnable is
				// posted.
				prefsEditor.commit();
				runOnUiThread(new SNSBindUnbindRunnable(this, i));
			} else {
				prefsEditor.putBoolean(prefKeys[i], false);
				prefsEditor.commit();
				runOnUiThread(new SNSBindBindRunnable(this,i));
			}
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_sns_bind);
		buttons[0] = (ImageView) findViewById(R.id.btnWechatMoments);
		buttons[1] = (ImageView) findViewById(R.id.btnSinaWeibo);
		buttons[2] = (ImageView) findViewById(R.id.btnTencentWeibo);
		buttons[3] = (ImageView) findViewById(R.id.btnQzone);
		buttons[4] = (ImageView) findViewById(R.id.btnYixin);
		progressBars[0] = (ProgressBar) findViewById(R.id.prgBind1);
		progressBars[1] = (ProgressBar) findViewById(R.id.prgBind2);
		progressBars[2] = (ProgressBar) findViewById(R.id.prgBind3);
		progressBars[3] = (ProgressBar) findViewById(R.id.prgBind4);
		progressBars[4] = (ProgressBar) findViewById(R.id.prgBind5);

		resetBindIndicators();
		// This is the same preferences file SettingInfoActivity reads. The editor is made once
		// here and reused by refreshBindState, so it must exist before that method runs.
		prefs = this.getSharedPreferences(
				"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// 创建分享的回调函数
		listener = new SNSBindPlatformListener(this);

		new Thread(new SNSBindRunnable(this)).run();
	}

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Back button handler; it only finishes this screen.
	 */
	public void btn_back(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The Umeng analytics onPause and onResume calls are paired in each activity's lifecycle
		// so its session time is recorded.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	public void bong1(View v) {

	}

	/**
	 * Each bind_ method passes its platform's index in platformNames, prefKeys and buttons, from
	 * wechatmoments at 0 to yixin at 4.
	 */
	public void bind_wechatmoments(View v) {
		bindPlatform(0);
	}

	public void bind_sinaweibo(View v) {
		bindPlatform(1);
	}

	public void bind_tencentweibo(View v) {
		bindPlatform(2);
	}

	public void bind_qzone(View v) {
		bindPlatform(3);
	}

	public void bind_yixin(View v) {
		bindPlatform(4);
	}

}

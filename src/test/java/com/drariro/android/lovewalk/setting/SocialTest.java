/*
 * Robolectric tests that go from the settings screen into the SNS binding screen and the recommend
 * screen. Before every test, openSettings starts a StandInServer, resets the database, logs in and
 * opens settings; stopServer ends that server after the test. assertBound checks binding by
 * comparing each platform's icon and saved flag against one index, so KEYS and ICONS must stay in
 * the same order. Recommending is checked through the intents that the recommend screen starts.
 */
package com.drariro.android.lovewalk.setting;

import static com.drariro.android.lovewalk.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.setting.RecommendActivity;
import com.drariro.android.lovewalk.ui.setting.SNSBindActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Social platforms are bound and unbound; the app is recommended by SMS or on a platform. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	/**
	 * KEYS[i] is the preference key of the platform whose button is ICONS[i], and both arrays are
	 * read by the same index. An entry added to one array must go in at the same position in the
	 * other.
	 */
	private static final String[] KEYS = { "share_wechatmoments", "share_sinaweibo", "share_tencentweibo",
			"share_qzone", "share_yixin" };
	private static final int[] ICONS = { R.id.btnWechatMoments, R.id.btnSinaWeibo, R.id.btnTencentWeibo,
			R.id.btnQzone, R.id.btnYixin };
	private StandInServer server;
	private SettingInfoActivity settings;

	@Before
	public void openSettings() throws Exception {
		// The server is started before logIn, which talks to it. stopServer stops it after each
		// test, so every test gets a server of its own.
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret1");
		settings = Screens.openSettings();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Checks each platform's icon, spinner and saved flag: only the one at bound (or none, -1) is bound. */
	private static void assertBound(SNSBindActivity screen, int bound) {
		for (int i = 0; i < ICONS.length; i++) {
			ImageView icon = (ImageView) screen.findViewById(ICONS[i]);
			// The bound platform shows icon_sns_sync_dis and every other platform shows
			// icon_sns_sync_enabled. getCreatedFromResId gives the resource the drawable was built
			// from.
			assertEquals(i == bound ? R.drawable.icon_sns_sync_dis : R.drawable.icon_sns_sync_enabled,
					shadowOf(icon.getDrawable()).getCreatedFromResId());
			// The default passed to getBoolean is the opposite of the expected value, so the check
			// fails for any key that was never written. With bound 1: at i 1 the default is false,
			// so only a stored true passes; at i 0 the default is true, so only a stored false
			// passes.
			assertEquals(i == bound, prefs().getBoolean(KEYS[i], !(i == bound)));
		}
		// The progress spinner must be hidden again once binding settles.
		assertEquals(View.GONE, screen.findViewById(R.id.prgBind2).getVisibility());
	}

	@Test
	public void aPlatformIsBoundAndUnbound() {
		settings.findViewById(R.id.btnBindShare).performClick();
		SNSBindActivity bind = Screens.next(settings, SNSBindActivity.class);
		// -1 matches no index, so here every platform must be unbound.
		assertBound(bind, -1);

		// Sina Weibo sits at index 1 in KEYS and ICONS, which is why 1 is asserted below.
		Screens.tap(bind, R.string.setting_sinaweibo);
		// The main looper must be idled so the posted sign-in runs before the icons and flags are
		// read.
		shadowOf(Looper.getMainLooper()).idle(); // the platform reports its sign-in on the main thread
		assertBound(bind, 1);
		// A second screen built from the same intent can only show the binding if it was saved,
		// not just held in the first screen's views.
		SNSBindActivity again = Robolectric.buildActivity(SNSBindActivity.class, bind.getIntent()).setup().get();
		assertBound(again, 1);

		// Tapping the bound platform a second time unbinds it.
		Screens.tap(again, R.string.setting_sinaweibo);
		shadowOf(Looper.getMainLooper()).idle();
		assertBound(again, -1);
	}

	@Test
	public void theAppIsRecommendedBySmsAndOnTheChosenPlatforms() {
		settings.findViewById(R.id.btnRecommend).performClick();
		RecommendActivity recommend = Screens.next(settings, RecommendActivity.class);
		Screens.tap(recommend, R.string.setting_share); // SMS is chosen at first
		// With SMS selected, sharing starts ACTION_SENDTO to "smsto:" with the recommend text
		// under "sms_body", and the screen finishes.
		Intent sms = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(recommend.getString(R.string.recommend_textview_words), sms.getStringExtra("sms_body"));
		assertTrue(recommend.isFinishing());

		// A fresh screen is built because the first one has finished.
		recommend = Robolectric.buildActivity(RecommendActivity.class, recommend.getIntent()).setup().get();
		// Each click toggles its icon; SMS starts selected, so one click turns it off, as the
		// share_sms_off drawable below shows.
		for (int icon : new int[] { R.id.share_sms, R.id.share_wechatmoments, R.id.share_sinaweibo, R.id.share_mail }) {
			recommend.findViewById(icon).performClick();
		}
		assertEquals(R.drawable.share_sms_off,
				shadowOf(((ImageView) recommend.findViewById(R.id.share_sms)).getDrawable()).getCreatedFromResId());
		Screens.tap(recommend, R.string.setting_share);
		// Work the share posts to the main looper must run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// With SMS off, the next started intent is a "mailto:" ACTION_SENDTO that carries the text
		// in EXTRA_TEXT.
		Intent mail = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals(recommend.getString(R.string.recommend_textview_words), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(recommend.isFinishing());
	}
}

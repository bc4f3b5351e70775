/*
 * Robolectric test of the two recommend screens. The first, reached from find-new, shares to three
 * platforms and then texts an invite to a contact served by the provider that Screens.contacts
 * registers. The second, reached from settings, shares to Sina Weibo and exits, which starts an
 * SMS intent and finishes the screen. The test checks the started intents' data and body, the
 * private "platform" field read by reflection, and a log line under the ShareCallback tag.
 */
package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.open;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedRecommendActivity;
import com.drariro.android.lovewalk.ui.ped.PedRecommendMobileActivity;
import com.drariro.android.lovewalk.ui.setting.RecommendActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import standin.server.StandInServer;

/** The app is recommended: on the social platforms of the share stand-in, and by SMS to a contact. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
	/**
	 * A new server for each test, stopped after it.
	 */
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theAppIsRecommendedByShareAndBySms() throws Exception {
		// The provider serves these rows in order, so row 1 is Kim with 555-0103.
		Screens.contacts("Zed", "555-0101", "Kim", "555-0103");
		PedFindNewActivity findNew = Robolectric.buildActivity(PedFindNewActivity.class).setup().get();
		findNew.findViewById(R.id.NewRecommend).performClick();
		PedRecommendActivity recommend = open(findNew, PedRecommendActivity.class).get();
		// The private field is read before any share click, so it can be compared after all three.
		Object qq = ReflectionHelpers.getField(recommend, "platform");
		for (int platform : new int[] { R.id.recommendQQ, R.id.recommendWechat, R.id.recommendYX }) {
			recommend.findViewById(platform).performClick();
		}
		// Running the main looper's queued work lets the posted share steps finish before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(recommend.isFinishing());
		// A Yixin share leaves QQ's platform for the next QQ share.
		assertSame(qq, ReflectionHelpers.getField(recommend, "platform"));

		recommend.findViewById(R.id.recommendMessage).performClick();
		PedRecommendMobileActivity mobile = open(recommend, PedRecommendMobileActivity.class).get();
		ListView contacts = mobile.findViewById(R.id.list_content);
		TestSupport.waitFor(() -> contacts.getAdapter() != null);
		// getView builds row 1 (Kim) so its invite button can be clicked. The expected
		// "smsto:5550103" shows the dash in 555-0103 is dropped.
		contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.inviteBtn).performClick();
		Intent sms = shadowOf(mobile).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550103", sms.getDataString());
		assertEquals(string(R.string.app_mms_content), sms.getStringExtra("sms_body"));

		SettingInfoActivity settings = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
		settings.findViewById(R.id.btnRecommend).performClick();
		RecommendActivity share = open(settings, RecommendActivity.class).get();
		share.findViewById(R.id.share_sinaweibo).performClick();
		share.exitbutton0(null);
		shadowOf(Looper.getMainLooper()).idle();
		Intent text = shadowOf(share).getNextStartedActivity();
		// This SMS has no recipient, so its data is only the scheme.
		assertEquals("smsto:", text.getDataString());
		assertEquals(string(R.string.recommend_textview_words), text.getStringExtra("sms_body"));
		assertTrue(ShadowLog.getLogsForTag("ShareCallback").stream().anyMatch(log -> log.msg.equals("share complete")));
		assertTrue(share.isFinishing());
	}
}

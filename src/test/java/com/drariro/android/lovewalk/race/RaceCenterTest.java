/*
 * Tests the race center tab. It covers the banners and hot races fetched from the server, the
 * buttons that open portal pages with the login appended, and the guest mode where only banners
 * work. It also covers the red-envelope notification, which opens the gift dialog. Expected URLs
 * are built from PORTAL plus the stored password.
 */
package com.drariro.android.lovewalk.race;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.popwindow.GiftDialogActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCreateActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceOfMyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The race center's banners and hot races, its links, and the red-envelope gift dialog. */
@RunWith(RobolectricTestRunner.class)
public class RaceCenterTest extends RaceScreens {
	/**
	 * Base of every expected page URL in these tests.
	 */
	private static final String PORTAL = "http://www.race-portal.example/";

	/**
	 * The intrinsic width of the page's image tells the placeholder apart from the downloaded
	 * image.
	 */
	private static int imageWidth(ViewPager pager, int page) {
		return ((ImageView) pager.getChildAt(page)).getDrawable().getIntrinsicWidth();
	}

	@Test
	public void raceCenterShowsTheServersBannersAndHotRaces() throws Exception {
		// The first banner has only a link. The second also names a race and its page, which show
		// up under My races.
		server.addBanner(PORTAL + "Red/challenge.php", "", "");
		server.addBanner(PORTAL + "news.html", PORTAL + "race1.php", "Spring race");
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, tab("tab2"));
		ViewPager pager = center.findViewById(R.id.viewPager);
		// Read before the download lands, so the later width can be compared with it.
		int placeholder = imageWidth(pager, 1);

		// the banner turns to its second page by itself, which shows the image downloaded from the server
		waitFor(() -> pager.getCurrentItem() == 1);
		assertTrue(imageWidth(pager, 1) != placeholder);
		pager.getChildAt(1).performClick();
		assertEquals(PORTAL + "news.html", webUrl(center));
		pager.setCurrentItem(0);
		pager.getChildAt(0).performClick();
		// The challenge banner gets the user and password appended with '?', while the news banner
		// opens as given.
		assertEquals(PORTAL + "Red/challenge.php?user=racer&pwd=" + TestSupport.prefs().getString("UserPassword", ""),
				webUrl(center));

		// the banner's race is a hot race under "My races"
		click(center, R.string.race_center_mine);
		PedRaceOfMyActivity mine = follow(center, PedRaceOfMyActivity.class);
		ListView list = mine.findViewById(R.id.list_content);
		waitFor(() -> row(list, "Spring race") != -1);
		clickRow(list, "Spring race");
		assertEquals(PORTAL + "race1.php", webUrl(mine));
	}

	@Test
	public void buttonsOpenTheirPagesOnlyWhenLoggedIn() throws Exception {
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, tab("tab2"));
		// Every page gets this login query; the single and team pages also add "&phone=android".
		String login = "?user=racer&pwd=" + TestSupport.prefs().getString("UserPassword", "");
		click(center, R.string.race_center_bonus);
		assertEquals(PORTAL + "Red/challenge.php" + login, webUrl(center));
		click(center, R.string.race_center_bonus_record);
		assertEquals(PORTAL + "draw.php" + login, webUrl(center));
		click(center, R.string.race_center_single);
		assertEquals(PORTAL + "events1/events_person.php" + login + "&phone=android", webUrl(center));
		click(center, R.string.race_center_team);
		assertEquals(PORTAL + "events1/events_team.php" + login + "&phone=android", webUrl(center));
		click(center, R.string.race_center_create);
		follow(center, PedRaceCreateActivity.class);
		click(center, R.string.race_center_more);
		follow(center, PedRaceActivity.class);

		// one who went on without an account (Welcome stores isLogin "no") still sees the banners, but no race
		TestSupport.prefs().edit().putString("isLogin", "no").commit();
		server.addBanner(PORTAL + "news.html", "", "");
		PedRaceCenterActivity guest = open(PedRaceCenterActivity.class, tab("tab2"));
		for (int button : new int[] { R.string.race_center_create, R.string.race_center_bonus,
				R.string.race_center_bonus_record, R.string.race_center_more, R.string.race_center_mine,
				R.string.race_center_single, R.string.race_center_team }) {
			ShadowToast.reset();
			click(guest, button);
			assertEquals(text(R.string.msg_should_login), ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(guest).getNextStartedActivity());
		ViewPager pager = guest.findViewById(R.id.viewPager);
		// The guest's banner may not have loaded yet, so the click is repeated until something
		// starts. Peeking leaves the intent for webUrl to read.
		waitFor(() -> {
			pager.getChildAt(0).performClick();
			return shadowOf(guest).peekNextStartedActivity() != null;
		});
		assertEquals(PORTAL + "news.html", webUrl(guest));
	}

	/** The notification MoveMsgReceiver shows for the day's red envelope, with the gift's page from type=139. */
	private Intent giftNotification(boolean qualified) {
		// The gift's page URL is the second element of fetchGift(1).
		String[] notice = new LoveWalkApi("racer", TestSupport.prefs().getString("UserPassword", "")).fetchGift(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedRaceCenterActivity.class);
		// qualified sets isinvited and picks the message; the tests expect the dialog to show the
		// claim or only an OK based on it.
		intent.putExtra("isinvited", qualified);
		intent.putExtra("isgift", true);
		intent.putExtra("title", "Red envelopes");
		intent.putExtra("content", qualified ? "You may take a red envelope" : "Walk 3000 steps for a red envelope");
		intent.putExtra("url", notice[1]);
		return intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void redEnvelopeNotificationOpensTheGiftDialog() throws Exception {
		server.setGift(1, PORTAL + "Red/gift.php", "A red envelope is waiting");
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, giftNotification(true));
		GiftDialogActivity gift = follow(center, GiftDialogActivity.class);
		assertEquals(1, views(gift.getWindow().getDecorView(), "You may take a red envelope").size());
		// Claim opens the gift page with the login appended and closes the dialog.
		click(gift, R.string.popup_gift_claim);
		assertEquals(PORTAL + "Red/gift.php?user=racer&pwd=" + TestSupport.prefs().getString("UserPassword", ""),
				webUrl(gift));
		assertTrue(gift.isFinishing());

		// under 3000 steps: only an OK, which closes the dialog
		center = open(PedRaceCenterActivity.class, giftNotification(false));
		gift = follow(center, GiftDialogActivity.class);
		// Unqualified, the challenge view is hidden, and OK only closes the dialog without
		// starting anything.
		assertEquals(View.GONE, gift.findViewById(R.id.challenge).getVisibility());
		click(gift, R.string.popup_ok);
		assertTrue(gift.isFinishing());
		assertNull(shadowOf(gift).getNextStartedActivity());
	}
}

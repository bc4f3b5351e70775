/*
 * Drives the race center and the public-notice web screen under Robolectric against the server
 * that RaceScreens provides, and checks what the user sees. The notice test adds dated notices to
 * the server, opens the race center on its second tab and waits for the notice flipper to fill.
 * The web tests open PedPublicNoticeActivity and act on its WebView through Robolectric's shadows.
 * They call the page's script interface on a thread of its own, then idle the main looper so that
 * posted work runs.
 */
package com.drariro.android.lovewalk.race;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.ped.PedDialogShareActivity;
import com.drariro.android.lovewalk.ui.ped.PedPublicNoticeActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;
import com.drariro.android.lovewalk.ui.ped.PedWebInterface;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The public notices of the race center, and the web pages the app opens with their bridge. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends RaceScreens {

	/**
	 * Reads one flipper page as text, which holds only while every child of the flipper is a
	 * TextView.
	 */
	private static String page(ViewFlipper notices, int index) {
		return ((TextView) notices.getChildAt(index)).getText().toString();
	}

	@Test
	public void theLatestNoticeFlipsInPagesOfFiveLines() throws Exception {
		// The older notice is three days old, so yesterday's notice is the latest one and is the
		// only one expected on the flipper.
		server.addNotice("Old notice", LocalDate.now().minusDays(3).toString());
		server.addNotice("Winners of the week:;Ann;Bob;Cy;Dan;Eve;Fay", LocalDate.now().minusDays(1).toString());
		ActivityController<PedRaceCenterActivity> controller = Robolectric.buildActivity(PedRaceCenterActivity.class,
				tab("tab2")).setup();
		ViewFlipper notices = controller.get().findViewById(R.id.flipper_notice);
		// The notices arrive asynchronously. The latest one splits at each ';' into seven lines,
		// and at five lines a page that gives pages of 5 and 2 lines, each line ending in '\n'.
		waitFor(() -> notices.getChildCount() == 2);
		assertEquals("Winners of the week:\nAnn\nBob\nCy\nDan\n", page(notices, 0));
		assertEquals("Eve\nFay\n", page(notices, 1));
		assertTrue(notices.isFlipping());

		// shown again, the race center fetches the notices again and shows the newest
		server.addNotice("Winner of the day:;Gus", LocalDate.now().toString());
		// Pausing and resuming the same controller makes the screen fetch again without recreating
		// its views, so the captured flipper stays the one on screen.
		controller.pause().resume();
		waitFor(() -> page(notices, 0).equals("Winner of the day:\nGus\n"));
		// A two-line notice fits on one page, so the old second page must have been removed rather
		// than left behind.
		assertEquals(1, notices.getChildCount());
	}

	@Test
	public void aWebPageLoadsGoesBackAndReloads() throws Exception {
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, tab("tab2"));
		click(center, R.string.race_center_single);
		ActivityController<PedPublicNoticeActivity> controller = Robolectric.buildActivity(
				PedPublicNoticeActivity.class, shadowOf(center).getNextStartedActivity()).setup();
		PedPublicNoticeActivity web = controller.get();
		WebView view = web.findViewById(R.id.webview);
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://www.race-portal.example/events1/events_person.php"));
		// a link followed in the page stays in it
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.race-portal.example/rules.html"));
		assertEquals("http://www.race-portal.example/rules.html", shadowOf(view).getLastLoadedUrl());

		View progress = web.findViewById(R.id.server_progressbar);
		// Reporting 100 percent progress hides the bar. The refresh then shows it again and
		// reloads the page once.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, progress.getVisibility());
		click(web, R.string.web_refresh);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(1, shadowOf(view).getReloadInvocations());

		// back goes back in the page's history first, then leaves
		shadowOf(view).setCanGoBack(true);
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		shadowOf(view).setCanGoBack(false);
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}

	/** Runs a call of the page's script on a thread of its own, as the WebView's JavaBridge does. */
	private static void fromScript(Runnable call) throws Exception {
		// join makes the call finish before the test goes on, but anything the call posts to the
		// main thread still waits until the looper is idled.
		Thread bridge = new Thread(call, "JavaBridge");
		bridge.start();
		bridge.join();
	}

	@Test
	public void thePagesScriptSignsUpLoadsPagesAndShares() throws Exception {
		Intent intent = new Intent().putExtra("url", "http://www.race-portal.example/Red/challenge.php?user=racer");
		PedPublicNoticeActivity web = open(PedPublicNoticeActivity.class, intent);
		WebView view = web.findViewById(R.id.webview);
		PedWebInterface android = (PedWebInterface) shadowOf(view).getJavascriptInterface("Android");
		fromScript(android::joinTyRace);
		waitFor(() -> text(R.string.race_signup_success).equals(ShadowToast.getTextOfLatestToast()));
		// A second sign-up for the same account gets the check-error toast instead of the success
		// one.
		fromScript(android::joinTyRace);
		waitFor(() -> text(R.string.ped_loading_page_checkerr).equals(ShadowToast.getTextOfLatestToast()));

		// The expected login suffix uses the password saved in the preferences at login, or
		// nothing if none is saved.
		String login = "&user=racer&pwd=" + TestSupport.prefs().getString("UserPassword", "");
		fromScript(() -> android.getUserUrl("http://www.race-portal.example/draw.php?round=2"));
		// getUserUrl posts its load to the main thread, and idling the looper runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.race-portal.example/draw.php?round=2" + login, shadowOf(view).getLastLoadedUrl());
		// the login goes to the site the screen was opened on, and to no other
		fromScript(() -> android.getUserUrl("http://www.app-vendor.example/mall?item=7"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.race-portal.example/draw.php?round=2" + login, shadowOf(view).getLastLoadedUrl());
		// shareBonus starts the share dialog screen, and the bonus count appears in its text.
		fromScript(() -> android.shareBonus(5));
		Intent share = shadowOf(web).getNextStartedActivity();
		assertEquals(PedDialogShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("text").contains("5"));
	}
}

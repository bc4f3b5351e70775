/*
 * Drives the logged-in main screen through its tab host, tab bar, BACK and MENU keys, and the
 * first-run guide, all against a test server with a fresh database from ScreenTest. Each test
 * first stores a login with logIn, except the one that checks the redirect when no login is
 * stored. Activities the app starts are not created by Android here, so each next screen is
 * fetched with next() or openNext() and opened by hand. Results passed between activities are also
 * delivered by hand.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.gps.GpsSportActivity;
import com.drariro.android.lovewalk.popwindow.Exit;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedBriefActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import com.drariro.android.lovewalk.ui.start.Whatsnew;
import com.drariro.android.lovewalk.ui.start.WhatsnewDoor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The main screen's tabs, tab bar, BACK and MENU, and the first run's guide. */
public class MainShellTest extends ScreenTest {

	@Test
	public void tabsCarryTheFiveScreensAndTheTabBarSwitchesThem() throws Exception {
		// Without a stored login the main screen finishes and opens Welcome (see the third test),
		// so this login must come before open.
		logIn(server, "walker", "secret1");
		MainUIActivity main = open(MainUIActivity.class);
		TabHost tabs = main.getTabHost();
		Class<?>[] screens = { PedBriefActivity.class, PedRaceCenterActivity.class, PedFindNewActivity.class,
				GpsSportActivity.class, SettingInfoActivity.class };
		// The loop checks that tag "tab" + (i + 1) holds screens[i], so i = 0 gives "tab1" and
		// PedBriefActivity, up to "tab5" and SettingInfoActivity.
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), shadowOf(shadowOf(tabs).getSpecByTag("tab" + (i + 1)))
					.getContentAsIntent().getComponent().getClassName());
		}
		// The tab-bar ids do not follow the tag numbers: clicking lay3 selects "tab4", the GPS
		// screen.
		main.findViewById(R.id.lay3).performClick();
		assertEquals("tab4", tabs.getCurrentTabTag());
		// The selected tab's label takes tabon_color and another tab's label does not, which shows
		// that the bar restyles its labels when the tab changes.
		int on = app.getResources().getColor(R.color.tabon_color);
		assertEquals(on, ((TextView) main.findViewById(R.id.tv_tab_locate)).getCurrentTextColor());
		assertNotEquals(on, ((TextView) main.findViewById(R.id.tv_tab_random)).getCurrentTextColor());
	}

	@Test
	public void backOffersToMinimiseAndTheMenusExitReturns222() throws Exception {
		logIn(server, "walker", "secret1");
		MainUIActivity main = open(MainUIActivity.class);
		// BACK does not finish the screen; it asks first. The positive answer moves the task to
		// the back and leaves the activity running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog(R.string.exit_message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// MENU opens a popup window rather than a dialog, so its close button is found through the
		// application's latest popup.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_close_btn).performClick();
		// Taking the intent also removes it, so the Exit screen is opened from exactly this
		// request.
		IntentForResult exitRequest = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(551, exitRequest.requestCode);
		Exit exit = open(exitRequest.intent);
		click(exit, R.string.popup_exit);
		assertEquals(222, shadowOf(exit).getResultCode());
		// The two activities are built separately, so the Exit result is handed back to main by
		// hand. Result code 222 is what makes main finish.
		shadowOf(main).receiveResult(exitRequest.intent, 222, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutLoginTheMainScreenSendsToWelcome() throws Exception {
		MainUIActivity main = open(MainUIActivity.class);
		assertEquals(Welcome.class.getName(), next().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstRunShowsTheGuideOnceThenItsDoor() throws Exception {
		logIn(server, "walker", "secret1");
		// "1" in the First preference marks a first run. Opening the guide turns it to "2", so the
		// guide shows only once.
		prefs().edit().putString("First", "1").commit();
		open(MainUIActivity.class);
		Whatsnew guide = openNext(Whatsnew.class);
		assertEquals("2", prefs().getString("First", null));
		ViewPager pager = guide.findViewById(R.id.ViewPager01);
		// The pager is stepped page by page to index 2, and idle() lets it settle, before click()
		// searches the views for the start label.
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		idle();
		click(guide, R.string.guide_start);
		WhatsnewDoor door = openNext(WhatsnewDoor.class);
		assertTrue(guide.isFinishing());
		// The door finishes itself on a delayed message. Advancing the main looper 2 seconds runs
		// that message.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(door.isFinishing());
	}
}

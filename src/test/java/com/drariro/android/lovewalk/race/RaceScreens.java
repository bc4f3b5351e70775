/*
 * Shared base for the race tests. Before each test it starts a StandInServer, resets the database
 * and logs in as racer, and it stops the server after the test. Its static helpers drive
 * Robolectric activities the way a user and Android would: open builds and runs an activity,
 * follow runs the activity the last one started, and returnTo delivers a finished child's result.
 * click and clickRow tap by shown text or row value and then drain the main looper. Tests chain
 * these in Android's order: start, then follow, then returnTo.
 */
package com.drariro.android.lovewalk.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedPublicNoticeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** What the race area's job tests share: a fresh server stand-in and database, a login, the main screen's tabs. */
abstract class RaceScreens {
	/**
	 * A new server for each test; subclasses seed users and races on it before opening screens.
	 */
	StandInServer server;
	/**
	 * The id logIn returns for racer, used where a test needs the user's own uid.
	 */
	int uid;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		// The database is reset before logIn, so no earlier test's rows are seen.
		TestSupport.freshDatabase();
		uid = TestSupport.logIn(server, "racer", "secret");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The main screen (which reads the login), then the Intent of its tab ("tab2" race center, "tab3" find new). */
	static Intent tab(String tag) {
		// Building MainUIActivity sets up its tabs, and the spec's content Intent is what that tab
		// would start.
		TabActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity that this one started last, checked for its class, and run. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the Intent from the queue, so each started activity can
		// be followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(type.getSimpleName() + " not started", next);
		// The class is checked by its full name before building, so a wrong screen fails here with
		// a clear message.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	/** Hands the result the finished activity set back to the one that started it, as Android does. */
	static void returnTo(Activity caller, Intent started, Activity done) {
		// Only a finishing activity has a result to hand back.
		assertTrue(done.isFinishing());
		// started must be the very Intent the caller started, since receiveResult matches on it to
		// deliver the result.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** The address of the web page that this activity opened. */
	static String webUrl(Activity from) {
		PedPublicNoticeActivity web = follow(from, PedPublicNoticeActivity.class);
		// The page's address is the last URL the WebView was asked to load.
		return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The visible views showing this text or word (or starting with it, with a "(n)" count behind). */
	static List<View> views(View root, String text) {
		List<View> found = new ArrayList<>();
		// TextViews match on their text, and other views on their content description.
		CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
		// isShown also needs every parent to be visible, and startsWith lets a label followed by a
		// count match.
		if (root.isShown() && shown != null && shown.toString().startsWith(text)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), text));
			}
		}
		return found;
	}

	/** Clicks the one view of the screen that shows this string, as the user taps it. */
	static void click(Activity activity, int stringId) {
		List<View> found = views(activity.getWindow().getDecorView(), text(stringId));
		// Exactly one match is required, so a label that is missing or shown twice fails the test
		// instead of clicking the wrong view.
		assertEquals("views showing " + text(stringId), 1, found.size());
		found.get(0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The position of the list's row whose item holds this value, or -1. */
	static int row(ListView list, String value) {
		for (int i = 0; i < list.getCount(); i++) {
			// Each item must be a Map, and containsValue matches any of its fields, such as a
			// title.
			if (((Map<?, ?>) list.getItemAtPosition(i)).containsValue(value)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the list's row whose item holds this value. */
	static void clickRow(ListView list, String value) {
		int position = row(list, value);
		assertNotEquals("no row " + value, -1, position);
		// getView with a null convertView builds a fresh row to pass as the clicked view, and the
		// position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}

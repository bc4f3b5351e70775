/*
 * Base class for the start-area tests. Each test gets a new test server and a fresh database, and
 * the server is stopped afterwards. Because Robolectric does not create started activities itself,
 * tests take each started intent with next() or openNext() and build it with open(), which runs
 * the full create-to-resume lifecycle. Helpers type into fields, click views found by their label
 * text, and then run the main looper's pending work. Dialogs and toasts are awaited with waitFor,
 * so work done off the main thread can finish first.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.freshDatabase;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/**
 * What the start area's tests share: a fresh server stand-in and a clean database for each test, and the ways to
 * walk the screens: open what the app starts, type, click, read its dialogs and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/**
	 * The Robolectric application for the current test, whose shadow records started activities,
	 * services and popups.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced before each test, and again by withoutServer, so tests must read it at use time and
	 * not keep an older instance.
	 */
	protected StandInServer server;

	/**
	 * Like Runnable, but lets the steps throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		freshDatabase();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the steps while the server is down (then a fresh, empty one starts). */
	void withoutServer(Step steps) throws Exception {
		server.stop();
		try {
			steps.run();
		} finally {
			// Restarting in finally keeps a running server for stopServer in @After even when the
			// steps fail. Anything added to the old server is gone.
			server = StandInServer.start();
		}
	}

	/** Creates and resumes the activity this intent names, as Android would. */
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and makes the window visible, so the
		// views are laid out and clickable.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	<T extends Activity> T open(Class<T> type) throws ClassNotFoundException {
		return open(new Intent(app, type));
	}

	/** Waits for the next activity the app starts and returns its intent. */
	Intent next() throws Exception {
		// peek does not consume the intent, so the wait can poll. The get that follows removes it,
		// so the next call waits for the one after.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Waits for the next activity the app starts, checks its class and opens it. */
	<T extends Activity> T openNext(Class<T> expected) throws Exception {
		Intent intent = next();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view of the screen that shows this string. */
	static void click(Activity activity, int textId) {
		// Only the activity's own window is searched. Views in dialogs or popups are in other
		// windows and are not found here.
		View view = find(activity.getWindow().getDecorView(), activity.getString(textId));
		assertNotNull(activity.getString(textId), view);
		view.performClick();
		// Runs what the click posted to the main looper. Delayed messages still need idleFor.
		idle();
	}

	private static View find(View view, String text) {
		// contentEquals compares characters, so styled or spanned label text still matches the
		// plain resource string.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		// The instanceof test sits in the loop condition, so a leaf view skips the loop and gives
		// null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an alert dialog that shows this message and returns it. */
	AlertDialog dialog(int messageId) throws Exception {
		String message = app.getString(messageId);
		// Only the latest dialog is checked. If a newer dialog replaces the one with this message,
		// the wait does not see it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for a toast and returns its text; the next call waits for a new one. */
	static String toast() throws Exception {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		// Clearing the recorded toasts makes the next call wait for a new toast rather than return
		// this one again.
		ShadowToast.reset();
		return text;
	}
}

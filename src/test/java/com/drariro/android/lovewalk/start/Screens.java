package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** How the start area's tests walk the screens: open what the app starts, type, click, read dialogs. */
final class Screens {

	private Screens() {
	}

	/** Creates and resumes the activity this intent names, as Android would. */
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the next activity the app starts and returns its intent. */
	static Intent next() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the next activity the app starts, checks its class and opens it. */
	static <T extends Activity> T openNext(Class<T> expected) throws Exception {
		Intent intent = next();
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view of the screen that shows this string. */
	static void click(Activity activity, int textId) {
		View view = find(activity.getWindow().getDecorView(), activity.getString(textId));
		assertNotNull(activity.getString(textId), view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for an alert dialog that shows this message and returns it. */
	static AlertDialog dialog(int messageId) throws Exception {
		String message = RuntimeEnvironment.getApplication().getString(messageId);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}

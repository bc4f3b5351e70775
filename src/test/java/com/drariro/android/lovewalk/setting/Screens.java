/*
 * Helpers that move between screens as a user would: opening the settings tab, following the
 * Intent a screen started into a built activity, returning a finished child's result, and tapping
 * a view found by its text. Robolectric only records started activities, so next() rebuilds each
 * one from its recorded Intent.
 */
package com.drariro.android.lovewalk.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import java.util.ArrayList;
import org.robolectric.Robolectric;

/** How the settings tests move between screens as a user does. */
final class Screens {
	private Screens() {
	}

	/** The main shell as a logged-in user gets it, and its settings tab (tab5) started with the shell's Intent. */
	static SettingInfoActivity openSettings() {
		// setup() takes the shell through create, start and resume, so its tabs exist.
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		// The tab's content Intent comes from its TabSpec, so settings starts the way the shell
		// would start it.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab5")).getContentAsIntent();
		return Robolectric.buildActivity(SettingInfoActivity.class, tab).setup().get();
	}

	/** The Intent the screen started last (for a result or not), checked to name this activity. */
	static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity the screen started last, created with the screen's Intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from, type);
		// started() only peeks; this call consumes the Intent so the next lookup sees the one
		// started after it.
		shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished child's result back to the screen that started it for one. */
	static void returnResult(Activity from, Activity child) {
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Touches the view that shows this text (the layout gives it no id): the touch goes to the row that takes it. */
	static void tap(Activity activity, int text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text),
				View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may carry the text, so a string shared by two views fails loudly
		// instead of tapping the wrong one.
		assertEquals(1, views.size());
		View view = views.get(0);
		// The text view itself is often not clickable; the loop climbs to the first clickable
		// ancestor, which must exist.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}
}

/*
 * Checks that the home-screen widget shows yesterday's step count once the brief tab has loaded
 * the days from the server. Robolectric's widget manager lacks the update-by-provider call the app
 * makes, so a shadow registered through @Config for this class forwards it to the update by widget
 * ids. The test creates a widget, opens the main screen, builds the activity behind tab1 from its
 * content intent, and waits until the database holds yesterday's steps. It then pauses and resumes
 * that tab so it writes them to the widget.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.widget.widget01;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget shows yesterday's steps once the brief tab has read them. */
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest extends ScreenTest {

	/** Robolectric's widget host lacks the update by provider the app calls: it updates each widget of the provider. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// getAppWidgetIds gives every widget created for the provider, so each one gets the
			// same views.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private String shown(int widget) {
		// Reads the widget's current view, which each update to this widget replaces.
		return ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.txtStepWidget))
				.getText().toString();
	}

	@Test
	public void widgetShowsYesterdaysSteps() throws Exception {
		logIn(server, "walker", "secret1");
		String yesterday = LocalDate.now().minusDays(1).toString();
		server.setDay("walker", yesterday, 8123, 320000, 5600);
		// Today's count differs (2100), so a widget showing 8123 proves it took yesterday's day
		// and not today's.
		server.setDay("walker", LocalDate.now().toString(), 2100, 80000, 1400);
		int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(widget01.class, R.layout.appwidget);
		// Before any day is stored, the widget shows the no-data text.
		assertEquals(app.getString(R.string.widget_no_data), shown(widget));

		Intent brief = shadowOf(shadowOf(open(MainUIActivity.class).getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
		// The tab's activity is built by hand from tab1's content intent. Its class is looked up
		// by name, so the test works with whatever activity that tab names.
		ActivityController<? extends Activity> tab = Robolectric.buildActivity(
				Class.forName(brief.getComponent().getClassName()).asSubclass(Activity.class), brief).setup();
		// the tab loads the days from the server, and puts yesterday's on the widget when it comes back
		waitFor(() -> new LoveWalkDatabase().getDayStepsText("walker", yesterday).equals("8123"));
		// Pausing and resuming runs the tab's resume again after the day is in the database, which
		// is when yesterday's count reaches the widget.
		tab.pause().resume();
		assertEquals("8123", shown(widget));
	}
}

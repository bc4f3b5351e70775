/*
 * Opens the help, about and feedback screens from the settings tab and checks what each one loads
 * or starts. The setup logs in and opens settings before every test. page() reads the URL that a
 * screen's web view last loaded and proves that this asset exists and is not empty.
 */
package com.drariro.android.lovewalk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.setting.HelpActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import com.drariro.android.lovewalk.ui.setting.TechActivity;
import com.umeng.fb.ConversationActivity;
import java.io.InputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The help and about pages, and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	private StandInServer server;
	private SettingInfoActivity settings;

	@Before
	public void openSettings() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret1");
		settings = Screens.openSettings();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The page the screen's web view was asked to load; it is one of the app's own files. */
	private static String page(Activity screen, int webView) throws Exception {
		// The shadow records loadUrl calls, so the URL is read back without rendering anything.
		String url = shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
		// Dropping the asset prefix leaves a path that AssetManager.open accepts; a missing file
		// throws and fails the test.
		try (InputStream in = screen.getAssets().open(url.replace("file:///android_asset/", ""))) {
			assertTrue(in.readAllBytes().length > 0);
		}
		return url;
	}

	@Test
	public void helpAndAboutLoadTheirPages() throws Exception {
		settings.findViewById(R.id.btnHelp).performClick();
		assertEquals("file:///android_asset/help-en/h.htm", page(Screens.next(settings, HelpActivity.class), R.id.webView1));
		settings.findViewById(R.id.btnAbout).performClick();
		assertEquals("file:///android_asset/help-en/about.htm",
				page(Screens.next(settings, TechActivity.class), R.id.web_view_about));
	}

	@Test
	public void suggestionOpensTheFeedbackScreen() {
		settings.findViewById(R.id.btnSuggestion).performClick();
		// Screens.next asserts that the started Intent names ConversationActivity and then builds
		// that screen; building it without an exception is the whole check.
		Screens.next(settings, ConversationActivity.class);
	}
}

/*
 * Covers the checks the main screen makes on opening: the version check, which shows an update
 * dialog and, once accepted, runs a download service that ends in an install intent; and the
 * reward check, which posts a notification whose page reports back to the server. The server's
 * version fields and reward are set before the main screen opens, because the checks run as it
 * opens. updateDialog() waits for a dialog by its title, because the message changes with the
 * versions. The started services and dialogs are cleared where earlier ones would be mistaken for
 * the ones under test.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.main.UpdateAppService;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import com.drariro.android.lovewalk.ui.start.RewardWebview;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the main screen checks when it opens: a newer version (and its download), a reward link. */
public class UpdateAndRewardTest extends ScreenTest {

	@Before
	public void storeALogin() {
		logIn(server, "walker", "secret1");
	}

	/**
	 * Waits on the title and not the message, because the message carries the versions and the
	 * server's text.
	 */
	private AlertDialog updateDialog() throws Exception {
		open(MainUIActivity.class);
		String title = app.getString(R.string.update_title);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void newerVersionOffersTheUpdateAndTheServiceFetchesTheApk() throws Exception {
		server.versionCode = 2;
		server.versionName = "2.0";
		server.versionText = "Faster sync";
		AlertDialog dialog = updateDialog();
		// The message puts the app's own version name (1.0), then the server's versionName, then
		// the server's versionText after a newline.
		assertEquals("Current version: 1.0, new version 2.0 is out. Update now?\nFaster sync",
				shadowOf(dialog).getMessage().toString());
		// Main starts services of its own when it opens. Clearing them makes the next service the
		// one the positive button started.
		shadowOf(app).clearStartedServices();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());

		// Runs the download directly, since started services are not run here. It ends by starting
		// the install activity, which next() picks up.
		Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);
		Intent install = next();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "Move.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// Reads the same file from the server's download path and compares it byte for byte with
		// the saved APK.
		try (InputStream served = new URL("http://downloads.example/downloadfiles/Move.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		// The download shows its progress under notification id 15 and removes it once done.
		assertNull(shadowOf(notifications()).getNotification(15)); // the progress notice is gone
	}

	@Test
	public void forcedUpdateCannotBeDeclinedAndNoNewerVersionOffersNothing() throws Exception {
		server.versionCode = 2;
		// needUpdate = 1 forces the update: the dialog hides its negative button and cannot be
		// cancelled.
		server.needUpdate = 1;
		AlertDialog dialog = updateDialog();
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(dialog).isCancelable());

		server.versionCode = 1;
		ShadowAlertDialog.reset();
		open(MainUIActivity.class);
		// There is no event to wait for when nothing shows, so the test idles 20 times with 50 ms
		// sleeps, about one second, letting any background check post its result.
		for (int i = 0; i < 20; i++) { // the check has nothing to show: a bounded second
			idle();
			Thread.sleep(50);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The reward notice uses id 4, so an empty manager also shows that no reward was posted.
		assertEquals(0, shadowOf(notifications()).size()); // and no reward link either
	}

	@Test
	public void rewardLinkRaisesANoticeWhosePageTellsTheServer() throws Exception {
		server.setReward("walker", "http://www.app.example/reward/7", "A gift");
		open(MainUIActivity.class);
		waitFor(() -> shadowOf(notifications()).getNotification(4) != null);
		Notification notice = shadowOf(notifications()).getNotification(4);
		assertEquals(app.getString(R.string.reward), shadowOf(notice).getContentTitle().toString());
		// The notice's pending intent carries the RewardWebview intent, which is opened as the
		// user's tap would open it.
		RewardWebview reward = open(shadowOf(notice.contentIntent).getSavedIntent());
		WebView web = reward.findViewById(R.id.webView1);
		assertEquals("http://www.app.example/reward/7", shadowOf(web).getLastLoadedUrl());
		LoveWalkApi api = new LoveWalkApi("walker", ModifyPwdActivity.md5("secret1"));
		// Once the page has loaded, the server's reward link comes back empty, which shows that
		// opening the page told the server.
		waitFor(() -> api.fetchReward()[0].isEmpty());
	}
}

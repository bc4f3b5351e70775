/*
 * Checks the message sync that the main screen starts: friend requests are stored, acknowledged
 * and raised as a notification, and other messages are stored with no notification. sync() opens
 * the main screen and looks through the started services for SyncMoveMessage, because other
 * services may be started first. It then runs that service directly and waits until the server
 * reports no pending messages. The assertions read the local database and the notification manager
 * only after the server has emptied its queue.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.database.MessageRecord;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.http.SyncMoveMessage;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageFriendActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The message sync service the main screen starts (type=31, then 32 for what it stored). */
public class MessageSyncTest extends ScreenTest {
	/**
	 * Logs in as the same user, with the same md5 password that logIn stores, so it reads the
	 * server's queue for walker.
	 */
	private final LoveWalkApi api = new LoveWalkApi("walker", ModifyPwdActivity.md5("secret1"));

	@Before
	public void twoAccounts() {
		logIn(server, "walker", "secret1");
		// A second account to be the sender. Its uid is what the stored record's fromId must
		// match.
		server.addUser("friend", "x", "Friend");
	}

	/** Opens the main screen and runs the sync service it starts, until the server has no message left. */
	private void sync() throws Exception {
		open(MainUIActivity.class);
		Intent service;
		// Services that main starts before the sync service are skipped. If none matches,
		// getNextStartedService() returns null and the test fails on getComponent().
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(SyncMoveMessage.class.getName()));
		// Runs the service's onStartCommand directly with flags 0 and startId 1, since no service
		// is started automatically here.
		Robolectric.buildService(SyncMoveMessage.class, service).create().startCommand(0, 1);
		// A count of 0 means every message was fetched and acknowledged on the server.
		waitFor(() -> new JSONObject(api.fetchMessages()).getInt("count") == 0);
	}

	private Notification notice() {
		// Only notification id 0 is read, so a notice posted under another id would go unseen by
		// these tests.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void friendRequestIsStoredAcknowledgedAndNotified() throws Exception {
		server.askFriend("friend", "walker");
		sync();
		waitFor(() -> notice() != null);
		assertEquals(app.getString(R.string.notify_text), shadowOf(notice()).getContentText().toString());
		// A pending intent may hold a back stack. The last saved intent is the screen that opens
		// on top.
		Intent[] opened = shadowOf(notice().contentIntent).getSavedIntents();
		assertEquals(PedMessageFriendActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
		// Friend requests are stored as message type 1.
		List<?> stored = new LoveWalkDatabase().getMessagesByTypeAll(1);
		assertEquals(1, stored.size());
		assertEquals(server.uid("friend"), ((MessageRecord) stored.get(0)).fromId);
	}

	@Test
	public void otherMessagesAreStoredWithoutANotice() throws Exception {
		server.addMessage("friend", "walker", 2, "1,2026-01-01,2026-01-31,Walk,Friend,Join my race");
		sync();
		waitFor(() -> new LoveWalkDatabase().getMessagesByTypeAll(2).size() == 1);
		// The assertion runs after the type-2 record is stored, so the sync has already handled
		// the message without posting a notification.
		assertNull(notice());
	}
}

package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.open;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.boot.MyOpenFireService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendAddActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendInviteActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendResultActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendSearchActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import standin.server.StandInServer;

/** Find and add friends: a user by search, contacts by their phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
		server.addUser("eve", "x", "Eve");
		// This login equals Phil's contact number with the dash removed, so the contact book
		// matches Phil to this user.
		server.addUser("5550102", "x", "Phil");
		// Android hands a bound MyOpenFireService's binder to the screens that bind it.
		Application app = RuntimeEnvironment.getApplication();
		// Any screen that binds MyOpenFireService receives the binder of a service set up here, so
		// the friend requests go through a real instance whose log lines friendNotices reads.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyOpenFireService.class),
				Robolectric.setupService(MyOpenFireService.class).onBind(null));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aUserIsFoundBySearchAndAddedAndContactsByTheirNumbers() throws Exception {
		PedFindNewActivity findNew = Robolectric.buildActivity(PedFindNewActivity.class).setup().get();
		findNew.findViewById(R.id.NewFriends).performClick();
		PedFriendInviteActivity invite = open(findNew, PedFriendInviteActivity.class).get();
		// While logged out, searching shows a toast instead of opening the search screen.
		MainUIActivity.loginState = "no";
		invite.searchnum(null);
		waitForToast(string(R.string.ped_friend_toast_9));
		MainUIActivity.loginState = "yes";
		invite.searchnum(null);
		PedFriendSearchActivity search = open(invite, PedFriendSearchActivity.class).get();
		// Each press with empty input, unmatched input and a partial match ("ev") must give a
		// different outcome, in that order.
		search.btnmainright(null);
		waitForToast(string(R.string.ped_friend_toast_6));
		search.searchInput.setText("zz");
		search.btnmainright(null);
		waitForToast(string(R.string.ped_friend_toast_10));
		search.searchInput.setText("ev");
		search.btnmainright(null);
		// The search runs in the background, so the test waits until it has started the results
		// screen.
		TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		PedFriendResultActivity results = open(search, PedFriendResultActivity.class).get();
		ListView found = results.findViewById(R.id.friend_listview);
		assertEquals(1, found.getAdapter().getCount());
		// The same row is tapped three times, and the toast changes with the server state: first a
		// request is sent and logged, then a second tap gives another toast, and once the server
		// makes ann and eve friends a tap sends eve a message.
		Screens.clickRow(found, 0);
		waitForToast(string(R.string.ped_friend_toast_7));
		assertTrue(friendNotices().contains("friend request: eve"));
		Screens.clickRow(found, 0);
		waitForToast(string(R.string.ped_friend_toast_8));
		server.makeFriends("ann", "eve");
		Screens.clickRow(found, 0);
		waitForToast(string(R.string.ped_friend_toast_4));
		// The inbox is read as eve, so it shows what reached her from ann.
		String eveInbox = new LoveWalkApi("eve", "x").fetchMessages();
		// The inbox text is the failure message, so a failed match shows what eve actually
		// received.
		assertTrue(eveInbox, eveInbox.contains("\"fromid\":" + server.uid("ann")));

		Screens.contacts("Zed", "555-0101", "Phil", "555-0102");
		invite.searchadd(null);
		PedFriendAddActivity book = open(invite, PedFriendAddActivity.class).get();
		ListView contacts = book.findViewById(R.id.rank_expand_list);
		TestSupport.waitFor(() -> contacts.getAdapter() != null);
		// getView builds the row directly, so its buttons can be clicked without the list being
		// laid out.
		View phil = contacts.getAdapter().getView(1, null, contacts);
		// The number is shown without its dash, 555-0102 becoming 5550102.
		assertEquals("5550102", ((TextView) phil.findViewById(R.id.tv_item_add_contact_phone)).getText().toString());
		phil.findViewById(R.id.btn_item_add_contact_action).performClick();
		waitForToast(string(R.string.friend_wait_accept));
		assertTrue(friendNotices().contains("friend request: 5550102"));
		assertEquals(View.VISIBLE, phil.findViewById(R.id.tv_item_add_contact_status).getVisibility());
		// After the request, the database records Phil's number with add status 1.
		assertEquals(1, new LoveWalkDatabase().getUserAddStatus("5550102"));

		// Zed's number belongs to no user, so his button sends an SMS invite and not a friend
		// request.
		contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.btn_item_add_contact_action).performClick();
		waitForToast(string(R.string.will_send_recommend));
		Intent sms = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS address carries Zed's number without its dash.
		assertEquals("smsto:5550101", sms.getDataString());
		assertEquals(string(R.string.invite_msg_body), sms.getStringExtra("sms_body"));
	}

	private static List<String> friendNotices() {
		// Collects the messages MyOpenFireService logged, in log order.
		List<String> said = new ArrayList<>();
		ShadowLog.getLogsForTag("MyOpenFireService").forEach(log -> said.add(log.msg));
		return said;
	}
}

/*
 * Tests the three message categories reached from the find-new tab through PedMessageSortActivity.
 * The helpers chain: categories() opens the sort screen, and category() clicks one of its rows and
 * builds the activity that row started. sync() runs the top-right menu's fetch and waits for its
 * success toast, and answer() taps a friend request's button and picks a dialog item. Each test
 * seeds the server first, so the first fetch or screen start already sees its messages alongside
 * the four welcome letters.
 */
package com.drariro.android.lovewalk.race;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.ped.PedDialogCupActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageMoveActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageMoveInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageRaceActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageSortActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedTopRightActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The message categories, friend requests, movement messages and their detail, race messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends RaceScreens {

	/** The messages' categories, as the find-new tab opens them. */
	private static PedMessageSortActivity categories() {
		// Tab 3 is the find-new tab, and its comment entry leads to the message categories.
		PedFindNewActivity find = open(PedFindNewActivity.class, tab("tab3"));
		find.findViewById(R.id.NewComment).performClick();
		return follow(find, PedMessageSortActivity.class);
	}

	/** One of the categories' screens: 0 movement, 1 friends, 2 races. */
	private static <T extends Activity> ActivityController<T> category(PedMessageSortActivity sort, int row,
			Class<T> type) {
		ListView list = sort.findViewById(R.id.list_lovewalk_message);
		// The row's own view is passed as the clicked view, with row as both position and id. The
		// started intent is checked, then built with setup() so the category screen runs through
		// resume.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = shadowOf(sort).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	/** Fetches new messages through the screen's top-right menu. */
	private static void sync(Activity screen) throws Exception {
		screen.findViewById(R.id.imgbtn_lovewalk_mainright).performClick();
		// The menu is a separate activity, so it is built from the intent the screen started, and
		// its fetch item is clicked there.
		Intent menuIntent = shadowOf(screen).getNextStartedActivity();
		PedTopRightActivity menu = Robolectric.buildActivity(PedTopRightActivity.class, menuIntent).setup().get();
		menu.findViewById(R.id.topRightHighQuality).performClick();
		returnTo(screen, menuIntent, menu);
		// Resetting after the success toast keeps it from satisfying the toast waits and checks
		// that follow.
		waitFor(() -> text(R.string.st_accept_success).equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Answers the friend request that shows this text: 0 accept, 1 refuse. */
	private static void answer(ListView list, String brief, int choice) throws Exception {
		// The row showing this text is found first; its item_btn opens an AlertDialog whose item
		// at choice is clicked.
		int row = row(list, brief);
		View view = list.getAdapter().getView(row, null, list);
		view.findViewById(R.id.item_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(choice);
		// Any toast ends the wait, so callers reset toasts between answers; otherwise the previous
		// toast would end it at once.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void friendRequestsAreAcceptedAndRefused() throws Exception {
		server.addUser("ann", "x", "Ann");
		server.addUser("bob", "x", "Bob");
		server.addUser("cy", "x", "Cy");
		server.askFriend("ann", "racer");
		server.askFriend("bob", "racer");
		server.askFriend("cy", "racer");
		PedMessageSortActivity sort = categories();
		ActivityController<PedMessageFriendActivity> controller = category(sort, 1, PedMessageFriendActivity.class);
		PedMessageFriendActivity friends = controller.get();
		ListView list = friends.findViewById(R.id.list_lovewalk_message);

		// the menu closed by a tap outside it fetches nothing
		friends.findViewById(R.id.imgbtn_lovewalk_mainright).performClick();
		Intent menuIntent = shadowOf(friends).getNextStartedActivity();
		PedTopRightActivity menu = Robolectric.buildActivity(PedTopRightActivity.class, menuIntent).setup().get();
		// An ACTION_DOWN at 0,0 is the outside tap. The empty list afterwards shows that no fetch
		// ran.
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		returnTo(friends, menuIntent, menu);
		assertEquals(0, list.getCount());

		sync(friends);
		// Three rows, one request each from ann, bob and cy.
		assertEquals(3, list.getCount());
		answer(list, "Ann wants to be your friend", 0);
		assertEquals(text(R.string.firend_action_agree), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		answer(list, "Bob wants to be your friend", 1);
		assertEquals(text(R.string.item_rejected), ShadowToast.getTextOfLatestToast());
		// Cy became a friend elsewhere in the meantime
		server.makeFriends("racer", "cy");
		ShadowToast.reset();
		answer(list, "Cy wants to be your friend", 0);
		assertEquals(text(R.string.firend_action_agree), ShadowToast.getTextOfLatestToast());

		// The friend list is read straight from the API with the stored password, checking the
		// server side rather than the screen.
		String friendList = new LoveWalkApi("racer", TestSupport.prefs().getString("UserPassword", "")).fetchFriends();
		assertTrue(friendList.contains("Ann") && friendList.contains("Cy") && !friendList.contains("Bob"));
		// After a resume, answered requests hide their button and show their state text instead.
		controller.pause().resume();
		for (String[] answered : new String[][] { { "Ann", "item_accepted" }, { "Bob", "item_rejected" } }) {
			View row = list.getAdapter().getView(row(list, answered[0] + " wants to be your friend"), null, list);
			assertEquals(View.GONE, row.findViewById(R.id.item_btn).getVisibility());
			assertEquals(text(answered[1].equals("item_accepted") ? R.string.item_accepted : R.string.item_rejected),
					((TextView) row.findViewById(R.id.item_state)).getText().toString());
		}
	}

	@Test
	public void movementMessageOpensItsDetail() throws Exception {
		server.addUser("coach", "x", "Coach");
		// Type 3 is a movement message. Its text splits at the first comma into title and body, as
		// the detail screen shows below.
		server.addMessage("coach", "racer", 3, "Morning walk,Walk twenty minutes before breakfast, every day.");
		server.addMessage("coach", "racer", 3, "Evening walk,Walk after dinner.");
		PedMessageSortActivity sort = categories();
		ActivityController<PedMessageMoveActivity> controller = category(sort, 0, PedMessageMoveActivity.class);
		PedMessageMoveActivity moves = controller.get();
		ListView list = moves.findViewById(R.id.list_lovewalk_message);
		sync(moves);
		// Two messages from the coach plus the four welcome letters.
		assertEquals(6, list.getCount()); // with the four welcome letters
		int row = row(list, "Morning walk");
		View view = list.getAdapter().getView(row, null, list);
		assertEquals(View.VISIBLE, view.findViewById(R.id.item_read_dot).getVisibility());
		// The brief is the body's first 20 characters, trailing space included.
		assertEquals("Walk twenty minutes ", ((TextView) view.findViewById(R.id.move_brief)).getText().toString());
		view.performClick();
		PedMessageMoveInfoActivity detail = follow(moves, PedMessageMoveInfoActivity.class);
		assertEquals("Morning walk",
				((TextView) detail.findViewById(R.id.TextView_lovewalk_messageinfoTitle)).getText().toString());
		assertEquals("Walk twenty minutes before breakfast, every day.",
				((TextView) detail.findViewById(R.id.TextView_lovewalk_messageinfo_msg)).getText().toString());

		// read now: the unread list leaves it out, the whole list shows it without its dot
		controller.pause().resume();
		view = list.getAdapter().getView(row(list, "Morning walk"), null, list);
		assertEquals(View.GONE, view.findViewById(R.id.item_read_dot).getVisibility());
		((CompoundButton) moves.findViewById(R.id.toggleButton1)).setChecked(false);
		assertEquals(5, list.getCount());
		assertEquals(-1, row(list, "Morning walk"));
		// the categories count what is left unread
		ListView sorts = open(PedMessageSortActivity.class, new Intent()).findViewById(R.id.list_lovewalk_message);
		// The movement category sits in row 0, with its title followed by the unread count.
		assertEquals(0, row(sorts, text(R.string.message_title_move) + "(5)"));
	}

	@Test
	public void aTrophyMessageShowsTheCupOfYesterdaysSteps() throws Exception {
		PedMessageSortActivity sort = categories();
		// The trophy message is written to the local database with the current time in yyyy-MM-dd
		// HH:mm:ss. The category opens after the save, so the list already holds it.
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		new LoveWalkDatabase().saveTrophyMessage(now, "您获得运动奖杯啦", "Share your trophy");
		PedMessageMoveActivity moves = category(sort, 0, PedMessageMoveActivity.class).get();
		ListView list = moves.findViewById(R.id.list_lovewalk_message);
		// without yesterday's steps on the phone the message opens with no cup
		list.getAdapter().getView(row(list, "您获得运动奖杯啦"), null, list).performClick();
		// With no step record for yesterday, the detail screen starts no cup dialog.
		assertNull(shadowOf(follow(moves, PedMessageMoveInfoActivity.class)).getNextStartedActivity());

		// what MoveMsgReceiver does when yesterday had over 10000 steps: it fetches the day, then writes the message
		String yesterday = LocalDate.now().minusDays(1).toString();
		server.setDay("racer", yesterday, 12000, 480, 9000);
		// Fetching yesterday's records stores them on the phone. The cup then carries 12000 steps
		// and 9000 distance, the first and third numbers given to setDay.
		new LoveWalkApi("racer", TestSupport.prefs().getString("UserPassword", "")).fetchStepRecords(yesterday, yesterday);
		list.getAdapter().getView(row(list, "您获得运动奖杯啦"), null, list).performClick();
		PedMessageMoveInfoActivity detail = follow(moves, PedMessageMoveInfoActivity.class);
		Intent cup = shadowOf(detail).getNextStartedActivity();
		assertEquals(PedDialogCupActivity.class.getName(), cup.getComponent().getClassName());
		assertEquals(12000, cup.getIntExtra("step", 0));
		assertEquals(9000, cup.getIntExtra("distance", 0));
		assertEquals("Share your trophy", cup.getStringExtra("text"));
	}

	@Test
	public void raceMessageOpensItsRaceOnce() throws Exception {
		server.addUser("ann", "x", "Ann");
		String start = LocalDate.now().toString(), end = LocalDate.now().plusDays(5).toString();
		int race = server.addRace("ann", 1, "Park laps", "Round the park", start, end, false, "racer");
		// Type 2 is a race message. Its comma fields are race id, start, end, title, inviter and
		// text.
		server.addMessage("ann", "racer", 2, race + "," + start + "," + end + ",Park laps,Ann,Ann invites you to a race");
		PedMessageSortActivity sort = categories();
		ActivityController<PedMessageRaceActivity> controller = category(sort, 2, PedMessageRaceActivity.class);
		PedMessageRaceActivity races = controller.get();
		ListView list = races.findViewById(R.id.list_lovewalk_message);
		sync(races);
		assertEquals(1, list.getCount());
		// Exactly one view shows the invitation text.
		assertEquals(1, views(list, "Ann invites you to a race").size());
		clickRow(list, "Park laps");
		PedRaceInfoActivity page = follow(races, PedRaceInfoActivity.class);
		assertEquals("Park laps", ((TextView) page.findViewById(R.id.pedRaceTitleEdit)).getText().toString());
		// The join content fills in later; the wait holds until it ends with the creator's name.
		waitFor(() -> ((TextView) page.findViewById(R.id.pedRaceJoinContent)).getText().toString().endsWith("Ann"));
		controller.pause().resume(); // back from the race, the invitation is read
		clickRow(list, "Park laps");
		// Once read, the invitation's row no longer opens the race.
		assertNull(shadowOf(races).getNextStartedActivity());
	}
}

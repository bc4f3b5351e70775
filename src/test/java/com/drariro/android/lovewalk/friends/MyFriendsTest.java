/*
 * Robolectric tests that drive the friend screens the way a user would, against a server that
 * Screens.annWithFriends sets up before each test (ann and her friends bob, cid and dan) and that
 * is stopped after it. Each screen is built from the intent its parent last started, and closing
 * it goes through Screens.back, which hands its result to the parent and resumes that parent, so
 * the open, act, back order is what moves the flow on. One test moves, removes and challenges
 * friends from the grouped list and then checks the flat ranking; the other creates, renames and
 * deletes friend groups.
 */
package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.back;
import static com.drariro.android.lovewalk.friends.Screens.clickChild;
import static com.drariro.android.lovewalk.friends.Screens.clickRow;
import static com.drariro.android.lovewalk.friends.Screens.column;
import static com.drariro.android.lovewalk.friends.Screens.confirm;
import static com.drariro.android.lovewalk.friends.Screens.open;
import static com.drariro.android.lovewalk.friends.Screens.pick;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.tree;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.popwindow.MainTopRightFriend;
import com.drariro.android.lovewalk.popwindow.MainTopRightGroup;
import com.drariro.android.lovewalk.ui.ped.PedFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendBottomActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendGroupCreateActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendGroupEditActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendGroupManageActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendGroupTansferActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCreateActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** My friends by group, a friend moved, removed and challenged, friend groups managed. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {
	/**
	 * A new server for each test, built in start and stopped in stop, so no group or friend change
	 * carries over into the next test.
	 */
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Opens the friend's action sheet and presses one of its buttons (1 race, 2 move, 3 remove). */
	private static void act(ActivityController<PedMyFriendActivity> friends, int group, int child, int button) {
		// clickChild expands the group first, so the child has a flat position in the list; the
		// click starts the action sheet that open then builds.
		clickChild(friends.get().findViewById(R.id.exListView), group, child);
		PedFriendBottomActivity actions = open(friends.get(), PedFriendBottomActivity.class).get();
		if (button == 1) {
			actions.friendbutton1(null);
		} else if (button == 2) {
			actions.friendbutton2(null);
		} else {
			actions.friendbutton3(null);
		}
		// The friends screen gets the sheet's result here and resumes; what it then starts or
		// shows depends on which button was pressed.
		back(friends, actions);
	}

	@Test
	public void friendsByGroupAreMovedRemovedAndChallenged() throws Exception {
		server.addFriendGroup("ann", "Work", "bob");
		ActivityController<PedFriendActivity> ranking = Robolectric.buildActivity(PedFriendActivity.class).setup();
		ListView flat = ranking.get().findViewById(R.id.rank_list);
		// Four rows means ann plus her three friends have arrived from the server; the list is
		// filled off the main thread, so it is polled.
		TestSupport.waitFor(() -> column(flat.getAdapter(), "name").size() == 4);
		ranking.get().findViewById(R.id.ped_settings_button).performClick();
		// The fourth menu item leads to the friends-by-group screen; open checks that this was the
		// screen started.
		pick(ranking, MainTopRightFriend.class, R.id.llItem4);
		ActivityController<PedMyFriendActivity> friends = open(ranking.get(), PedMyFriendActivity.class);
		ExpandableListView list = friends.get().findViewById(R.id.exListView);
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
		// Display names, not user ids, are shown: CID and DAN sit in the default group, and BOB
		// sits in Work because addFriendGroup put him there.
		assertEquals("我的好友: CID DAN | Work: BOB", tree(list.getExpandableListAdapter()));

		// Group 0, child 1 is DAN; button 2 asks to move him to another group.
		act(friends, 0, 1, 2);
		PedFriendGroupTansferActivity move = open(friends.get(), PedFriendGroupTansferActivity.class).get();
		ListView groups = move.findViewById(R.id.listview);
		// Two groups, the default one and Work, so row 1 picks Work.
		TestSupport.waitFor(() -> groups.getAdapter().getCount() == 2);
		clickRow(groups, 1);
		TestSupport.waitFor(move::isFinishing);
		back(friends, move);
		TestSupport.waitFor(() -> tree(list.getExpandableListAdapter()).equals("我的好友: CID | Work: BOB DAN"));

		// After the move, group 0 holds only CID at child 0; button 3 removes him once the dialog
		// is confirmed.
		act(friends, 0, 0, 3);
		confirm();
		Screens.waitForToast(string(R.string.remove_friend_success));
		assertEquals("我的好友: | Work: BOB DAN", tree(list.getExpandableListAdapter()));

		// Group 1, child 1 is now DAN in Work; the race screen gets his server uid as a string in
		// "fuid".
		act(friends, 1, 1, 1);
		Intent race = shadowOf(friends.get()).getNextStartedActivity();
		assertEquals(PedRaceCreateActivity.class.getName(), race.getComponent().getClassName());
		assertEquals(String.valueOf(server.uid("dan")), race.getStringExtra("fuid"));

		friends.get().btn_back(null);
		back(ranking, friends.get());
		// With cid removed the ranking keeps three rows, ordered by today's steps: 9000, 7000,
		// then ann's 5000.
		TestSupport.waitFor(() -> column(flat.getAdapter(), "name").equals(asList("BOB", "DAN", "ann")));
	}

	@Test
	public void friendGroupsAreCreatedRenamedAndDeleted() throws Exception {
		ActivityController<PedMyFriendActivity> friends = Robolectric.buildActivity(PedMyFriendActivity.class).setup();
		friends.get().btnmainright(null);
		pick(friends, MainTopRightGroup.class, R.id.llItem1);
		ActivityController<PedFriendGroupManageActivity> manage;
		synchronized (server) { // the server answers once the screen is up
			manage = open(friends.get(), PedFriendGroupManageActivity.class);
		}
		ListView groups = manage.get().findViewById(R.id.listview);
		Screens.assertToldBeforeLayout(groups);
		TestSupport.waitFor(() -> labels(groups).equals(asList("我的好友")));

		// Each round tries names in turn on one create screen until one is accepted; the last name
		// of each round is expected to pass, and a duplicate of Work is refused in the second
		// round.
		for (String[] names : new String[][] { { "", "TwelveLetter", "Work" }, { "Work", "Our Family" } }) {
			manage.get().findViewById(R.id.btnright).performClick();
			PedFriendGroupCreateActivity create = open(manage.get(), PedFriendGroupCreateActivity.class).get();
			TextView name = create.findViewById(R.id.Gname);
			List<String> said = new ArrayList<>();
			for (String tried : names) {
				// Cleared so that a toast left over from the last try is not read as this try's
				// answer.
				ShadowToast.reset();
				name.setText(tried);
				create.btnmainright(null);
				// The screen either finishes, when the name is taken, or toasts a reason and
				// stays, which is why a null toast stands for success.
				TestSupport.waitFor(() -> create.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
				said.add(ShadowToast.getTextOfLatestToast());
			}
			back(manage, create);
			assertEquals(names.length == 3
					? asList(string(R.string.ped_marker_friend_toast_1), string(R.string.ped_friend_group_toast_2), null)
					: asList(string(R.string.lg_exist), null), said);
		}
		TestSupport.waitFor(() -> labels(groups).equals(asList("我的好友", "Work", "Our Family")));

		// Row 1 is Work, renamed here to Day Job.
		clickRow(groups, 1);
		PedFriendGroupEditActivity edit = open(manage.get(), PedFriendGroupEditActivity.class).get();
		((TextView) edit.findViewById(R.id.GetName)).setText("Day Job");
		edit.saveGname(null);
		TestSupport.waitFor(edit::isFinishing);
		back(manage, edit);
		TestSupport.waitFor(() -> labels(groups).equals(asList("我的好友", "Day Job", "Our Family")));

		// Row 2 is Our Family; deleting it needs the dialog confirmed before the screen finishes.
		clickRow(groups, 2);
		PedFriendGroupEditActivity delete = open(manage.get(), PedFriendGroupEditActivity.class).get();
		delete.deleteGroup(null);
		confirm();
		TestSupport.waitFor(delete::isFinishing);
		back(manage, delete);
		TestSupport.waitFor(() -> labels(groups).equals(asList("我的好友", "Day Job")));

		manage.get().btn_back(null);
		synchronized (server) { // the server answers once the screen has resumed and settled
			back(friends, manage.get());
			shadowOf(Looper.getMainLooper()).idle();
		}
		ExpandableListView list = friends.get().findViewById(R.id.exListView);
		Screens.assertToldBeforeLayout(list);
		// The groups made here hold no friends, so all three friends stay in the default group and
		// Day Job is empty.
		TestSupport.waitFor(() -> tree(list.getExpandableListAdapter()).equals("我的好友: BOB CID DAN | Day Job:"));
		assertFalse(friends.get().isFinishing());
	}

	/**
	 * Builds each row's view through the adapter, with the list as parent, and reads its label,
	 * since the rows need not be laid out on screen.
	 */
	private static List<String> labels(ListView list) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_group_label)).getText()
					.toString());
		}
		return labels;
	}
}

package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.choose;
import static com.drariro.android.lovewalk.friends.Screens.clickRow;
import static com.drariro.android.lovewalk.friends.Screens.column;
import static com.drariro.android.lovewalk.friends.Screens.open;
import static com.drariro.android.lovewalk.friends.Screens.pick;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.text;
import static com.drariro.android.lovewalk.friends.Screens.tree;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.popwindow.MainTopRightFriend;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendBottomActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCreateActivity;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The friend ranking, and the challenge from it. */
@RunWith(RobolectricTestRunner.class)
public class FriendRankingTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void friendsAreRankedByStepsForEachSpanFlatAndByGroupAndAPullRefreshes() throws Exception {
		// These 40000 steps are two years old, so only the widest span counts them; they lift cid
		// from last place to first.
		server.setDay("cid", LocalDate.now().minusYears(2).toString(), 40000, 0, 0);
		server.addFriendGroup("ann", "Work", "bob", "dan");
		PedFindNewActivity findNew = Robolectric.buildActivity(PedFindNewActivity.class).setup().get();
		findNew.findViewById(R.id.lovegroup).performClick();
		ActivityController<PedFriendActivity> ranking = open(findNew, PedFriendActivity.class);
		PedFriendActivity screen = ranking.get();
		ListView flat = screen.findViewById(R.id.rank_list);
		// Four rows are expected: ann and her three friends.
		TestSupport.waitFor(() -> column(flat.getAdapter(), "name").size() == 4);
		assertEquals(asList("BOB", "DAN", "ann", "CID"), column(flat.getAdapter(), "name"));
		// ann is third in the default order, behind BOB and DAN, with 5000 steps.
		assertEquals("3", text(screen, R.id.rank_pos_text));
		assertEquals("5000", text(screen, R.id.rank_myresult_text));

		screen.findViewById(R.id.ped_settings_button).performClick();
		pick(ranking, MainTopRightFriend.class, R.id.llItem2);
		choose(3);
		TestSupport.waitFor(() -> "CID".equals(column(flat.getAdapter(), "name").get(0)));
		assertEquals(asList("CID", "BOB", "DAN", "ann"), column(flat.getAdapter(), "name"));
		// Under span 3 CID totals 43000, the 40000 old steps plus 3000 from the fixture, while the
		// others keep the totals they already had.
		assertEquals(asList("43000", "9000", "7000", "5000"), column(flat.getAdapter(), "step"));
		// The chosen span is saved under RankTime.
		assertEquals(3, TestSupport.prefs().getInt("RankTime", 0));

		screen.findViewById(R.id.ped_settings_button).performClick();
		pick(ranking, MainTopRightFriend.class, R.id.llItem1);
		// Choice 1 in the first menu item switches to the grouped view, hiding the flat list.
		choose(1);
		ExpandableListView grouped = screen.findViewById(R.id.rank_expand_list);
		assertEquals(View.VISIBLE, grouped.getVisibility());
		assertEquals(View.GONE, flat.getVisibility());
		// Groups are separated by " | ", each name followed by its members in rank order; bob and
		// dan sit in Work, and everyone else stays in the default group.
		assertEquals("我的好友: CID ann | Work: BOB DAN", tree(grouped.getExpandableListAdapter()));

		// Giving dan 70000 steps today should put him ahead of bob within Work once the pull
		// refreshes the ranking.
		server.setDay("dan", Screens.TODAY, 70000, 0, 0);
		Screens.pull(grouped);
		// Only the Work group is checked, since that is the only group whose order changes.
		TestSupport.waitFor(() -> tree(grouped.getExpandableListAdapter()).endsWith("Work: DAN BOB"));
	}

	@Test
	public void aRankedFriendIsChallenged() throws Exception {
		ActivityController<PedFriendActivity> ranking = Robolectric.buildActivity(PedFriendActivity.class).setup();
		ListView flat = ranking.get().findViewById(R.id.rank_list);
		TestSupport.waitFor(() -> column(flat.getAdapter(), "name").size() == 4);
		clickRow(flat, 0); // the pull-to-refresh header opens nothing
		assertNull(shadowOf(ranking.get()).getNextStartedActivity());
		// Position 1 is BOB and position 2 is DAN, as the race extras below confirm.
		clickRow(flat, 2);
		PedFriendBottomActivity actions = open(ranking.get(), PedFriendBottomActivity.class).get();
		// Only the first button remains for this friend.
		assertEquals(View.GONE, actions.findViewById(R.id.friendbutton2).getVisibility());
		assertEquals(View.GONE, actions.findViewById(R.id.friendbutton3).getVisibility());
		actions.friendbutton1(null);
		// The race screen is started from the ranking after the action screen returns, so it is
		// read from the ranking's started activities.
		Screens.back(ranking, actions);

		Intent race = shadowOf(ranking.get()).getNextStartedActivity();
		assertEquals(PedRaceCreateActivity.class.getName(), race.getComponent().getClassName());
		assertEquals(String.valueOf(server.uid("dan")), race.getStringExtra("fuid"));
		assertEquals("DAN", race.getStringExtra("fname"));
	}

	@Test
	public void theRankingNeedsALoginAndTellsOfAFailedLoad() throws Exception {
		MainUIActivity.loginState = "no";
		// When logged out, the ranking toasts the login notice and hides the settings button, so
		// no menu can be opened.
		PedFriendActivity loggedOut = Robolectric.buildActivity(PedFriendActivity.class).setup().get();
		assertEquals(string(R.string.rank_need_login), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, loggedOut.findViewById(R.id.ped_settings_button).getVisibility());

		MainUIActivity.loginState = "yes";
		// With the server stopped, the load fails; the toast comes asynchronously and the position
		// field shows the empty-ranking text.
		server.stop();
		PedFriendActivity offline = Robolectric.buildActivity(PedFriendActivity.class).setup().get();
		Screens.waitForToast(string(R.string.ped_loadfail));
		assertEquals(string(R.string.pedometer_empty_rank), text(offline, R.id.rank_pos_text));
	}
}

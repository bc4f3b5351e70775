package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.clickRow;
import static com.drariro.android.lovewalk.friends.Screens.column;
import static com.drariro.android.lovewalk.friends.Screens.open;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.popwindow.MainTopRightClub;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedClubActivity;
import com.drariro.android.lovewalk.ui.ped.PedClubDetailActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** Clubs: all clubs, joining one, its rankings; a club part's detail ranking its members. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
		// addClub returns the club id, which the part and join calls below need.
		int runners = server.addClub("Runners", "bob", "runners.png", "We run");
		server.addClub("Hikers", "cid", "hikers.png", "We hike");
		server.joinClub("bob", runners, server.addClubPart(runners, "Sales", false), 0);
		server.joinClub("dan", runners, server.addClubPart(runners, "Tech", false), 0);
		// The club rankings show yesterday's steps, so all seeded counts go on yesterday's date.
		String yesterday = java.time.LocalDate.now().minusDays(1).toString(); // the club ranks yesterday
		server.setDay("ann", yesterday, 2000, 0, 0);
		server.setDay("bob", yesterday, 6000, 0, 0);
		server.setDay("dan", yesterday, 4000, 0, 0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aClubIsJoinedAndItsDetailRanksItsMembers() throws Exception {
		PedFindNewActivity findNew = Robolectric.buildActivity(PedFindNewActivity.class).setup().get();
		findNew.findViewById(R.id.NewFabulous).performClick();
		ActivityController<PedClubActivity> clubs = open(findNew, PedClubActivity.class);
		ListView all = clubs.get().findViewById(R.id.ped_club_rank_xlistview);
		// The list loads in the background, so the test waits for both rows before checking their
		// order.
		TestSupport.waitFor(() -> column(all.getAdapter(), "name").size() == 2);
		assertEquals(asList("Runners", "Hikers"), column(all.getAdapter(), "name"));
		assertEquals(string(R.string.ped_club_activity_title_club), text(clubs.get(), R.id.titlebar_name_text));

		// The join toast below names Runners, which confirms that position 1 is its row.
		clickRow(all, 1);
		Screens.confirm();
		ListView ranking = clubs.get().findViewById(R.id.ped_club_xlistview);
		// Three rows are expected: bob's Sales part, dan's Tech part, and ann, who joined without
		// a part and is shown under the no-department label.
		TestSupport.waitFor(() -> column(ranking.getAdapter(), "name").size() == 3);
		assertEquals("You joined Runners", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, ranking.getVisibility());
		assertEquals("Runners", text(clubs.get(), R.id.titlebar_name_text));
		assertEquals(asList("Sales", "Tech", string(R.string.club_no_department)), column(ranking.getAdapter(), "name"));
		// Parts are ranked by yesterday's steps: Sales 6000 through bob, Tech 4000 through dan,
		// and 2000 for ann under no department.
		assertEquals(asList("6000", "4000", "2000"), column(ranking.getAdapter(), "value"));

		// With Sales at position 1, position 2 opens the Tech part, whose only member is dan.
		clickRow(ranking, 2);
		PedClubDetailActivity tech = open(clubs.get(), PedClubDetailActivity.class).get();
		ListView members = tech.findViewById(R.id.ped_club_xlistview);
		TestSupport.waitFor(() -> column(members.getAdapter(), "name").size() == 1);
		assertEquals(asList("DAN"), column(members.getAdapter(), "name"));

		clubs.get().findViewById(R.id.titlebar_menu_button).performClick();
		Screens.pick(clubs, MainTopRightClub.class, R.id.llItem1);
		Screens.choose(2);
		// The ranking already holds three part rows, so a size check alone would pass at once;
		// waiting for BOB at the top shows the member ranking has actually replaced them.
		TestSupport.waitFor(() -> column(ranking.getAdapter(), "name").size() == 3
				&& "BOB".equals(column(ranking.getAdapter(), "name").get(0)));
		assertEquals(asList("BOB", "DAN", "ann"), column(ranking.getAdapter(), "name"));
		// The club ranking type chosen from the menu is saved under RankCTypeA.
		assertEquals(2, TestSupport.prefs().getInt("RankCTypeA", 0));
	}

	@Test
	public void clubsNeedALoginAndTellOfAFailedLoad() throws Exception {
		// With loginState "no", the club screen shows the login notice as a toast during setup.
		MainUIActivity.loginState = "no";
		Robolectric.buildActivity(PedClubActivity.class).setup();
		assertEquals(string(R.string.leftmenu_notification_text), ShadowToast.getTextOfLatestToast());

		MainUIActivity.loginState = "yes";
		// The server is stopped so the load fails, and the failure toast arrives asynchronously.
		server.stop();
		Robolectric.buildActivity(PedClubActivity.class).setup();
		Screens.waitForToast(string(R.string.toast_op_failed));
	}
}

/*
 * Robolectric test of the group screens, against a server seeded with ann's friends and two
 * groups: Walkers, which ann is in, and Joggers, which she is not. From the find-new screen it
 * opens ann's group list, which shows her groups under one heading and the rest under another. It
 * creates a group, checking the toasts for an empty and a duplicate name, then searches for
 * Joggers and joins it. It opens Joggers' step ranking and finally leaves the group. After every
 * return through Screens.back, it waits again for the list, which reloads asynchronously.
 */
package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.back;
import static com.drariro.android.lovewalk.friends.Screens.column;
import static com.drariro.android.lovewalk.friends.Screens.open;
import static com.drariro.android.lovewalk.friends.Screens.pick;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.text;
import static com.drariro.android.lovewalk.friends.Screens.tree;
import static com.drariro.android.lovewalk.friends.Screens.waitForToast;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.popwindow.MainTopRightFindnewGroup;
import com.drariro.android.lovewalk.popwindow.MainTopRightFindnewGroupDetail;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyGroupActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyGroupCreateActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyGroupDetailActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyGroupResultActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyGroupSearchActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

/** My groups: listed, one created, one found and joined, ranked, and left. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupTest {
	/**
	 * A new server for each test, stopped after it.
	 */
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
		// Only ann and bob are in Walkers, so Joggers starts among the groups ann is not in.
		server.addGroup("Walkers", "ann", "bob");
		server.addGroup("Joggers", "cid", "dan");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aGroupIsCreatedFoundJoinedRankedAndLeft() throws Exception {
		PedFindNewActivity findNew = Robolectric.buildActivity(PedFindNewActivity.class).setup().get();
		findNew.findViewById(R.id.mygroup).performClick();
		ActivityController<PedMyGroupActivity> groups = open(findNew, PedMyGroupActivity.class);
		ExpandableListView list = groups.get().findViewById(R.id.exListView);
		// These are the two heading prefixes of the tree string; the second starts with the " | "
		// separator that tree puts between groups.
		String mine = string(R.string.my_group) + ":", others = " | " + string(R.string.other_group) + ":";
		TestSupport.waitFor(() -> tree(list.getExpandableListAdapter()).equals(mine + " Walkers" + others + " Joggers"));

		groups.get().btnmainright(null);
		pick(groups, MainTopRightFindnewGroup.class, R.id.llItem1);
		PedMyGroupCreateActivity create = open(groups.get(), PedMyGroupCreateActivity.class).get();
		TextView name = create.findViewById(R.id.nickname);
		// An empty name is refused with a toast.
		create.btnmainright(null);
		waitForToast(string(R.string.prompt_empty_group_name));
		name.setText("Walkers");
		// A name that already exists is refused with the warning that this resource holds.
		create.btnmainright(null);
		waitForToast(string(R.string.warning_password_duplicated));
		name.setText("Night owls");
		create.btnmainright(null);
		TestSupport.waitFor(create::isFinishing);
		back(groups, create);
		// The new group is listed after Walkers under ann's groups.
		TestSupport.waitFor(() -> tree(list.getExpandableListAdapter()).equals(mine + " Walkers Night owls" + others + " Joggers"));

		groups.get().btnmainright(null);
		pick(groups, MainTopRightFindnewGroup.class, R.id.llItem2);
		ActivityController<PedMyGroupSearchActivity> search = open(groups.get(), PedMyGroupSearchActivity.class);
		TextView keyword = search.get().findViewById(R.id.searchInput);
		// The search screen refuses an empty keyword, finds nothing for "Swim", and finds Joggers
		// for the partial keyword "Jog".
		search.get().btnmainright(null);
		waitForToast(string(R.string.pekteka_nokeyword_text));
		keyword.setText("Swim");
		search.get().btnmainright(null);
		waitForToast(string(R.string.pekteka_noresult_text));
		keyword.setText("Jog");
		search.get().btnmainright(null);
		// The results screen starts only after the server answers, so the test waits for its
		// intent.
		TestSupport.waitFor(() -> shadowOf(search.get()).peekNextStartedActivity() != null);
		PedMyGroupResultActivity found = open(search.get(), PedMyGroupResultActivity.class).get();
		ListView results = found.findViewById(R.id.find_gropinfo_look_list);
		assertEquals(asList("Joggers"), column(results.getAdapter(), "tagname"));
		// Clicking the single result asks to join, and confirming the dialog sends the request.
		Screens.clickRow(results, 0);
		Screens.confirm();
		waitForToast(string(R.string.group_join_sendcomfirm));
		found.btn_back(null);
		back(search, found);
		search.get().btn_back(null);
		back(groups, search.get());
		// Joggers has moved under ann's groups, between Walkers and Night owls, and the other
		// heading is left empty.
		TestSupport.waitFor(() -> tree(list.getExpandableListAdapter()).equals(mine + " Walkers Joggers Night owls" + others));

		// Group 0, child 1 is Joggers.
		Screens.clickChild(list, 0, 1);
		ActivityController<PedMyGroupDetailActivity> joggers = open(groups.get(), PedMyGroupDetailActivity.class);
		ListView ranking = joggers.get().findViewById(R.id.list);
		// The three names are the members dan and cid plus ann, who just joined.
		TestSupport.waitFor(() -> column(ranking.getAdapter(), "name").size() == 3);
		Screens.clickRow(ranking, 0); // the pull-to-refresh header opens nothing
		assertNull(shadowOf(joggers.get()).getNextStartedActivity());
		// The order follows steps from highest down: DAN 7000, ann 5000, CID 3000, so ann's rank
		// is 2.
		assertEquals(asList("DAN", "ann", "CID"), column(ranking.getAdapter(), "name"));
		assertEquals("2", text(joggers.get(), R.id.rank_number));
		assertEquals("5000", text(joggers.get(), R.id.step_count));

		joggers.get().findViewById(R.id.btn_set).performClick();
		// llItem2 of the group detail menu is the leave action, and it needs a confirmation.
		pick(joggers, MainTopRightFindnewGroupDetail.class, R.id.llItem2);
		Screens.confirm();
		waitForToast(string(R.string.toast_exit_group_success));
		// The returned result makes the list reload and show Joggers under the other heading
		// again.
		back(groups, joggers.get());
		TestSupport.waitFor(() -> tree(list.getExpandableListAdapter()).equals(mine + " Walkers Night owls" + others + " Joggers"));
	}
}

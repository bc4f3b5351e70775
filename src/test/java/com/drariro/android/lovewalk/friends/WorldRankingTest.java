/*
 * Drives the world ranking screen against a server seeded in start() with ann's friends plus 21
 * walkers. Each walker's steps today grow with their number, so W21 leads the walkers and W1
 * trails them. The test opens the ranking from the find-new tab and pages through it with the list
 * footer. It then switches the period through the top-right menu and stops the server, checking
 * that a failed refresh keeps the rows already shown.
 */
package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.column;
import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.popwindow.MainTopRightFriend;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedWorldActivity;
import java.time.LocalDate;
import java.util.HashSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

/** The world ranking: pages of ten, my place, each period. */
@RunWith(RobolectricTestRunner.class)
public class WorldRankingTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
		// Walker i walks 100 * i steps today, so walker1 has 100 and walker21 has 2100. With ann
		// and her three friends that makes 25 rows: pages of 10, 10 and 5.
		for (int i = 1; i <= 21; i++) {
			server.addUser("walker" + i, "x", "W" + i);
			server.setDay("walker" + i, Screens.TODAY, 100 * i, 0, 0);
		}
		// Walker1 gets 90000 steps two years back, a day that today's ranking does not count. It
		// puts W1 first once period 3 is chosen, while today W1 stays last.
		server.setDay("walker1", LocalDate.now().minusYears(2).toString(), 90000, 0, 0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theWorldRankingPagesShowsMyPlaceAndEachPeriod() throws Exception {
		PedFindNewActivity findNew = Robolectric.buildActivity(PedFindNewActivity.class).setup().get();
		findNew.findViewById(R.id.NewMessage).performClick();
		ActivityController<PedWorldActivity> world = Screens.open(findNew, PedWorldActivity.class);
		ListView list = world.get().findViewById(R.id.list_worldranking);
		// The first page holds exactly ten names; later pages are appended to the same adapter.
		TestSupport.waitFor(() -> column(list.getAdapter(), "name").size() == 10);
		Screens.clickRow(list, 0); // the pull-to-refresh header opens nothing
		assertNull(shadowOf(world.get()).getNextStartedActivity());
		assertEquals(asList("BOB", "DAN", "ann", "CID", "W21"), column(list.getAdapter(), "name").subList(0, 5));
		// The label and score are ann's own: third place in today's order BOB, DAN, ann.
		assertEquals("3", text(world.get(), R.id.world_label_text));
		assertEquals("5000", text(world.get(), R.id.world_score_text));

		// The footer is the adapter's last item, and its content view is what loads the next page.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		View more = footer.findViewById(R.id.xlistview_footer_content);
		more.performClick();
		TestSupport.waitFor(() -> column(list.getAdapter(), "name").size() == 20);
		// Index 10 follows BOB, DAN, ann, CID and W21 down to W16, so it is W15. Its id is "11",
		// which shows places run on across pages instead of restarting at 1.
		assertEquals(asList("11", "W15"), asList(column(list.getAdapter(), "id").get(10), column(list.getAdapter(), "name").get(10)));
		more.performClick();
		TestSupport.waitFor(() -> column(list.getAdapter(), "name").size() == 25);
		// Twenty-five distinct uids mean no page was appended twice. The third page brings only
		// five rows, fewer than ten, so the footer hides.
		assertEquals(25, new HashSet<>(column(list.getAdapter(), "uid")).size());
		assertEquals("W1", column(list.getAdapter(), "name").get(24));
		assertEquals(View.GONE, more.getVisibility());

		world.get().findViewById(R.id.ib_add).performClick();
		Screens.pick(world, MainTopRightFriend.class, R.id.llItem2);
		// Item 3 of the period menu; the title below must be entry 3 of
		// ranktitle_array_dengjiyear.
		Screens.choose(3);
		TestSupport.waitFor(() -> "W1".equals(column(list.getAdapter(), "name").get(0)));
		assertEquals(world.get().getResources().getStringArray(R.array.ranktitle_array_dengjiyear)[3],
				text(world.get(), R.id.rankTitle1));
		// Ann drops from third to fourth because W1's old 90000-step day now counts.
		assertEquals("4", text(world.get(), R.id.world_label_text));

		// With the server gone the pull fails. The error toast, and W1 still on top, show the list
		// keeps its old rows.
		server.stop();
		Screens.pull(list);
		Screens.waitForToast(string(R.string.main_fetching_error));
		assertEquals("W1", column(list.getAdapter(), "name").get(0));
	}
}

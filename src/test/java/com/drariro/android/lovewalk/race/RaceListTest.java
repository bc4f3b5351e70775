/*
 * Checks the race list, a race's page and joining it, and the list of the user's own races, each
 * reached from the race center that RaceScreens.tab builds. Races are seeded on the server first.
 * The screens are then opened and polled, since their data loads off the main thread. Rows are
 * found by any value in their item maps. The last test stops the server to check that both lists
 * end their progress wait and keep running.
 */
package com.drariro.android.lovewalk.race;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.ped.PedRaceActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceInfoOfMyActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceOfMyActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** The race list, a race's page and joining it; my races and their pages. */
@RunWith(RobolectricTestRunner.class)
public class RaceListTest extends RaceScreens {
	/**
	 * Both dates are fixed once when the class loads, so races seeded with them run from today for
	 * a week and are current while a test runs.
	 */
	private static final String TODAY = LocalDate.now().toString(), NEXT_WEEK = LocalDate.now().plusDays(7).toString();

	/** The race list as the race center's "All races" opens it, once it has loaded. */
	private PedRaceActivity raceList(String lastTitle) throws Exception {
		// The tab2 Intent opens the center as the main screen's tab would.
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, tab("tab2"));
		click(center, R.string.race_center_more);
		PedRaceActivity races = follow(center, PedRaceActivity.class);
		ListView list = races.findViewById(R.id.lvRace);
		// The list loads asynchronously, and the title seeded last is the sign the test waits for
		// before using the list.
		waitFor(() -> row(list, lastTitle) != -1);
		return races;
	}

	/**
	 * The line reads a prefix, a full-width colon and then the names joined by commas.
	 */
	private static String participants(PedRaceInfoActivity page) {
		return ((TextView) page.findViewById(R.id.pedRaceJoinContent)).getText().toString();
	}

	@Test
	public void raceIsListedOpenedAndJoined() throws Exception {
		server.addUser("walker", "x", "Walker");
		// addRace takes the creator, a race type (2 is the step race below), title, description,
		// start, end and whether the race is public, and can take extra invited users.
		server.addRace("walker", 1, "Lakeside", "Around the lake", TODAY, NEXT_WEEK, true);
		server.addRace("walker", 1, "Hill walk", "Up the hill", TODAY, NEXT_WEEK, true);
		PedRaceActivity races = raceList("Hill walk");
		ListView list = races.findViewById(R.id.lvRace);
		// The list shows the loading-success toast once its data has arrived.
		assertEquals(text(R.string.raceinfo_loading_success), ShadowToast.getTextOfLatestToast());

		clickRow(list, "Lakeside");
		PedRaceInfoActivity page = follow(races, PedRaceInfoActivity.class);
		// At first the creator, Walker, is the only participant.
		waitFor(() -> participants(page).equals(text(R.string.pedracenamebegin) + "：Walker"));
		assertEquals("Around the lake", ((TextView) page.findViewById(R.id.pedRaceDiscribeEdit)).getText().toString());
		Button join = page.findViewById(R.id.pedRaceCreateSubmitButton);
		join.performClick();
		waitFor(() -> text(R.string.ped_race_join_succeed).equals(ShadowToast.getTextOfLatestToast()));

		// joining again: the page says so and shows the new participant list
		join.performClick();
		waitFor(() -> participants(page).endsWith("Walker,racer"));
		assertTrue(ShadowToast.showedToast(text(R.string.ped_race_join_already)));
	}

	@Test
	public void aPrivateRaceOpensOnlyForItsGuestsAndAStepRaceShowsItsSteps() throws Exception {
		server.addUser("walker", "x", "Walker");
		// Only the single official race page is set here, and the last step of this test opens it.
		server.setRaceConfig("http://www.race-portal.example/single.php", "", 1);
		// Gives walker a day of activity today, before the step race over the same dates is
		// seeded.
		server.setDay("walker", TODAY, 5000, 200, 3000);
		server.addRace("walker", 1, "Closed", "For two", TODAY, NEXT_WEEK, false);
		server.addRace("walker", 1, "Guests", "For us", TODAY, NEXT_WEEK, false, "racer");
		server.addRace("walker", 2, "Step duel", "Most steps", TODAY, NEXT_WEEK, true);
		// A race wholly in the past still lists and opens, but joining it is refused.
		server.addRace("walker", 1, "Last year", "Done", "2025-01-01", "2025-01-31", true);
		PedRaceActivity races = raceList("Last year");
		ListView list = races.findViewById(R.id.lvRace);

		clickRow(list, "Closed");
		// A private race that doesn't list racer as a guest shows a toast and starts no page.
		assertEquals(text(R.string.is_not_invited), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(races).getNextStartedActivity());
		clickRow(list, "Guests");
		// racer is a guest of this private race, so its page opens.
		follow(races, PedRaceInfoActivity.class);

		clickRow(list, "Step duel");
		PedRaceInfoActivity steps = follow(races, PedRaceInfoActivity.class);
		LinearLayout bubbles = steps.findViewById(R.id.raceStepsLayout);
		// The steps layout fills after the page loads, and one child is expected.
		waitFor(() -> bubbles.getChildCount() == 1);
		Button join = steps.findViewById(R.id.pedRaceCreateSubmitButton);
		// On a step race the button shows the step label and is disabled.
		assertEquals(text(R.string.name_race_step), join.getText().toString());
		assertFalse(join.isEnabled());

		clickRow(list, "Last year");
		PedRaceInfoActivity ended = follow(races, PedRaceInfoActivity.class);
		waitFor(() -> participants(ended).endsWith("Walker"));
		// Clicking join on an ended race gives the has-ended toast.
		ended.findViewById(R.id.pedRaceCreateSubmitButton).performClick();
		waitFor(() -> text(R.string.ped_race_has_ended).equals(ShadowToast.getTextOfLatestToast()));

		// the official race is a web page, opened with the login
		clickRow(list, text(R.string.race_official_race));
		// The login is appended as a query: user name, the stored password and phone=android.
		assertEquals("http://www.race-portal.example/single.php?user=racer&pwd="
				+ TestSupport.prefs().getString("UserPassword", "") + "&phone=android", webUrl(races));
	}

	@Test
	public void myRacesListTheRacesJoinedAndTheOfficialOnes() throws Exception {
		server.addUser("walker", "x", "Walker");
		// With both pages set, the mine list shows the team marathon row but not the single one.
		server.setRaceConfig("http://www.race-portal.example/single.php", "http://www.race-portal.example/team.php", 2);
		// racer creates these two, so they count as racer's races, and walker's race must not
		// appear.
		server.addRace("racer", 1, "My walk", "Mine", TODAY, NEXT_WEEK, true);
		server.addRace("racer", 2, "My steps", "Mine too", TODAY, NEXT_WEEK, true);
		server.addRace("walker", 1, "Not mine", "Theirs", TODAY, NEXT_WEEK, true);
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, tab("tab2"));
		click(center, R.string.race_center_mine);
		PedRaceOfMyActivity mine = follow(center, PedRaceOfMyActivity.class);
		ListView list = mine.findViewById(R.id.list_content);
		waitFor(() -> row(list, "My steps") != -1);
		assertEquals(-1, row(list, "Not mine"));
		assertEquals(-1, row(list, text(R.string.race_marathon)));
		assertNotEquals(-1, row(list, text(R.string.race_team_marathon)));

		clickRow(list, "My walk");
		PedRaceInfoOfMyActivity walk = follow(mine, PedRaceInfoOfMyActivity.class);
		TextView names = walk.findViewById(R.id.pedRaceOfMyJoinContent);
		waitFor(() -> names.getText().toString().endsWith("racer"));
		// The type line shows the residual label for a race that runs until next week.
		assertEquals(text(R.string.ped_race_has_residual),
				((TextView) walk.findViewById(R.id.pedRaceOfMyType)).getText().toString());
		clickRow(list, "My steps");
		PedRaceInfoOfMyActivity steps = follow(mine, PedRaceInfoOfMyActivity.class);
		LinearLayout bubbles = steps.findViewById(R.id.pedRaceOfMyStepsLayout);
		waitFor(() -> bubbles.getChildCount() == 1);
	}

	@Test
	public void withoutTheServerTheRaceListsCloseTheirWaitAndStayUp() throws Exception {
		PedRaceCenterActivity center = open(PedRaceCenterActivity.class, tab("tab2"));
		// The server stops after the center has opened, so only the list loads fail.
		server.stop();
		click(center, R.string.race_center_more);
		PedRaceActivity races = follow(center, PedRaceActivity.class);
		// The progress dialog must close even though the request failed, and the list stays empty.
		waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) races.findViewById(R.id.lvRace)).getCount());
		click(center, R.string.race_center_mine);
		follow(center, PedRaceOfMyActivity.class);
		// My races reports the failure with the notice-title toast.
		waitFor(() -> text(R.string.notice_title).equals(ShadowToast.getTextOfLatestToast()));
	}
}

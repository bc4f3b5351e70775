/*
 * Drives the race-creation form end to end under Robolectric, against the StandInServer that
 * RaceScreens starts for each test. The first test goes from the race list's menu to the create
 * screen, ticks friends in the picker, fills in the dates and text, submits, and then checks that
 * the reloaded list holds the new race. Each screen hop goes through follow, and each finished
 * child hands its result back through returnTo, so start, follow and returnTo must run in that
 * order. The second test feeds the form a table of refused inputs and checks each toast and that
 * the server stays empty. It also checks how a profile's extras prefill the invite line.
 */
package com.drariro.android.lovewalk.race;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.popwindow.MainTopRightRace;
import com.drariro.android.lovewalk.ui.ped.PedRaceActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCreateActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceFriendActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A race created from the race list's menu, with friends invited from the friend picker. */
@RunWith(RobolectricTestRunner.class)
public class RaceCreateTest extends RaceScreens {

	/** Picks a date in the dialog that the date field opens. */
	private static void pickDate(PedRaceCreateActivity create, int field, LocalDate date) {
		// Clicking the field opens the dialog, so getLatestDialog called right after returns this
		// picker.
		create.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so the LocalDate month (1 to 12) is lowered by one:
		// January 5 becomes (year, 0, 5).
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's listener write the date into the field before the next
		// step reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setText replaces the whole text, so a reused form takes each new value as it is.
	 */
	private static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	@Test
	public void raceIsCreatedWithInvitedFriendsAndListed() throws Exception {
		server.addUser("ann", "x", "Ann");
		server.addUser("bob", "x", "Bob");
		server.addUser("cy", "x", "Cy");
		server.makeFriends("racer", "ann");
		server.makeFriends("racer", "bob");
		server.makeFriends("racer", "cy");
		// racer, the user RaceScreens logs in, is a friend of all three, but only two are ticked
		// below.
		PedRaceActivity races = open(PedRaceActivity.class, new Intent());
		click(races, R.string.race_center_create);
		// getNextStartedActivity takes the menu's Intent out of the started queue, so the later
		// peek sees the create screen's Intent.
		Intent menuIntent = shadowOf(races).getNextStartedActivity();
		MainTopRightRace menu = Robolectric.buildActivity(MainTopRightRace.class, menuIntent).setup().get();
		click(menu, R.string.popup_create_race);
		// Once the menu's result reaches the race list, the list starts the create screen. peek
		// leaves that Intent queued for follow, and createIntent is kept for the returnTo at the
		// end.
		returnTo(races, menuIntent, menu);
		Intent createIntent = shadowOf(races).peekNextStartedActivity();
		PedRaceCreateActivity create = follow(races, PedRaceCreateActivity.class);

		// two friends of three are ticked in the picker
		click(create, R.string.race_create_invite);
		// peek, not get, so follow can still take the picker's Intent while pickerIntent is kept
		// for returnTo.
		Intent pickerIntent = shadowOf(create).peekNextStartedActivity();
		PedRaceFriendActivity picker = follow(create, PedRaceFriendActivity.class);
		ExpandableListView friends = picker.findViewById(R.id.pedRaceFriendListView);
		// The friend list fills asynchronously, so the test polls until it shows the four rows
		// that the three friends produce.
		waitFor(() -> friends.getCount() == 4);
		for (String name : new String[] { "Ann", "Cy" }) {
			TextView row = (TextView) views(friends, name).get(0);
			// The row's parent is the item view handed to the click, and getPositionForView turns
			// the name's view into its flat list position.
			friends.performItemClick((android.view.View) row.getParent(), friends.getPositionForView(row), 0);
		}
		click(picker, R.string.friend_done);
		returnTo(create, pickerIntent, picker);
		// The ticked names follow the prefix in tick order, joined by a comma with no space.
		assertEquals(text(R.string.pedracefriendprime) + "Ann,Cy",
				((TextView) create.findViewById(R.id.pedRaceInviteFriendContent)).getText().toString());

		// January 5 of next year is always in the future, so the passed-date rule can't trip on
		// any test day. Adding 28 days makes the end February 2.
		LocalDate start = LocalDate.now().plusYears(1).withMonth(1).withDayOfMonth(5);
		pickDate(create, R.id.pedRaceStartTimeEdit, start);
		pickDate(create, R.id.pedRaceEndTimeEdit, start.plusDays(28));
		type(create, R.id.pedRaceTitleEdit, "Snow walk");
		type(create, R.id.pedRaceDiscribeEdit, "Four weeks of walking");
		click(create, R.string.race_create_submit);
		// Submitting sends the race to the server in the background, so waiting for isFinishing
		// waits for that call to end.
		waitFor(create::isFinishing);
		assertEquals(text(R.string.ped_msg_create_race_sucess), ShadowToast.getTextOfLatestToast());

		// the list reloads and shows the new race with its dates and guests
		returnTo(races, createIntent, create);
		ListView list = races.findViewById(R.id.lvRace);
		waitFor(() -> row(list, "Snow walk") != -1);
		// Each list item is a map of the race's fields, and the dates come back in the ISO form
		// that LocalDate.toString gives.
		java.util.Map<?, ?> race = (java.util.Map<?, ?>) list.getItemAtPosition(row(list, "Snow walk"));
		assertEquals(start.toString(), race.get("start_time"));
		assertEquals(start.plusDays(28).toString(), race.get("end_time"));
		// The invited ids keep the tick order, Ann then Cy, joined by a comma.
		assertEquals(String.valueOf(server.uid("ann")) + "," + server.uid("cy"), race.get("invite_user_ids"));
	}

	@Test
	public void theFormRefusesWhatTheRaceRulesForbid() throws Exception {
		// An empty Intent means no friend is prefilled in the invite line.
		PedRaceCreateActivity create = open(PedRaceCreateActivity.class, new Intent());
		View clearTitle = create.findViewById(R.id.pedRaceTitleEditButton);
		type(create, R.id.pedRaceTitleEdit, "Morning");
		// Typing a title makes the clear button visible, and clicking it hides the button again.
		assertEquals(View.VISIBLE, clearTitle.getVisibility());
		clearTitle.performClick();
		assertEquals(View.INVISIBLE, clearTitle.getVisibility());

		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// "Walk" repeated 38 times is 152 characters, long enough for the description rule to
		// refuse it.
		String longText = "Walk".repeat(38);
		// Each row breaks one rule of an otherwise valid form: a title that is empty, short
		// ("Run") or long ("Morning walks"), an end before the start, a start of today, or a
		// description that is empty or 152 characters.
		Object[][] cases = { // title, start, end, description, what the form says
				{ "", tomorrow, tomorrow, "Walk", R.string.pedracetitleempty },
				{ "Run", tomorrow, tomorrow, "Walk", R.string.pedracetitleless },
				{ "Morning walks", tomorrow, tomorrow, "Walk", R.string.pedracetitlemore },
				{ "Morning", tomorrow.plusDays(2), tomorrow, "Walk", R.string.ped_race_date_invalid },
				{ "Morning", LocalDate.now(), tomorrow, "Walk", R.string.ped_race_date_passed },
				{ "Morning", tomorrow, tomorrow, "", R.string.pedracedescriptionempty },
				{ "Morning", tomorrow, tomorrow, longText, R.string.pedracedescriptionmore } };
		// Every field is rewritten each round, so one row's bad value never carries into the next.
		for (Object[] c : cases) {
			type(create, R.id.pedRaceTitleEdit, (String) c[0]);
			pickDate(create, R.id.pedRaceStartTimeEdit, (LocalDate) c[1]);
			pickDate(create, R.id.pedRaceEndTimeEdit, (LocalDate) c[2]);
			type(create, R.id.pedRaceDiscribeEdit, (String) c[3]);
			click(create, R.string.race_create_submit);
			assertEquals(text((Integer) c[4]), ShadowToast.getTextOfLatestToast());
		}
		// Draining the looper first makes sure that no late callback finished the screen after a
		// refusal.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(create.isFinishing());
		// The stored password is used as saved; the server's race list must still be empty, since
		// every submit was refused.
		String password = TestSupport.prefs().getString("UserPassword", "");
		assertTrue(new LoveWalkApi("racer", password).fetchRaces().contains("\"count\":0"));

		// a friend's profile invites that friend; one's own profile invites nobody
		server.addUser("ann", "x", "Ann");
		// fuid carries a user id as a string, and fname the name shown in the invite line.
		Intent fromProfile = new Intent().putExtra("fuid", String.valueOf(server.uid("ann"))).putExtra("fname", "Ann");
		create = open(PedRaceCreateActivity.class, fromProfile);
		assertEquals(text(R.string.pedracefriendprime) + "Ann",
				((TextView) create.findViewById(R.id.pedRaceInviteFriendContent)).getText().toString());
		// putExtra replaces fuid in the same Intent with racer's own uid while fname stays Ann,
		// and the line then shows only the prefix.
		create = open(PedRaceCreateActivity.class, fromProfile.putExtra("fuid", String.valueOf(uid)));
		assertEquals(text(R.string.pedracefriendprime),
				((TextView) create.findViewById(R.id.pedRaceInviteFriendContent)).getText().toString());
	}
}

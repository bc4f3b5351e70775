package com.drariro.android.lovewalk.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The friends and groups screens as a user drives them: a screen the last one started, a result handed back. */
final class Screens {
	static final String TODAY = LocalDate.now().toString();

	private Screens() {
	}

	/**
	 * A clean device logged in as ann (5000 steps today) on a fresh server, with her friends bob (9000), cid (3000)
	 * and dan (7000); MainUIActivity reads the login state from the preferences as it starts.
	 */
	static StandInServer annWithFriends() throws Exception {
		TestSupport.freshDatabase();
		StandInServer server = StandInServer.start();
		TestSupport.logIn(server, "ann", "secret");
		MainUIActivity.loginState = TestSupport.prefs().getString("isLogin", null);
		server.setDay("ann", TODAY, 5000, 200, 3500);
		String[][] friends = { { "bob", "BOB", "9000" }, { "cid", "CID", "3000" }, { "dan", "DAN", "7000" } };
		for (String[] friend : friends) {
			server.addUser(friend[0], "x", friend[1]);
			server.setDay(friend[0], TODAY, Integer.parseInt(friend[2]), 0, 0);
			server.makeFriends("ann", friend[0]);
		}
		return server;
	}

	/** The phone's address book with these names and numbers, as the contacts provider serves it. */
	static void contacts(String... namesAndNumbers) {
		Contacts.rows = namesAndNumbers;
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/** The contacts provider of the device: its phone rows (contact id, name, number) in the columns asked for. */
	public static class Contacts extends ContentProvider {
		static String[] rows = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < rows.length; i += 2) {
				cursor.addRow(new Object[] { i / 2 + 1, rows[i], rows[i + 1] });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The screen started last (from `from`), created and resumed. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent last = null;
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null;) {
			last = next;
		}
		assertNotNull("no screen started", last);
		assertEquals(type.getName(), last.getComponent().getClassName());
		return Robolectric.buildActivity(type, last).setup();
	}

	/** Hands the finished child's result to the parent that started it, which resumes. */
	static void back(ActivityController<?> parent, Activity child) {
		parent.pause();
		shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		parent.resume();
	}

	/** Opens the top-right menu the parent started and picks one item. */
	static void pick(ActivityController<?> parent, Class<? extends Activity> menu, int item) {
		Activity popup = open(parent.get(), menu).get();
		popup.findViewById(item).performClick();
		back(parent, popup);
	}

	/** Picks an item of the single-choice dialog on screen. */
	static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(new View(list.getContext()), position, position);
	}

	static void clickChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		clickRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
	}

	/**
	 * Lets the app's threads run, the main looper held, until one of them posts to it: a list laid out then must
	 * find its adapter as it was last told of it, or Android stops the app.
	 */
	static void assertToldBeforeLayout(ListView list) throws InterruptedException {
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		assertEquals(list.getCount(), list.getAdapter().getCount());
	}

	/** A finger pulling the list down from its top and letting go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } };
		for (int[] move : moves) {
			list.onTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
		}
	}

	/** The values under key of the list's rows, headers and footers left out. */
	static List<Object> column(ListAdapter adapter, String key) {
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Map) {
				values.add(((Map<?, ?>) adapter.getItem(i)).get(key));
			}
		}
		return values;
	}

	/** Each group's "name", or "classname", and its children's names: "Group: A B | Other: C". */
	static String tree(ExpandableListAdapter adapter) {
		StringBuilder text = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			Map<?, ?> group = (Map<?, ?>) adapter.getGroup(g);
			text.append(g > 0 ? " | " : "").append(group.containsKey("name") ? group.get("name") : group.get("classname"))
					.append(":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				text.append(" ").append(((Map<?, ?>) adapter.getChild(g, c)).get("name"));
			}
		}
		return text.toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the latest toast, a plain one or one with its own layout. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		View view = toast.getView();
		while (!(view instanceof TextView) && view instanceof ViewGroup) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	/** Waits until the latest toast says this. */
	static void waitForToast(String text) throws Exception {
		TestSupport.waitFor(() -> text.equals(toast()));
	}
}

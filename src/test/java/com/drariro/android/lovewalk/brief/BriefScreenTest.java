package com.drariro.android.lovewalk.brief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.ped.PedBriefActivity;
import com.drariro.android.lovewalk.ui.ped.PedBriefResultActivity;
import com.drariro.android.lovewalk.ui.ped.PedDialogCupActivity;
import com.drariro.android.lovewalk.ui.ped.PedDialogRankActivity;
import com.drariro.android.lovewalk.ui.ped.PedDialogShareActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageMoveInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedScanFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedTopRightBriefActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.achartengine.GraphicalView;
import org.achartengine.b.e;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The brief screen, its chart, its menu and the trophy and rank dialogs, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BriefScreenTest {
	private static final LocalDate NOW = LocalDate.now();
	private static final String TODAY = NOW.toString(), YESTERDAY = NOW.minusDays(1).toString();
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The brief tab as MainUIActivity gives it. */
	private PedBriefActivity openBrief() {
		return Robolectric.buildActivity(PedBriefActivity.class, new Intent(app, PedBriefActivity.class)).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String string(int id) {
		return app.getString(id);
	}

	/** Today's row as a sync leaves it in the database (lvl: the active time, two seconds a unit). */
	private static void saveToday(int steps, int calorie, int distance, int lvl) {
		LoveWalkDatabase.currentUser = "walker";
		new LoveWalkDatabase().saveDayStep(TODAY, steps, calorie, distance, lvl);
	}

	/** A raw day: one 114-byte hour record (hour at 5, then twelve five-minute counts, little-endian) as hex. */
	private static String rawHour(int hour, int... counts) {
		byte[] record = new byte[114];
		record[5] = (byte) hour;
		for (int i = 0; i < counts.length; i++) {
			record[6 + 2 * i] = (byte) counts[i];
			record[7 + 2 * i] = (byte) (counts[i] >> 8);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : record) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** The bars of the chart shown: each x's value summed over the series (the day chart has three zones). */
	private static List<Integer> bars(PedBriefActivity a) {
		LinearLayout box = a.findViewById(R.id.ped_detail_container);
		List<Integer> sums = new ArrayList<>();
		for (e series : ((GraphicalView) box.getChildAt(box.getChildCount() - 1)).dataset.series) {
			for (int i = 0; i < series.ys.size(); i++) {
				if (i == sums.size()) {
					sums.add(0);
				}
				sums.set(i, sums.get(i) + series.ys.get(i).intValue());
			}
		}
		return sums;
	}

	private static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	/** Opens the brief menu and picks a row; its result goes back to the brief screen. */
	private void pickFromMenu(PedBriefActivity brief, int row) {
		brief.btnmainright(null);
		Intent menuIntent = shadowOf(brief).getNextStartedActivity();
		PedTopRightBriefActivity menu = Robolectric.buildActivity(PedTopRightBriefActivity.class, menuIntent).setup().get();
		menu.findViewById(row).performClick();
		assertTrue(menu.isFinishing());
		shadowOf(brief).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the progress ring's pixels are drawn
	public void briefShowsTodayFromDatabaseAndFillsYesterdayAndRankFromServer() throws Exception {
		TestSupport.logIn(server, "walker", "secret");
		server.addUser("runner", "pwd", "runner");
		server.makeFriends("walker", "runner");
		server.setDay("runner", TODAY, 12000, 500000, 9000);
		server.setDay("walker", YESTERDAY, 8100, 320000, 6000);
		saveToday(7200, 310000, 5400, 1800);

		PedBriefActivity brief = openBrief();
		assertEquals("7200", text(brief, R.id.txtHeaderStep));
		assertEquals("5400", text(brief, R.id.txtHeaderDistance));
		assertEquals("310", text(brief, R.id.txtHeaderCalorie));
		assertEquals("01:00:00", text(brief, R.id.txtHeaderDuration));
		assertEquals(string(R.string.level_3), text(brief, R.id.levelStr));
		TestSupport.waitFor(() -> text(brief, R.id.dataLineText).contains("8100"));
		TestSupport.waitFor(() -> text(brief, R.id.extraText).startsWith("runner"));
		assertEquals("7200", text(brief, R.id.stepsCountText));
		assertEquals(string(R.string.summary_data_line) + "8100" + string(R.string.summary_data_end_tag) + "/"
				+ string(R.string.summary_data_para_one) + "2" + string(R.string.summary_data_para_two),
				text(brief, R.id.dataLineText));
		assertEquals("runner/12000" + string(R.string.summary_data_end_tag), text(brief, R.id.extraText));
		assertEquals(string(R.string.toast_join_request_ok), ShadowToast.getTextOfLatestToast());

		// the progress ring fills the size its one measure pass gives it: 72% of it blue, from twelve o'clock
		View ring = brief.findViewById(R.id.progressbar);
		ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		ring.layout(0, 0, 200, 200);
		Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		ring.draw(new Canvas(drawn));
		assertEquals(Color.rgb(54, 192, 240), drawn.getPixel(100, 190));
	}

	@Test
	public void levelAndDurationFollowTodaysRow() throws Exception {
		TestSupport.logIn(server, "walker", "secret");
		saveToday(0, 0, 0, 0);
		org.robolectric.android.controller.ActivityController<PedBriefActivity> screen = Robolectric
				.buildActivity(PedBriefActivity.class, new Intent(app, PedBriefActivity.class)).setup();
		PedBriefActivity brief = screen.get();
		assertEquals(string(R.string.level_1), text(brief, R.id.levelStr));
		int[][] cases = { { 4999, R.string.level_2 }, { 5000, R.string.level_3 }, { 10000, R.string.level_4 },
				{ 15000, R.string.level_5 } };
		for (int[] c : cases) {
			saveToday(c[0], 0, 0, c[0] * 20);
			screen.pause().resume();
			assertEquals(String.valueOf(c[0]), text(brief, R.id.txtHeaderStep));
			assertEquals(string(c[1]), text(brief, R.id.levelStr));
		}
		// 15000 * 20 units of two seconds is over 99 hours: the duration stops there.
		assertEquals("99:59:59", text(brief, R.id.txtHeaderDuration));
	}

	@Test
	public void syncFailsWhenTheServerIsDownAndGuestsAreAskedToLogIn() throws Exception {
		TestSupport.logIn(server, "walker", "secret");
		server.stop();
		PedBriefActivity brief = openBrief();
		TestSupport.waitFor(() -> string(R.string.toast_join_request_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", text(brief, R.id.txtHeaderStep));

		// A guest (Welcome stores isLogin "no") gets the screen, but the menu's sync and scan ask for a login.
		TestSupport.prefs().edit().putString("isLogin", "no").commit();
		PedBriefActivity guest = openBrief();
		pickFromMenu(guest, R.id.topRightHighQuality);
		assertEquals(string(R.string.need_to_login), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		pickFromMenu(guest, R.id.topRightNormal);
		assertEquals(string(R.string.need_to_login), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(guest).getNextStartedActivity());

		// Before any start (no isLogin) the screen hands over to Welcome.
		TestSupport.prefs().edit().remove("isLogin").commit();
		PedBriefActivity fresh = Robolectric.buildActivity(PedBriefActivity.class, new Intent(app, PedBriefActivity.class))
				.create().get();
		assertEquals(Welcome.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fresh.isFinishing());
		server = StandInServer.start();
	}

	@Test
	public void chartShowsDayCurveWeekAndMonthAndPages() throws Exception {
		TestSupport.logIn(server, "walker", "secret");
		server.setDay("walker", TODAY, 7200, 310000, 5400);
		server.setRawDay("walker", TODAY, rawHour(8, 100, 120, 130, 150, 200, 210, 220, 230, 300, 310, 320, 330));
		server.setDay("walker", YESTERDAY, 8100, 320000, 6000);
		server.setRawDay("walker", YESTERDAY, rawHour(9, 10, 10, 10, 10, 20, 20, 20, 20, 30, 30, 30, 30));
		server.setDay("walker", NOW.minusDays(7).toString(), 5000, 1, 1);
		server.setDay("walker", NOW.minusMonths(1).withDayOfMonth(9).toString(), 6000, 1, 1);

		PedBriefActivity brief = openBrief();
		// Day: 72 bars, three an hour, each the sum of four five-minute counts; today's blob came with type=2.
		TestSupport.waitFor(() -> bars(brief).get(24) > 0);
		assertEquals(72, bars(brief).size());
		assertEquals(List.of(500, 860, 1260), bars(brief).subList(24, 27));
		assertEquals(TODAY, text(brief, R.id.dateRange));
		// Back a day: yesterday's blob is missing, so it is fetched (type=200) and drawn.
		brief.findViewById(R.id.btnPrev).performClick();
		TestSupport.waitFor(() -> YESTERDAY.equals(text(brief, R.id.dateRange)) && bars(brief).get(27) > 0);
		assertEquals(List.of(40, 80, 120), bars(brief).subList(27, 30));
		assertEquals(string(R.string.toast_op_success), ShadowToast.getTextOfLatestToast());
		// A fling to the left goes forward again; never past today.
		fling(brief.findViewById(R.id.ped_detail_container), 400, 100);
		assertEquals(TODAY, text(brief, R.id.dateRange));
		assertEquals(500, (int) bars(brief).get(24));
		brief.findViewById(R.id.btnNext).performClick();
		assertEquals(TODAY, text(brief, R.id.dateRange));

		// Week, through the mode popup: Monday to Sunday of this week.
		brief.findViewById(R.id.viewModeButton).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.popup_ped_mode_two).performClick();
		LocalDate monday = NOW.minusDays(NOW.getDayOfWeek().getValue() - 1);
		List<Integer> week = bars(brief);
		assertEquals(7, week.size());
		assertEquals(7200, (int) week.get(NOW.getDayOfWeek().getValue() - 1));
		String thisWeek = monday.toString().substring(5) + "--" + monday.plusDays(6).toString().substring(5);
		assertEquals(thisWeek, text(brief, R.id.dateRange));
		// A fling to the right goes back a week (fetched with type=82 when its Monday is missing).
		fling(brief.findViewById(R.id.ped_detail_container), 100, 400);
		TestSupport.waitFor(() -> bars(brief).get(NOW.minusDays(7).getDayOfWeek().getValue() - 1) == 5000);
		// Next comes back to this week, fetched too when no row is kept.
		TestSupport.freshDatabase();
		brief.findViewById(R.id.btnNext).performClick();
		TestSupport.waitFor(() -> thisWeek.equals(text(brief, R.id.dateRange)));

		// Month: one bar a day; the month before is fetched when missing.
		brief.findViewById(R.id.viewModeButton).performClick();
		popup.findViewById(R.id.popup_ped_mode_three).performClick();
		assertEquals(NOW.lengthOfMonth(), bars(brief).size());
		assertEquals(7200, (int) bars(brief).get(NOW.getDayOfMonth() - 1));
		assertEquals(TODAY.substring(0, 7), text(brief, R.id.dateRange));
		brief.findViewById(R.id.btnPrev).performClick();
		TestSupport.waitFor(() -> bars(brief).size() == NOW.minusMonths(1).lengthOfMonth() && bars(brief).get(8) == 6000);
		assertEquals(NOW.minusMonths(1).toString().substring(0, 7), text(brief, R.id.dateRange));
		TestSupport.freshDatabase();
		brief.findViewById(R.id.btnNext).performClick();
		TestSupport.waitFor(() -> TODAY.substring(0, 7).equals(text(brief, R.id.dateRange)));
	}

	@Test
	public void menuSyncsScansAFriendAndSharesTheScreen() throws Exception {
		TestSupport.logIn(server, "walker", "secret");
		PedBriefActivity brief = openBrief();
		TestSupport.waitFor(() -> string(R.string.toast_join_request_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", text(brief, R.id.txtHeaderStep));

		// Sync now: the shown day comes again from the server.
		server.setDay("walker", TODAY, 3300, 140000, 2500);
		ShadowToast.reset();
		pickFromMenu(brief, R.id.topRightHighQuality);
		TestSupport.waitFor(() -> string(R.string.toast_op_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3300", text(brief, R.id.txtHeaderStep));
		assertEquals("3300", text(brief, R.id.stepsCountText));

		// Scan a friend.
		pickFromMenu(brief, R.id.topRightNormal);
		assertEquals(PedScanFriendActivity.class.getName(),
				shadowOf(brief).getNextStartedActivity().getComponent().getClassName());

		// Share: a picture of the screen, shown by the result screen, then shared on the platform chosen.
		pickFromMenu(brief, R.id.topRightSmooth);
		Intent result = shadowOf(brief).getNextStartedActivity();
		assertEquals(PedBriefResultActivity.class.getName(), result.getComponent().getClassName());
		PedBriefResultActivity shot = Robolectric.buildActivity(PedBriefResultActivity.class, result).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) shot.findViewById(R.id.brief_imageView)).getDrawable()).getBitmap());
		shot.exitbutton0(null);
		Intent share = shadowOf(shot).getNextStartedActivity();
		assertEquals(string(R.string.v_ped_norecord), share.getStringExtra("text"));
		shareOnSinaWeibo(share);
	}

	/** The share dialog: pick Sina Weibo (remembered in the preferences) and share. */
	private void shareOnSinaWeibo(Intent share) throws Exception {
		assertEquals(PedDialogShareActivity.class.getName(), share.getComponent().getClassName());
		PedDialogShareActivity dialog = Robolectric.buildActivity(PedDialogShareActivity.class, share).setup().get();
		dialog.findViewById(R.id.sinaweibo).performClick();
		assertTrue(TestSupport.prefs().getBoolean("share_sinaweibo", false));
		ShadowLog.clear();
		dialog.exitbutton0(null);
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("ShareCallback").stream()
				.anyMatch(log -> log.msg.equals("share complete")));
		assertTrue(dialog.isFinishing());
		TestSupport.prefs().edit().remove("share_sinaweibo").commit();
	}

	@Test
	public void trophyAndRankDialogsOpenFromTheirMessagesAndShare() throws Exception {
		TestSupport.logIn(server, "walker", "secret");
		LoveWalkDatabase.currentUser = "walker";
		LoveWalkDatabase db = new LoveWalkDatabase();
		db.saveDayStep(YESTERDAY, 12500, 480000, 9100, 90);
		String now = TODAY + " 08:00:00";

		// The trophy message (MoveMsgReceiver's notification) shows yesterday's totals.
		Intent cupMessage = new Intent(app, PedMessageMoveInfoActivity.class).putExtra("title", "您获得运动奖杯啦")
				.putExtra("datetime", now).putExtra("content", "trophy").putExtra("msgid", "1");
		PedMessageMoveInfoActivity info = Robolectric.buildActivity(PedMessageMoveInfoActivity.class, cupMessage).setup().get();
		Intent cupIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		PedDialogCupActivity cup = Robolectric.buildActivity(PedDialogCupActivity.class, cupIntent).setup().get();
		assertEquals("12500", text(cup, R.id.txtStep));
		assertEquals("9100", text(cup, R.id.txtDistance));
		assertEquals("480.0", text(cup, R.id.txtCalories));
		assertEquals("00:06:00", text(cup, R.id.txtTime));
		cup.exitbutton0(null);
		Intent share = shadowOf(cup).getNextStartedActivity();
		assertTrue(share.getStringExtra("text").contains(string(R.string.PedStep) + ": 12500"));
		assertTrue(cup.isFinishing());
		shareOnSinaWeibo(share);

		// The rank message opens the rank dialog when the user is in a top three (here first yesterday, as the message
		// sync fetches it): friends' and all users' top three.
		server.setDay("walker", YESTERDAY, 12500, 480000, 9100);
		new LoveWalkApi("walker", TestSupport.prefs().getString("UserPassword", null)).fetchMyDayRank(1, 0);
		db.saveFriendRank("0", "walker", "runner", "7", "15000", TODAY, "0");
		db.saveFriendRank("0", "walker", "walker", "8", "12500", TODAY, "0");
		db.saveAllRank("0", "champion", "30000", "9", TODAY);
		Intent rankMessage = new Intent(app, PedMessageMoveInfoActivity.class).putExtra("title", "昨日运动总结时间")
				.putExtra("datetime", now).putExtra("content", "summary").putExtra("msgid", "2");
		info = Robolectric.buildActivity(PedMessageMoveInfoActivity.class, rankMessage).setup().get();
		PedDialogRankActivity rank = Robolectric
				.buildActivity(PedDialogRankActivity.class, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("runner", text(rank, R.id.ped_rank_01_name));
		assertEquals("15000步", text(rank, R.id.ped_rank_01_steps));
		assertEquals("walker", text(rank, R.id.ped_rank_02_name));
		assertEquals("", text(rank, R.id.ped_rank_03_name));
		assertEquals("champion", text(rank, R.id.ped_rank_04_name));
		rank.exitbutton1(null);
		assertTrue(rank.isFinishing());
	}
}

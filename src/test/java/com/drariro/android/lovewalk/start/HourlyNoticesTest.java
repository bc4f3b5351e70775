/*
 * Robolectric tests for the repeating alarm that MainUIActivity schedules and for the notices
 * raised when its PendingIntent fires. alarm opens the main screen, takes the scheduled operation
 * and checks that it repeats every minute. Each test then sets day data or gifts on the server,
 * moves the local clock with at, and sends the alarm by hand; notice waits for a notification with
 * a given title. at changes the default time zone, and restoreTimeZone puts it back after every
 * test.
 */
package com.drariro.android.lovewalk.start;

import static com.drariro.android.lovewalk.TestSupport.logIn;
import static com.drariro.android.lovewalk.TestSupport.prefs;
import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageMoveInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedPublicNoticeActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The minute alarm's receiver raises the hour's notices from what the server holds. */
public class HourlyNoticesTest extends ScreenTest {
	/**
	 * Captured when the test instance is built, before any call to at, so restoreTimeZone can put
	 * back the original zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	/** The alarm the main screen sets for MoveMsgReceiver. */
	private PendingIntent alarm() throws Exception {
		open(MainUIActivity.class);
		PendingIntent alarm = shadowOf(alarms).peekNextScheduledAlarm().operation;
		// The alarm repeats every 60000 ms, which is once a minute.
		assertEquals(60000L, shadowOf(alarms).getNextScheduledAlarm().interval);
		return alarm;
	}

	/** Makes the local time now this hour and minute (the clock stays, the time zone moves); returns the local date. */
	private static LocalDate at(int hour, int minute) {
		ZonedDateTime utc = ZonedDateTime.now(ZoneOffset.UTC);
		// The minutes between the wanted local time and UTC now, folded into -720..719. Example:
		// for 17:30 when UTC is 23:00, 1050 - 1380 + 720 = 390, floorMod keeps 390, and 390 - 720
		// = -330, so the zone becomes UTC-05:30.
		int offset = Math.floorMod(hour * 60 + minute - utc.getHour() * 60 - utc.getMinute() + 720, 1440) - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
		// The date is read after the zone moves, so it is the local date at the chosen time.
		return LocalDate.now();
	}

	/** Waits for the notice with this title (each notice's id is the second it came in). */
	private Notification notice(String title) throws Exception {
		// A one-element array, because the lambda can only capture effectively final variables.
		Notification[] found = new Notification[1];
		waitFor(() -> {
			for (Notification n : shadowOf(notices).getAllNotifications()) {
				// Every notification is scanned on each check, and the last one with a matching
				// title is kept.
				found[0] = title.equals(shadowOf(n).getContentTitle().toString()) ? n : found[0];
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static Intent opened(Notification notice) {
		// The notice's content intent is a PendingIntent, and its saved Intent names the screen a
		// tap opens.
		return shadowOf(notice.contentIntent).getSavedIntent();
	}

	private static String text(Notification notice) {
		return shadowOf(notice).getContentText().toString();
	}

	@Test
	public void daysStepsBringTheSummaryTheEveningReminderAndTheMedal() throws Exception {
		logIn(server, "walker", "secret1");
		PendingIntent alarm = alarm();
		// At 17:30 the summary reports yesterday, so the day is set one day before the local date.
		server.setDay("walker", at(17, 30).minusDays(1).toString(), 12000, 480000, 8400);
		alarm.send();
		Notification summary = notice("昨日运动总结时间");
		assertTrue(text(summary), text(summary).startsWith("您昨日运动12000步"));
		assertEquals(PedMessageMoveInfoActivity.class.getName(), opened(summary).getComponent().getClassName());
		// The message screen receives index "1"; opening it marks the message read, which lowers
		// the unread count by one.
		assertEquals("1", opened(summary).getStringExtra("index"));
		int unread = new LoveWalkDatabase().countUnreadMessages();
		Robolectric.buildActivity(PedMessageMoveInfoActivity.class, opened(summary)).setup();
		assertEquals(unread - 1, new LoveWalkDatabase().countUnreadMessages());

		// At 18:30 the evening reminder reports today's steps, so today's date is used.
		server.setDay("walker", at(18, 30).toString(), 3000, 120000, 2100);
		alarm.send();
		Notification evening = notice("晚间运动提醒时间到啦");
		assertTrue(text(evening), text(evening).startsWith("您今日运动3000步"));

		// At 13:10 a 12000-step day yesterday raises the medal notice and sets is12setup to 1.
		server.setDay("walker", at(13, 10).minusDays(1).toString(), 12000, 480000, 8400);
		alarm.send();
		notice("您获得运动奖杯啦");
		assertEquals(1, prefs().getInt("is12setup", 0));
	}

	@Test
	public void theServersGiftsBringTheRedPacketAndThePublicNotice() throws Exception {
		logIn(server, "runner", "secret1");
		// Gift 1 carries "gift-7", which the 11:00 notice passes to the race screen as its url
		// extra.
		server.setGift(1, "gift-7", "Red packets at noon");
		PendingIntent alarm = alarm();
		LocalDate today = at(11, 0);
		server.setDay("runner", today.minusDays(1).toString(), 3500, 140000, 2450);
		alarm.send();
		Intent race = opened(notice("爸比，我们去哪儿？去乐步抢红包嘞！"));
		assertEquals(PedRaceCenterActivity.class.getName(), race.getComponent().getClassName());
		assertTrue(race.getBooleanExtra("isinvited", false));
		assertTrue(race.getBooleanExtra("isgift", false));
		assertEquals("gift-7", race.getStringExtra("url"));
		// The database then records gift slot 1 for this date and user with the value 1.
		assertEquals(1, new LoveWalkDatabase().getGiftExist(today.toString(), "runner", 1));

		// Gift 2 at 14:40 opens PedPublicNoticeActivity, and its url gains user and the md5 of the
		// password as query parameters.
		server.setGift(2, "http://www.app.example/notice/3", "Red packets at three");
		at(14, 40);
		alarm.send();
		Intent notice = opened(notice("一大波红包向你靠近"));
		assertEquals(PedPublicNoticeActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("http://www.app.example/notice/3?user=runner&pwd=" + ModifyPwdActivity.md5("secret1"),
				notice.getStringExtra("url"));
	}

	@Test
	public void noGiftIsRememberedQuietlyAndAGuestGetsNoAlarm() throws Exception {
		logIn(server, "quiet", "secret1");
		PendingIntent alarm = alarm();
		String today = at(11, 0).toString();
		alarm.send();
		// With no gift on the server, slot 1 is still recorded for today, with the value 2, and no
		// notification is raised.
		waitFor(() -> new LoveWalkDatabase().getGiftExist(today, "quiet", 1) == 2);
		assertEquals(0, shadowOf(notices).size());

		// A guest (isLogin "no") gets no alarm; the earlier alarm is cancelled first, so the null
		// check only sees what this open would schedule.
		prefs().edit().putString("isLogin", "no").commit();
		alarms.cancel(alarm);
		open(MainUIActivity.class);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}

package com.drariro.android.lovewalk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoveWalkDatabaseTest {

	private LoveWalkDatabase db;

	@Before
	public void cleanStore() {
		db = new LoveWalkDatabase();
		db.clearAllTables();
		LoveWalkDatabase.currentUser = "alice";
	}

	@Test
	public void dayStepsAreStoredReadBackAndQueuedForUpload() {
		db.saveDayStep("2026-12-01", 8000, 320000, 5600, 3);
		db.saveDayStep("2026-12-01", 8200, 328000, 5740, 3);
		assertEquals(Arrays.asList("8200,328,5740,3"), db.getDaySteps("alice", RuntimeEnvironment.getApplication(), "2026-12-01"));
		assertEquals(8200, db.getDayStep("alice", null, "2026-12-01"));

		String pending = db.getPendingDayUpload();
		assertEquals("&step=8200&calorie=328000&distance=5740&time=2026-12-01", pending.substring(pending.indexOf('&')));
		db.updateDayType(Integer.parseInt(pending.substring(2, pending.indexOf('&'))));
		assertNull(db.getPendingDayUpload());
	}

	@Test
	public void messagesAreStoredOnceAndReadBackUnread() {
		MessageRecord request = new MessageRecord();
		request.msgId = 5;
		request.msgTime = "2026-12-01 08:00:00";
		request.msgType = 1;
		request.fromId = 12;
		request.nickname = "bob";
		request.toId = 34;
		request.toMsg = "hello";
		db.saveMessage(request);
		db.saveMessage(request);

		ArrayList stored = db.getMessagesByTypeAll(1);
		assertEquals(1, stored.size());
		MessageRecord read = (MessageRecord) stored.get(0);
		assertEquals(5, read.msgId);
		assertEquals("2026-12-01 08:00:00", read.msgTime);
		assertEquals(12, read.fromId);
		assertEquals("bob", read.nickname);
		assertEquals("hello", read.toMsg);
		assertEquals(1, read.isRead);
		assertEquals(1, db.countUnreadMessages());
	}
}

/*
 * Static helpers for Robolectric tests that drive the app against a StandInServer. waitFor
 * advances the main looper and real time in turns, freshDatabase clears rows left on disk, and
 * logIn writes the preferences the app reads when it starts. A test usually calls freshDatabase,
 * then logIn, then opens a screen and waits on its views.
 */
package com.drariro.android.lovewalk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** What the job tests share: waiting for the app's threads, and a login as the app stores one. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Lets the main looper and the app's threads run until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give the ten-second limit; the condition is checked after each idle
		// and before the real sleep.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			// Real time lets the app's own background threads run between idles.
			Thread.sleep(50);
		}
		fail("timed out waiting for the app");
	}

	/**
	 * Empties every table of the app's database, as a new install has it: the database lives at a fixed path,
	 * so its rows outlast each test and each run.
	 */
	public static void freshDatabase() {
		new LoveWalkDatabase(); // as the app opens it: the constructor makes the databases folder first
		SQLiteDatabase db = LoveWalkDatabase.openDatabase();
		// Only rows are deleted, so the schema stays; the sqlite_ tables and android_metadata are
		// skipped.
		try (Cursor tables = db.rawQuery("select name from sqlite_master where type='table' and name not like 'sqlite_%' and name != 'android_metadata'", null)) {
			while (tables.moveToNext()) {
				db.execSQL("delete from " + tables.getString(0));
			}
		}
	}

	/** The app's preferences file. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.drariro.android.lovewalk_preferences", 0);
	}

	/**
	 * Registers the account on the server stand-in and stores its login as LoginHandler does after a login;
	 * returns its uid.
	 */
	public static int logIn(StandInServer server, String account, String password) {
		// Both the server and the preferences hold the md5, not the password itself.
		String md5 = ModifyPwdActivity.md5(password);
		int uid = server.addUser(account, md5, account);
		// commit writes at once, so the activity built next sees the login.
		prefs().edit().putString("UserName", account).putString("UserPassword", md5)
				.putString("UserUid", String.valueOf(uid)).putString("UserNickname", account).putInt("DeviceType", 1)
				.putString("First", "2").putString("isLogin", "yes").commit();
		return uid;
	}
}

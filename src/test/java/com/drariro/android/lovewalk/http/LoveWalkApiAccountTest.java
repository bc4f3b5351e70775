package com.drariro.android.lovewalk.http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** An account made with reg=1 logs in (type=130); a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoveWalkApiAccountTest {
	private static final String PASSWORD = "e10adc3949ba59abbe56e057f20f883e"; // md5 hex, as the screens send it
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
		String[] registered = new LoveWalkApi("walker01", PASSWORD).registerUser("Walker");
		assertEquals("9", registered[0]);

		String[] login = new LoveWalkApi("walker01", PASSWORD).fetchUserInfo();
		assertEquals("9", login[0]);
		assertEquals(registered[1], login[1]);
		assertEquals("Walker", login[2]);

		String[] refused = new LoveWalkApi("walker01", "00000000000000000000000000000000").fetchUserInfo();
		assertEquals("-2", refused[0]);
	}
}

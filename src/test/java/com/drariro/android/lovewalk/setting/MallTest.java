/*
 * Drives the settings tab to the mall screen as a logged-in user, checks the product rows its list
 * shows, and checks that a row's button asks the system to view that product's web page. Each test
 * gets a fresh database, a login and a running server, which is stopped afterwards.
 */
package com.drariro.android.lovewalk.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.setting.MallActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The mall lists its products and opens a product's page. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret1");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theMallListsItsProductsAndOpensOne() throws Exception {
		SettingInfoActivity settings = Screens.openSettings();
		settings.findViewById(R.id.btnMall).performClick();
		MallActivity mall = Screens.next(settings, MallActivity.class);
		ListView list = (ListView) mall.findViewById(R.id.mall_list);
		// The list creates no rows until it is laid out; populateItems makes the shadow build them
		// so that getChildCount counts all four.
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		// Index 2 is the third product row, and its title, hint and image are read from that row's
		// own views.
		View flame = list.getChildAt(2);
		assertEquals("Flame", ((TextView) flame.findViewById(R.id.product_item_title)).getText().toString());
		assertEquals("Bluetooth LE bracelet", ((TextView) flame.findViewById(R.id.product_item_hint)).getText().toString());
		// getCreatedFromResId shows that the image came from the mall_flame resource, not merely
		// that some drawable is set.
		assertEquals(R.drawable.mall_flame, shadowOf(((ImageView) flame.findViewById(R.id.product_item_image))
				.getDrawable()).getCreatedFromResId());

		flame.findViewById(R.id.product_item_button).performClick();
		// The button's Intent is only recorded, not run, so its action and address can be read
		// back here.
		Intent page = shadowOf(mall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.app-vendor.example/mall/flame", page.getDataString());
	}
}

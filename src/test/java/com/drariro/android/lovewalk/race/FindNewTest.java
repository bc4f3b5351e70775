/*
 * Checks the find-new tab. Its badge counts the unread welcome letters, and each entry row starts
 * its own screen. A letter read through the messages' banner lowers the count when the tab
 * resumes, and without a login only the first three entries open while the others toast a hint.
 * The entries are driven from one shared table so both tests cover the same rows.
 */
package com.drariro.android.lovewalk.race;

import static com.drariro.android.lovewalk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.ui.ped.PedClubActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendActivity;
import com.drariro.android.lovewalk.ui.ped.PedFriendInviteActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageMoveInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageSortActivity;
import com.drariro.android.lovewalk.ui.ped.PedMyGroupActivity;
import com.drariro.android.lovewalk.ui.ped.PedRecommendActivity;
import com.drariro.android.lovewalk.ui.ped.PedWorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The find-new tab's unread count and its entries. */
@RunWith(RobolectricTestRunner.class)
public class FindNewTest extends RaceScreens {
	/** Each entry's row and the screen it opens; the last four only for one who is logged in. */
	private static final Object[][] ENTRIES = { { R.id.NewFriends, PedFriendInviteActivity.class },
			{ R.id.NewRecommend, PedRecommendActivity.class }, { R.id.NewComment, PedMessageSortActivity.class },
			{ R.id.NewFabulous, PedClubActivity.class }, { R.id.NewMessage, PedWorldActivity.class },
			{ R.id.lovegroup, PedFriendActivity.class }, { R.id.mygroup, PedMyGroupActivity.class } };

	/**
	 * Pops the next intent the activity started and returns its class name, or null when nothing
	 * was started. Because each call consumes the intent, a later check sees only newer starts.
	 */
	private static String started(PedFindNewActivity find) {
		android.content.Intent next = shadowOf(find).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void findNewTabCountsUnreadMessagesAndOpensItsEntries() throws Exception {
		ActivityController<PedFindNewActivity> controller = Robolectric.buildActivity(PedFindNewActivity.class,
				tab("tab3")).setup();
		PedFindNewActivity find = controller.get();
		TextView badge = find.findViewById(R.id.FindNewCountBadge);
		// the main screen gave a new login its four welcome letters, unread
		waitFor(() -> badge.getText().toString().equals(text(R.string.pedfindall) + "(4)"));
		// Clicking the entries in turn works because started() takes each intent off the queue;
		// otherwise a missing start would be hidden by an older one.
		for (Object[] entry : ENTRIES) {
			find.findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(), started(find));
		}

		// a letter read from the messages' banner is counted no more when the tab shows again
		find.findViewById(R.id.NewComment).performClick();
		PedMessageSortActivity sort = follow(find, PedMessageSortActivity.class);
		ViewPager banner = sort.findViewById(R.id.vp_lovewalk_proMessageSort_banner);
		// Page 2 is the third letter. Clicking the first child of the pager's third child opens
		// it.
		banner.setCurrentItem(2);
		((ViewGroup) banner.getChildAt(2)).getChildAt(0).performClick();
		PedMessageMoveInfoActivity letter = follow(sort, PedMessageMoveInfoActivity.class);
		assertEquals("走路姿势决定寿命长短", // the third letter, as the banner's title says
				((TextView) letter.findViewById(R.id.TextView_lovewalk_messageinfoTitle)).getText().toString());
		// The banner's title matches the opened letter, so the page index and the child index
		// point at the same letter.
		assertEquals("走路姿势决定寿命长短",
				((TextView) sort.findViewById(R.id.tv_lovewalk_promessagesort_bannerTitle)).getText().toString());
		// Pausing and resuming makes the tab count again, and the one read letter takes it from 4
		// to 3.
		controller.pause().resume();
		waitFor(() -> badge.getText().toString().equals(text(R.string.pedfindall) + "(3)"));
	}

	@Test
	public void withoutALoginOnlyTheOpenEntriesOpen() throws Exception {
		TestSupport.prefs().edit().putString("isLogin", "no").commit();
		PedFindNewActivity find = open(PedFindNewActivity.class, tab("tab3"));
		for (Object[] entry : ENTRIES) {
			ShadowToast.reset();
			find.findViewById((Integer) entry[0]).performClick();
			// Entries are compared by reference to the first three rows of ENTRIES. Invites,
			// recommendations and comments open without a login; the other four must start nothing
			// and toast hint_login.
			boolean open = entry == ENTRIES[0] || entry == ENTRIES[1] || entry == ENTRIES[2];
			assertEquals(open ? ((Class<?>) entry[1]).getName() : null, started(find));
			assertEquals(open ? null : text(R.string.hint_login), ShadowToast.getTextOfLatestToast());
		}
	}
}

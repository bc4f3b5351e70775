package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drariro.android.lovewalk.ui.setting.ModifyPwdActivity;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/**
 * Stand-in for the Android host that starts the app: run by the README's start command. It resolves the launcher
 * from the manifest, starts the server stand-in, creates the launcher activity as Android would, lets its looper run
 * (the splash), follows the activities it starts, then prints the text of the screen it reaches and writes
 * target/screen.png. With -Dstart.login=name:password it first registers that account on the server stand-in and
 * stores it as the app's login, so the start reaches the main screen. Robolectric runs no tabs: when the screen is a
 * TabActivity, this host starts the current tab's activity from its content Intent, as TabHost would, and shows it in
 * the screen's tab content area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String login = System.getProperty("start.login", "");
			if (login.contains(":")) {
				String name = login.substring(0, login.indexOf(':'));
				String password = ModifyPwdActivity.md5(login.substring(login.indexOf(':') + 1));
				server.addUser(name, password, name);
				app.getSharedPreferences("com.drariro.android.lovewalk_preferences", 0).edit()
						.putString("UserName", name).putString("UserPassword", password).putString("isLogin", "yes")
						.commit();
			}
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
			// Only the first activity that answers MAIN/LAUNCHER is started, and a manifest with
			// none makes get(0) throw; Android's launcher instead shows an icon for each such
			// activity and starts the one tapped.
			launch.setClassName(app, launchers.get(0).activityInfo.name);
			Activity screen = follow(run(launch));
			System.out.println("Screen: " + screen.getClass().getName());
			View root = screen.getWindow().getDecorView();
			print(root);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			root.draw(canvas);
			if (screen instanceof TabActivity) {
				Activity tab = follow(run(shadowOf(shadowOf(((TabActivity) screen).getTabHost()).getCurrentTabSpec())
						.getContentAsIntent()));
				System.out.println("Tab: " + tab.getClass().getName());
				View tabRoot = tab.getWindow().getDecorView();
				print(tabRoot);
				View content = screen.findViewById(android.R.id.tabcontent);
				tabRoot.measure(MeasureSpec.makeMeasureSpec(content.getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(content.getHeight(), MeasureSpec.EXACTLY));
				tabRoot.layout(0, 0, content.getWidth(), content.getHeight());
				int[] at = new int[2];
				content.getLocationInWindow(at);
				canvas.translate(at[0], at[1]);
				tabRoot.draw(canvas);
			}
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/screen.png");
		} finally {
			server.stop();
		}
	}

	private static Activity run(Intent intent) throws ClassNotFoundException {
		System.out.println("Started: " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Follows the activities that the screen starts, one after another; returns the last. */
	private static Activity follow(Activity screen) throws Exception {
		for (Intent next = waitForNext(screen); next != null; next = waitForNext(screen)) {
			screen = run(next);
		}
		return screen;
	}

	/** Lets the screen's looper and threads run for up to ten seconds; returns the activity it starts, if any. */
	private static Intent waitForNext(Activity screen) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(app).getNextStartedActivity();
			// An Intent that names no component is taken off Robolectric's queue and dropped here,
			// so a screen started by action alone is not followed; Android would resolve such an
			// Intent to a matching activity and start it.
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

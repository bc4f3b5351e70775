/*
 * Runs the race-center screen: a two-page banner pager with dot indicators, a public notice view,
 * and buttons that open race, bonus and creation screens only when MainUIActivity.loginState is
 * "yes". The banner pages start with bundled ad drawables and are replaced by poster images
 * already cached under imageDir, using the poster rows kept in LoveWalkDatabase. Each resume
 * refreshes the notice, starts a PedRaceCenterLoadThread and schedules a PedRaceCenterTicker every
 * three seconds. Pause and stop shut that scheduler down. parsePosters saves fetched rows with
 * today's date, reloads all posters and starts a PedRaceCenterImageLoader. downloadImage writes
 * files to the same paths that hasCachedImage and updateBannerImages read.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.HttpUtils;
import com.drariro.android.lovewalk.popwindow.GiftDialogActivity;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedRaceCenterActivity extends Activity {

	String userName;
	String userPassword;
	List races;
	List<Map<String, String>> bannerItems;

	ViewPager viewPager;
	List bannerViews;
	List<ImageView> dotViews;
	int targetPage;
	private PedRaceCenterPagerAdapter bannerAdapter;
	/**
	 * Holds one map per banner page, with an "img" Drawable and a "url". It always has two
	 * entries, matched by index to bannerViews and dotViews.
	 */
	ArrayList<Map<String, Object>> bannerData;
	/**
	 * Replaced with a new executor on every onResume and shut down in onPause and onStop.
	 */
	ScheduledExecutorService scheduler;
	int currentPage = 0;
	boolean[] pageLoaded = new boolean[3];
	boolean scrollPaused;
	private String today;
	private SimpleDateFormat dateFormat;
	private String imageDir;
	private PublicNoticeView tv_notice;
	Handler pageHandler = new RaceCenterPageHandler(this);
	final Handler updateHandler = new RaceCenterHandler(this);
	View.OnTouchListener touchListener = new PedRaceCenterTouchListener(this);
	private OnPageChangeListener pageChangeListener = new PedRaceCenterPageListener(
			this);
	View.OnClickListener clickListener = new PedRaceCenterItemClickListener(this);

	/**
	 * A null or unparsable reply leaves bannerItems unchanged and starts no loader. Otherwise the
	 * first six strings of each row are saved with today's date. bannerItems is then reloaded from
	 * the database even when result is not "yes", so posters stored earlier still have their
	 * images loaded.
	 */
	void parsePosters(String json) {
		races.clear();
		LoveWalkDatabase db = new LoveWalkDatabase();
		if (json != null) {
			JSONObject object = null;
			try {
				object = (JSONObject) new JSONTokener(json).nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (object != null) {
				try {
					if (object.getString("result").equals("yes")) {
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONArray subArray = array.getJSONArray(i);
							db.savePoster(subArray.getString(0),
									subArray.getString(1), subArray.getString(2),
									subArray.getString(3), subArray.getString(4),
									subArray.getString(5), today);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				bannerItems = db.getPosters();
				if (bannerItems != null) {
					try {
						PedRaceCenterImageLoader thread = new PedRaceCenterImageLoader(
								this, 1, 0);
						thread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns true only for an HTTP 200 whose body is fully copied to imageDir + fileName +
	 * ".png". A non-200 status returns false without opening the file. An error while copying
	 * returns false after finally has closed both streams. Errors from the request or from closing
	 * are logged under NetUtils and also give false.
	 */
	final boolean downloadImage(String fileName, String urlString) {
		boolean result = false;
		InputStream inputStream = null;
		FileOutputStream stream = null;
		try {
			HttpClient client = HttpUtils.createHttpClient();
			HttpGet httpGet = new HttpGet(urlString + "");
			HttpResponse response = client.execute(httpGet);
			int reponseCode = response.getStatusLine().getStatusCode();
			if (reponseCode == HttpStatus.SC_OK) {
				try {
					HttpEntity entity = response.getEntity();
					inputStream = entity.getContent();
					String imagePath = imageDir + fileName + ".png";
					stream = new FileOutputStream(imagePath);
					int len = 0;
					byte[] bytes = new byte[1024];
					// read returns -1 at the end of the stream, which ends the loop. Each pass
					// writes only the len bytes just read.
					while ((len = inputStream.read(bytes)) > 0) {
						stream.write(bytes, 0, len);
					}
				} catch (Exception e) {
					// a failed transfer reports false without logging
					return result;
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					if (stream != null) {
						stream.close();
					}
				}
				result = true;
			}
		} catch (Exception e) {
			Log.d("NetUtils", e.toString());
		}
		return result;
	}

	private View createBannerImage(int index) {
		ImageView view = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(lp);
		// The view's id equals its page index, 0 or 1.
		view.setId(index);
		return view;
	}

	private void loadUserCredentials() {
		if (userName == null) {
			SharedPreferences preference = this.getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = preference.getString("UserName", null);
			userPassword = preference.getString("UserPassword", null);
		}
	}

	/**
	 * Uses the same path pattern as downloadImage, so any file written there counts as cached.
	 */
	boolean hasCachedImage(String fileName) {
		File file = new File(imageDir + fileName + ".png");
		return file.exists();
	}

	/**
	 * The order matters here. imageDir is set before ensureImageDir and initBannerData, which look
	 * for cached files. bannerData is filled before the pager adapter is created.
	 */
	private void initViews() {
		races = new ArrayList();
		bannerItems = new ArrayList();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		today = dateFormat.format(Calendar.getInstance().getTime());
		imageDir = getFilesDir().toString() + "NetImg/";
		ensureImageDir();
		loadUserCredentials();
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		bannerData = new ArrayList();
		initBannerData();
		bannerViews = new ArrayList();
		// Creates exactly two pages, matching the two entries in bannerData and the two dot views.
		for (int index = 0; index < 2; index++) {
			View view = createBannerImage(index);
			bannerViews.add(view);
		}
		bannerAdapter = new PedRaceCenterPagerAdapter(this, bannerViews);
		viewPager.setOffscreenPageLimit(2);
		dotViews = new ArrayList();
		dotViews.add(this.findViewById(R.id.v_dot0));
		dotViews.add(this.findViewById(R.id.v_dot1));
		Display display = getWindowManager().getDefaultDisplay();
		int mScreenWidth;
		// getSize exists from API level 13; older versions fall back to getWidth.
		if (android.os.Build.VERSION.SDK_INT >= 13) {
			Point outSize = new Point();
			display.getSize(outSize);
			mScreenWidth = outSize.x;
			int mScreenHeight = outSize.y;
		} else {
			mScreenWidth = display.getWidth();
			@SuppressWarnings("deprecation")
			int mScreenHeight = display.getHeight();
		}
		// Banner keeps the 507x286 aspect ratio of the ad images
		LinearLayout body = (LinearLayout) findViewById(R.id.hv_banner);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				mScreenWidth, (int) (((float) mScreenWidth) / 507.0 * 286.0));
		linearParams.width = mScreenWidth;
		// The constructor's height is overwritten here: width/507*286 truncated, plus 30 px. A
		// 1080 px screen gives 609, then 639.
		linearParams.height = (int) (((float) mScreenWidth) / 507.0 * 286.0) + 30;
		body.setLayoutParams(linearParams);
		scrollPaused = false;
		viewPager.setAdapter(bannerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Setting the adapter does not report the first page, so the listener is called for page 0
		// directly.
		pageChangeListener.onPageSelected(0);
		viewPager.setFocusable(true);
		viewPager.setClickable(true);
		tv_notice = (PublicNoticeView) this
				.findViewById(R.id.public_notice_view);
	}

	/**
	 * Applies the same replacement as initBannerData, but from bannerItems. For the first
	 * min(posters, 2) entries, a cached image replaces that page's drawable and url, and an
	 * uncached poster leaves the page as it was. With three posters, only indexes 0 and 1 are
	 * checked. The views change only when setBannerImage is called for that index.
	 */
	final void updateBannerImages() {
		for (int i = 0; i < Math.min(bannerItems.size(), bannerData.size()); i++) {
			Map itemMap = (Map) bannerItems.get(i);
			String fileName = (String) itemMap.get("imgid");
			String imagePath = imageDir + fileName + ".png";
			if (hasCachedImage(fileName)) {
				Drawable drawable = Drawable.createFromPath(imagePath);
				Map map = new HashMap();
				map.put("img", drawable);
				map.put("url", ((Map) bannerItems.get(i)).get("weburl"));
				bannerData.set(i, map);
			}
		}
	}

	private void showLoginRequiredToast() {
		Toast toast = Toast.makeText(PedRaceCenterActivity.this,
				R.string.msg_should_login, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The bundled ad and ad_2 drawables, each with an empty url, fill both pages first. This way
	 * every page has an image even with no database rows or cached files.
	 */
	private void initBannerData() {
		Map map0 = new HashMap();
		map0.put("img", this.getResources().getDrawable(R.drawable.ad));
		map0.put("url", "");
		bannerData.add(map0);
		Map map1 = new HashMap();
		map1.put("img", this.getResources().getDrawable(R.drawable.ad_2));
		map1.put("url", "");
		bannerData.add(map1);
		LoveWalkDatabase db = new LoveWalkDatabase();
		ArrayList arrayList = db.getPosters();
		if (arrayList != null) {
			for (int i = 0; i < Math.min(arrayList.size(), bannerData.size()); i++) {
				String fileName = (String) ((Map) arrayList.get(i)).get("imgid");
				String imagePath = imageDir + fileName + ".png";
				if (hasCachedImage(fileName)) {
					Drawable drawable = Drawable.createFromPath(imagePath);
					Map map = new HashMap();
					map.put("img", drawable);
					map.put("url", ((Map) arrayList.get(i)).get("weburl"));
					bannerData.set(i, map);
				}
			}
		}
	}

	/**
	 * mkdir creates only the last directory level, and its result is not checked.
	 */
	private void ensureImageDir() {
		File dir = new File(imageDir);
		if (!dir.exists())
			dir.mkdir();
	}

	public void refreshPosters() {
		PedRaceCenterLoadThread thread = new PedRaceCenterLoadThread(this);
		thread.start();
	}

	/**
	 * index must be 0 or 1. The view shows whatever drawable bannerData holds at that moment.
	 */
	public void setBannerImage(int index) {
		((ImageView) bannerViews.get(index)).setImageDrawable((Drawable) (((Map) bannerData
				.get(index)).get("img")));
	}

	public void createRace(View v) {
		// Every launcher below uses this same login check and otherwise shows the centered login
		// toast.
		if (MainUIActivity.loginState.equals("yes")) {
			Intent intent = new Intent(this, PedRaceCreateActivity.class);
			startActivity(intent);
		} else {
			showLoginRequiredToast();
		}
	}

	public void getBonus(View v) {
		if (MainUIActivity.loginState.equals("yes")) {
			// The credentials go into the query string, and PedPublicNoticeActivity receives the
			// page through the "url" extra.
			String url = "http://www.race-portal.example/Red/challenge.php?user="
					+ userName + "&pwd=" + userPassword;
			Intent intent = new Intent(PedRaceCenterActivity.this,
					PedPublicNoticeActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else {
			showLoginRequiredToast();
		}
	}

	public void getBonusRecord(View v) {
		if (MainUIActivity.loginState.equals("yes")) {
			String url = "http://www.race-portal.example/draw.php?user=" + userName
					+ "&pwd=" + userPassword;
			Intent intent = new Intent(PedRaceCenterActivity.this,
					PedPublicNoticeActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else {
			showLoginRequiredToast();
		}
	}

	public void getMoreRace(View v) {
		if (MainUIActivity.loginState.equals("yes")) {
			startActivity(new Intent(this, PedRaceActivity.class));
		} else {
			showLoginRequiredToast();
		}
	}

	public void getMyRace(View v) {
		if (MainUIActivity.loginState.equals("yes")) {
			startActivity(new Intent(this, PedRaceOfMyActivity.class));
		} else {
			showLoginRequiredToast();
		}
	}

	public void joinSingleRace(View v) {
		if (MainUIActivity.loginState.equals("yes")) {
			Intent intent = new Intent(PedRaceCenterActivity.this,
					PedPublicNoticeActivity.class);
			intent.putExtra("url",
					"http://www.race-portal.example/events1/events_person.php?user="
							+ userName + "&pwd=" + userPassword + "&phone="
							+ "android");
			startActivity(intent);
		} else {
			showLoginRequiredToast();
		}
	}

	public void joinTeamRace(View v) {
		if (MainUIActivity.loginState.equals("yes")) {
			Intent intent = new Intent(PedRaceCenterActivity.this,
					PedPublicNoticeActivity.class);
			intent.putExtra("url",
					"http://www.race-portal.example/events1/events_team.php?user="
							+ userName + "&pwd=" + userPassword + "&phone="
							+ "android");
			startActivity(intent);
		} else {
			showLoginRequiredToast();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		setContentView(R.layout.pedracecenter);
		super.onCreate(bundle);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getBoolean returns false when the key is absent, so only an explicit true opens the
			// gift dialog. All extras are forwarded to it before the views are built.
			Boolean isgift = extras.getBoolean("isgift");
			if (isgift) {
				Intent intent = new Intent(this, GiftDialogActivity.class);
				intent.putExtras(extras);
				this.startActivity(intent);
			}
		}
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// shutdownNow interrupts a tick that is running and drops any pending ones.
		if (scheduler != null)
			scheduler.shutdownNow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new single-thread scheduler is needed on every resume because a shut-down executor
		// cannot take new tasks. The first tick comes after three seconds, then one every three
		// seconds.
		scheduler = new ScheduledThreadPoolExecutor(1);
		scheduler.scheduleAtFixedRate(new PedRaceCenterTicker(this), 3, 3,
				TimeUnit.SECONDS);
		tv_notice.refresh();
		refreshPosters();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Posts an empty message to pageHandler each time the activity starts.
		pageHandler.obtainMessage().sendToTarget();
	}

	@Override
	protected void onStop() {
		// After onPause has already shut the scheduler down, this call has no further effect.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		super.onStop();
	}
}

/*
 * Loads images into ImageViews off the UI thread. A display call records the latest URL for the
 * view and uses the memory cache on a hit. On a miss it queues a PedFriendImageRequest on a
 * five-thread pool. isStaleRequest reports whether a view has since been given another URL.
 * downloadBitmap decodes the AvatarCache file for the URL when it can; otherwise it fetches the
 * URL into that file and decodes it, downsampled and with rounded corners.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.drariro.android.lovewalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	ImageCache memoryCache = new ImageCache();
	AvatarCache diskCache;
	/**
	 * Holds the latest URL asked for each ImageView, and a later display call for the same view
	 * replaces it. synchronizedMap makes each get and put run under one lock.
	 */
	private Map viewUrls = Collections.synchronizedMap(new HashMap());
	ExecutorService executor;
	boolean refreshFromNetwork;
	Activity activity;
	final int placeholderRes = R.drawable.person_person;

	public ImageLoader(Context context, boolean checkNetwork) {
		diskCache = new AvatarCache(context);
		executor = Executors.newFixedThreadPool(5);
		// context must be an Activity or this cast throws ClassCastException. activity must also
		// be set before the check below, because isNetworkAvailable reads it.
		activity = (Activity) context;

		// refreshFromNetwork becomes true only when the check is requested and a network is active;
		// otherwise it keeps its default of false.
		if (checkNetwork && isNetworkAvailable()) {
			refreshFromNetwork = true;
		}
	}

	/**
	 * Returns null for a null source. Otherwise it paints a rounded rectangle of the source's size
	 * and then draws the source with SRC_IN, so only pixels inside that shape remain on a
	 * transparent ARGB_8888 bitmap.
	 */
	public static Bitmap roundBitmap(Bitmap sourceBitmap, float radius) {
		Bitmap outputBitmap = null;
		if (sourceBitmap == null) {
			return outputBitmap;
		}
		outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		Rect srcRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
		RectF dstRect = new RectF(srcRect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(-12434878);
		canvas.drawRoundRect(dstRect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sourceBitmap, srcRect, srcRect, paint);
		return outputBitmap;
	}

	/**
	 * Decodes in two passes: first the bounds only, then the pixels at a power-of-two sample size.
	 * It returns null when the file does not exist or cannot be decoded, and downloadBitmap treats
	 * that as a cache miss.
	 */
	private Bitmap decodeSampledBitmap(File file) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(file);
			try {
				BitmapFactory.decodeStream(boundsStream, null, options);
			} finally {
				closeQuietly(boundsStream);
			}
			int inSampleSize = 1;
			int width = options.outWidth;
			int height = options.outHeight;
			// Halves while both halved sides stay at least 70. Example: 600x400 becomes 300x200,
			// then 150x100, and stops because 50 is below 70. So inSampleSize is 4.
			while ((width / 2 >= 70) && (height / 2 >= 70)) {
				width /= 2;
				height /= 2;
				inSampleSize *= 2;
			}
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = inSampleSize;
			FileInputStream sampledStream = new FileInputStream(file);
			Bitmap tmp;
			try {
				tmp = BitmapFactory.decodeStream(sampledStream, null, options2);
			} finally {
				closeQuietly(sampledStream);
			}
			bitmap = roundBitmap(tmp, 4f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private static void closeQuietly(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
		}
	}

	/**
	 * A decodable disk copy avoids the network. Otherwise the response is written to the same
	 * cache file and decoded from there, so the next call finds the file. Any failure returns
	 * null.
	 */
	Bitmap downloadBitmap(String url) {
		File f = diskCache.getFile(url);

		Bitmap b = decodeSampledBitmap(f);
		if (b != null) {
			return b;
		}

		try {
			Bitmap bitmap = null;
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream inputStream = conn.getInputStream();
			OutputStream outputStream = new FileOutputStream(f);
			copyStream(inputStream, outputStream);
			outputStream.close();
			bitmap = decodeSampledBitmap(f);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. An exception ends the copy without
	 * reaching the caller, and neither stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The URL is recorded before the cache lookup, so even a cache hit supersedes any load still
	 * queued for this view.
	 */
	public void displayImage(String url, ImageView imageView) {
		viewUrls.put(imageView, url);

		Bitmap bitmapInCache = memoryCache.get(url);
		if (bitmapInCache != null) {
			imageView.setImageBitmap(bitmapInCache);
			return;
		}
		
		submitLoad(url, imageView);
	}

	public void submitLoad(String url, ImageView imageView) {
		PedFriendImageRequest request = new PedFriendImageRequest(this, url, imageView);
		executor.submit(new ImageLoadRunnable(this, request));
	}

	/**
	 * True only when a ConnectivityManager exists and its active network reports isAvailable.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) {
			return true;
		}

		return false;
	}

	public void displayAvatar(String avatarPath, ImageView imageView) {
		String url = "http://www.avatar-host.example/ucenter/data/avatar/" + avatarPath;
		viewUrls.put(imageView, url);

		Bitmap bitmapInCache = memoryCache.get(url);
		if (bitmapInCache != null) {
			imageView.setImageBitmap(bitmapInCache);
			return;
		}
		
		submitLoad(url, imageView);
	}

	public boolean isStaleRequest(PedFriendImageRequest request) {
		String latestUrl = (String) viewUrls.get(request.imageView);
		if (latestUrl == null || !latestUrl.equals(request.url)) {
			return true;
		}
		return false;
	}

	/**
	 * Only the memory cache is cleared; files in diskCache stay and are reused by downloadBitmap.
	 */
	public void clearCache() {
		memoryCache.clear();
	}

}

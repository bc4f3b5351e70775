/*
 * Holds one pending upload as shared state in a single process-wide instance, so upload() must
 * come before start(): start() snapshots whatever fields are set at that moment. The snapshot is
 * taken inside a synchronized method, so the worker thread keeps its own references even if
 * upload() is called again meanwhile. send() turns the snapshot into one HTTP POST and reduces
 * every failure to code 0. report() then delivers that code together with the track id.
 */
package com.drariro.android.lovewalk.gps;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drariro.android.lovewalk.http.HttpUtils;
import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends a finished run and its track points to the server: upload() hands the data over,
 * start() (or updateUpload()) sends it on a thread of its own. The result code (9 = uploaded)
 * goes to the sport screen's TrackUploadHandler when the run came from there, else out as the
 * "ACTION_UPLOADGPS" broadcast.
 */
public class GpsUploader {
	/**
	 * Created lazily by getInstance(); every caller shares its pending fields.
	 */
	private static GpsUploader instance = null;

	private String userName;
	private String password;
	private Context context;
	private ArrayList<RunRecord> records;
	private ArrayList<SegmentRecord> segments;

	/**
	 * Synchronized so two threads calling at once cannot create two instances.
	 */
	public static synchronized GpsUploader getInstance() {
		if (instance == null) {
			instance = new GpsUploader();
		}
		return instance;
	}

	/**
	 * Only stores the references; nothing is sent until start(). It shares the lock with start(),
	 * so a snapshot never mixes the fields of two calls.
	 */
	public synchronized void upload(String user, String pwd, Context context, ArrayList<RunRecord> records,
			ArrayList<SegmentRecord> segments) {
		this.userName = user;
		this.password = pwd;
		this.context = context;
		this.records = records;
		this.segments = segments;
	}

	/** Sends what upload() last handed over as the track trackId. */
	public synchronized void start(final int trackId) {
		// The locals freeze the fields for the thread below. If upload() was never called they are
		// null, and send() returns 0 for the missing runs.
		final String user = userName;
		final String pwd = password;
		final Context ctx = context;
		final ArrayList<RunRecord> runs = records;
		final ArrayList<SegmentRecord> points = segments;
		new Thread() {
			@Override
			public void run() {
				report(ctx, send(user, pwd, runs, points), trackId);
			}
		}.start();
	}

	/**
	 * Delegates to start() with no other work.
	 */
	public void updateUpload(int trackId) {
		start(trackId);
	}

	/**
	 * POST type=160 with the run's columns as form fields and the points as "latitude,longitude,
	 * time,speed,accuracy" joined by ';'. The reply {"result":"yes","code":"9"} means uploaded.
	 */
	int send(String user, String pwd, ArrayList<RunRecord> runs, ArrayList<SegmentRecord> points) {
		// With no run there is nothing to send, and the result is 0, the same as any failure.
		if (runs == null || runs.isEmpty()) {
			return 0;
		}
		// Only the first run is sent; any further runs in the list are ignored.
		RunRecord run = runs.get(0);
		StringBuilder track = new StringBuilder();
		for (SegmentRecord point : points) {
			// The separator goes before every point but the first, so two points give
			// "lat,lon,time,speed,acc;lat,lon,time,speed,acc".
			if (track.length() > 0) {
				track.append(';');
			}
			track.append(point.getLatitude()).append(',').append(point.getLongitude()).append(',')
					.append(point.getTime()).append(',').append(point.getSpeed()).append(',')
					.append(point.getAccuracy());
		}
		// The form field names are the run's column names as the server expects them, including
		// "durance" for the seconds.
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("id", "" + run.getId()));
		form.add(new BasicNameValuePair("time", String.valueOf(run.startTime)));
		form.add(new BasicNameValuePair("steps", "" + run.steps));
		form.add(new BasicNameValuePair("calorie", "" + run.calories));
		form.add(new BasicNameValuePair("distance", "" + run.distance));
		form.add(new BasicNameValuePair("durance", "" + run.durationSeconds));
		form.add(new BasicNameValuePair("points", "" + run.pointCount));
		form.add(new BasicNameValuePair("track", track.toString()));
		try {
			// The account and the operation type travel in the query string; the run goes in the
			// UTF-8 form body.
			HttpPost post = new HttpPost(LoveWalkApi.apiUrl + "?user=" + user + "&pwd=" + pwd + "&type=160");
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			HttpResponse response = HttpUtils.createHttpClient().execute(post);
			// Any status other than 200 counts as failure, and the body is then not read.
			if (response.getStatusLine().getStatusCode() != 200) {
				return 0;
			}
			JSONObject reply = new JSONObject(EntityUtils.toString(response.getEntity()));
			// getString throws if "result" is missing, and the catch below turns that into 0.
			if (!reply.getString("result").equals("yes")) {
				return 0;
			}
			// Whatever code the server sends is passed on unchanged, so report() may receive
			// values other than 9.
			return reply.getInt("code");
		} catch (Exception e) {
			// Network, encoding and JSON errors all end here and become 0.
			Log.d("GpsUploader", e.toString());
			return 0;
		}
	}

	/**
	 * Runs on the worker thread. The handler message carries code as what and trackId as arg1; the
	 * broadcast carries the same values as the extras "code" and "id".
	 */
	void report(Context ctx, int code, int trackId) {
		if (ctx instanceof GpsSportActivity) {
			((GpsSportActivity) ctx).uploadHandler.obtainMessage(code, trackId, 0).sendToTarget();
		} else {
			Intent intent = new Intent("ACTION_UPLOADGPS");
			intent.putExtra("code", code);
			intent.putExtra("id", trackId);
			ctx.sendBroadcast(intent);
		}
	}
}

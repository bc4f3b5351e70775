/*
 * Fetches new messages for one user on a background thread, stores each one locally, acknowledges
 * the received ids to the server, and then posts message 3 to a Handler or raises a notification.
 * The constructor chosen decides which output exists: the Context form only notifies, the Handler
 * form only signals the handler. run opens the database on the worker thread, processes the fetch
 * result, then releases the session and closes the database in that order.
 */
package com.drariro.android.lovewalk.http;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.database.MessageRecord;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageFriendActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageSyncThread extends Thread {
	LoveWalkApi session;
	LoveWalkDatabase messageStore;
	Context context;
	Handler handler;
	/**
	 * Count of received messages whose type is 1; only these trigger a notification.
	 */
	volatile int newMessageCount = 0;

	/**
	 * With a Context and no handler, results are reported only through the system notification.
	 */
	public MessageSyncThread(String userName, String userPassword, Context context) {
		this.session = new LoveWalkApi(userName, userPassword);
		this.context = context;
	}

	/**
	 * With a Handler and no context, showNotification does nothing and only the handler is told
	 * about the result.
	 */
	public MessageSyncThread(String userName, String userPassword, Handler handler) {
		this.session = new LoveWalkApi(userName, userPassword);
		this.handler = handler;
	}

	private void showNotification() {
		if (this.context != null) {
			String contentTitle = this.context.getString(R.string.app_name);
			String contentText = this.context.getString(R.string.notify_text);
			NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher).setContentTitle(contentTitle).setContentText(contentText)
					.setWhen(System.currentTimeMillis()) // 设置该通知发生的时间
					.setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
					.setLights(Color.BLUE, 5000, 5000) // 三色灯提醒
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); // 设置为默认的声音
			Intent resultIntent = new Intent(this.context, PedMessageFriendActivity.class);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
			// The parent stack puts MainUIActivity beneath the message screen, so Back from a
			// tapped notification returns there.
			stackBuilder.addParentStack(MainUIActivity.class);
			stackBuilder.addNextIntent(resultIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across syncs, and
			// notify id 0 replaces the previous notification instead of stacking a new one.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			mNotificationManager.notify(0, mBuilder.build());
		}
	}

	private void handleResponse(String response) {
		if (response == null) {
			return;
		}

		JSONObject json = null;
		JSONTokener jsonParser = new JSONTokener(response);
		try {
			// A parse failure leaves json null, and the method returns quietly below.
			json = (JSONObject) jsonParser.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json == null) {
			return;
		}

		int messageCount = 0;
		try {
			String result = json.getString("result");
			// Only a "yes" result reads a count; a count of 0 still posts message 3 so the handler
			// can refresh.
			if (result.equals("yes")) {
				messageCount = json.getInt("count");
				if (messageCount == 0) {
					if (handler != null) {
						handler.obtainMessage(3, -1, -1, null).sendToTarget();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reset for each response so the notification reflects only this batch.
		newMessageCount = 0;
		if (messageCount > 0) {
			try {
				JSONArray jsonArray = json.getJSONArray("data");
				String queryParam = "";
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					MessageRecord mr = new MessageRecord();
					mr.msgId = jo.getInt("msgid");
					mr.msgTime = jo.getString("msgtime");
					mr.msgType = jo.getInt("msgtype");
					mr.fromId = jo.getInt("fromid");
					mr.nickname = jo.getString("nickname");
					mr.toId = jo.getInt("toid");
					mr.toMsg = jo.getString("tomsg");
					// Each record is stored as soon as it is parsed, so if a later element fails,
					// earlier ones stay saved but no acknowledgement is sent.
					messageStore.saveMessage(mr);
					if (mr.msgType == 1) {
						newMessageCount++;
					}
					// Builds a parenthesised id list, so ids 5, 8 and 9 give "(5,8,9)", which is
					// sent as the acknowledgement.
					if (i == 0) {
						queryParam += "(" + mr.msgId;
					} else {
						queryParam += "," + mr.msgId;
					}
				}
				queryParam += ")";
				session.acknowledgeMessages(queryParam);
				if (handler != null) {
					handler.obtainMessage(3, -1, -1, null).sendToTarget();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, so messages saved before the failure can still
			// produce a notification.
			if (newMessageCount > 0) {
				showNotification();
			}
		}
	}

	@Override
	public void run() {
		super.run();

		// Created here rather than in the constructor so the database is opened on the worker
		// thread.
		messageStore = new LoveWalkDatabase();
		handleResponse(session.fetchMessages());
		session.release();
		messageStore.close();
	}
}

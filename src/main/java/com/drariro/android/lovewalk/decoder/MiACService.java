package com.drariro.android.lovewalk.decoder;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.output.AcceptedConnectionThread;
import com.drariro.android.lovewalk.ui.ped.LoadingBLEActivity;

import java.util.ArrayList;
import java.util.List;

public class MiACService extends Service {
	private final IBinder binder = new ServiceBinder(this);

	public List pendingMessages = new ArrayList();

	/**
	 * Receives PacketSender's frame, completion and byte messages (what 37121, 37120, 37123).
	 */
	public Handler serviceHandler = new ServiceHandler(this);
	private Handler activityHandler = null;

	// Remember the last volume of playing
	int savedVolume = 0;

	public boolean connected = false;
	ServiceStreams connection = null;
	AcceptedConnectionThread socketThread = null;
	boolean loadingShown = false;

	PacketSender protocol = null;

	// Set the volume of the music stream
	void setVolume(int value) {
		AudioManager audioManager = (AudioManager) getBaseContext().getSystemService(getBaseContext().AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND);
	}


	void raiseVolume() {
		// Keeps the current music volume, then raises it to maximum while the socket is open.
		AudioManager audioManager = (AudioManager) getBaseContext().getSystemService(getBaseContext().AUDIO_SERVICE);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
	}


	public void setActivityHandler(Handler activityHandler) {
		Log.d("BLEDEBUG", "Activity Handler set");
		this.activityHandler = activityHandler;
	}


	// Call from activity, to send a command to the device
	public void sendData(byte[] bytes) {
		// Throws if called before connect has created the protocol.
		protocol.onData(bytes);
	}


	// Make the bluetooth connection
	public void connect() {
		showLoading();
		if (connection == null) {
			protocol = new PacketSender(this);
			protocol.start();
			connection = new ServiceStreams(this);
			socketThread = new AcceptedConnectionThread(connection, getApplicationContext());
			socketThread.start();
			raiseVolume();
		} else if (socketThread == null) {
			raiseVolume();
			// This thread is kept in socketThread, so closeSocket can close it.
			socketThread = new AcceptedConnectionThread(connection, getApplicationContext());
			socketThread.start();
		}
	}


	public void closeSocket() {
		if (socketThread != null) {
			// Muted during close and then restored to the volume saved before raising.
			setVolume(0);
			Log.v("aaa", "closeSocket");
			socketThread.closeConnection();
			socketThread = null;
			Log.v("aaa", "closeSocket done");
			setVolume(savedVolume);
		}
	}


	// Disconnect
	public void disconnect() {
		hideLoading();
		if (null != connection) {
			// Clearing the connection lets the next connect build a new protocol and stream set.
			// It is cleared before the socket closes, as closing disconnects the streams, which
			// disconnects again.
			connection = null;
			closeSocket();
			protocol.stop();
			Log.d("BLEDEBUG", "MiBLEService disconnect called");
		}
	}


	void showLoading() {
		// The flag stops a second loading screen from being started while one is shown.
		if (!loadingShown) {
			loadingShown = true;

			Intent intent = new Intent(this, LoadingBLEActivity.class);
			// Needed because the activity is started from a Service, not an Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("title", getApplicationContext().getResources().getString(R.string.pef_auto_sync_phone));

			startActivity(intent);
		}
	}


	void hideLoading() {
		if (loadingShown) {
			// The loading activity is expected to listen for this action and finish itself.
			Intent intent = new Intent("LoadingActivityBLE.FINISH");
			sendBroadcast(intent);

			loadingShown = false;
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}


	@Override
	public void onCreate() {
		Log.d("BLEDEBUG", "onCreate()");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing the socket also restores the saved music volume.
		closeSocket();
	}


	// Headset plugged in (PedBriefStateReceiver): sync over the jack
	public void start() {
		connect();
	}


	// Headset unplugged
	public void stop() {
		disconnect();
	}


	// The activity lost its binding (AcConnection)
	public void close() {
		closeSocket();
	}
}

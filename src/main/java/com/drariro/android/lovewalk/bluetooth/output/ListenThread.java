/*
 * Listens on an RFCOMM server socket registered with the SPP UUID and starts one
 * AcceptedConnectionThread for each accepted socket. The constructor opens the server socket and
 * leaves it null if that fails, in which case run() exits at once. run() loops on accept() until
 * stopListening() clears the flag and closes the socket. connectionThread holds only the latest
 * session, which getConnectionStatus() and getDeviceName() report on, while earlier sessions keep
 * running untracked.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.uuid.SppUuid;

import java.io.IOException;

public class ListenThread extends Thread {
    private final String logTag = "ListenThread";
    private final BluetoothServerSocket serverSocket;

    private BluetoothAdapter adapter;
    AcceptedConnectionThread connectionThread = null;
    private boolean listening = true;
    private Context context = null;

    public ListenThread(Context context) {
        BluetoothServerSocket socket = null;
        this.context = context;
        Log.d(logTag, "listenThread oncreate");
        adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            socket = adapter.listenUsingRfcommWithServiceRecord("BluetoothListener",
                    SppUuid.sppUuid);
            if (socket != null) {
                Log.d(logTag, "start ssp listen server socket success");
                Log.v(logTag, "listen thread created good");
            }

        } catch (IOException e) {
            Log.v(logTag, "listen thread created error");
            Log.e(logTag, "listen() failed", e);
        }
        // Set through the local so that the final field is assigned exactly once, with null when
        // listening failed.
        serverSocket = socket;
    }

    public void stopListening() {
        // Cleared first, so the accept() that the close (or the interrupt) ends leaves the loop.
        listening = false;
        try {
            Log.v("hhkk33", "listen socket to close");
            serverSocket.close();
            Log.v("hhkk33", "listen socket closed good");
            interrupt();
        } catch (IOException e) {
            Log.v("hhkk33", "listen socket closed good");
            e.printStackTrace();
        }
    }

    /**
     * Uses the same monitor as the block in run(), so replacing the reference and starting the
     * thread happen together.
     */
    public synchronized void onSocketConnected(BluetoothSocket socket) {
        Log.d(logTag, "connected");
        connectionThread = new AcceptedConnectionThread(socket, context);
        connectionThread.start();
    }

    /**
     * 2 while the latest accepted session runs, else 0; for BluetoothService's binder.
     */
    public int getConnectionStatus() {
        // Read once into a local so the null check and isAlive() see the same thread even if a new
        // connection replaces it meanwhile. For example, a session whose looper was quit reports
        // 0.
        AcceptedConnectionThread current = connectionThread;
        return current != null && current.isAlive() ? 2 : 0;
    }

    public String getDeviceName() {
        AcceptedConnectionThread current = connectionThread;
        return current == null ? null : current.deviceName;
    }

    public void run() {
        Log.v(logTag, "listen thread start to run");
        while (listening) {
            BluetoothSocket socket = null;
            Log.d(logTag, "ListenThread is running");
            setName(logTag);

            // Make a connection to the BluetoothSocket

            // This is a blocking call and will only return on a
            // successful connection or an exception
            if (serverSocket == null) {
                Log.e(logTag, "myListenSocket null");
                break;
            } else {
                try {
                    Log.d(logTag, "listen for ssp connect request");
                    socket = serverSocket.accept();
                    Log.d(logTag, "accept new socket conncetion");
                    Log.v(logTag, "BT socket connected!");
                } catch (IOException e) {
                    // After a failed accept the loop tries again, unless stopListening() has
                    // cleared the flag.
                    Log.e(logTag, "accept() failed", e);
                    Log.v(logTag, "socket accepted error");
                }

                // socket stays null after a failed accept, so no session starts.
                if (socket != null) {
                    synchronized (ListenThread.this) {
                        onSocketConnected(socket);
                    }
                }

            }

        }

    }

}

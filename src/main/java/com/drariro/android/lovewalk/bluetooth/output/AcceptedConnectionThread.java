/*
 * Runs one accepted session over one of three transports (a Bluetooth socket, a service handle or
 * a stream set), each given by its own constructor. run() gives the thread a looper and
 * connectionHandler, takes the chosen transport's streams, builds a DeviceProtocol on the output
 * stream and starts an InputReaderThread that posts what it reads to connectionHandler. It then
 * sends the first request and loops, so incoming bytes and close commands are handled on this
 * thread. closeConnection() closes the transport, stops the helper threads through finishAll() and
 * quits the looper, which ends run().
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.handler.UiLogger;
import com.drariro.android.lovewalk.bluetooth.service.BluetoothServiceHandle;
import com.drariro.android.lovewalk.decoder.ServiceStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.ByteArrayBuffer;

/**
 * AcceptedConnectionThread is responsible for receiving, processing and sending packets over
 * one connection.
 */
public class AcceptedConnectionThread extends Thread {
    private final String logTag = "BluetothAcceptedConnetionThread";
    private int state = 0x0000;
    private int errorCount = 0;
    private Integer idleTimeout = 5;

    private BluetoothOutputThread outputThread;
    private InputReaderThread inputThread;
    private AuthConnectionThread authThread;
    /**
     * Set in run() before Looper.loop(), so the handler, which only runs inside that loop, finds
     * it set.
     */
    DeviceProtocol packetProcessor;

    private final BluetoothSocket socket;
    private final BluetoothServiceHandle serviceConnection;
    private final ServiceStreams streamConnection;
    private Context context = null;
    private ByteArrayBuffer readBuffer;
    private String pendingMessage = null;
    String address = null;
    String deviceName = null;
    /**
     * Created in run() on this thread's looper and null before that; closeConnection() quits the
     * looper through it.
     */
    public AcceptedConnectionHandler connectionHandler;

    public AcceptedConnectionThread(BluetoothSocket socket, Context context) {
        Log.d(logTag, "AcceptedConnectionThread on create");

        Log.d(logTag, Looper.getMainLooper().toString());

        address = socket.getRemoteDevice().getAddress();

        deviceName = socket.getRemoteDevice().getName();

        this.socket = socket;
        // Exactly one of socket, serviceConnection and streamConnection is non-null; it tells
        // run() and closeConnection() the transport.
        serviceConnection = null;
        streamConnection = null;
        readBuffer = new ByteArrayBuffer(1024);
        this.context = context;

    }

    public AcceptedConnectionThread(BluetoothServiceHandle serviceConnection, Context context) {
        Log.d(logTag, "AcceptedConnectionThread on create");

        Log.d(logTag, Looper.getMainLooper().toString());

        address = serviceConnection.getDevice().getAddress();
        deviceName = serviceConnection.getDevice().getName();
        socket = null;
        this.serviceConnection = serviceConnection;
        streamConnection = null;
        readBuffer = new ByteArrayBuffer(1024);
        this.context = context;

    }

    public AcceptedConnectionThread(ServiceStreams preConnectedStreamSet, Context context) {
        Log.d(logTag, "AcceptedConnectionThread on create");

        Log.d(logTag, Looper.getMainLooper().toString());

        socket = null;
        serviceConnection = null;
        streamConnection = preConnectedStreamSet;
        readBuffer = new ByteArrayBuffer(1024);
        this.context = context;

    }

    // Call to terminate the entire connection. This stops the input thread
    // and asks the auth and output threads to stop.
    public void finishAll() {

        Log.v("hhkk11", "finishall begin");
        Log.v("pmx", "finishall");
        try {
            // inputThread is still null if run() failed while opening the streams; the catch
            // absorbs that exception.
            inputThread.stopReading();
            inputThread.interrupt();
        } catch (Exception e) {

        }
        // Two separate Message objects are used because one Message cannot be queued on two
        // handlers. what 3 is the code AuthConnectionHandler handles by quitting its loop.
        Message tframemessage = new Message();
        tframemessage.what = 3;

        Message tauthmessage = new Message();
        tauthmessage.what = 3;
        try {

            // If authThread is null, the exception skips the outputThread send as well, because
            // both sends share one try block.
            authThread.handler.sendMessage(tauthmessage);
            outputThread.outputHandler.sendMessage(tframemessage);
        } catch (Exception e) {
            Log.v(logTag, "stop message send error: " + e.toString());
        }

        UiLogger.report(context.getString(R.string.blue_tooth_incomming));
        Log.v("hhkk11", "finishall end");
    }

    public void closeConnection() {

        try {
            // The same transport as run() picked is closed.
            switch (transportType()) {
                case 0:
                    // For a socket, closing also makes a read blocked in InputReaderThread fail,
                    // so the reader stops.
                    socket.close();
                    break;
                case 2:
                    serviceConnection.disconnect();
                    break;
                // transportType() returns 4 whenever the other two are null, including when the
                // stream constructor got null, hence the check.
                case 4:
                    if (streamConnection != null) {
                        streamConnection.disconnect();
                    }
                    break;
            }

            Log.v(logTag, "socket closed good");
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(logTag, "socket closed error");
        } finally {
            // Runs even when closing throws, so the helper threads are told to stop and the looper
            // is quit either way.
            finishAll();
            try {
                // Quits this connection's looper, whichever thread calls, which ends run().
                connectionHandler.getLooper().quit();
            } catch (Exception e) {
                Log.v("aa", "bb");
            }
        }

    }

    // The transport this connection was built with: 0 socket, 2 BLE handle, 4 audio streams.
    private int transportType() {
        return socket != null ? 0 : serviceConnection != null ? 2 : 4;
    }

    // The device sent "sync done" (DeviceProtocol, on this thread): the session ends.
    public void onSyncFinished() {
        closeConnection();
    }

    @Override
    public void run() {

        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // A new Thread normally has no looper, so one is prepared and the handler below can be
        // bound to this thread.
        Looper lloop = Looper.myLooper();
        if (lloop == null) {

            Log.d(logTag, "Thread has no looper, create one");
            Looper.prepare();
        } else {
            Log.d(logTag, lloop.getThread().toString());

            Log.d(logTag, "Thread already has one looper");
        }

        Log.d(logTag, "thread id :" + this.getId());

        // Everything this handler processes, including closeConnection() after a read error, runs
        // here in queue order.
        connectionHandler = new AcceptedConnectionHandler(this, Looper.myLooper());

        Log.d(logTag, "handler :" + connectionHandler.toString());

        int transport = 0;
        try {

            // Types 0, 2 and 4 select the socket, the service handle or the stream set.
            transport = transportType();
            switch (transport) {
                case 0:
                    tmpIn = socket.getInputStream();
                    tmpOut = socket.getOutputStream();
                    break;
                case 2:
                    tmpIn = serviceConnection.inputStream;
                    tmpOut = serviceConnection.outputStream;
                    break;
                case 4:
                    tmpIn = streamConnection.inStream;
                    tmpOut = streamConnection.outStream;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            // Only the socket's stream getters throw IOException here, so the session is torn down
            // before any reader or protocol exists.
            Log.e(logTag, "temp sockets not created", e);
            closeConnection();
            return;
        }

        // Built before the reader starts and before Looper.loop(), so it exists when the first
        // received bytes are dispatched.
        packetProcessor = new DeviceProtocol(tmpOut, context, this);

        Log.d(logTag, "InputStream: " + tmpIn.toString());
        Log.d(logTag, "OutputStream: " + tmpOut.toString());

        // The reader posts each chunk, or a close command on error or end of stream, to
        // connectionHandler.
        inputThread = new InputReaderThread(tmpIn, connectionHandler);
        inputThread.start();

        // Replies queue on connectionHandler and are handled once Looper.loop() below starts.
        packetProcessor.sendRequest(transport);
        // Blocks until closeConnection() quits this looper; run() then returns and isAlive() turns
        // false.
        Looper.loop();

    }

}

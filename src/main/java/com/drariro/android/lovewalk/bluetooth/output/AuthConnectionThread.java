/*
 * Runs a looper thread that, when started, sends the fixed connect request packet to the
 * connection's AcceptedConnectionHandler as a what-1 message and then waits on its loop. Its
 * AuthConnectionHandler, created in run(), receives later messages until a what-3 message makes
 * stopLoop() end the loop and with it the thread.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.packet.PacketConstants;
import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;
import com.drariro.android.lovewalk.bluetooth.handler.UiLogger;

/**
 * AuthPersistentConnectionThread sends a connect request packet when it starts while the
 * connection is not authorized.
 */
public class AuthConnectionThread extends Thread {
    /**
     * Null until run() creates it, so messages can be posted here only after the thread has
     * started.
     */
    public AuthConnectionHandler handler;

    /**
     * false by default, so run() sends the connect request.
     */
    private boolean authorized;

    /**
     * The connection's handler, which sendConnectRequest() sends the connect request to.
     */
    private AcceptedConnectionHandler messageHandler;

    public AuthConnectionThread(AcceptedConnectionHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    private void sendConnectRequest() {
        Message msg = new Message();
        Bundle mbundle = new Bundle();
        msg.what = 1;
        Log.d("AuthPersistentConnectionThread", "packet: "
                + ByteHexFormatter.bytesToHex(PacketConstants.connectRequestPacket));
        // Stored under the null key, the key the receiving handlers read packet bytes from.
        mbundle.putByteArray(null, PacketConstants.connectRequestPacket);
        msg.setData(mbundle);
        Log.d("AuthPersistentConnectionThread",
                "msg :" + ByteHexFormatter.bytesToHex(msg.getData().getByteArray(null)));

        messageHandler.sendMessageAtTime(msg, 1000);

        UiLogger.report("发送1号req包：" + ByteHexFormatter.bytesToHex(PacketConstants.connectRequestPacket));
    }

    protected void stopLoop() {
        // Called from AuthConnectionHandler, which runs on this thread, so the current looper is
        // this thread's own and run() returns after it quits.
        Looper.myLooper().quit();
    }

    @Override
    public void run() {

        Looper lloop = Looper.myLooper();
        if (lloop == null) {

            Log.d("AuthPersistentConnectionThread", "Thread has no looper, create one");
            Looper.prepare();
        } else {
            Log.d("AuthPersistentConnectionThread", lloop.toString());
            Log.d("AuthPersistentConnectionThread", "Thread already has one looper");
        }

        Log.d("AuthPersistentConnectionThread", "thread id :" + this.getId());
        handler = new AuthConnectionHandler(this, Looper.myLooper());

        Log.d("AuthPersistentConnectionThread", "handler :" + handler.toString());

        if (this.authorized == false) {
            Log.d("AuthPersistentConnectionThread",
                    "Connection is not Authorized, send auth connect req.");
            sendConnectRequest();
        }

        Looper.loop();

    }

}

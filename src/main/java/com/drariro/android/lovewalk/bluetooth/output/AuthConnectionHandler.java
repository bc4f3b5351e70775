/*
 * Handles messages on AuthConnectionThread's looper. A what-3 message, which
 * AcceptedConnectionThread.finishAll() sends, quits that loop. Any other message with arg1 1
 * carries a packet under the null key; it is compared byte for byte with the four fixed connect
 * and disconnect ack packets, and the one that matches is reported through UiLogger.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drariro.android.lovewalk.bluetooth.packet.PacketConstants;
import com.drariro.android.lovewalk.bluetooth.handler.UiLogger;

import java.util.Arrays;

public class AuthConnectionHandler extends Handler {
    final AuthConnectionThread owner;

    public AuthConnectionHandler(AuthConnectionThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                owner.stopLoop();
                break;
            default: {
                switch (msg.arg1) {

                    case 1:
                        byte[] ackData = Message.obtain(msg).getData().getByteArray(null);

                        // A null or unmatched array equals none of the constants, so nothing is
                        // reported for it.
                        if (Arrays.equals(PacketConstants.connectAckSuccessPacket, ackData)) {
                            UiLogger.report("接收到 1 号包CONNECT ACK SUCCESS");
                        } else if (Arrays.equals(PacketConstants.connectAckFailPacket, ackData)) {
                            UiLogger.report("接收到 1 号包CONNECT ACK FAIL");
                        } else if (Arrays.equals(PacketConstants.disconnectAckSuccessPacket, ackData)) {
                            UiLogger.report("接收到 1 号包DISCONNECT ACK SUCCESS");
                        } else if (Arrays.equals(PacketConstants.disconnectAckFailPacket, ackData)) {
                            UiLogger.report("接收到 1 号包DISCONNECT ACK FAIL");
                        }
                        break;
                }
                break;
            }

        }
    }

};

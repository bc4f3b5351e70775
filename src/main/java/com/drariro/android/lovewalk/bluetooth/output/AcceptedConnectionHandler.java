/*
 * Runs on a connection thread's looper and turns messages into calls on its
 * AcceptedConnectionThread. A what-0 message carries bytes from InputReaderThread, which go to the
 * owner's DeviceProtocol with their length. A what-2 message with arg1 0, which the reader posts
 * on end of stream or a read error, closes the connection; other codes are ignored.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class AcceptedConnectionHandler extends Handler {
    final AcceptedConnectionThread owner;

    public AcceptedConnectionHandler(AcceptedConnectionThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Message rspMsg = Message.obtain(msg);
        switch (rspMsg.what) {
            case 2:
                final int cmd = rspMsg.arg1;
                switch (cmd) {
                    case 0:
                        owner.closeConnection();
                        break;
                    default:
                        break;
                }

                break;
            case 0:
                Log.d("BluetothAcceptedConnetionThread", "one msg received");

                byte[] mreadbuf = rspMsg.getData().getByteArray(null);
                owner.packetProcessor.onReceive(mreadbuf, mreadbuf.length);

                break;
        }
    }

};

/*
 * Reads an input stream in a blocking loop and forwards each chunk to AcceptedConnectionHandler as
 * a what-0 message holding the bytes under the null key. End of stream or an IOException instead
 * posts what 2 with arg1 0, which closes the connection, and ends the loop.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loop running to read input stream. Messages will be sent to the handler set on creation.
 */
public class InputReaderThread extends Thread {

    private final String logTag = "BluetothInputThread";

    private final InputStream inputStream;

    private byte[] buffer = new byte[1024];

    private AcceptedConnectionHandler messageHandler;

    private boolean running;
    int bytesRead;

    public InputReaderThread(InputStream stream, AcceptedConnectionHandler handler) {
        messageHandler = handler;
        Log.d(logTag, "InputThread Created");
        inputStream = stream;
        running = true;
    }

    private void sendToHandler(byte[] readCache) {
        Message msg = new Message();
        Bundle mbundle = new Bundle();
        msg.what = 0;
        mbundle.putByteArray(null, readCache);
        msg.setData(mbundle);
        messageHandler.sendMessage(msg);
    }

    protected void stopReading() {
        // Checked only at the top of each pass, so a read that is already blocked must return
        // first; finishAll() also interrupts the thread.
        running = false;
    }

    protected void notifyReadError() {
        messageHandler.obtainMessage(2, 0, 0).sendToTarget();
    }

    public void run() {

        Log.d(logTag, "thread id :" + this.getId());
        while (running) {
            try {

                bytesRead = inputStream.read(buffer);

                // -1 (end of stream: the peer closed) ends the connection like a read error.
                if (bytesRead == -1) {
                    notifyReadError();
                    break;
                }
                if (bytesRead == 0) {
                    continue;
                }
                // The shared 1024-byte buffer is overwritten by the next read, possibly before the
                // handler has run, so each chunk gets its own array. A 7-byte read becomes a
                // 7-byte array and onReceive(array, 7).
                byte[] readCache = new byte[bytesRead];
                System.arraycopy(buffer, 0, readCache, 0, bytesRead);

                Log.v("hhkk11", "InputThread: " + readCache.length + ": "
                        + ByteHexFormatter.bytesToHex(readCache));
                Log.d(logTag, "Receive input stream");

                Log.d(logTag, ByteHexFormatter.bytesToHex(readCache));
                sendToHandler(readCache);

            } catch (IOException e) {
                notifyReadError();
                e.printStackTrace();
                break;
            }
        }
    }

}

/*
 * Message handler for the service: for code 37121 it takes the byte array stored under "VALUE" and
 * queues it through the connection's enqueueBytes, and it ignores all other codes.
 */
package com.drariro.android.lovewalk.decoder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final MiACService service;
    
    ServiceHandler(MiACService me) {
        service = me;
    }

    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        switch (msg.what) {
        case 37121:
            byte[] values = b.getByteArray("VALUE");
            service.connection.enqueueBytes(values);
            break;
        default:
        }
    }
}

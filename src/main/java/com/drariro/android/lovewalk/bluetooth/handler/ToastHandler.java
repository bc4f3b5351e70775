/*
 * An Android Handler that shows a message's obj String as a short toast when its what code is 20,
 * on the Looper it was built with.
 */
package com.drariro.android.lovewalk.bluetooth.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler
{

    protected Context context;
    protected Message currentMessage;

    public ToastHandler(Looper looper, Context context1)
    {
        super(looper);
        context = context1;
    }

    public void showToast()
    {
        Toast.makeText(context, (String)currentMessage.obj, Toast.LENGTH_SHORT).show();
    }

    /**
     * Message.obtain copies the message, because the dispatched one is recycled once this returns.
     * showToast reads that copy, so a non-String obj fails the cast.
     */
    public void handleMessage(Message message)
    {
        currentMessage = Message.obtain(message);
        switch (currentMessage.what)
        {
        case 20:
            showToast();
            break;

        default:
            break;
        }
    }
}

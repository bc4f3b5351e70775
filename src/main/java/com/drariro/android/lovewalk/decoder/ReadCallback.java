/*
 * For each byte the transport reports, cancels the timeout, takes the byte and feeds it to the
 * codec's parser. It then posts the byte's decimal text plus a space to the service as message
 * 37123.
 */
package com.drariro.android.lovewalk.decoder;

import android.os.Bundle;
import android.os.Message;

class ReadCallback implements ValueListener {

	final PacketSender owner;

	ReadCallback(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public void onValue(int count) {
		while (count > 0) {
			owner.cancelTimeout();
			int value = owner.transport.takeByte();
			owner.codec.parseByte(value);
			count--;
			String result = Integer.toString(value);
			String packet = result + " ";
			Bundle bundle = new Bundle();
			bundle.putString("s1", packet);
			Message msg = new Message();
			msg.what = 37123;
			msg.setData(bundle);
			owner.service.serviceHandler.sendMessage(msg);
		}
	}
}

// Stand-in for the Umeng feedback SDK's FeedbackAgent. There is no feedback server: the conversation
// (what the user has sent from ConversationActivity) is kept on this device, in shared preferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackAgent {

	private final SharedPreferences store;

	public FeedbackAgent(Context context) {
		store = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
	}

	/** Would fetch the developers' replies; with no server there is nothing to fetch. */
	public void sync() {
	}

	List<String> getConversation() {
		List<String> messages = new ArrayList<String>();
		try {
			JSONArray stored = new JSONArray(store.getString("conversation", "[]"));
			for (int i = 0; i < stored.length(); i++)
				messages.add(stored.getString(i));
		} catch (JSONException e) {
			// an unreadable store counts as an empty conversation
		}
		return messages;
	}

	void send(String message) {
		JSONArray stored = new JSONArray(getConversation());
		stored.put(message);
		store.edit().putString("conversation", stored.toString()).commit();
	}
}

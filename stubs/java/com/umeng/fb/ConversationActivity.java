// Stand-in for the Umeng feedback SDK's ConversationActivity, the feedback screen the settings open:
// a plain screen listing what the user has sent, with a box and a button to send more (kept by
// FeedbackAgent on this device; nothing reaches a network). Like a library, it finds its layout and views
// in the app's resources by name (umeng_fb_*).
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

public class ConversationActivity extends Activity implements View.OnClickListener {

	private FeedbackAgent agent;
	private ArrayAdapter<String> conversation;
	private EditText replyContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(resource("layout", "umeng_fb_activity_conversation"));
		agent = new FeedbackAgent(this);
		conversation = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				agent.getConversation());
		((ListView) findViewById(resource("id", "umeng_fb_reply_list"))).setAdapter(conversation);
		replyContent = (EditText) findViewById(resource("id", "umeng_fb_reply_content"));
		findViewById(resource("id", "umeng_fb_send")).setOnClickListener(this);
		findViewById(resource("id", "umeng_fb_back")).setOnClickListener(this);
	}

	private int resource(String type, String name) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == resource("id", "umeng_fb_back")) {
			finish();
			return;
		}
		String text = replyContent.getText().toString().trim();
		if (text.length() == 0)
			return;
		agent.send(text);
		conversation.add(text);
		replyContent.setText("");
	}
}

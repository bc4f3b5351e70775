package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

class ClearDataListener implements DialogInterface.OnClickListener {
	ClearDataListener(ClearDataPrompt dlg) {
		this.prompt = dlg;
	}

	final ClearDataPrompt prompt;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Clears the data kept on this phone (as a change of user does), then confirms.
		new LoveWalkDatabase().clearAllTables();
		Toast.makeText(prompt.activity,
				prompt.activity.getString(R.string.clear_data_ok), Toast.LENGTH_SHORT)
				.show();
	}
}

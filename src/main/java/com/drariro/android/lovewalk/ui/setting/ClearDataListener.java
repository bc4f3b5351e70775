package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class ClearDataListener implements DialogInterface.OnClickListener {
	ClearDataListener(ClearDataPrompt dlg) {
		this.prompt = dlg;
	}

	final ClearDataPrompt prompt;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Clears the saved data first, then empties the in-memory list and refreshes the adapter,
		// so the list and storage stay in step.
		prompt.owner.activity.saveData(null);
		prompt.owner.activity.records.clear();
		prompt.owner.activity.adapter.notifyDataSetChanged();
		Toast.makeText(prompt.owner.activity,
				prompt.owner.activity.getString(R.string.clear_data_ok), Toast.LENGTH_SHORT)
				.show();
	}
}

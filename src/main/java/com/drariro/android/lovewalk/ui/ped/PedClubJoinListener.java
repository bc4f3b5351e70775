/*
 * Asks for confirmation before joining the tapped club. It builds an AlertDialog whose OK button
 * starts the join through PedClubJoinConfirmListener and whose cancel button does nothing.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.drariro.android.lovewalk.R;

class PedClubJoinListener implements AdapterView.OnItemClickListener {
	final PedClubActivity activity;

	PedClubJoinListener(PedClubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int index,
			long id) {
		// List index 1 maps to items.get(0); the position is fixed here and carried into the
		// confirm listener.
		final int position = index - 1;
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.operation_ensure))
				.setPositiveButton(activity.getString(R.string.ok),
						new PedClubJoinConfirmListener(this, position))
				.setNegativeButton(activity.getString(R.string.cancel),
						new PedClubJoinCancelListener(this));
		dialog.show();
	}
}

/*
 * Applies a language picked in a dialog: the chosen position indexes names, and that name is
 * shown, saved under "LangSelect" and passed with the base context to MiApplication.init.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

import com.drariro.android.lovewalk.boot.MiApplication;

class LanguageSelectListener implements
		DialogInterface.OnClickListener {

    final NewParamSettingActivity activity;
	private final String[] names;

	LanguageSelectListener(final NewParamSettingActivity newParamSettingActivity, final String[] names) {
		activity = newParamSettingActivity;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt) {
		// The position must lie within names; an out-of-range value throws before anything is
		// saved.
		activity.selectedIndex = paramInt;
		activity.langText
				.setText(names[activity.selectedIndex]);
		activity.savePref("LangSelect", names[activity.selectedIndex]);
		String lang = names[activity.selectedIndex];
		MiApplication.init(activity.getBaseContext(), lang);
	}

}

/*
 * Loads the stored basic user row from LoveWalkDatabase into profile and shows it. The choice
 * dialogs and the date picker let the user change sex, mode and birthday. On submit, a guest's
 * profile is saved locally; otherwise InitUserSubmitThread starts. handler receives message 10
 * when submit begins and 9 after a guest save. updateDate writes a picked date back into profile
 * in the same form that chooseBirthday parses.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * The first profile: height, weight, mode, sex and birthday. InitUserSubmitThread sends it with
 * the device type (type=241, 24, 17); a guest keeps it on the phone only. Then the main screen.
 */
public class InitUserActivity extends Activity {

	/** Height, weight, mode "1".."3", sex "1"/"2", birthday "yyyy-M-d". */
	String[] profile;
	TextView genderText;
	TextView modeText;
	String[] genderLabels;
	String[] modeLabels;
	SharedPreferences preferences;
	ProgressDialog progressDialog;
	LoveWalkApi userApi;
	String userId;
	/** The user's data field from the server, kept as user_basic1.mobile. */
	String userData;
	LoveWalkDatabase database;
	Handler handler;

	private TextView birthdayText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inituser);
		preferences = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userId = preferences.getString("UserName", null);
		userApi = new LoveWalkApi(userId, preferences.getString("UserPassword", null));
		database = new LoveWalkDatabase();
		handler = new InitUserHandler(this);
		genderLabels = getResources().getStringArray(R.array.sex_list);
		modeLabels = getResources().getStringArray(R.array.mode_list);

		String[] basic = database.getUserBasicInfo();
		// Columns 2..6 of the basic row become height, weight, mode, sex and birthday; columns 0
		// and 1 are not used here.
		profile = new String[] { basic[2], basic[3], basic[4], basic[5], basic[6] };
		((EditText) findViewById(R.id.heightvalue)).setText(profile[0]);
		((EditText) findViewById(R.id.weightvalue)).setText(profile[1]);
		modeText = (TextView) findViewById(R.id.modevalue);
		// Stored values count from 1 and the label arrays from 0, so a stored mode of "2" shows
		// modeLabels[1]. A value that is not a number throws NumberFormatException.
		modeText.setText(modeLabels[Integer.parseInt(profile[2]) - 1]);
		genderText = (TextView) findViewById(R.id.sexvalue);
		genderText.setText(genderLabels[Integer.parseInt(profile[3]) - 1]);
		birthdayText = (TextView) findViewById(R.id.agevalue);
		birthdayText.setText(profile[4]);
	}

	public void chooseSex(View view) {
		new AlertDialog.Builder(this).setSingleChoiceItems(genderLabels,
				Integer.parseInt(profile[3]) - 1, new InitUserChoiceListener(this, 0)).show();
	}

	public void chooseMode(View view) {
		new AlertDialog.Builder(this).setSingleChoiceItems(modeLabels,
				Integer.parseInt(profile[2]) - 1, new InitUserChoiceListener(this, 1)).show();
	}

	public void chooseBirthday(View view) {
		// Expects year-month-day. "1990-5-3" splits into 1990, 5 and 3, and month 5 becomes 4
		// because DatePickerDialog counts months from 0.
		String[] date = profile[4].split("-");
		new DatePickerDialog(this, new InitUserDateSetListener(this), Integer.parseInt(date[0]),
				Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();
	}

	public void submit(View view) {
		// Height and weight are read only here, so edits count only when submit is pressed. Their
		// values are not checked.
		profile[0] = ((EditText) findViewById(R.id.heightvalue)).getText().toString().trim();
		profile[1] = ((EditText) findViewById(R.id.weightvalue)).getText().toString().trim();
		handler.sendEmptyMessage(10);
		// Only the literal "no" marks a guest; a missing isLogin value takes the server path.
		if ("no".equals(preferences.getString("isLogin", null))) {
			// A guest has no account: the profile stays on the phone.
			database.replaceUserBasic("", "", profile);
			handler.sendEmptyMessage(9);
		} else {
			new InitUserSubmitThread(this).start();
		}
	}

	void updateDate(int year, int month, int day) {
		// Adds 1 back to the picker's 0-based month, with no zero padding. Year 1990, month 4, day
		// 3 gives "1990-5-3", which chooseBirthday reads back as the same date.
		profile[4] = year + "-" + (month + 1) + "-" + day;
		birthdayText.setText(profile[4]);
	}

	/**
	 * Returns the dialog without showing it.
	 */
	ProgressDialog createProgressDialog(String title, String message) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
}

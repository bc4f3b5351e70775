/*
 * Collects a new race's title, date range, description and invited friends, checks them in
 * validateInput, and starts a background submit thread through createRace. onCreate reads the
 * saved identity from preferences and wires the view listeners. It also seeds the friend list from
 * an optional invite passed in the intent and fills both date fields with tomorrow. Date fields
 * are edited through DatePickerDialogs seeded from their current text. The friend list goes to
 * PedRaceFriendActivity as "uid,name" strings and comes back under result code 99. validateInput
 * leaves the field texts in package-visible fields, where the helper classes built with this
 * activity can reach them.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Each listener, watcher and the handler is a separate class constructed with this activity, so
 * they act on its package-visible fields and methods.
 */
public class PedRaceCreateActivity extends Activity {
    /**
     * Both defaults hold tomorrow's date once initDefaultDates has run, and are empty strings
     * until then.
     */
    String defaultStartDate = "";
    String defaultEndDate = "";
    EditText startDateEdit;
    EditText endDateEdit;
    private TextView friendsText;
    EditText descriptionEdit;
    ImageButton clearTitleButton;
    ImageButton clearDescriptionButton;
    String startDate;
    String endDate;
    String title;
    String description;
    private String userUid;
    private String inviteUid;
    private String inviteName;
    /**
     * initDefaultDates stores a one-based month here, while startTime and endTime store the
     * zero-based month that DatePickerDialog expects.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    // 用于保存当前用户身份信息
    String userName;
    String userPassword;

    // 存放已邀请好友的ArrayList，每个元素格式为"uid,名字"
    private ArrayList friendList;
    // 存放已添加好友uid的ArrayList
    ArrayList friendUids;
    // 新建比赛的状态，拼步还是拼人
    int state = 1;

    private EditText titleEdit;
    private CheckBox checkBox;

    // 勾选是否为拼人比赛
    private CompoundButton.OnCheckedChangeListener checkedListener = new PedRaceCreateCheckListener(this);

    // 监听输入内容的长度控制按钮
    private TextWatcher titleWatcher = new PedRaceCreateTitleWatcher(this);
    private TextWatcher descriptionWatcher = new PedRaceCreateDescriptionWatcher(this);

    // 确定创建比赛按钮
    private View.OnClickListener submitListener = new PedRaceCreateSubmitListener(this);

    // 完成提交比赛数据后的处理
    final Handler handler = new PedRaceCreateHandler(this);

    // 提交比赛数据线程
    final void createRace() {
        // Each call starts a new thread, so calling again submits again.
        PedRaceCreateSubmitThread thread = new PedRaceCreateSubmitThread(
                this);
        thread.start();
    }

    // 输入数据验证
    final Boolean validateInput() {
        // The field texts are copied into the shared fields before any check, so they are
        // refreshed even when validation fails.
        startDate = startDateEdit.getText().toString();
        endDate = endDateEdit.getText().toString();
        title = titleEdit.getText().toString();
        description = descriptionEdit.getText().toString();
        // The dates are parsed before the title checks, but the result is only consulted once the
        // title passes and both dates are non-empty.
        int compareDates = compareDates(startDate, endDate);
        // Checks run in a fixed order, and the first failure shows its toast and returns false.
        // The order is: empty title, title over 10 characters, title under 4, an empty date, end
        // before start (0), a date not after now (1), empty description, description over 150. For
        // example, a 3-character title fails before any date is looked at.
        if (title.equals("")) {
            Toast.makeText(this, R.string.pedracetitleempty,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.length() > 10) {
            Toast.makeText(this, R.string.pedracetitlemore,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.length() < 4){
            Toast.makeText(this, R.string.pedracetitleless,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (startDate.equals("") || endDate.equals("")) {
            Toast.makeText(this, R.string.pedraceempty,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (compareDates == 0) {
            Toast.makeText(this, getString(R.string.ped_race_date_invalid),
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (compareDates == 1) {
            Toast.makeText(this, getString(R.string.ped_race_date_passed),
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (description.equals("")) {
            Toast.makeText(this, R.string.pedracedescriptionempty,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (description.length() > 150) {
            Toast.makeText(this, R.string.pedracedescriptionmore,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The identity is read only while userName is null, so later calls keep the cached values.
     * Missing keys leave the fields null.
     */
    private void loadUserPrefs() {
        if (userName == null) {
            SharedPreferences prefs = getSharedPreferences(
                    "com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
            userUid = prefs.getString("UserUid", null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initDefaultDates() {
        // Both dates default to tomorrow so the default range passes compareDates, which needs the
        // start to lie after the current moment. Today parses to midnight, which is already past,
        // and would return 1.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Month and day are not zero-padded; the yyyy-MM-dd parse in compareDates still accepts
        // single digits because the fields are separated by hyphens.
        defaultStartDate = defaultEndDate = year + "-" + month
                + "-" + day;
        endDateEdit.setText(defaultEndDate);
        startDateEdit.setText(defaultEndDate);
        // Prefills the description with the default range as whole days, from 00:00 on the start
        // date to 23:59 on the end date.
        descriptionEdit.setText(getString(R.string.ped_race_dalendar_view)
                + defaultStartDate + " " + "00:00" + "——"
                + defaultEndDate + " 23:59");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ped_race_create);
        // This must run before the invite check below, which compares the invited uid with
        // userUid.
        loadUserPrefs();

        startDateEdit = (EditText) findViewById(R.id.pedRaceStartTimeEdit);
        endDateEdit = (EditText) findViewById(R.id.pedRaceEndTimeEdit);
        titleEdit = (EditText) findViewById(R.id.pedRaceTitleEdit);
        descriptionEdit = (EditText) findViewById(R.id.pedRaceDiscribeEdit);
        Button submitButton = (Button) findViewById(R.id.pedRaceCreateSubmitButton);
        clearTitleButton = (ImageButton) findViewById(R.id.pedRaceTitleEditButton);
        clearDescriptionButton = (ImageButton) findViewById(R.id.pedRaceDiscribeEditButton);
        friendsText = (TextView) findViewById(R.id.pedRaceInviteFriendContent);


        checkBox = (CheckBox) findViewById(R.id.pedRaceTypeCheckBox);
        checkBox.setOnCheckedChangeListener(checkedListener);


        // Both lists must exist before refreshFriends can run for an invite that arrives in the
        // intent.
        friendUids = new ArrayList<String>();
        friendList = new ArrayList<String>();

        submitButton.setOnClickListener(submitListener);

        Bundle bundle = getIntent().getExtras();
        // 为好友邀请传入的数据对好友列表初始化
        if (bundle != null) {
            // 通过个人信息界面邀请过来的好友
            inviteUid = bundle.getString("fuid");
            inviteName = bundle.getString("fname");
            // 与本人uid相同时不添加
            if (!inviteUid.equals(userUid)) {
                // Stored in the same uid,name form that PedRaceFriendActivity returns, so
                // refreshFriends can split it the same way.
                friendList.add(inviteUid + "," + inviteName);
                refreshFriends();
            }
        }

        // Runs after the invite branch, and overwrites the date fields and the description
        // whatever the extras held.
        initDefaultDates();
        // The watchers are attached after the defaults are set, so the prefilled description does
        // not trigger them.
        titleEdit.addTextChangedListener(titleWatcher);
        descriptionEdit.addTextChangedListener(descriptionWatcher);
    }

    // 显示已邀请好友列表在指定文本框
    private void refreshFriends() {
        // friendUids is rebuilt from friendList each time, so it never holds stale entries after
        // a new selection.
        if (friendUids.size() > 0) {
            // 先清空原有数据
            friendUids.clear();
        }
        // Example: friendList holding 12,A and 34,B gives friendUids 12 and 34 and shows the
        // prefix followed by A,B. Only the segment after the first comma is used as the name, so a
        // comma inside a name cuts it short. An empty list shows just the prefix.
        String names = getString(R.string.pedracefriendprime);
        for (int i = 0; i < friendList.size(); i++) {
            String[] info = ((String) friendList.get(i)).split(",");
            friendUids.add(info[0]);
            if (i == friendList.size() - 1) {
                names += info[1];
            } else {
                names += info[1] + ",";
            }
        }
        friendsText.setText(names);
    }

    // 比较起始、结束时间
    public int compareDates(String start, String end) {
        // Starts at 9, the valid code, and keeps it if either string fails to parse, since the
        // exception is only printed.
        int result = 9;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Date d = new Date();
        try {
            // Strings parse to midnight of their day in the device time zone. A start of today is
            // therefore already before now and yields 1, while tomorrow to tomorrow yields 9.
            java.util.Date dstar = sdf.parse(start);
            java.util.Date dend = sdf.parse(end);
            Long nowTime = d.getTime();
            Long startTime = dstar.getTime();
            Long endTime = dend.getTime();

            // End before start is tested first, so a reversed range in the past reports 0 rather
            // than 1. Equal start and end dates are allowed.
            if (endTime < startTime) {
                // 结束时间早于开始时间
                result = 0;
            } else if (endTime > nowTime && startTime > nowTime) {
                // 起始、结束时间都晚于当前时间
                result = 9;
            } else {
                // 起始或结束时间早于当前时间
                result = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 响应后退按钮
    public void btn_back(View v) {
        finish();
    }

    // 响应清空标题文本按钮
    public void clearText(View v) {
        titleEdit.setText("");
    }

    // 响应清空描述文本按钮
    public void clearText2(View v) {
        descriptionEdit.setText("");
    }

    // 选择结束时间
    public void endTime(View v) {
        // Seeds the picker by splitting the field text on hyphens, subtracting one from the month
        // for DatePickerDialog. With an empty field, the shared year, month and day from the last
        // use are passed instead.
        endDate = endDateEdit.getText().toString();
        if (!endDate.equals("")) {
            String[] date = endDate.split("-");
            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]) - 1;
            day = Integer.parseInt(date[2]);
        }
        DatePickerDialog dl = new DatePickerDialog(this, endDateListener,
                year, month, day);
        dl.setTitle(R.string.pedraceendtimehint);
        dl.show();
    }

    // 选择起始时间
    public void startTime(View v) {
        // Uses the same seeding as endTime and overwrites the same shared year, month and day
        // fields.
        startDate = startDateEdit.getText().toString();
        if (!startDate.equals("")) {
            String[] date = startDate.split("-");
            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]) - 1;
            day = Integer.parseInt(date[2]);
        }
        DatePickerDialog dl = new DatePickerDialog(this, startDateListener,
                year, month, day);
        dl.setTitle(R.string.pedracestarttimehint);
        dl.show();
    }

    // 邀请好友
    public void inviteFriend(View v) {
        Intent intent = new Intent(this, PedRaceFriendActivity.class);
        // Sends the current uid,name list so the picker screen can start with these friends
        // selected.
        intent.putExtra("exfuids", friendList);
        // The answer arrives in onActivityResult, which switches on the result code 99 set by
        // PedRaceFriendActivity, not on this request code.
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 99:
                // 接受通过intent传递过来的friendlist的引用
                Bundle bundle = data.getExtras();
                // Replaces friendList with the returned fuids list. Leaving the picker through its
                // back button finishes without result code 99, so the earlier list is kept.
                friendList = bundle.getStringArrayList("fuids");
                refreshFriends();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both date listeners are separate classes built with this activity, and are used only when
     * startTime or endTime opens a picker.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new PedRaceCreateStartDateListener(this);

    private DatePickerDialog.OnDateSetListener endDateListener = new PedRaceCreateEndDateListener(this);
}

/*
 * Shows one race: the title and day range come straight from the intent extras, then
 * PedRaceInfoRequestThread fetches the full details with action 1. parseRaceInfo fills the
 * description and then branches on the type. For type 2 it shows step bubbles and a disabled
 * button; for other types it shows a participant list and an enabled join button. requestJoin uses
 * the same thread class with action 2, and parseJoinResult toasts the server code. On code 3,
 * parseJoinResult reopens the progress dialog and fetches the details again. The button listener,
 * handler and thread are separate classes built with this activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedRaceInfoActivity extends Activity {
    private TextView titleText;
    private TextView timeText;
    private TextView namesText;
    private TextView contentText;
    private ImageView raceImage;
    private LinearLayout stepsLayout;
    /**
     * Hidden until parseRaceInfo decides the button's role: disabled for type 2, enabled as the
     * join button otherwise.
     */
    private Button actionButton;
    private ListView listView;
    private Bundle extras;
    /**
     * May still be null when parseJoinResult runs; in that case a dialog is created on demand
     * before being shown.
     */
    ProgressDialog loadingDialog;
    String raceId;
    // 用于保存当前用户身份信息
    String userName;
    String userPassword;

    private String namesString;
    private String buttonLabel;
    private String content;

    // 比赛类型标记，拼人比赛时为1
    int raceType;

    private View.OnClickListener buttonListener = new PedRaceInfoClickListener(this);

    final Handler handler = new PedRaceInfoHandler(this);


    // 显示等待提示框
    final ProgressDialog showProgressDialog(String title, String message) {
        // Back cancels the dialog. The inflated layout replaces the standard progress view, and
        // the message is copied into its message view when present.
        ProgressDialog dialog = ProgressDialog.show(this, title, message);
        dialog.setCancelable(true);
        View v = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.progress_dialog, null);
        TextView msgView = (TextView) v.findViewById(R.id.message);
        if (msgView != null) {
            msgView.setText(message);
        }
        dialog.setContentView(v);
        return dialog;
    }

    // 解析比赛信息，先判断比赛类型，再解析数据
    List steps;

    /**
     * Resets namesString and parses the reply. On result yes it reads content and branches on
     * type: type 2 fills steps, while any other type lists names. contentText is set after the
     * try, so a non-yes reply or a missing key still writes whatever content last held, which is
     * null before the first success.
     */
    final void parseRaceInfo(String response) {
        namesString = "";
        JSONObject raceInfo = null;
        try {
            raceInfo = (JSONObject) new JSONTokener(response).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (raceInfo != null) {
            try {
                if (raceInfo.getString("result").equals("yes")) {
                    // 获取比赛描述
                    content = raceInfo.getString("content");
                    // 分别处理拼步比赛和拼人比赛
                    if (raceInfo.getInt("type") == 2) {
                        // 获取拼步比赛坐标数据
                        JSONArray jsonArray = raceInfo.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is an array with the name at index 1 and the step count at
                            // index 2; other indexes are ignored.
                            JSONArray infoArray = jsonArray.getJSONArray(i);
                            String realname = infoArray.getString(1);
                            String score = infoArray.getString(2);
                            Map st = new HashMap();
                            st.put("name", realname);
                            st.put("step", score);
                            steps.add(st);
                        }
                        // 隐藏人名label
                        namesText.setVisibility(View.GONE);
                        // 添加步数气泡
                        addStepViews();
                        // 拼步比赛不可加入或退出
                        actionButton.setText(getString(R.string.name_race_step));
                        // Disabled so a type 2 race offers no join; the button only shows its text
                        // as a label.
                        actionButton.setEnabled(false);
                        actionButton.setVisibility(View.VISIBLE);
                        buttonLabel = getString(R.string.name_race_in);
                    } else {
                        // 获取拼人比赛名单
                        JSONArray jsonArray = raceInfo.getJSONArray("data");
                        // Example: names A and B build the prefix, a full-width colon, then A,B,
                        // and the substring drops the last comma. With no rows, the substring
                        // drops the colon instead.
                        namesString = getString(R.string.pedracenamebegin) + "：";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray infoArray = jsonArray.getJSONArray(i);
                            String realname = infoArray.getString(1);
                            namesString = namesString + realname + ",";
                        }
                        namesString = namesString.substring(0, namesString
                                .length() - 1);
                        // 拼人比赛可加入
                        actionButton.setText(getString(R.string.join_race));
                        actionButton.setEnabled(true);
                        actionButton.setVisibility(View.VISIBLE);
                        // Marks a race of the non-step type; raceType stays 0 for type 2.
                        raceType = 1;
                        namesText.setVisibility(View.VISIBLE);
                        namesText.setText(namesString);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentText.setText(content);
        }
    }

    // 绑定标题、时间和比赛图片
    private void bindRaceInfo() {
        // extras is assigned in onCreate before the first call. Both times are bare dates, so they
        // are shown as whole days from 00:00 to 23:59.
        if (extras != null) {
            String rTitle = extras.getString("title");
            titleText.setText(rTitle);
            String sTime = extras.getString("start_time");
            String eTime = extras.getString("end_time");
            timeText.setText(sTime + " " + "00:00" + "--" + eTime + " " + "23:59");
        }
        raceImage.setImageResource(R.drawable.light_blue_race);
    }

    private void loadUser() {
        if (userName == null) {
            SharedPreferences prefs = getSharedPreferences(
                    "com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
        }
    }

    // 解析当前比赛的参赛结果
    final void parseJoinResult(String response) {
        JSONObject joinresult = null;
        try {
            joinresult = (JSONObject) new JSONTokener(response).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (joinresult != null
                    && joinresult.getString("result").equals("yes")) {
                // Only a yes reply is examined. Codes 0 to 2 just show a toast, 3 shows a toast
                // and then refreshes the page, and any other code does nothing.
                switch (joinresult.getInt("code")) {
                    case 0:
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.ped_race_join_succeed), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.ped_race_join_out),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.ped_race_has_ended),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.ped_race_join_already),
                                Toast.LENGTH_SHORT).show();
                        // Reuses the dialog kept from earlier when there is one; show brings it
                        // back after it was dismissed.
                        if (loadingDialog == null) {
                            // 获取比赛信息
                            loadingDialog = showProgressDialog(
                                    getString(R.string.pedracelistloadtitle),
                                    getString(R.string.pedracelistloadmessage));
                        }
                        loadingDialog.show();
                        // 更新比赛信息
                        bindRaceInfo();
                        // Case 3 then falls into default, which only breaks, so nothing more runs.
                        loadRaceInfo();
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 通过线程向服务器请求比赛信息（参赛者列表）
    private void loadRaceInfo() {
        PedRaceInfoRequestThread thread = new PedRaceInfoRequestThread(this);
        // action selects the request made by the thread: 1 here fetches the race details, and 2 in
        // requestJoin sends the join.
        thread.action = 1;
        thread.start();
    }

    // 向服务器发送加入／参赛
    final void requestJoin() {
        PedRaceInfoRequestThread thread = new PedRaceInfoRequestThread(this);
        thread.action = 2;
        thread.start();
    }

    // 添加各参赛者的步数气泡
    private void addStepViews() {
        // Returns early because the first and last entries are read next.
        if (steps.isEmpty()) {
            return;
        }
        // Takes the first row as the highest step count and the last as the lowest, so it relies
        // on rows arriving ordered from most to fewest steps. Every bubble receives this same
        // pair.
        String maxStep = ((Map) steps.get(0)).get("step").toString();
        String minStep = ((Map) steps.get(steps.size() - 1)).get("step")
                .toString();
        for (int i = 0; i < steps.size(); i++) {
            String score = ((Map) steps.get(i)).get("step").toString();
            String name = ((Map) steps.get(i)).get("name").toString();
            TextBubbleView bubbleView = new TextBubbleView(this, minStep,
                    maxStep, score, name);
            stepsLayout.addView(bubbleView);
        }
    }

    // 回退按钮
    public void btn_back(View v) {
        finish();
    }

    // 在onCreate里进行比赛信息的获取显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ped_race_page);
        titleText = (TextView) findViewById(R.id.pedRaceTitleEdit);
        timeText = (TextView) findViewById(R.id.pedRaceStartTimeEdit);
        namesText = (TextView) findViewById(R.id.pedRaceJoinContent);
        contentText = (TextView) findViewById(R.id.pedRaceDiscribeEdit);
        raceImage = (ImageView) findViewById(R.id.pedRaceImg);
        stepsLayout = (LinearLayout) findViewById(R.id.raceStepsLayout);
        actionButton = (Button) findViewById(R.id.pedRaceCreateSubmitButton);
        // Kept hidden until the details reply decides what the button means.
        actionButton.setVisibility(View.GONE);
        raceType = 0;
        actionButton.setOnClickListener(buttonListener);
        listView = (ListView) findViewById(R.id.pedRaceFriendListView);
        steps = new ArrayList();

        loadUser();

        Bundle bundle = getIntent().getExtras();
        extras = bundle;
        // raceId is read before loadRaceInfo starts the thread. getExtras is used without a null
        // check, so the intent must carry extras.
        raceId = bundle.getString("id");
        loadUser();
        // 绑定一些当前在列表里即可得到的比赛信息
        bindRaceInfo();
        // 获取完整比赛信息
        loadRaceInfo();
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
}

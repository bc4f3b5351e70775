/*
 * Read-only view of a race the user takes part in. It shows the title and day range from the
 * intent extras, then PedRaceInfoOfMyLoadThread fetches the details. parseRaceInfo reads the
 * description and branches on the type. For type 2 it shows step bubbles and one status string;
 * for other types it lists participant names with another status string. Unlike
 * PedRaceInfoActivity there is no join button and no action code. The handler and the load thread
 * are separate classes built with this activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

// 该类只用于查看自己参加的比赛信息
public class PedRaceInfoOfMyActivity extends Activity {
    private TextView titleText;
    private TextView timeText;
    /**
     * Set from the race type: one status string for type 2, another for every other type.
     */
    private TextView statusText;
    private TextView contentText;
    private ImageView raceImage;
    private LinearLayout stepsLayout;
    ProgressDialog loadingDialog;
    String raceId;
    // 用于保存当前用户身份信息
    String userName;
    String userPassword;
    /**
     * Kept from onCreate so bindRaceInfo can read title, start_time and end_time.
     */
    private Bundle extras;
    private String content;

    // 显示等待提示框
    final ProgressDialog showProgressDialog(String title, String message) {
        // Back cancels the dialog. The message is copied into the inflated layout's message view
        // when it has one.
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

    // 绑定比赛标题、开始时间、结束时间和比赛封面图片
    private void bindRaceInfo() {
        if (extras != null) {
            String rTitle = extras.getString("title");
            titleText.setText(rTitle);
            String sTime = extras.getString("start_time");
            String eTime = extras.getString("end_time");
            // The times are bare dates, so the range reads as whole days from 00:00 on the start
            // to 23:59 on the end.
            timeText.setText(sTime + " " + "00:00" + "--" + eTime + " "
                    + "23:59");
        }
        raceImage.setImageResource(R.drawable.light_blue_race);
    }

    // 通过先前先后获取到的类型分别解析数据，步数或参赛者
    List steps;

    /**
     * A reply that fails to parse leaves raceInfo null and changes nothing. After any parsed
     * reply, contentText gets content even if result is not yes, and content is null before the
     * first success.
     */
    final void parseRaceInfo(String response) {
        JSONObject raceInfo = null;
        try {
            raceInfo = (JSONObject) new JSONTokener(response).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (raceInfo != null) {
            try {
                if (raceInfo.getString("result").equals("yes")) {
                    content = raceInfo.getString("content");
                    if (raceInfo.getInt("type") == 2) {
                        JSONArray jsonArray = raceInfo.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is an array with the name at index 1 and the step count at
                            // index 2.
                            JSONArray infoArray = jsonArray.getJSONArray(i);
                            String realname = infoArray.getString(1);
                            String score = infoArray.getString(2);
                            Map st = new HashMap();
                            st.put("name", realname);
                            st.put("step", score);
                            steps.add(st);
                        }
                        statusText.setText(R.string.ped_race_of_my_ended);
                        // The names label is looked up on demand rather than kept in a field, and
                        // is hidden for type 2.
                        TextView namesText = (TextView) findViewById(R.id.pedRaceOfMyJoinContent);
                        namesText.setVisibility(View.GONE);
                        // addStepViews reads the first and last entries, so it runs only when
                        // steps is not empty.
                        if (!steps.isEmpty()) {
                            addStepViews();
                        }
                    } else {
                        JSONArray jsonArray = raceInfo.getJSONArray("data");
                        String namesString = getString(R.string.pedracenamebegin)
                                + "：";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray infoArray = jsonArray.getJSONArray(i);
                            String realname = infoArray.getString(1);
                            namesString = namesString + realname + ",";
                        }
                        // Drops the trailing comma, so A and B give the prefix, a full-width
                        // colon, then A,B. With no rows, the substring drops the colon instead.
                        namesString = namesString.substring(0, namesString
                                .length() - 1);
                        TextView namesText = (TextView) findViewById(R.id.pedRaceOfMyJoinContent);
                        namesText.setVisibility(View.VISIBLE);
                        namesText.setText(namesString);
                        statusText.setText(R.string.ped_race_has_residual);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentText.setText(content);
        }
    }

    private void loadUser() {
        if (userName == null) {
            SharedPreferences prefs = getSharedPreferences(
                    "com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
        }
    }

    // 具体请求获取比赛信息
    private void loadRaceInfo() {
        // Starts a new thread on each call and returns at once.
        new PedRaceInfoOfMyLoadThread(this).start();
    }

    // 完成拼步数据的显示
    private void addStepViews() {
        // This method has no empty check, so the caller must make sure steps has a row. The first
        // row's count is passed as the maximum and the last row's as the minimum, which assumes a
        // highest-first order. Every bubble gets the same pair.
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

    final Handler handler = new PedRaceInfoOfMyHandler(this);

    public void btn_back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_race_info);
        loadUser();
        titleText = (TextView) findViewById(R.id.pedRaceTitleEdit);
        timeText = (TextView) findViewById(R.id.pedRaceStartTimeEdit);
        statusText = (TextView) findViewById(R.id.pedRaceOfMyType);
        contentText = (TextView) findViewById(R.id.pedRaceDiscribeEdit);
        raceImage = (ImageView) findViewById(R.id.pedRaceImg);
        // Created before loadRaceInfo starts, since parseRaceInfo appends to it.
        steps = new ArrayList();
        stepsLayout = (LinearLayout) findViewById(R.id.pedRaceOfMyStepsLayout);
        Bundle bundle = getIntent().getExtras();
        extras = bundle;
        // Read without a null check, so the intent must carry extras with an id.
        raceId = bundle.getString("id");
        bindRaceInfo();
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

/*
 * Shows a trophy dialog built from the step, time, distance, calorie and message extras of the
 * launching Intent. Its first button captures the whole window as an image, builds a share text
 * from the values it displayed, and opens PedDialogShareActivity before closing itself. Its second
 * button only closes the dialog. Pause and resume are reported to the Umeng analytics agent.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.gps.GpsResultActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 图像分享框
 *
 */
public class PedDialogCupActivity extends Activity {
    /**
     * Filled once in onCreate; exitbutton0 reads their shown text back to build the share message
     * instead of keeping the raw numbers.
     */
    private TextView stepText, timeText, distanceText, calorieText, messageText;

    /**
     * Android 生命周期方法
     *
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定屏幕样式
        setContentView(R.layout.ped_dialog_cup);
        stepText = (TextView) findViewById(R.id.txtStep);
        timeText = (TextView) findViewById(R.id.txtTime);
        distanceText = (TextView) findViewById(R.id.txtDistance);
        calorieText = (TextView) findViewById(R.id.txtCalories);
        messageText = (TextView) findViewById(R.id.PedCupText);
        // 获取Intent，并填充UI
        Intent intent = getIntent();
        // A missing numeric extra falls back to 0, so the dialog still shows "0" rather than
        // failing.
        int step = intent.getIntExtra("step", 0);
        int inttime = intent.getIntExtra("inttime", 0);
        int distance = intent.getIntExtra("distance", 0);
        double calorie = intent.getDoubleExtra("calorie", 0);
        stepText.setText("" + step);
        // The time extra is doubled before formatting, e.g. inttime 30 passes 60 to
        // formatDuration.
        timeText.setText("" + PedBriefActivity.formatDuration(inttime * 2));
        distanceText.setText("" + distance);
        // A double is shown through string concatenation, e.g. 12.5 appears as "12.5".
        calorieText.setText("" + calorie);
        messageText.setText(intent.getStringExtra("text"));
    }

    /**
     * 分享结果事件
     *
     * @param v
     */
    public void exitbutton0(View v) {
        // 捕获当前视图为图片
        GpsResultActivity.captureView(((LinearLayout) findViewById(R.id.exitbutton_bar))
                .getRootView(), PedDialogCupActivity.this);
        // 分享数据并返回主界面
        String shareText = "乐步[by lovefit]为您分享本次运动奖杯：" + "\n"
                + this.getResources().getString(R.string.PedStep) + ": "
                + stepText.getText() + "\n"
                + this.getResources().getString(R.string.PedTime) + ": "
                + timeText.getText() + "\n"
                + this.getResources().getString(R.string.PedDistant) + ": "
                + distanceText.getText() + "\n"
                + this.getResources().getString(R.string.PedCalorie) + ": "
                + calorieText.getText() + "\n";
        // Only the text extra is sent, so the share dialog's isText flag defaults to false and it
        // attaches the captured picture.
        Intent i = new Intent();
        i.setClass(PedDialogCupActivity.this, PedDialogShareActivity.class);
        i.putExtra("text", shareText);
        startActivity(i);
        // Closing here means leaving the share dialog does not come back to the trophy.
        finish();
    }

    /**
     * 继续走事件
     *
     * @param v
     */
    public void exitbutton1(View v) {
        // Continue walking: nothing is shared and no image is captured.
        finish();
    }

	/**
	 * Each pause and resume is paired with the analytics agent so session time is counted.
	 */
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

/*
 * Shows up to six ranking rows from a flat String array extra, one name and one step count per
 * row. Its first button captures the window as an image and opens PedDialogShareActivity with a
 * fixed caption, then closes. Its second button only closes. Pause and resume are reported to the
 * Umeng analytics agent.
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
 * 步频排行框
 *
 */
public class PedDialogRankActivity extends Activity {

    /**
     * Six rows of name and step views, row n using the array entries at 2(n-1) and 2(n-1)+1.
     */
    TextView rank1Name, rank1Steps, rank2Name, rank2Steps, rank3Name,
            rank3Steps, rank4Name, rank4Steps, rank5Name, rank5Steps,
            rank6Name, rank6Steps;

    /**
     * Android 生命周期方法
     *
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定样式
        setContentView(R.layout.ped_dialog_rank);
        // 定位UI控件
        rank1Name = (TextView) findViewById(R.id.ped_rank_01_name);
        rank2Name = (TextView) findViewById(R.id.ped_rank_02_name);
        rank3Name = (TextView) findViewById(R.id.ped_rank_03_name);
        rank1Steps = (TextView) findViewById(R.id.ped_rank_01_steps);
        rank2Steps = (TextView) findViewById(R.id.ped_rank_02_steps);
        rank3Steps = (TextView) findViewById(R.id.ped_rank_03_steps);
        rank4Name = (TextView) findViewById(R.id.ped_rank_04_name);
        rank5Name = (TextView) findViewById(R.id.ped_rank_05_name);
        rank6Name = (TextView) findViewById(R.id.ped_rank_06_name);
        rank4Steps = (TextView) findViewById(R.id.ped_rank_04_steps);
        rank5Steps = (TextView) findViewById(R.id.ped_rank_05_steps);
        rank6Steps = (TextView) findViewById(R.id.ped_rank_06_steps);
        // 获取前一Intent数据
        Intent intent = getIntent();
        // The sender must put an array whose runtime type is String[], with at least 12 entries,
        // under "data". Otherwise the cast or the index reads below throw.
        String[] data = (String[]) intent.getCharSequenceArrayExtra("data");
        // 填充表格
        if (data[0] != null) {
            rank1Name.setText(data[0]);
            rank1Steps.setText(data[1] + "步");
        }
        if (data[2] != null) {
            rank2Name.setText(data[2]);
            rank2Steps.setText(data[3] + "步");
        }
        if (data[4] != null) {
            rank3Name.setText(data[4]);
            rank3Steps.setText(data[5] + "步");
        }
        if (data[6] != null) {
            rank4Name.setText(data[6]);
            rank4Steps.setText(data[7] + "步");
        }
        if (data[8] != null) {
            rank5Name.setText(data[8]);
            rank5Steps.setText(data[9] + "步");
        }
        if (data[10] != null) {
            rank6Name.setText(data[10]);
            rank6Steps.setText(data[11] + "步");
        }
    }

    /**
     * 分享结果事件
     *
     * @param v
     */
    public void exitbutton0(View v) {
        // 捕获当前视图为图片
        GpsResultActivity.captureView(((LinearLayout) findViewById(R.id.exitbutton_bar))
                .getRootView(), PedDialogRankActivity.this);
        // 分享数据并返回主界面
        String shareText = "乐步[by lovefit]为您分享本次运动排名：";
        // No isText extra is set, so the share dialog sends the captured picture along with this
        // caption.
        Intent i = new Intent();
        i.setClass(PedDialogRankActivity.this, PedDialogShareActivity.class);
        i.putExtra("text", shareText);
        startActivity(i);
        finish();
    }

    /**
     * 继续走事件
     *
     * @param v
     */
    public void exitbutton1(View v) {
        // Closes without capturing or sharing.
        finish();
    }

	/**
	 * Keeps the analytics session paired with this activity's visibility.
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

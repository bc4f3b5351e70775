/*
 * Lets the user pick which of five platforms to share to and then sends the text received from the
 * caller to each chosen one. Choices are stored as booleans in the app's preferences file, so they
 * persist between dialogs. refreshIcons reloads them into selected and swaps each icon between its
 * on and off image. onclick_logo toggles one choice, and exitbutton0 shares through
 * SNSBindActivity, with the saved picture unless isText was passed.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.setting.SNSBindActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享设定框
 *
 */
public class PedDialogShareActivity extends Activity {

    /**
     * Reassigned from the same preferences file by refreshIcons and onclick_logo.
     */
    private SharedPreferences prefs;
	/**
	 * Index-aligned with selected, iconViews and SNSBindActivity.platformNames; position i means
	 * the same platform in all of them.
	 */
	public static final String[] shareKeys = { "share_wechatmoments", "share_sinaweibo",
    	"share_tencentweibo", "share_qzone", "share_yixin" };
	public static String[] shareNames = { WechatMoments.NAME,
        SinaWeibo.NAME,
        TencentWeibo.NAME,
        QZone.NAME,
        "ShortMessage" };
    /**
     * Boxed values stay null until refreshIcons loads them, which onCreate does before any button
     * can be pressed.
     */
    Boolean selected[] = new Boolean[5];
    String shareText;
    /**
     * True only when the caller passes isText true; then no picture is attached.
     */
    Boolean textOnly;
    ImageView iconViews[] = new ImageView[5];

    /**
     * 重置分享按钮图形
     */
    void refreshIcons() {
    	prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
        // A platform never chosen has no key and reads as false, so its icon starts in the off
        // state.
        for(int i=0; i<5; i++) {
        	selected[i] = prefs.getBoolean(shareKeys[i],false);
		}
        if (selected[0]) {
        	iconViews[0].setImageResource(R.drawable.ped_dialog_share_icon_wechatmomentson);
		} else {
			iconViews[0].setImageResource(R.drawable.ped_dialog_share_icon_wechatmomentsoff);
		}
        if (selected[1]) {
        	iconViews[1].setImageResource(R.drawable.ped_dialog_share_icon_sinaweiboon);
		} else {
			iconViews[1].setImageResource(R.drawable.ped_dialog_share_icon_sinaweiboOff);
		}
        if (selected[2]) {
        	iconViews[2].setImageResource(R.drawable.ped_dialog_share_icon_tencentweiboon);
		} else {
			iconViews[2].setImageResource(R.drawable.ped_dialog_share_icon_tencentweiboOff);
		}
        if (selected[3]) {
        	iconViews[3].setImageResource(R.drawable.ped_dialog_share_icon_qzoneon);
		} else {
			iconViews[3].setImageResource(R.drawable.ped_dialog_share_icon_qzoneoff);
		}
        if (selected[4]) {
        	iconViews[4].setImageResource(R.drawable.ped_dialog_share_icon_yinxinon);
		} else {
			iconViews[4].setImageResource(R.drawable.ped_dialog_share_icon_yinxinoff);
		}
    }

    /**
     * 确定按钮事件
     *
     * @param v
     */
    public void exitbutton0(View v) {
    	// 初始化分享SDK
        ShareSDK.initSDK(PedDialogShareActivity.this);
        // 分享内容
        String shareContent = shareText;
        // 启动分享
        for(int i=0; i<5; i++) {
            // One shareContent call per selected platform, e.g. selected[1] and selected[3] true
            // gives two calls with platformNames[1] and [3]. With none selected the dialog just
            // closes.
            if (selected[i]) {
            	// Text-only shares pass a null picture path; otherwise the static sharePicPath is
            	// sent.
            	if (textOnly) {
            		SNSBindActivity.shareContent(
            				true,
            				SNSBindActivity.platformNames[i],
            				shareContent,
            				null,
            				PedDialogShareActivity.this);
                } else {
                	SNSBindActivity.shareContent(
                			true,
                			SNSBindActivity.platformNames[i],
                			shareContent,
	        				SNSBindActivity.sharePicPath,
	        				PedDialogShareActivity.this);
                }
			}
		}
        // Closes after every share call has been started.
        finish();
    }

    /**
     * 取消按钮事件
     *
     * @param v
     */
    public void exitbutton1(View v) {
        finish();
    }

    /**
     * Android 生命周期方法
     *
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定样式，并获取前页面传值
        setContentView(R.layout.ped_dialog_share);
        Intent intent = getIntent();
        shareText = intent.getStringExtra("text");
        // Defaults to false, so callers that omit isText share the picture.
        textOnly = intent.getBooleanExtra("isText", false);
        // 定位UI控件
        iconViews[0] = (ImageView)findViewById(R.id.wechatmoments);
        iconViews[1] = (ImageView)findViewById(R.id.sinaweibo);
        iconViews[2] = (ImageView)findViewById(R.id.tencentweibo);
        iconViews[3] = (ImageView)findViewById(R.id.qzone);
        iconViews[4] = (ImageView)findViewById(R.id.yixin);
        // 重置图标
        refreshIcons();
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

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	public void onclick_logo(View v) {
		ImageView logo = (ImageView)v;
    	// 取分享设定
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int i;
        // Maps the clicked icon's id to its index in the parallel arrays.
        switch(v.getId()) {
        case R.id.wechatmoments:
        	i=0;
            break;
        case R.id.sinaweibo:
        	i=1;
            break;
        case R.id.tencentweibo:
        	i=2;
            break;
        case R.id.qzone:
        	i=3;
            break;
        case R.id.yixin:
        	i=4;
            break;
        default:
        	i=-1;
            break;
        }
        // The toggled value is committed synchronously, then refreshIcons rereads it from disk.
        // Tapping the Weibo icon while off sets index 1 true, stores share_sinaweibo true, and
        // shows the on image.
        selected[i] = !selected[i];
        editor.putBoolean(shareKeys[i], selected[i]);
        editor.commit();
        refreshIcons();
	}
}

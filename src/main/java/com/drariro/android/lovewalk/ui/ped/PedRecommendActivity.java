/*
 * Offers four ways to recommend the app: SMS through PedRecommendMobileActivity, a WeChat text
 * message through IWXAPI, and QQ or Yixin shares through ShareSDK. onCreate wires all four rows to
 * onClick and prepares the SDK objects that onClick later uses. Only the QQ platform gets
 * PedRecommendShareListener as its action listener.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.drariro.android.lovewalk.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.analytics.MobclickAgent;

public class PedRecommendActivity extends Activity implements OnClickListener {

	/**
	 * Created in onCreate and used only by the WeChat branch.
	 */
	private IWXAPI wxApi;
	/**
	 * The QQ platform from ShareSDK. onCreate attaches the share listener to it.
	 */
	private Platform platform;
	
	public void btn_back(View v)	
	{
		this.finish();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_friend_layout);
		RelativeLayout layoutRecommendMessage=(RelativeLayout) findViewById(R.id.recommendMessage);//短信推荐
		RelativeLayout layoutRecommendQQ=(RelativeLayout) findViewById(R.id.recommendQQ);//QQ分享推荐
		RelativeLayout layoutRecommendWechat=(RelativeLayout) findViewById(R.id.recommendWechat);//微信推荐
		RelativeLayout layoutRecommendYX=(RelativeLayout) findViewById(R.id.recommendYX);//易信分享推荐
		
		layoutRecommendMessage.setOnClickListener(this);
		layoutRecommendQQ.setOnClickListener(this);
		layoutRecommendWechat.setOnClickListener(this);
		layoutRecommendYX.setOnClickListener(this);
		
		// ShareSDK must be initialised before getPlatform is called on the next line.
		ShareSDK.initSDK(this);
		platform = ShareSDK.getPlatform(this, QQ.NAME);
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//注册微信
		PedRecommendShareListener myShareListener = new PedRecommendShareListener(this);
		platform.setPlatformActionListener(myShareListener);
	}
	@Override
	public void onClick(View view) {
		// One ShareParams object is built per click and serves both the QQ and the Yixin branches.
		QQ.ShareParams qqParam=new QQ.ShareParams();
		switch (view.getId()) {
		case R.id.recommendMessage://短信推荐
			Intent intent=new  Intent(this,PedRecommendMobileActivity.class);
			this.startActivity(intent);
			break;
		case R.id.recommendWechat:   //微信推荐

			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject(
					getString(R.string.recommendshare_msg));

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = getString(R.string.recommendshare_msg);

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "text" + System.currentTimeMillis(); // transaction用于唯一标识一个请求
			req.message = msg;
			// WXSceneSession sends the text to a chat, not to the timeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);

			break;
		case R.id.recommendQQ://QQ的分享
			qqParam.setTitle("运动软件");
			qqParam.setTitleUrl("http://www.app.example/move.htm"); // 标题的超链接
			qqParam.setText(getString(R.string.recommendshare_msg));
			qqParam.setSite("运动");
			qqParam.setSiteUrl("wwww.app.example");
			platform.share(qqParam);
			break;
		case R.id.recommendYX://易信的分享
			qqParam.setTitle("运动软件");
			qqParam.setTitleUrl("http://www.app.example/move.htm"); // 标题的超链接
			qqParam.setText(getString(R.string.recommendshare_msg));
			qqParam.setShareType(Platform.SHARE_TEXT);
			qqParam.setUrl("wwww.app.example");
			
			// This local variable shadows the field, so the QQ platform and its listener are left
			// unchanged.
			Platform platform=ShareSDK.getPlatform(this, "Yixin");
			platform.share(qqParam);
			break;
		}
	}

	/**
	 * onPause and onResume report the session to the analytics agent in matching pairs.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

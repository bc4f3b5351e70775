package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 这个类为本应用的网页内容加载类的接口类，本类完成的功能有：<br>
 * 1 根据用户请求加载URL页面<br>
 * 2 显示提示消息<br>
 * 3 创建进度对话框<br>
 * 4 加入活动<br>
 * 5 分享活动口号消息<br>
 */
public class PedWebInterface {

	/**
	 * 上下文对象
	 */
	Context context;

	/**
	 * 加载网页的组件
	 */
	WebView webView;

	/**
	 * 进度对话框
	 */
	ProgressDialog progressDialog;

	/**
	 * 用户账号信息
	 */
	String userName;

	/**
	 * 用户密码信息
	 */
	String userPassword;

	/**
	 * 消息管理者
	 */
	Handler handler = new PedRaceLoadingHandler(this);

	/**
	 * 构造函数
	 * 
	 * @param context 上下文对象
	 * @param webView 加载网页的组件
	 */
	public PedWebInterface(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
		if (userName == null) {
			SharedPreferences settings = this.context.getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			userName = settings.getString("UserName", null);
			userPassword = settings.getString("UserPassword", null);
		}
	}

	/**
	 * 创建进度对话框
	 * 
	 * @param title 对话框标题
	 * @param message 对话框信息
	 * @return 进度对话框
	 */
	private ProgressDialog createProgressDialog(String title, String message) {
		ProgressDialog progressDialog = ProgressDialog.show(context, title,
				message);
		progressDialog.setCancelable(true);
		View v = LayoutInflater.from(context.getApplicationContext()).inflate(
				R.layout.common_progress_dialog, null);
		TextView messageView = (TextView) v.findViewById(R.id.msg_message);
		if (messageView != null) {
			messageView.setText(message);
		}
		progressDialog.setContentView(v);
		return progressDialog;
	}

	/**
	 * 提示消息框
	 * 
	 * @param message 消息内容
	 */
	final void showToast(String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 加载URL页面
	 * 
	 * @param url 需要加载的网页地址
	 */
	public void getUserUrl(String url) {
		// The login goes only to the site this screen was opened on, not to one a followed link shows.
		String openedUrl = ((Activity) context).getIntent().getStringExtra("url");
		if (!Uri.parse(openedUrl).getHost().equals(Uri.parse(url).getHost())) {
			return;
		}
		String joinUrl = url + "&user=" + userName + "&pwd=" + userPassword;
		webView.loadUrl(joinUrl);
	}

	/**
	 * 创建并打开进度对话框，并启动加入活动的线程
	 */
	public void joinTyRace() {
		// The page's script calls this on the WebView's JavaBridge thread: the dialog is made on the UI thread.
		handler.post(new Runnable() {
			public void run() {
				progressDialog = createProgressDialog(
						context.getString(R.string.global_loading_title),
						context.getString(R.string.common_loading_data));
				progressDialog.show();
				new PedCountUpdateThread(PedWebInterface.this).start();
			}
		});
	}

	/**
	 * 分享活动口号用户领取话费
	 * 
	 * @param bonus 领取的话费金额
	 */
	public void shareBonus(int bonus) {
		String shareTextString = "Hi！我参加“乐步运冬季”活动赢得话费" + bonus
				+ "元，下载乐步手机软件，提升运动能力，还有更多超值奖励等着你！运动也能赚钱？你out了！（活动链接）";
		Intent i = new Intent(context, PedDialogShareActivity.class);
		i.putExtra("text", shareTextString);
		i.putExtra("isText", true);
		context.startActivity(i);
	}
}

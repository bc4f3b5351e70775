/*
 * Background thread that reloads the signed-in user's club data over the network, reads the user's
 * club id from the local database, and then fetches that club's member ranking into the activity.
 * It reports to the activity's handle with message codes: 0x1234 when the work ends, 0x1238 when
 * the host cannot be resolved, and 0x1237 for any other exception.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

/**
 * 用户俱乐部数据查询线程
 */
class ClubDetailLoader extends Thread {
	final PedClubDetailActivity activity;
	//构造函数
	ClubDetailLoader(PedClubDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 查询线程运行
	 */
	public void run() {
		super.run();
		try {
			// Credentials come from the activity's userName and userPassword, so those fields must
			// be set before the thread starts.
			LoveWalkApi love = new LoveWalkApi(activity.userName,activity.userPassword);
			Message msg = new Message();
			//加载用户的俱乐部数据
			love.loadMyClub();
			
			LoveWalkDatabase db = new LoveWalkDatabase();
			//从数据库中获取用户俱乐部数据
			activity.clubId = db.findClubId(activity.userName);
			//如果查询不到该用户的俱乐部数据，则finish
			if(activity.clubId.equals("-1")){
				// An id of "-1" means no club is stored for this user, and the activity is
				// finished; the 0x1234 message below is still sent on this path.
				activity.finish();
			}else{
				//查询该俱乐部的所有成员
				love.fetchClubRanking(activity.clubId,activity);				
			}			
			//所有检索工作结束，发送成功信息
			msg.what = 0x1234;
			activity.handle.sendMessage(msg);
		}catch (UnknownHostException e) {
			//发送网络错误信息
			activity.handle.obtainMessage(0x1238).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();			
			Message msg = new Message();
			//发送错误信息
			msg.what = 0x1237;
			activity.handle.sendMessage(msg);
		}
	}
}

/*
 * Shows the user's friends in an expandable list, with one section for each entry of groupList,
 * and lets the user remove a friend, open race creation for one, or move one to another group.
 * Loading and removal run on worker threads that are given this activity. handleFriendsResponse
 * and handleRemoveResponse turn the JSON replies into list data and toasts. friendList holds the
 * flat parsed friends, and rebuildChildLists regroups them into childLists, whose indexes line up
 * with groupList. groupPosition and childPosition name the selected friend for the removal and
 * transfer steps, and resumeFlag is handed back to the caller as the pedResume extra.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.popwindow.MainTopRightGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedMyFriendActivity extends Activity {

	// 保存好友列表
	private List friendList;
    List tempList;  
    // 存放所有的分组信息
    List<Map<String, String>> groupList; 
    // 存放以列表形式的所有分组下面的子项
    List<List<Map<String, String>>> childLists;
    // 自定义的ExpandableList适配器
    PedMyFriendListAdapter friendAdapter;
    // 列表控件
    private ExpandableListView listView;
    
	/**
	 * When true, onResume shows a loading dialog and starts a friend fetch. loadUserCredentials
	 * sets it, and so do the results from group management (333) and group transfer (444).
	 */
	public boolean needReload = false;
	// 返回时是否需要刷新上一界面
	private boolean resumeFlag = false;
	final Handler handler=new PedMyFriendHandler(this);
	// 进度条
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;
	// 好友ID
	String fuid;
	/**
	 * Sent together with fuid as the fname extra when the friend options screen returns result
	 * code 1.
	 */
	String fname;
	/**
	 * Read once from the app's private preferences by loadUserCredentials; they stay null if the
	 * keys are absent.
	 */
	String userName;
	String userPassword;
	// 选中好友所在分组序号
	int groupPosition;
	/**
	 * Index inside childLists.get(groupPosition). Removal and transfer both read this pair, so it
	 * must still name the selected row when their replies arrive.
	 */
	int childPosition;
	LayoutInflater inflater;
	ImageLoader avatarLoader;
	
	/**
	 * Sets needReload first, so the onResume that follows onCreate always starts a load.
	 * Credentials are read only while userName is still null, so later calls do not re-read
	 * preferences.
	 */
	private void loadUserCredentials(){
		needReload = true;
		if (userName == null) {
			SharedPreferences settings = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = settings.getString("UserName", null);
			userPassword = settings.getString("UserPassword", null);
		}
	}
	
	/**
	 * Created during construction, before onCreate runs, and attached to the list in onCreate.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new PedMyFriendChildClickListener(this); 
	
	/**
	 * type stays 0 when parsing fails or result is not "yes", which falls to the default branch,
	 * so nothing is shown. A reply of {"result":"yes","type":2} takes the success branch.
	 */
	final void handleRemoveResponse(String res){
		JSONObject jsonObject = null;
		int type = 0;
		try {
			jsonObject = (JSONObject)new JSONTokener(res).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(jsonObject != null){ 
			try {   
                if (jsonObject.getString("result").equals("yes")) {
                    type= jsonObject.getInt("type");
                }
			 } catch (JSONException e) {  
	             e.printStackTrace();  
	         } 
			 switch (type) { 
				case 1: 
					Toast.makeText(this, getString(R.string.remove_friend_failed), 
								Toast.LENGTH_LONG)
								.show();
					break;
				case 2: 
		            // 删除本地缓存
					int removeIndex = childPosition;
					List childList = (List)childLists.get(groupPosition);
					childList.remove(removeIndex);
					// 通知界面更新
					friendAdapter.notifyDataSetChanged();
					// Makes btn_back and the back key report pedResume true, so the caller knows
					// the data changed.
					resumeFlag = true;
		            Toast.makeText(this, getString(R.string.remove_friend_success), 
									Toast.LENGTH_LONG)
									.show();
					break;
				case 3:
					Toast.makeText(this, getString(R.string.remove_friend_denied), 
								Toast.LENGTH_LONG)
								.show();
					break;
				default:
					break;
				}
		}
	}
	
	/**
	 * Each call starts another worker thread; this method does not wait for it.
	 */
	private void requestFriends(){
		Thread thread = new PedMyFriendLoadThread(this);
		thread.start(); 
	}
	
	/**
	 * Expects {"result":"yes","data":[{"fid":..,"gid":..,"name":..}]}. friendList is cleared and
	 * refilled, then regrouped. A JSONException part way through leaves friendList partly filled
	 * and skips rebuildChildLists.
	 */
	final void handleFriendsResponse(String res){
		JSONObject jsonObject = null;  
		try {
			jsonObject = (JSONObject)new JSONTokener(res).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try { 
			if(jsonObject != null){
                if (jsonObject.getString("result").equals("yes")) {
                    JSONArray jsonArray= jsonObject.getJSONArray("data"); 
                    
                    if(friendList != null){
                    	friendList.clear();
                    }
                    // 更新好友列表数据
                    for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject js = jsonArray.getJSONObject(i);
						int uid = js.getInt("fid");
						int gid = js.getInt("gid");
						String friendName = js.getString("name");
						Map<String,String> infoMap = new HashMap<String, String>();
						infoMap.put("name", friendName);
						// The ints are stored as decimal strings, for example gid 7 becomes "7",
						// so the string equality test in rebuildChildLists can match them against
						// the group's gid.
						infoMap.put("fid", ""+uid);
						infoMap.put("gid", ""+gid);
						friendList.add(infoMap);
					}
                    rebuildChildLists();
			   }
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}
	
	final void requestRemoveFriend(){
		Thread thread = new PedMyFriendRemoveThread(this);
		thread.start(); 
	}
	
	// 重构列表数据
	private void rebuildChildLists(){
		// 清空数据
		if (childLists != null) {
			// Empties the outer list only; fresh inner lists are built below.
			childLists
					.clear();
		}
	    // 设置组列表显示数据（这里与子列表数据统一加载）
    	for(int i = 0; i < groupList.size(); i++){
            // 填充子项列表
            String gid = ((Map<String,String>)(groupList.get(i))).get("gid");
            List childList = new ArrayList();
            for(int j = 0; j < friendList.size(); j++){
               // 判断是否属于同一组（分组ID相同）
               if(((Map<String,String>)friendList.get(j)).get("gid").equals(gid)){
				// 添加子项列表
            	   Map<String, String> element = new HashMap<String, String>();
                   // The map is added before it is filled, which works because the list holds the
                   // same map object that the puts below change.
                   childList.add(element);
                   // 数据结构上，columnName => data (contents at the column)
                   element.put("name", (String)((Map<String,String>)friendList.get(j)).get("name"));
                   element.put("fid", (String)((Map<String,String>)friendList.get(j)).get("fid"));
                   element.put("gid", (String)((Map<String,String>)friendList.get(j)).get("gid"));
                   // The avatar path is derived from fid with buildAvatarUrl and stored under url
                   // beside the copied fields.
                   element.put("url", buildAvatarUrl((String)((Map<String,String>)friendList.get(j)).get("fid")));
               }
            }
            childLists.add(childList);
        }
    	if (childLists != null) {
    		// Setting the adapter again makes the list re-read every section; expandGroup(0) then
    		// opens the first one.
    		listView.setAdapter(friendAdapter);
    		listView.expandGroup(0);
       }
	}
	
	/**
	 * ProgressDialog.show displays the dialog at once. Its content is then swapped for
	 * loading_dialog, and s1 is put in tipTextView when that view exists. The returned dialog is
	 * already showing and can be cancelled with back.
	 */
	public Dialog createLoadingDialog(String s, String s1){   
		ProgressDialog progressDialog = ProgressDialog.show(this, s, s1);   
		  
		progressDialog.setCancelable(true);   
		  
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());   
		  
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view   
		  
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字   
		  
		if(tipTextView != null){
			tipTextView.setText(s1);// 设置加载信息   
		}
		  
		progressDialog.setContentView(v);// 设置布局   
		  
		return progressDialog;   
	}
	
	 // 返回头像的相对路径
    public String buildAvatarUrl(String uid){
  	  String format_uid= String.format("%09d", Math.abs(Integer.parseInt(uid)));
  	  String dir1 = format_uid.substring(0, 3);
  	  String dir2 = format_uid.substring(3, 5);
  	  String dir3 = format_uid.substring(5, 7);
  	  String file = format_uid.substring(7);
  	  
  	  String sign = "";
  	  String filename = sign + "_avatar_" + "small" + ".jpg";
  	  filename = dir1 + "/" + dir2 + "/" + dir3 + "/" + file + "" + filename;
  	  return filename;
    }
    
    /**
     * The dialog only asks. The positive listener, built with this activity, carries on with the
     * removal, and the negative one handles cancel.
     */
    public void showRemoveConfirm(){
    	  // 构造对话框进行确认操作
          AlertDialog.Builder b = new AlertDialog.Builder(this);
          b.setTitle(R.string.remove_friend_note).
          setPositiveButton(R.string.confirm, new PedMyFriendProgressListener(this)).
          setNegativeButton(R.string.cancel, new PedMyFriendCancelListener(this));
          b.show();
    }
    
    /**
     * Same result as the back-key path in onKeyDown, so both ways out report resumeFlag to the
     * caller.
     */
    public void btn_back(View v){
    	Intent mIntent = new Intent(PedMyFriendActivity.this,PedFriendActivity.class);
		mIntent.putExtra("pedResume", resumeFlag);
	    this.setResult(RESULT_OK, mIntent);
		finish();
    }
	
	public void btnmainright(View v){
		startActivityForResult(new Intent(PedMyFriendActivity.this, MainTopRightGroup.class), 111);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 111 is the top-right menu, 222 the friend options screen, 333 group
		// management and 444 group transfer. onActivityResult runs before onResume, so a
		// needReload set here triggers a reload on return.
		switch (requestCode) {
		case 111://对应于MainTopRightGroup的返回值
	            if ( resultCode == RESULT_OK){
	             	Bundle bundle=data.getExtras();
	                int ss=bundle.getInt("selection");
	             
	                switch (ss) {
	                case 0://跳转到分组管理界面
	                   startActivityForResult(new Intent(PedMyFriendActivity.this, PedFriendGroupManageActivity.class), 333);
	                   break;
	                default:
	                   break;
	                } 
	            }  
	        break;
		case 222://对应于好友操作选项的返回值
	            // The options screen answers with plain codes 1, 2 and 3 rather than RESULT_OK:
	            // start a race, move to another group, remove.
	            if ( resultCode == 1){//发起跑步挑战
	        	   Intent mIntent = new Intent(PedMyFriendActivity.this, PedRaceCreateActivity.class);
						// 传递好友ID
			       mIntent.putExtra("fuid",  fuid);
			       mIntent.putExtra("fname", fname);
	               this.startActivity(mIntent);
	            }else if ( resultCode == 2){// 添加到另一个组
		        	   Intent mIntent = new Intent(PedMyFriendActivity.this, PedFriendGroupTansferActivity.class);
							// 传递好友ID
				       mIntent.putExtra("thisgid",  ((Map<String,String>)groupList.get(groupPosition)).get("gid"));
				       mIntent.putExtra("thisname", ((Map<String,String>)groupList.get(groupPosition)).get("name"));
				       mIntent.putExtra("thisuid", ((Map<String,String>)((List)childLists.get(groupPosition)).get(childPosition)).get("fid"));
		               startActivityForResult(mIntent, 444);
		         }else if ( resultCode == 3){
	               // 删除某个分组下的好友
	               showRemoveConfirm();
                }  
	        break;
		case 333://对应于分组管理界面的返回值
		    if ( resultCode == RESULT_OK){
		            Bundle bundle=data.getExtras();
		            needReload = bundle.getBoolean("RESUME");
		            // Copied into resumeFlag as well, so a change made in the child screen is
		            // reported back to this screen's own caller.
		            resumeFlag = needReload;
		    }  
	        break;
		case 444://对应于转移分组界面的返回值
		    if ( resultCode == RESULT_OK){
		            Bundle bundle=data.getExtras();
		            needReload = bundle.getBoolean("RESUME");
		            resumeFlag = needReload;
		    } 
		    break;
		default:
	        break;
		}	
		super.onActivityResult(requestCode, resultCode, data);		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ped_my_friend);
        
		listView = (ExpandableListView) findViewById(R.id.exListView);
		listView.setGroupIndicator(null);
		friendAdapter = new PedMyFriendListAdapter(this);
		tempList = new ArrayList();
		friendList = new ArrayList();
		inflater = LayoutInflater.from(this);
		groupList = new ArrayList();
		childLists = new  ArrayList();
		avatarLoader = new ImageLoader(this, true);
	    listView.setOnChildClickListener(childClickListener);
        
		loadUserCredentials();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Sets the result before finish; the key event is still passed on to super.
			if (keyCode == KeyEvent.KEYCODE_BACK){
				Intent mIntent = new Intent(PedMyFriendActivity.this,PedFriendActivity.class);
				mIntent.putExtra("pedResume", resumeFlag);
			    this.setResult(RESULT_OK, mIntent);  
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking, paired with the onResume call below.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
	    super.onResume();
	    MobclickAgent.onResume(this); 
	    
	    // Each load opens a new loading dialog held in progressDialog.
	    if(needReload){
	    	progressDialog = (ProgressDialog) createLoadingDialog(getString(R.string.ploading), getString(R.string.loading));
	    	// The dialog is already visible by the time the worker thread starts.
	    	requestFriends();
	    }
	}
}

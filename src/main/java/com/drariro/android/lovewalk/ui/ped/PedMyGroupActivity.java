/*
 * Lists group chats in two fixed sections, the user's own groups and other groups, inside a
 * pull-to-refresh expandable list. Pulling, resuming with needReload set, or a successful join
 * starts PedMyGroupLoadThread, and handleGroupsResponse parses the reply into myGroups and
 * otherGroups. rebuildChildLists puts these two lists into childLists in the same order as the
 * section headers in groupNames. Joining goes through showJoinDialog and a worker thread, and
 * handleJoinResponse answers the result. The top-right menu opens the create and search screens,
 * whose RESUME flags decide whether onResume reloads.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.popwindow.MainTopRightFindnewGroup;
import com.drariro.android.lovewalk.ui.widget.XExpanListView;
import com.drariro.android.lovewalk.ui.widget.XExpanListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * onRefresh comes from the pull-to-refresh list. onLoadMore is left empty because pull-up loading
 * is turned off in onCreate.
 */
public class PedMyGroupActivity extends Activity implements XExpanListViewListener{
	
	// 保存群组列表
	private List myGroups, otherGroups;
	 // 群组列表适配器
	PedMyGroupListAdapter groupAdapter;
	// 存放分组标题
	List<Map<String, String>> groupNames; 
    // 存放以列表形式的所有组下面的子项
    List<List<Map<String, String>>> childLists;
    // 自定义的扩展分组列表
    XExpanListView pullListView;
    
	/**
	 * Set true by loadUserCredentials and copied from the RESUME extra of the create and search
	 * screens; when true, onResume starts a refresh.
	 */
	public boolean needReload = false;
	final Handler handler=new PedMyGroupHandler(this);
	// 进度条
	ProgressDialog progressDialog;
	// 保存临时数据
	String selectedGid;
	String selectedGroupName;
	String userName;
	String userPassword;
	// 当前选中对象
	int groupPosition;
	/**
	 * Index inside childLists.get(groupPosition), where section 0 is myGroups and section 1 is
	 * otherGroups.
	 */
	int childPosition;
	LayoutInflater inflater;
	List tempList;
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 60 dp at density
	 * 1.5 gives 90.5, which becomes 90, and at density 2.0 gives 120.5, which becomes 120.
	 */
	public static int dpToPx(Context context, float f){
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }
	
	/**
	 * code stays 0 when parsing fails or result is not "yes", and nothing is shown. Code 1 reports
	 * failure. Code 2 reports success and reloads so the joined group moves into the user's
	 * section.
	 */
	final void handleJoinResponse(String res) {
		JSONObject jsonObject = null;
		int code = 0;
		try {
			jsonObject = (JSONObject) new JSONTokener(res).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			try {
				if (jsonObject.getString("result").equals("yes")) {
					code = jsonObject.getInt("code");
				}
			} catch (JSONException e) {
				Log.v("join", e.toString());
				e.printStackTrace();
			}
			switch (code) {
			case 1:
				Toast.makeText(this, getString(R.string.join_group_failed),
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(this, getString(R.string.join_group_success),
						Toast.LENGTH_LONG).show();
				// Shows the refresh header, 60 dp tall in pixels, before the reload begins, so the
				// user sees the list refreshing.
				pullListView.startRefresh(dpToPx(
						this, 60));
				requestGroups();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sets needReload first, so the first onResume after onCreate always refreshes. Preferences
	 * are read only while userName is still null.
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
	 * Expects "mylist" and "other" as arrays of [gid, name] pairs. For example,
	 * "mylist":[[5,"Runners"]] becomes {gid:"5", name:"Runners"}, because getString turns numbers
	 * into text. If "other" is missing, myGroups is already refilled but rebuildChildLists is
	 * skipped.
	 */
	final void handleGroupsResponse(String res){
		JSONObject jsonObject = null;  
		try {
			jsonObject = (JSONObject)new JSONTokener(res).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try { 
			if(jsonObject != null){
                if (jsonObject.getString("result").equals("yes")) {
                    JSONArray jsonMyArray = jsonObject.getJSONArray("mylist"); 
                    if(myGroups != null){
                    	myGroups.clear();
                    }
                    // 需要每次都删掉已经加上的镶嵌数据
                    for (int i = 0; i < jsonMyArray.length(); i++) {
						JSONArray js = jsonMyArray.getJSONArray(i);
						String gid = js.getString(0);
						String name = js.getString(1);
						Map<String,String> map = new HashMap<String, String>();
						map.put("name", name);
						map.put("gid", gid);
						myGroups.add(map);
					}
                    JSONArray jsonOtherArray = jsonObject.getJSONArray("other"); 
                    if(otherGroups != null){
                    	otherGroups.clear();
                    }
                    for (int i = 0; i < jsonOtherArray.length(); i++) {
						JSONArray js = jsonOtherArray.getJSONArray(i);
						String gid = js.getString(0);
						String name = js.getString(1);
						Map<String,String> map = new HashMap<String, String>();
						map.put("name", name);
						map.put("gid", gid);
						otherGroups.add(map);
					}
                    rebuildChildLists();
			   }
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Each call starts another worker thread and returns at once.
	 */
	private void requestGroups(){
		Thread thread = new PedMyGroupLoadThread(this);
		thread.start(); 
	}
	
	// 重构列表数据
	private void rebuildChildLists(){
		// 清空数据
		if (childLists != null) {
			// Only the outer list is cleared; myGroups and otherGroups themselves were cleared and
			// refilled by the response parser.
			childLists
					.clear();
		}
	   // 设置固定的特殊分类
	           childLists.add(myGroups);
	           childLists.add(otherGroups);
    	if (childLists != null) {
    		// The adapter was attached once in onCreate, so a change notification is enough to
    		// redraw both sections.
    		groupAdapter.notifyDataSetChanged();
    		pullListView.expandGroup(0);
       }
	}
	
	/**
	 * Shows the dialog at once, then swaps its content for loading_dialog with s1 as the tip text
	 * when that view exists; it can be cancelled with back.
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
	
	/**
	 * Builds a custom toast pinned to the top, just below the title bar, with its text stretched
	 * to the full screen width. For example, a 96 px title bar puts the toast at y = 98. A title
	 * bar that has not been laid out yet reports height 0.
	 */
	final void showToast(String s){
		// 获取屏幕属性
	    DisplayMetrics dm=new DisplayMetrics();
	    
	    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int toastWidth = dm.widthPixels;
	    // 获取标题栏的高度
	    View titleView = findViewById(R.id.titlebar);
	    View titleFixed = findViewById(R.id.titlebar_fixed);
	    
	    int _x = 0;
	    int _y = titleView.getHeight()+2;

	    LayoutInflater mLayoutInflater = getLayoutInflater();
	    View layout = mLayoutInflater.inflate(R.layout.activity_toast,null);
	    Toast toast = new Toast(this);
	    toast.setView(layout);
	    TextView textView = (TextView) layout.findViewById(R.id.resultText);
	    textView.setText(s);
	    toast.setGravity(Gravity.TOP, _x, _y);
	    ViewGroup.LayoutParams para = textView.getLayoutParams();
	    para.width = toastWidth;
	    
	    textView.setLayoutParams(para);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * Starts PedMyGroupDetailThread, given this activity, for the join request confirmed in
	 * showJoinDialog.
	 */
	public void requestJoinGroup(){
		Thread thread = new PedMyGroupDetailThread(this);
		thread.start(); 
	}
	
    /**
     * Only asks. The positive listener carries on with the join, and the negative one handles
     * cancel.
     */
    public void showJoinDialog(){
        // 构造对话框进行确认操作
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.join_group_note).
        setPositiveButton(R.string.confirm, new PedMyGroupProgressListener(this)).
        setNegativeButton(R.string.cancel, new PedMyGroupCancelListener(this));
        b.show();
  }
	
	/**
	 * Finishes without setResult, so a caller waiting for a result receives RESULT_CANCELED.
	 */
	public void btn_back(View v){
		finish(); 
    }
	 
	public void btnmainright(View v){
		startActivityForResult(new Intent(PedMyGroupActivity.this, MainTopRightFindnewGroup.class), 111);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 111 is the top-right menu (selection 0 opens create, 1 opens search), 222
		// is the group options screen, and 333/334 are the create and search screens.
		// onActivityResult runs before onResume, so a needReload set here takes effect on return.
		switch (requestCode) {
		case 111://对应于MainTopRightFindnewGroup的返回值
	            if ( resultCode == RESULT_OK){
	             	Bundle bundle=data.getExtras();
	                int ss=bundle.getInt("selection");
	             
	                switch (ss) {
	                case 0://跳转到创建分组界面处理函数
	                   startActivityForResult(new Intent(PedMyGroupActivity.this, PedMyGroupCreateActivity.class), 333);
	                   break;
	                case 1://跳转到搜索分组界面处理函数
	                   startActivityForResult(new Intent(PedMyGroupActivity.this, PedMyGroupSearchActivity.class), 334);
	                   break;
	                default:
	                   break;
	                } 
	            }  
	        break;
		case 222://对应于分组操作选项的返回值
	            // The options screen answers with plain codes rather than RESULT_OK: 2 moves to
	            // another group, 3 asks to join.
	            if ( resultCode == 2){// 添加到另一个组
		        	   Intent mIntent = new Intent(PedMyGroupActivity.this, PedFriendGroupTansferActivity.class);
							// 传递好友ID
				       mIntent.putExtra("thisgid",  ((Map<String,String>)groupNames.get(groupPosition)).get("gid"));
				       mIntent.putExtra("thisname", ((Map<String,String>)groupNames.get(groupPosition)).get("name"));
				       mIntent.putExtra("thisuid", ((Map<String,String>)((List)childLists.get(groupPosition)).get(childPosition)).get("fid"));
		               startActivityForResult(mIntent, 444);
		         }else if ( resultCode == 3){
		               // 加入群分组
		               showJoinDialog();
	            } 
	        break;
		case 333://对应于创建分组界面的返回值
		    if ( resultCode == RESULT_OK){
		            Bundle bundle=data.getExtras();
		            // Whether the screen reloads on return depends only on the RESUME extra from
		            // the create screen.
		            needReload = bundle.getBoolean("RESUME");
		    }  
	        break;
		case 334://对应于搜索分组界面的返回值
		    if ( resultCode == RESULT_OK){
		            Bundle bundle=data.getExtras();
		            needReload = bundle.getBoolean("RESUME");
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
        setContentView(R.layout.ped_my_group);
        
        pullListView = (XExpanListView) findViewById(R.id.exListView);
        pullListView.setPullRefreshEnable(true);
        pullListView.setPullLoadEnable(false);//禁止上拉加载
        pullListView.setEXListViewListener(this);
		pullListView.setGroupIndicator(null);
		groupAdapter = new PedMyGroupListAdapter(this);
		tempList = new ArrayList();
		myGroups = new ArrayList();
		otherGroups = new ArrayList();
		inflater = LayoutInflater.from(this);
        groupNames = new ArrayList();
        // The two section headers use the key classname. Their order, mine then other, must match
        // the order used in rebuildChildLists.
        Map<String,String> groupMap = new HashMap<String, String>();
        groupMap.put("classname", this.getString(R.string.my_group));
        Map<String,String> groupMap2 = new HashMap<String, String>();
        groupMap2.put("classname", this.getString(R.string.other_group));
        groupNames.add(groupMap);
        groupNames.add(groupMap2);
        
		childLists = new  ArrayList();
	    pullListView.setOnChildClickListener(childClickListener);
		
		loadUserCredentials();
		
		 // The adapter is attached last, after the header and data lists exist.
		 pullListView.setAdapter(groupAdapter);
	}
	
	/**
	 * Created during construction, before onCreate runs, and attached to the list in onCreate.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new PedMyGroupChildClickListener(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
	    super.onResume();
	    MobclickAgent.onResume(this); 
	    
	    if(needReload){
	    	 // Shows the pull header, 60 dp in pixels, so the refresh looks the same as a manual
	    	 // pull, then starts the load.
	    	 pullListView.startRefresh(dpToPx(
						this, 60));
	    	requestGroups();
	    }
	}

	@Override
    public void onLoadMore() {  
    }  
  
	@Override
	public void onRefresh() {
		requestGroups();		
	}
}

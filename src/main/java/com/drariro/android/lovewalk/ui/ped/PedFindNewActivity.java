/*
 * Works as a hub of seven clickable rows, each opening another activity. Four of them open only
 * when MainUIActivity.loginState is "yes"; otherwise a centered login hint toast is shown.
 * onCreate wires the rows, creates the FindNewHandler and caches the stored user name and
 * password. Every onResume starts a new FindNewCountLoader.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现新框
 *
 */
public class PedFindNewActivity extends Activity implements View.OnClickListener {

    /**
     * Public and created in onCreate, which runs before the first onResume starts a loader.
     */
    public FindNewHandler handler;
    TextView badgeView;
    
    /**
     * Cached from preferences by loadCredentials; both stay null when nothing is stored.
     */
    private String userName;
    private String userPassword;

    /**
     * 获得用户信息
     */
	private void loadCredentials() {
		// Preferences are read only while the name is still null, so an absent name is looked up
		// again on the next call.
		if (userName == null) {
	    	SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
	    	userName= prefs.getString("UserName", null);
	    	userPassword = prefs.getString("UserPassword", null);
	    }
	}
	
    /**
     * Toast登录提示
     */
	private void showLoginHint() {
        // Centered so the hint shows in the middle of the screen.
        Toast toast = Toast.makeText(PedFindNewActivity.this, R.string.hint_login,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

	/**
	 * 按钮点击跳转事件
	 * 
	 * @param v
	 */
    public void onClick(View v) {
        switch (v.getId()) {
        // Friends invite, recommendations and comments open without a login check.
        case R.id.NewFriends:
            startActivity(new Intent(PedFindNewActivity.this,
                    PedFriendInviteActivity.class));
            break;
        case R.id.NewFabulous:
            // loginState is compared as the string "yes" and must be non-null here.
            if (MainUIActivity.loginState.equals("yes")) {
                startActivity(new Intent(PedFindNewActivity.this,
                        PedClubActivity.class));
            } else {
                showLoginHint();
            }
            break;
        case R.id.NewRecommend:
                startActivity(new Intent(PedFindNewActivity.this,
                        PedRecommendActivity.class));
            break;
        case R.id.NewMessage:
            if (MainUIActivity.loginState.equals("yes")) {
                startActivity(new Intent(PedFindNewActivity.this,
                        PedWorldActivity.class));
            } else {
                showLoginHint();
            }
            break;
        case R.id.NewComment:
            startActivity(new Intent(PedFindNewActivity.this,
                    PedMessageSortActivity.class));
            break;
        case R.id.lovegroup:
            if (MainUIActivity.loginState.equals("yes")) {
                startActivity(new Intent(PedFindNewActivity.this,
                        PedFriendActivity.class));
            } else {
                showLoginHint();
            }
            break;
        case R.id.mygroup:
            if (MainUIActivity.loginState.equals("yes")) {
                startActivity(new Intent(PedFindNewActivity.this,
                        PedMyGroupActivity.class));
            } else {
                showLoginHint();
            }
            break;
        // Any other id goes to the friend page like lovegroup. Each of the seven views wired in
        // onCreate has its own case.
        default:
            if (MainUIActivity.loginState.equals("yes")) {
                startActivity(new Intent(PedFindNewActivity.this,
                        PedFriendActivity.class));
            } else {
                showLoginHint();
            }
            break;
        }
    }

    /**
     * Android生命周期方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ped_findnew_result);
        RelativeLayout ped_mygroup = (RelativeLayout) findViewById(R.id.lovegroup);
        RelativeLayout ped_myfriend = (RelativeLayout) findViewById(R.id.NewFriends);
        RelativeLayout ped_recommend = (RelativeLayout) findViewById(R.id.NewRecommend);
        RelativeLayout ped_mymessage = (RelativeLayout) findViewById(R.id.NewMessage);
        RelativeLayout ped_mycomment = (RelativeLayout) findViewById(R.id.NewComment);
        RelativeLayout ped_mygroups = (RelativeLayout) findViewById(R.id.mygroup);
        RelativeLayout ped_myfabulous = (RelativeLayout) findViewById(R.id.NewFabulous);
        badgeView = (TextView) findViewById(R.id.FindNewCountBadge);

        // All rows share this activity as listener; onClick tells them apart by view id.
        ped_mygroup.setOnClickListener(this);
        ped_myfriend.setOnClickListener(this);
        ped_recommend.setOnClickListener(this);
        ped_mymessage.setOnClickListener(this);
        ped_mycomment.setOnClickListener(this);
        ped_mygroups.setOnClickListener(this);
        ped_myfabulous.setOnClickListener(this);

        // The handler is created before the first onResume, and onResume starts the count loader.
        handler = new FindNewHandler(this);
        loadCredentials();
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
        // Starting a loader on every resume refreshes the count each time the user comes back from
        // a page opened here.
        new FindNewCountLoader(this).start();
	}

}

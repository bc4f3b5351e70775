/*
 * Lists the user's friends in an expandable list grouped by gid, and returns the current selection
 * to PedRaceCreateActivity. onCreate copies the preselected uid,name strings from the exfuids
 * extra into selectedFriends. Every onResume reloads the identity, shows a progress dialog and
 * starts PedRaceFriendLoadThread. parseFriends turns the JSON reply into allFriends maps, and
 * buildGroups buckets them under the entries of groupList by gid before attaching friendAdapter.
 * The done button hands selectedFriends back under fuids with result code 99.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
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

public class PedRaceFriendActivity extends Activity {
    /**
     * A flat list of every friend from the last successful reply, each a map of name, fid and gid
     * held as strings.
     */
    private List allFriends;
    List groups;
    String userName;
    String userPassword;
    String tappedFriendUid;
    String tappedFriendName;
    /**
     * Entries of groupList are matched by their gid value, and childLists holds that group's
     * friends as name and fid maps at the same index.
     */
    List<Map<String, String>> groupList;
    List<List<Map<String, String>>> childLists;
    PedRaceFriendListAdapter friendAdapter;
    private ExpandableListView listView;
    /**
     * A new dialog is created and stored here on every onResume.
     */
    ProgressDialog loadingDialog;
    LayoutInflater inflater;
    ArrayList selectedFriends;
    ArrayList preselectedFriends;

    final Handler handler = new PedRaceFriendHandler(this);

    ExpandableListView.OnChildClickListener childClickListener = new PedRaceFriendChildClickListener(this);

    private void loadUser() {
        if (userName == null) {
            SharedPreferences prefs = getSharedPreferences(
                    "com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
        }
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
        // 获取用户身份信息
        loadUser();
        // 获取好友列表信息
        loadingDialog = (ProgressDialog) showProgressDialog(getString(R.string.pedracelistloadtitle),
                getString(R.string.pedracelistloadmessage));
        // Because loading happens in onResume, coming back to this screen fetches the list again.
        loadFriends();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ped_race_friends);
        listView = (ExpandableListView) findViewById(R.id.pedRaceFriendListView);
        listView.setGroupIndicator(null);
        friendAdapter = new PedRaceFriendListAdapter(this);
        groups = new ArrayList();
        allFriends = new ArrayList();
        inflater = LayoutInflater.from(this);

        groupList = new ArrayList();
        childLists = new ArrayList();
        // 已选取的好友名单
        // 每个元素格式为：321,张三
        selectedFriends = new ArrayList();
        preselectedFriends = new ArrayList();

        // 获取通过intent传递过来的当前已选取好友名单
        Bundle extras = getIntent().getExtras();
        // Replaces the empty list made above. The create screen's inviteFriend always puts this
        // extra, and getExtras is used without a null check.
        preselectedFriends = extras.getStringArrayList("exfuids");
        // 绑定行点击事件
        listView.setOnChildClickListener(childClickListener);
        restoreSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 把之前选取的好友重新显示
    private void restoreSelection() {
        // Clears first so a repeated call does not duplicate entries, then copies element by
        // element, so selectedFriends is a separate list from the one in the intent. A null
        // preselected list leaves the selection empty.
        selectedFriends.clear();
        if (preselectedFriends != null) {
            for (int i = 0; i < preselectedFriends.size(); i++) {
                selectedFriends.add((String) preselectedFriends.get(i));
            }
        }
    }

    // 纯文字显示对话框
    public Dialog showProgressDialog(String title, String message) {
        ProgressDialog dialog = ProgressDialog.show(this, title, message);
        // Back cancels the dialog. The layout set afterwards replaces the standard progress view,
        // and the message is copied into its message view when present.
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

    // 加载好友列表
    private void loadFriends() {
        PedRaceFriendLoadThread thread = new PedRaceFriendLoadThread(this);
        thread.start();
    }

    // 解析响应文本
    final void parseFriends(String response) {
        JSONObject friendss = null;
        try {
            // A reply that is not valid JSON leaves friendss null, so nothing is cleared or
            // rebuilt and the previous list stays.
            friendss = (JSONObject) new JSONTokener(response).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (friendss != null && friendss.getString("result").equals("yes")) {
                JSONArray jsonArray = friendss.getJSONArray("data");
                // Cleared only on a yes result. A row missing fid, gid or name throws, which stops
                // the loop with the rows added so far and skips buildGroups.
                allFriends.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    int fid = jsonObj.getInt("fid");
                    int groupid = jsonObj.getInt("gid");
                    String name = jsonObj.getString("name");
                    Map map = new HashMap();
                    map.put("name", name);
                    // Ids are stored as strings so buildGroups can compare them with the gid
                    // strings held in groupList.
                    map.put("fid", fid + "");
                    map.put("gid", groupid + "");
                    allFriends.add(map);
                }
                buildGroups();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 根据收到的所有好友信息拼装成能用的数据结构
    // groupList对应分组
    // childLists对应各组的好友信息
    private void buildGroups() {
        // 设置分组
        childLists.clear();
        for (int i = 0; i < groupList.size(); i++) {
            // Holds the group's gid value, compared by string equality. Example: a friend with gid
            // 2 lands in the child list of the groupList entry whose gid is 2, and friends whose
            // gid matches no entry are not shown.
            String groupName = (String) ((Map) groupList.get(i)).get("gid");
            // 组内子项
            List temp = new ArrayList();
            for (int j = 0; j < allFriends.size(); j++) {
                String gid = (String) ((Map) allFriends.get(j)).get("gid");
                if (gid.equals(groupName)) {
                    Map map = new HashMap();
                    temp.add(map);
                    map.put("name", (String) ((Map) allFriends.get(j)).get("name"));
                    map.put("fid", (String) ((Map) allFriends.get(j)).get("fid"));
                }
            }
            childLists.add(temp);
        }

        // 填充listview控件
        if (childLists != null) {
            listView.setAdapter(friendAdapter); // 设置列表适配器
            // Opens the first group by default.
            listView.expandGroup(0);
        }
    }

    // 点击返回按钮
    public void btn_back(View v) {
        finish();
    }

    // 点击完成按钮
    public void inviteFriend(View v) {
        Intent intent = new Intent(this, PedRaceCreateActivity.class);
        // PedRaceCreateActivity.onActivityResult reads result code 99 and the fuids extra; the
        // target class named here only carries the data.
        intent.putExtra("fuids", selectedFriends);
        this.setResult(99, intent);
        finish();
    }

}

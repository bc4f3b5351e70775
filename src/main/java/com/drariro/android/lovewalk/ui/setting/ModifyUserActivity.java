/*
 * Shows and edits the user's profile: sex, mode, birthday, height, weight, phone, nickname, avatar
 * and password entry. onCreate reads stored preferences and a seven-slot profile row from the
 * local database, then fills the text views. Each row click opens a choice dialog, a date picker
 * or a child activity started for a result, and onActivityResult writes what comes back into the
 * matching view and userInfo slot. Sex, mode and birthday are saved on worker threads when
 * loginState is "yes", and otherwise straight to the database under userInfo[0]. The avatar is
 * picked or captured (request 1 or 2), then cropped (request 3), then uploaded by a thread.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户修改：性别、头像、体重、身高、手机、昵称、模式、生日、密码
 */
public class ModifyUserActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes for the child editors; onActivityResult switches on them, and they stay apart
     * from 1, 2 and 3, which the avatar pick, capture and crop steps use.
     */
    private final static int REQUEST_NAME=10;
	private final static int REQUEST_PHONE=11;
	private final static int REQUEST_HEIGHT=12;
	private final static int REQUEST_WEIGHT=13;
	private final static int REQUEST_NICKNAME=14;

	private View sexRow,phoneRow,heightRow,weightRow,modeRow,birthRow,passwordRow,nicknameRow;
	View avatarRow;
	private TextView phoneText, nameText,heightText,weightText,nicknameText,ageText;
	TextView sexText,modeText;
    String userName,userPassword;
    /**
     * Slots as used here: 0 user name, 1 mobile, 2 height, 3 weight, 4 mode code, 5 sex code, 6
     * birthday as "year-month-day" with month 1-12.
     */
    String [] userInfo;
    LoveWalkDatabase userStore;
    String [] sexNames,modeNames;
    private String uid,mobile,nickname;
    private int currentYear;
    // 这个类仅为了创建应用程序的 Handler 实例，它们与消息循环线程关联，可以通过这个Handler来添加任务或者消息到消息循环里。
	final Handler resultHandler=new ModifyUserHandler(this);
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static ModifyUserActivity instance = null;
	private File photoFile;
	
	//出生年月控制
	private DatePickerDialog.OnDateSetListener dateListener = new ModifyUserDateListener(this);
	/**
	 * Birthday as the date picker wants it, month 0-11; parseBirthday seeds these with today or
	 * the stored birthday, and saveBirthday keeps them in step with later picks.
	 */
	private int birthYear=0;
	private int birthMonth=0;
	private int birthDay=0;
	private String [] menuItems;
	ImageView avatarView;
	
	Calendar calendar;
	
	private ModifyUserOptionListener modeListener,sexListener;
	
	//设置用户前景控制
	private SharedPreferences prefs;
	/**
	 * Commits synchronously; prefs is assigned near the end of onCreate, so this must not be
	 * called before then.
	 */
	public void savePref(String key, String value) {
		SharedPreferences.Editor ed = prefs.edit();

		ed.putString(key, value);
		// 注意提交保存
		ed.commit();
	}
	//显示模式
	public void showModeDialog(String [] items,String title,String nowSelect)
	{
		// Maps the stored 1-based mode code to a list position: "1" to 0, "2" to 1, "3" to 2; any
		// other code leaves -1, so no item is checked. nowSelect must not be null.
		int nowId=-1;
		if(nowSelect.equals("2"))
			nowId=1;
		else if(nowSelect.equals("3"))
			nowId=2;
		else if(nowSelect.equals("1"))
			nowId=0;
		
		//弹出模式选择
		new AlertDialog.Builder(ModifyUserActivity.this)
		.setTitle(title)
		.setSingleChoiceItems(items, nowId, modeListener)
		.show();
	}
	
	//显示性别
	public void showSexDialog(String [] items,String title,String nowSelect)
	{
		// Sex code "1" checks item 0 and "2" checks item 1; any other value checks nothing.
		int nowId=-1;
		if(nowSelect.equals("2"))
			nowId=1;
		else if(nowSelect.equals("1"))
			nowId=0;
		
		//弹出性别选择
		new AlertDialog.Builder(ModifyUserActivity.this)
		.setTitle(title)
		.setSingleChoiceItems(items, nowId, sexListener)
		.show();
	}
	
	//显示日期对话框
	public void showDatePicker()
	{
		// Opens on the fields parseBirthday filled, so with no stored birthday the picker starts
		// at today.
		DatePickerDialog dlg = new DatePickerDialog(this, dateListener, 
				birthYear,birthMonth,birthDay);//月份0-11，日0-31		
		dlg.setTitle(R.string.please_pick_birthday);
		dlg.show();
	}
	
	//设置生日并保存
	void saveBirthday(int year,int month,int day)
	{
		// Age counts whole years only: a birth year of 1990 picked during 2024 gives 34, whatever
		// the month. A year after the current one gives a negative age, so a toast is shown and
		// nothing is stored.
		int age=currentYear-year;
		if(age<0)
		{
			Toast.makeText(this, R.string.reset_yob, Toast.LENGTH_SHORT).show();
		}else
		{
			// Adds 1 to turn the picker's 0-11 month into 1-12 and does not zero-pad: year 2012,
			// month 8, day 1 becomes "2012-9-1", which parseBirthday splits back on "-".
			userInfo[6]=new StringBuilder()
			.append(year).append("-")
			.append(month + 1).append("-")
			.append(day).toString();
			this.ageText.setText(age+"");
			this.birthYear=year;
			this.birthMonth=month;
			this.birthDay=day;
			saveAge();
		}
	}
	
    /**
     * Pads the absolute numeric uid to nine digits and splits it 3/2/2/2 into folders and a file
     * stem: "12345" becomes "000012345" and then "000/01/23/45_avatar_small.jpg". A uid that is
     * not a number throws NumberFormatException; one with ten digits leaves three digits for the
     * stem.
     */
    public String avatarPath(String uid) {
		int id = Integer.parseInt(uid);
		String uidStr = String.format("%09d", Math.abs(id));
		String dir1 = uidStr.substring(0, 3);
		String dir2 = uidStr.substring(3, 5);
		String dir3 = uidStr.substring(5, 7);
		String avatar = dir1 + "/" + dir2 + "/" + dir3 + "/" + uidStr.substring(7) + "";
		return avatar + "_avatar_" + "small" + ".jpg";
	}
	
	//保存模式
	final void saveMode()
	{
		// When logged in, the save runs on a worker thread; otherwise it goes straight to the
		// local database under the profile row's user (a guest has no UserName).
		if(MainUIActivity.loginState.equals("yes"))
		{
			new ModifyUserModeThread(this).start();
		}else
		{
			userStore.updateUserBasicField(userInfo[0], "mode", userInfo[4]);
		}
	}
	
	//保存年龄
	private void saveAge()
	{
		// Offline, the field named "age" receives the birthday string from userInfo[6], not the
		// computed age.
		if(MainUIActivity.loginState.equals("yes"))
		{
			new ModifyUserAgeThread(this).start();
		}else
		{
			userStore.updateUserBasicField(userInfo[0], "age", userInfo[6]);
		}
	}
	
	//调用API修改当前用户信息
	final void saveUserBasic()
	{
		// Only the sex code in userInfo[5] is saved by this method.
		if(MainUIActivity.loginState.equals("yes"))
		{
			new ModifyUserSexThread(this).start();
		}else
		{
			userStore.updateUserBasicField(userInfo[0], "sex", userInfo[5]);
		}
	}
	
	/**
	 * Runs after the camera returns (request 2). The file at photoFile is first inserted into the
	 * media store so the crop screen gets a content Uri; if the camera wrote no file, nothing
	 * starts, and any exception is only logged.
	 */
	public void cropPhotoFile()
	{
        try {
            if (photoFile.exists()) {
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(), null, null);
                Uri uri = Uri.parse(url);

                // Asks for a 200x200 square crop with return-data, so the bitmap comes back in the
                // result's "data" extra that uploadAvatarFromIntent reads under request 3.
                Intent intent = new Intent("com.android.camera.action.CROP");

                intent.setType("image/*");
                intent.setData(uri);
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 3);
            }
        }catch (Exception e) {
        	Log.e("photo",e.toString());
        }
	}
	/**
	 * Same crop request as cropPhotoFile, but on the Uri the gallery returned (request 1); a null
	 * result, as after cancelling, starts nothing.
	 */
	public void cropImage(Intent data)
	{
        try {
            if (data != null) {
                Uri uri = data.getData();
                Intent intent = new Intent("com.android.camera.action.CROP");

                intent.setType("image/*");
                intent.setData(uri);
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 3);
            }
        }catch (Exception e) {
        	Log.e("photo",e.toString());
        }
	}
	//上传用户头像文件
	private void uploadAvatarFromIntent(Intent data)
	{
		// An upload starts only when the crop returned a bitmap in "data"; the long centered toast
		// is shown before the thread starts.
		if (data != null) {
			 Bitmap bmp = data.getParcelableExtra("data");
			 if(bmp != null)
			 {
				 Toast toast = Toast.makeText(ModifyUserActivity.this, R.string.upload_avatar, Toast.LENGTH_LONG);
	             toast.setGravity(Gravity.CENTER, 0, 0);
	             toast.show();
				 new UploadAvatarThread(this,bmp).start();
			 }
		 }
	}
	/**
	 * Defaults to today, then parses the stored "y-m-d" and shifts the month to 0-11: "2012-09-01"
	 * gives 2012, 8, 1. A stored value with fewer than three parts or non-numeric parts throws.
	 */
	private void parseBirthday()
	{
		Calendar now = Calendar.getInstance();
		birthYear = now.get(Calendar.YEAR);
		birthMonth = now.get(Calendar.MONTH);
		birthDay = now.get(Calendar.DAY_OF_MONTH);
		if(!userInfo[6].equals(""))
		{
			//2012-09-01
			String[] dateData=userInfo[6].split("-");
			birthYear=Integer.parseInt(dateData[0]);
			birthMonth=Integer.parseInt(dateData[1])-1;//0-11的月份
			birthDay=Integer.parseInt(dateData[2]);
		}
	}
	
	public void btn_back(View v)
	{
		finish();
	}
	
	
	/**
	 * The literal IMG is followed by the date and time to the second, so two captures in the same
	 * second get the same name.
	 */
	private String createPhotoName()
	{
		Date date = new Date(System.currentTimeMillis()); 
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	//拍照并保存到文件
	final void takePhoto()
	{
		// With no mounted external storage, nothing happens and the user gets no message.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// mkdir creates only this one folder level.
			File dir = new File(Environment.getExternalStorageDirectory() + "/Avatar");//注意保证Android目录中AndroidManifest.xml存在写外部存储卡权限
			if(!dir.exists())
				dir.mkdir();
			String picName = createPhotoName();
			// photoFile is kept in a field because cropPhotoFile reads it after the camera returns
			// the result for request 2.
			photoFile=new File(dir,picName);
			Uri uri = Uri.fromFile(photoFile);

			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//必须先找到默认相机
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra("orientation",0);
				startActivityForResult(intent, 2);
			} catch (Exception e) {
	        	Log.e("camera",e.toString());
			}
		}
	}
	//从相册选择
	final void pickPhoto()
	{
		// The resolveActivity check skips the launch when no app handles the pick, so no
		// ActivityNotFoundException is raised.
		Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//选择图片文件，进入后端程序开始裁剪
		if(intent.resolveActivity(this.getPackageManager()) != null)
			startActivityForResult(intent,1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only requestCode is checked; resultCode is ignored, so a child that returns an empty
		// value changes nothing, because the blank checks below filter it out.
		switch (requestCode) {
		case REQUEST_NAME:
			//输入用户名
			String userName=(String) data.getExtras().get("UserName");
			// A non-blank name updates the preference, the view and userInfo[0]; since offline
			// saves use userInfo[0] as their key, later sex, mode and birthday writes then target
			// the new name.
			if(userName!=null&&!userName.trim().equals(""))
			{
				savePref("UserName", userName);
				this.nameText.setText(userName);
				this.userInfo[0]=userName;
			}			
			break;
		case REQUEST_PHONE:
			//输入电话号码
			String userMobile=(String) data.getExtras().get("UserMobile");
			if(userMobile!=null&&!userMobile.trim().equals(""))
			{
				this.savePref("UserMobile", userMobile);
				this.phoneText.setText(userMobile);
				this.userInfo[1]=userMobile;
			}				
			break;
		case REQUEST_HEIGHT:
			//输入身高
			String userHeight=(String) data.getExtras().get("UserHeight");
			if(userHeight!=null&&!userHeight.trim().equals(""))
			{
				// Height and weight only refresh the view and memory here; for weight,
				// ModifyWeightActivity has stored the value before it returns it.
				this.heightText.setText(userHeight+"cm");
				this.userInfo[2]=userHeight;
			}				
			break;
		case REQUEST_WEIGHT:
			//输入体重
			String userWeight=(String) data.getExtras().get("UserWeight");
			if(userWeight!=null&&!userWeight.trim().equals(""))
			{
				this.weightText.setText(userWeight+"kg");
				this.userInfo[3]=userWeight;
			}				
			break;
		case REQUEST_NICKNAME:
			//输入用户昵称
			String nickname=(String) data.getExtras().get("UserNickname");
			// No blank check is done here, so an empty or null result clears the nickname text.
			this.nicknameText.setText(nickname);
			break;
		case 1:  
	        cropImage(data);  
	        break;  
		case 2:  
	        cropPhotoFile();  
	        break;  
		case 3:  
	        uploadAvatarFromIntent(data);
	        break;  
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets only its target class and extras.
		Intent intent=new Intent();
		switch(v.getId()){
		case R.id.modify_avatar_row:
			// The avatar and password rows need a logged-in user; guests only get a centered
			// toast.
			if (MainUIActivity.loginState.equals("yes")) {
				this.showMenu();
			}else{
				Toast toast = Toast.makeText(ModifyUserActivity.this, R.string.user_isnonelogin, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}			
			break;
		case R.id.modify_phone_row:	
			intent.setClass(this,ModifyPhoneActivity.class);	
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case R.id.modify_nickname_row:
			intent.setClass(this,ModifyNicknameActivity.class);	
			startActivityForResult(intent, REQUEST_NICKNAME);
			break;
		case R.id.modify_mode_row:
			//弹出模式选择
			this.showModeDialog(modeNames,this.getString(R.string.dialog_modify_mode),userInfo[4]);
			break;
		case R.id.modify_height_row:	
			intent.setClass(this,ModifyHeightActivity.class);
		    // The current value is passed on so the editor can prefill it, as ModifyWeightActivity
		    // does when the value is not empty.
		    intent.putExtra("UserHeight", userInfo[2]);
			startActivityForResult(intent, REQUEST_HEIGHT);
			break;
		case R.id.modify_weight_row:	
			intent.setClass(this,ModifyWeightActivity.class);
			intent.putExtra("UserWeight", userInfo[3]);
			startActivityForResult(intent, REQUEST_WEIGHT);
			break;
		case R.id.modify_sex_row:
			showSexDialog(sexNames,this.getString(R.string.dialog_modify_sex),userInfo[5]);
			break;
		case R.id.modify_birthday_row:
			this.showDatePicker();
			break;
		case R.id.modify_pass_row:
			if (MainUIActivity.loginState.equals("yes")) {
				intent.setClass(this,ModifyPwdActivity.class);	
				startActivity(intent);
			}else{
				Toast toast = Toast.makeText(ModifyUserActivity.this, R.string.user_isnonelogin, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			
			break;
		}

	}
	
	// 弹出头像选项菜单
	private AlertDialog showMenu() { 
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(ModifyUserActivity.this) 
		.setTitle(R.string.user_modify_avatar) 
		.setItems(menuItems, new ModifyUserPickerListener(this));
		dialog = builder.show();
		return dialog; 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user);
		instance = this;

		//获取uid name mobile nickname等信息
		this.loadUserPrefs();
		
		sexRow=findViewById(R.id.modify_sex_row);
		sexRow.setOnClickListener(this);
		phoneRow=findViewById(R.id.modify_phone_row);
		phoneRow.setOnClickListener(this);
		heightRow=findViewById(R.id.modify_height_row);
		heightRow.setOnClickListener(this);
		weightRow=findViewById(R.id.modify_weight_row);
		weightRow.setOnClickListener(this);
		modeRow=findViewById(R.id.modify_mode_row);
		modeRow.setOnClickListener(this);
		birthRow=findViewById(R.id.modify_birthday_row);
		birthRow.setOnClickListener(this);
		passwordRow=findViewById(R.id.modify_pass_row);
		passwordRow.setOnClickListener(this);
		nicknameRow=findViewById(R.id.modify_nickname_row);
		nicknameRow.setOnClickListener(this);
		avatarRow=findViewById(R.id.modify_avatar_row);
		avatarRow.setOnClickListener(this);

		//获取登录数据
		userStore=new LoveWalkDatabase();
		// The new array is replaced at once by the database result; the code below expects at
		// least seven non-null slots in it.
		userInfo=new String[7];
		userInfo=userStore.getUserBasicInfo();                 //直接从表里读取数据
		
		avatarView=(ImageView) this.findViewById(R.id.sys_user_avatar);
        ImageLoader loader = new ImageLoader(this, true);
        // Built from the uid read by loadUserPrefs, which is why that call comes first in
        // onCreate.
        String remote_key = avatarPath(uid);
        loader.displayAvatar(remote_key, avatarView);
		
		sexText=(TextView) this.findViewById(R.id.basic_prompt_middle);
		modeText=(TextView) this.findViewById(R.id.basic_mode);
		phoneText=(TextView) this.findViewById(R.id.modify_phone_text);
		heightText=(TextView) this.findViewById(R.id.basic_height_middle);
		weightText=(TextView) this.findViewById(R.id.basic_weight_middle);
		nicknameText=(TextView) this.findViewById(R.id.modify_nickname_text);
		nameText=(TextView) this.findViewById(R.id.modify_name_text);
		ageText=(TextView) this.findViewById(R.id.basic_age_top);
		
		nicknameText.setText(nickname);
		phoneText.setText(mobile);

		nameText.setText((userInfo[0].equals("")?"":userInfo[0]));
		// A unit is appended only when a value exists, so an empty height shows no bare "cm".
		heightText.setText((userInfo[2].equals("")?"":(userInfo[2]+"cm")));
		weightText.setText((userInfo[3].equals("")?"":(userInfo[3]+"kg")));
		menuItems=getResources().getStringArray(R.array.menu_items_modify_user);//头像选项
		
		calendar=Calendar.getInstance();
		this.currentYear=calendar.get(Calendar.YEAR);
		
		// Uses the same year-difference rule as saveBirthday, but clamps a future year to 0
		// instead of warning.
		int ageR=0;
		if(!userInfo[6].equals(""))
		{
			//2012-09-01
			String[] dateData=userInfo[6].split("-");
			ageR=currentYear-Integer.parseInt(dateData[0]);						
			if(ageR<0)
			{
				ageR=0;
			}
		}			
		ageText.setText(ageR+"");
		
		//模式
		modeNames=getResources().getStringArray(R.array.mode_items);
		// Stored codes are 1-based: code "1" shows modeNames[0]. A code outside the array throws;
		// the same holds for sex below.
		String modeName=userInfo[4].equals("")?"":modeNames[Integer.parseInt(userInfo[4])-1];
		
		//性别
		sexNames=getResources().getStringArray(R.array.sex_items);//关联资源文件		
		String sexStr=userInfo[5].equals("")?"":sexNames[Integer.parseInt(userInfo[5])-1];
		
		this.modeText.setText(modeName);
		this.sexText.setText(sexStr);

		// One listener class serves both dialogs, built with 0 for the sex dialog and 1 for the
		// mode dialog.
		sexListener=new ModifyUserOptionListener(this,0);
		modeListener=new ModifyUserOptionListener(this,1);
		//取得设置文件
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		
		// Must run after userInfo is loaded, because it reads slot 6.
		parseBirthday();

		// 创建API交互客户端实例
        this.apiClient = new LoveWalkApi(userName, userPassword);
	}
	
	/**
	 * Built in onCreate from the stored name and password, which may be null when none was saved.
	 */
	LoveWalkApi apiClient;

	
	/**
	 * Reads preferences only while userName is null; when no UserName is stored it stays null, and
	 * uid defaults to "0" and mobile to "".
	 */
	private void loadUserPrefs() {
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
			uid = prefs.getString("UserUid", "0");
			nickname = prefs.getString("UserNickname", null);
			mobile = prefs.getString("UserMobile", "");
		}
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Each Umeng analytics pause is paired with the resume in onResume.
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
}

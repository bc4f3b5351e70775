/*
 * Share screen with six channel icons that toggle on and off, starting with only index 4 (SMS)
 * selected. The send button walks the selection in index order: index 4 opens an smsto intent,
 * index 5 a mailto intent, and indices 0-3 go through SNSBindActivity.shareContent; the screen
 * then finishes. The shared text is always the recommend_textview_words string.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

public class RecommendActivity extends Activity{
	//wechatmoments,sinaweibo,tencentweibo,qzone,sms,mail
	public static final String [] shareKeys=new String[]{"share_wechatmoments","share_sinaweibo",
		"share_tencentweibo","share_qzone","ShortMessage"};
	String shareText;
	/**
	 * Indices 0-5 match the icons bound in onCreate, the order in refreshIcons and the cases in
	 * onclick_logo.
	 */
	Boolean selected[]=new Boolean[6];
	ImageView shareIcons[]=new ImageView[6];
	
	/**
	 * Each icon shows its normal drawable when selected and its _off drawable otherwise.
	 */
	void refreshIcons()
	{
	    if(selected[0])
	    	shareIcons[0].setImageResource(R.drawable.share_wechatmoments);
	    else
	    	shareIcons[0].setImageResource(R.drawable.share_wechatmoments_off);
	    
	    if(selected[1])
	    	shareIcons[1].setImageResource(R.drawable.share_sinaweibo);
	    else
	    	shareIcons[1].setImageResource(R.drawable.share_sinaweibo_off);
	    
	    if(selected[2])
	    	shareIcons[2].setImageResource(R.drawable.share_tencentweibo);
	    else
	    	shareIcons[2].setImageResource(R.drawable.share_tencentweibo_off);
	    
	    if(selected[3])
	    	shareIcons[3].setImageResource(R.drawable.share_qzone);
	    else
	    	shareIcons[3].setImageResource(R.drawable.share_qzone_off);

	    if(selected[4])
	    	shareIcons[4].setImageResource(R.drawable.share_sms);
	    else
	    	shareIcons[4].setImageResource(R.drawable.share_sms_off);
	    
	    if(selected[5])
	    	shareIcons[5].setImageResource(R.drawable.share_mail);
	    else
	    	shareIcons[5].setImageResource(R.drawable.share_mail_off);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		
		// The intent's "text" extra is read but then overwritten by the resource string on the
		// next line.
		shareText=this.getIntent().getStringExtra("text");//分享的内容会在这里
		//自动生成分享的内容，存放在字符串中
		shareText=getResources().getString(R.string.recommend_textview_words);
		shareIcons[0]=(ImageView) findViewById(R.id.share_wechatmoments);
		shareIcons[1]=(ImageView) findViewById(R.id.share_sinaweibo);
		shareIcons[2]=(ImageView) findViewById(R.id.share_tencentweibo);
		shareIcons[3]=(ImageView) findViewById(R.id.share_qzone);
		shareIcons[4]=(ImageView) findViewById(R.id.share_sms);
		shareIcons[5]=(ImageView) findViewById(R.id.share_mail);
		// Boolean array elements start null, so this loop must run before refreshIcons unboxes
		// them.
		for(int i=0;i<6;i++)
			selected[i]=false;
		//默认选中短信
		selected[4]=true;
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

    public void exitbutton0(View button)
	{
		
		// ShareSDK is initialised before any platform share in the loop.
		ShareSDK.initSDK(this);
		String shareContent=shareText;
 
	    int i=0;
		// The index i follows the order of selected, which must match
		// SNSBindActivity.platformNames for the platforms shared through ShareSDK.
		for(Boolean isSelect:selected)
		{
			// SMS and mail each start their own activity, so several selections launch several
			// screens before finish runs.
			if(i==4)
			{
				if(isSelect)
				{
					//调用短信分享
					Uri smsToUri = Uri.parse("smsto:");
            
					Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
					intent.putExtra("sms_body", shareContent); 
					startActivity(intent);
				}
			}
			else if(i==5)
			{
				if(isSelect)
				{
					Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,Uri.parse("mailto:"));
					intent.putExtra(Intent.EXTRA_TEXT, shareContent);
					startActivity(intent);
				}
			}
			else if(isSelect)
			{
				//因为平台名称用SNSBindActivity定义的
		        SNSBindActivity.shareContent(true,SNSBindActivity.platformNames[i],shareContent,null,this);
			}
			i++;
	    }
		finish();
    }
  //分享按钮的监听器
	public void exitbutton1(View button)
	{
		finish();
	}
   
   /**
    * Maps the tapped icon's id to its index, flips that selection and redraws every icon.
    */
   public void onclick_logo(View v)
   {
	   int pl=-1;
	   ImageView iconView=(ImageView) v;
	   switch(v.getId())
	   {
	   case R.id.share_wechatmoments:
		   pl=0;
		   break; 
	   case R.id.share_sinaweibo:
		   pl=1;
		   break;
	   case R.id.share_tencentweibo:
		   pl=2;
		   break;
	   case R.id.share_qzone:
		   pl=3;
		   break;
	   case R.id.share_sms:
		   pl=4;
		   break;
	   case R.id.share_mail:
		   pl=5;
		   break;
	   }
	   selected[pl]=!selected[pl];
	   refreshIcons();	   
   }
}

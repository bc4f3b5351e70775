/*
 * Shows the share picture stored at GpsResultActivity's path. One button opens
 * PedDialogShareActivity with the no-record text and closes this screen; the other only closes it.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.gps.GpsResultActivity;

public class PedBriefResultActivity extends Activity{
	
	public void exitbutton0(View view) {
		// The share SDK is initialised before the share dialog activity is started.
		ShareSDK.initSDK(this);
		LinearLayout pedwxLayout = (LinearLayout) this.findViewById(R.id.v_ped_share_weixin_layout);
		String llatlon = getString(R.string.v_ped_norecord);
		Intent intent = new Intent();
		intent.setClass(this, PedDialogShareActivity.class);
		intent.putExtra("text", llatlon);
		startActivity(intent);
        finish();
    }
	
	public void exitbutton1(View view) {
		
        finish();
    }
	
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.ped_brifresult);
		ImageView v = (ImageView) this.findViewById(R.id.brief_imageView);
		// decodeFile returns null for a missing or unreadable file, which leaves the image view
		// empty.
		Bitmap bm = BitmapFactory.decodeFile(GpsResultActivity.getSharePicPath(this));
		v.setImageBitmap(bm);
	}
}

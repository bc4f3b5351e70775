/*
 * Shows a finished run's summary and shares it as text plus a saved picture. onCreate fills four
 * TextViews from the string extras steps, distance, duration and calorie, and shows
 * GpsSportActivity.resultBitmap. exitbutton0 snapshots the result layout, saves it as a half-size
 * PNG at the path from getSharePicPath, and builds a multi-line summary. It hands that summary to
 * PedDialogShareActivity and closes; exitbutton1 only closes. The static helpers capture a view or
 * a ScrollView into a bitmap and write it through saveBitmapToFile. They print and swallow IO
 * errors, so the bitmap is returned even when saving fails.
 */
package com.drariro.android.lovewalk.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.ped.PedDialogShareActivity;
import com.drariro.android.lovewalk.ui.setting.SNSBindActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GpsResultActivity extends Activity {

	TextView stepsView;
	TextView distanceView;
	TextView durationView;
	TextView calorieView;
	ImageView resultImage;

	/**
	 * Reads the view's drawing cache, so the view must already be laid out; the cache is left
	 * enabled after the call.
	 */
	public static Bitmap captureView(View view, Context context) {

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();

		String path = getSharePicPath(context);
		try {
			saveBitmapToFile(bmp, path);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bmp;
	}
	
	public static Bitmap captureScrollView(ScrollView scrollView)
	{       
	    int h = 0;
	    Bitmap bitmap = null;

	    // A ScrollView holds at most one child, so the sum is that child's full content height,
	    // not just the visible part. Content 3000 px tall in a view 1080 px wide yields a
	    // 1080×3000 ARGB_8888 bitmap of about 13 MB.
	    for (int i = 0; i < scrollView.getChildCount(); i++) {  
	        h += scrollView.getChildAt(i).getHeight();  
	        
	    }
	    bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);  
	    Canvas cas=new Canvas(bitmap);
	    scrollView.draw(cas);
	    return bitmap;
	}
	
	public static Bitmap saveScrollView(ScrollView v,Context context){
		Bitmap bmp = captureScrollView(v);
		
		String path = getSharePicPath(context);
		try {
			saveBitmapToFile(bmp, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
		
	}

	/**
	 * Builds a fixed file name inside the app's private data folder, creates the sharepic folder
	 * if it is absent, and records the path in SNSBindActivity.sharePicPath. Every capture
	 * therefore overwrites the same file. If the package lookup throws, the sdcard path is
	 * returned and the static field keeps its previous value.
	 */
	public static String getSharePicPath(Context context) {
		String path = "/storage/sdcard0/logo14.png";
		PackageManager manager;
		PackageInfo info = null;
		manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			String pkname = info.packageName;

			String dir = "/data/data/" + pkname + "/sharepic";
			File file = new File(dir);
			if (file.exists() == false) {
				file.mkdirs();
			}
			path = "/data/data/" + pkname + "/sharepic/" + "logo14.png";

			SNSBindActivity.sharePicPath = path;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return path;
	}

	public static void saveBitmap(Bitmap bmp, Context context) {
		String path = getSharePicPath(context);

		try {
			saveBitmapToFile(bmp, path);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void saveBitmapToFile(Bitmap bmp, String path)
			throws IOException {
		File picfile = new File(path);
		// createNewFile does nothing when the file already exists; the FileOutputStream then
		// truncates it, so the new picture replaces the old one.
		picfile.createNewFile();
		FileOutputStream picOut = null;
		try {
			picOut = new FileOutputStream(picfile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		int    nWidth = bmp.getWidth();
        int  nHeight = bmp.getHeight();
        int  newWidth = 240;
        int  newHeight = 320;
        float scaleWidth = ((float)newWidth) / nWidth;
        float scaleHeight = ((float)newHeight) / nHeight;
		
		// the saved picture is always half the original size
		Matrix matrix = new Matrix();
		// Both sides are halved whatever the input size: a 720×1280 capture is saved as 360×640.
		matrix.postScale(0.5f,0.5f); 
		
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, 
				nWidth, nHeight,matrix, true); 
		
		// PNG is lossless, so the quality value 100 does not change the output.
		boolean success = resizedBitmap.compress(
				Bitmap.CompressFormat.PNG, 100, picOut);
		try {
			picOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			picOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void exitbutton0(View v) {

		ShareSDK.initSDK(this);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayout_gps_result_for_make_bmp);
		// The picture is written synchronously here, so the file at the share path is in place
		// before PedDialogShareActivity starts.
		captureView(ll, this);

		String bdhz = this.getResources().getString(R.string.Sport_step_date)
				+ ": "
				+ stepsView.getText()
				+ "\n"
				+ this.getResources().getString(R.string.date_time)
				+ ": "
				+ durationView.getText()
				+ "\n"
				+ this.getResources().getString(R.string.text_total_distance)
				+ ": "
				+ distanceView.getText()
				+ "\n"
				+ this.getResources().getString(R.string.sport_calorie)
				+ ": "
				+ calorieView.getText() + "\n";
		// A fixed header line goes in front of the four "label: value" lines built above.
		bdhz = "乐步[by stridelab]为您分享本次运动成绩单：\n" + bdhz;

		Intent intent = new Intent();
		intent.setClass(this, PedDialogShareActivity.class);
		intent.putExtra("text", bdhz);
		startActivity(intent);
		finish();

	}

	public void exitbutton1(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_runlog);

		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the four string extras; getString returns null for any key that is missing.
		Bundle b = this.getIntent().getExtras();
		String steps = b.getString("steps");
		String distance = b.getString("distance");
		String duration_str = b.getString("duration");
		String calories = b.getString("calorie");

		stepsView = (TextView) findViewById(R.id.gps_result_text_steps);
		distanceView = (TextView) findViewById(R.id.gps_result_text_distance);
		durationView = (TextView) findViewById(R.id.gps_result_text_duration);
		calorieView = (TextView) findViewById(R.id.gps_result_text_calorie);
		resultImage = (ImageView) findViewById(R.id.gps_result_image);

		stepsView.setText(steps);
		distanceView.setText(distance);
		durationView.setText(duration_str);
		calorieView.setText(calories);
		// The bitmap is read from a static field at creation time, so it must be set before this
		// activity starts.
		resultImage.setImageBitmap(GpsSportActivity.resultBitmap);

	}
}

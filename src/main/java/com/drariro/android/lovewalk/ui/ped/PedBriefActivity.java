/*
 * Shows a pedometer summary screen: the current step, distance, calorie and duration totals, a
 * level label, a progress bar, animated rings that compare step counts, and a day, week or month
 * chart that the user can move back and forth through. Totals and chart data are read from
 * LoveWalkDatabase. When a past period has no local data, a PedBriefRequestThread is started to
 * fetch it. The stored "DeviceType" preference picks the sync path, which is the request thread,
 * the BLE service, a MessageFetchThread or the AC service. onCreate reads the login preferences,
 * wires views and registers receivers, which onDestroy unregisters. onResume binds the device
 * service, reloads data and posts pendingTask, and onPause removes that task.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.decoder.MiACService;
import com.drariro.android.lovewalk.bluetooth.service.BleServiceHelper;
import com.drariro.android.lovewalk.bluetooth.service.MiBLEService;
import com.drariro.android.lovewalk.chart.ChartBuilder;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.gps.GpsResultActivity;
import com.drariro.android.lovewalk.http.MessageFetchThread;
import com.drariro.android.lovewalk.ui.start.Welcome;
import com.drariro.android.lovewalk.ui.widget.MainProgressBar;
import com.drariro.android.lovewalk.ui.widget.widget01;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each view mode has its own calendar field (day, week, month), so every mode keeps its own
 * position while the user switches between them.
 */
public class PedBriefActivity extends BaseActivity{
	
	
	/**
	 * onCreate sets dateFormat and dayFormat to the same yyyy-MM-dd pattern. dayFormat builds
	 * database query keys, and dateFormat builds labels and request dates.
	 */
	private SimpleDateFormat dateFormat;
	SimpleDateFormat dayFormat;
	private SimpleDateFormat monthDayFormat;
	private SimpleDateFormat monthFormat;
	/**
	 * Created on the first showPopupWindow call and reused after that.
	 */
	PopupWindow popupWindow;
	private View popupView;
	private ImageButton popupFirstButton;
	private ImageButton popupSecondButton;
	private ImageButton popupThirdButton;

	public  PedBriefHandler uiHandler;
	
	/**
	 * Records from getDaySteps. updateSummary reads only the first entry, as a comma-separated
	 * string.
	 */
	private ArrayList dataList;
	/**
	 * These static fields are refilled from preferences in each onCreate. isLogin holds "yes" for
	 * a logged-in user, and null sends the user to Welcome.
	 */
	public static String userName;
	public static String userPassword;
	public static String userUid;
	public static String isLogin;
	public static Bitmap bitmap = null;
	/**
	 * Read again from the "DeviceType" preference (default 1) before each use. Values 1 to 4 each
	 * select a different sync or bind path.
	 */
	volatile int deviceType;
	private TextView titleText;
	private String headerString;
	
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ImageButton viewModeButton;
	private TextView stepsText;
	private TextView distanceText;
	private TextView caloriesText;
	TextView durationText;
 
	private LinearLayout listContainer;
	private ChartBuilder chartBuilder;
	private int[] chartValues;
	private ArrayList chartList;

	/**
	 * Passed to the chart builder. When it is false, the chart container is cleared before a new
	 * chart is added. It is true after onCreate and false after each day data load.
	 */
	private boolean dataLoaded;
	
	LoveWalkDatabase dataHelper;
	private int stepGoalDefault = 21;
	/**
	 * Starts at 0 (HISTORY_TODAY). Once loadTodayData runs it becomes HISTORY_DAY.
	 */
	int viewMode = 0;
	
	/**
	 * loadDailyData fills five slots. Slot 0 is today's step text, slot 1 is yesterday's, and
	 * slots 2 to 4 are the three values from getTopThreeFriends. Each matching flag is true when
	 * that text is non-empty.
	 */
	String[] stepValues;
	boolean[] stepFlags;
	
	ImageView  mainRingView;
	ImageView  slowRingView;
	ImageView  fastRingView;
	ImageView  midRingView;
	
	TextView summaryText;
	TextView  stepsCountText;
	TextView  dataLineText;
	TextView  extraText;
	TextView levelText;
	ImageView avatarView;
	/**
	 * Starts at -1, so the first updateSummary always sets levelText. After that, the text is
	 * rewritten only when the step band changes.
	 */
	volatile int currentLevel = -1;
	
	/**
	 * Set to false when loadDailyData starts the matching background load.
	 */
	Boolean stepsLoaded=true;
	Boolean extraLoaded=true;
	

	
	ViewTreeObserver layoutObserver;
	Time currentTime;
	String timeString;
	
	String todayString;	
	private Calendar today;
	/**
	 * Reset to the current time before each future check in shiftPeriod.
	 */
	private Calendar nowCalendar = Calendar.getInstance();
	Calendar dayCalendar = Calendar.getInstance();
	private Calendar weekCalendar = Calendar.getInstance();
	private Calendar monthCalendar = Calendar.getInstance();
	
	private static final int HISTORY_DAY = 1;
	private static final int HISTORY_WEEK = 2;
	private static final int HISTORY_MONTH = 3;
	private static final int HISTORY_TODAY = 0;
	SharedPreferences prefs;
	ProgressDialog loadingDialog;
	
	
	private MainProgressBar progressBar = null;
	Handler mainHandler = new Handler();
	MiBLEService bleService = null;
	MiACService acService = null;

	private BroadcastReceiver dataReceiver = null;

	
	/**
	 * The popup and its three mode buttons are inflated only once. Each call reapplies focus,
	 * outside-touch and background settings, then shows the popup below the anchor view.
	 */
	void showPopupWindow(View anchor) {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.sub_title_bar, null);
			popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			

			popupFirstButton = (ImageButton) popupView.findViewById(R.id.popup_ped_mode_one);
			popupFirstButton.setOnClickListener(new PedModeOneClickListener(this));
			popupSecondButton = (ImageButton) popupView.findViewById(R.id.popup_ped_mode_two);
			popupSecondButton.setOnClickListener(new PedModeTwoClickListener(this));
			
			popupThirdButton = (ImageButton) popupView.findViewById(R.id.popup_ped_mode_three);
			popupThirdButton.setOnClickListener(new PedModeThreeClickListener(this));
			
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchor);
	}
	
	/**
	 * Formats the activity's dayCalendar field, not the parameter. Every caller passes that same
	 * field anyway.
	 */
	private String formatDayLabel(Calendar dayCalendar){
		return dateFormat.format(this.dayCalendar.getTime());
	}
	// Estimates the walking time at two seconds per step.
	public static  String formatDuration(int steps){
		String value;
		// A zero or negative count shows as all zeros.
		if(steps<=0){
			value="00:00:00";
		}else{	
			// Example: 1000 steps give 2000 s, which is 33 minutes, so this branch returns
			// "00:33:20".
			int totalSeconds=steps*2;
			int totalMinutes=totalSeconds/60;
			if(totalMinutes<60){
				int timeOfSecond=totalSeconds % 60;
				int timeOfMinute = totalMinutes % 60;
				value = "00:" + padTwoDigits(timeOfMinute) + ":"
	                    + padTwoDigits(timeOfSecond);
			}else{
				// Example: 2000 steps give 4000 s, which is 66 minutes and 1 hour. The seconds are
				// 4000 - 3600 - 360 = 40, giving "01:06:40". From 180000 steps on the hour count
				// passes 99 and the text is capped.
				int totalHour=totalMinutes/60;
				if(totalHour>99){
					value="99:59:59";
				}else{
				
				int timeOfSecond=totalSeconds-3600*totalHour-60*(totalMinutes % 60);
				int timeOfMinute = totalMinutes % 60;
				int timeOfHour = totalHour;
					value = padTwoDigits(timeOfHour) + ":"
	                    + padTwoDigits(timeOfMinute) + ":"
	                    + padTwoDigits(timeOfSecond);
				}
			}
		}
		return value;
	}
	
	/**
	 * Mutates the calendar passed in and leaves it on the Sunday that ends the shown week. A
	 * Sunday is stepped back one day first, so it stays in the Monday-based week that it closes.
	 * The result is "MM-dd--MM-dd", from that week's Monday to its Sunday.
	 */
	private String formatWeekRange(Calendar weekStart){
		int day=weekStart.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SUNDAY) {
			weekStart.add(Calendar.DAY_OF_WEEK, -1);
		}
		// With Monday as the first day, setting DAY_OF_WEEK to Sunday moves forward to the end of
		// the same week.
		weekStart.setFirstDayOfWeek(Calendar.MONDAY);		  
	    weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	    
	    String weekStartDateString=monthDayFormat.format(weekStart.getTime());	    
	    weekStart.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		                             
	    return weekStartDateString+"--"+ monthDayFormat.format(weekStart.getTime());     
	}

	
	/**
	 * Moves the calendar of the given mode by offset periods; an offset of 0 redraws the current
	 * position. A move into the future is undone. Otherwise local data is charted, or a request
	 * thread is started for the missing range.
	 */
	final void shiftPeriod(int historyItem, int offset) {
		String date;
		switch (historyItem) {
		case HISTORY_DAY:
			dayCalendar.add(Calendar.DAY_OF_YEAR, offset);
			
			nowCalendar.setTimeInMillis(System.currentTimeMillis());
			
			// compareTo returns 1 when the shifted calendar is later than now. The shift is then
			// reversed, and the method returns without touching the title. Example: pressing next
			// on today's chart leaves it on today.
			if(1==dayCalendar.compareTo(nowCalendar)){
				dayCalendar.add(Calendar.DAY_OF_YEAR, -offset);
				return;
			}else{
				
				String dayString=dayFormat.format(dayCalendar.getTime());
				SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
				deviceType = prefs.getInt("DeviceType", 1);
				// Device type 3 always charts local data and never starts a request.
				if(deviceType==3){
					chartValues = dataHelper.getMaxStepCurve(userName, dayFormat
							.format(dayCalendar.getTime()));
					headerString = formatDayLabel(dayCalendar);
					showArrayChart(chartValues,dataLoaded,HISTORY_DAY);
					viewModeButton.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_btn_chart_day));
					loadDataForDate(dayFormat.format(dayCalendar.getTime()));
				}
				else if (dataHelper.isRawDataUpToDate(dayString) || (offset==0)) {
					chartValues = dataHelper.getMaxStepCurve(userName, dayFormat
							.format(dayCalendar.getTime()));
					headerString = formatDayLabel(dayCalendar);
					showArrayChart(chartValues,dataLoaded,HISTORY_DAY);
					viewModeButton.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_btn_chart_day));
					loadDataForDate(dayFormat.format(dayCalendar.getTime()));
				} else {
					// uiHandler gets code 4664 before the request thread starts.
					Message msgProgress = new Message();
					msgProgress.what = 4664;
					uiHandler.sendMessage(msgProgress);
					PedBriefRequestThread requestThread = new PedBriefRequestThread(
							this);
					// Mode 1 asks for the single day, with the same date used as the start and end
					// of the range.
					requestThread.mode = 1;
					requestThread.fromDate = dayString;
					requestThread.toDate = dayString;
					requestThread.start();
				} 
			}
			break;
		case HISTORY_WEEK:

			weekCalendar.add(Calendar.WEEK_OF_MONTH, offset);
			nowCalendar.setTimeInMillis(System.currentTimeMillis());
			if(1==weekCalendar.compareTo(nowCalendar)){
				weekCalendar.add(Calendar.WEEK_OF_MONTH, -offset);
				return;
			}else{

			// A week with any local day record, or a redraw with offset 0, is charted from the
			// database.
			if (dataHelper.hasDayRecord(userName, weekCalendar) || (offset==0)) {
				
				// formatWeekRange leaves weekCalendar on the week's Sunday, so the next shift
				// starts from that Sunday.
				headerString = formatWeekRange(weekCalendar);
				chartList = dataHelper.getWeekSteps(userName, weekCalendar, this);
				showListChart(chartList,dataLoaded,HISTORY_WEEK);
				viewModeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_btn_chart_week));
			} else {
				Message msgProgress = new Message();
				msgProgress.what = 4664;
				uiHandler.sendMessage(msgProgress);
				// The request date is the Sunday that ends the shown week, found on a copy so
				// the shown week stays.
				Calendar weekCalendar = (Calendar) this.weekCalendar.clone();
				int day=weekCalendar.get(Calendar.DAY_OF_WEEK);
				if (day == Calendar.SUNDAY) {
					weekCalendar.add(Calendar.DAY_OF_WEEK, -1);
				}
				weekCalendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
				PedBriefRequestThread requestThread = new PedBriefRequestThread(
						this);
				// Mode 2 is used for both week and month requests. Each sends one end-of-period
				// date as the start and end.
				requestThread.mode = 2;
				date=dateFormat.format(weekCalendar.getTime());
				requestThread.fromDate = date;
				requestThread.toDate = date;
				requestThread.start();
			} 
			}
			break;
		case HISTORY_MONTH:
			monthCalendar.add(Calendar.MONTH, offset);
			nowCalendar.setTimeInMillis(System.currentTimeMillis());
			if(1==monthCalendar.compareTo(nowCalendar)){
				monthCalendar.add(Calendar.MONTH, -offset);
				return;
			}else{
	
			// A month with any local day record, or a redraw with offset 0, is charted from the
			// database.
			if ((dataHelper.hasDayRecordOfMonth(userName, monthCalendar)) ||(offset==0))  {
				headerString = formatMonth(monthCalendar);
				chartList = dataHelper.getMonthSteps(userName, monthCalendar, this);
				showListChart(chartList,dataLoaded,HISTORY_MONTH);
				viewModeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_btn_chart_month));
			} else {
				Message msgProgress = new Message();
				msgProgress.what = 4664;
				uiHandler.sendMessage(msgProgress);
				PedBriefRequestThread requestThread = new PedBriefRequestThread(
						this);
				requestThread.mode = 2;
				// The request date is the last day of the shown month, found with
				// getActualMaximum, so 28 to 31 depending on the month, on a copy so the shown
				// month stays.
				Calendar monthCalendar = (Calendar) this.monthCalendar.clone();
				int day=monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				monthCalendar.set(Calendar.DAY_OF_MONTH,day);
				date=dateFormat.format(monthCalendar.getTime());
				requestThread.fromDate = date;
				requestThread.toDate = date;
				requestThread.start();
			} 
			}
			break;
		}
		// Reached only when the switch breaks rather than returns. For a mode value outside the
		// three cases, headerString keeps its earlier text.
		titleText.setText(headerString);

	}

	
	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Values from 0 to 9 get a leading zero, so 7 becomes "07". Values of 10 or more and negatives
	 * are left as they are, so -3 stays "-3".
	 */
	public static String padTwoDigits(int digit) {
		if (digit < 10 && digit >= 0)
			return "0" + Integer.toString(digit);
		else
			return "" + digit;
	}
	private String formatMonth(Calendar mon) {
		
		return  monthFormat.format(mon.getTime());

	}


	
	/**
	 * Starts the sync that matches the stored device type, and any other value does nothing. Types
	 * 2 and 4 act only when their service field is non-null. The onCreate call runs before
	 * onResume starts binding.
	 */
	private void startDeviceSync() {
		SharedPreferences prefs;
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		deviceType = prefs.getInt("DeviceType", 1);

		switch (deviceType) {
		case 1:	

			syncTask = new PedBriefRequestThread(this);
			syncTask.start();
			break;
		case 2:
			if (bleService != null) {
			    bleService.connectLastDevice();
		    }
			break;
		case 3:
			MessageFetchThread msgThread=new MessageFetchThread();
			msgThread.start();
			break;
			case 4:
			if (acService != null) {
				acService.connect();
			}
			break;

		}
	}
	
	/**
	 * Same dispatch as startDeviceSync, except that the type 1 request thread runs in mode 3.
	 */
	private void startForcedSync() {
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		deviceType = prefs.getInt("DeviceType", 1);
		switch (deviceType) {
		case 1:	
			syncTask = new PedBriefRequestThread(this);
			syncTask.mode = 3;			
			syncTask.start();
			break;
		case 2:
			if (bleService != null) {
				bleService.connectLastDevice();				
			}
			break;
		case 3:
			MessageFetchThread msgThread=new MessageFetchThread();
			msgThread.start();
			break;
		case 4:
			if (acService != null) {
				acService.connect();
			}
			break;
		default:
			break;
		}
	}

	private void showNotLoggedInToast() {
		Toast toast = Toast.makeText(this, R.string.need_to_login, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Holds only the most recent sync thread. Each sync replaces it.
	 */
	private PedBriefRequestThread syncTask;
	private PedBriefStateReceiver headsetReceiver;
	/**
	 * Registered once in onCreate and unregistered in onDestroy.
	 */
	private void registerHeadsetReceiver() {
		headsetReceiver = new PedBriefStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, filter);
	}

	/**
	 * Replaces dataList with today's records. It then redraws day mode at dayCalendar's current
	 * position with offset 0. The local path of that redraw also calls loadDataForDate, which
	 * reloads dataList for the shown day.
	 */
	void loadTodayData() {
		if (dataList != null) {
			dataList.clear();
		}
		dataList = dataHelper.getDaySteps(userName,this,  dayFormat.format(Calendar.getInstance().getTime()));
		setViewMode(HISTORY_DAY);
		dataLoaded = false;
	}
	/**
	 * The offset of 0 makes shiftPeriod redraw from local data without moving the calendar.
	 */
	void setViewMode(int mode) {
		viewMode = mode;
		shiftPeriod(viewMode, 0);
	}
	
	/**
	 * Turns three ring images by the share of 30000 steps in a slot, with the value capped at
	 * 30000. Example: 7500 steps give 360 × 0.25 = 90 degrees. The pivot comes from mainRingView's
	 * size, which is zero before layout. setFillAfter keeps each ring at its end angle.
	 */
	void refreshStepViews(int stepProgress, int stepMax){
		float numAngle=0;
		int p=mainRingView.getWidth();
		int q=mainRingView.getHeight();
		// The fast ring uses slot 4 and is hidden when that slot is empty. Text that does not
		// parse leaves the count at 0.
		if(stepFlags[4]){
			int steps=0;
			try{
			steps=Integer.parseInt(stepValues[4]);
			}catch(Exception e){				
			}
			if (steps < 30000) {
				numAngle = (float) steps / (float) 30000;
			} else {
				numAngle = 1.0f;
			}
			RotateAnimation m_rotateAnim = new RotateAnimation(0.0f, 360.0f*numAngle, 
			p/2, q/2); 
			m_rotateAnim.setFillBefore(true);
			m_rotateAnim.setFillAfter(true);
			m_rotateAnim.setDuration(500);
			fastRingView.setVisibility(View.VISIBLE);
			fastRingView.startAnimation(m_rotateAnim);
		}else{
			fastRingView.setVisibility(View.GONE);
		}
		// The middle ring uses slot 1, yesterday's steps, over 1000 ms.
		if(stepFlags[1]){
			int y=0;
				try{
				y=Integer.parseInt(stepValues[1]);
				}catch(Exception e){				
				}
				if (y < 30000) {
					numAngle = (float) y / (float) 30000;
				} else {
					numAngle = 1.0f;
				}
				RotateAnimation m_rotateAnim2= new RotateAnimation(0.0f, 360.0f*numAngle, 
				p/2, q/2); 
				m_rotateAnim2.setFillBefore(true);
				m_rotateAnim2.setFillAfter(true);
				m_rotateAnim2.setDuration(1000);
				midRingView.setVisibility(View.VISIBLE);
				midRingView.startAnimation(m_rotateAnim2);
		}else{
			midRingView.setVisibility(View.GONE);	
		}
		
		int x=0;
		// The slow ring always animates, using today's steps from slot 0. An empty or unparseable
		// slot gives 0 degrees.
		if(stepFlags[0]){
			try{
			 x=Integer.parseInt(stepValues[0]);
			}catch(Exception e){				
			}
		}
		if (x < 30000) {
			numAngle = (float) x / (float) 30000;
		} else {
			numAngle = 1.0f;
		}
		
		RotateAnimation m_rotateAnim3 = new RotateAnimation(0.0f, 360.0f*numAngle, 
				p/2, q/2); 
		BounceInterpolator bounceInterpolator=new BounceInterpolator();
		m_rotateAnim3.setFillBefore(true);
		m_rotateAnim3.setFillAfter(true);
		m_rotateAnim3.setInterpolator(bounceInterpolator);
		m_rotateAnim3.setDuration(2000);	
		slowRingView.startAnimation(m_rotateAnim3); 
		
		summaryText.setText(getResources().getString(R.string.summary_steps_data));
		// A stored value of "1" for today selects the no-data-today texts below.
		String todayIsDownFlag=dataHelper.findIsDownValue(userName, 0, 0,todayString);
		
		if(stepFlags[0]){
			stepsCountText.setVisibility(View.VISIBLE);
			stepsCountText.setText(stepValues[0]);
		}
		else{
			stepsCountText.setVisibility(View.VISIBLE);
			stepsCountText.setText("0");
		}
		
		if (stepFlags[1]){
			dataLineText.setVisibility(View.VISIBLE);
            // Yesterday's line ends with the no-data-today text only when the flag is "1" and slot
            // 2 is empty. Otherwise the line includes slot 2 between two fixed strings.
            if (((todayIsDownFlag!=null)&&(todayIsDownFlag.equals("1")))&&(!stepFlags[2]))
			{
				dataLineText.setText(new StringBuilder(getResources().getString(R.string.summary_data_line)).append(stepValues[1])
						.append(getResources().getString(R.string.summary_data_end_tag))
						.append("/").append(getResources().getString(R.string.no_data_today))
						.toString());
			}
            else
			{
				dataLineText.setText(new StringBuilder(getResources().getString(R.string.summary_data_line)).append(stepValues[1])
						.append(getResources().getString(R.string.summary_data_end_tag))
						.append("/").append(getResources().getString(R.string.summary_data_para_one))
						.append(stepValues[2]).append(getResources().getString(R.string.summary_data_para_two))
						.toString());
			}
         }
         else{
		 dataLineText.setVisibility(View.VISIBLE);
		 dataLineText.setText(getResources().getString(R.string.step_data_msg));
        }
		
		// Both slot 3 and slot 4 must be non-empty for the "value/value" text to appear.
		if (stepFlags[3]&&stepFlags[4]){
			extraText.setVisibility(View.VISIBLE);
			extraText.setText(new StringBuilder(stepValues[3]).append("/").append(stepValues[4])
				.append(getResources().getString(R.string.summary_data_end_tag)).toString());
		}
	    else{
         extraText.setVisibility(View.VISIBLE);
         if (!((todayIsDownFlag!=null)&&(todayIsDownFlag.compareTo("1")==0))){
         extraText.setText(getResources().getString(R.string.step_data_msg));
         }
         else{
         	extraText.setText(getResources().getString(R.string.no_data_today));
         }
         }
		}
     
	/**
	 * The date must be in yyyy-MM-dd form, the same as dayFormat produces. The header fields are
	 * refreshed through updateSummary.
	 */
	void loadDataForDate(String date) {
		if (dataList != null) {
			dataList.clear();
		}
		
		dataList = dataHelper.getDaySteps(userName,this, date);
		updateSummary();
		dataLoaded = false;
	}
	Toast toast;


	
	/**
	 * dataList must already be loaded, since its size is read first. onResume loads it before
	 * refreshYesterdayWidget calls this. The three texts go to every widget of the widget01
	 * provider.
	 */
	public void updateWidget(String stepCount,String myRankInPhone,String myRankInWorld) {
		if (dataList.size() != 0){

		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		    RemoteViews views = new RemoteViews(getPackageName(), R.layout.appwidget);
		    views.setTextViewText(R.id.txtStepWidget, stepCount);
		    
		    views.setTextViewText(R.id.txtTelRank, myRankInPhone);
		    
		    views.setTextViewText(R.id.txtWorldRank, myRankInWorld);
		    
		    
		    ComponentName componentName = new ComponentName(this, widget01.class);
		    manager.updateAppWidget(componentName, views);
		}
	    
	    
	}
	
	/**
	 * When dataLoaded is true, the new chart is added next to the existing ones. When it is false,
	 * it replaces them.
	 */
	public void showListChart(ArrayList data,Boolean dataLoaded,int viewMode) {
		chartBuilder.setRecords(data, dataLoaded);
		if (!dataLoaded) {
			listContainer.removeAllViews();
		}
		listContainer.addView(chartBuilder.createChart(viewMode));

	}
	/**
	 * Same as showListChart, for an int array, with the day label taken from dayCalendar.
	 */
	public void showArrayChart( int[] data,Boolean dataLoaded,int viewMode) {
		chartBuilder.setValues(data, dataLoaded, dateFormat
				.format(dayCalendar.getTime()));
		if (!dataLoaded) {
			listContainer.removeAllViews();
			
		}
		listContainer.addView(chartBuilder.createChart(viewMode));

	}

	public void updateSummary() {
		// An empty result gets a placeholder record, so every field parses as zero.
		if(dataList.size()==0){
			dataList.add("0,0,0,0");
		}
		if (dataList.size() > 0) {
			// Record: steps, calories, distance (up to the last comma), then the value for the duration.
			String[] dataInfo=new String[4];
			String value=(String) dataList.get(0);			
			int index=value.indexOf(",");
			dataInfo[0]=value.substring(0, index);
			value=value.substring(index+1);
			
			index=value.indexOf(",");
			dataInfo[1]=value.substring(0, index);
			// The distance field runs from the second comma to the last comma, so any extra commas
			// stay inside it.
			dataInfo[2]=value.substring(index+1, value.lastIndexOf(","));
			dataInfo[3]=value.substring(value.lastIndexOf(",")+1);
			
			// The steps and duration fields must be plain integers, or parseInt throws.
			String time=formatDuration(Integer.parseInt(dataInfo[3]));
			
			String step=dataInfo[0];
			stepsText.setText(step);
			distanceText.setText(dataInfo[2]);
			caloriesText.setText(dataInfo[1]);

			durationText.setText(time);
			
		    int x=Integer.parseInt(step);
		    
		    int point = x;
		    // Bands: below 1 step is level_1, 1 to 4999 is level_2, 5000 to 9999 is level_3, 10000
		    // to 14999 is level_4, and 15000 or more is level_5. Example: 7200 steps fall in band
		    // 2, which shows level_3.
		    if(point<1){
		    	if(currentLevel != 0){
		    		currentLevel = 0;
					levelText.setText(this.getString(R.string.level_1));
				}
				
			}else if(point < 5000){
				if(currentLevel != 1){
					currentLevel = 1;
					levelText.setText(this.getString(R.string.level_2));
				}
				
			}else if(point < 10000){
				if(currentLevel != 2){
					currentLevel = 2;
					levelText.setText(this.getString(R.string.level_3));
				}
				
			}else if(point<15000){
    	        if(currentLevel != 3){
    	        	currentLevel = 3;
					levelText.setText(this.getString(R.string.level_4));
    	        }
			}else{
    	        if(currentLevel != 4){
    	        	currentLevel = 4;
					levelText.setText(this.getString(R.string.level_5));
    	        }
			}
		    if (progressBar == null) {
		    	progressBar = (MainProgressBar) findViewById(R.id.progressbar);
		    	progressBar.setMax(10000);
		    }
		    // The bar's maximum is 10000 steps, so it stays full beyond that.
		    progressBar.setProgress(Math.min(point, 10000));  
		}
	}
	/**
	 * Opens the menu activity with request code 111. onActivityResult handles the returned
	 * "selection".
	 */
	public void btnmainright(View view){		
		Intent toTopRightBrief=new Intent(this,PedTopRightBriefActivity.class);
	    startActivityForResult(toTopRightBrief,111);
	}
	
	public void btquestion1(View view){
		new AlertDialog.Builder(this).setTitle(getString(R.string.ant_help_lable)).setMessage(getString(R.string.ant_help)) 
				.setNegativeButton(getString(R.string.btnOK), new EmptyDialogClickListener(this)).show(); 
	}
	private ServiceConnection bleConnection = new BluetoothServiceConnection(this);

	/**
	 * Binds only for device types 2 and 4, and only while that service field is null. Binding goes
	 * through the application context, and unbinding uses the same context.
	 */
	public void bindDeviceService() {
		
		
		
		deviceType = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE).getInt("DeviceType", 1);
		switch (deviceType) {
		case 2:
			if (bleService == null) {
				
				
				BleServiceHelper.bindServices(getApplicationContext(), bleConnection);
				
			}
			break;
		case 4:
			if (acService == null) {
				
				BleServiceHelper.bindServices(getApplicationContext(), acConnection);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the device type again. Any exception from unbind is logged, and the field is cleared
	 * in finally so a later bind can run.
	 */
	public void unbindDeviceService() {
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences",
				MODE_PRIVATE);
		switch (prefs.getInt("DeviceType", 1)) {
		case 2:
			if (bleService != null) {
				try {
					getApplicationContext().unbindService(bleConnection);
				} catch (Exception e) {
					Log.v("aa", "bb");
				} finally {
					bleService = null;
				}
			}
			break;
		case 4:
			if (acService != null) {
				try {
					getApplicationContext().unbindService(acConnection);
				} catch (Exception e) {
					Log.v("aa", "bb");
				} finally {
					acService = null;
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Puts yesterday's step text and element 1 of each getMyRankPosAndStep result on the home
	 * screen widget.
	 */
	public void refreshYesterdayWidget() {
		
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String yesterdayString = dateFormat.format(calendar.getTime());

		String summaryString = dataHelper.getDayStepsText(userName,
				yesterdayString);
		
		int [] data=dataHelper.getMyRankPosAndStep(userName,0,0);

		int [] data1=dataHelper.getMyRankPosAndStep(userName,0,0);
		
		String myRankInPhone=new StringBuilder(data[1]+"").toString();

		String myRankInWorld=new StringBuilder(data1[1]+"").toString();	
		
		updateWidget(summaryString,
				myRankInPhone,
				myRankInWorld
				);

	}
	/**
	 * Works through its own database helper and date format, and reads today and yesterday from
	 * the current clock.
	 */
	public void loadDailyData() {
		
		LoveWalkDatabase dataHelper = new LoveWalkDatabase();
		Calendar calendar = Calendar.getInstance(); 
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		String todayString=dateFormat.format(calendar.getTime());

		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String yesterdayString = dateFormat.format(calendar.getTime());
		String[] friendValues =dataHelper.getTopThreeFriends(userName,userUid,todayString);

		stepValues[0] = dataHelper.getDayStepsText(userName, todayString);
		stepValues[1] = dataHelper.getDayStepsText(userName, yesterdayString);
		stepValues[2] = friendValues[0];
		stepValues[3] = friendValues[1];
		stepValues[4] = friendValues[2];

		stepFlags[0] = !stepValues[0].equals("");
		stepFlags[1] = !stepValues[1].equals("");
		stepFlags[2] = !stepValues[2].equals("");
		stepFlags[3] = !stepValues[3].equals("");
		stepFlags[4] = !stepValues[4].equals("");

		// Because && binds tighter than ||, this loads when today's text is empty whatever the
		// login state. It also loads when yesterday's text is empty and the user is logged in.
		if (!stepFlags[0] || !stepFlags[1] && isLogin.equals("yes")) {
			stepsLoaded=false;
			startStepsLoad();
		}
		
		// Same precedence: an empty slot 2 or 3 always starts the rank load, and an empty slot 4
		// starts it only when logged in.
		if (!stepFlags[2] || !stepFlags[3] || !stepFlags[4] && isLogin.equals("yes")) {
			extraLoaded=false;
			startExtraLoad();
			
		}
		
	}
	
	
	public void startStepsLoad() {
		new MonthDataThread(this).start();
	}
	public void startExtraLoad() {
		new RankDataThread(this).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		case 111:
			// The result intent is read only on RESULT_OK, so a cancelled menu is ignored.
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = intent.getExtras();
				int which=extras.getInt("selection");
				switch (which) {
				case 0:
					if(isLogin.equals("yes")){
						startForcedSync();	
					}else{
						showNotLoggedInToast();	
					}
					break;
				case 1:
					if(isLogin.equals("yes")){
						startActivity(new Intent(PedBriefActivity.this,PedScanFriendActivity.class));
					}
					else{
						showNotLoggedInToast();
					}
					break;				
				case 2:
					// The scroll view is handed to GpsResultActivity.saveScrollView before the
					// result screen opens.
					ScrollView sv = (ScrollView) findViewById(R.id.statusPart);
					GpsResultActivity.saveScrollView(sv,this);
					startActivity(new Intent(PedBriefActivity.this, PedBriefResultActivity.class));
					break;				
				default:
					break;
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pedbrief_activity);
		dataLoaded = true;

		dataHelper = new LoveWalkDatabase();
		
		dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		monthDayFormat = new SimpleDateFormat("MM-dd");
		monthFormat = new SimpleDateFormat("yyyy-MM");
		today = Calendar.getInstance();
		todayString = dateFormat.format(today.getTime());
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		userUid = prefs.getString("UserUid", "0");
		isLogin = prefs.getString("isLogin", null);
		
		// Without a stored login state, the Welcome screen starts in a cleared task and this
		// activity finishes. The rest of onCreate still runs after finish().
		if(isLogin==null){
			Intent intent = new Intent(this,Welcome.class);
			intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK |intent. FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
			finish();
		}
		// These arrays must exist before onResume calls loadDailyData.
		stepValues = new String[5];
		stepFlags = new boolean[5];
		LoveWalkDatabase.currentUser=userName;
		userPassword = prefs.getString("UserPassword", null);
		stepsText = (TextView) findViewById(R.id.txtHeaderStep);
		distanceText = (TextView) findViewById(R.id.txtHeaderDistance);
		caloriesText = (TextView) findViewById(R.id.txtHeaderCalorie);
		durationText = (TextView) findViewById(R.id.txtHeaderDuration);
		titleText = (TextView) findViewById(R.id.dateRange);
		 
		mainRingView = (ImageView) findViewById(R.id.mainRing);
		
		slowRingView = (ImageView) findViewById(R.id.slowRing);
		
		fastRingView = (ImageView) findViewById(R.id.fastRing);
		
		midRingView = (ImageView) findViewById(R.id.midRing);
		
		summaryText = (TextView) findViewById(R.id.progressText);
		stepsCountText = (TextView) findViewById(R.id.stepsCountText);
		dataLineText = (TextView) findViewById(R.id.dataLineText);
		extraText = (TextView) findViewById(R.id.extraText);		
		levelText = (TextView) findViewById(R.id.levelStr);
		avatarView = (ImageView) findViewById(R.id.userAvatar);
		
		prevButton = (ImageButton) findViewById(R.id.btnPrev);
		nextButton = (ImageButton) findViewById(R.id.btnNext);
		viewModeButton = (ImageButton) findViewById(R.id.viewModeButton);
		prevButton.setOnClickListener(prevClickListener);
		nextButton.setOnClickListener(nextClickListener);
		viewModeButton.setOnClickListener(chartClickListener);
		
		listContainer = (LinearLayout) findViewById(R.id.ped_detail_container);
		chartBuilder =new ChartBuilder(this);
		dataReceiver = new PedBriefReceiver(this);
		IntentFilter bleFilter = new IntentFilter(
				"com.drariro.android.lovewalk.BT_DATA");
		bleFilter.addAction("DeviceWrapper.BIND");
		bleFilter.addAction("DeviceWrapper.UNBIND");
		bleFilter.addAction("DeviceWrapper.DATAOK");
		registerReceiver(dataReceiver, bleFilter);
		// Created here, before onResume can call shiftPeriod, which sends messages to it.
		uiHandler=new PedBriefHandler(this);
		gestureDetector = new GestureDetector(this, gestureListener);
		// Touches on the chart container go to the gesture detector. Making the container
		// clickable and long-clickable lets it receive the whole gesture.
		listContainer.setOnTouchListener(swipeTouchListener);
		
		listContainer.setClickable(true);
		listContainer.setLongClickable(true);
		
		gestureDetector.setIsLongpressEnabled(true);
		
		// Listens for both step-change actions until onDestroy.
		stepChangedReceiver = new PedBriefStepReceiver(this);
		IntentFilter localfilter = new IntentFilter();
		localfilter.addAction("com.lovefit.ui.ped.PedBriefActivity");
		localfilter.addAction("com.drariro.android.lovewalk.stepchanged");
		registerReceiver(stepChangedReceiver, localfilter);
				
		registerHeadsetReceiver();
		// Sync starts at creation only for a logged-in user.
		if ("yes".equals(isLogin)) {
			startDeviceSync();
		}
	}

	private PedBriefStepReceiver stepChangedReceiver;
	@Override
	protected void onDestroy() {
		if(stepChangedReceiver != null){
			unregisterReceiver(stepChangedReceiver);
		}
		unregisterReceiver(dataReceiver);
		unregisterReceiver(headsetReceiver);
		
		final SharedPreferences prefs = getSharedPreferences(
				"com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		int deviceType = prefs.getInt("DeviceType", 1);
			
		if (deviceType == 4) {
			if (acService != null) {
				try {
					getApplicationContext().unbindService(acConnection);
				} catch (Exception e) {
					Log.v("aa", "bb");
				} finally {
					acService = null;
				}
			}
		}

		super.onDestroy();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Removes any queued run of pendingTask while the screen is not visible. onResume posts it
		// again.
		mainHandler.removeCallbacks(pendingTask);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		
		bindDeviceService();
		// HISTORY_TODAY holds only until the first loadTodayData. Later resumes take the day
		// branch.
		if(viewMode == HISTORY_TODAY) {

			loadTodayData();

		} else if (viewMode == HISTORY_DAY) {
			shiftPeriod(viewMode, 0);
			loadDataForDate(dayFormat.format(dayCalendar.getTime()));

		} else {
			// In week and month modes, only the header totals are reloaded, for the day in
			// dayCalendar. The chart is left as it was.
			loadDataForDate(dayFormat.format(dayCalendar.getTime()));
		}
		
		// Needs dataList, which the branch above has just loaded.
		refreshYesterdayWidget();
		Log.v("PedBriefActivity", "onResume");
		
		loadDailyData();
		// The layout listener is added to mainRingView's current observer on every resume.
		layoutObserver=mainRingView.getViewTreeObserver();
		layoutObserver.addOnGlobalLayoutListener (layoutListener); 
		mainHandler.post(pendingTask);
	}
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PedBriefLayoutListener(this);
	private Runnable pendingTask = new ClockTickRunnable(this);
	
	/**
	 * These listeners and connections are built during construction, so they already exist when
	 * onCreate and onResume use them.
	 */
	private View.OnTouchListener swipeTouchListener = new GestureTouchListener(this);
	private View.OnClickListener prevClickListener = new PrevPageClickListener(this);
	private View.OnClickListener nextClickListener = new NextPageClickListener(this);
	private ServiceConnection acConnection = new AcConnection(this);
	Handler messageHandler=new MessageHandler(this);
	private View.OnClickListener chartClickListener = new ChartClickListener(this);
	GestureDetector gestureDetector;
	GestureDetector.OnGestureListener gestureListener = new PedSwipeListener(this);
}

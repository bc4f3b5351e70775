/*
 * Runs a set of timed step, gift, medal and GPS jobs when an alarm broadcast arrives. onReceive
 * stores the context, preferences and saved credentials. If both credentials exist and
 * MainUIActivity's static login flag reads "yes", it hands this receiver to a MoveMessageThread.
 * runHourlyTasks reads the fields that onReceive sets: it uploads pending GPS runs, then picks
 * work by the hour, with gift checks at 10 to 14, a message fetch at 1, a medal check at 13, a
 * second gift at 14, yesterday's summary at 17 and an evening reminder at 18. Each job checks the
 * records already saved for the day in LoveWalkDatabase to avoid repeats, fetches step data
 * through LoveWalkApi, saves a message and posts a notification whose tap opens a screen carrying
 * that message in its extras.
 */
package com.drariro.android.lovewalk.boot;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.GpsDatabase;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.gps.GpsUploader;
import com.drariro.android.lovewalk.gps.RunRecord;
import com.drariro.android.lovewalk.gps.SegmentRecord;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.http.MessageFetchThread;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedMessageMoveInfoActivity;
import com.drariro.android.lovewalk.ui.ped.PedPublicNoticeActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MoveMsgReceiver extends BroadcastReceiver 
{
	/**
	 * Shared by every instance as the request code of all three notification PendingIntents, so
	 * notifications aimed at the same activity always share one PendingIntent identity.
	 */
	private static int requestCode=1;
	/**
	 * Set in onReceive and read by uploadGpsData and the hour-1 branch, so runHourlyTasks needs
	 * onReceive to have run on this instance first.
	 */
	private Context context;
	/**
	 * Copy of the is12setup preference read in the hour-13 branch; 0 or less means the medal check
	 * has not yet been decided since the flag was last cleared.
	 */
	private int medalCheckState;
	/**
	 * Scratch count of records already saved for today, reset to 0 at each run; a branch builds a
	 * new message only when this count is 0.
	 */
	private int existingCount;
	/**
	 * Reassigned to a new LoveWalkDatabase before each use and closed after it, so the branches
	 * never share one open instance.
	 */
	private LoveWalkDatabase messageDao;
	/**
	 * Opened with MODE_MULTI_PROCESS; holds the is12setup flag that the hour-13 and default
	 * branches write.
	 */
	private SharedPreferences preferences;
	/**
	 * Read from preferences in onReceive; if either is null, onReceive starts no work.
	 */
	private String userName,userPassword;
	/**
	 * Reassigned with either a date-only or a date-time pattern before each use, so its pattern
	 * depends on whichever branch set it last.
	 */
	private SimpleDateFormat dateFormat;
	private int notificationCounter=3;
	private static int secondRequestCode=2;
	@Override
	public void onReceive(Context context,Intent intent) {   
		Log.d("MoveMsg","the time is up,start the alarm...");
		// Both handles open the same preference file: this one keeps the is12setup flag, and the
		// one below supplies the credentials.
		preferences=context.getSharedPreferences("com.drariro.android.lovewalk_preferences",Context.MODE_MULTI_PROCESS);
		this.context=context;
		SharedPreferences sharedPreferences=context.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
		userName=sharedPreferences.getString("UserName", null);
		userPassword=sharedPreferences.getString("UserPassword", null);
		// Work starts only when both credentials are saved and the static login flag equals "yes";
		// otherwise the broadcast does nothing except reset medalCheckState.
		if(userName!=null&&userPassword!=null&&MainUIActivity.loginState!=null&&MainUIActivity.loginState.equals("yes"))
		{
			// The broadcast context is set on the thread before start, so the thread already has
			// it when it begins running.
			MoveMessageThread moveMessageThread=new MoveMessageThread(this);
			moveMessageThread.context=context;
			moveMessageThread.start();
		}
		// The hour-13 branch reloads this value from preferences before it tests it.
		medalCheckState=0;
    }
	  
	    /**
	     * Performs the jobs for the current local time. Every run uploads pending GPS runs, runs
	     * the gift check when the hour is 10 to 14, and then runs exactly one switch branch for
	     * the hour.
	     */
	    void runHourlyTasks(Context context)
	    {
	    	existingCount=0;
	    	Calendar calendar=Calendar.getInstance();
	    	int hour=calendar.get(Calendar.HOUR_OF_DAY);
	    	int minute=calendar.get(Calendar.MINUTE);
	    	// Runs on every call before any hour test, so unsent GPS runs are sent on each alarm
	    	// whatever the hour.
	    	uploadGpsData();
	    	 SimpleDateFormat dateFormat1;
	    	 Calendar calcalendar;
	    	 // Matches hours 10 through 14 only; at 13 or 14 this gift check runs first, and then
	    	 // the switch branch for the same hour also runs.
	    	 if(hour<15&&hour>9)
	    	 {
	    		 dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
				  Calendar calendar111 =Calendar.getInstance();
			   String currentDate=dateFormat.format(calendar111.getTime());
			    messageDao=new LoveWalkDatabase();
			   	// Zero means no first-gift record (type 1) is stored for today, so the server is
			   	// asked. Once code 9 or 8 is saved, later runs in the window skip the request; any
			   	// other code saves nothing, so the next run asks again.
			   	int giftExist=messageDao.getGiftExist(currentDate,userName,1);
			   	if(giftExist==0)
			   	{
			   		LoveWalkApi api=new LoveWalkApi(userName,userPassword);
			   		String []firstMessage=api.fetchGift(1);
			   		if(firstMessage!=null&&firstMessage.length>0)
			   		{
			   			// Element 0 is a numeric code and element 1 is the link; parseInt throws
			   			// if the code is not numeric.
			   			int noticeCode=Integer.parseInt(firstMessage[0]);
			   			String noticeUrl=firstMessage[1];
				        	// Counts today's daily notices. The path below saves one, so a later
				        	// hour-17 run sees a nonzero count and skips the summary.
				        	existingCount=messageDao.countDailyNoticeMessages(dateFormat.format(System.currentTimeMillis()));
					        if(existingCount==0)
					        {
						         dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						       
						         SimpleDateFormat dateformat2=new SimpleDateFormat("yyyy-MM-dd");  
								  Calendar calendar11 =Calendar.getInstance();
			                        calendar11.add(Calendar.DAY_OF_YEAR, -1);
							  String currentDate3=dateformat2.format(calendar11.getTime());
			                 	 // Refreshes server data, then fetches yesterday's step records;
			                 	 // the message is built only if that fetch did not throw.
			                 	 syncFromServer();
			                 	int resultcode=syncDay(currentDate3);
		  	            		  if(resultcode==0)
		  	            		  { 
		  	            		    // Each row is a comma-separated string whose first field is
		  	            		    // the step count; only the first row is used.
		  	            		    ArrayList<String> dayRows=messageDao.getDaySteps(userName, null, currentDate3);
					            	 String msgbody="";
				            	  if(dayRows.isEmpty())
				            	  {
				            		  msgbody="今日您运动量为0步，离乐步红包仅一步之遥，明天加油哦！";
				            		  // Code 9 posts the race notification and stores the gift
				            		  // with status 1; code 8 stores it with status 2 and posts
				            		  // nothing.
				            		  if(noticeCode==9)
				            		  {
				            			  showRaceNotification("爸比，我们去哪儿？去乐步抢红包嘞！",msgbody,context,false,noticeUrl);
				            			  messageDao.saveGift(currentDate,userName, 1, noticeUrl,1);
				            		  }
				            		  else if(noticeCode==8)
				            		  {
				            			  messageDao.saveGift(currentDate,userName, 1, noticeUrl,2);  
				            		  }
				            	  
				            	  }
				            	  else
				            	  {
				            		 String[] dayFields=dayRows.get(0).split(",");
		  	            		     int steps=Integer.parseInt(dayFields[0]);
								  
									Boolean isGift;
									// 3000 decides the isinvited extra: 2999 steps gives false and
									// the encouragement text, while 3000 gives true and the
									// congratulation text.
									if(steps<3000)
									{
										 msgbody="今日您运动量为"+steps+"步，离乐步红包仅一步之遥，明天加油哦！";
										 isGift=false;
									}
									else
									{
										msgbody="恭喜您获得乐步红包的领取资格，运动量超过3000步才有哦，赶紧点击领参与！";
										isGift=true;
									}
									if(noticeCode==9)
									{
										showRaceNotification("爸比，我们去哪儿？去乐步抢红包嘞！",msgbody,context,isGift,noticeUrl);
										messageDao.saveGift(currentDate, userName, 1, noticeUrl, 1);
									}
									else if(noticeCode==8)
									{
										messageDao.saveGift(currentDate, userName, 1, noticeUrl, 2);
									}
				            	  }
									// Saved for both codes, including code 8, which posts no
									// notification, so today always has a daily notice once this
									// path finishes.
									messageDao.saveDailyNoticeMessage(dateFormat1.format(Calendar.getInstance().getTime()), "爸比，我们去哪儿？去乐步抢红包嘞！", msgbody);
									messageDao.close();	        
		  	            		  }
					        }
					        else
					        {
					        	// When a daily notice already exists, no sync is done and
					        	// yesterday's locally stored steps are used as they are.
					        	SimpleDateFormat dateformat2=new SimpleDateFormat("yyyy-MM-dd");  
								  Calendar calendar11 =Calendar.getInstance();
			                        calendar11.add(Calendar.DAY_OF_YEAR, -1);
							  String currentDate31=dateformat2.format(calendar11.getTime());
					        	messageDao.getGiftExist(dateFormat.format(System.currentTimeMillis()),userName,2);
					        	ArrayList<String> dayRows=messageDao.getDaySteps(userName, null, currentDate31);
					            	 String msgbody="";
				            	  if(dayRows.isEmpty())
				            	  {
				            		  msgbody="今日您运动量为0步，离乐步红包仅一步之遥，明天加油哦！";
				            		  if(noticeCode==9)
				            		  {
				            			  showRaceNotification("爸比，我们去哪儿？去乐步抢红包嘞！",msgbody,context,false,noticeUrl);
				            			  messageDao.saveGift(currentDate,userName, 1, noticeUrl,1);
				            		  }
				            		  else if(noticeCode==8)
				            		  {
				            			  messageDao.saveGift(currentDate,userName, 1, noticeUrl,2);  
				            		  }
				            	  
				            	  }
				            	  else
				            	  {
				            		 String[] dayFields=dayRows.get(0).split(",");
		  	            		     int steps=Integer.parseInt(dayFields[0]);
		  	           
									Boolean isGift;
									if(steps<3000)
									{
										 msgbody="今日您运动量为"+steps+"步，离乐步红包仅一步之遥，明天加油哦！";
										 isGift=false;
									}
									else
									{
										msgbody="恭喜您获得乐步红包的领取资格，运动量超过3000步才有哦，赶紧点击领取吧！";
										isGift=true;
									}
									if(noticeCode==9)
									{
										showRaceNotification("爸比，我们去哪儿？去乐步抢红包嘞！",msgbody,context,isGift,noticeUrl);
										messageDao.saveGift(currentDate, userName, 1, noticeUrl, 1);
									}
									else if(noticeCode==8)
									{
										messageDao.saveGift(currentDate, userName, 1, noticeUrl, 2);
									}
				            	  }
				            	  messageDao.close();
					        }
				   }
			   }
	    	 }
	    	// Picks one job from HOUR_OF_DAY (0 to 23). The cases are not in numeric order, and
	    	// every hour without a case falls to default.
	    	switch(hour){
	    	case 1:
	    		 SharedPreferences sharedPreferences=this.context.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
					// Only devices stored as type 3 fetch messages at hour 1; a missing key counts
					// as type 1 and does nothing.
					int dType=sharedPreferences.getInt("DeviceType",1);
					if(dType==3)
					{						  
						new MessageFetchThread(1).start();
					}
	    		break;
			case 17:
				      messageDao=new LoveWalkDatabase();
				      dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
					  // If a daily notice is already saved for today, including one from the gift
					  // check, no summary is built.
					  existingCount=messageDao.countDailyNoticeMessages(dateFormat.format(System.currentTimeMillis()));
					  messageDao.close();
					  if(existingCount==0){
						          dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
								  dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								  calcalendar = Calendar.getInstance();
		                        // The summary covers yesterday: today minus one day, formatted
		                        // yyyy-MM-dd.
		                        calcalendar.add(Calendar.DAY_OF_YEAR, -1);
								  String currentDate=dateFormat.format(calcalendar.getTime());
		                 	 syncFromServer();
		                 	int resultcode=syncDay(currentDate);
	  	            		  if(resultcode==0)
	  	            		  {
	  	            			messageDao=new LoveWalkDatabase();
	  	            		    ArrayList<String> dayRows=messageDao.getDaySteps(userName, null, currentDate);
	  	            		  messageDao.close();
	  	            		   String msgBody="";
				             if (dayRows.isEmpty()) {
				            	 msgBody="很遗憾的告诉您,昨日设备没有和平台同步,您的设备是否没电了?还是您在国外?";
				             }
				             else
				             {
		  	            		  // The fields are steps, calories and distance in that order;
		  	            		  // steps and distance must parse as integers, calories as a
		  	            		  // double.
		  	            		  String[] dayFields=dayRows.get(0).split(",");
		  	            		  int steps=Integer.parseInt(dayFields[0]);
		  	            		  double calories=Double.parseDouble(dayFields[1]);
		  	            		  int distance=Integer.parseInt(dayFields[2]);
		  	            		  // The goal is 10000 steps, and a negative remainder means more
		  	            		  // than 10000. Exactly 10000 leaves 0, which is not negative, so
		  	            		  // it falls to the 8000-or-more text.
		  	            		  int stepsToGoal=10000-steps;
		  	            		  if(stepsToGoal<0)
		  	            		  {
		  	            			  msgBody=String.format("您昨日运动%1$s步,%2$s千卡,%3$s米,恭喜您,已经达成运动目标,请继续保持，期待您的下一个最好单周表现奖咯.", steps,calories,distance);
		  	            		  }
		  	            		  else
		  	            		  {
		  	            			// Bands below the goal: 0 steps, 1 to 4999, 5000 to 7999, then
		  	            			// 8000 to 10000. For example, 6500 steps gives the
		  	            			// more-than-half text.
		  	            			if(steps==0)
		  	            			{
		  	            				msgBody="您昨日是否忘记携带设备了,我们无法获取您的昨日真实的运动情况,请记得携带设备";
		  	            			}
		  	            			else if (steps<5000)
		  	            			{
		  	            				// Inside String.format, %% prints a single literal percent
		  	            				// sign.
		  	            				msgBody=String.format("您昨日运动%1$s步,%2$s千卡,%3$s米,运动目标还未完成50%%,请加油今天补上吧.", steps,calories,distance);
		  	            			}
		  	            			else if (steps<8000)
		  	            			{
		  	            				msgBody=String.format("您昨日运动%1$s步,%2$s千卡,%3$s米,运动目标完成超过一半,今天应该能够超过昨天的,加油吧.", steps,calories,distance);
		  	            			}
		  	            			else
		  	            			{
		  	            				msgBody=String.format("您昨日运动%1$s步,%2$s千卡,%3$s米,离运动目标还剩一点了,相信您今天会完成目标的.", steps,calories,distance);	
		  	            			}
		  	            		  }
				             }
		  	            	messageDao=new LoveWalkDatabase();
		  	            	// The returned id goes into the notification's "id" extra so the
		  	            	// opened screen receives this message's id.
		  	            	int msgid=messageDao.saveDailyNoticeMessage(dateFormat1.format(Calendar.getInstance().getTime()), "昨日运动总结时间",msgBody);
		  	            	messageDao.close();
		  	            	showNotification("昨日运动总结时间", msgBody,msgid,context);
	  	            		  }
					  }
	    		break;
			case 18:
				     dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
					  calcalendar=Calendar.getInstance();
					  String currentDate1=dateFormat.format(calcalendar.getTime());
					  messageDao=new LoveWalkDatabase();
					  // Evening reminders have their own count, so a summary saved at 17 does not
					  // block this reminder.
					  existingCount=messageDao.countEveningReminderMessages(currentDate1);
					  messageDao.close();
					  if(existingCount==0){
							         // From here on, dateFormat holds a date-time pattern and
							         // formats the saved timestamp below.
							         dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			                 	// Fetches today's records only, without the syncFromServer refresh
			                 	// used at hour 17 and in the gift check.
			                 	int resultcode=syncDay(currentDate1);
		  	            		  if(resultcode==0)
		  	            		  {
		  	            			messageDao=new LoveWalkDatabase();
		  	            		    ArrayList<String> dayRows=messageDao.getDaySteps(userName, null, currentDate1);
		  	            		messageDao.close();
		  	            		    String msgBody="";
						             if (dayRows.isEmpty()) {
						            	  msgBody="很遗憾的告诉您,您的设备还没有和平台同步,您的设备是否没电了?还是您在国外?";
						             }
						             else
						             {
				  	            		  String[] dayFields=dayRows.get(0).split(",");
				  	            		  int steps=Integer.parseInt(dayFields[0]);
				  	            		  double calories=Double.parseDouble(dayFields[1]);
				  	            		  int distance=Integer.parseInt(dayFields[2]);
				  	            		  // Uses the same 10000 goal and step bands as the
				  	            		  // summary, applied to today's steps so far.
				  	            		  int stepsToGoal=10000-steps;
				  	            		  if(stepsToGoal<0)
				  	            		  {
				  	            			  msgBody=String.format("您今日运动%1$s步,%2$s千卡,%3$s米,恭喜您,已经达成运动目标,晚上有空再接再厉哦.", steps,calories,distance);
				  	            		  }
				  	            		  else
				  	            		  {
				  	            			if(steps==0)
				  	            			{
				  	            				msgBody="您是否忘记携带设备了,我们无法获取您的真实的运动情况,请记得携带哦!";
				  	            			}
				  	            			else if (steps<5000)
				  	            			{
				  	            				msgBody=String.format("您今日运动%1$s步,%2$s千卡,%3$s米,运动目标还未完成50%%,请利用晚饭后时间加油吧.", steps,calories,distance);
				  	            			}
				  	            			else if (steps<8000)
				  	            			{
				  	            				msgBody=String.format("您今日运动%1$s步,%2$s千卡,%3$s米,运动目标已经完成超过一半,今天晚饭后有希望创造佳绩咯，加油.", steps,calories,distance);
				  	            			}
				  	            			else
				  	            			{
				  	            				msgBody=String.format("您今日运动%1$s步,%2$s千卡,%3$s米,离运动目标还剩一点了,加油,相信您今天会完成目标的.", steps,calories,distance);	
				  	            			}
				  	            		  }
						             }
				  	            	String datetimeString=dateFormat.format(Calendar.getInstance().getTime());
				  	            	messageDao=new LoveWalkDatabase();
				  	            	int msgid=messageDao.saveEveningReminderMessage(datetimeString, "晚间运动提醒时间到啦", msgBody);
				  	            	messageDao.close();
				  	            	showNotification("晚间运动提醒时间到啦",msgBody ,msgid,context);
		  	            		  }
						
					  }
				break;
			case 13:
					// is12setup becomes 1 or 2 once this hour decides, and only the default branch
					// resets it to 0. Hours 1, 14, 17 and 18 leave it alone, so a flag set at 13
					// survives 14 and clears at 15.
					medalCheckState=preferences.getInt("is12setup", 0);
					if(medalCheckState<=0)
					{	
					messageDao=new LoveWalkDatabase();
					dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
					// A medal already saved today also stops the check.
					existingCount=messageDao.countMedals(dateFormat.format(System.currentTimeMillis()));
					messageDao.close();
				  if(existingCount==0)
				  {
						        dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
								  dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								  calcalendar = Calendar.getInstance();
		                        calcalendar.add(Calendar.DAY_OF_YEAR, -1);
								  String currentDate=dateFormat.format(calcalendar.getTime());
		                 	 int resultcode=syncDay(currentDate);
	  	            		  if(resultcode==0)
	  	            		  {
	  	            			messageDao=new LoveWalkDatabase();
	  	            		    ArrayList<String> dayRows=messageDao.getDaySteps(userName, null, currentDate);
	  	            		messageDao.close();
	  	            		  // With no row for yesterday, nothing is saved and the flag stays 0,
	  	            		  // so a later run in the same hour tries again.
	  	            		  if(!dayRows.isEmpty())
	  	            		  {
		  	            		  String[] dayFields=dayRows.get(0).split(",");
		  	            		  int steps=Integer.parseInt(dayFields[0]);
		  	            		  // More than 10000 steps saves the trophy message, medal "1" and
		  	            		  // flag 1, then notifies. 10000 or fewer saves medal "2" and flag
		  	            		  // 2 with no notification.
		  	            		  if(steps>10000)
		  	            		  {
			  	            			String msgBody="根据您昨天的运动成绩,特颁发运动奖杯给您,快分享给好友吧,让好友们为您喝彩吧!";
			  	            			String title="您获得运动奖杯啦";
			  	            			messageDao=new LoveWalkDatabase();
			  	            			int msgid=messageDao.saveTrophyMessage(dateFormat1.format(Calendar.getInstance().getTime()),title, msgBody);
			  	            			messageDao.saveMedal(dateFormat1.format(Calendar.getInstance().getTime()), "1");
			  	            		messageDao.close();
			  	            			SharedPreferences.Editor editor=preferences.edit();
										editor.putInt("is12setup",1);
										// commit writes synchronously, so the flag is stored
										// before the notification is posted.
										editor.commit();
									    showNotification(title,msgBody,msgid,context);
		  	            		  }
		  	            		  else
		  	            		  {
		  	            			    messageDao=new LoveWalkDatabase();
		  	            				messageDao.saveMedal(dateFormat1.format(Calendar.getInstance().getTime()), "2");
		  	            				SharedPreferences.Editor editor=preferences.edit();
		  	            				editor.putInt("is12setup",2);
		  	            				editor.commit();
		  	            				messageDao.close();
		  	            		  }
	  	            		  }
	  	            		  }
				  }
					}
				
				break;
			case 14:
				        dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
				        calendar=Calendar.getInstance();
			            String datetime=dateFormat.format(calendar.getTime());
			          
			            
			            // Covers minutes 30 to 58 only; a run before minute 30 or at minute 59
			            // skips the second gift.
			            if(minute>29&&minute<59)
			            {
			            	messageDao=new LoveWalkDatabase();
						   	// Type 2 is the second daily gift; zero means none is stored for
						   	// today.
						   	boolean gift=messageDao.getGiftExist(datetime,userName,2)==0;
			            	if(gift)
					   	{
					   		LoveWalkApi api=new LoveWalkApi(userName,userPassword);
					   		String []secondMessage=api.fetchGift(2);
					   		if(secondMessage!=null&&secondMessage.length>0)
					   		{
					   			int noticeCode=Integer.parseInt(secondMessage[0]);
					   			String noticeUrl=secondMessage[1];
							    String msgbody="";
				            	String title="";
				            	// Code 9 posts the notice notification and saves status 1; code 8
				            	// saves status 2 without notifying; any other code saves nothing,
				            	// so the next run in the window asks again.
				            	if(noticeCode==9)
				            	{
				            		msgbody="时间都去哪儿了？去乐步领15:00的红包了！赶紧点击参与吧";
				            		title="一大波红包向你靠近";
				            		showNoticeNotification(title,msgbody,noticeUrl,context);
						   				messageDao.saveGift(datetime,userName, 2, noticeUrl,1);
				            	}
					        	else if(noticeCode==8)
					        	{
					        		messageDao.saveGift(datetime,userName, 2, noticeUrl,2);
					        	}
					   		}
					   	}
			            }
				break;
			default:
					// Every hour without a case clears the medal flag, so the next hour-13 run
					// checks again.
					SharedPreferences.Editor editor=preferences.edit();
					editor.putInt("is12setup",0);
					editor.commit();
			}
	    }
	    
	    
	    /**
	     * Posts a message notification that opens PedMessageMoveInfoActivity. Its extras carry the
	     * title, the current time, the text, index "1" and the saved message id, all as strings.
	     */
	    private void showNotification(String msgTitle,String msgMsg,int msgId,Context context)
		{
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Service.NOTIFICATION_SERVICE);
	        
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(msgTitle)
				.setContentText(msgMsg)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Bundle bundle = new Bundle();
	        bundle.putString("title", msgTitle);
	        bundle.putString("datetime", df.format(Calendar.getInstance().getTime()));
	        bundle.putString("content",msgMsg);
	        bundle.putString("index", "1");
	        bundle.putString("id",msgId+"");
			notificationCounter++;
	        Intent intent = new Intent(context,PedMessageMoveInfoActivity.class);
	        intent.putExtras(bundle);
	        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	        // With FLAG_UPDATE_CURRENT and the shared request code, an older notification for this
	        // activity that is still shown now opens with the newest extras.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(pendingIntent);
	        // The notification id is the current time in whole seconds, so each post gets a new
	        // slot unless two land in the same second, in which case the later replaces the
	        // earlier.
	        notificationManager.notify(currentTimeSeconds(), mBuilder.build());
		}
	    
	    /**
	     * Posts the gift notification that opens PedRaceCenterActivity. isgift is always true;
	     * isinvited carries the caller's step-based flag and url carries the gift link.
	     */
	    @SuppressWarnings("deprecation")
		private void showRaceNotification(String msgTitle,String msgMsg,Context context,Boolean inviteState,String giftUrl)
		{
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isinvited",inviteState);
			bundle2.putBoolean("isgift",true);
			bundle2.putString("title", msgTitle);
			bundle2.putString("content", msgMsg);
			bundle2.putString("url", giftUrl);
			
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Service.NOTIFICATION_SERVICE);
			Intent notifyIntent = new Intent(context,PedRaceCenterActivity.class);
			notifyIntent.putExtras(bundle2);
	        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
	        // activity, so an older race notification no longer opens the screen.
	        PendingIntent intent = PendingIntent.getActivity(context, requestCode, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	        
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				    .setDefaults(Notification.DEFAULT_ALL)
				    .setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(msgTitle)
					.setContentText(msgMsg)
					.setWhen(System.currentTimeMillis())
					.setContentIntent(intent)
					.setAutoCancel(true);
	        mNotificationManager.notify(currentTimeSeconds(), mBuilder.build());
		}
		
	    /**
	     * Posts the second-gift notification, which opens PedPublicNoticeActivity with the gift
	     * link followed by user and pwd query parameters.
	     */
	    @SuppressWarnings("deprecation")
		private void showNoticeNotification(String msgTitle,String msgMsg,String giftUrl,Context context)
		{
	    	NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Service.NOTIFICATION_SERVICE);
	        
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(msgTitle)
				.setContentText(msgMsg)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
			    .setDefaults(Notification.DEFAULT_ALL);
	        Bundle bundle = new Bundle();
	        // Reloads the credentials from preferences and overwrites the fields, so the link uses
	        // the values saved now.
	        SharedPreferences sharedPreferences=context.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			userName=sharedPreferences.getString("UserName", null);
			userPassword=sharedPreferences.getString("UserPassword", null);
			bundle.putString("url",giftUrl+"?user="+userName+"&pwd="+userPassword);
	        Intent intent = new Intent(context,PedPublicNoticeActivity.class);
	        intent.putExtras(bundle);
	        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentIntent(pendingIntent);
	        mNotificationManager.notify(currentTimeSeconds(), mBuilder.build());
		}
		
		
		// Refreshes the user's data from the server before messages are built
		private void syncFromServer()
	    {
			LoveWalkApi api=new LoveWalkApi(userName,userPassword);
			// The calls run in this order. The first exception skips the rest and is only printed,
			// and the caller goes on with whatever data is already stored.
			try{
			api.fetchFriendRank();
       	   api.saveTodayAsDataTime(0);
       	   api.saveTodayAsDataTime(2);
       	   api.loadFriendGroups();
       	   api.fetchMyDayRank(0, 0);
       	   api.fetchRankData();
       	   api.saveTodayAsDataTime(1);
             api.fetchMyDayRank(1, 0);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			finally
			{
				// release runs whether or not a call failed.
				api.release();
			}
       	   
	    }
		// Returns 0 when the step records of the given day were fetched, 1 on failure
		private int syncDay(String day)
	    {
	    	int resultcode=0;
	    	LoveWalkApi  api=new LoveWalkApi(userName,userPassword);
	    	try
	    	{
	    	 // Start and end are the same day, so only that one day's records are requested.
	    	 api.fetchStepRecords(day,day);
	    	}
	    	catch(Exception ex){
	    		resultcode=1;
	    		ex.printStackTrace();
	    	}
	    	finally
			{
				api.release();
			}
	    	return resultcode;
	    }
		// Uploads the GPS runs that have not been sent to the server yet
		private void uploadGpsData()
		{
			GpsDatabase gpsdb=new GpsDatabase();
			// A null list means nothing is sent; each id is one run, uploaded in its own loop
			// pass.
			ArrayList<Integer> ids=gpsdb.getUnuploadedIds(userName);
		     if(ids!=null)
		     {
		    	 for(int i=0;i<ids.size();i++)
		    	 {
		    		 // Reads run columns 0 and 2 to 7; column 1 is not read. A failing read leaves
		    		 // the record partly filled, but it is still added.
		    		 Cursor recordcursor=gpsdb.queryRecord(ids.get(i),userName);
		    		 ArrayList<RunRecord> records=new ArrayList<RunRecord>();
		    		 if(recordcursor!=null)
		    		 {
		    			 while(recordcursor.moveToNext())
		    			 {
		    				 RunRecord runRecord=new RunRecord();
		    				 try{
		    				 runRecord.setId(recordcursor.getInt(0));
		    				 runRecord.startTime=recordcursor.getString(2);
		    				 runRecord.steps=recordcursor.getInt(3);
		    				 runRecord.calories=recordcursor.getDouble(4);
		    				 runRecord.distance=recordcursor.getDouble(5);
		    				 runRecord.durationSeconds=recordcursor.getInt(6);
		    				 runRecord.pointCount=recordcursor.getInt(7);
		    				 }
		    				 catch(Exception ex)
		    				 {
		    					 ex.printStackTrace();
		    				 }
		    				 records.add(runRecord);
		    			 }
		    			 recordcursor.close();
		    		 }
		    		 // Track points for the same id come from a separate query, with columns 1 to
		    		 // 6 filling each SegmentRecord.
		    		 Cursor cursor=gpsdb.queryInfo(ids.get(i));
		    		 ArrayList<SegmentRecord> segments=new ArrayList<SegmentRecord>();
		    		 if(cursor!=null)
		    		 {
		    			 while(cursor.moveToNext())
		    			 {
		    				 SegmentRecord record=new SegmentRecord();
		    				 try{
		    				  record.setTrackId(cursor.getInt(1));
		    				  record.setLatitude(cursor.getDouble(2));
		    				  record.setLongitude(cursor.getDouble(3));
		    				  record.setTime(cursor.getString(4));
		    				  record.setSpeed(cursor.getDouble(5));
		    				  record.setAccuracy(cursor.getDouble(6));
		    				 }
		    				 catch(Exception ex){
		    					 ex.printStackTrace();
		    				 }
		    				 segments.add(record);
		    			 }
		    			 cursor.close();
		    		 }
		    		 GpsUploader uploader=GpsUploader.getInstance();
		    		 // A null cursor leaves its list empty, and the upload still goes ahead with
		    		 // that empty list; updateUpload then receives the same id.
		    		 uploader.upload(userName,userPassword, context, records, segments);
		    		 uploader.updateUpload(ids.get(i));
		    	 }
		     }
		}
	    
	    
	    
	    /**
	     * Returns the current epoch time in whole seconds as an int, used as the notification id;
	     * for example, 5,250 ms gives 5. If anything throws, it returns 0.
	     */
	    public int currentTimeSeconds()
		{
			int seconds=0;
			try
			{
				Calendar c=Calendar.getInstance();
				seconds=Long.valueOf(c.getTimeInMillis()/1000).intValue();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return seconds;
		}
}

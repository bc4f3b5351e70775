/*
 * Foreground service that counts steps from the accelerometer. onCreate wires StepDetector to two
 * StepCounter instances, stepCounterToday and stepCounter5m, and StepStatusNotifier watches the
 * first. It also restores both counters from shared preferences when they were saved today,
 * registers StepReceiver for screen, reset and timer broadcasts, holds a partial wake lock and
 * schedules a per-minute alarm from local midnight. onStartCommand posts the foreground
 * notification, and onDestroy undoes the registrations.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.output.DeviceProtocol;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StepService extends Service
{

    /**
     * Parameter types for looking up startForeground and stopForeground by reflection in onCreate.
     */
    private static final Class START_FOREGROUND_SIGNATURE[] = {
        Integer.TYPE, Notification.class
    };
    private static final Class STOP_FOREGROUND_SIGNATURE[] = {
        Boolean.TYPE
    };
    private Object startArgs[];
    private Object stopArgs[];
    private IStepService binder;
    private BroadcastReceiver screenReceiver;
    private SensorManager sensorManager;
    private Sensor stepSensor;
    private StepDetector stepDetector;
    private StepObserver stepListener;
    private int sensorState;
    StepCounter stepCounter5m;
    StepCounter stepCounterToday;
    int notifiedCalories;
    int dailyStepTable[][];
    int notifiedDistance;
    NotificationManager notificationManager;
    PowerManager.WakeLock wakeLock;
    DeviceProtocol stepUploader;
    int notifiedSteps;
    StepChangeListener stepSaver;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;


    public StepService()
    {
        startArgs = new Object[2];
        stopArgs = new Object[1];
        dailyStepTable = new int[24][12];
        stepUploader = null;
        stepListener = new StepStatusNotifier(this);
        wakeLock = null;
        screenReceiver = null;
        binder = new StepBinder(this);
    }

    /**
     * Cancels any alarm already set for this intent, found with FLAG_NO_CREATE, then creates or
     * updates the broadcast with who set to 2. A trigger time in the past, such as today's
     * midnight, fires at once. After that it repeats every l1 ms, so 60000 means once a minute.
     */
    private void scheduleAlarm(long l, long l1)
    {
        AlarmManager alarmmanager = (AlarmManager)getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.drariro.android.lovewalk.TIMER1");
        intent.putExtra("who", 2);
        PendingIntent pendingintent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingintent != null)
        {
            alarmmanager.cancel(pendingintent);
        }
        PendingIntent pendingintent1 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setRepeating with the same PendingIntent replaces this one-shot alarm. RTC_WAKEUP wakes
        // the device.
        alarmmanager.set(AlarmManager.RTC_WAKEUP, l, pendingintent1);
        alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, l, l1, pendingintent1);
    }

    /**
     * stepDetector must exist before this call, and onCreate creates it first.
     */
    final void registerSensor()
    {
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // From API 9 the rate is in microseconds, so 50000 asks for a sample every 50 ms. Older
        // versions get the fastest rate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            sensorManager.registerListener(stepDetector, stepSensor, 50000);
        } else
        {
            sensorManager.registerListener(stepDetector, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    final void unregisterSensor()
    {
        sensorManager.unregisterListener(stepDetector);
    }

    /**
     * Zeroes steps and calories on both counters.
     */
    public void flushSteps()
    {
        stepCounterToday.reset(0, 0);
        stepCounter5m.reset(0, 0);
    }

    /**
     * Both helpers cancel the notification with the given id. stopForeground(true) also removes
     * the foreground notification.
     */
    void stopForegroundNotification(int i)
    {
        notificationManager.cancel(i);
        stopForeground(true);
    }

    void startForegroundNotification(int i, Notification notification)
    {
        notificationManager.cancel(i);
        startForeground(i, notification);
    }

    /**
     * The text is the step-counter label followed by notifiedSteps, and tapping it opens
     * MainUIActivity with starthide set to false. The id is the app name resource, which
     * stopForegroundNotification also cancels.
     */
    void showStepNotification(Intent intent)
    {
        CharSequence charsequence = getText(R.string.app_name);
        Notification notification = new Notification(R.drawable.ic_launcher, charsequence, System.currentTimeMillis());
        Intent intent1 = new Intent(this, com.drariro.android.lovewalk.ui.main.MainUIActivity.class);
        intent1.putExtra("starthide", false);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent1, 0);
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(getText(R.string.new_activity_policy_step_counter_text).toString()))).append(notifiedSteps);
        notification.setLatestEventInfo(this, charsequence, stringbuilder.toString(), pendingintent);
        startForegroundNotification(R.string.app_name, notification);
    }

    /**
     * Returns the StepBinder built in the constructor, cast to IBinder.
     */
    public IBinder onBind(Intent intent)
    {
        return (IBinder)binder;
    }

    public void onCreate()
    {
        Log.i("StepService", "[SERVICE] onCreate");
        super.onCreate();
        sensorState = 0;
        stepUploader = new DeviceProtocol(null, this, null);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        try
        {
            // getMethod finds public methods, including inherited ones. If either is missing, both
            // fields are set to null.
            startForegroundMethod = getClass().getMethod("startForeground", START_FOREGROUND_SIGNATURE);
            stopForegroundMethod = getClass().getMethod("stopForeground", STOP_FOREGROUND_SIGNATURE);
        }
        catch (NoSuchMethodException nosuchmethodexception)
        {
            startForegroundMethod = null;
            stopForegroundMethod = null;
        }
        stepDetector = new StepDetector();
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        registerSensor();
        try
        {
            IntentFilter intentfilter = new IntentFilter("android.intent.action.SCREEN_ON");
            intentfilter.addAction("android.intent.action.SCREEN_OFF");
            intentfilter.addAction("com.pedometer.StepService.Reset");
            intentfilter.addAction("com.drariro.android.lovewalk.TIMER1");
            screenReceiver = new StepReceiver(this);
            registerReceiver(screenReceiver, intentfilter);
        }
        catch (Exception exception) {
            Log.d("main", exception.toString());
        }

        
        // A partial wake lock keeps the CPU running while the screen is off, and onDestroy
        // releases it.
        wakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StepService");
        try
        {
            wakeLock.acquire();
        }
        catch (Exception exception)
        {
            Log.v("aa", "aa");
        }
        
        int savedCalories5m = 0;
        int savedSteps5m = 0;
        int savedCaloriesToday = 0;
        int savedStepsToday = 0;
        
        // Multi-process mode re-reads values written by another process.
        SharedPreferences sp = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_MULTI_PROCESS);
        // The stored user name is copied into the database's static currentUser, and is null if it
        // was never saved.
        LoveWalkDatabase.currentUser = sp.getString("UserName", null);
        sp.edit();
        
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        // The default date never matches today on a real device, so the counters start at zero. A
        // parse failure also leaves them at zero.
        String savedDay = sp.getString("steps_savetime", "1980-01-01");
  
        try
        {
            Date savedDate = sdf.parse(savedDay);

            // Saved counters are only restored when they were stored today
            if (date.getYear() == savedDate.getYear() && date.getMonth() == savedDate.getMonth() && date.getDate() == savedDate.getDate())
            {
                savedStepsToday = 0 + sp.getInt("steps_today", 0);
                savedSteps5m = 0 + sp.getInt("steps_5m", 0);
                savedCaloriesToday = 0 + sp.getInt("cal_today", 0);
                savedCalories5m = 0 + sp.getInt("cal_5m", 0);
            }
        }
        catch (ParseException parseexception)
        {
            parseexception.printStackTrace();
        }

        stepCounterToday = new StepCounter();
        stepCounter5m = new StepCounter();
        
        // Both counters receive every detector update, and only today's counter feeds the notifier
        // listener.
        stepCounterToday.addListener(stepListener);
        stepDetector.addListener(stepCounterToday);
        stepDetector.addListener(stepCounter5m);
        // Today's steps and calories, then the five-minute counter's, are restored.
        stepCounterToday.reset(savedStepsToday, savedCaloriesToday);
        stepCounter5m.reset(savedSteps5m, savedCalories5m);

        // The first trigger is local midnight today, found by zeroing the time fields of the
        // current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        scheduleAlarm(calendar.getTimeInMillis(), 60000L);
    }

    /**
     * Undoes the receiver, sensor and wake lock set up in onCreate, then drops foreground state
     * and its notification.
     */
    public void onDestroy()
    {
        Log.i("StepService", "[SERVICE] onDestroy");
        unregisterReceiver(screenReceiver);
        unregisterSensor();
        wakeLock.release();
        super.onDestroy();
        sensorManager.unregisterListener(stepDetector);
        stopForegroundNotification(R.string.app_name);
    }

    public void onStart(Intent intent, int i)
    {
        Log.i("StepService", "[SERVICE] onStart");
        super.onStart(intent, i);
    }

    public int onStartCommand(Intent intent, int i, int j)
    {
        super.onStartCommand(intent, i, j);
        showStepNotification(intent);
        // Every start command reposts the foreground notification.
        return START_STICKY;
    }


}

/*
 * Wraps one shared SQLite database of step counts, raw pedometer blobs, rankings, messages, club
 * data and user settings, with one method per query or write. openDatabase opens the connection
 * once per process and creates any missing table; each instance copies that connection into db,
 * and almost every method does nothing and returns an empty or zero result when it is null. Most
 * writes are upserts: a find method looks up the row id by its key, then the save method updates
 * that row or inserts a new one. The fields sql and cursor are scratch space shared by many
 * methods, and today is fixed when the instance is built, so queries keyed on today keep using
 * that day for the life of the instance.
 */
package com.drariro.android.lovewalk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoveWalkDatabase {
    /**
     * Scratch cursor shared by most query methods; every call overwrites it, so one instance
     * should not run two of these methods at once from different threads.
     */
    private Cursor cursor;
    /**
     * Text of the statement most recently built by the methods that use this shared field; each
     * method sets it just before running it.
     */
    private String sql;
    /**
     * Instance handle to the static connection, set in the constructor; null when opening failed,
     * which turns most methods into no-ops.
     */
    SQLiteDatabase db = null;
    /**
     * Scratch statement text for the day-step, device-history and cleanup methods, kept apart from
     * sql.
     */
    private String lastSql = null;
    /**
     * Process-wide connection, created lazily by openDatabase and never closed by this class.
     */
    private static SQLiteDatabase database = null;
    /**
     * Owner written into rows by saveDayStep, saveDeviceDayStep, saveRawBlob and
     * saveDeviceRawBlob; nothing here assigns it, so it must be set before those calls.
     */
    public static String currentUser;
    /**
     * Weekday labels from Monday to Sunday, indexed by the loop counter in getWeekSteps.
     */
    private String[] weekDayNames = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
    /**
     * Zero-padded day keys; the week, month and today lookups compare them with stored time values
     * by string equality, so stored days must use the same layout.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Computed once when the instance is created; the ranking and my-rank queries filter on it, so
     * an instance kept past midnight still reads the previous day's rows.
     */
    String today = dateFormat.format(Calendar.getInstance().getTime());
    /**
     * When false, getMaxStepCurve returns a fixed three-level curve instead of reading raw blobs.
     */
    boolean rawDataEnabled = true;
    public LoveWalkDatabase(){
        // The directory is made first so that openOrCreateDatabase can create data.db inside it.
        File file = new File("/data/data/com.drariro.android.lovewalk/databases");
        if(!file.exists()){
        	file.mkdirs();
        }
        // The shared connection must be in db before the migration, which checks db for null.
        db = openDatabase();
        migrateMsgTable();
    }
    // Rebuilds an old msg table that has no id column, keeping its rows.
    private void migrateMsgTable(){
    	// The probe query is the test: a table that has the id column answers it, an old one
    	// throws and is rebuilt. The old table is renamed rather than dropped, so its rows survive
    	// as a backup, and the copy lets every row get a fresh id.
    	if(db != null){
    		try{
    			db.rawQuery("select id from msg", null);
    		}catch(Exception e){
    			db.execSQL("ALTER TABLE msg RENAME TO _msg_old_20131030");
    			db.execSQL("CREATE TABLE  msg (id  INTEGER PRIMARY key,msgid INTEGER ,msgtime text,msgtype INTEGER,fromid INTEGER,nickname text,toid INTEGER,tomsg text,isread INTEGER)");
    			db.execSQL("INSERT INTO  msg  (msgid, msgtime, msgtype, fromid, nickname, toid, tomsg, isread) SELECT msgid, msgtime, msgtype, fromid, nickname, toid, tomsg, isread FROM _msg_old_20131030");
    		}
    	}
    }

    /**
     * Double-checked lock, so concurrent first calls open the file and run the schema statements
     * once, and later callers get the cached object. Every table uses create if not exists, so
     * reopening an existing file keeps its data. On any exception the field goes back to null, and
     * the next call tries again from the start.
     */
    public static SQLiteDatabase openDatabase(){
        if(database == null){
            synchronized (LoveWalkDatabase.class){
                if(database == null){
                    try {
                        database = SQLiteDatabase.openOrCreateDatabase("/data/data/com.drariro.android.lovewalk/databases/data.db", null);
                        // Tables keyed by i are upserted through the find methods below; msg and
                        // my_device use id instead, which is the column migrateMsgTable probes
                        // for.
                        database.execSQL("create table if not exists real_bp(i INTEGER PRIMARY KEY, time datetime, did varchar(12), var float, var2 float, sent Integer, abnormal Integer);");
                        database.execSQL("create table if not exists real_hr(i INTEGER PRIMARY KEY, time datetime, did varchar(12), var float, sent Integer, abnormal Integer);");
                        database.execSQL("create table if not exists pedometer(i INTEGER PRIMARY KEY, time datetime, step int,calorie int,null_exer int,low_exer int,normal_exer int,high_exer int,sent int);");
                        database.execSQL("create table if not exists pedometer5(i INTEGER PRIMARY KEY, time String,total5min Blob,sent int);");	
                        database.execSQL("create table if not exists device_history(i INTEGER PRIMARY KEY, addr String, name String, type String);");	
                        database.execSQL("create table if not exists real_pd_bt(i INTEGER PRIMARY KEY, time datetime, step int, data blob,issend int);");
                        database.execSQL("create table if not exists real_pd_day(i INTEGER PRIMARY KEY, time datetime, step int, cal int,dis int,issend int);");
                        database.execSQL("create table if not exists real_bg(i INTEGER PRIMARY KEY, time datetime, did varchar(12), var float, sent Integer, abnormal Integer);");
                        database.execSQL("create table if not exists real_wt(i INTEGER PRIMARY KEY, time datetime, did varchar(12), var float, sent Integer, abnormal Integer);");
                        database.execSQL("create table if not exists real_ecg(i INTEGER PRIMARY KEY, time datetime, did varchar(12), wave Blob, sent Integer, abnormal Integer);");
                        // type records how the row was written: 1 by the server-text writers, 2 by
                        // saveDayStep and picked up by getPendingDayUpload, 3 after updateDayType,
                        // 4 by saveDeviceDayStep.
                        database.execSQL("create table if not exists pd_day(i INTEGER PRIMARY KEY,user text,time datetime, step Integer, calorie Integer, distance Integer,lvl Integer,type Integer);");
                        // down holds a download time in milliseconds, read by isRawDataUpToDate;
                        // type is 1 for hex text from saveRawData, 2 for local blobs and 4 for
                        // device blobs.
                        database.execSQL("create table if not exists pd_day_raw1(i INTEGER PRIMARY KEY,user text,time datetime,down datetime, data Blob,type Integer);");
                        database.execSQL("create table if not exists  pd_day_rank1(i INTEGER PRIMARY KEY,type Integer,name text,step Integer,uid Integer);");
                        database.execSQL("create table if not exists  pd_data_time(i INTEGER PRIMARY KEY,time datetime,ftype INTEGER);");
                        database.execSQL("create table if not exists  pd_my_rank(i INTEGER PRIMARY KEY,time datetime,ftype text,itemid INTEGER,user text,pos INTEGER,step INTEGER);");
                        database.execSQL("create table if not exists  pd_day_sev(i INTEGER PRIMARY KEY,user text,step Integer,date text,time datetime);");
                        database.execSQL("create table if not exists  pd_day_month(i INTEGER PRIMARY KEY,user text,step Integer,date Integer,time datetime);");
                        database.execSQL("create table if not exists  user_info(i INTEGER PRIMARY KEY,user text,mobile text);");
                        database.execSQL("create table if not exists  user_basic1(i INTEGER PRIMARY KEY,user text,mobile text,height text,weight text,mode text,sex text,age text);");	
                        database.execSQL("create table if not exists pd_day_frank1(i INTEGER PRIMARY KEY,type Integer,username text,name text,fuid Integer,step Integer,time datetime,gid Integer);");	
                        database.execSQL("create table if not exists user_add(i INTEGER PRIMARY KEY,user text,phone text,status INTEGER);");
                        database.execSQL("create table if not exists friend_group(i INTEGER PRIMARY KEY,user text,gname text);");
                        // isread holds 1 for unread and 2 for read; msgtype 3 rows with a negative
                        // fromid are notices generated on the device.
                        database.execSQL("create table if not exists msg(id INTEGER PRIMARY KEY,msgid INTEGER,msgtime text,msgtype INTEGER,fromid INTEGER,nickname text,toid INTEGER,tomsg text,isread INTEGER);");
                        database.execSQL("create table if not exists my_device(id INTEGER PRIMARY KEY,user text,deviceid text,devicetype INTEGER);");
                        database.execSQL("create table if not exists http_user(id INTEGER PRIMARY KEY,user text,pwd text,type INTEGER);");
                        database.execSQL("create table if not exists http_medal(id INTEGER PRIMARY KEY,time text,ishave text,type INTEGER);");
                        database.execSQL("create table if not exists http_isdown(i INTEGER PRIMARY KEY,user text,time text,ranktype INTEGER ,timetype INTEGER,isdown INTEGER);");
                        database.execSQL("create table if not exists http_isdownALL(i INTEGER PRIMARY KEY,user text,time text,ranktype INTEGER ,timetype INTEGER,isdown INTEGER);");
                        database.execSQL("create table if not exists http_winner1(i INTEGER PRIMARY KEY,id Integer,content text,time text);");
                        database.execSQL("create table if not exists  pd_day_allrank(i INTEGER PRIMARY KEY,type Integer,name text,step Integer,uid Integer,time datetime);");
                        database.execSQL("create table if not exists pd_day_grank(i INTEGER PRIMARY KEY,type Integer,username text,name text,fuid Integer,step Integer,time datetime,gid Integer);");
                        database.execSQL("create table if not exists http_isdown_group(i INTEGER PRIMARY KEY,user text,time text ,timetype INTEGER,isdown INTEGER,gid Integer);");
                        database.execSQL("create table if not exists club_department(i INTEGER PRIMARY KEY,user text,dname text ,did Integer,clubid Integer);");
                        database.execSQL("create table if not exists http_club_department(i INTEGER PRIMARY KEY,user text,dname text ,did Integer,clubid Integer,count Integer);");
                        database.execSQL("create table if not exists http_club_union(i INTEGER PRIMARY KEY,user text,uname text ,unid Integer,clubid Integer,count Integer);");
                        database.execSQL("create table if not exists pd_day_clubrank(i INTEGER PRIMARY KEY,type Integer,username text,name text,fuid Integer,step Integer,time datetime,did Integer,clubid Integer,unid Integer);");
                        database.execSQL("create table if not exists http_club_my(i INTEGER PRIMARY KEY,user text,clubname text,clubid Integer,did Integer,unid Integer);");
                        database.execSQL("create table if not exists http_isdown_club(i INTEGER PRIMARY KEY,user text,time text ,timetype INTEGER,isdown INTEGER,clubid Integer);");
                        database.execSQL("create table if not exists http_poster(i INTEGER PRIMARY KEY,id Integer,imgid Integer,imgurl text,weburl text,raceurl text,racetitle text,time datetime);");
            			database.execSQL("create table if not exists lovefit_gift(i INTEGER PRIMARY KEY,user text,type Integer,time datetime,url text,isexist Integer);");
            			database.execSQL("create table if not exists http_club_all(i INTEGER PRIMARY KEY,clubid Integer,name text, admin_uid Integer, logo text, intro text);");
         
                    }catch (Exception e) {
                        // Resetting to null means callers see no database rather than one with
                        // only some tables created.
                        database = null;
                        Log.e("Db", "Open Error!Please Notice");
                    }
                }
            }
        }
        return database;
    }
    /**
     * Key lookup for the friend ranking upsert: returns the first matching row id as text, or null
     * when nothing matches or the query fails. The bound values are strings, and the integer
     * affinity of fuid and type makes them compare equal to stored numbers.
     */
    private String findFriendRankId(String time,String username,String fuid,String type){
    	String ret = null;
    	if(db != null){
    		sql = "SELECT i FROM  pd_day_frank1 where time =? and username=? and fuid=? and type=? ;";
    		try{
    			cursor = db.rawQuery(sql,new String[]{time,username,fuid,type});
    		}catch(Exception e){
    			Log.v("HTTP_FRIEND_DAY SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Looks only at rows dated today, so rows from earlier days are never matched and saveMyRank
     * adds a fresh row on each new day.
     */
    private String findMyRankId(String user,int ftype,int itemid){
    	String id = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  pd_my_rank where ftype ='%1$s' and user='%2$s' and itemid=%3$s and time='%4$s'",ftype,user,itemid,today);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				id = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return id;
    }
    
	/**
	 * saveDataTime keeps at most one row per ftype; this returns its id or null.
	 */
	private String findDataTimeId(int ftype){
		String id = null;
		if(db != null){
			sql = String.format("SELECT i FROM  pd_data_time where ftype =%1$s",ftype);
			try{
				cursor = db.rawQuery(sql,null);
			}catch(Exception e){
				Log.v("HTTP_TIME SAVE",e.toString());
			}
			if(cursor != null){
				if(cursor.moveToNext()){
					id = Integer.toString(cursor.getInt(0));
				}
				cursor.close();
			}
		}
		return id;
	}
	/**
	 * Same lookup as findFriendRankId with the group id added to the key.
	 */
	private String findGroupRankId(String time,String username,String fuid,String type,String gid){
    	String id = null;
    	if(db != null){
    		sql = "SELECT i FROM  pd_day_grank where time =? and username=? and fuid=? and type=? and gid=?;";
    		try{
    			cursor = db.rawQuery(sql,new String[]{time,username,fuid,type,gid});
    		}catch(Exception e){
    			Log.v("HTTP_FRIEND_DAY SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				id = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return id;
    }
	/**
	 * Club ranking key is day, owner, member, ranking type and club; did and unid are not part of
	 * it, so a member who moves department updates the same row.
	 */
	private String findClubRankId(String time,String username,String fuid,String type,String clubid){
    	String id = null;
    	if(db != null){
    		sql = "SELECT i FROM  pd_day_clubrank where time =? and username=? and fuid=? and type=? and clubid=?;";
    		try{
    			cursor = db.rawQuery(sql,new String[]{time,username,fuid,type,clubid});
    		}catch(Exception e){
    			Log.v("HTTP_FRIEND_DAY SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				id = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return id;
    }
    
    /**
     * Row id of the pd_day entry for a user and day key, or null; used by the server-text writers
     * saveDayStepOnly and saveDayDetail.
     */
    private String findDayId(String time,String user){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  pd_day where time ='%1$s' and user='%2$s';",time,user);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_STEP SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * The overall ranking is keyed by day, member id and type, not by the viewing user.
     */
    private String findAllRankId(String time,String uid,String type){
    	String ret = null;
    	if(db != null){
    		sql = "SELECT i FROM  pd_day_allrank where time =? and  uid=? and type=? ;";
    		try{
    			cursor = db.rawQuery(sql,new String[]{time,uid,type});
    		}catch(Exception e){
    			Log.v("HTTP_FRIEND_DAY SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Matches on the row id itself, because saveFriendGroup stores the group id in i; it also
     * requires the same user, so a group id held by another user gives null.
     */
    private String findFriendGroupId(String user,String gid){
    	String ret = null;
    	if(db != null){
    		sql = "SELECT i FROM  friend_group where i =? and user=?;";
    		try{
    			cursor = db.rawQuery(sql,new String[]{gid,user});
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    
    /**
     * Deletes every row but keeps the table; does nothing without a connection.
     */
    private void clearTable(String tableName){
    	if(db != null){
    		db.delete(tableName, null, null);
    	}
    }
    /**
     * Returns {name, mobile, height, weight, mode, sex, age} from user_basic1, starting from
     * built-in defaults; if several rows exist, the last one read wins.
     */
    public String[] getUserBasicInfo(){
    	Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        
    	// Calendar months count from 0, hence month+1; the default age field is today's date
    	// without zero padding, e.g. the seventh of March gives year-3-7.
    	String[] ret = new String[]{"lovefit","","170","60","1","1",year+"-"+(month+1)+"-"+day};
    	if(db != null){
    		Cursor cursor = null;
    		try{
                cursor = db.rawQuery("select user,mobile,height,weight,mode,sex,age from user_basic1",null);	
            }catch(Exception e){
            }
            if(cursor != null){
            	while(cursor.moveToNext()){
            		ret[0] = cursor.getString(0);
            		ret[1] = cursor.getString(1);
            		ret[2] = cursor.getString(2);
            		ret[3] = cursor.getString(3);
            		ret[4] = cursor.getString(4);
            		ret[5] = cursor.getString(5);
            		ret[6] = cursor.getString(6);
            	}
            	cursor.close();
            }
            // A stored "0" means unset, so these fields fall back to the same defaults as an empty
            // table; name and mobile have no such fallback.
            if(ret[2].equals("0"))
    			ret[2] = "170";
    		if(ret[3].equals("0"))
    			ret[3] = "60";
    		if(ret[4].equals("0"))
    			ret[4] = "1";
    		if(ret[5].equals("0"))
    			ret[5] = "1";
    		if(ret[6].equals("0"))
    			ret[6] = year+"-"+(month+1)+"-"+day;
    	}
    	return ret;
    }
    /**
     * Name from the last user_basic1 row read, or an empty string when the table is empty or the
     * query fails.
     */
    public String getUserName(){
    	Cursor cursor = null;
    	String ret = "";
    	if(db != null){
    		try{
                cursor = db.rawQuery("select user from user_basic1",null);	
            }catch(Exception e){
            }
            if(cursor != null){
            	while(cursor.moveToNext()){
            		ret = cursor.getString(0);
            	}
            	cursor.close();
            }
    	}
    	return ret;
    }

    /**
     * Seeds four welcome notes only when no msgtype 4 row exists, so repeated calls add nothing.
     * They take fixed ids 1 to 4, which getMessages picks out with id < 5, and are stored with
     * isread 1, so they count as unread.
     */
    public void insertWelcomeMessages(){
        if(db != null){
            boolean needInsert = false;
            Cursor cursor = null;
            sql = "SELECT msgid FROM  msg where  msgtype = "+4;
            try{
                cursor = db.rawQuery(sql,null);
            }catch(Exception e){
                Log.v("TABLE_MSG GET",e.toString());
            }
            if(cursor != null){
                // Any existing type 4 row means the seeding already happened.
                if(cursor.moveToNext()){
                }else{
                    needInsert = true;
                }
                cursor.close();
            }else{
                needInsert = true;
            }
            if(needInsert){
            	// All four notes share one timestamp, so ordering them by msgtime gives a tie.
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(Calendar.getInstance().getTime());
            	sql = String.format("insert into  msg (id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values ('1','%1$s','%2$s', '%3$s', '%4$s', '%5$s', '%6$s','%7$s','1');", 1,time,4,1,"乐步广播",1,"一封欢迎信,感谢您选择了乐步[Move]手机APP作为您的健身伴侣，为了您更好的使用乐步APP，请接受乐步开发团队给您的第一封信");
                // Each insert fails on its own when its fixed id is already taken; the failure is
                // only logged and the next note is still tried.
                try{
                    db.execSQL(sql);
                }catch(Exception e){
                    Log.v("TABLE_MSG GET",e.toString());
                }
            	sql = String.format("insert into  msg (id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values ('2','%1$s','%2$s', '%3$s', '%4$s', '%5$s', '%6$s','%7$s','1');", 2,time,4,1,"乐步广播",1,"乐步运动基本法,中国人普遍不像西方人一样数字观念深入骨髓，很少有人会计算每一块食物的卡路里摄取和每一步的卡路里消耗；");
                try{
                    db.execSQL(sql);
                }catch(Exception e){
                    Log.v("TABLE_MSG GET",e.toString());
                }
            	sql = String.format("insert into  msg (id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values ('3','%1$s','%2$s', '%3$s', '%4$s', '%5$s', '%6$s','%7$s','1');", 3,time,4,1,"乐步广播",1,"走路姿势决定寿命长短,匹兹堡大学研究者综合9项研究做出总结：走路速度快慢可以很好地预测寿命长短，在75岁以上人 群中相对更准确。\n普通人的走路速度是每秒钟0.9米，那些走路速度低于每秒钟0.6米的人死亡的可能性会增加，而那些走路速度超过每秒钟1米的人寿命较长！\n为了验证一下这个论调，我打算试试，计划先走50年再做结论！");
                try{
                    db.execSQL(sql);
                }catch(Exception e){
                	Log.v("TABLE_MSG GET",e.toString());
                }
            	sql = String.format("insert into  msg (id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values ('4','%1$s','%2$s', '%3$s', '%4$s', '%5$s', '%6$s','%7$s','1');", 4,time,4,1,"乐步广播",1,"跑跑更自信,哪怕是慢跑，都会让你完成一次又一次的尝试，让你变得更强大，更加肯定自己，让你真实的越过某个巅峰、穿过某个障碍。\n在意识到身体已经更加强壮，更加有用，你会有一种被赋予力量和自由的感觉。\n通过跑步而成功的减肥，并坚持着良好的习惯，将他们变成宝贵的健康财富，这就是自信！\n");
                try{
                    db.execSQL(sql);
                }catch(Exception e){
                	Log.v("TABLE_MSG GET",e.toString());
                }	
            }	
        }
    }
    /**
     * At most the three newest posters by time, each as a map keyed by column name, with imgid
     * turned into text.
     */
    public ArrayList getPosters(){
    	Cursor cursor = null;
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		try{
    			cursor = db.rawQuery("select imgid,weburl,imgurl,raceurl,racetitle from http_poster order by time desc limit 3 ",null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				Map<String,String> map = new HashMap<String,String>();
    				map.put("imgid",cursor.getInt(0)+"");
    				map.put("weburl",cursor.getString(1));
    				map.put("imgurl",cursor.getString(2));
    				map.put("raceurl",cursor.getString(3));
    				map.put("racetitle",cursor.getString(4));
    				ret.add(map);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }

    
    /**
     * Reads columns by position from select *, which matches the http_club_all layout: 1 clubid, 2
     * name, 3 admin_uid, 4 logo, 5 intro; column 0 is the row id and is skipped.
     */
    public List getAllClubs(){
    	Cursor cursor = null;
    	List ret = new ArrayList();
    	if(db != null){
    		try{
    			cursor = db.rawQuery("select * from http_club_all",null);
    		}catch(Exception e){
    			Log.v("db",e.getMessage());
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				Map<String,String> map = new HashMap<String,String>();
    				map.put("clubid",cursor.getInt(1)+"");
    				map.put("name",cursor.getString(2)+"");
    				map.put("admin_uid",cursor.getInt(3)+"");
    				// The stored logo is a file name; buildClubLogoUrl puts the image base address
    				// in front of it.
    				map.put("logo",buildClubLogoUrl(cursor.getString(4)+""));
    				String intro = cursor.getString(5);
    				// Intros longer than 20 characters are cut, e.g. a 25-character intro becomes
    				// its first 20 characters followed by three dots.
    				if(intro.length()>20)
    					intro= cursor.getString(5).substring(0, 20)+"...";
    				map.put("intro",intro);
    				ret.add(map);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    
    /**
     * Row id of the first user_add entry with this phone, or null; saveUserAdd uses it to skip
     * numbers already stored.
     */
    public String findUserAddIdByPhone(String phone){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  user_add where phone ='%1$s'",phone);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_STEP SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    
    
    /**
     * http_isdown keeps one flag row per user, ranking type, time type and day; this returns that
     * row's id for saveIsDown, whatever the flag's value.
     */
    public String findIsDownId(String user,int rankType,int timeType,String time){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  http_isdown where user='%1$s' and ranktype =%2$s and timetype=%3$s and time='%4$s' ",user,rankType,timeType,time);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Returns "1" only when the flag row for the user's current club, time type and day has isdown
     * 1; null when the user has no club, there is no row, or the flag has another value.
     */
    public String findClubIsDown(String user,int timeType,String time){
    	String ret = null;
    	if(db != null){
    		String clubId = findClubId(user);
    		if(clubId != null){
	    		sql = String.format("SELECT isdown FROM  http_isdown_club where user='%1$s' and  timetype=%2$s and time='%3$s' and clubid=%4$s and isdown=1",user,timeType,time,clubId);
	    		try{
	    			cursor = db.rawQuery(sql,null);
	    		}catch(Exception e){
	    			Log.v("HTTP_TIME SAVE",e.toString());
	    		}
	    		if(cursor != null){
	    			if(cursor.moveToNext()){
	    				ret = Integer.toString(cursor.getInt(0));
	    			}
	    			cursor.close();
	    		}
    		}
    	}
    	return ret;
    }
    /**
     * Id of the group flag row for user, time type, group and day, used by saveGroupIsDown to
     * choose update or insert.
     */
    public String findGroupIsDownId(String user,int timeType,String gid,String time){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  http_isdown_group where user='%1$s' and gid =%2$s and timetype=%3$s and time='%4$s' ",user,gid,timeType,time);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }    
    /**
     * Returns {address, name, first type part, device type} arrays for history rows of the wanted
     * device type, in table order. count 0 means no limit; otherwise reading stops once count
     * matches are found, and rows of other types do not use up the limit.
     */
    public ArrayList getDeviceHistory(int count, int deviceType){
    	ArrayList ret = new ArrayList();
        if(db != null){
            Cursor cursor = db.rawQuery("select addr, name, type from device_history;",null);
            int i = 0;
            while(cursor.moveToNext() && (count == 0 || i < count)){
            	String[] oneDevice = new String[4];
            	oneDevice[0] = cursor.getString(0);
            	oneDevice[1] = cursor.getString(1);
            	// A null type or a non-numeric second part throws inside this block, and the empty
            	// catch just skips that row.
            	try{
	            	// The type column holds two numbers joined by a dot, e.g. "3.2" gives first
	            	// part 3 and device type 2.
	            	String[] types = cursor.getString(2).split("\\.");
	            	oneDevice[2] = types[0];
	            	// the column's numeric affinity stores "166.0" as 166: no part after the dot is type 0
	            	oneDevice[3] = types.length > 1 ? types[1] : "0";
	            	if(Integer.parseInt(oneDevice[3]) == deviceType){
		            	ret.add(oneDevice);
		            	i ++;
	            	}
            	}catch(Exception e){
            	}
            }
            cursor.close();
        }
    	return ret;
    }
    
    /**
     * Today's overall ranking for one type, highest steps first, as strings "rank|name|steps|uid"
     * where rank counts from 1 in row order, e.g. "1|name|12000|42". Equal step counts still get
     * different ranks, in whatever order SQLite returns them.
     */
    public ArrayList getAllRankList(int type,Context context){
    	Cursor cursor = null;
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		try{
    			cursor = db.rawQuery("select name,step,uid from pd_day_allrank where type="+type+" and time='"+today+"' order by step desc  ",null);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		if(cursor != null){
    			int rank = 1;
    			while(cursor.moveToNext()){
    				ret.add(rank+"|"+cursor.getString(0)+"|"+cursor.getInt(1)+"|"+cursor.getInt(2));
    				rank++;
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Only rows with msgtype above 2 and id below 5, ascending by id: the slots filled by
     * insertWelcomeMessages, plus any other notice that happens to hold a low id.
     */
    public ArrayList getMessages(){
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		sql = "SELECT id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread  FROM  msg where  msgtype >2  and id < 5 order by id asc;";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				MessageRecord eachMessage = new MessageRecord();
            		eachMessage.id = cursor.getInt(0);
            		eachMessage.msgId = cursor.getInt(1);
            		eachMessage.msgTime = cursor.getString(2);
            		eachMessage.msgType = cursor.getInt(3);
            		eachMessage.fromId = cursor.getInt(4);
            		eachMessage.nickname = cursor.getString(5);
            		eachMessage.toId = cursor.getInt(6);
            		eachMessage.toMsg = cursor.getString(7);
            		eachMessage.isRead = cursor.getInt(8);
    				ret.add(eachMessage);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * For any type except 3, returns that type's unread rows (isread 1) in table order. Type 3
     * also takes type 4 rows, newest msgtime first, and includeAll decides whether read rows are
     * included. The text '1' compares equal to the stored integer 1 because of the column's
     * integer affinity.
     */
    public ArrayList getMessagesByType(int type,boolean includeAll){
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		if(type != 3){
    			sql = "SELECT id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread FROM  msg where  msgtype = "+type+" and isread = '1';";
    		}else{
    			if(includeAll){
    				sql = "SELECT id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread  FROM  msg where  msgtype = "+type+" or msgtype=4 order by msgtime desc;";	
    			}else{
    				sql = "SELECT id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread  FROM  msg where  (msgtype = "+type+" or msgtype=4 ) and isread = 1 order by msgtime desc;";
    			}
    		}
    		
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				MessageRecord eachMessage = new MessageRecord();
            		eachMessage.id = cursor.getInt(0);
            		eachMessage.msgId = cursor.getInt(1);
            		eachMessage.msgTime = cursor.getString(2);
            		eachMessage.msgType = cursor.getInt(3);
            		eachMessage.fromId = cursor.getInt(4);
            		eachMessage.nickname = cursor.getString(5);
            		eachMessage.toId = cursor.getInt(6);
            		eachMessage.toMsg = cursor.getString(7);
            		eachMessage.isRead = cursor.getInt(8);
    				ret.add(eachMessage);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Same "rank|name|steps|uid" format as getAllRankList, for today's friend rows owned by user.
     */
    public ArrayList getFriendRankList(String user,int type,Context context){
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		Cursor cursor = null;
    		try{
    			cursor = db.rawQuery("select name,step,fuid from pd_day_frank1 where type="+type+" and username='"+user+"' and time='"+today+"' order by step desc ",null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			int rank = 1;
    			while(cursor.moveToNext()){
    				ret.add(rank+"|"+cursor.getString(0)+"|"+cursor.getInt(1)+"|"+cursor.getInt(2));
    				rank++;
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * As getFriendRankList, limited to one friend group; gid is compared as quoted text, which the
     * integer column's affinity turns into a number.
     */
    public ArrayList getGroupRankList(String user,int type,String gid,Context context){
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		Cursor cursor = null;
    		try{
    			cursor = db.rawQuery("select name,step,fuid from pd_day_grank where type="+type+" and username='"+user+"' and time='"+today+"' and gid='"+gid+"' order by step desc ",null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			int rank = 1;
    			while(cursor.moveToNext()){
    				ret.add(rank+"|"+cursor.getString(0)+"|"+cursor.getInt(1)+"|"+cursor.getInt(2));
    				rank++;
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Map form of today's friend ranking with name, step, gid and uid; there is no rank entry, so
     * list position gives the rank.
     */
    public List getFriendRankMaps(String user,int type){
    	List ret = new ArrayList();
    	if(db != null){
    		String sql = "select name,step,gid ,fuid from pd_day_frank1 where type="+type+" and username='"+user+"' and time='"+today+"' order by step desc ";
    		Cursor cursor;
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("db",e.getMessage());
    			cursor = null;
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				Map<String,String> map = new HashMap<String,String>();
    				map.put("name",cursor.getString(0)+"");
    				map.put("step",cursor.getInt(1)+"");
    				map.put("gid",cursor.getInt(2)+"");
    				map.put("uid",cursor.getInt(3)+"");
    				ret.add(map);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Today's ranking across the user's whole club, or an empty list when the user has no club in
     * http_club_my. Each map has value (steps), id (member), name and url, the relative avatar
     * path from buildAvatarPath.
     */
    public List getClubRankList(String user,int type){
        List ret = new ArrayList();
        if(db != null){
            String clubId = findClubId(user);
            if(clubId != null){
                String sql = "select step,fuid,name from pd_day_clubrank where type="+type+" and username='"+user+"' and time='"+today+"' and clubid="+clubId+" order by step desc";
                Cursor cursor;
                try{
                    cursor = db.rawQuery(sql,null);
                }catch(Exception e){
                    Log.v("db",e.getMessage());
                    cursor = null;
                }if(cursor != null){
                    while(cursor.moveToNext()){
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("value",cursor.getInt(0)+"");
                        map.put("id",cursor.getInt(1)+"");
                        map.put("name",cursor.getString(2));
                        map.put("url",buildAvatarPath(cursor.getInt(1)+""));
                        ret.add(map);
                    }
                    cursor.close();
                }
            }
        }
        return ret;
    }
    /**
     * As getClubRankList, restricted to one union inside the club; unid is placed unquoted in the
     * statement, so it must be numeric text.
     */
    public List getUnionRankList(String user,int type,String unid){
        List ret = new ArrayList();
        if(db != null){
            String clubId = findClubId(user);
            if(clubId != null){
                String sql = "select step,fuid,name from pd_day_clubrank where type="+type+" and username='"+user+"' and time='"+today+"' and clubid="+clubId+" and unid="+unid+" order by step desc";
                Cursor cursor;
                try{
                    cursor = db.rawQuery(sql,null);
                }catch(Exception e){
                    Log.v("db",e.getMessage());
                    cursor = null;
                }if(cursor != null){
                    while(cursor.moveToNext()){
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("value",cursor.getInt(0)+"");
                        map.put("id",cursor.getInt(1)+"");
                        map.put("name",cursor.getString(2));
                        map.put("url",buildAvatarPath(cursor.getInt(1)+""));
                        ret.add(map);
                    }
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * Average steps per department for today: the steps of the department's ranked members divided
     * by the member count stored in http_club_department, highest average first. Both operands are
     * integers, so SQLite truncates before round, e.g. 10001 steps over 4 members gives 2500. A
     * missing department row leaves count null, dividing by the resulting 0 yields null, and the
     * outer ifnull turns that into 0.
     */
    public List getDepartmentAvgList(String user,int type){
        List ret = new ArrayList();
        if(db != null){
            String clubId = findClubId(user);
            if(clubId != null){
                String sql = "select ifnull(round((sum(step) / ifnull(count,0))),0)as avg,d.did,d.dname  from pd_day_clubrank as c left join http_club_department as d on c.did=d.did where type="+type+" and username='"+user+"' and time='"+today+"' and c.clubid="+clubId+" group by c.did order by avg desc";
                Cursor cursor;
                try{
                    cursor = db.rawQuery(sql,null);
                }catch(Exception e){
                    Log.v("db",e.toString());
                    cursor = null;
                }if(cursor != null){
                    while(cursor.moveToNext()){
                        Map<String,String> map = new HashMap<String, String>();
                        int avg = cursor.getInt(0);
                        map.put("value",avg+"");
                        map.put("id",cursor.getInt(1)+"");
                        map.put("name",cursor.getString(2));
                        ret.add(map);
                    }
                    cursor.close();
                }
            }
        }
        return ret;
    }
    /**
     * Same averaging as getDepartmentAvgList, grouped by union through http_club_union.
     */
    public List getUnionAvgList(String user,int type){
        List ret = new ArrayList();
        if(db != null){
            String clubId = findClubId(user);
            if(clubId != null){
                String sql = "select ifnull(round((sum(step) / ifnull(count,0))),0)as avg,d.unid,d.uname  from pd_day_clubrank as c left join http_club_union as d on c.unid=d.unid where type="+type+" and username='"+user+"' and time='"+today+"' and c.clubid="+clubId+" group by c.unid order by avg desc";
                Cursor cursor;
                try{
                    cursor = db.rawQuery(sql,null);
                }catch(Exception e){
                    Log.v("db",e.toString());
                    cursor = null;
                }if(cursor != null){
                    while(cursor.moveToNext()){
                        Map<String,String> map = new HashMap<String, String>();
                        int avg = cursor.getInt(0);
                        map.put("value",avg+"");
                        map.put("id",cursor.getInt(1)+"");
                        map.put("name",cursor.getString(2));
                        ret.add(map);
                    }
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * Share of each department's members with any steps today, as a rounded percentage: the inner
     * query counts ranked rows with step > 0 per department, and the outer one divides by the
     * stored count. Casting to real avoids integer division, e.g. 3 active of 8 gives 37.5,
     * rounded to 38. Departments with no active member still appear with 0, because the outer join
     * starts from http_club_department. findClubId only decides whether the query runs.
     */
    public List getDepartmentRatioList(String user,int type){
        List ret = new ArrayList();
        if(db != null && findClubId(user) != null){
            String sql = "select main.did, dname,ifnull(round((cast(act as real)/cast(main.count as real))*100),0)as per from http_club_department as main left join(select count(c.i) as act, p.did from pd_day_clubrank as c left join http_club_department as p on c.did=p.did where c.step>0  and c.username='"+user+"' and c.time='"+today+"' and c.type="+type+" group by c.did order by act desc) D on  main.did=D.did order by per desc ";
            Cursor cursor;
            try{
                cursor = db.rawQuery(sql,null);
            }catch(Exception e){
                Log.v("db",e.getMessage());
                cursor = null;
            }
            if(cursor != null){
                while(cursor.moveToNext()){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("id",cursor.getInt(0)+"");
                    map.put("name",cursor.getString(1));
                    map.put("value",cursor.getInt(2)+"");
                    ret.add(map);
                }
                cursor.close();
            }
        }
        return ret;
    }
    /**
     * Same percentage as getDepartmentRatioList, computed per union from http_club_union.
     */
    public List getUnionRatioList(String user,int type){
        List ret = new ArrayList();
        if(db != null && findClubId(user) != null){
            String sql = "select main.unid, uname,ifnull(round((cast(act as real)/cast(main.count as real))*100),0)as per from http_club_union as main left join(select count(c.i) as act, p.unid from pd_day_clubrank as c left join http_club_union as p on c.unid=p.unid where c.step>0  and c.username='"+user+"' and c.time='"+today+"' and c.type="+type+" group by c.unid order by act desc) D on  main.unid=D.unid order by per desc ";
            Cursor cursor;
            try{
                cursor = db.rawQuery(sql,null);
            }catch(Exception e){
                Log.v("db",e.getMessage());
                cursor = null;
            }
            if(cursor != null){
                while(cursor.moveToNext()){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("id",cursor.getInt(0)+"");
                    map.put("name",cursor.getString(1));
                    map.put("value",cursor.getInt(2)+"");
                    ret.add(map);
                }
                cursor.close();
            }
        }
        return ret;
    }
    /**
     * Today's club ranking limited to one department; did is placed unquoted in the statement, so
     * it must be numeric text.
     */
    public List getClubRankMaps(String user,int type,String did){
        List ret = new ArrayList();
        if(db != null){
        	String clubId = findClubId(user);
        	if(clubId != null){
        		String sql = "select step,fuid,name from pd_day_clubrank where type="+type+" and username='"+user+"' and time='"+today+"' and clubid="+clubId+" and did="+did+" order by step desc";
        		Cursor cursor;
        		try{
        			cursor = db.rawQuery(sql,null);
        		}catch(Exception e){
        			Log.v("db",e.getMessage());
        			cursor = null;
        		}if(cursor != null){
        			while(cursor.moveToNext()){
        				Map<String,String> map = new HashMap<String,String>();
        				map.put("value",cursor.getInt(0)+"");
        				map.put("id",cursor.getInt(1)+"");
        				map.put("name",cursor.getString(2));
        				map.put("url",buildAvatarPath(cursor.getInt(1)+""));
        				ret.add(map);
        			}
        			cursor.close();
        		}
        	}
        }
        return ret;
    }
    /**
     * Returns {position, steps} of today's pd_my_rank row for user, ftype and itemid; stays {0, 0}
     * when there is none, and with several rows the last one read wins.
     */
    public int[] getMyRankPosAndStep(String user,int ftype,int itemid){
    	Cursor cursor = null;
    	int[] ret = new int[2];
    	if(db != null){
    		try{
    			cursor = db.rawQuery("select pos,step from pd_my_rank where itemid="+itemid+" and user='"+user+"' and ftype="+ftype+" and time='"+today+"' order by step desc ",null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				ret[0] = cursor.getInt(0);
    				ret[1] = cursor.getInt(1);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
   
    /**
     * Each matching pd_day row becomes "steps,calories,distance,level", with calories
     * integer-divided by 1000, e.g. 123456 becomes 123. time must use the stored day layout, since
     * the match is by string equality.
     */
    public ArrayList getDaySteps(String user,Context context,String time){
    	Cursor cursor = null;
    	String sql = "select step,calorie,distance,lvl from pd_day where user='"+user+"' and time='"+time+"';";
    	Log.v("Http_step",sql);
    	ArrayList data = new ArrayList();
    	if(db != null){
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				data.add(cursor.getInt(0)+","+cursor.getInt(1)/1000+","+cursor.getInt(2)+","+cursor.getInt(3));
    			}
    			cursor.close();
    		}
    	}
    	return data;
    }
    /**
     * Checks for a pd_day row on the Monday of the given date's week, not on the date itself; it
     * moves the caller's Calendar to that Monday and leaves it there.
     */
    public boolean hasDayRecord(String user, Calendar date){
    	Cursor cursor = null;
    	boolean ret = false;
    	date.setFirstDayOfWeek(Calendar.MONDAY);
    	date.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
    	String sql = "select step from pd_day where user='"+user+"' and time='"+dateFormat.format(date.getTime())+"';";
    	try{
    		cursor = db.rawQuery(sql,null);
    	}catch(Exception e){
    		
    	}
    	if(cursor != null){
    		if(cursor.moveToNext()){
    			ret = true;
    		}
    		cursor.close();
    	}
    	
    	return ret;
    }
    /**
     * Likewise checks only the first day of the month, and leaves the caller's Calendar on that
     * day.
     */
    public boolean hasDayRecordOfMonth(String user,Calendar date){
    	Cursor cursor = null;
    	boolean ret = false;
    	date.set(Calendar.DAY_OF_MONTH,1);
    	String sql = "select step from pd_day where user='"+user+"' and time='"+dateFormat.format(date.getTime())+"';";
    	try{
    		cursor = db.rawQuery(sql,null);
    	}catch(Exception e){
    		
    	}
    	if(cursor != null){
    		if(cursor.moveToNext()){
    			ret = true;
    		}
    		cursor.close();
    	}

    	return ret;
    }
    /**
     * Moves a row to type 3, which takes it out of the type 2 rows that getPendingDayUpload
     * returns.
     */
    public void updateDayType(int id) {
        if(db != null){
            sql = "update pd_day set type=3 where i="+id;
            try{
                db.execSQL(sql);
            }catch(Exception e){
                Log.v("HTTP_STEP UpdateType",e.toString());
            }
        }
    }
    /**
     * Sets any read state on one row by its local id; markMessageRead is the fixed form that sets
     * 2.
     */
    public void updateMessageRead(int id,int isRead){
    	if(db != null){
    		sql = "update msg set isread="+isRead+" where id="+id;
    		try {
				db.execSQL(sql);
			} catch (Exception e) {
				Log.v("TABLE_MSG GET", e.toString());
			}
    	}
    }
    /**
     * Seven strings "steps,weekday label" from Monday to Sunday of the given date's week, with 0
     * for days without a row. The Calendar is first stepped to the day before Monday so that
     * adding one day at the top of each pass lands on Monday first; afterwards it sits on Sunday
     * and is moved back six days, leaving the caller's Calendar on Monday.
     */
    public ArrayList getWeekSteps(String user, Calendar date,Context context) {
    	Cursor cursor = null;
    	ArrayList data = new ArrayList();
    	if(db != null){
    		date.setFirstDayOfWeek(Calendar.MONDAY);
        	date.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
    		
    		date.add(Calendar.DAY_OF_MONTH, -1);
    		for(int i=0;i<7;i++){
    			date.add(Calendar.DAY_OF_MONTH, 1);
    			String sql = "select step from pd_day where user='"+user+"' and time='"+dateFormat.format(date.getTime())+"';";
        		try{
        			cursor = db.rawQuery(sql,null);
        		}catch(Exception e){
        			
        		}
        		if(cursor != null){
        			data.add(cursor.moveToNext() ? cursor.getInt(0)+","+weekDayNames[i] : "0,"+weekDayNames[i]);
        			cursor.close();
        		}
    		}
    		date.add(Calendar.DAY_OF_MONTH, -6);
    	}
    	return data;
    }
    /**
     * Steps of the pd_day row for user and day, or 0 when there is none; only the first selected
     * column is read.
     */
    public int getDayStep(String user,Context context,String date){
    	Cursor cursor = null;
    	String sql = "select step,calorie,distance,lvl from pd_day where user='"+user+"' and time='"+date+"';";
    	int total = 0;
    	if(db != null){
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				total = cursor.getInt(0);	
    			}
    			cursor.close();
    		}
    	}
    	return total;
    }
    
    /**
     * One "steps,day" string per day of the given date's month, day numbers from 1, e.g. 28
     * entries for a 28-day February, with "0,n" for days without a row. getActualMaximum is read
     * after moving to day 1, and the final add of -max+1 takes the caller's Calendar from the last
     * day back to the first.
     */
    public ArrayList getMonthSteps(String user, Calendar date,Context context) {
    	Cursor cursor = null;
    	ArrayList data = new ArrayList();
    	if(db != null){
    		date.set(Calendar.DAY_OF_MONTH,1);
    		int max=date.getActualMaximum(Calendar.DAY_OF_MONTH);
    		date.add(Calendar.DAY_OF_MONTH, -1);
    		for(int i=0;i<max;i++){
    			date.add(Calendar.DAY_OF_MONTH, 1);
    			String sql = "select step from pd_day where user='"+user+"' and time='"+dateFormat.format(date.getTime())+"';";
        		try{
        			cursor = db.rawQuery(sql,null);
        		}catch(Exception e){
        			
        		}
        		if(cursor != null){
        			data.add(cursor.moveToNext() ? cursor.getInt(0)+","+(1+i) : "0,"+(1+i));
        			cursor.close();
        		}
    		}
    	date.add(Calendar.DAY_OF_MONTH, -max+1);
    	}
    	return data;
    }
    // Three values per hour (72 in all); each raw record is 114 bytes with the hour at offset 5
    // and twelve little-endian step counts from offset 6, summed in groups of four.
    public int[] getMaxStepCurve(String user, String day) {
        // Slot index is the hour byte times three plus the group, e.g. hour byte 10 fills slots
        // 30, 31 and 32. Each slot keeps the largest sum seen across all records and rows of the
        // day, not a running total.
        int[] data = new int[24 * 3];
        // The fixed curve holds 200 in slots 0 to 19, 600 in slots 20 to 44 and 1500 from slot 45
        // on.
        if(!rawDataEnabled){
        	for(int i=0;i<data.length;i++){
        		if(i<20)
        			data[i] = 200;
        		else if(i<45)
        			data[i] = 600;
        		else
        			data[i] = 1500;
        	}
        }else{
	    	if(db != null){
	    		String sql = "select time,data from pd_day_raw1 where user='"+user+"' and time='"+day+"'";
	    		Cursor cursor = null;
	    		try{
	    			cursor = db.rawQuery(sql,null);
	    		}catch(Exception e){
	    			
	    		}
	            if(cursor != null){
	                while(cursor.moveToNext()){
	                	// A row without a blob, as saveRawData writes for empty data, ends the
	                	// reading, so later rows of the day are not used either.
	                	if(cursor.isNull(1)){
	                		break;
	                	}else{
	                		byte[] tmp = cursor.getBlob(1);
	                		for(int i=0;i<tmp.length;i += 114){
	    	                	int index = (tmp[i+5])*3;
	    						int each = 0;
	    	                	// Each count is low byte plus high byte times 256, e.g. bytes 0x10
	    	                	// and 0x01 give 16 + 256 = 272; the & 0xFF masks stop bytes from
	    	                	// 128 to 255 being read as negative Java bytes.
	    	                	for(int j=0;j<4;j++)
	    	                		each += ((tmp[j*2+i+6+0])&0xFF)+((tmp[j*2+i+6+1])&0xFF)*256;
	    	                	data[index] = each > data[index] ? each : data[index];
	    	                	
	    						each = 0;
	    	                	for(int j=4;j<8;j++)
	    	                		each += ((tmp[j*2+i+6+0])&0xFF)+((tmp[j*2+i+6+1])&0xFF)*256;
	    	                	data[index+1] = each > data[index+1] ? each : data[index+1];
	    	                	
	    						each = 0;
	    	                	for(int j=8;j<12;j++)
	    	                		each += ((tmp[j*2+i+6+0])&0xFF)+((tmp[j*2+i+6+1])&0xFF)*256;
	    	                	data[index+2] = each > data[index+2] ? each : data[index+2];
	                		}
	                	}
	                }
	                cursor.close();
	            }
	    	}
        }
        return data;
    }
    /**
     * Personal messages, types 1 and 2, are stored once per sender and receiver pair: if any row
     * with the same type, fromid and toid exists, the new one is dropped even when its text
     * differs. Other types are always inserted. New rows get an automatic id and isread 1, so they
     * count as unread.
     */
    public void saveMessage(MessageRecord eachMessage){
    	Cursor cursor = null;
    	if(db != null){
    		if( (eachMessage.msgType == 1) ||(eachMessage.msgType==2) ){
    			sql = "select id from  msg where msgtype=? and fromid=? and toid=? ;";
    			try {
    				cursor = db.rawQuery(sql, new String[]{String.valueOf(eachMessage.msgType),String.valueOf(eachMessage.fromId),String.valueOf(eachMessage.toId)});
    			} catch (Exception e) {
    				Log.v("TABLE_MSG GET", e.toString());
    			}
    			boolean hasIt =false;
    			if(cursor!=null){
    				if(cursor.moveToNext()){
    					hasIt = true;
    				}
    				cursor.close();
    			}
    			if(hasIt){
    				return ;
    			}
    		}
    		
    		sql = "insert into  msg (msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values (?,?,?,?,?,?,?,'1');";
            try{
                db.execSQL(sql, new Object[]{eachMessage.msgId,eachMessage.msgTime,eachMessage.msgType,eachMessage.fromId,eachMessage.nickname,eachMessage.toId, eachMessage.toMsg});
            }catch(Exception e){
                Log.v("TABLE_MSG GET",e.toString());
            }
    	}
    }
    /**
     * Keeps one timestamp per ftype: updates the existing row or inserts the first one.
     */
    public void saveDataTime(String time,int ftype){
    	if(db != null){
    		String ret = findDataTimeId(ftype);
    		if(ret != null){
    			sql = String.format("update pd_data_time set time='%1$s' where i=%2$s",time,ret);
    		}else{
    			sql = String.format("insert into pd_data_time (time,ftype) values ('%1$s',%2$s)",time,ftype);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    	}
    }
    /**
     * Records the download flag for one ranking slice; an existing row only has isdown changed.
     */
    public void saveIsDown(String user,int rankType,int timeType,String time,int isDown){
    	if(db != null){
    		String ret = findIsDownId(user,rankType,timeType,time);
    		if(ret != null){
    			sql = String.format("update http_isdown set isdown=%1$s where i=%2$s",isDown,ret);
    		}else{
    			sql = String.format("insert into  http_isdown (user,ranktype,timetype,time,isdown) values ('%1$s',%2$s,%3$s,'%4$s', %5$s)", user,rankType,timeType,time,isDown);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_STEP_RAW SAVE",e.toString());
    		}
    	}
    }
    /**
     * Upsert keyed through findMyRankId, which looks only at today's rows; ftype is written quoted
     * because the column is text.
     */
    public void saveMyRank(String user,int pos,int step,String time,int ftype,int itemid){
    	if(db != null){
    		String ret = findMyRankId(user,ftype,itemid);
    		if(ret != null){
    			sql = String.format("update pd_my_rank set pos=%1$s , step=%2$s , time='%3$s' where i=%4$s",pos,step,time,ret);
    		}else{
    			sql = String.format("insert into  pd_my_rank (user,time,pos,step,itemid,ftype) values ('%1$s','%2$s',%3$s,%4$s,%5$s,'%6$s')", user,time,pos,step,itemid,ftype);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_STEP_RAW SAVE",e.toString());
    		}
    	}
    }
    /**
     * Does nothing when the user has no club; otherwise the flag row is keyed by the current club
     * id as well.
     */
    public void saveClubIsDown(String user,int timeType,String time,int isDown){
    	if(db != null){
    		String clubId = findClubId(user);
    		if(clubId != null){
	    		String ret = findClubIsDownId(user,timeType,clubId,time);
	    		if(ret != null){
	    			sql = String.format("update http_isdown_club set isdown=%1$s where i=%2$s",isDown,ret);
	    		}else{
	    			sql = String.format("insert into  http_isdown_club (user,clubid,timetype,time,isdown) values ('%1$s',%2$s,%3$s,'%4$s', %5$s)", user,clubId,timeType,time,isDown);
	    		}
	    		try{
	    			db.execSQL(sql);
	    		}catch(Exception e){
	    			Log.v("HTTP_STEP_RAW SAVE",e.toString());
	    		}
    		}
    	}
    }
    /**
     * gid is quoted on insert but compared unquoted in findGroupIsDownId; the integer affinity
     * stores it as a number, so both forms match.
     */
    public void saveGroupIsDown(String user,int timeType,String gid,String time,int isDown){
    	if(db != null){
    		String ret = findGroupIsDownId(user,timeType,gid,time);
    		if(ret != null){
    			sql = String.format("update http_isdown_group set isdown=%1$s where i=%2$s",isDown,ret);
    		}else{
    			sql = String.format("insert into  http_isdown_group (user,gid,timetype,time,isdown) values ('%1$s','%2$s',%3$s,'%4$s', %5$s)", user,gid,timeType,time,isDown);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_STEP_RAW SAVE",e.toString());
    		}
    	}
    }
    /**
     * Same as saveIsDown for http_isdownALL, whose flags findIsDownAllValue reads.
     */
    public void saveIsDownAll(String user,int rankType,int timeType,String time,int isDown){
    	if(db != null){
    		String ret = findIsDownAllId(user,rankType,timeType,time);
    		if(ret != null){
    			sql = String.format("update http_isdownALL set isdown=%1$s where i=%2$s",isDown,ret);
    		}else{
    			sql = String.format("insert into  http_isdownALL (user,ranktype,timetype,time,isdown) values ('%1$s',%2$s,%3$s,'%4$s', %5$s)", user,rankType,timeType,time,isDown);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_STEP_RAW SAVE",e.toString());
    		}
    	}
    }
   
    /**
     * Stores locally counted steps for currentUser: the day's row is updated or inserted with lvl
     * 0 and type 2, the type getPendingDayUpload returns. An existing row is matched by user and
     * day only, so a server-written type 1 row becomes type 2.
     */
    public void saveDayStep(String time,long step,long calorie,long distance){
    	if(db != null){
    		int id = 0;
    		Cursor cursor = null;
    		lastSql = "select i from pd_day where user='"+currentUser+"' and time = '"+time+"';";
    		Log.v("insert_day_yes",lastSql);
            try {
                cursor = db.rawQuery(lastSql, null);
                // id -1 marks that no row exists; if the lookup throws, id stays 0 and the update
                // branch runs against i = 0.
                if(cursor.moveToNext()){
                	id = cursor.getInt(0);
                }else
                	id = -1;
                cursor.close();
            } catch (SQLException e) {
                Log.d("pd_day", e.getMessage());
            }
            if(id!=-1){
            	lastSql = "update pd_day set user =?,step = ? ,calorie = ? ,distance = ? ,lvl=0, type=2 where i ="+id+";";
                try {
                    db.execSQL(lastSql, new Object[]{currentUser, step, calorie,distance});
                } catch (SQLException e) {
                    Log.d("real_pd_day", e.getMessage());
                }
            }else{
            	lastSql = "insert into pd_day(user,time,step,calorie,distance,lvl,type) values (?,?,?,?,?,0,2);";
                try {
                    db.execSQL(lastSql, new Object[]{currentUser, time, step, calorie,distance});
                } catch (SQLException e) {
                    Log.d("real_pd_day", e.getMessage());
                }
            }
    	}
    }
    /**
     * Same as the four-argument form but stores the given level; params is prepared in each branch
     * so one execSQL call serves both.
     */
    public void saveDayStep(String time,long step,long calorie,long distance,long level){
    	if(db != null){
    		int id = 0;
    		Cursor cursor = null;
    		lastSql = "select i from pd_day where user='"+currentUser+"' and time = '"+time+"';";
            try {
                cursor = db.rawQuery(lastSql, null);
                if(cursor.moveToNext()){
                	id = cursor.getInt(0);
                }else
                	id = -1;
                cursor.close();
            } catch (SQLException e) {
                Log.d("pd_day", e.getMessage());
            }
            Object[] params;
            if(id!=-1){
            	lastSql = "update pd_day set user =?,step = ? ,calorie = ? ,distance = ? ,lvl=?, type=2 where i ="+id+";";
            	params = new Object[]{currentUser, step, calorie, distance, level};
            }else{
            	lastSql = "insert into pd_day(user,time,step,calorie,distance,lvl,type) values (?,?,?,?,?,?,2);";
            	params = new Object[]{currentUser, time, step, calorie, distance, level};
            }
            try {
                db.execSQL(lastSql, params);
            } catch (SQLException e) {
                Log.d("real_pd_day", e.getMessage());
            }
    	}
    }
    /**
     * As saveDayStep with a level, but the row is marked type 4, which deleteNonDefaultDays keeps
     * when clearing data.
     */
    public void saveDeviceDayStep(String time,long step,long calorie,long distance,long level){
    	if(db != null){
    		int id = 0;
    		Cursor cursor = null;
    		lastSql = "select i from pd_day where user='"+currentUser+"' and time = '"+time+"';";
            try {
                cursor = db.rawQuery(lastSql, null);
                if(cursor.moveToNext()){
                	id = cursor.getInt(0);
                }else
                	id = -1;
                cursor.close();
            } catch (SQLException e) {
                Log.d("pd_day", e.getMessage());
            }
            Object[] params;
            if(id!=-1){
            	lastSql = "update pd_day set user =?,step = ? ,calorie = ? ,distance = ? ,lvl=?, type=4 where i ="+id+";";
            	params = new Object[]{currentUser, step, calorie, distance, level};
            }else{
            	lastSql = "insert into pd_day(user,time,step,calorie,distance,lvl,type) values (?,?,?,?,?,?,4);";
            	params = new Object[]{currentUser, time, step, calorie, distance, level};
            }
            try {
                db.execSQL(lastSql, params);
                getDaySteps(currentUser, null, time);
            } catch (SQLException e) {
                Log.d("real_pd_day", e.getMessage());
            }
    	}
    }
    /**
     * Server step total: an update changes only step and sets type 1, keeping the stored calorie,
     * distance and level; a new row gets zeros for those. step goes into the statement unquoted,
     * so it must be numeric text.
     */
    public void saveDayStepOnly(String time,String user,String step){
    	if(db != null){
    		String ret = findDayId(time,user);
    		if(ret != null){
    			sql = String.format("update pd_day set step=%1$s,type=1 where i=%2$s",step,ret);
    		}else{
    			sql = String.format("insert into  pd_day (user,time,step,calorie,distance,lvl,type) values ('%1$s','%2$s', %3$s, %4$s, %5$s, %6$s,1)", user, time, step, 0,0,0);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_STEP SAVE",e.toString());
    		}
    	}
    }
    /**
     * Full server day record stored as type 1; the numeric arguments go in unquoted, so each must
     * be numeric text, or the statement fails and is only logged.
     */
    public void saveDayDetail(String time,String user,String step,String calorie,String distance,String lvl){
    	if(db != null){
    		String ret = findDayId(time,user);
    		if(ret != null){
    			sql = String.format("update pd_day set step=%1$s,calorie=%2$s,distance=%3$s,lvl=%4$s,type=1 where i=%5$s",step,calorie,distance,lvl,ret);
    		}else{
    			sql = String.format("insert into  pd_day (user,time,step,calorie,distance,lvl,type) values ('%1$s','%2$s', %3$s, %4$s, %5$s, %6$s,1)", user, time, step, calorie, distance, lvl);
    		}
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("HTTP_STEP SAVE",e.toString());
    		}
    	}
    }
    
    /**
     * isexist of the first gift row for type, user and day, or 0 when there is none.
     */
    public int getGiftExist(String time, String user, int type) {
    	int isExist = 0;
    	if(db != null){
    		sql = "select isexist from lovefit_gift where type="+type+" and user = '"+user+"' and time = '"+time+"' limit 1";
            try {
                cursor = db.rawQuery(sql, null);
            } catch (Exception e) {
                Log.v("TABLE_MSG GET", e.toString());
            } if(cursor!=null){
                if(cursor.moveToNext()){
                    isExist = cursor.getInt(0);
                }
                cursor.close();
            }
    	}
		return isExist;
	}
    
    /**
     * Writes every element in one transaction. Each element needs name, step, uid and time; a
     * missing key throws, the success mark is skipped, and endTransaction rolls back every row
     * written so far.
     */
    public void saveAllRankJson(JSONArray array,String type){
    	db.beginTransaction();
		try {
	    	for (int i = 0; i < array.length(); i++) {
	    		saveAllRank(type,array.getJSONObject(i).getString("name"),array.getJSONObject(i).getString("step"),array.getJSONObject(i).getString("uid"),array.getJSONObject(i).getString("time"));
	    	}
	    	db.setTransactionSuccessful();
	    }catch(Exception e){
    		e.printStackTrace();	
    	}finally{
    		db.endTransaction();
    	}
    }
    /**
     * Only objects with exactly six keys are saved; others are skipped without aborting. A SQL
     * error from saveFriendRank, which does not catch, rolls back the whole batch.
     */
    public void saveFriendRankJson(JSONArray array,String type){
    	db.beginTransaction();
		try {
	    	for (int i = 0; i < array.length(); i++) {
	    		JSONObject object = array.getJSONObject(i);
	    		if(object.length()==6){
	    			saveFriendRank(type,object.getString("username"),object.getString("name"),object.getString("uid"),object.getString("step"),object.getString("time"),object.getString("gid"));
	    		}
	    	}
	    	db.setTransactionSuccessful();
	    }catch(Exception e){
    		e.printStackTrace();	
    	}finally{
    		db.endTransaction();
    	}
    }
    /**
     * Same six-key rule as saveFriendRankJson, writing pd_day_grank rows through saveGroupRank.
     */
    public void saveGroupRankJson(JSONArray array,String type){
    	db.beginTransaction();
		try {
	    	for (int i = 0; i < array.length(); i++) {
	    		JSONObject object = array.getJSONObject(i);
	    		if(object.length()==6){
	    			saveGroupRank(type,object.getString("username"),object.getString("name"),object.getString("uid"),object.getString("step"),object.getString("time"),object.getString("gid"));
	    		}
	    	}
	    	db.setTransactionSuccessful();
	    }catch(Exception e){
    		e.printStackTrace();	
    	}finally{
    		db.endTransaction();
    	}
    }
    /**
     * Objects need exactly seven keys; clubId comes from the caller, not from the JSON.
     */
    public void saveClubRankJson(JSONArray array,String type,String clubId){
    	db.beginTransaction();
    	try {
	    	for (int i = 0; i < array.length(); i++) {
	    		JSONObject object = array.getJSONObject(i);
	    		if(object.length()==7){
	    			saveClubRank(type,object.getString("username"),object.getString("name"),object.getString("uid"),object.getString("step"),object.getString("time"),object.getString("did"),object.getString("unid"),clubId);
	    		}
	    	}
	    	db.setTransactionSuccessful();
	    }catch(Exception e){
    		e.printStackTrace();	
    	}finally{
    		db.endTransaction();
    	}
    }
    /**
     * data is hexadecimal text placed inside an x'...' blob literal, so it needs an even number of
     * hex digits, e.g. "0A0B" stores two bytes. Empty data inserts a row with a null blob, which
     * getMaxStepCurve treats as the end of the day's data. down is the download time in
     * milliseconds that isRawDataUpToDate compares.
     */
    public void saveRawData(String user,String time,String data,long down){
    	if(db != null){
    		try {
    			if(data.length() > 0)
    				sql = String.format("insert into  pd_day_raw1 (user,time,data,type,down) values ('%1$s','%2$s',x'%3$s',1,%4$d)", user, time, data,down);
    			else
    	    		sql = String.format("insert into  pd_day_raw1 (user,time,type,down) values ('%1$s','%2$s',1,%4$d)", user, time, data,down);
                db.execSQL(sql);
            } catch (Exception e) {
                Log.v("HTTP_STEP_RAW SAVE", e.toString());
            }
    	}
    }
    
    /**
     * Raw bytes for currentUser stored as type 2; no download time is written, so down stays null
     * for these rows.
     */
    public void saveRawBlob(String date, byte[] data) {
        if(db != null){
            sql = "insert into  pd_day_raw1 (user,time,data,type) values (?,?,?,2)";
            try {
                db.execSQL(sql,new Object[]{currentUser,date,data});
            } catch (SQLException e) {
            	Log.i("pd_day_raw1",e.getMessage());
            }
        }
    }
    /**
     * Same as saveRawBlob but type 4, which deleteNonDefaultRawData keeps.
     */
    public void saveDeviceRawBlob(String date, byte[] data) {
        if(db != null){
            sql = "insert into  pd_day_raw1 (user,time,data,type) values (?,?,?,4)";
            try {
                db.execSQL(sql,new Object[]{currentUser,date,data});
            } catch (SQLException e) {
            	Log.i("pd_day_raw1",e.getMessage());
            }
        }
    }
    /**
     * Deletes every raw row of the user's day, after a lookup confirms that at least one exists.
     */
    public void deleteRawData(String time,String user){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  pd_day_raw1 where time ='%1$s' and user='%2$s';",time,user);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_STEP SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    		if(ret != null){
    			try{
    				sql = String.format("delete from pd_day_raw1 where time='%1$s' and user='%2$s'",time,user);
    				db.execSQL(sql);
    			}catch(Exception e){
    				Log.v("HTTP_STEP SAVE",e.toString());
    			}
    		}
    	}
    }
    /**
     * An existing row only has its step count replaced; the name stored first is kept.
     */
    public void saveAllRank(String type,String name,String step,String uid,String time){
    	if(db != null){
    		String rid = findAllRankId(time,uid,type);
    		Object[] args;
    		if(rid != null){
    			sql = "update pd_day_allrank set step=? where i=?";
    			args = new Object[]{step,rid};
    		}else{
    			sql = "insert into pd_day_allrank (type,name,step,uid,time) values (?,?,?,?,?)";
    			args = new Object[]{type,name,step,uid,time};
    		}
    		try{
    			db.execSQL(sql, args);
    		}catch(Exception e){
    			Log.v("HTTP_RANK SAVE",e.toString());
    		}
    	}
    }
    
    
    /**
     * Removes one ranking type's rows for every day.
     */
    public void deleteAllRank(String type){
    	if(db != null){
    		String[] param = new String[]{type};
    		db.delete("pd_day_allrank", "type = ?", param);
    	}
    }
    /**
     * Removes one ranking type's rows for a single friend group.
     */
    public void deleteGroupRank(String type,String gid){
    	if(db != null){
    		String[] param = new String[]{type,gid};
    		db.delete("pd_day_grank", "type = ? and gid= ? ", param);
    	}
    }
    /**
     * Removes one ranking type's rows for a single club.
     */
    public void deleteClubRank(String type,String clubid){
    	if(db != null){
    		String[] param = new String[]{type,clubid+""};
    		db.delete("pd_day_clubrank", "type = ? and clubid= ? ", param);
    	}
    }
    /**
     * Drops all group ranking rows and their download flags together, so no flag claims a ranking
     * that is no longer stored.
     */
    public void deleteGroup(){
    	clearTable("http_isdown_group");
    	clearTable("pd_day_grank");
    }
    
    /**
     * Upsert keyed by day, owner, friend and type; the update changes only step. Errors are not
     * caught here, so they reach the JSON batch method and roll it back.
     */
    public void saveFriendRank(String type,String username,String name,String fuid,String step,String time,String gid){
    	if(db != null){
    		String rid = findFriendRankId(time,username,fuid,type);
    		if(rid != null){
    			sql = "update pd_day_frank1 set step=? where i=?";
    			db.execSQL(sql, new Object[]{step,rid});
    		}else{
    			sql = "insert into pd_day_frank1 (type,username,name,fuid,step,time,gid) values (?,?,?,?,?,?,?)";
    			db.execSQL(sql, new Object[]{type,username,name,fuid,step,time,gid});
    		}
    	}
    }
    /**
     * Unlike saveFriendRank, the update also refreshes the display name.
     */
    public void saveGroupRank(String type,String username,String name,String fuid,String step,String time,String gid){
    	if(db != null){
    		String rid = findGroupRankId(time,username,fuid,type,gid);
    		if(rid != null){
    			sql = "update pd_day_grank set step=?, name=?  where i=?";
    			db.execSQL(sql, new Object[]{step,name,rid});
    		}else{
    			sql = "insert into pd_day_grank (type,username,name,fuid,step,time,gid) values (?,?,?,?,?,?,?)";
    			db.execSQL(sql, new Object[]{type,username,name,fuid,step,time,gid});
    		}
    	}
    }
    /**
     * The update also rewrites department, union and name, since those are not part of the lookup
     * key; errors propagate to the batch.
     */
    public void saveClubRank(String type,String username,String name,String fuid,String step,String time,String did,String unid,String clubid){
        if(db != null){
            String rid = findClubRankId(time,username,fuid,type,clubid);
            if(rid != null){
                sql = "update pd_day_clubrank set step=?, did=? ,unid=?,name=? where i=?";
                db.execSQL(sql, new Object[]{step,did,unid,name,rid});
            }else{
                sql = "insert into pd_day_clubrank (type,username,name,fuid,step,time,did,unid,clubid) values (?,?,?,?,?,?,?,?,?)";
                db.execSQL(sql, new Object[]{type,username,name,fuid,step,time,did,unid,clubid});
            }
        }
    }
    /**
     * Removes one friend ranking type for every owner and day.
     */
    public void deleteFriendRank(String type){
    	if(db != null){
    		String[] param = new String[]{type};
    		db.delete("pd_day_frank1", "type = ?", param);
    	}
    }
    /**
     * Plain insert: the same address can be stored many times, and deleteDeviceHistory removes
     * every copy. type should be the dotted pair that getDeviceHistory splits.
     */
    public void saveDeviceHistory(String addr,String name,String type){
    	if(db != null) {
    		lastSql = "insert into device_history(addr, name, type) values(?,?,?);";
    		db.execSQL(lastSql, new Object[]{addr, name, type});
    	}
    }
    public void deleteDeviceHistory(String mac){
    	if(db != null) {
    		lastSql = "delete from device_history where addr='"+ mac + "';";
    		db.execSQL(lastSql);
    	}
    }
    /**
     * Keeps raw rows of the built-in default user name and device rows of type 4; everything else
     * is deleted and errors are ignored.
     */
    public void deleteNonDefaultRawData() {
        sql = "delete from pd_day_raw1 where user!='lovefit' and type!=4";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }
    /**
     * Leaves user_basic1 with exactly this one row. datas is ordered height, weight, mode, sex,
     * age here, unlike saveUserBasicInfo.
     */
    public void replaceUserBasic(String user,String mobile,String[] datas){
    	if(db != null){
	    	db.delete("user_basic1", null , null);
	    	String sql = String.format("Insert into user_basic1(user,mobile,height,weight,mode,sex,age) values ('%1$s','%2$s','%3$s','%4$s','%5$s','%6$s','%7$s') ",user,mobile,datas[0],datas[1],datas[2],datas[3],datas[4]);
	    	db.execSQL(sql);
    	}
    }
    /**
     * datas is ordered age, sex, height, weight, mode. exist holds the row id of a row for this
     * user, 0 meaning none. The update has no WHERE clause and rewrites every row, which fits the
     * single row kept by replaceUserBasic; mobile is left unchanged.
     */
    public void saveUserBasicInfo(String[] datas,String user){
        if(db != null){
            Cursor cursor = null;
            int exist = 0;
            try{
                cursor = db.rawQuery("Select i "+" from user_basic1 where user='"+user+"'",null);
            }catch(Exception e){
            
            }if(cursor != null){
            	if(cursor.moveToNext()){
                    exist = cursor.getInt(0);
            	}
            	cursor.close();
            }
            if(exist==0){
            	sql = String.format("insert into  user_basic1 (user,mobile,age,sex,height,weight,mode) values ('%1$s','%2$s', '%3$s', '%4$s', '%5$s','%6$s','%7$s');",user,"",datas[0],datas[1],datas[2],datas[3],datas[4]);
            }else{
            	sql = String.format("update user_basic1 set age= '%1$s',sex= '%2$s',height='%3$s',weight='%4$s',mode='%5$s';",datas[0],datas[1],datas[2],datas[3],datas[4]);
            }
            try{
                db.execSQL(sql);
            }catch(Exception e){
                Log.v("TABLE_BASIC SaveUserInfo",e.toString());
            }
        }
    }
    /**
     * name is a column name spliced into the statement, so it must be one of user_basic1's
     * columns. With no row for the user, exist stays 0 and the update matches nothing.
     */
    public void updateUserBasicField(String user,String name,String value){
    	if(db != null){
    		Cursor cursor = null;
            int exist = 0;
            try{
                cursor = db.rawQuery("Select i "+" from user_basic1 where user='"+user+"'",null);
            }catch(Exception e){

            }if(cursor != null){
                while(cursor.moveToNext()){
                    exist = cursor.getInt(0);
                }
                cursor.close();
            }
            String thisSql = "Update user_basic1 set "+name+"=? where i="+exist;
            db.execSQL(thisSql, new Object[]{value});
    	}
    }
    /**
     * Steps as text from the last matching row, or an empty string when there is none.
     */
    public String getDayStepsText(String user,String time){
    	Cursor cursor = null;
    	String ret = "";
    	String sql = "select step,calorie,distance,lvl from pd_day where user='"+user+"' and time='"+time+"';";
    	if(db != null){
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				ret = cursor.getInt(0)+"";
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    // Returns {own position, leader name, leader steps} among the type 0 friend ranking of the given day.
    public String[] getTopThreeFriends(String user,String uid,String time){
    	// uid must parse as an integer. data[0] stays empty when the user is not in the list;
    	// positions count from 1 down the step order.
    	String[] data = new String[]{"","",""};
    	if(db != null){
	    	Cursor cursor = null;
	    	try {
	            cursor = db.rawQuery(
	                "select name,step,fuid from pd_day_frank1 where type="+0+" and username='"+user+"' and time='"+time+"' order by step desc ",null);
	    	} catch (Exception e) {
	        
	    	}
	    	if(cursor != null){
	    		int i = 1;
	            while (cursor.moveToNext()) {
	            	if(cursor.getInt(2) == Integer.parseInt(uid))
	            		data[0] = i+"";
	            	if(i==1){
	                    data[1] = cursor.getString(0);
	                    data[2] = cursor.getInt(1)+"";
	            	}
	                i++;
	            }
	            cursor.close();
	    	}
    	}
    	return data;
    }
    
    /**
     * Slots 0 to 5 hold name and steps of the top three friend rows of any day, slots 6 to 11 the
     * top three of the overall ranking, in pairs; slots without a row stay null. Neither query
     * filters by day.
     */
    public String[] getTopRanks(String user){
    	Cursor cursor = null;
    	String[] ret = new String[12];
    	if(db != null){
	    	try{
				cursor = db.rawQuery("select name,step from pd_day_frank1 where type="+0+" and username='"+user+"' order by step desc limit 3 ",null);
	    	}catch(Exception e){
	    		
	        }
	        if(cursor!=null){
	            int i=0;
	            while(cursor.moveToNext()){
	                ret[i++] = cursor.getString(0);
	                ret[i++] = cursor.getString(1);
	            }
	            cursor.close();
	        }
	        try{
	    		cursor = db.rawQuery("select name,step from pd_day_allrank where type="+0+" order by step desc limit 3 ",null);
	    	}catch(Exception e){
	    		
	        }
	        if(cursor!=null){
	            int i=6;
	            while(cursor.moveToNext()){
	                ret[i++] = cursor.getString(0);
	                ret[i++] = cursor.getString(1);
	            }
	            cursor.close();
	        }
    	}
    	return ret;
    }
    // Relative image path for an id, e.g. 000/00/12/34_avatar_small.jpg
    public String buildAvatarPath(String uid){
    	// The absolute value is padded to nine digits and cut into groups of 3, 2, 2 and 2, e.g.
    	// -56 gives 000/00/00/56; a non-numeric uid throws NumberFormatException.
    	String padded = String.format("%09d", Math.abs(Integer.parseInt(uid)));
    	return padded.substring(0,3)+"/"+padded.substring(3,5)+"/"+padded.substring(5,7)+"/"+padded.substring(7)+"_avatar_small.jpg";
    }
    /**
     * Puts a fixed image base address in front of the stored logo file name, with no encoding.
     */
    public String buildClubLogoUrl(String logo){
    	return "http://www.club-images.example/image/club/"+logo;
    }
    /**
     * Removes every device row for this mobile, whatever its type.
     */
    public void deleteMyDevice(String mobile){
    	if(db != null){
    		sql = String.format("delete FROM  my_device  where user='%1$s';",mobile);
    		try {
    			db.execSQL(sql);
    		} catch (Exception e) {
    			Log.v("HTTP_DEVICE GET", e.toString());
    		}
    	}
    }
    /**
     * Changes the type of every row for the mobile and always returns 0; once a row leaves type 1,
     * getMyDeviceId and getMyDeviceRowId no longer find it.
     */
    public int updateDeviceType(String mobile,int type){
    	if(db != null){
    		sql = String.format("update  my_device set devicetype="+type+" where user='%1$s' ;",mobile);
    		try {
    			db.execSQL(sql);
    		} catch (Exception e) {
    			Log.v("HTTP_DEVICE GET", e.toString());
    		}
    	}
    	return 0;
    }
    
    /**
     * Keeps one type 1 device per mobile: getMyDeviceRowId returns 0 when there is none, and since
     * automatic ids start at 1, 0 means insert.
     */
    public void saveMyDevice(String mobile,String deviceId){
        if(db != null){
            int id = getMyDeviceRowId(mobile);
            if(id == 0){
	            sql = String.format("insert into  my_device (user,deviceid,devicetype) values ('%1$s','%2$s','1');",mobile,deviceId);
            }else{
	            sql = String.format("update my_device set deviceid='%1$s' where id = %2$s;",deviceId,id);
            }
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                Log.v("HTTP_DEVICE GET", e.toString());
            } 
        }
    }
    /**
     * Device id of the first type 1 row for the mobile, or null.
     */
    public String getMyDeviceId(String mobile){
        String ret = null;
        if(db != null){
           sql = String.format("select deviceid from  my_device where user='%1$s' and devicetype= '1';",mobile);
           try {
                Cursor cursor = db.rawQuery(sql, null);
                if(cursor.moveToNext()){
                    ret = cursor.getString(0);
                }
                cursor.close();
           } catch (Exception e) {
                Log.v("HTTP_DEVICE GET", e.toString());
           } 
        }
        return ret;
    }
    
    /**
     * Row id of that type 1 device, or 0 when there is none.
     */
    public int getMyDeviceRowId(String mobile){
        int ret = 0;
        if(db != null){
           sql = String.format("select id from  my_device where user='%1$s' and devicetype= '1';",mobile);
           try {
                Cursor cursor = db.rawQuery(sql, null);
                if(cursor.moveToNext()){
                    ret = cursor.getInt(0);
                }
                cursor.close();
           } catch (Exception e) {
                Log.v("HTTP_DEVICE GET", e.toString());
           } 
        }
        return ret;
    }

    /**
     * Newest http_winner1 row by time, split on semicolons into a String[] that becomes the list's
     * only element, e.g. content a;b;c gives {a, b, c}; empty list when the table is empty.
     */
    public ArrayList getLatestWinnerContent(String time){
    	ArrayList data = new ArrayList();
    	if(db != null){
	    	sql = "select content from http_winner1 order by time desc limit 1";
	    	try{
	    		cursor = db.rawQuery(sql,null);
	    	}catch(Exception e){
	    		Log.v("http_winner1",e.toString());
	    	}
	    	if(cursor != null){
	    		while(cursor.moveToNext()){
	    			data.add(cursor.getString(0).split(";"));
	    		}
	    		cursor.close();
	    	}
    	}
    	return data;
    }
    
    
    public void clearAllRank(){
    	clearTable("pd_day_allrank");
    }

    public void clearDayMonth(){
    	clearTable("pd_day_month");
    }
    public void clearDaySev(){
    	clearTable("pd_day_sev");
    }
    public void clearDataTimeTable(){
    	clearTable("pd_data_time");
    }
    public void clearUserAdd(){
    	clearTable("user_add");
    }
    public void clearUserBasic(){
    	clearTable("user_basic1");
    }
    public void clearFriendRank(){
    	clearTable("pd_day_frank1");
    }
    public void clearMyRank(){
    	clearTable("pd_my_rank");
    }
    /**
     * Both ranking-download flag tables are cleared together.
     */
    public void clearIsDownTables(){
    	clearTable("http_isdown");
    	clearTable("http_isdownALL");
    }
    public void clearHttpUser(){
    	clearTable("http_user");
    }
    public void clearClubAll(){
    	clearTable("http_club_all");
    }
    /**
     * Club rankings, their flags and departments; unions are cleared separately by clearClubUnion.
     */
    public void clearClubTables(){
    	clearTable("http_isdown_club");
    	clearTable("pd_day_clubrank");
    	clearTable("http_club_department");
    }
    public void clearClubDepartment(){
    	clearTable("http_club_department");
    }
    public void clearClubUnion(){
    	clearTable("http_club_union");
    }
    public void clearClubMy(){
    	clearTable("http_club_my");
    }
    
    /**
     * Counts type 3 notices with fromid -2, the marker saveDailyNoticeMessage writes, newer than
     * time. msgtime is compared as text, so time must share the layout of the stored msgtime
     * values for the order to hold.
     */
    public int countDailyNoticeMessages(String time){
    	int ret = 0;
    	if(db != null){
    		 sql = "select count(id) from msg where msgtype=3 and fromid = -2  and msgtime > '"+time+"'";
    		 try{
    			 cursor = db.rawQuery(sql,null);
    		 }catch(Exception e){
    			 Log.v("TABLE_MSG GET",e.toString());
    		 }
    		 if(cursor != null){
    			 if(cursor.moveToNext()){
    				 ret = cursor.getInt(0);
    			 }
    			 cursor.close();
    		 }
    	}
    	return ret;
    }
    /**
     * As countDailyNoticeMessages for fromid -3, the marker saveEveningReminderMessage writes.
     */
    public int countEveningReminderMessages(String time){
    	int ret = 0;
    	if(db != null){
    		 sql = "select count(id) from msg where msgtype=3 and fromid = -3  and msgtime > '"+time+"'";
    		 try{
    			 cursor = db.rawQuery(sql,null);
    		 }catch(Exception e){
    			 Log.v("TABLE_MSG GET",e.toString());
    		 }
    		 if(cursor != null){
    			 if(cursor.moveToNext()){
    				 ret = cursor.getInt(0);
    			 }
    			 cursor.close();
    		 }
    	}
    	return ret;
    }
    
    /**
     * Unread rows of every type; isread 1 marks unread.
     */
    public int countUnreadMessages(){
    	int ret = 0;
    	if(db != null){
    		sql = "SELECT count(id) FROM  msg where isread = '1';";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = cursor.getInt(0);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    public void clearMessages(){
    	clearTable("msg");
    }
    /**
     * Keeps pd_day rows of the built-in default user name and of device type 4; everything else is
     * deleted.
     */
    public void deleteNonDefaultDays() {
        this.lastSql = "delete from pd_day where user!='lovefit' and type!=4";
        try {
            db.execSQL(this.lastSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void clearDeviceHistory(){
    	if(db != null)
    		clearTable("device_history");
	}
    public void clearDataTimeEntries(){
    	clearTable("pd_data_time");
    }

    /**
     * Resets account-bound data: rankings, user data, messages, download flags, club membership
     * and rankings, and the day and raw rows except default-user and device ones. Device history,
     * my_device, friend groups, posters, gifts, medals, winner content, the club list and unions
     * are left as they are.
     */
    public void clearAllTables(){
    	if(db != null){
    		clearAllRank();
    		clearHttpUser();
    	   	clearDaySev();
    	   	clearDayMonth();
    	   	clearDataTimeEntries();
    	   	clearFriendRank();
    	   	clearMyRank();
    	   	deleteNonDefaultDays();
    	   	deleteNonDefaultRawData();
    	   	clearUserAdd();
    	   	clearUserBasic();
    	   	clearDataTimeTable();
    		clearMessages();
    	   	clearIsDownTables();
    	   	clearClubMy();
    		deleteGroup();
    		clearClubTables();
    	}
    }
    /**
     * The first entry is a fixed default group with gid 0 and a built-in label, followed by the
     * user's stored groups in table order; the list is empty when there is no connection.
     */
    public List getFriendGroups(String user){
    	Cursor cursor = null;
    	List data = new ArrayList();
    	Map<String,String> map = new HashMap<String,String>();
    	if(db != null){
    		map.put("gid", "0");
            map.put("name", "我的好友");
    		data.add(map);
    		try{
    			cursor = db.rawQuery("select i,gname from friend_group where user='"+user+"'",null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				Map<String,String> eachmap = new HashMap<String,String>();
    				eachmap.put("gid",cursor.getInt(0)+"");
    				eachmap.put("name",cursor.getString(1)+"");
    				data.add(eachmap);
    			}
    			cursor.close();
    		}
    	}
    	return data;
    }
    /**
     * group is used directly as the row id. A matching row of the same user is renamed; otherwise
     * a row with that id is inserted, which fails silently if another user already holds that id.
     */
    public void saveFriendGroup(String user,String gname,String group){
    	if(db != null){
    		String ret = findFriendGroupId(user,group);
    		Object[] args;
    		if(ret != null){
    			sql = "update friend_group set gname=? where i=?";
    			args = new Object[]{gname,ret};
    		}else{
    			sql = "insert into friend_group (i,user,gname) values (?,?,?)";
    			args = new Object[]{group,user,gname};
    		}
    		try{
    			db.execSQL(sql, args);
    		}catch(Exception e){
    			
    		}
    	}
    }
    /**
     * Keeps only one login: every row is deleted before the new one is inserted.
     */
    public void saveHttpUser(String user,String pwd){
    	if(db != null){
    		db.execSQL("delete from http_user");
    		sql = "insert into http_user (user,pwd) values(?,?)";
    		try {
    			db.execSQL(sql, new Object[]{user, pwd});
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    /**
     * Inserts only numbers not stored yet; a known number keeps its old user and status.
     */
    public void saveUserAdd(String user,String phone,int status){
    	if(db != null){
    		String id = this.findUserAddIdByPhone(phone);
    		if(id == null){
	    		sql = String.format("insert into user_add (user,phone,status) values('%1$s','%2$s', %3$s)",user,phone,status);
	    		try {
	    			db.execSQL(sql);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
    		}
    	}
    }
    /**
     * Status stored for the phone, or 0 when the phone is absent.
     */
    public int getUserAddStatus(String phone){
    	int ret = 0;
    	sql = "select  status from user_add where phone='"+phone+"'";
    	if(db != null){
    		try {
    			cursor = db.rawQuery(sql,null);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		if(cursor != null){
				if(cursor.moveToNext()){
					ret = cursor.getInt(0);
				}
				cursor.close();
			}
    	}
    	return ret;
    }
    
   
    
    /**
     * Pair each call with endBatch; endBatch always marks the transaction successful, so
     * everything written between the two is committed.
     */
    public void beginBatch(){
    	if(db != null){
    		db.beginTransaction();
    	}
    }
    public void endBatch(){
    	if(db != null){
    		db.setTransactionSuccessful();
    		db.endTransaction();
    	}
    }
    

    // The connection is shared by every instance, so closing one instance leaves it open.
    public void close(){
    }
    /**
     * Seeds placeholder winner content under a fixed day key if no row exists for that key; the
     * content has three parts separated by semicolons, the layout getLatestWinnerContent splits.
     */
    public void insertDefaultWinner(){
    	if(db != null){
    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    		String currentDate = "2014-01-01";
    		boolean needcursor = false;
            sql = "select content from http_winner1 where time='"+currentDate+"'";
            try {
                cursor = db.rawQuery(sql, null);
            } catch (Exception e) {
                Log.v("http_winner1", e.toString());
            } if(cursor !=null){
                if(cursor.moveToNext()){
                }else{
                    needcursor = true;
                }
                cursor.close();
            }else{
                needcursor = true;
            }
            if(needcursor){
                try {
                    sql = String.format("insert into http_winner1(id,content,time)values(%1$s,'%2$s','%3$s')",1,"参与官方活动;得欢乐,得大奖;活动即将推出,敬请期待",currentDate);
                    db.execSQL(sql);
                } catch (Exception e) {
                    Log.v("textwinner", e.toString());
                }
            }
    	}
    }
    /**
     * First type 2 day row as a query string, e.g. i=7&step=8000&calorie=320&distance=5600&time=
     * followed by the day, or null when no such row exists; updateDayType with that i takes the
     * row out of this selection.
     */
    public String getPendingDayUpload(){
    	String ret = null;
    	if(db != null){
    		sql = "select i,step,calorie,distance,time from pd_day where type=2 limit 1";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_STEP get",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = "i="+cursor.getInt(0)+"&step="+cursor.getInt(1)+"&calorie="+cursor.getInt(2)+"&distance="+cursor.getInt(3)+"&time="+cursor.getString(4);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Club of the user from http_club_my, which saveClubMy keeps to a single row; the club queries
     * return nothing when this is null.
     */
    public String findClubId(String user){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT clubid FROM  http_club_my where user='%1$s' ;",user);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    // Returns {faster in department, faster in union, faster in club, own steps}.
    public int[] getClubRankPosition(String user,String fuid,int ftype){
    	// pos holds the user's own steps today, not a position. With 0 steps no counts are made
    	// and all three stay 0. Each count is of rows with strictly more steps, so a rank is the
    	// count plus one, e.g. 3 faster in the club means fourth place. Department and union
    	// counts use the ids from http_club_my, and the fuid filter applies only to the own-steps
    	// query.
    	Cursor cursor = null;
    	int ret[] = new int[4];
    	if(db != null){
    		String clubId = findClubId(user);
    		String departmentId = findClubDepartmentId(user);
    		String unionId = findUnionId(user);
    		if(clubId != null){
    			int pos = 0;
    			String stepSql = "select step from pd_day_clubrank where fuid="+fuid+" and type="+ftype+" and time='"+today+"'and clubid="+clubId;
    			try{
    				cursor = db.rawQuery(stepSql,null);
    			}catch(Exception e){
    				Log.v("db",e.getMessage());
    			}
    			if(cursor != null){
    				while(cursor.moveToNext()){
    					pos = cursor.getInt(0);
    				}
    				cursor.close();
    			}
    			int clubCount = 0;
    			int departmentCount = 0;
    			int unionCount = 0;
    			if(pos !=0){
    				try{
    					String clubSql = "select count(i) from pd_day_clubrank where step>"+pos+" and time='"+today+"' and type="+ftype+" and clubid="+clubId;
    					Cursor clubCursor = db.rawQuery(clubSql,null);
    					if(clubCursor != null){
    						while(clubCursor.moveToNext()){
    							clubCount = clubCursor.getInt(0);
    						}
    						clubCursor.close();
    					}
    					String departmentSql = "select count(i) from pd_day_clubrank where step>"+pos+" and time='"+today+"' and type="+ftype+" and clubid="+clubId+" and did="+departmentId;
    					Cursor departmentCursor = db.rawQuery(departmentSql,null);
    					if(departmentCursor != null){
    						while(departmentCursor.moveToNext()){
    							departmentCount = departmentCursor.getInt(0);
    						}
    						departmentCursor.close();
    					}
    					String unionSql = "select count(i) from pd_day_clubrank where step>"+pos+" and time='"+today+"' and type="+ftype+" and clubid="+clubId+" and unid="+unionId;
    					Cursor unionCursor = db.rawQuery(unionSql,null);
    					if(unionCursor != null){
    						while(unionCursor.moveToNext()){
    							unionCount = unionCursor.getInt(0);
    						}
    						unionCursor.close();
    					}
    				}catch(Exception e){
    					Log.v("pos",e.toString());
    				}
    			}
    			ret[0] = departmentCount;
    			ret[1] = unionCount;
    			ret[2] = clubCount;
    			ret[3] = pos;
    		}
    	}
    	
    	return ret;
    }
    
    
    
    /**
     * Union id of the user's club membership, or null.
     */
    public String findUnionId(String user){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT unid FROM  http_club_my where user='%1$s' ;",user);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Club name of the user's membership, or null.
     */
    public String findClubName(String user){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT clubname FROM  http_club_my where user='%1$s' ;",user);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = cursor.getString(0);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Department id of the user's club membership, or null.
     */
    public String findClubDepartmentId(String user){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT did FROM  http_club_my where user='%1$s' ;",user);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Id of the overall-ranking flag row for user, ranking type, time type and day, used by
     * saveIsDownAll.
     */
    public String findIsDownAllId(String user,int rankType,int timeType,String time){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  http_isdownALL where user='%1$s' and ranktype =%2$s and timetype=%3$s and time='%4$s' ",user,rankType,timeType,time);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Id of the club flag row for user, club, time type and day, used by saveClubIsDown.
     */
    public String findClubIsDownId(String user,int timeType,String clubid,String time){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT i FROM  http_isdown_club where user='%1$s' and clubid =%2$s and timetype=%3$s and time='%4$s' ",user,clubid,timeType,time);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Plain insert; repeated saves add duplicates until clearClubAll empties the table.
     */
    public void saveClubAll(String name,String uid,String logo,String intro,String cid){
    	if(db != null){
    		sql = "insert into http_club_all (name,admin_uid,logo,intro,clubid) values (?,?,?,?,?)";
    		try{
    			db.execSQL(sql, new Object[]{name,uid,logo,intro,cid});
    		}catch(Exception e){
    			Log.e("err",e.toString());
    		}
    	}
    }
    /**
     * Plain insert with errors ignored; count is the member count that the department average and
     * ratio lists divide by.
     */
    public void saveClubDepartment(String user,String dname,String did,String count,String clubid){
    	if(db != null){
    		sql = "insert into http_club_department (did,user,dname,clubid,count) values (?,?,?,?,?)";
    		try{
    			db.execSQL(sql, new Object[]{did, user,dname,clubid,count});
    		}catch(Exception e){
    			
    		}
    	}
    }
    /**
     * Plain insert with errors ignored; count is the member count that the union average and ratio
     * lists divide by.
     */
    public void saveClubUnion(String user,String uname,String unid,String count,String clubid){
    	if(db != null){
    		sql = "insert into http_club_union (unid,user,uname,clubid,count) values (?,?,?,?,?)";
    		try{
    			db.execSQL(sql, new Object[]{unid, user,uname,clubid,count});
    		}catch(Exception e){
    			
    		}
    	}
    }
    /**
     * Clears first, so the table always holds only the latest membership.
     */
    public void saveClubMy(String user,String clubName,String clubid,String did,String unid){
    	if(db != null){
    		clearClubMy();
    		sql = "insert into http_club_my (did,user,clubname,clubid,unid) values (?,?,?,?,?)";
    		try{
    			db.execSQL(sql, new Object[]{did, user,clubName,clubid,unid});
    		}catch(Exception e){
    			Log.v("club",e.toString());
    		}
    	}
    }
    /**
     * "1" when the flag row exists with isdown 1, otherwise null.
     */
    public String findIsDownValue(String user,int type,int timetype,String time){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT isdown FROM  http_isdown where user='%1$s' and ranktype=%2$s and timetype=%3$s and time='%4$s' and isdown=1",user,type,timetype,time);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Same check as findIsDownValue against http_isdownALL.
     */
    public String findIsDownAllValue(String user,int type,int timetype,String time){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT isdown FROM  http_isdownALL where user='%1$s' and ranktype=%2$s and timetype=%3$s and time='%4$s' and isdown=1",user,type,timetype,time);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * Same check for a friend group's flag row; type here is the time type.
     */
    public String findGroupIsDownValue(String user,int type,String time,String gid){
    	String ret = null;
    	if(db != null){
    		sql = String.format("SELECT isdown FROM  http_isdown_group where user='%1$s' and  timetype=%2$s and time='%3$s' and gid=%4$s and isdown=1",user,type,time,gid);
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    
    /**
     * Each call adds a row of type 0; nothing is deduplicated.
     */
    public void saveMedal(String time,String ishave){
    	if(db != null){
    		sql = String.format("insert into  http_medal (time,ishave,type) values ('%1$s','%2$s','0');",time,ishave);
    		try{
    			db.execSQL(sql);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    	}
    }
    /**
     * Counts type 0 medals newer than time; time is compared as text, so it must share the stored
     * layout.
     */
    public int countMedals(String time){
    	int ret = 0;
    	if(db != null){
    		sql = "select count(id) from http_medal where type=0 and time  > '"+time+"'";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = cursor.getInt(0);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    /**
     * One gift row per user and type: the count ignores the day, so a later day overwrites the
     * earlier row's day, url and flag.
     */
    public void saveGift(String time,String user,int type,String url,int isExist){
    	if(db != null){
    		sql = "select count(i) from lovefit_gift where type="+type+" and user = '"+user+"'";
            try {
                cursor = db.rawQuery(sql, null);
            } catch (Exception e) {
                Log.v("TABLE_MSG GET", e.toString());
            }
            int count = 0;
            if(cursor!=null){
                if(cursor.moveToNext()){
                	count = cursor.getInt(0);
                }
                cursor.close();
            }
    		if(count ==0){
    			sql = String.format("insert into lovefit_gift (user,type,time,url,isexist) values ('%1$s',%2$s,'%3$s','%4$s',%5$s)",user,type,time,url,isExist);
    		}else{
    			sql = String.format("update lovefit_gift set user='%1$s',type=%2$s,time='%3$s',url='%4$s',isexist=%5$s where type=%2$s and user='%1$s'",user,type,time,url,isExist);
    		}
    		try{
                db.execSQL(sql);
            }catch(Exception e){
                Log.v("TABLE_MSG GET",e.toString());
            }
    	}
    }
   
    /**
     * Keyed by time and the server id column; an existing row only gets new content.
     */
    public void saveWinner(String content,String time,String id){
    	if(db != null){
    		String ret = findWinnerId(time,id);
    		Object[] args;
    		if(ret != null){
    			sql = "update  http_winner1 set content=? where i=?";
    			args = new Object[]{content, ret};
    		}else{
    			sql = "insert into http_winner1 (id,content,time) values (?,?,?)";
    			args = new Object[]{id,content,time};
    		}
    		try{
    			db.execSQL(sql, args);
    		}catch(Exception e){
    			Log.v("club",e.toString());
    		}
    	}
    }
    /**
     * Row id for the given day and server id, or null.
     */
    public String findWinnerId(String time,String id){
    	String ret = null;
    	sql = "select i from http_winner1 where time=? and id=? ";
    	try{
    		cursor = db.rawQuery(sql,new String[]{time,id});
    	}catch(Exception e){
    		Log.v("winner",e.toString());
    	}
    	if(cursor != null){
    		if(cursor.moveToNext()){
    			ret = Integer.toString(cursor.getInt(0));
    		}
    		cursor.close();
    	}
    	return ret;
    }
    /**
     * Keyed by the server id; an update keeps the original time, so getPosters orders posters by
     * when they were first stored. Errors are not caught.
     */
    public void savePoster(String id,String imgid,String imgurl,String weburl,String raceurl,String racetitle,String time){
    	if(db != null){
    		String ret = findPosterId(id);
    		if(ret != null){
        		sql = "update http_poster set imgid=?,imgurl=?,weburl=?,raceurl=?,racetitle=? where i=?";
        		db.execSQL(sql, new Object[]{imgid,imgurl,weburl,raceurl,racetitle,ret});
    		}else{
    			sql = "insert into http_poster (id,imgid,imgurl,weburl,raceurl,racetitle,time) values (?,?,?,?,?,?,?)";
        		db.execSQL(sql, new Object[]{id,imgid,imgurl,weburl,raceurl,racetitle,time});
    		}
    	}
    }
    /**
     * Row id of the poster with this server id, or null.
     */
    public String findPosterId(String id){
    	String ret = null;
    	if(db != null){
    		sql = "SELECT i FROM  http_poster where  id =? ";
    		try{
    			cursor=db.rawQuery(sql,new String[]{id});
    		}catch(Exception e){
    			Log.v("HTTP_TIME SAVE",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret = Integer.toString(cursor.getInt(0));
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    // True when the raw data of the day was downloaded more than 30 hours after the day began, or the day is today.
    public boolean isRawDataUpToDate(String time){
    	// 108000000 ms is 30 hours, and only the first row found for the day is checked, for any
    	// user. Example: a row downloaded 31 hours after midnight gives 111600000, above the
    	// limit, so the day counts as complete; one downloaded at 20:00 the same day is stale
    	// unless the day is today. No row gives false, and a parse failure makes dayStart 0.
    	boolean upToDate = true;
    	boolean ret = false;
    	if(db != null){
    		Cursor cursor = null;
    		try{
    			cursor = db.rawQuery("select down from pd_day_raw1 where time='"+time+"'",null);
    		}catch(Exception e){
    			
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				long down = cursor.getLong(0);
    				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    				long dayStart;
    				try{
    					dayStart = format.parse(time).getTime();
    				}catch(ParseException e){
    					e.printStackTrace();
    					dayStart = 0L;
    				}
    				if(down - dayStart <= 108000000L && !format.format(new Date(System.currentTimeMillis())).equals(time)){
    					upToDate = false;
    				}
    			}else{
    				upToDate = false;
    			}
    			cursor.close();
    		}else{
    			upToDate = false;
    		}
    		ret = upToDate;
    	}
    	return ret;
    }
    /**
     * Adds an unread type 3 notice with fromid -4 and text nick,msg, then returns the id of the
     * first row with that marker and exactly this msgtime; 0 means none was found, and two notices
     * with the same time make the first one returned win.
     */
    public int saveTrophyMessage(String time,String nick,String msg){
    	int ret = 0;
    	if(db != null){
    		 sql = "insert into  msg (msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values (?,?,?,?,?,?,'1');";
        	 try{
                    db.execSQL(sql, new Object[]{time,3,-4,nick,1,nick+","+msg});
               }catch(Exception e){
                Log.v("TABLE_MSG GET",e.toString());
               }
    		 sql = "select id from msg where msgtype=3 and fromid = -4  and msgtime = ?";
    		 try{
    			 cursor = db.rawQuery(sql,new String[]{time});
    		 }catch(Exception e){
    			 Log.v("TABLE_MSG GET",e.toString());
    		 }
    		 if(cursor != null){
    			 if(cursor.moveToNext()){
    				 ret = cursor.getInt(0);
    			 }
    			 cursor.close();
    		 }
    	}
    	return ret;
    }
    /**
     * As saveTrophyMessage with fromid -2, the marker countDailyNoticeMessages counts.
     */
    public int saveDailyNoticeMessage(String time,String nick,String msg){
    	int ret = 0;
    	if(db != null){
    		 sql = "insert into  msg (msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values (?,?,?,?,?,?,'1');";
        	 try{
                    db.execSQL(sql, new Object[]{time,3,-2,nick,1,nick+","+msg});
               }catch(Exception e){
                Log.v("TABLE_MSG GET",e.toString());
               }
    		 sql = "select id from msg where msgtype=3 and fromid = -2  and msgtime = ?";
    		 try{
    			 cursor = db.rawQuery(sql,new String[]{time});
    		 }catch(Exception e){
    			 Log.v("TABLE_MSG GET",e.toString());
    		 }
    		 if(cursor != null){
    			 if(cursor.moveToNext()){
    				 ret = cursor.getInt(0);
    			 }
    			 cursor.close();
    		 }
    	}
    	return ret;
    }
    /**
     * As saveTrophyMessage with fromid -3, the marker countEveningReminderMessages counts.
     */
    public int saveEveningReminderMessage(String time,String nick,String msg){
    	int ret = 0;
    	if(db != null){
    		 sql = "insert into  msg (msgtime,msgtype,fromid,nickname,toid,tomsg,isread) values (?,?,?,?,?,?,'1');";
        	 try{
                    db.execSQL(sql, new Object[]{time,3,-3,nick,1,nick+","+msg});
               }catch(Exception e){
                Log.v("TABLE_MSG GET",e.toString());
               }
    		 sql = "select id from msg where msgtype=3 and fromid = -3  and msgtime = ?";
    		 try{
    			 cursor = db.rawQuery(sql,new String[]{time});
    		 }catch(Exception e){
    			 Log.v("TABLE_MSG GET",e.toString());
    		 }
    		 if(cursor != null){
    			 if(cursor.moveToNext()){
    				 ret = cursor.getInt(0);
    			 }
    			 cursor.close();
    		 }
    	}
    	return ret;
    }
    
    /**
     * isread 2 means read; such rows drop out of every unread count.
     */
    public void markMessageRead(int msgId){
    	if(db != null){
    		sql = "update msg set isread=2 where id="+msgId;
    		try {
				db.execSQL(sql);
			} catch (Exception e) {
				Log.v("TABLE_MSG GET", e.toString());
			}
    	}
    }
    /**
     * Matches the server msgid, so every local row carrying that msgid is marked read.
     */
    public void markMessageReadByMsgId(int msgId){
    	if(db != null){
    		sql = "update msg set isread=2 where msgid="+msgId;
    		try {
				db.execSQL(sql);
			} catch (Exception e) {
				Log.v("TABLE_MSG GET", e.toString());
			}
    	}
    }
    /**
     * Like getMessagesByType with includeAll, for every type: read and unread rows, newest first.
     */
    public ArrayList getMessagesByTypeAll(int type){
    	ArrayList ret = new ArrayList();
    	if(db != null){
    		if(type != 3){
    			sql = "SELECT id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread FROM  msg where  msgtype = "+type+" order by msgtime desc;";
    		}else{
    			sql = "SELECT id,msgid,msgtime,msgtype,fromid,nickname,toid,tomsg,isread  FROM  msg where  msgtype = "+type+" or msgtype=4 order by msgtime desc;";
    		}
    		
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			while(cursor.moveToNext()){
    				MessageRecord eachMessage = new MessageRecord();
            		eachMessage.id = cursor.getInt(0);
            		eachMessage.msgId = cursor.getInt(1);
            		eachMessage.msgTime = cursor.getString(2);
            		eachMessage.msgType = cursor.getInt(3);
            		eachMessage.fromId = cursor.getInt(4);
            		eachMessage.nickname = cursor.getString(5);
            		eachMessage.toId = cursor.getInt(6);
            		eachMessage.toMsg = cursor.getString(7);
            		eachMessage.isRead = cursor.getInt(8);
    				ret.add(eachMessage);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }
    
    
    
    /**
     * Returns {unread rows of types above 2, unread type 1, unread type 2}.
     */
    public int[] countUnreadMessagesByType(){
    	int ret[] = new int[3];
    	if(db != null){
    		sql = "SELECT count(msgtype) FROM  msg where  msgtype > 2 and isread = '1';";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret[0] = cursor.getInt(0);
    			}
    			cursor.close();
    		}
    		sql = "SELECT count(msgtype) FROM  msg where  msgtype = 1 and isread = '1';";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret[1] = cursor.getInt(0);
    			}
    			cursor.close();
    		}
    		sql = "SELECT count(msgtype) FROM  msg where  msgtype = 2 and isread = '1';";
    		try{
    			cursor = db.rawQuery(sql,null);
    		}catch(Exception e){
    			Log.v("TABLE_MSG GET",e.toString());
    		}
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				ret[2] = cursor.getInt(0);
    			}
    			cursor.close();
    		}
    	}
    	return ret;
    }

}

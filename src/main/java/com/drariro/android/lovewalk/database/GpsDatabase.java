/*
 * Keeps run summaries, their GPS points and per-user upload flags in one SQLite file at a fixed
 * app-data path. The constructor opens that file and creates three tables, so it must run before
 * any other method uses db. A run row in gpsTable is keyed by id, and rows in gpsInfoTable and
 * gpsUploadTable refer to it through iid. The query methods hand back open Cursors that the caller
 * must close, while getUnuploadedIds reads and closes its own.
 */
package com.drariro.android.lovewalk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drariro.android.lovewalk.gps.RunRecord;
import com.drariro.android.lovewalk.gps.SegmentRecord;

import java.io.File;
import java.util.ArrayList;

public class GpsDatabase {
	public static String gpsTable = "tb_gps";
	public static String gpsInfoTable = "tb_gps_info";
	public static String gpsUploadTable = "tb_gps_upload";
	
	SQLiteDatabase db = null;
	private String sql;
	private Cursor cursor;
    public GpsDatabase(){
    	
    	// The parent directory is made first so the database file can be opened at this absolute
    	// path on a fresh install.
    	File f = new File("/data/data/com.drariro.android.lovewalk/databases");
    	if(!f.exists()){
    		f.mkdirs(); 
    	}
    	db = SQLiteDatabase.openOrCreateDatabase("/data/data/com.drariro.android.lovewalk/databases/data.db", null);

    	
    	// "if not exists" lets every new instance run these statements without touching rows
    	// already stored.
    	String sql = "create table if not exists " + gpsTable + "(id INTEGER PRIMARY KEY, username String, time datetime, steps int, calorie double, distance double, durance int, points int);";
		db.execSQL(sql);
		sql = "create table if not exists " + gpsInfoTable + "(id INTEGER PRIMARY KEY, iid int,latitude double ,longitude double, time datetime ,speed double, accuracy double);";
		db.execSQL(sql);
		sql = "create table if not exists " + gpsUploadTable + "(id INTEGER PRIMARY KEY, iid INTEGER,isupload INTEGER,user String);";
		db.execSQL(sql);
    }
    
	/**
	 * The run's own getId() is written as the primary key, so the returned last_insert_rowid
	 * equals it, e.g. 5 for a record whose id is 5. If the insert or the read throws, -1 is
	 * returned. owner passes through String.valueOf, so a null owner is stored as the text "null".
	 */
	public int insertRecord(RunRecord record) {		
	 	    sql = "insert into  " + gpsTable + " (username, time, steps, calorie, distance, durance, points,id) values (?,?,?,?,?,?,?,?)";
	 	    Object[] args = new Object[]{String.valueOf(record.owner), String.valueOf(record.startTime), record.steps, record.calories, record.distance, record.durationSeconds, record.pointCount, record.getId()};
		    int id = -1;
			try{
		    db.execSQL(sql, args);	
	
			// Selecting from the table repeats the same value once per row, so only the first row
			// is read.
			Cursor cursor = db.rawQuery("select last_insert_rowid() from " + gpsTable, null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
			if (cursor != null) {
				cursor.close();
			}
			
		}catch(Exception e){
		}
		return id;		
	}
	/**
	 * Returns every point of run id; if rawQuery throws, cursor is still null and null is
	 * returned.
	 */
	public Cursor queryInfo(int id) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + gpsInfoTable + " where iid = " + id;
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}
		return cursor;

	}
	/**
	 * Filters by both id and owner; String.valueOf turns a null user into "null", which matches
	 * rows written for a null owner.
	 */
	public Cursor queryRecord(int id,String user) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + gpsTable + " where  username = ? and id="+id;
			cursor = db.rawQuery(sql, new String[]{String.valueOf(user)});
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}
		return cursor;
	}
	
	/**
	 * Runs with zero points are left out, and rows come newest first by the time column.
	 */
	public Cursor queryRecords(String user) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + gpsTable + " where points != 0 and username = ? order by time desc";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(user)});
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cursor;
	}

	/**
	 * Nothing constrains the pair (iid, user), so repeated calls add more rows, and markUploaded
	 * later updates all of them together.
	 */
	public void insertUpload(int iid,int isupload,String user){
		try{
			sql = "insert into  " + gpsUploadTable + " (iid,isupload,user) values (?,?,?)";
			db.execSQL(sql, new Object[]{iid, isupload, String.valueOf(user)});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void updateRecord(int id, RunRecord record) {
		sql = "update " + gpsTable + " set steps=" + record.steps + ", calorie=" + record.calories + ",distance=" + record.distance + ",durance=" + record.durationSeconds + ",points=" + record.pointCount + " where id =" + id + ";";
		try {
			db.execSQL(sql);
		}catch(Exception e){
			
			Log.v("gg",e.toString());
		}
	}


	public void insertInfo(SegmentRecord info) {
		try {
			sql = "insert into  " + gpsInfoTable + " (iid,latitude,longitude,time,speed,accuracy) values (?,?,?,?,?,?)";
			db.execSQL(sql, new Object[]{info.getTrackId(), info.getLatitude(), info.getLongitude(), String.valueOf(info.getTime()), info.getSpeed(), info.getAccuracy()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns the iid of each row still flagged 0 for this user, as Integers, or an empty list
	 * when db is null.
	 */
	public ArrayList getUnuploadedIds(String user){
		ArrayList result = new ArrayList();
		if (db != null) {
			sql = "select iid from " + gpsUploadTable + " where isupload=0 and user=?";
			try {
				cursor = db.rawQuery(sql, new String[]{String.valueOf(user)});
			} catch (Exception e) {
			}
			if (cursor != null) {
				while(cursor.moveToNext()){				
					result.add(cursor.getInt(0));
				}
				cursor.close();
				return result;
			}
		}
		return result;
	}
	
	/**
	 * Unlike the other writers, this method lets a failure reach the caller.
	 */
	public void markUploaded(int iid,int isupload,String user){
		sql="update "+gpsUploadTable+" set isupload="+isupload+" where iid="+iid+" and user=?";
		db.execSQL(sql, new Object[]{String.valueOf(user)});
	}
}

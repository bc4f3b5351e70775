/*
 * Wraps a single HTTP endpoint that carries every server call for accounts, steps, rankings,
 * friends, groups, clubs, races and messages, selecting the operation by query parameters. Nearly
 * every public method builds a query that starts with the stored account and password plus a
 * numeric type selector, then passes it to HttpUtils.httpGet with apiUrl. Methods either hand the
 * raw response string back to the caller or pass it to a private parse method. Those parse methods
 * read a JSON object and copy accepted records into the instance's LoveWalkDatabase. Call release
 * when done: it closes and drops that shared store, after which the parse methods cannot keep
 * using it.
 */
package com.drariro.android.lovewalk.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

import java.net.UnknownHostException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoveWalkApi {
	
	/**
	 * Static and non-final, so every instance reads whatever value is current at call time, and
	 * uploadAvatar appends its own query after a "?".
	 */
	public static String apiUrl = "http://www.stepserver.example/enc/getdata.php";
	
	/**
	 * Put into the query of nearly every call together with password; it is also the owner key
	 * passed to most dataStore saves.
	 */
	String account;
	/**
	 * Only sendAuthCode, resendAuthCode and verifyMobileCode read this; it is set only by the
	 * single-argument constructor.
	 */
	String mobile;
	String password;
	/**
	 * Compared with "yes" by the world-rank and banner calls; left null by the two-argument
	 * constructor, in which case those calls send nothing.
	 */
	String loginState;
	/**
	 * One store per instance, shared by the parse methods and closed by release; parseRankData and
	 * saveTodayAsDataTime open their own instance instead.
	 */
	LoveWalkDatabase dataStore = new LoveWalkDatabase();
	private String logTag = "THREAD";
	
	
	/**
	 * Leaves mobile and loginState null, so the world-rank and banner methods return without a
	 * request.
	 */
	public LoveWalkApi(String account, String password) {
		this.account = account;
		this.password = password;
	}
	
	public LoveWalkApi(String account, String password, String loginState) {
		this.account = account;
		this.password = password;
		this.loginState = loginState;
	}
	
    /**
     * Leaves account and password null; string concatenation would then put the text "null" into
     * queries that use them.
     */
    public LoveWalkApi (String mobile) {
    	this.mobile = mobile;
    }
	/**
	 * 
	 * @param json 响应的json数据
	 * @return
	 */
	private String parseCode(String json){
		// Returns the "code" member as a string, or "-1" when the object has no such member; the
		// rename, dissolve, create and add-member group calls return this value as their result.
		String resCode = null;
		JSONObject jsonObject = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			resCode = jsonObject.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
			resCode = "-1";
		}
		return resCode;
    }
	
	/**
	 * 
	 * @param json 响应的json数据
	 */
	private void parseStepRecords(String json){
		// Reads "result" and "data"; only when result is "yes" is each inner array handed to
		// saveDayDetail, with account inserted as the second argument.
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);		
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				String resCode = jsonObject.getString("result");
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出并存储数据	
					for(int i=0;i<jsonData.length();i++){
						JSONArray jsonRecord = jsonData.getJSONArray(i);
						// Records with five or fewer elements are skipped, since indexes 0 to 4
						// are all read; extra elements beyond index 4 are ignored.
						if(jsonRecord.length()>4 && dataStore!=null){
							dataStore.saveDayDetail(jsonRecord.getString(0), account,jsonRecord.getString(1),
									   jsonRecord.getString(2), jsonRecord.getString(3), jsonRecord.getString(4));
						}						
					}				    
				}
				Log.d("HTTPSTEP","OK");
		} catch (JSONException e) {
				e.printStackTrace();
		}

	}
	
	/**
	 * Used by syncSteps; it stores only a step count per day from two-element records.
	 */
	private void parseMonthRecords(String json){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				String resCode = jsonObject.getString("result");
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出并存储数据
					// All saves of the loop go between beginBatch and endBatch, so the store sees
					// the whole month as one batch rather than one write per day.
					dataStore.beginBatch();
					for(int i=0;i<jsonData.length();i++){
						JSONArray jsonRecord = jsonData.getJSONArray(i);
						if(jsonRecord.length()>1 && dataStore!=null)	{									   	
						   // Element 1 is passed before account and element 0 after it, so the
						   // argument order differs from the order of the JSON record.
						   dataStore.saveDayStepOnly(jsonRecord.getString(1),account,jsonRecord.getString(0));
						}	   
						
						
					}
					dataStore.endBatch();
				}
				Log.d("HTTPSTEPMONTH","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}

	}
	

	/**
	 * Shared by fetchStepSummary and fetchStepHistory; a response may carry raw "data" pairs and
	 * "step" day records, and both are written when result is "yes".
	 */
	private void parseStepData(String body){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(body);
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike most parse methods here, an unparsable body ends the method before any member is
		// read.
		if(jsonObject==null) return;//若解析json对象失败，直接返回
		try {
				String respCode = jsonObject.getString("result");				
				if(respCode.equals("yes")){

					
					jsonData = jsonObject.getJSONArray("data");
					if(jsonData!=null){			
						
					    for(int i=0;i<jsonData.length();i++){
						      JSONArray jsonRecord = jsonData.getJSONArray(i);
						      // Only pairs of exactly two elements are used; a record of any other
						      // length is skipped without error.
						      if(jsonRecord.length()==2 && dataStore!=null){
						    	  // Deleting before saving keeps one raw row per key and account,
						    	  // so repeating the fetch replaces the earlier values instead of
						    	  // adding duplicates.
						    	  dataStore.deleteRawData(jsonRecord.getString(0),account);//先删除旧数据
						    	  // The last argument is the time of this save in epoch
						    	  // milliseconds, not a value from the server.
						    	  dataStore.saveRawData(account,jsonRecord.getString(0),jsonRecord.getString(1),Calendar.getInstance().getTimeInMillis());//再插入新数据
						
						      }
					    }
					}	
					
					
					// getJSONArray throws when "step" is missing; the catch below then ends the
					// method, but the "data" rows written above stay saved.
					JSONArray jsonStepRecord = jsonObject.getJSONArray("step");
					if(jsonStepRecord!=null) {
						      for(int i=0;i<jsonStepRecord.length();i++){
							      JSONArray jsonRecord = jsonStepRecord.getJSONArray(i);
							      // Requires exactly five elements, stricter than
							      // parseStepRecords, which accepts more than four.
							      if(jsonRecord.length()==5 && dataStore!=null){
							    	 dataStore.saveDayDetail(jsonRecord.getString(0), account,jsonRecord.getString(1),
								    		   jsonRecord.getString(2), jsonRecord.getString(3), jsonRecord.getString(4));
								
							      }
						      }
					}								
				}
				Log.d("HTTPSTEP_RAW7","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}		        		
	}	

	/**
	 * Handles the world-rank responses for all periods; only the first entry of "data" is read,
	 * and it carries its own "type" and rank array.
	 */
	private void parseRankData(String json){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);		
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				String resCode = jsonObject.getString("result");				
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出并存储数据
					// This local store shadows the dataStore field and is closed below, so the
					// write does not depend on the field and still works after release.
					LoveWalkDatabase dataStore = new LoveWalkDatabase();
					// The loop runs once; an empty "data" array makes getJSONObject(0) throw, and
					// the catch then skips the write.
					for(int i=0;i<1;i++){//只获取第一条
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						String type = jsonRecord.getString("type");
						// Clearing the rows for this type before saving makes each fetch replace
						// that ranking rather than append to it.
						dataStore.deleteAllRank(type);
						dataStore.saveAllRankJson(jsonRecord.getJSONArray("data"), type);
					}
					dataStore.close();
				    
					
				}
				Log.d("HTTPSTEP_RANK","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}
	}		

	/**
	 * Serves fetchFriendRank and the week, month, year and all-time variants; only the first entry
	 * is read, and it is used only when it holds exactly two members.
	 */
	private void parseFriendRank(String json){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);		
		try {
			        jsonObject = (JSONObject) jsonTokener.nextValue();
					String resCode = jsonObject.getString("result");				
					jsonData = jsonObject.getJSONArray("data");
					if(resCode.equals("yes")){//成功,解析出并存储数据
						for(int i=0;i<1;i++){//只获取第一条
							JSONObject jsonRecord = jsonData.getJSONObject(i);
							if(jsonRecord.length()==2){
							  String type = jsonRecord.getString("type");
							  // Delete then save, so the friend ranking of one type always holds
							  // only the latest list.
							  dataStore.deleteFriendRank(type);
						   	  JSONArray rankData = jsonRecord.getJSONArray("data");
						   	  dataStore.saveFriendRankJson(rankData, type);
							}
						}					    
						
					}
					Log.d("ParserFriendRank","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}
	     		
	}	
	
	
	/**
	 * Each entry of "data" becomes one saveFriendGroup call; nothing is deleted first, so any
	 * earlier groups remain in the store.
	 */
	private void parseFriendsList(String json){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
				String resCode = jsonObject.getString("result");				
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出并存储数据					
					//仅保存在本地
					for(int i=0;i<jsonData.length();i++){
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						dataStore.saveFriendGroup(account, jsonRecord.getString("name"), jsonRecord.getString("gid"));
					}
					   
					
				}
				Log.d("HTTPSTEP_FRANK","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}
	     		
	}	
	
	
	/**
	 * Builds maps with keys "name" and "gid"; the list always starts with the fixed entry whose
	 * gid is "0", even when parsing fails.
	 */
	private List parseFriendMaps(String json){
		List friendList = new ArrayList();
		Map map = new HashMap();
		map.put("name", "我的好友");
		map.put("gid", "0");
		friendList.add(map);		
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
				String resCode = jsonObject.getString("result");				
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出数据
					for(int i=0;i<jsonData.length();i++){
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						Map map1 = new HashMap();
						map1.put("name", jsonRecord.getString("name"));
						// gid is read as an int and turned back into a string, so a non-numeric
						// gid throws and the loop stops with only the entries added so far.
						map1.put("gid", String.valueOf(jsonRecord.getInt("gid")));
						friendList.add(map1);
					}
				}
				Log.d("HTTPSTEP_FRANK","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}
	     
		return friendList;
	}	

	
	
	/**
	 * Returns on a body that is not JSON; otherwise stores the clubs only when result is "yes" and
	 * code is 9.
	 */
	private void parseAllClubs(String json){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
        try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e1) {
			Log.v("fd", e1.toString());
			e1.printStackTrace();
			return ;
		}
		try {
				String resCode = jsonObject.getString("result");
				int clubcode = jsonObject.getInt("code");
				if(resCode.equals("yes") && clubcode==9){//成功,解析出并存储数据
					jsonData = jsonObject.getJSONArray("data");	
					// All clubs are cleared before saving, so the stored list matches exactly the
					// last successful response.
					dataStore.clearClubAll();
					for(int i=0;i<jsonData.length();i++){
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						dataStore.saveClubAll(jsonRecord.getString("name"), 
											  jsonRecord.getString("admin_uid"), 
											  jsonRecord.getString("logo"), 
											  jsonRecord.getString("intro"), 
											  jsonRecord.getString("id"));
					}
				}
				Log.d("ParserAllClub","OK");
		} catch (JSONException e) {	
			e.printStackTrace();
		}
	}

	

	
	/**
	 * Returns strings of the form rank|name|step|uid; the list is empty when result is not "yes"
	 * or parsing fails.
	 */
	private ArrayList parseRankList(String json,int from,Context ctx){
		
		ArrayList rankList = new ArrayList();
		
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				String resCode = jsonObject.getString("result");
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出
					for(int i=0;i<jsonData.length();i++){
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						// Ranks count on from the offset: with from = 20, the first entry (i = 0)
						// gets rank 21 and the second 22.
						String rankStr = (from+1+i)+"|"+jsonRecord.getString("name")+"|"+jsonRecord.getString("step")+"|"+jsonRecord.getString("uid");
						rankList.add(rankStr);
					}
					return rankList;
				}			    
				
		} catch (JSONException e) {	
				e.printStackTrace();
		}	
		return rankList;
	}	



	/**
	 * Only the first entry of "data" is read, and it is used only when it holds exactly four
	 * members.
	 */
	private void parseRawStepRecord(String json,int time,int type){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				String resCode = jsonObject.getString("result");
				jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出并存储数据
					
					for(int i=0;i<1;i++){
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						if(jsonRecord.length()==4){
							
						   // The fifth argument is the from value of the calling fetchMy*Rank
						   // method, and the last is the "type" member of the record.
						   dataStore.saveMyRank(account, jsonRecord.getInt("pos"), jsonRecord.getInt("step"), jsonRecord.getString("time"),time,jsonRecord.getInt("type"));
						}							
					  
					}
					
				    	
				}				    
				Log.d("HTTPSTEP_RAW","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}	
		
	}
	
	/**
	 * Used by fetchClubRanking; only when result is "yes" and code is 9 does it replace the
	 * departments, unions and rank of the account's club.
	 */
	private void parseFriendRanking(String json,Context ctx){
		JSONObject jsonObject = null;
		JSONTokener jsonTokener = new JSONTokener(json);
        try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e1) {
			Log.v("fd", e1.toString());
			e1.printStackTrace();
			return ;
		}

		try {
				String resCode = jsonObject.getString("result");	
				int clubcode = jsonObject.getInt("code");
				if(resCode.equals("yes") && clubcode==9) {//成功,解析出并存储数据	
					// The club id comes from the local store, not the response; the value "-1"
					// skips all writes.
					String clubid = dataStore.findClubId(account);
					if(!clubid.equals("-1")){
						JSONArray ulist = jsonObject.getJSONArray("list");
						dataStore.clearClubDepartment();
						for(int i=0;i<ulist.length();i++){
							JSONObject jsonRecord = ulist.getJSONObject(i);
							String dname = jsonRecord.getString("dname");
							// An empty name with id "0" is shown as a localized label from the
							// resources, which is why a Context is needed.
							if(dname.equals("") && jsonRecord.getString("did").equals("0")){
								dname = ctx.getString(R.string.club_no_department);
							}
							
							dataStore.saveClubDepartment(account, dname,jsonRecord.getString("did"),jsonRecord.getString("count"),clubid);
						}	
						
						// Departments are already saved when this runs; a missing "ulist" throws
						// into the catch, leaving the unions and the rank unchanged.
						JSONArray ulist_2 = jsonObject.getJSONArray("ulist");
						dataStore.clearClubUnion();
						for(int i=0;i < ulist_2.length(); i++) {
							JSONObject jsonRecord = ulist_2.getJSONObject(i);
							String unname = jsonRecord.getString("uname");
							if (unname.equals("") && jsonRecord.getString("unid").equals("0")) {
								unname = ctx.getString(R.string.club_no_union);
							}
							
							dataStore.saveClubUnion(account, unname, jsonRecord.getString("unid"), 
									jsonRecord.getString("count"), clubid);
						}
						JSONObject jsonRecord = jsonObject.getJSONObject("data");
						// The rank is written only when the "data" object has exactly two members,
						// expected to be "type" and "data".
						if(jsonRecord.length()==2){
						  String type = jsonRecord.getString("type");
						  dataStore.deleteClubRank(type,clubid);
					   	  JSONArray rankData = jsonRecord.getJSONArray("data");
					   	  dataStore.saveClubRankJson(rankData, type,clubid);
						}					    
			
					}
				}
				Log.d("ParserFriendRank","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}	
	     		
	}	
	
	/**
	 * Handles loadGroupRank; on a body that is not JSON it returns without writing, else it
	 * replaces the rank of the first entry.
	 */
	private void parseFriendRankByType(String json,String gid){
		JSONObject jsonObject = null;
		JSONArray jsonData = null;
		JSONTokener jsonTokener = new JSONTokener(json);
        
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
	    } catch (JSONException e) {
	    	Log.v("fd", e.toString());
			e.printStackTrace();
			return;
	
		}
	
		try {
		        String resCode = jsonObject.getString("result");				
		        jsonData = jsonObject.getJSONArray("data");
				if(resCode.equals("yes")){//成功,解析出并存储数据
					for(int i=0;i<1;i++){//只获取第一条
						JSONObject jsonRecord = jsonData.getJSONObject(i);
						if(jsonRecord.length()==2){
						  String type = jsonRecord.getString("type");
						  // The delete is limited to this gid, but saveGroupRankJson is given only
						  // the rank array and type.
						  dataStore.deleteGroupRank(type,gid);
					   	  JSONArray rankData = jsonRecord.getJSONArray("data");
					   	  dataStore.saveGroupRankJson(rankData, type);
						}
					}					    
					
				}
				Log.d("ParserFriendRank","OK");
		} catch (JSONException e) {	
				e.printStackTrace();
		}
	     		
	 }	
	
	/**
	 * Returns five strings: result code, uid, nickname, mobile and device type; when the code is
	 * not "9" the last four keep their defaults ("", "", "", "1").
	 */
	private String[] parseLoginInfo(String json){
		String respCode = "";	
		String respUid = "";
		String respName = "";
		String respMobile = "";
		int respDeviceType = 1;
		JSONObject jsonObject = null;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				// The login result lives under "data" here, where the other parsers read "result"
				// or "code".
				respCode = jsonObject.getString("data");
				if(respCode.equals("9")){//成功		
					
					respUid = jsonObject.getString("uid");
					respName = jsonObject.getString("nickname");
					respMobile = jsonObject.getString("mobile");//返回手机号码
					respDeviceType =jsonObject.getInt("devicetype");
				    // The device type is stored before the rest is read, so it is kept even if a
				    // later member is missing.
				    dataStore.updateDeviceType(account, respDeviceType);
					
					int dcode = jsonObject.getInt("dcode");
					// dcode 2 stores the bound device id; any other value removes the stored
					// device of the account.
					if(dcode==2){
						String did = jsonObject.getString("did");
						dataStore.saveMyDevice(account, did);
					}else{
						dataStore.deleteMyDevice(account);
					}
                    
					int infocount = jsonObject.getInt("count");
					// With exactly seven info items, the birthday is rebuilt from year, month and
					// day and the other four items are copied through.
					if(infocount==7){//返回了7项基本信息
						JSONArray infoArray = jsonObject.getJSONArray("info");
						if(infoArray!=null){
							String[] basicInfo = new String[5];
							String year = infoArray.getString(0);
							String month = infoArray.getString(1);
							String day = infoArray.getString(2);
							basicInfo[0] = year+"-"+month+"-"+day;
							basicInfo[1] = infoArray.getString(3);
							basicInfo[2] = infoArray.getString(4);
							basicInfo[3] = infoArray.getString(5);
							basicInfo[4] = infoArray.getString(6);
							// A birthday of 0-0-0 becomes the first of January 24 years before the
							// current calendar year, giving a string like year-1-1 with no zero
							// padding.
							if(year.equals("0") && month.equals("0") && day.equals("0")){
								int defaultYear = Calendar.getInstance().get(Calendar.YEAR) - 24;
								basicInfo[0] = String.valueOf(defaultYear)+"-"+1+"-"+1;
							}
							// Each remaining item that is "0" gets a fixed fallback: slot 1 and
							// slot 4 become "1", slot 2 "170", slot 3 "60".
							if(basicInfo[1].equals("0")) basicInfo[1] = "1";
							if(basicInfo[2].equals("0")) basicInfo[2] = "170";
							if(basicInfo[3].equals("0")) basicInfo[3] = "60";
							if(basicInfo[4].equals("0")) basicInfo[4] = "1";
							dataStore.saveUserBasicInfo(basicInfo, account);
						}
					} else{
						// Without seven items, fixed defaults are written through
						// replaceUserBasic, with the date placed last instead of first as in the
						// branch above.
						int defaultYear = Calendar.getInstance().get(Calendar.YEAR) - 24;
						String[] basicInfo1 = new String[5];
						basicInfo1[0] = "170";
						basicInfo1[1] = "60";
						basicInfo1[2] = "1";
						basicInfo1[3] = "1";
						basicInfo1[4] = String.valueOf(defaultYear)+"-"+1+"-"+1;
						dataStore.replaceUserBasic(account,"",basicInfo1);
					}
				    
				}	
				
		} catch (JSONException e) {
				e.printStackTrace();
				// A JSON failure replaces the code with "-3", but any uid, nickname or mobile
				// already read stays in the returned array.
				respCode = "-3";
		}                 
		return new String[]{respCode,respUid,respName,respMobile,String.valueOf(respDeviceType)};
	}	
	
	

	
	/**
	 * Returns the "data" code and, only when it is "9", the uid; any missing member turns the code
	 * into "-4".
	 */
	private String[] parseUid(String json){
		String respCode = "";	
		String respUid = "";
		JSONObject jsonObject = null;
		JSONTokener jsonTokener = new JSONTokener(json);		
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
				respCode = jsonObject.getString("data");
				if(respCode.equals("9")){//成功						
					respUid = jsonObject.getString("uid");				
				}
		} catch (JSONException e) {	
				e.printStackTrace();
				respCode = "-4";
		}	
		return new String[]{respCode,respUid};	
    }
	

	/**
	 * Returns "-4" when the object lacks "code"; createEvent returns this value.
	 */
	private String parseResultCode(String json){
		JSONObject jsonObject = null;
		JSONTokener jsonTokener = new JSONTokener(json);		
		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String respCode = "-4";
		try {
				respCode = jsonObject.getString("code");
		} catch (JSONException e) {	
				e.printStackTrace();
		}	
		return respCode;	
    }
	

	/*---------函数调用接口----------*/	

	

	
    public void saveTodayAsDataTime (int curSteps) {
    	// Saves today's date as yyyy-MM-dd with the given step count through a new store instance,
    	// not through dataStore.
    	Calendar calendar = Calendar.getInstance();
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String today = sdf.format(calendar.getTime());
    	LoveWalkDatabase database = new LoveWalkDatabase();
    	database.saveDataTime(today, curSteps);//保存当前的日期以及运动数据
    }
    
	/**
	 * 调用地图数据
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public void fetchStepRecords(String beginTime, String endTime){
	    // Uses type 1 with begin and end passed as given, so callers must supply them already in
	    // the form the server reads.
	    String url = "user="+account+"&pwd="+password+"&type=1&begin="+beginTime+"&end="+endTime;
		String response = HttpUtils.httpGet(apiUrl,url);
		if(response!=null){
		     parseStepRecords(response);		
		} 
	}	
	
	/**
	 * 注册用户
	 * @param nickname
	 * @return 结果码和uid
	 */
	
	public String[] registerUser(String nickname){
	    // URL_SAFE Base64 uses '-' and '_' instead of '+' and '/', and NO_WRAP leaves out line
	    // breaks, so the nickname can sit in the query without further escaping; '=' padding is
	    // kept.
	    byte[] enBytes = Base64.encodeToString(nickname.getBytes(), Base64.URL_SAFE|Base64.NO_WRAP) .getBytes();
	    nickname = new String(enBytes);
		String url = "user="+account+"&pwd="+password+"&reg="+"1"+"&from=1&nickname="+nickname;
		String response = HttpUtils.httpGet(apiUrl,url);

		// With no response, the result matches the failure shape of parseUid: code "-4" and an
		// empty uid.
		if(response != null){
			return parseUid(response);
		} else {
			return new String[]{"-4",""};
		} 

	}	
	
	
	/**
	 * 校验手机验证码
	 * @return
	 */
	
	public int verifyMobileCode(String code){
		// Returns 9 when result is "yes", otherwise the server's numeric "data"; 1 means no
		// response or a body without the expected members.
		String url = "checkauth="+"1"+"&"+"mobile="+mobile+"&code="+code;
		String response = HttpUtils.httpGet(apiUrl,url);

		if(response != null){
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);		
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
					String result = jsonObject.getString("result");
					if(result.equals("yes"))	
					   return 9;//成功
					else {
				       return jsonObject.getInt("data");//返回code
					}
			} catch (JSONException e) {	
					e.printStackTrace();
			}
		
		} 
	    return 1;
	}
	
	
	/**
	 * 修改某个指定的栏位的值
	 * @param field 栏位的名字
	 * @param value
	 * @return
	 */
	
	public int updateProfileField(String field, String value) {
			    // Sends type 18 with the field name and value appended as they are, so both must
			    // already be valid inside a query; returns 9 on "yes", otherwise -1.
			    String url = "user="+account+"&pwd="+password+"&type="+"18&"+"name="+field+"&value="+value;
			    String response = HttpUtils.httpGet(apiUrl,url);
			    if (response != null) {
					JSONObject jsonObject = null;
					JSONTokener jsonTokener = new JSONTokener(response);		
					try {
						jsonObject = (JSONObject) jsonTokener.nextValue();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
							String respCode = jsonObject.getString("result");
							if(respCode.equals("yes"))			
							   return 9;//成功
							Log.d("HTTPSTEP","OK");
					} catch (JSONException e) {	
							e.printStackTrace();
					}
				
			    }
			    return -1;
				
	}
	
	
	
	
	/**
	 * 上传个人的设备类型
	 * @param deviceType 设备类型
	 * @return 
	 */
	
	public int uploadDeviceType(String deviceType) {
	    // Type 241 with the device type as given; returns 9 when result is "yes" and -1 in every
	    // other case.
	    String url = "user="+account+"&pwd="+password+"&type="+"241&devicetype="+deviceType;
	    String response = HttpUtils.httpGet(apiUrl,url);
	    if (response != null) {
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);		
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
					String respCode = jsonObject.getString("result");
					if(respCode.equals("yes"))			
					   return 9;//成功
					Log.d("HTTPSTEP","OK");
			} catch (JSONException e) {	
					e.printStackTrace();
			}
		
	    }
	    return -1;
		
	}
	
	
	/**
	 * 保存个人的信息，用于上传个人的信息到服务器
	 * @param height 身高
	 * @param weight 体重
	 * @param mode 模式
	 * @param sex 性别
	 * @param age 年龄
	 * @param devicetype 设备类型
	 * @return 
	 */
	
	public int uploadProfile(String height, String weight, String mode, String sex, String age,String devicetype) {
	    // All six values are appended as given under type 24; the return follows the same 9 or -1
	    // rule as updateProfileField.
	    String url = "user="+account+"&pwd="+password+"&type="+"24"+"&height="+height+"&weight="+weight+"&mode="+mode+"&sex="+sex+"&age="+age+"&devicetype="+devicetype;
	    String response = HttpUtils.httpGet(apiUrl,url);
	    if (response != null) {
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);		
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
					String respCode = jsonObject.getString("result");
					if(respCode.equals("yes"))
						return 9;//成功
			        Log.d("HTTPSTEP","OK");
			} catch (JSONException e) {	
					e.printStackTrace();
			}
		
	    }
	    return -1;
		
	}
	
	/**
	 * 创建活动
	 * @param title String 活动标题
	 * @param content String 活动介绍
	 * @param start_date String 开始时间
	 * @param end_date String 结束时间
	 * @param invite_user_ids String 邀请的用户id 以逗号做分割标记
	 * @param ispublic int 是否公开
	 * @return
	 */
	public  String  createEvent(
			String title,
			String content,
			String start_date,
			String end_date,
			ArrayList invite_user_ids,
			int ispublic
			){
		// Builds the event query in steps: title and content are Base64-encoded, the invited ids
		// are joined with commas, and the dates and ispublic are appended as given.
		String url = "user="+account+"&pwd="+password+"&type=59";

	    StringBuilder user_ids = new StringBuilder();
	   
	    // Joins without a trailing comma: ids "3" and "7" give "3,7", and an empty list gives "",
	    // so invite_user_ids is still sent but empty.
	    for(int i=0;i<invite_user_ids.size();i++){
	    	if(i==invite_user_ids.size()-1){
	    		// Each element is cast to String, so a list holding any other type throws
	    		// ClassCastException here.
	    		user_ids.append((String)invite_user_ids.get(i));
	    	}else{
	    		user_ids.append((String)invite_user_ids.get(i)+",");
	    	}
	    }
	    String ids_user = user_ids.toString();
	    
	    byte[] enBytes_title = Base64.encodeToString(title.getBytes(), Base64.URL_SAFE|Base64.NO_WRAP) .getBytes();
	    String endn_title = new String(enBytes_title);
	    
	    byte[] enByter_content = Base64.encodeToString(content.getBytes(), Base64.URL_SAFE|Base64.NO_WRAP) .getBytes();
	    String endn_content = new String(enByter_content);

	    url = url+"&title="+endn_title;
	    url = url+"&content="+endn_content;

	    url = url+"&start_date="+start_date;
	    url = url+"&end_date="+end_date;
	    url = url+"&invite_user_ids="+ids_user;
	    url = url+"&ispublic="+ispublic;
	    
	    String response = HttpUtils.httpGet(apiUrl,url);

		if(response != null){
			return parseResultCode(response);
		} 
		// "-4" stands for no response, the same value parseResultCode gives when "code" is
		// missing.
		return "-4";
	
	}

	
	/**
	 * The offset goes to the server's sindex parameter and the page size to its from parameter; a
	 * null return means no response, an empty list a failed parse.
	 */
	public ArrayList fetchRankList(int type,int from,int size, Context ctx){
	    String url = "user="+account+"&pwd="+password+"&type=10&sindex="+from+"&from="+size+"&itemid="+type;
		String response = HttpUtils.httpGet(apiUrl,url);
		if(response != null){
			return parseRankList(response,from,ctx);
		} 
		return null;

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Closes the shared store once and nulls it, so a second call does nothing.
	 */
	public void release() {
		if (dataStore!=null){
			dataStore.close();
			dataStore = null;
		} 

	}
	
	
	public void fetchMyDayRank(int from,int type){
		// Type 6 with the offset only; the result is saved through parseRawStepRecord rather than
		// returned.
		String url = "user="+account+"&pwd="+password+"&type=6&from="+from;
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseRawStepRecord(respStr,from,4-type);
		}
	}
	
	public void fetchMyWeekRank(int from,int type) throws UnknownHostException {
		// Same as fetchMyDayRank but with type 600; the month, year and total variants below use
		// 601, 602 and 603.
		String url = "user="+account+"&pwd="+password+"&type=600&from="+from;
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseRawStepRecord(respStr,from,4-type);
		}		
	}
	
	public void fetchMyMonthRank(int from,int type) throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=601&from="+from;
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseRawStepRecord(respStr,from,4-type);
		}	
	}
	
	public void fetchMyYearRank(int from,int type) throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=602&from="+from;
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseRawStepRecord(respStr,from,4-type);
		}	
	}	
	

	public void fetchMyTotalRank(int from,int type) throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=603&from="+from;
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseRawStepRecord(respStr,from,4-type);
		}	
	}
	
	/**
	 * The clubid argument goes into the query, while parseFriendRanking reads the club id used for
	 * storage from the local store.
	 */
	public void fetchClubRanking(String clubid,Context ctx) throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=120&clubid="+clubid;
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseFriendRanking(respStr,ctx);
		}	
	}
	
	/**
	 * Returns null unless result is "yes"; then element 0 is the numeric code as a string and
	 * element 1 the "data" member.
	 */
	public String[] joinClub(String oriadminid,String clubid,String clubname) {
		String[] result = null;
		// The single-argument URLEncoder.encode uses the platform default charset.
		clubname = URLEncoder.encode(clubname);
		String url = "user="+account+"&pwd="+password+"&type=145&adminuid="+oriadminid+"&clubid="+clubid +"&clubname="+clubname;
		// A null response or a non-object body throws inside this try and ends in the catch,
		// leaving result null.
		try{
			String response = HttpUtils.httpGet(apiUrl, url);
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);
			jsonObject = (JSONObject) jsonTokener.nextValue();
			String respcode = jsonObject.getString("result");
			if ( "yes".equals(respcode) ) {
				int code   = jsonObject.getInt("code");
				result = new String[2];
				result[0] = String.valueOf(code);
				result[1] = jsonObject.getString("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the "url" and "tomsg" members when result is "yes", otherwise null.
	 */
	public String[] fetchReward() {
				String[] links = null;
				String query = "user="+account+"&pwd="+password+"&type=140";
				try{
					String response = HttpUtils.httpGet(apiUrl, query);
					if(response!=null){
						JSONObject jsonObject = null;
						JSONTokener jsonTokener = new JSONTokener(response);
						jsonObject = (JSONObject) jsonTokener.nextValue();
						String respcode = jsonObject.getString("result");
						if ( "yes".equals(respcode) ) {
							links = new String[2];
							links[0] = jsonObject.getString("url");
							links[1] = jsonObject.getString("tomsg");
							return links;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return links;
	}
	
	
	/**
	 * Returns the server code on "yes"; 0 is returned for no response and for any failure.
	 */
	public int clearReward() {
		 	int data = 0;
			String query = "user="+account+"&pwd="+password+"&type=141";
			try{
				String response = HttpUtils.httpGet(apiUrl, query);
				if(response!=null){
					JSONObject jsonObject = null;
					JSONTokener jsonTokener = new JSONTokener(response);
					jsonObject = (JSONObject) jsonTokener.nextValue();
					String respcode = jsonObject.getString("result");
					if ( "yes".equals(respcode) ) {
						int code   = jsonObject.getInt("code");
						data = code;
						return data;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
	}
	
	/**
	 * Same pattern as clearReward, sent as type 142 with racetype 1.
	 */
	public int joinOfficialRace() {
			 	int data = 0;
				String query = "user="+account+"&pwd="+password+"&type=142&racetype=1";
				try{
					String response = HttpUtils.httpGet(apiUrl, query);
					if(response!=null){
						JSONObject jsonObject = null;
						JSONTokener jsonTokener = new JSONTokener(response);
						jsonObject = (JSONObject) jsonTokener.nextValue();
						String respcode = jsonObject.getString("result");
						if ( "yes".equals(respcode) ) {
							int code   = jsonObject.getInt("code");
							data = code;
							return data;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
	}
	
	/**
	 * Returns the raw body, or null when httpGet returns null or throws; parsing is left to the
	 * caller.
	 */
	public String fetchOfficialRaceInfo() {
		String response = null;
		String query = "user="+account+"&pwd="+password+"&type=146";
		try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 发送附带参数的请求
	 * @param params 追加的请求参数
	 * @return 服务器返回的数字，无法解析时为0
	 */
	public int uploadDay(String params) {
		// The params string is appended after "type=14&" as given, so it must already be a
		// well-formed query fragment.
		int code = 0;
		String url = "user="+account+"&pwd="+password+"&type=14&"+params;
		String response;
		try {
			response = HttpUtils.httpGet(apiUrl, url);
			if(response == null){
				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return code;
		}
		try {
			// The whole body must be an integer: "3" gives 3, while "3\n" or any JSON text leaves
			// the code at 0.
			code = Integer.parseInt(response);
		} catch (Exception e) {
			// 返回内容不是数字时保持0
		}
		return code;
	}
	
	
	/**
	 * Returns 9 when result is "yes", else the server's "code"; -1 covers no response and a body
	 * missing those members.
	 */
	public int  bindDevice(String device,String devicePwd){

		String url = "user="+account+"&pwd="+password+"&type=100&";
		url += "did="+device;
		url += "&";
		url += "dpwd="+devicePwd;		
		String response = HttpUtils.httpGet(apiUrl, url);
		if(response != null){
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);			
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
					String result = jsonObject.getString("result");
					if(result.equals("yes"))
						return 9;
					else
					    return jsonObject.getInt("code");
			} catch (JSONException e) {
					e.printStackTrace();
			}
		}
		return -1;	
	}
	
	public void fetchRankData(){
		// Type 3 with the account; the response is stored through parseRankData rather than
		// returned.
		String url = "user="+account+"&pwd="+password+"&type=3";
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseRankData(respStr);
		}	
	}

	public void fetchFriendRank(){
		String url = "user="+account+"&pwd="+password+"&type=4";
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseFriendRank(respStr);
		}	
	}	
	
	public void fetchWorldRankAll() throws UnknownHostException {

		// With loginState null nothing is sent; "yes" sends the account query, any other value the
		// anonymous query.
		if(loginState != null) {
			String url = "";
			if(loginState.equals("yes")) {
				url = "user="+account+"&pwd="+password+"&type=303";
			} else {
				// The anonymous query is the same for all four world-rank periods, so the server
				// alone decides which ranking it returns.
				url = "noLoginWrd=1";
			}
			String respStr = HttpUtils.httpGet(apiUrl, url);
			if(respStr != null) {
				parseRankData(respStr);
			}
		}
	}
	
	public void fetchWorldRankWeek() throws UnknownHostException {
		if(loginState != null) {
			String url = "";
			if(loginState.equals("yes")) {
				url = "user="+account+"&pwd="+password+"&type=300";
			} else {
				url = "noLoginWrd=1";
			}
			String respStr = HttpUtils.httpGet(apiUrl, url);
			if(respStr != null) {
				parseRankData(respStr);
			}
		}
	}
	
	public void fetchWorldRankYear() throws UnknownHostException {
		if(loginState != null) {
			String url = "";
			if(loginState.equals("yes")) {
				url = "user="+account+"&pwd="+password+"&type=302";
			} else {
				url = "noLoginWrd=1";
			}
			String respStr = HttpUtils.httpGet(apiUrl, url);
			if(respStr != null) {
				parseRankData(respStr);
			}
		}
	}
	
	public void fetchWorldRankMonth() throws UnknownHostException {
		if(loginState != null) {
			String url = "";
			if(loginState.equals("yes")) {
				url = "user="+account+"&pwd="+password+"&type=301";
			} else {
				url = "noLoginWrd=1";
			}
			String respStr = HttpUtils.httpGet(apiUrl, url);
			if(respStr != null) {
				parseRankData(respStr);
			}
		}
	}
	
	/**
	 * Friend rankings use types 400 to 403 for week, month, year and all time; all go through
	 * parseFriendRank.
	 */
	public void fetchFriendRankWeek() throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=400";
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseFriendRank(respStr);
		}	
	}	
	
	
	public void fetchFriendRankMonth() throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=401";
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseFriendRank(respStr);
		}	
	}
	
	
	public void fetchFriendRankYear() throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=402";
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseFriendRank(respStr);
		}	
	}	
		
	public void fetchFriendRankAll() throws UnknownHostException {
		String url = "user="+account+"&pwd="+password+"&type=403";
		String respStr = HttpUtils.httpGet(apiUrl,url);
		if(respStr!=null){
			parseFriendRank(respStr);
		}		
	}		
	
	
	/**
	 * Sends the bitmap to apiUrl with the query after "?", and returns the server code on "yes" or
	 * -1 otherwise.
	 */
	public int uploadAvatar(Bitmap bmp){
		int respCode = -1;
		String url = "user="+account+"&pwd="+password+"&type=111";
		
		try{
		
		// Any exception from the upload is caught by the outer catch and gives -1.
		String result = HttpUtils.uploadImage(apiUrl+"?"+url, bmp);
		
		
		if(result != null){
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(result);
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch(Exception e){
				e.printStackTrace();
			}

			try {
				
					String resultCode = jsonObject.getString("result");
					if(resultCode.equals("yes"))			
					   return jsonObject.getInt("code");//成功
					
			} catch (JSONException e) {
					e.printStackTrace();
					return -1;
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return respCode;
	}
	
	/**
	 * Returns 1 when httpGet gives any non-null body, 0 otherwise; the body itself is not read.
	 */
	public int pingServer() {
		String url = "user="+account+"&pwd="+password+"&type=132";
		int result;
		try {
			result = HttpUtils.httpGet(apiUrl, url) != null ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}
	

	/**
	 * 修改密码
	 * @param oldPassword 原来的密码
	 * @param newPassword 新的密码
	 * @return -4:请求或解析失败，其它代表服务器的返回值
	 */
	
	
	public int changePassword(String oldPassword, String newPassword) {
        // The current password is sent twice, as pwd for the account and as password for the
        // change.
        String url = "user="+account+"&pwd="+password+"&type=131&password="+oldPassword+"&newpasswd1="+newPassword;
        String response = HttpUtils.httpGet(apiUrl,url);
        if (response != null) {
	    		JSONObject jsonObject = null;
	    		JSONTokener jsonTokener = new JSONTokener(response);		
	    		try {
	    			jsonObject = (JSONObject) jsonTokener.nextValue();
	    		} catch (JSONException e1) {
	    			Log.v("fd", e1.toString());
	    			e1.printStackTrace();
	    		}
	    		try {
	    				String result = jsonObject.getString("result");
	    				// Only a "yes" result returns the server code; every other path ends at
	    				// -4.
	    				if(result.equals("yes"))			
	    				   return jsonObject.getInt("code");//成功
	    				
	    		}catch (JSONException e) {
	    				e.printStackTrace();
	    		}
	    }
	    
	    return -4;
	}
	
	
	/**
	 * Returns the raw friend list body of type 20, or null on failure.
	 */
	public String fetchFriends() {
    	String response = null;
        String query = "user="+account+"&pwd="+password+"&type=20";
    	try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Uses the same type 27 query as fetchFriendGroups but stores the groups instead of returning
	 * them.
	 */
	public void	loadFriendGroups() throws UnknownHostException {
		String query 		= "user="+account+"&pwd="+password+"&type=27";
		String respStr = HttpUtils.httpGet(apiUrl,query);
		if(respStr!=null)
			   parseFriendsList(respStr);
	}
	
	/**
	 * No null check before parsing: any exception, including one from a null body, is caught and
	 * logged here.
	 */
	public void	fetchAllClubs() throws UnknownHostException {
		String query 		= "user="+account+"&pwd="+password+"&type=144";
		try {
			String respStr = HttpUtils.httpGet(apiUrl,query);
			parseAllClubs(respStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * code 9 saves the club from the "myclub" array; code 1 saves a placeholder with club id "-1",
	 * the value parseFriendRanking treats as no club.
	 */
	public void loadMyClub() throws UnknownHostException {
		String query 		= "user="+account+"&pwd="+password+"&type=121";
		String respStr = HttpUtils.httpGet(apiUrl,query);
		
		if(respStr!=null){
			JSONObject jsonObject = null;
			JSONArray jsonData = null;
			JSONTokener jsonTokener = new JSONTokener(respStr);
	        try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (JSONException e1) {
				Log.v("fd", e1.toString());
				e1.printStackTrace();
			}


	        try {
				String resCode = jsonObject.getString("result");
				int clubcode = jsonObject.getInt("code");
				if(resCode.equals("yes") ){
					if(clubcode==9) {//成功,解析出并存储数据					
						jsonData = jsonObject.getJSONArray("myclub");
						// Array order differs from argument order: element 1, then element 0, then
						// elements 2 and 3 are passed after account.
						dataStore.saveClubMy(account, jsonData.getString(1), jsonData.getString(0), jsonData.getString(2), jsonData.getString(3));
					}
					else if(clubcode==1){
						dataStore.saveClubMy(account, "", "-1", "0", "0"); 
					}
				}
				Log.d("ParserFriendRank","OK");
			} catch (JSONException e) {	
					e.printStackTrace();
			}
		}
	}
		
	/**
	 * Returns 0 when a body was received and passed to parseMonthRecords, 1 when the request threw
	 * or gave null; parse failures still return 0.
	 */
	public int syncSteps(String timestamp){
		String query 		= "user="+account+"&pwd="+password+"&type=82&ftime="+timestamp;
		String respStr = null;
		try{
		// Timestamps logged before and after the request and the parse let the time spent in each
		// step be read from the log.
		Log.v(logTag, "1:" + Calendar.getInstance().getTime().toLocaleString());
		respStr = HttpUtils.httpGet(apiUrl,query);
		Log.v(logTag, "2:" + Calendar.getInstance().getTime().toLocaleString());
		}catch(Exception e){
			e.printStackTrace();
			Log.v(logTag, e.getMessage());
			return 1;
		}
		if(respStr!=null){
			Log.v(logTag, "3:" +Calendar.getInstance().getTime().toLocaleString());
			parseMonthRecords(respStr);
			Log.v(logTag, "4:" +Calendar.getInstance().getTime().toLocaleString());
		} else{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Type 200 over the date range; returns 0 or 1 by the same rule as syncSteps.
	 */
	public int fetchStepSummary(String fromDate,String toDate){
		String query 		= "user="+account+"&pwd="+password+"&type=200"+"&begin="+fromDate+"&end="+toDate;
		String respStr = null;
		try{
		respStr = HttpUtils.httpGet(apiUrl,query);
		}catch(Exception e){
			e.printStackTrace();
			return 1;
		}
		if(respStr!=null){
			parseStepData(respStr);
		} else{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Same as fetchStepSummary but with type 2; both responses go through parseStepData.
	 */
	public int fetchStepHistory(String fromDate,String toDate){
		String query 		= "user="+account+"&pwd="+password+"&type=2"+"&begin="+fromDate+"&end="+toDate;
		String respStr = null;
		try{
		respStr = HttpUtils.httpGet(apiUrl,query);
		}catch(Exception e){
			e.printStackTrace();
			return 1;
		}
		if(respStr!=null){
			parseStepData(respStr);
		} else{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Returns the raw type 50 body, or null when the request fails.
	 */
	public String fetchRaces() {
		String response = null;
        String query = "user="+account+"&pwd="+password+"&type=50";
    	try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}	
	
	/**
	 * Returns the raw type 62 body, or null when the request fails.
	 */
	public String fetchMyRaces() {
		String response = null;
        String query = "user="+account+"&pwd="+password+"&type=62";
    	try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}	
	
	/**
	 * Returns null without a request when loginState is null; otherwise follows the same logged-in
	 * or anonymous choice as the world-rank methods.
	 */
	public String fetchBanners() {
		String response = null;
		if(loginState != null) {
			String query = "";
	        if(loginState.equals("yes")) {
	        	query = "user="+account+"&pwd="+password+"&type=64";
			} else {
				query = "noLoginImg=1";
			}
	        
	    	try {
				response = HttpUtils.httpGet(apiUrl, query);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
		
	}	
	

	/**
	 * Returns code, url and tomsg as strings when result is "yes", otherwise null.
	 */
	public String[] fetchGift(int msgid) {
		 	String[] notice = null;
	        String query = "user="+account+"&pwd="+password+"&type=139"+"&msgtype="+msgid;    		
	    	try{
	    			String response = HttpUtils.httpGet(apiUrl, query);
	    			if(response!=null){
	    				JSONObject jsonObject = null;
	    				JSONTokener jsonTokener = new JSONTokener(response);
		    			jsonObject = (JSONObject) jsonTokener.nextValue();
			    		String respcode = jsonObject.getString("result");		   				
			   			if ( "yes".equals(respcode) ) {
			   				notice = new String[3];
			   				int code2   = jsonObject.getInt("code");
			   				notice[0] = String.valueOf(code2);
			   				notice[1] = jsonObject.getString("url");
			   				notice[2] = jsonObject.getString("tomsg");
			   				return notice;
			   			}
	    			}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return notice;
	 }
	

	/* 
	 * 常用功能接口
     */
	
	/*
	 * 获取消息
	 */
	public String fetchMessages() {
    	// On an exception the caller gets a JSON body with result "no", so code that parses the
    	// result sees a failure instead of null; a null from httpGet is passed through unchanged.
    	String response = null;
        String query = "user="+account+"&pwd="+password+"&type=31";
    	try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
			response="{"+"\""+"result"+"\""+":"+"\""+"no"+"\""+"}";
		}
    	return response;
		
	}
	/*
	 * 确认（指定id）消息已收到
	 */
	public String acknowledgeMessages(String loc) {
	    // The id list in loc goes after msgid as given; the failure value is the same result "no"
	    // body as fetchMessages.
	    String url = "user="+account+"&pwd="+password+"&type=32&"+"msgid="+loc;
	    String response = null;
		try {
			response = HttpUtils.httpGet(apiUrl,url);
		} catch (Exception e) {
			e.printStackTrace();
			response="{"+"\""+"result"+"\""+":"+"\""+"no"+"\""+"}";
		}
		return response;
	}
	

	/**
	 * 按名称获取组信息，名称以Base64编码上传
	 * @return
	 */
	public String searchGroups(String id) {
		// The group name is Base64-encoded in the same URL-safe, unwrapped form as registerUser
		// before it goes into gname.
		String response = null;
		String encodedName = Base64.encodeToString(id.getBytes(), Base64.URL_SAFE|Base64.NO_WRAP);
		String query = "user="+account+"&pwd="+password+"&type=147"+"&gname="+encodedName;
		try {
			response = HttpUtils.httpGet(apiUrl, query);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		return response;
		
	}

	
	/**
	 * 获取用户信息
	 * @return
	 */
	public String[] fetchUserInfo() throws UnknownHostException {
		// The request is sent before the local check below, so the stored data can be cleared even
		// when the response is null.
		String url = "user="+account+"&pwd="+password+"&type=130";

	    String response = HttpUtils.httpGet(apiUrl,url);
	    String unick = dataStore.getUserName();
	    if(unick!="" && unick!=null){//本地有数据
	         // A stored user name that differs from this account clears every table and restores
	         // the welcome messages before the new login data is written.
	         if(!account.equals(unick)){
	        	  dataStore.clearAllTables();
	        	  dataStore.insertWelcomeMessages();
	    	 }
	    }
	    if(response != null){
			return parseLoginInfo(response);
		} 
	    // Without a response, "no" is parsed in place of a body.
	    return parseLoginInfo("no");

	}
	
	/**
	 * Returns the "data" member when result is "yes", otherwise an empty string.
	 */
	public String fetchMobile() {
		String url = "user="+account+"&pwd="+password+"&type=17";
		String response = HttpUtils.httpGet(apiUrl,url);
		if(response != null){
			JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if(jsonObject.getString("result").equals("yes"))
					return jsonObject.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	

	/**
	 * Type 22 with the friend's uid; returns the raw body or null.
	 */
	public String befriend(String fuid) {
	    String response = null;
		String url = "user="+account+"&pwd="+password+"&type=22";
		url = url + "&fuid="+fuid;
		
		try {
		    response = HttpUtils.httpGet(apiUrl, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return response;
	    
	}


	/**
	 * Same as befriend but with type 29; returns the raw body or null.
	 */
	public String addScannedFriend(String id) {
	    String response = null;
		String url = "user="+account+"&pwd="+password+"&type=29";
		url = url + "&fuid="+id;
		try {
		    response = HttpUtils.httpGet(apiUrl, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return response;
	}

	
	/**
	 * Type 23 with the friend's uid; returns the raw body or null.
	 */
	public String deleteFriend(String wlkuid) {
    	String response = null;
        String query = "user="+account+"&pwd="+password+"&type=23";
		query+="&fuid="+wlkuid;
    	try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Type 26 with the friend's uid; returns the raw body or null.
	 */
	public String rejectFriendRequest(String wlkuid) {
    	String response = null;
        String query = "user="+account+"&pwd="+password+"&type=26";
		query+="&fuid="+wlkuid;
    	try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * 获得比赛的安排
	 * @param rid
	 */
	public String fetchRaceInfo(String rid) {
	    // Type 51 for one race id; returns the raw body or null.
	    String response = null;
		String url = "user="+account+"&pwd="+password+"&type=51"+"&raceid="+rid;
		try {
		    response = HttpUtils.httpGet(apiUrl, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 报名比赛
	 * @param rid
	 */
	public String joinRace(String rid) {
	    // Type 52 for one race id; returns the raw body or null.
	    String response = null;
		String url = "user="+account+"&pwd="+password+"&type=52"+"&raceid="+rid;
		try {
		    response = HttpUtils.httpGet(apiUrl, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 好友分组-重命名
	 * @param clubGroup
	 * @param script
	 * @return
	 */
	public String renameFriendGroup(String clubGroup,String script) {
		// The new name is URL-encoded with the default charset, while createGroup and searchGroups
		// encode names as Base64 instead.
		script = URLEncoder.encode(script);
		String query = "user="+account+"&pwd="+password+"&type=70";
		String postfix = "&gid="+clubGroup + "&gname="+script;
		query += postfix;
		String response = "-1";
		try {
			// A failed request leaves the result at "-1"; otherwise it is the response's "code" as
			// read by parseCode.
			response = parseCode(HttpUtils.httpGet(apiUrl, query));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * #俱乐部-解散
	 * @param clubGroup
	 * @return
	 */
	public String dissolveGroup(String clubGroup) {
		// Type 71 with the group id as given; returns the code string, or "-1" when the request
		// fails.
		String md5gid =clubGroup;
		String query = "user="+account+"&pwd="+password+"&type=71";
		String postfix = "&gid="+md5gid;
		query += postfix;
		String response = "-1";
		try {
            response = parseCode(HttpUtils.httpGet(apiUrl, query));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 好友分组-新建
	 * @return
	 */
	public String createFriendGroup(String name) {
		// Type 72 with the URL-encoded name; returns the code string, or "-1".
		name = URLEncoder.encode(name);
		String query = "user="+account+"&pwd="+password+"&type=72";
		String postfix = "&gname="+name;
		query += postfix;
		String response = "-1";
		try {
			response = parseCode(HttpUtils.httpGet(apiUrl, query));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * #俱乐部-邀请用户加入
	 * @param clubGroup
	 * @param friendUid
	 * @return
	 */
	public String addGroupMember(String clubGroup,String friendUid) {
		// Type 73 with the group and friend ids as given; returns the code string, or "-1".
		String query = "user="+account+"&pwd="+password+"&type=73";
		String postfix = "&gid="+clubGroup+"&fuid="+friendUid;
		query += postfix;
		String response = "-1";
		try {
			response = parseCode(HttpUtils.httpGet(apiUrl, query));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;	
	}

	
	/**
	 * 退出群组
	 * @return 服务器返回的code，失败时为3
	 */
    public int leaveGroup(String clubGroup) {
    	// Starts at 3 so that no response, a non-object body or a result other than "yes" all
    	// return 3.
    	int respCode = 3;
    	String url = "user="+account+"&pwd="+password+"&type=97&gid="+clubGroup;
    	try {
    		String response = HttpUtils.httpGet(apiUrl,url);
    		JSONObject jsonObject = null;
			JSONTokener jsonTokener = new JSONTokener(response);		
			jsonObject = (JSONObject) jsonTokener.nextValue();
			String resCode = jsonObject.getString("result");	
    		
    		if (resCode.equals("yes")) {
    			respCode = jsonObject.getInt("code");
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return respCode;
    }
    
	
    /**
     * Type 91 with the group id; returns the raw body or null.
     */
    public String joinGroup(String clubGroup) {
    	String response = null;
    	String query = "user="+account+"&pwd="+password+"&type=91&gid="+clubGroup;
		try {
			response = HttpUtils.httpGet(apiUrl, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;		
    }
    
    /**
     * Type 92; the gid is also passed to the parser so only this group's rank of the returned type
     * is cleared.
     */
    public void loadGroupRank(String gid) throws UnknownHostException {
    	String url = "user="+account+"&pwd="+password+"&type=92&gid="+gid;
    	String respStr = HttpUtils.httpGet(apiUrl,url);
    	if(respStr!=null){
    		parseFriendRankByType(respStr, gid);
    	}
    }
    
    public String createGroup(String clubGroup) {
    
    	String url  = null;
    	String response = "-1";
    	// The name is sent as URL-safe, unwrapped Base64; the result is the code string, or "-1"
    	// when the request fails.
    	clubGroup = Base64.encodeToString(clubGroup.getBytes(), Base64.URL_SAFE|Base64.NO_WRAP);
    	url = "user="+account+"&pwd="+password+"&type=96"+"&gname="+clubGroup;
    	try {
			String codeReply = HttpUtils.httpGet(apiUrl, url);
			response = parseCode(codeReply);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;		
    }
    
    /**
     * 修改昵称，昵称以Base64编码上传
     * @return 9:成功，-4:失败
     */
    public int updateNickname(String nickname) {
    	// Returns 9 only for a body whose result is "yes"; no response, another result or any
    	// exception gives -4.
    	String encodedName = Base64.encodeToString(nickname.getBytes(), Base64.URL_SAFE|Base64.NO_WRAP);
    	String url = "user="+account+"&pwd="+password+"&nickname="+encodedName+"&type=19";
    	try {
    		String response = HttpUtils.httpGet(apiUrl, url);
    		if(response != null && ((JSONObject) new JSONTokener(response).nextValue()).getString("result").equals("yes"))
    			return 9;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return -4;
    }
	
	/**
	 * 获取好友分组
	 * @return
	 */
	public List fetchFriendGroups() {
		// Starts from an empty list, so a failed request returns no entries, while any response
		// yields a list that begins with the default group.
		String query = "user="+account+"&pwd="+password+"&type=27";
	    String response = null;
		List defaulLlist = new ArrayList();
		try {
		    response = HttpUtils.httpGet(apiUrl, query);
			if(response!=null){
				defaulLlist = parseFriendMaps(response);
			}		    	
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return defaulLlist;
	}
	
	/**
	 * 获取通知并保存到本地
	 */
	public void loadNotices() {
		// Any failure, including a missing "data" member, is caught below; notices saved before
		// the failure stay stored.
		String url = "user="+account+"&pwd="+password+"&type=65";
		try {
			String respStr = HttpUtils.httpGet(apiUrl, url);
			JSONObject jsonObject = (JSONObject) new JSONTokener(respStr).nextValue();
			String resCode = jsonObject.getString("result");
			JSONArray jsonData = jsonObject.getJSONArray("data");
			if(resCode.equals("yes")){
				for(int i=0;i<jsonData.length();i++){
					JSONObject jsonRecord = jsonData.getJSONObject(i);
					dataStore.saveWinner(jsonRecord.getString("content"), jsonRecord.getString("time"), jsonRecord.getString("id"));
				}
			}
			Log.d("HTTPSTEP_FRANK","OK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 按手机号加好友
	 * @return
	 */
	public String requestFriendByPhone(String source) {
	    // Spaces are stripped from the whole query, so "12 34" is sent as "1234", and spaces in
	    // account or password are removed too.
	    String response = null;
		String url = "user="+account+"&pwd="+password+"&type=25"+"&phone="+source;
		
		url=url.replace(" ", "");
		try {
		    response = HttpUtils.httpGet(apiUrl, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return response;
	}	
	
	/* 提交修改类功能
	 * 
	 */
	
    /**
     * 提交联系人
     * @return
     */
    public String submitContact(String contact) {String respCode = "-1";
    	// Returns "9" when result is "yes" and "-1" in every other case; the contact is appended
    	// as given.
    	String query = "user="+account+"&pwd="+password+"&type=15";
    	String postfix = "&contact="+contact;
    	query += postfix;
    	String response = HttpUtils.httpGet(apiUrl,query);
    	if (response != null) {
    		JSONObject jsonObject = null;
    		JSONTokener jsonTokener = new JSONTokener(response);
    		try {
    			jsonObject = (JSONObject) jsonTokener.nextValue();
    		} catch(JSONException e){
    			e.printStackTrace();
    		}
    		try {
    				String result = jsonObject.getString("result");
    				if(result.equals("yes"))			
    					respCode = "9";//成功
    				
    		} catch (JSONException e) {
    				e.printStackTrace();
    		}
    	}
    	return respCode;
    }
	
	/**
	 * 手机号码验证
	 * @return
	 */
	
	public int sendAuthCode() {
        // Uses only the mobile number; returns 9 on "yes", the server's numeric "data" otherwise,
        // and 1 when there is no response or the members are missing.
        String url = "auth="+"1"+"&"+"mobile="+mobile;
        String response = HttpUtils.httpGet(apiUrl,url);
        if (response != null) {
	    		JSONObject jsonObject = null;
	    		JSONTokener jsonTokener = new JSONTokener(response);		
	    		try {
	    			jsonObject = (JSONObject) jsonTokener.nextValue();
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		try {
	    				String result = jsonObject.getString("result");
	    				if(result.equals("yes"))	
	    				   return 9;//成功
	    				else {
	    			       return jsonObject.getInt("data");//返回code
	    				}
	    		} catch (JSONException e) {	
	    				e.printStackTrace();
	    		}
	    
	    } 
	    return 1;
	    }
	
	/**
	 * 重新发送手机验证码
	 * @return
	 */
	
	public int resendAuthCode() {
        // Same flow and return values as sendAuthCode, but sends the resend flag instead of auth.
        String url = "resend="+"1"+"&"+"mobile="+mobile;
        String response = HttpUtils.httpGet(apiUrl,url);
        if (response != null) {
	    		JSONObject jsonObject = null;
	    		JSONTokener jsonTokener = new JSONTokener(response);		
	    		try {
	    			jsonObject = (JSONObject) jsonTokener.nextValue();
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		try {
	    				String result = jsonObject.getString("result");
	    				if(result.equals("yes"))	
	    				   return 9;//成功
	    				else {
	    			       return jsonObject.getInt("data");//返回code
	    				}
	    		} catch (JSONException e) {	
	    				e.printStackTrace();
	    		}
	    
	    } 
	    return 1;
	    }
	
	/**
     * 获取群组
     */
    
    public String fetchGroups() throws UnknownHostException {
    	// Returns whatever httpGet returns, with no parsing and no exception handling here.
    	String url = "user="+account+"&pwd="+password+"&type=90";
    	return HttpUtils.httpGet(apiUrl, url);
    }
	
     /**
     * 搜索用户
     *
     */   
    public  String searchUsers(String content) {
    	// The search text is URL-encoded with the default charset; returns the raw body or null.
    	String url = "user="+account+"&pwd="+password+"&type=21";
		url += "&content=" + URLEncoder.encode(content);
		String response = null;
		try  {
			response = HttpUtils.httpGet(apiUrl, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return response;    	
    }
}

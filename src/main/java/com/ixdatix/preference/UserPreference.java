/*
 * Caches six strings in a private SharedPreferences file, under keys such as Video_Master,
 * Post_Master and Talk. setInitials overwrites all six in one commit and is the only writer, so
 * the values change together. Every getter returns the empty string for a missing key, letting
 * callers test isEmpty() instead of null.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class UserPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "UserPreference";
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	int PRIVATE_MODE = 0;

	private static String video_master = "Video_Master";
	private static String post_master = "Post_Master";
	private static String event_master = "Event_Master";
	private static String student_list = "Student_list";
	private static String study_video_master = "Study_Video_Master";
	private static String talk= "Talk";
	

	public UserPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * The argument order puts talk before study_video_master, unlike the order of the puts. Each
	 * value is matched to its key by name, so only the call site has to follow the signature.
	 */
	public void setInitials(String video_master,String post_master,String event_master,
			String student_list,String talk,String study_video_master){
		
		editor.putString(UserPreference.video_master, video_master);
		editor.putString(UserPreference.post_master, post_master);
		editor.putString(UserPreference.event_master, event_master);
		editor.putString(UserPreference.student_list, student_list);
		editor.putString(UserPreference.study_video_master, study_video_master);
		editor.putString(UserPreference.talk, talk);
		
		editor.commit();

	}
	
	public String getPost_master(){
		return pref.getString(post_master, "");
		
	}
	
	public String getStudy_video_master(){
		return pref.getString(study_video_master, "");
		
	}
	
	public String getStudent_listr(){
		return pref.getString(student_list, "");
		
	}
	
	public String getVideo_master(){
		return pref.getString(video_master, "");
		
	}
	
	public String getEvent_master(){
		return pref.getString(event_master, "");
		
	}
	
	public String getTalk(){
		return pref.getString(talk, "");
		
	}
}

/*
 * Keeps event-feed state as strings in a private SharedPreferences file: post, video, event and
 * suv values, plus a post type and a page type. setSession overwrites all six keys in one commit,
 * while setPostType changes only the two type keys and leaves the rest as stored. Every getter
 * falls back to "0" except getPostType, which falls back to "hits", so a fresh or cleared store
 * reads as those literals.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class EventPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "EventPreference";
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	private static EventPreference mInstance;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;

	public EventPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public static synchronized EventPreference getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new EventPreference(c);
		}
		return mInstance;
	}

	private static String post = "post";
	private static String video = "video";
	private static String event = "event";
	private static String suv = "suv";
	private static String postType = "postType";
	private static String pageType = "pageType";

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public void setSession(String post, String video, String event,
			String  suv,String postType,String pageType) {
		editor.putString(EventPreference.post, post);
		editor.putString(EventPreference.video, video);
		editor.putString(EventPreference.event, event);
		editor.putString(EventPreference.suv, suv);
		editor.putString(EventPreference.postType, postType);
		editor.putString(EventPreference.pageType, pageType);

		editor.commit();
	}
	/**
	 * Writes only postType and pageType. The other four keys keep whatever setSession last stored,
	 * or stay absent and read as "0".
	 */
	public void setPostType(String postType,String pageType){
		editor.putString(EventPreference.postType, postType);
		editor.putString(EventPreference.pageType, pageType);
		editor.commit();
	}
	public String getSuv(){
		
		return pref.getString(suv, "0");
		
	}
	public String getPageType() {
		return pref.getString(pageType, "0");
	}

	public String getPostType() {
		return pref.getString(postType, "hits");
	}

	public String getPost() {
		return pref.getString(post, "0");
	}

	public String getVideo() {
		return pref.getString(video,"0");
	}

	public String getEvent() {
		return pref.getString(event, "0");
	}

}

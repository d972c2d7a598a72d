/*
 * Stores alert settings in a private SharedPreferences file: an isFirst flag and three on/off
 * switches (tone, vibrate, light). Each switch is paired with string details: tone uri and title,
 * vibrate pattern, light color. setInitials writes all eight keys in one commit, and the other
 * setters update a switch alone or a switch with its details. The defaults differ: the three
 * switches default to true, isFirst to false, the tone uri to "abcHits", and the title, pattern
 * and color to null.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class SettingsPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "SPreference";
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	int PRIVATE_MODE = 0;

	private static String isFirst = "isFirst";
	
	
	private static String tone = "tone";
	private static String tone_uri = "tone_uri";
	private static String tone_title = "tone_title";
	
	
	private static String vibrate = "vibrate";
	private static String vibrate_pattern = "vibrate_pattern";
	
	
	private static String light = "light";
	private static String light_color = "light_color";

	public SettingsPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * The parameters pair each switch with its detail strings. Several parameters share a type, so
	 * a swapped argument compiles and stores the value under the wrong key.
	 */
	public void setInitials(boolean isFirst,boolean tone,String tone_uri,String tone_title,
			boolean vibrate,String vibrate_pattern,boolean light,
			String light_color) {
		editor.putBoolean(SettingsPreference.isFirst, isFirst);
		
		editor.putBoolean(SettingsPreference.tone, tone);
		editor.putString(SettingsPreference.tone_uri, tone_uri);
		editor.putString(SettingsPreference.tone_title, tone_title);
		
		editor.putBoolean(SettingsPreference.vibrate, vibrate);
		editor.putString(SettingsPreference.vibrate_pattern, vibrate_pattern);
		
		editor.putBoolean(SettingsPreference.light, light);
		editor.putString(SettingsPreference.light_color, light_color);
		
		editor.commit();

	}
	
	
	
	/**
	 * The argument order differs from setInitials: the strings come first and the boolean last.
	 */
	public void setToneUri(String tone_uri,String tone_title,boolean tone) {
		editor.putString(SettingsPreference.tone_uri, tone_uri);
		editor.putString(SettingsPreference.tone_title, tone_title);
		editor.putBoolean(SettingsPreference.tone, tone);
		editor.commit();
		
	}
	
	
	

	public void setVibrate_pattern(boolean vibrate,String vibrate_pattern) {
		editor.putBoolean(SettingsPreference.vibrate, vibrate);
		editor.putString(SettingsPreference.vibrate_pattern, vibrate_pattern);		
		editor.commit();
		
	}
	
	public void setLight_color(boolean light,String light_color) {
		editor.putBoolean(SettingsPreference.light, light);
		editor.putString(SettingsPreference.light_color, light_color);		
		editor.commit();
		
	}

	public boolean isFirst(){
		return pref.getBoolean(isFirst, false);
		
	}
	public boolean isTone(){
		return pref.getBoolean(tone, true);
		
	}
	/**
	 * This returns the stored uri, not the switch; isTone reads the switch.
	 */
	public String getTone(){
		return pref.getString(tone_uri, "abcHits");
		
	}
	public void setTone(boolean tone){
		editor.putBoolean(SettingsPreference.tone, tone);
		editor.commit();
		
	}
	public String getTonTitle(){
		return pref.getString(tone_title, null);
		
	}
	
	/**
	 * This returns the pattern string, while isVibrate returns the on/off switch, which defaults
	 * to true even when no pattern is stored.
	 */
	public String getVibrate(){
		return pref.getString(vibrate_pattern, null);
		
	}
	
	public String getLightColor(){
		return pref.getString(light_color, null);
		
	}
	
	public boolean isVibrate(){
		return pref.getBoolean(vibrate, true);
		
	}
	public void setVibrate(boolean vibrate){
		editor.putBoolean(SettingsPreference.vibrate, vibrate);
		editor.commit();
		
	}
	
	
	public boolean isLight(){
		return pref.getBoolean(light, true);
		
	}
	
	public void setLight(boolean light){
		editor.putBoolean(SettingsPreference.light, light);
		editor.commit();
		
	}
	

}

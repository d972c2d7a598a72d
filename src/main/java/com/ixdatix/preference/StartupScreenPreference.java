/*
 * Records two first-run markers, isFirst and isFirstHome, as strings rather than booleans in a
 * private SharedPreferences file. Each setter commits one marker on its own. Each getter returns
 * the string "false" when nothing is stored, so callers compare text, and a fresh or cleared store
 * reads "false" for both.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class StartupScreenPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "StartupPreference";
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	private static StartupScreenPreference mInstance;
	
	Context _context;
	
	int PRIVATE_MODE = 0;

	private static String isFirst = "isFirst";
	private static String isFirstHome = "isFirstHome";

	public StartupScreenPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}
	
	/**
	 * Creates the shared object once; contexts passed on later calls are ignored.
	 */
	public static synchronized StartupScreenPreference getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new StartupScreenPreference(c);
		}
		return mInstance;
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public void setIsFirst(String value) {
		editor.putString(StartupScreenPreference.isFirst, value);
		editor.commit();
		
	}
	
	public void setIsFirstHome(String value) {
		editor.putString(StartupScreenPreference.isFirstHome, value);
		editor.commit();
		
	}

	public String getIsFirst() {
		return pref.getString(isFirst, "false");

	}
	
	
	public String getIsFirstHome() {
		return pref.getString(isFirstHome, "false");
		
	}

}

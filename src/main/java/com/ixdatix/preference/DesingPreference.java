/*
 * Persists three color strings in a private SharedPreferences file whose name is
 * Webservice.preference_name plus a fixed suffix. setSession writes all three in one commit, and
 * each getter reads one back. A getter returns "#ffffff" when its key has never been written or
 * clear() has removed it. Objects from getInstance and from the constructor read the same file.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class DesingPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "DesingPreference";
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	private static DesingPreference mInstance;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;

	public DesingPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Lazily creates the shared object on the first call. The context passed on later calls is
	 * ignored because the first object is kept.
	 */
	public static synchronized DesingPreference getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new DesingPreference(c);
		}
		return mInstance;
	}

	private static String color1 = "color1";
	private static String color2 = "color2";
	private static String color3 = "color3";

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public void setSession(String color1, String color2, String color3) {
		editor.putString(DesingPreference.color1, color1);
		editor.putString(DesingPreference.color2, color2);
		editor.putString(DesingPreference.color3, color3);
		editor.commit();
	}

	/**
	 * Get stored session data
	 * */
	public String getColor1() {
		return pref.getString(color1, "#ffffff");
	}

	public String getColor2() {
		return pref.getString(color2, "#ffffff");
	}

	public String getColor3() {
		return pref.getString(color3, "#ffffff");
	}
}

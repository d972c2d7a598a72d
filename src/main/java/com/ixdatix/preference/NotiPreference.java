/*
 * Holds one notification string in a private SharedPreferences file of its own. The key name
 * matches NotificationPreference's, but the file-name suffix differs, so the two values are kept
 * apart. setNotification commits the value immediately, and getNotification returns "0" until it
 * is set or after clear() removes it.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class NotiPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "NotiPreference";
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	private static NotiPreference mInstance;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;

	public NotiPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	private static String Notification = "Notification";

	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Get stored session data
	 * */
	public String getNotification() {
		return pref.getString(Notification, "0");
	}

	public void setNotification(String notification) {
		editor.putString(Notification, notification);
		editor.commit();
	}
}

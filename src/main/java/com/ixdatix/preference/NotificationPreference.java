/*
 * Stores two notification switches as strings, Notification and TaksNotification, in a private
 * SharedPreferences file. setNotification writes both in one commit, so they always change
 * together. Both getters default to "t", so a fresh or cleared store reads the same as one holding
 * "t" for both.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class NotificationPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "notificationPreference";
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	private static NotificationPreference mInstance;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;

	public NotificationPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();

	}

	private static String Notification = "Notification";
	private static String TaksNotification = "TaksNotification";

	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * The first parameter shadows the static key field, which is why the key is qualified with the
	 * class name.
	 */
	public void setNotification(String Notification,String TakNoti) {
		editor.putString(NotificationPreference.Notification, Notification);
		editor.putString(NotificationPreference.TaksNotification, TakNoti);
		editor.commit();
	}

	public String getNotification() {
		return pref.getString(Notification, "t");
	}

	public String getTaksNotification() {
		return pref.getString(TaksNotification, "t");
	}
}

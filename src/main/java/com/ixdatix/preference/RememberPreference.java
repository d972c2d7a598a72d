/*
 * Keeps an email, a password and an isRemember flag in a private SharedPreferences file separate
 * from LoginPreference's. setRemember saves both strings and raises the flag in one commit.
 * setIsRemember toggles only the flag, and setPassword replaces only the password, leaving the
 * other keys as they are. The getters return null for missing strings and false for a missing
 * flag.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class RememberPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "RPreference";
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	private static RememberPreference mInstance;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;

	public RememberPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public static synchronized RememberPreference getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new RememberPreference(c);
		}
		return mInstance;
	}

	private static String id = "id";
	private static String email = "email";
	private static String password = "password";
	private static String isRemember = "isRemember";

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public void setRemember(String email, String password) {
		editor.putString(RememberPreference.email, email);
		editor.putString(RememberPreference.password, password);
		editor.putBoolean(RememberPreference.isRemember, true);
		editor.commit();
	}

	/**
	 * Turning the flag off does not delete the saved email or password; clear() is needed for
	 * that.
	 */
	public void setIsRemember(boolean isRemember) {
		editor.putBoolean(RememberPreference.isRemember, isRemember);
		editor.commit();
	}

	public void setPassword(String password) {
		editor.putString(RememberPreference.password, password);
		editor.commit();

	}

	public String getEmail() {
		return pref.getString(email, null);
	}

	public String getPassword() {
		return pref.getString(password, null);
	}

	public boolean isRemember() {
		return pref.getBoolean(isRemember, false);
	}
}

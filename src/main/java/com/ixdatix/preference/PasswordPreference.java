/*
 * Keeps a password string and an isPass boolean in a private SharedPreferences file. isPass()
 * reads the flag, defaulting to false, and the overloaded isPass(boolean) writes it. getPaasword
 * returns null until setPassword has committed a value. The two writes are independent, so setting
 * the password does not change the flag.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class PasswordPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "passwordPreference";

	SharedPreferences pref;

	SharedPreferences.Editor editor;

	Context _context;

	int PRIVATE_MODE = 0;

	private static String isPass = "isPass";
	
	private static String Paasword = "password";

	public PasswordPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Get stored session data
	 * */
	public boolean isPass() {
		return pref.getBoolean(isPass, false);
	}

	public void setPassword(String password) {
		SharedPreferences settings = pref;
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PasswordPreference.Paasword, password);
		// Commit the edits!
		editor.commit();
	}

	public String getPaasword() {

		return pref.getString(Paasword, null);

	}

	/**
	 * This shares its name with the reader; the boolean parameter selects this overload as the
	 * writer.
	 */
	public void isPass(boolean value) {
		editor.putBoolean(PasswordPreference.isPass, value);
		editor.commit();
	}

}

/*
 * Keeps two independent booleans, isTour and isContact, in a private SharedPreferences file. Each
 * setter commits its own flag immediately without touching the other. Both getters return false
 * until their flag is set or after clear() removes it.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class TakeTourPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "diaryTourPreference";
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	int PRIVATE_MODE = 0;

	private static String isTour = "isTour";
	private static String isContact = "isContact";

	public TakeTourPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	
	public boolean isTour() {
		return pref.getBoolean(isTour, false);

	}
	/**
	 * The parameter shadows the static key name, hence the class-qualified key.
	 */
	public void setTour(boolean isTour) {
		editor.putBoolean(TakeTourPreference.isTour, isTour);
		editor.commit();
		
	}
	
	
	public boolean isContact() {
		return pref.getBoolean(isContact, false);

	}
	public void setContact(boolean isContact) {
		editor.putBoolean(TakeTourPreference.isContact, isContact);
		editor.commit();
		
	}
}

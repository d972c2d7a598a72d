/*
 * Stores a single string under "actname" in a private SharedPreferences file. setInitials commits
 * it at once, and getActname returns "0" until it is set or after clear() removes it. Every
 * instance opens the same file, so a value written through one object is seen by the others.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class preference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "preference";
	
	SharedPreferences pref;
	
	SharedPreferences.Editor editor;
	
	Context _context;
	
	int PRIVATE_MODE = 0;

	private static String actname = "actname";
	
	public preference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	
	public void setInitials(String actname){
		
		editor.putString(preference.actname, actname);
		
		editor.commit();

	}
	
	
	public String getActname(){
		
		
		return pref.getString(actname, "0");
		
	}
	
}

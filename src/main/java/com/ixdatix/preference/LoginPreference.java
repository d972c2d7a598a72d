/*
 * Stores the signed-in user's profile in a private SharedPreferences file, together with an
 * isLogin flag. The profile holds identifiers, contact details, the password string, stream,
 * semester, college details and a payment value. setSession writes the whole profile in one commit
 * and sets isLogin to true, and clear() wipes every key so isLogin reads false again. Single-field
 * setters (email, image, payment, mobile, name) leave the flag untouched. Every String getter
 * except getImage returns null for a missing key, so callers must null-check until setSession has
 * run.
 */
package com.ixdatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatix.action.Webservice;

public class LoginPreference {

	private static final String PREFER_NAME = Webservice.preference_name
			+ "myNewsLPreference";
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	private static LoginPreference mInstance;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = 0;

	/**
	 * PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE, so the file is created private to the
	 * app.
	 */
	public LoginPreference(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public static synchronized LoginPreference getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new LoginPreference(c);
		}
		return mInstance;
	}

	private static String id = "id";
	private static String email = "email";
	private static String password = "password";
	private static String emp_id = "emp_id";
	/**
	 * Field names differ from stored keys here and for mobile: full_name is saved under "name" and
	 * mobile under "mobile_no". Anything reading the file directly must use the key strings.
	 */
	private static String full_name = "name";
	private static String mobile = "mobile_no";
	private static String image = "image";
	private static String stream_id = "stream_id";
	private static String streem = "streem";
	private static String enr_id = "enr_id";
	private static String stype = "stype";
	private static String college_id = "college_id";
	private static String collage_name = "collage_name";
	private static String college_logo = "college_logo";
	private static String PAYMENT = "payment";
	private static String sem = "sem";
	private static String isLogin = "isLogin";

	public void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * The parameter order does not follow the key order: sem comes after enr_id and before emp_id.
	 * Every argument is a String, so a swapped argument still compiles and the call site must
	 * match this signature exactly.
	 */
	public void setSession(String id, String email, String password,
			String name, String mobile, String image, String stream_id,
			String streem, String enr_id, String sem, String emp_id,
			String college_id, String collage_name, String college_logo,
			String payment) {
		editor.putString(LoginPreference.id, id);
		editor.putString(LoginPreference.email, email);
		editor.putString(LoginPreference.password, password);
		editor.putString(LoginPreference.full_name, name);
		editor.putString(LoginPreference.mobile, mobile);
		editor.putString(LoginPreference.image, image);
		editor.putString(LoginPreference.stream_id, stream_id);
		editor.putString(LoginPreference.streem, streem);
		editor.putString(LoginPreference.enr_id, enr_id);
		editor.putString(LoginPreference.sem, sem);
		// stype ignores the arguments and is always stored as the literal "a".
		editor.putString(LoginPreference.stype, "a");
		editor.putString(LoginPreference.emp_id, emp_id);

		editor.putString(LoginPreference.college_id, college_id);
		editor.putString(LoginPreference.collage_name, collage_name);
		editor.putString(LoginPreference.college_logo, college_logo);
		editor.putString(LoginPreference.PAYMENT, payment);
		// isLogin is set in the same commit as the profile, so isLogin() turns true only together
		// with the stored fields.
		editor.putBoolean(LoginPreference.isLogin, true);
		editor.commit();
	}

	public String getCollege_logo() {
		return pref.getString(college_logo, null);

	}

	public String getCollege_id() {
		return pref.getString(college_id, null);

	}

	public String getCollege_name() {
		return pref.getString(collage_name, null);

	}

	public String getEmp_id() {
		return pref.getString(emp_id, null);

	}

	public String getId() {
		return pref.getString(id, null);

	}

	public String getSem() {
		return pref.getString(sem, null);

	}

	public String getStreemm() {
		return pref.getString(streem, null);

	}

	public String getEmail() {
		return pref.getString(email, null);

	}

	public void setEmail(String email) {
		editor.putString(LoginPreference.email, email);
		editor.commit();
	}

	public String getStream_id() {
		return pref.getString(stream_id, null);

	}

	public String getEnr_id() {
		return pref.getString(enr_id, null);

	}

	public String getFull_name() {
		return pref.getString(full_name, null);

	}

	/**
	 * Unlike the other string getters, a missing image yields the literal "hits" rather than null.
	 */
	public String getImage() {
		return pref.getString(image, "hits");
	}

	public void setImage(String image) {
		editor.putString(LoginPreference.image, image);
		editor.commit();
	}

	public String getPAYMENT() {
		return pref.getString(PAYMENT, null);
	}

	public void setPAYMENT(String value) {
		editor.putString(LoginPreference.PAYMENT, value);
		editor.commit();
	}

	public String getMobile() {
		return pref.getString(mobile, null);

	}

	public void setMobile(String mobile) {
		editor.putString(LoginPreference.mobile, mobile);
		editor.commit();
	}

	public void setName(String name) {
		editor.putString(LoginPreference.full_name, name);
		editor.commit();
	}

	public String getPassword() {
		return pref.getString(password, null);

	}

	public boolean isLogin() {
		return pref.getBoolean(isLogin, false);
	}
}

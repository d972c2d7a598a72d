/*
 * Stores each resume field as its own string entry in the app's default SharedPreferences, so
 * values survive restarts and are shared by every SharedPref instance in the app. Each setter
 * opens a fresh editor, puts one key and commits it. Each getter reads the same key back and
 * returns an empty string when it was never set. No call order is required: a getter before its
 * setter just yields "".
 */
package com.ixdatix.spucommunicator.jobportal_new.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPref {
    /**
     * The Activity passed in, kept as a Context; every getter and setter resolves the default
     * preferences file through it on each call.
     */
    Context _context;

    /**
     * The Activity must stay valid for as long as this helper is used, since it is held for all
     * later reads and writes.
     */
    public SharedPref(Activity myAct) {
        _context = myAct;

    }

    //resume edit
    public void setEditResume(String data) {
        // A new editor per call, so each setter is a self-contained write of a single key.
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("EditResume", data);
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // setter returns, and a following getter sees it.
        ed.commit();
    }

    public String getEditResume() {
        // Returns "" both when the key is missing and when an empty string was stored, so callers
        // cannot tell the two apart.
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("EditResume", "");
    }

    // personal info
    public void setName(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        // Keys are case-sensitive, so "Name" here and "name" elsewhere would be separate entries.
        ed.putString("Name", data);
        ed.commit();
    }

    public String getName() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Name", "");
    }

    public void setTitle(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Title", data);
        ed.commit();
    }

    public String getTitle() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Title", "");
    }

    public void setEmail(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Email", data);
        ed.commit();
    }

    public String getEmail() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Email", "");
    }

    public void setMobile(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Mobile", data);
        ed.commit();
    }

    public String getMobile() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Mobile", "");
    }

    public void setDOB(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("DOB", data);
        ed.commit();
    }

    public String getDOB() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("DOB", "");
    }

    public void setGender(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Gender", data);
        ed.commit();
    }

    public String getGender() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Gender", "");
    }

    public void setcareerobjective(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        // This key is all lowercase, unlike the capitalised keys of the other fields, and must be
        // matched exactly by its getter.
        ed.putString("careerobjective", data);
        ed.commit();
    }

    public String getcareerobjective() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("careerobjective", "");
    }

    public void setDeclaration(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Declaration", data);
        ed.commit();
    }

    public String getDeclaration() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Declaration", "");
    }

    public void setDate(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        // "Date" is a separate key from "DOB", so setting one never changes the other.
        ed.putString("Date", data);
        ed.commit();
    }

    public String getDate() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Date", "");
    }

    public void setPlace(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Place", data);
        ed.commit();
    }

    public String getPlace() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Place", "");
    }

    public void setMaritalStatus(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("MaritalStatus", data);
        ed.commit();
    }

    public String getMaritalStatus() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("MaritalStatus", "");
    }

    public void setKnownLanguages(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("KnownLanguages", data);
        ed.commit();
    }

    /**
     * getKnowwnLanguages reads the "KnownLanguages" key that setKnownLanguages writes, so the two
     * stay paired despite the different spelling.
     */
    public String getKnowwnLanguages() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("KnownLanguages", "");
    }

    public void setNationality(String data) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(_context).edit();
        ed.putString("Nationality", data);
        ed.commit();
    }

    public String getNationality() {
        return PreferenceManager.getDefaultSharedPreferences(_context).getString("Nationality", "");
    }
}

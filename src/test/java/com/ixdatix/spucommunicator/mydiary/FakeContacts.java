/*
 * Serves canned contacts to the code under test through a content provider registered at the
 * contacts authority. install fills a static list that every query reads. query picks a cursor
 * shape from the URI path: phone lookup, the phone numbers of one contact, or the contact list.
 * Writes are ignored.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's contacts for the tests: the contact, phone and phone-lookup queries the diary makes. */
public class FakeContacts extends ContentProvider {
    /**
     * Shared by all provider instances; each install replaces its contents.
     */
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Installs the provider with the given contacts: id, name, number. */
    public static void install(String... idNameNumber) {
        // Arguments are read in threes, so a count not divisible by three ends in an index error.
        CONTACTS.clear();
        for (int i = 0; i < idNameNumber.length; i += 3) {
            CONTACTS.add(new String[]{idNameNumber[i], idNameNumber[i + 1], idNameNumber[i + 2]});
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(FakeContacts.class).create(info);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // Matches on digits only, as a suffix: a lookup of 43210 finds a stored 98765-43210, and a
        // lookup with no digits finds every contact.
        if (path.startsWith("/phone_lookup/")) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup._ID});
            String digits = uri.getLastPathSegment().replaceAll("\\D", "");
            for (String[] k : CONTACTS) {
                if (k[2].replaceAll("\\D", "").endsWith(digits)) c.addRow(new Object[]{k[0]});
            }
            return c;
        }
        if (path.startsWith("/data/phones")) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] k : CONTACTS) {
                // Filters by the first selection argument, taken as the contact id.
                if (k[0].equals(args[0])) c.addRow(new Object[]{k[0], k[2]});
            }
            return c;
        }
        MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
        // The digits in the selection form an id threshold, so _id>5 lists ids 6 and up. No
        // selection lists all contacts, and a selection without digits throws.
        int above = selection == null ? -1 : Integer.parseInt(selection.replaceAll("\\D", ""));
        for (String[] k : CONTACTS) {
            if (Integer.parseInt(k[0]) > above) c.addRow(new Object[]{k[0], k[1], 1});
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

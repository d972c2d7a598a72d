/*
 * Shows the no-internet title and message from string resources in a ValildationDialog, whose OK
 * button and close icon both dismiss it.
 */
package com.ixdatix.action;

import android.content.Context;

import com.ixdatix.spucommunicator.R;

/**
 * Tells the user that there is no internet connection.
 */
public class InternetDialog {
    private Context context;

    public InternetDialog(Context context) {
        this.context = context;
    }

    public void internetConnection() {
        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.no_internet_title),
                context.getResources().getString(R.string.no_internet_msg));
    }
}

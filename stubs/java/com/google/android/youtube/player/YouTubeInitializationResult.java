// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the outcome of reaching the YouTube service.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /** A dialog telling the user the YouTube service is not available. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube service: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

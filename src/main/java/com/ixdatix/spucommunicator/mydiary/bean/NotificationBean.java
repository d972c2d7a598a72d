package com.ixdatix.spucommunicator.mydiary.bean;

import android.net.Uri;

/**
 * One choice of the notification settings dialogs: a tone (title and ringtone uri) or a vibrate or
 * light option (title and stored code), with the dialog's selection flag.
 */
public class NotificationBean {
    private String title;
    private Uri uri;
    private String type;
    private boolean selected;

    public NotificationBean(String title, Uri uri, boolean selected) {
        this.title = title;
        this.uri = uri;
        this.selected = selected;
    }

    public NotificationBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

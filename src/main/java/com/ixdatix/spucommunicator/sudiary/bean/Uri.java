/*
 * Plain holder for an id, a download URL, a photo and a heading, with no Gson annotations; other
 * classes in this package can reach the package-private fields directly, and code elsewhere uses
 * the accessors.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

public class Uri {
    String id;
    String DownloadUrl;
    String Photo;
    String Heading;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }
}

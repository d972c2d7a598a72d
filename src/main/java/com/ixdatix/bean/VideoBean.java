/*
 * Carries one video entry as Strings: ids, title, url, description, category, uploader, date and
 * counters. Gson fills it through the @SerializedName keys, and it moves between Android
 * components as a Parcelable. writeToParcel flattens the fields into a Parcel, and the protected
 * constructor, reached through CREATOR, rebuilds an instance from it. Both must handle the same
 * fields in the same sequence, because a Parcel stores no field names and each readString simply
 * takes the next value.
 */
package com.ixdatix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoBean implements Parcelable {
    // Reads fields in the same order writeToParcel writes them
    protected VideoBean(Parcel in) {

        // When a field is added, it must be read here at the same position it is written in
        // writeToParcel. A missing or misplaced read shifts every later field; for example, name
        // would receive the total_view value.
        video_id = in.readString();
        fav = in.readString();

        cat_id = in.readString();
        title = in.readString();
        url = in.readString();
        desc = in.readString();
        uplode_user = in.readString();
        cat_name = in.readString();
        upload_by = in.readString();
        create_by = in.readString();
        create_status = in.readString();
        name = in.readString();
        total_view = in.readString();
        total_comment = in.readString();

        // Fifteenth and last value, matching the final writeString in writeToParcel.
        post_date = in.readString();


    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Only allocates the array; its slots stay null until the framework fills them.
            return new VideoBean[size];
        }
    };

    /**
     * Leaves every field null. It gives Gson and callers a way to create an instance, since the
     * Parcel constructor is protected.
     */
    public VideoBean() {

    }

    /**
     * Each key equals its field name, so the annotations keep the JSON keys fixed even if a field
     * is later renamed.
     */
    @SerializedName("total_view")
    public String total_view;

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    @SerializedName("total_comment")
    public String total_comment;

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    @SerializedName("fav")
    public String fav;

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    @SerializedName("cat_name")
    public String cat_name;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    @SerializedName("upload_by")
    public String upload_by;

    public String getUpload_by() {
        return upload_by;
    }

    public void setUpload_by(String upload_by) {
        this.upload_by = upload_by;
    }

    @SerializedName("create_by")
    public String create_by;

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    @SerializedName("create_status")
    public String create_status;

    public String getCreate_status() {
        return create_status;
    }

    public void setCreate_status(String create_status) {
        this.create_status = create_status;
    }

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("video_id")
    public String video_id;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @SerializedName("cat_id")
    public String cat_id;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    @SerializedName("title")
    public String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SerializedName("desc")
    public String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The key must match the incoming JSON spelling exactly; this is a different field from
     * upload_by.
     */
    @SerializedName("uplode_user")
    public String uplode_user;

    public String getUplode_user() {
        return uplode_user;
    }

    public void setUplode_user(String uplode_user) {
        this.uplode_user = uplode_user;
    }

    @SerializedName("post_date")
    public String post_date;

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here defines the layout that VideoBean(Parcel) reads back. writeString accepts
        // null, so unset fields travel as null and come back as null. The flags argument is not
        // used.
        dest.writeString(video_id);
        dest.writeString(fav);

        dest.writeString(cat_id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(desc);
        dest.writeString(uplode_user);
        dest.writeString(cat_name);
        dest.writeString(upload_by);
        dest.writeString(create_by);
        dest.writeString(create_status);
        dest.writeString(name);
        dest.writeString(total_view);
        dest.writeString(total_comment);


        dest.writeString(post_date);


    }
}

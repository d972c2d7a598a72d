/*
 * One class serves two roles: a category, with cat_id, cat_name and optionally channelList, and a
 * channel, with channel_id, name, url and two thumbnails. Gson can fill either role and reads
 * nested channels through the channelList key. The constructors set one role's fields and leave
 * the rest null.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A live TV channel (Gson), or a category of channels holding its channels in channelList.
 */
public class LiveChannelBean {
    @SerializedName("cat_id")
    public String cat_id;
    @SerializedName("cat_name")
    public String cat_name;
    @SerializedName("channel_id")
    public String channel_id;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("live_th_image")
    public String live_th_image;
    @SerializedName("th_image")
    public String th_image;
    /**
     * Nested channels use the same class; a channel itself normally has this null.
     */
    @SerializedName("channelList")
    public ArrayList<LiveChannelBean> channelList;

    public LiveChannelBean() {
    }

    /**
     * Creates a category with a null channelList, so callers check for null before iterating it.
     */
    public LiveChannelBean(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    /**
     * Creates a single channel with no category fields set.
     */
    public LiveChannelBean(String channel_id, String name, String url, String live_th_image, String th_image) {
        this.channel_id = channel_id;
        this.name = name;
        this.url = url;
        this.live_th_image = live_th_image;
        this.th_image = th_image;
    }

    /**
     * Creates a category that holds the given list itself, not a copy, so later changes to that
     * list show up here.
     */
    public LiveChannelBean(String cat_id, String cat_name, ArrayList<LiveChannelBean> channelList) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.channelList = channelList;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLive_th_image() {
        return live_th_image;
    }

    public String getTh_image() {
        return th_image;
    }

    public ArrayList<LiveChannelBean> getChannelList() {
        return channelList;
    }
}

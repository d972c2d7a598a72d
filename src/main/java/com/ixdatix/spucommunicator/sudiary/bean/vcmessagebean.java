/*
 * Holds one news item parsed from news_ keys in JSON: an id, a title, a date, a description and an
 * image reference. Each is a public String that Gson fills, and the get/set pairs pass values
 * through unchanged.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class vcmessagebean {
    @SerializedName("news_id")
    public String news_id;
    @SerializedName("news_name")
    public String news_name;
    /**
     * The date is kept as text, so no parsing or validation happens here, and a missing key leaves
     * it null.
     */
    @SerializedName("news_date")
    public String news_date;
    @SerializedName("news_description")
    public String news_description;
    /**
     * The image value is stored as sent, with no check that it is present or well formed.
     */
    @SerializedName("news_image")
    public String news_image;

    public String getnews_id() {
        return news_id;
    }

    public void setnews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getnews_name() {
        return news_name;
    }

    public void setnews_name(String news_name) {
        this.news_name = news_name;
    }

    public String getnews_description() {
        return news_description;
    }

    public void setnews_description(String news_description) {
        this.news_description = news_description;
    }

    public String getnews_date() {
        return news_date;
    }

    public void setnews_date(String news_date) {
        this.news_date = news_date;
    }

    public String getnews_image() {
        return news_image;
    }

    public void setnews_image(String news_image) {
        this.news_image = news_image;
    }
}

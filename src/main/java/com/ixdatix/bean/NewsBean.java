/*
 * Describes one news source for a listing: a name, an int logo, a URL, an edition and an optional
 * category, plus an id and a status. Neither the id nor the status is set by any constructor. The
 * four-argument constructor leaves news_cat null, and the empty one leaves every field at its
 * default.
 */
package com.ixdatix.bean;

public class NewsBean {
    /**
     * Stays 0 unless setNews_id is called or the field is written directly.
     */
    public int news_id;
    public String news_name;
    public int news_logo;
    public String news_url, news_status, news_edition;

    public String getNews_cat() {
        return news_cat;
    }

    public void setNews_cat(String news_cat) {
        this.news_cat = news_cat;
    }

    /**
     * Unlike the public fields above, this field is private, so it can only be reached through its
     * accessors or the five-argument constructor.
     */
    private String news_cat;

    public String getNews_edition() {
        return news_edition;
    }

    public void setNews_edition(String news_edition) {
        this.news_edition = news_edition;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public NewsBean(String news_name, int news_logo, String news_url, String news_edition, String news_cat) {
        this.news_name = news_name;
        this.news_logo = news_logo;
        this.news_url = news_url;
        this.news_edition = news_edition;
        this.news_cat = news_cat;
    }


    public NewsBean(String news_name, int news_logo, String news_url, String news_edition) {
        this.news_name = news_name;
        this.news_logo = news_logo;
        this.news_url = news_url;
        this.news_edition = news_edition;
    }

    public String getNews_name() {
        return news_name;
    }

    public void setNews_name(String news_name) {
        this.news_name = news_name;
    }

    public int getNews_logo() {
        return news_logo;
    }

    public void setNews_logo(int news_logo) {
        this.news_logo = news_logo;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public String getNews_status() {
        return news_status;
    }

    public void setNews_status(String news_status) {
        this.news_status = news_status;
    }

    public NewsBean() {
    }
}

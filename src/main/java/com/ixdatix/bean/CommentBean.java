/*
 * Holds one comment as read from JSON by Gson, with every field a string and any key missing from
 * the JSON left null. comment is the only field with a setter, so the text is the only value meant
 * to change after parsing.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One comment of a post or video (Gson). type "s" marks a student's comment; profile,
 * user_detail and user_type come with the student wall's comments.
 */
public class CommentBean {
    /**
     * VideoCommentAdapter sends this id to the server when deleting and matches it to remove the
     * local copy.
     */
    @SerializedName("comment_id")
    public String comment_id;
    @SerializedName("comment")
    public String comment;
    /**
     * This value together with type decides in VideoCommentAdapter whether a comment shows a
     * delete link.
     */
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("duration")
    public String duration;
    @SerializedName("type")
    public String type;
    @SerializedName("profile")
    public String profile;
    @SerializedName("user_detail")
    public String user_detail;
    @SerializedName("user_type")
    public String user_type;

    public CommentBean() {
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The only setter, so the displayed text can be replaced without rebuilding the comment.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public String getProfile() {
        return profile;
    }

    public String getUser_detail() {
        return user_detail;
    }

    public String getUser_type() {
        return user_type;
    }
}

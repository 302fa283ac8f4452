package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * A notification, activity or assigned-order message. For assigned orders remark holds the order
 * id and status 0 means it can still be grabbed.
 */
public class MessageModel {
    /**
     * Unannotated fields take their JSON key from the field name, so only createdAt and fromUser
     * can be renamed freely.
     */
    private int id;
    private String title;
    private String message;
    @SerializedName("created_at")
    private String createdAt;
    private String img;
    private String url;
    @SerializedName("from_user")
    private String fromUser;
    /**
     * Text, so an order id taken from it must be parsed before use.
     */
    private String remark;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }
}

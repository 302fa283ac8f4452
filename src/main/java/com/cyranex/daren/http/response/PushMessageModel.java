package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a push data message. notification "NOTICE" asks for a system notification.
 */
public class PushMessageModel {
    /**
     * Compared with "NOTICE"; null or any other value asks for no system notification.
     */
    private String notification;
    private int type;
    /**
     * 0 when the message is about no order.
     */
    @SerializedName("order_id")
    private int orderId;
    private String body;

    public String getNotification() {
        return notification;
    }

    public int getType() {
        return type;
    }

    /**
     * A primitive int, so a message without order_id also parses as 0.
     */
    public int getOrderId() {
        return orderId;
    }

    public String getBody() {
        return body;
    }
}

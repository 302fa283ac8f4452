/*
 * Read-only holder whose snake_case fields match the parsed JSON keys one to one.
 */
package com.cyranex.daren.http.response;

/**
 * Parsed from OrderModel.toOrderFailString(): why an order failed.
 */
public class OrderFailReasonModel {
    /**
     * Distance as text, shown as received.
     */
    private String all_distance;
    private String title;
    private String reason;
    /**
     * In seconds.
     */
    private long cancel_time;

    public String getAll_distance() {
        return all_distance;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public long getCancel_time() {
        return cancel_time;
    }
}

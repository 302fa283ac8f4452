/*
 * A wallet entry filled by Gson. The field names match the JSON keys exactly, which is why they
 * keep underscores. Everything is read-only.
 */
package com.cyranex.daren.http.response;

/**
 * One wallet entry. Type 2 is income, shown with a plus sign.
 */
public class IncomeModel {
    private int id;
    private String title;
    /**
     * Compared as a number to decide the sign shown with amount.
     */
    private int type;
    /**
     * Kept as text, so it is displayed exactly as the server formatted it.
     */
    private String amount;
    private String order_time;
    private String created_at;
    private String order_num;
    private String belong_num;
    private String platform;
    private String remark;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getBelong_num() {
        return belong_num;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRemark() {
        return remark;
    }
}

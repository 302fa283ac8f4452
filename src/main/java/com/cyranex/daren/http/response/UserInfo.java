/*
 * Profile fields are filled by Gson and mostly read-only. Balance and avatar have setters so the
 * cached copy can be updated without refetching the profile. For the rank list, a row's itemType
 * picks its layout, and the three nested entries let one row carry the top three users.
 */
package com.cyranex.daren.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * The courier's profile, also a row of the rank list. itemType and the three nested entries are
 * set by hand for the rank list, not read from JSON.
 */
public class UserInfo implements MultiItemEntity {
    private String avatar;
    private String name;
    private String level;
    private String mobile;
    /**
     * Maps the snake_case JSON key.
     */
    @SerializedName("id_number")
    private String idNumber;
    /**
     * Kept as text, e.g. "12.50".
     */
    private String balance;
    /**
     * Position in the rank list, parsed as a number.
     */
    private int rank;
    /**
     * Text, not a number, so it is displayed as received.
     */
    @SerializedName("order_count")
    private String orderCount;
    private String mileage;
    /**
     * Not in the JSON, so it stays 0 unless setItemType is called.
     */
    private int itemType;
    /**
     * Null unless set by hand; only a rank row built for the top three fills these.
     */
    private UserInfo firstDaren;
    private UserInfo secondDaren;
    private UserInfo thirdDaren;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Lets the cached profile show a new avatar without refetching it.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getRank() {
        return rank;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getMileage() {
        return mileage;
    }

    public UserInfo getFirstDaren() {
        return firstDaren;
    }

    public void setFirstDaren(UserInfo firstDaren) {
        this.firstDaren = firstDaren;
    }

    public UserInfo getSecondDaren() {
        return secondDaren;
    }

    public void setSecondDaren(UserInfo secondDaren) {
        this.secondDaren = secondDaren;
    }

    public UserInfo getThirdDaren() {
        return thirdDaren;
    }

    public void setThirdDaren(UserInfo thirdDaren) {
        this.thirdDaren = thirdDaren;
    }
}

/*
 * Carries a price quote: the amount as text, duration and total distance as strings, another
 * distance as a double, and float parts for the computed amount, promotion, weather, delivery and
 * distance money. Gson binds each part through the annotated snake_case keys.
 */
package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

public class ValueResponse {

    private String amount;
    /**
     * duration starts as "60" and allDistance as "1". These values remain whenever the reply omits
     * the key, because Gson builds the object through the implicit no-argument constructor and the
     * field initializers run.
     */
    private String duration = "60";
    @SerializedName("all_distance")
    private String allDistance = "1";
    @SerializedName("other_distance")
    private double otherDistance;
    @SerializedName("cal_amount")
    private float calAmount;
    @SerializedName("promotion_val")
    private float promotionVal;
    @SerializedName("weather_money")
    private float weatherMoney;
    @SerializedName("delivery_money")
    private float deliveryMoney;
    @SerializedName("distance_money")
    private float distanceMoney;
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public float getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(float deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public float getDistanceMoney() {
        return distanceMoney;
    }

    public void setDistanceMoney(float distanceMoney) {
        this.distanceMoney = distanceMoney;
    }

    public float getWeatherMoney() {
        return weatherMoney;
    }

    public void setWeatherMoney(float weatherMoney) {
        this.weatherMoney = weatherMoney;
    }

    public float getPromotionVal() {
        return promotionVal;
    }

    public void setPromotionVal(float promotionVal) {
        this.promotionVal = promotionVal;
    }

    public float getCalAmount() {
        return calAmount;
    }

    public void setCalAmount(float calAmount) {
        this.calAmount = calAmount;
    }

    public String getAllDistance() {
        return allDistance;
    }

    public void setAllDistance(String allDistance) {
        this.allDistance = allDistance;
    }

    public double getOtherDistance() {
        return otherDistance;
    }

    public void setOtherDistance(double otherDistance) {
        this.otherDistance = otherDistance;
    }
}

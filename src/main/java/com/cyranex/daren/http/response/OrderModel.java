/*
 * Models one delivery order as returned in JSON. It holds pickup and receiver contacts, addresses
 * and coordinates, goods, timings, payment and debt flags, and a set of money amounts. Gson binds
 * each field through its @SerializedName key, or through the field name when there is none. The
 * class implements the multi-item entity interface, so a list adapter picks the row layout from
 * orderType via getItemType. Coordinates, distances and some times arrive as strings while money
 * values are floats, so callers parse or format them themselves. toOrderFailString builds a short
 * text from the distance, title, reason and cancel time fields.
 */
package com.cyranex.daren.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class OrderModel implements MultiItemEntity {
    /**
     * An int status code for the daren side of the order. It is 0 when the key is absent.
     */
    @SerializedName("daren_status")
    private int darenStatus;
    @SerializedName("coupon_id")
    private int couponId;
    /**
     * Held as a long, so an absent expect_time gives 0 rather than null.
     */
    @SerializedName("expect_time")
    private long expectTime;
    @SerializedName("receiver_address_name")
    private String receiverAddressName;
    /**
     * Receiver coordinates are kept as the strings sent. Any map or distance use must parse them
     * and cope with null.
     */
    @SerializedName("receiver_longitude")
    private String receiverLongitude;
    @SerializedName("receiver_latitude")
    private String receiverLatitude;
    /**
     * The key receiver_address_user is exposed under the name receiverAddressDetail. Match JSON by
     * the key, not by the Java name.
     */
    @SerializedName("receiver_address_user")
    private String receiverAddressDetail;
    @SerializedName("receiver_address")
    private String receiverAddress;
    /**
     * daren_pre_id is exposed as assignDarenId and kept separate from darenId further down.
     */
    @SerializedName("daren_pre_id")
    private int assignDarenId;
    /**
     * Pickup coordinates follow the same string rule as the receiver ones.
     */
    @SerializedName("take_latitude")
    private String takeLatitude;
    @SerializedName("take_longitude")
    private String takeLongitude;
    @SerializedName("take_address_user")
    private String takeAddressDetail;
    @SerializedName("take_address")
    private String takeAddress;
    /**
     * goods_id is held as a String named goodsType, so the id is not parsed as a number in this
     * class.
     */
    @SerializedName("goods_id")
    private String goodsType;
    @SerializedName("goods_weight")
    private String goodsWeight;
    /**
     * first_distance maps to takeDistance and other_distance maps to extraDistance. Both are
     * strings.
     */
    @SerializedName("first_distance")
    private String takeDistance;
    @SerializedName("other_distance")
    private String extraDistance;
    @SerializedName("daren_id")
    private int darenId;
    @SerializedName("all_distance")  //订单总里程数
    private String allDistance;
    @SerializedName("distance_money")  //订单里程总路费
    private float distanceMoney;
    @SerializedName("order_id")
    private int orderId;
    @SerializedName("order_num")
    private String orderNum;
    /**
     * order_type is also what getItemType returns, so its values double as adapter view types.
     */
    @SerializedName("order_type")
    private int orderType;
    /**
     * server_money is exposed as serviceMoney.
     */
    @SerializedName("server_money")
    private float serviceMoney;
    /**
     * takeTime and cancelTime are longs, unlike the string times further down.
     */
    @SerializedName("take_time")
    private long takeTime;
    /**
     * cancelTime has no getter or setter. Within this class it is read only by toOrderFailString.
     */
    @SerializedName("cancel_time")
    private long cancelTime;
    @SerializedName("weather_money")
    private float weatherMoney;
    /**
     * premium_money pairs with the is_premium int flag declared further down.
     */
    @SerializedName("premium_money")
    private float premiumMoney;
    @SerializedName("receiver_tel")
    private String receiverTel;
    @SerializedName("receiver_name")
    private String receiverName;
    @SerializedName("take_address_name")
    private String takeAddressName;
    @SerializedName("take_tel")
    private String takeTel;
    @SerializedName("take_name")
    private String takeName;
    @SerializedName("pay_status")
    private int payStatus;
    /**
     * pay_amount is exposed as payCount, a float amount rather than a count.
     */
    @SerializedName("pay_amount")
    private float payCount;
    @SerializedName("time_remark")
    private String timeDescription;
    /**
     * cal_money maps to finalPrice and promotion_val maps to discount. Keep these mappings when
     * matching server keys.
     */
    @SerializedName("cal_money")
    private float finalPrice;
    @SerializedName("delivery_money")
    private float deliveryMoney;
    @SerializedName("promotion_val")
    private float discount;
    @SerializedName("amount")
    private float amount;
    /**
     * debt_day is text while is_debt is an int flag. Both default to null and 0 when absent.
     */
    @SerializedName("debt_day")
    private String debtDay;
    @SerializedName("is_debt")
    private int isDebt;
    @SerializedName("estimated_price")
    private float estimatedPrice;
    @SerializedName("is_premium")
    private int isPremium;
    /**
     * The finish time and the daren take time are strings. Unlike takeTime they need parsing
     * before any arithmetic.
     */
    @SerializedName("order_finished_time")
    private String orderFinishedTime;
    @SerializedName("daren_take_time")
    private String darenTakeTime;
    @SerializedName("refund_money")
    private float refundMoney;
    @SerializedName("daren_money")
    private float darenMoney;
    /**
     * showMoney is a display string. It has a getter but no setter, so only deserialization fills
     * it.
     */
    @SerializedName("show_money")
    private String showMoney;
    @SerializedName("created_at")
    private String createdAt;
    private int status;
    private String reason;
    private String title;
    /**
     * Starts as an empty string, so getRemark returns "" when the reply has no remark key.
     */
    private String remark = "";

    public String getTakeDistance() {
        return takeDistance;
    }

    public String getShowMoney() {
        return showMoney;
    }

    public void setTakeDistance(String takeDistance) {
        this.takeDistance = takeDistance;
    }

    public String getTimeDescription() {
        return timeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
    }

    /**
     * debtDay has a getter only and is filled from debt_day during deserialization.
     */
    public String getDebtDay() {
        return debtDay;
    }

    /**
     * extraDistance comes from other_distance.
     */
    public String getExtraDistance() {
        return extraDistance;
    }

    public void setExtraDistance(String extraDistance) {
        this.extraDistance = extraDistance;
    }

    public int getDarenStatus() {
        return darenStatus;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTakeLatitude() {
        return takeLatitude;
    }

    public void setTakeLatitude(String takeLatitude) {
        this.takeLatitude = takeLatitude;
    }

    public String getTakeLongitude() {
        return takeLongitude;
    }

    public void setTakeLongitude(String takeLongitude) {
        this.takeLongitude = takeLongitude;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getTakeAddressDetail() {
        return takeAddressDetail;
    }

    public void setTakeAddressDetail(String takeAddressDetail) {
        this.takeAddressDetail = takeAddressDetail;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public String getReceiverLatitude() {
        return receiverLatitude;
    }

    public void setReceiverLatitude(String receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public String getReceiverLongitude() {
        return receiverLongitude;
    }

    public void setReceiverLongitude(String receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }

    public void setReceiverAddressDetail(String receiverAddressDetail) {
        this.receiverAddressDetail = receiverAddressDetail;
    }

    /**
     * Returns the id from daren_pre_id, not from daren_id.
     */
    public int getAssignDarenId() {
        return assignDarenId;
    }

    public void setAssignDarenId(int assignDarenId) {
        this.assignDarenId = assignDarenId;
    }

    public int getDarenId() {
        return darenId;
    }

    public void setDarenId(int darenId) {
        this.darenId = darenId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    /**
     * Returns orderType. An order without order_type maps to view type 0.
     */
    @Override
    public int getItemType() {
        return orderType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public long getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(long expectTime) {
        this.expectTime = expectTime;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public float getPayCount() {
        return payCount;
    }

    public void setPayCount(float payCount) {
        this.payCount = payCount;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * finalPrice comes from cal_money.
     */
    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(float deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public float getDistanceMoney() {
        return distanceMoney;
    }

    public void setDistanceMoney(float distanceMoney) {
        this.distanceMoney = distanceMoney;
    }

    public float getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(float serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public float getWeatherMoney() {
        return weatherMoney;
    }

    public void setWeatherMoney(float weatherMoney) {
        this.weatherMoney = weatherMoney;
    }

    public float getPremiumMoney() {
        return premiumMoney;
    }

    public void setPremiumMoney(float premiumMoney) {
        this.premiumMoney = premiumMoney;
    }

    public float getDarenMoney() {
        return darenMoney;
    }

    public void setDarenMoney(float darenMoney) {
        this.darenMoney = darenMoney;
    }

    public float getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(float refundMoney) {
        this.refundMoney = refundMoney;
    }

    public float getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(float estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public String getOrderFinishedTime() {
        return orderFinishedTime;
    }

    public void setOrderFinishedTime(String orderFinishedTime) {
        this.orderFinishedTime = orderFinishedTime;
    }

    public String getDarenTakeTime() {
        return darenTakeTime;
    }

    public void setDarenTakeTime(String darenTakeTime) {
        this.darenTakeTime = darenTakeTime;
    }

    /**
     * allDistance has no setter. It comes only from all_distance and is also written into
     * toOrderFailString.
     */
    public String getAllDistance() {
        return allDistance;
    }

    public void setDarenStatus(int darenStatus) {
        this.darenStatus = darenStatus;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getTakeName() {
        return takeName;
    }

    public void setTakeName(String takeName) {
        this.takeName = takeName;
    }

    public String getTakeTel() {
        return takeTel;
    }

    public void setTakeTel(String takeTel) {
        this.takeTel = takeTel;
    }

    public String getTakeAddressName() {
        return takeAddressName;
    }

    public void setTakeAddressName(String takeAddressName) {
        this.takeAddressName = takeAddressName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getReceiverAddressName() {
        return receiverAddressName;
    }

    public void setReceiverAddressName(String receiverAddressName) {
        this.receiverAddressName = receiverAddressName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getIsDebt() {
        return isDebt;
    }

    public void setIsDebt(int isDebt) {
        this.isDebt = isDebt;
    }

    /**
     * allDistance and cancelTime are inserted without quotes, while title and reason are wrapped
     * in single quotes and inserted as they are. For example, allDistance "3.2", title "T", reason
     * "R" and cancelTime 0 give {"all_distance":3.2, "title":'T', "reason":'R', "cancel_time":0}.
     * A null allDistance prints as null, and a null title prints as 'null'.
     */
    public String toOrderFailString() {
        return "{\"all_distance\":" + allDistance + ", \"title\":'" + title + "', \"reason\":'" + reason +"', \"cancel_time\":" + cancelTime +"}";
    }
}

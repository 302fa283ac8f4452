/*
 * Static factory for the app's Retrofit calls, each returning an Observable of HttpResult from
 * RetrofitHelper's account or order API. Request bodies are built as raw HashMaps and converted
 * with RetrofitHelper.parseJsonBody, while some calls pass plain values as arguments instead. Most
 * results go through RxSchedulers.io_main, but refreshLocation and getSTSToken use io_io, and
 * payOrderByWeiXin only sets subscribeOn. Many calls read the shared DarenTempManager.location, so
 * it must be set first, and its coordinates are read when the method is called, not when the
 * Observable is subscribed.
 */
package com.cyranex.daren.http;

import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.http.response.BankInfoResponse;
import com.cyranex.daren.http.response.CardModel;
import com.cyranex.daren.http.response.ContactModel;
import com.cyranex.daren.http.response.IncomeModel;
import com.cyranex.daren.http.response.LoginResponse;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.http.response.OrderCostResponse;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.http.response.RankListResponse;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.http.response.TokenResponse;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.http.response.VersionInfoResponse;
import com.cyranex.daren.http.response.WeiXinPayResponse;
import com.cyranex.daren.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class NetworkRequest {

    public static Observable<HttpResult<StringResponse>> sendVerifyCode(String mobile, int action) {
        HashMap params = new HashMap();
        params.put("mobile", mobile);
        params.put("type", action);
        // parseJsonBody runs when this method is called, so the body content is fixed at that
        // moment rather than at subscription.
        return RetrofitHelper.getInstance().getAccountApi().sendVerifyCode(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<LoginResponse>> mobileLogin(String mobile, String verifyCode) {
        HashMap params = new HashMap();
        params.put("mobile", mobile);
        params.put("verification_code", verifyCode);
        return RetrofitHelper.getInstance().getAccountApi().mobileLogin(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    /**
     * Fetches the saved contacts; saveEmergencyContact below writes them back as two name and
     * mobile pairs.
     */
    public static Observable<HttpResult<List<ContactModel>>> getEmergencyContact() {
        return RetrofitHelper.getInstance().getAccountApi().getEmergencyContact()
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<LoginResponse.Base>> getDarenCheckStatus(String id) {
        return RetrofitHelper.getInstance().getAccountApi().getDarenCheckStatus(id)
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<VersionInfoResponse>> getVersionInfo() {
        return RetrofitHelper.getInstance().getAccountApi().getNewVersion().compose(RxSchedulers.io_main());
    }

    /**
     * Builds its query from the shared location and the page, plus order, status and debt values
     * that are all derived below from the caller's arguments.
     */
    public static Observable<HttpResult<List<OrderModel>>> getOrderList(int type, int sortType, int debt, int page) {
        int status;
        // Maps the tab type to a server status: 3 becomes 5 and any other value is shifted up by
        // one, so 0 → 1 and 2 → 3.
        if(type == 3){
            status = 5;
        }
        else{
            status = type + 1;
        }
        // Debt filter is 1 only when the enable_debt preference is on and the caller passed 0;
        // otherwise it is 3, so debt 0 with the preference off and debt 2 both send 3.
        if(!SPUtil.getBoolean("enable_debt", false) || debt != 0){
            debt = 3;
        }
        else
            debt = 1;
        // Sort types here are zero-based and sent one-based as order, for example sort 0 → order 1.
        // Location must already be set, or this throws.
        return RetrofitHelper.getInstance().getOrderApi().getOrderList("" + DarenTempManager.location.getLongitude(), "" + DarenTempManager.location.getLatitude(), page, sortType + 1, status, debt).compose(RxSchedulers.io_main());
    }

    /**
     * Takes only a page number; unlike getOrderList it sends no location or filters.
     */
    public static Observable<HttpResult<List<OrderModel>>> getInProgressOrderList(int page) {
        return RetrofitHelper.getInstance().getOrderApi().getInProgressOrder(page).compose(RxSchedulers.io_main());
    }

    /**
     * Completed and cancelled history share getOrderHistory and differ only in its second
     * argument, 5 here and 4 below.
     */
    public static Observable<HttpResult<List<OrderModel>>> getCompletedOrderList(int page) {
        return RetrofitHelper.getInstance().getOrderApi().getOrderHistory(page, 5).compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<List<OrderModel>>> getCanceledOrderList(int page) {
        return RetrofitHelper.getInstance().getOrderApi().getOrderHistory(page, 4).compose(RxSchedulers.io_main());
    }

    /**
     * Posts the current coordinates in the body alongside the order id.
     */
    public static Observable<HttpResult<StringResponse>> acceptOrder(int id) {
        HashMap params = new HashMap();
        // If DarenTempManager.location is unset, these lines fail before any request is built, as
        // in every other method here that reads it.
        params.put("latitude", DarenTempManager.location.getLatitude());
        params.put("longitude", DarenTempManager.location.getLongitude());
        return RetrofitHelper.getInstance().getOrderApi().acceptOrder(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<OrderModel>> getOrderDetail(int orderId){
        // Latitude comes before longitude in this call, the reverse of getOrderList, and both are
        // sent as strings.
        return RetrofitHelper.getInstance().getOrderApi().getOrderDetail(orderId, "" + DarenTempManager.location.getLatitude(), "" + DarenTempManager.location.getLongitude())
                .compose(RxSchedulers.io_main());
    }

    /**
     * The status edits below all post to editOrderStatus with a status number and the current
     * coordinates: startBuying and pendingServe send identical bodies with status 1, startTaking
     * and startServing both send 2, and completeServing sends 3.
     */
    public static Observable<HttpResult<StringResponse>> startBuying(int id) {
        HashMap params = new HashMap();
        params.put("status", 1);
        params.put("latitude", DarenTempManager.location.getLatitude());
        params.put("longitude", DarenTempManager.location.getLongitude());
        return RetrofitHelper.getInstance().getOrderApi().editOrderStatus(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<StringResponse>> startTaking(int id) {
        HashMap params = new HashMap();
        params.put("status", 2);
        params.put("latitude", DarenTempManager.location.getLatitude());
        params.put("longitude", DarenTempManager.location.getLongitude());
        return RetrofitHelper.getInstance().getOrderApi().editOrderStatus(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<StringResponse>> pendingServe(int id) {
        HashMap params = new HashMap();
        params.put("status", 1);
        params.put("latitude", DarenTempManager.location.getLatitude());
        params.put("longitude", DarenTempManager.location.getLongitude());
        return RetrofitHelper.getInstance().getOrderApi().editOrderStatus(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<StringResponse>> startServing(int id) {
        HashMap params = new HashMap();
        params.put("status", 2);
        params.put("latitude", DarenTempManager.location.getLatitude());
        params.put("longitude", DarenTempManager.location.getLongitude());
        return RetrofitHelper.getInstance().getOrderApi().editOrderStatus(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<StringResponse>> completeServing(int id) {
        HashMap params = new HashMap();
        params.put("status", 3);
        params.put("latitude", DarenTempManager.location.getLatitude());
        params.put("longitude", DarenTempManager.location.getLongitude());
        return RetrofitHelper.getInstance().getOrderApi().editOrderStatus(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    /**
     * money is passed through as the caller's string, with no parsing or formatting here.
     */
    public static Observable<HttpResult<StringResponse>> sendBill(int id, String money) {
        HashMap params = new HashMap();
        params.put("money", money);
        return RetrofitHelper.getInstance().getOrderApi().sendBill(id, RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<UserInfo>> getDarenInfo() {
        return RetrofitHelper.getInstance().getAccountApi().getDarenInfo().compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<RankListResponse>> getDarenRankList() {
        return RetrofitHelper.getInstance().getAccountApi().getDarenRankList().compose(RxSchedulers.io_main());
    }

    /**
     * The three message lists differ only in the second argument of getMessageList: 1 here, 3 for
     * activities and 2 for special orders.
     */
    public static Observable<HttpResult<List<MessageModel>>> getNotificationList(int page) {
        return RetrofitHelper.getInstance().getAccountApi().getMessageList(page, 1).compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<List<MessageModel>>> getActivityList(int page) {
        return RetrofitHelper.getInstance().getAccountApi().getMessageList(page, 3).compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<List<MessageModel>>> getSpecialOrderList(int page) {
        return RetrofitHelper.getInstance().getAccountApi().getMessageList(page, 2).compose(RxSchedulers.io_main());
    }

    /**
     * Sends the fixed value 1 together with the device id.
     */
    public static Observable<HttpResult<String>> pushToken(String devId) {
        return RetrofitHelper.getInstance().getAccountApi().pushToken(1, devId)
                .compose(RxSchedulers.io_main());
    }

    /**
     * The card number goes under the key cardnum, the same key that withdrawal uses for the bank
     * card.
     */
    public static Observable<HttpResult<String>> bindCard(String name, String cardNo) {
        HashMap params = new HashMap();
        params.put("name", name);
        params.put("cardnum", cardNo);
        return RetrofitHelper.getInstance().getAccountApi().bindCard(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<OrderCostResponse>> getOrderBill(int orderId) {
        return RetrofitHelper.getInstance().getOrderApi().getOrderBill(orderId).compose(RxSchedulers.io_main());
    }

    /**
     * Composed with io_io rather than io_main, the same as getSTSToken below.
     */
    public static Observable<HttpResult<String>> refreshLocation() {
        HashMap params = new HashMap();
        params.put("longitude", DarenTempManager.location.getLongitude());
        params.put("latitude", DarenTempManager.location.getLatitude());
        return RetrofitHelper.getInstance().getAccountApi().refreshLocation(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_io());
    }

    /**
     * A type of 1 builds the same request as payOrderByAliPay, while type 2 here still goes to
     * payOrder, not to the separate endpoint used by payOrderByWeiXin.
     */
    public static Observable<HttpResult<String>> payOrder(int id, int type){
        HashMap params = new HashMap();
        params.put("id", id);
        params.put("type", type);
        return RetrofitHelper.getInstance().getOrderApi().payOrder(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<String>> payOrderByAliPay(int id){
        HashMap params = new HashMap();
        params.put("id", id);
        params.put("type", 1);
        return RetrofitHelper.getInstance().getOrderApi().payOrder(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<WeiXinPayResponse>> payOrderByWeiXin(int id){
        HashMap params = new HashMap();
        params.put("id", id);
        params.put("type", 2);
        // Only subscribeOn is applied, with no observeOn, so emissions are not moved to the main
        // thread here and the subscriber must switch threads itself before touching views.
        return RetrofitHelper.getInstance().getOrderApi().payOrderByWeiXin(RetrofitHelper.parseJsonBody(params))
                .subscribeOn(Schedulers.io());
    }

    /**
     * All four keys are put even when a value is null, with the names stored as name1 and name2
     * alongside the matching mobile numbers.
     */
    public static Observable<HttpResult<String>> saveEmergencyContact(String name1, String mobile1, String name2, String mobile2){
        HashMap params = new HashMap();
        params.put("name1", name1);
        params.put("name2", name2);
        params.put("mobile1", mobile1);
        params.put("mobile2", mobile2);
        return RetrofitHelper.getInstance().getAccountApi().saveEmergencyContact(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    /**
     * Posts status 1 and returns an untyped Object payload.
     */
    public static Observable<HttpResult<Object>> completeTraining(){
        HashMap params = new HashMap();
        params.put("status", 1);
        return RetrofitHelper.getInstance().getAccountApi().completeTraining(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<CardModel>> getCardDetail(){
        return RetrofitHelper.getInstance().getAccountApi().getCardData()
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<String>> getDarenBalance(){
        return RetrofitHelper.getInstance().getAccountApi().getDarenBalance()
                .compose(RxSchedulers.io_main());
    }

    /**
     * The card number is passed as a plain argument rather than in a JSON body.
     */
    public static Observable<HttpResult<BankInfoResponse>> getBankInfo(String bankNum){
        return RetrofitHelper.getInstance().getAccountApi().getBankInfo(bankNum)
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<TokenResponse>> getSTSToken(){
        return RetrofitHelper.getInstance().getAccountApi().getSTSToken()
                .compose(RxSchedulers.io_io());
    }

    /**
     * Paged list; getIncomeDetail below fetches a single entry by its id.
     */
    public static Observable<HttpResult<List<IncomeModel>>> getIncomeList(int page){
        return RetrofitHelper.getInstance().getAccountApi().getIncomeList(page)
                .compose(RxSchedulers.io_main());
    }

    public static Observable<HttpResult<IncomeModel>> getIncomeDetail(int id){
        return RetrofitHelper.getInstance().getAccountApi().getIncomeDetail(id)
                .compose(RxSchedulers.io_main());
    }

    /**
     * money stays a string as entered, and name and bankCard use the same keys as bindCard.
     */
    public static Observable<HttpResult<String>> withdrawal(String name, String bankCard, String money){
        HashMap params = new HashMap();
        params.put("name", name);
        params.put("cardnum", bankCard);
        params.put("money", money);
        return RetrofitHelper.getInstance().getAccountApi().withdrawal(RetrofitHelper.parseJsonBody(params))
                .compose(RxSchedulers.io_main());
    }
}

package com.cyranex.daren.http.api;

import com.cyranex.daren.http.HttpResult;
import com.cyranex.daren.http.response.DebtResponse;
import com.cyranex.daren.http.response.OrderCostResponse;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.http.response.ValueResponse;
import com.cyranex.daren.http.response.WeiXinPayResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for orders. Paths starting with "/v1/order" and with "/v1/daren/order" hit
 * different route groups on the same host. getOrderDetail is overloaded on the same path. The
 * second form adds latitude and longitude queries and is used for order ids that arrive in push
 * messages. payOrder and payOrderByWeiXin post to the same orderPay endpoint and differ only in
 * how the response payload is parsed: a String, or a WeiXinPayResponse. Coordinates are passed as
 * Strings, so their formatting is left to the caller. Page and type values are sent as given, with
 * no range checks here.
 */
public interface OrderApi {

    /**
     * 个人首页获取订单列表
     * @param longitude
     * @param latitude
     * @param page
     * @param order
     * @param type
     * @param nopay
     * @return
     */
    @GET("/v1/daren/order")
    Observable<HttpResult<List<OrderModel >>> getOrderList(@Query("longitude") String longitude, @Query("latitude") String latitude, @Query("page") int page, @Query("order") int order, @Query("type") int type,@Query("nopay") int nopay);


    /**
     * 获取当前进行中订单
     * @param page
     * @return
     */
    @GET("/v1/daren/order/get")
    Observable<HttpResult<List<OrderModel >>> getInProgressOrder(@Query("page") int page);

    /**
     * 获取历史订单
     * @param page
     * @param status
     * @return
     */
    @GET("/v1/daren/order/gethistory")
    Observable<HttpResult<List<OrderModel >>> getOrderHistory(@Query("page") int page,@Query("status") int status);

    /**
     * 获取订单详情
     * @param orderId
     * @return
     */
    @GET("/v1/daren/order/{orderId}")
    Observable<HttpResult<OrderModel>> getOrderDetail(@Path("orderId") int orderId);

    /**
     *  通过推送消息过来的orderId，获取订单详情
     * @param orderId
     * @param latitude
     * @param longitude
     * @return
     */
    @GET("/v1/daren/order/{orderId}")
    Observable<HttpResult<OrderModel>> getOrderDetail(@Path("orderId") int orderId,@Query("latitude") String latitude,@Query("longitude") String longitude);

    /**
     * 下单
     * @param body
     * @return
     */
    @POST("/v1/order")
    Observable<HttpResult<StringResponse >> order(@Body RequestBody body);

    /**
     * 订单作废或者取消
     * @param body
     * @return
     */
    @POST("/v1/order/cancel")
    Observable<HttpResult<StringResponse >> cancelOrder(@Body RequestBody body);

    /**
     * 抢单
     * @param orderId
     * @param body
     * @return
     */
    @POST("/v1/daren/order/{orderId}")
    Observable<HttpResult<StringResponse >> acceptOrder(@Path("orderId") int orderId, @Body RequestBody body);

    /**
     * 改变订单状态
     * @param orderId
     * @param body
     * @return
     */
    @POST("/v1/daren/order/status/{orderId}")
    Observable<HttpResult<StringResponse >> editOrderStatus(@Path("orderId") int orderId, @Body RequestBody body);

    /**
     * 获取订单账单
     * @param orderId
     * @return
     */
    @GET("/v1/daren/order/orderCost/{orderId}")
    Observable<HttpResult<OrderCostResponse >> getOrderBill(@Path("orderId") int orderId);

    /**
     * 查询是否有欠费
     * @return
     */
    @GET("/v1/order/isdebt")
    Observable<HttpResult<DebtResponse>> queryDebt();

    /**
     * 价格估算
     * @param take_latitude
     * @param take_longitude
     * @param receiver_latitude
     * @param receiver_longitude
     * @param coupon_id
     * @param type
     * @return
     */
    @GET("/v1/order/billing")
    Observable<HttpResult<ValueResponse >> value(@Query("take_latitude") String take_latitude, @Query("take_longitude") String take_longitude, @Query("receiver_latitude") String receiver_latitude, @Query("receiver_longitude") String receiver_longitude, @Query("coupon_id") int coupon_id, @Query("type") int type);

    /**
     * 订单支付
     * @param body
     * @return
     */
    @POST("/v1/daren/order/orderPay")
    Observable<HttpResult<String >> payOrder(@Body RequestBody body);

    /**
     * 发送账单
     * @param orderId
     * @param body
     * @return
     */
    @POST("/v1/daren/order/setMoney/{orderId}")
    Observable<HttpResult<StringResponse >> sendBill(@Path("orderId") int orderId,@Body RequestBody body);

    /**
     *  微信支付下单
     * @param body
     * @return
     */
    @POST("/v1/daren/order/orderPay")
    Observable<HttpResult<WeiXinPayResponse >> payOrderByWeiXin(@Body RequestBody body);
}

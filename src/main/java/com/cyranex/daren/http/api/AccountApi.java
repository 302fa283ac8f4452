/*
 * Declares the account-side HTTP endpoints as a Retrofit service: verification and login, profile
 * and balance, bank card and withdrawal, paged income and messages, emergency contacts, location
 * and push-token reporting, ranking, version check and training status. Every method except
 * refreshToken returns an RxJava Observable of HttpResult<T>, so a request runs only once
 * subscribed and the caller unwraps the envelope. refreshToken returns a plain Call<JsonObject>
 * that can be run synchronously with execute(). POST bodies are prebuilt okhttp RequestBody
 * objects, so the caller chooses their encoding and content type.
 */
package com.cyranex.daren.http.api;

import com.cyranex.daren.http.HttpResult;
import com.cyranex.daren.http.response.BankInfoResponse;
import com.cyranex.daren.http.response.CardModel;
import com.cyranex.daren.http.response.ContactModel;
import com.cyranex.daren.http.response.IncomeModel;
import com.cyranex.daren.http.response.LoginResponse;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.http.response.RankListResponse;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.http.response.TokenResponse;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.http.response.VersionInfoResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path the base URL carries. int query values such as page, type and id are always
 * sent, while a null String such as cardnum or mobile leaves that parameter out. pushToken sends
 * its two values as query parameters of a POST with no body. getDarenCheckStatus reuses the nested
 * LoginResponse.Base model, and completeTraining takes an untyped Object payload.
 */
public interface AccountApi {

    /**
     * 获取手机验证码
     * @param body
     * @return
     */
    @POST("/v1/daren/auth/verificationcode/send")
    Observable<HttpResult<StringResponse>> sendVerifyCode(@Body RequestBody body);

    /**
     * 手机号登入
     * @param body
     * @return
     */
    @POST("/v1/daren/auth/login/mobile")
    Observable<HttpResult<LoginResponse>> mobileLogin(@Body RequestBody body);

    /**
     * 个人信息
     * @return
     */
    @GET("/v1/daren/info")
    Observable<HttpResult<UserInfo>> getDarenInfo();

    /**
     * 工作台数据
     * @return
     */
    @GET("/v1/daren/balance/getBalance")
    Observable<HttpResult<String>> getDarenBalance();

    /**
     * 绑定银行卡
     * @param body
     * @return
     */
    @POST("/v1/daren/bankcard")
    Observable<HttpResult<String >> bindCard(@Body RequestBody body);

    /**
     * 获取银行卡
     * @return
     */
    @GET("/v1/daren/bankcard")
    Observable<HttpResult<CardModel >> getCardData();

    /**
     * 获取银行卡信息
     * @param cardNum
     * @return
     */
    @GET("/v1/daren/bankcard/getBank")
    Observable<HttpResult<BankInfoResponse>> getBankInfo(@Query("cardnum") String cardNum);

    /**
     * 获取收入明细和记录
     * @param page
     * @return
     */
    @GET("/v1/daren/transaction/list")
    Observable<HttpResult<List<IncomeModel >>> getIncomeList(@Query("page") int page);

    /**
     * 获取收入详情
     * @param id
     * @return
     */
    @GET("/v1/daren/transaction/info")
    Observable<HttpResult<IncomeModel>> getIncomeDetail(@Query("id") int id);

    /**
     * 提现
     * @param body
     * @return
     */
    @POST("/v1/daren/bankcard/dropDeposit")
    Observable<HttpResult<String >> withdrawal(@Body RequestBody body);

    /**
     * 消息列表
     * @param page
     * @param type
     * @return
     */
    @GET("/v1/daren/message")
    Observable<HttpResult<List<MessageModel>>> getMessageList(@Query("page") int page, @Query("type") int type);

    /**
     * 获取阿里STS TOKEN
     * @return
     */
    @GET("/v1/daren/aliyun/sts")
    Observable<HttpResult<TokenResponse >> getSTSToken();

    /**
     * 新版本检查
     * @return
     */
    @GET("/v1/daren/appInfo")
    Observable<HttpResult<VersionInfoResponse >> getNewVersion();

    /**
     * 刷新token
     * @param body
     * @return
     */
    @POST("/v1/daren/token/refresh")
    Call<JsonObject> refreshToken(@Body RequestBody body);

    /**
     * 获取紧急联系人
     * @return
     */
    @GET("/v1/daren/base/urgency")
    Observable<HttpResult<List<ContactModel>>> getEmergencyContact();

    /**
     * 保存紧急联系人
     * @param body
     * @return
     */
    @POST("/v1/daren/base/urgency")
    Observable<HttpResult<String>> saveEmergencyContact(@Body RequestBody body);

    /**
     * 上报用户位置、设备信息
     * @param body
     * @return
     */
    @POST("/v1/daren/base/location/realtime")
    Observable<HttpResult<String>> refreshLocation(@Body RequestBody body);

    /**
     * 获取排名
     * @return
     */
    @GET("/v1/daren/base/rankinglist")
    Observable<HttpResult<RankListResponse>> getDarenRankList();

    /**
     * 获取用户信息
     * @param mobile
     * @return
     */
    @GET("/v1/daren/base/info")
    Observable<HttpResult<LoginResponse.Base>> getDarenCheckStatus(@Query("mobile") String mobile);

    /**
     * 上报终端推送token
     * @param type
     * @param deviceToken
     * @return
     */
    @POST("/v1/daren/notification/aliyun/devicetoken")
    Observable<HttpResult<String>> pushToken(@Query("type") int type,@Query("device_token") String deviceToken);

    /**
     * 完成培训状态
     * @param body
     * @return
     */
    @POST("/v1/daren/base/trainauth")
    Observable<HttpResult<Object>> completeTraining(@Body RequestBody body);
}

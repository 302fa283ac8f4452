/*
 * Checks each response's JSON body for the token-expired status and, when it appears, retries the
 * request with a newer access token. Under a lock on the interceptor, it first reuses a token that
 * another request has already stored. Otherwise it calls the account refresh endpoint with the
 * stored refresh token, saves both new tokens and retries once. If the refresh fails, it opens the
 * login screen flagged as expired and returns the original response.
 */
package com.cyranex.daren.http;

import android.content.Intent;
import android.text.TextUtils;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.http.response.LoginResponse;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.utils.LogUtil;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ReConnectInterceptor implements Interceptor {
    private final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        final ResponseBody responseBody = response.body();
        final BufferedSource source = responseBody.source();
        // Long.MAX_VALUE asks the source to buffer the whole body, so the clone below holds all of
        // it.
        source.request(Long.MAX_VALUE);
        // Reading from a clone leaves the buffered bytes in place, so the body can still be
        // consumed downstream; it is decoded with the platform default charset.
        final String respStr = source.buffer().clone().readString(Charset.defaultCharset());

        JSONObject jsonObject = null;
        // code stays 0 when the body isn't JSON or has no "code" field, since optInt defaults to
        // 0, so such responses pass straight through.
        int code = 0;
        try {
            jsonObject = new JSONObject(respStr);
            code = jsonObject.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null && code == StatusCode.TOKEN_EXPIRE) {
            // Expired requests refresh one at a time; a request that waited here finds the stored
            // token changed and takes the first branch instead of refreshing again.
            synchronized (this) {
                final String currRequestToken = request.header("Access-Token");
                final String newToken = SPUtil.getString("access_token", "");

                // 其他请求已刷新过token时，直接用已保存的新token重发
                if (!TextUtils.isEmpty(currRequestToken) && !TextUtils.isEmpty(newToken)
                        && !currRequestToken.equals(newToken)) {
                    request = request.newBuilder()
                            .removeHeader("Access-Token")
                            .addHeader("Access-Token", newToken)
                            .build();
                    // The expired response is closed in favour of the retried one.
                    response.close();
                    return chain.proceed(request);
                } else {
                    LogUtil.info(TAG, "token过期，尝试刷新");

                    Map<String, String> map = new HashMap<>();
                    String refreshToken = SPUtil.getString("flush_token", "");
                    map.put("flush_token", refreshToken);

                    // 获取新的token
                    JsonObject jsonObj =
                            RetrofitHelper.getInstance().getAccountApi()
                                    .refreshToken(RetrofitHelper.parseJsonBody(map)).execute().body();
                    // An HTTP error status gives a null body; it and a body without "code" count
                    // as a failed refresh.
                    if (jsonObj != null && jsonObj.has("code") && jsonObj.get("code").getAsInt() == 200) {
                        final LoginResponse loginResponse = new Gson().fromJson(jsonObj.get("data").toString(), LoginResponse.class);
                        final String nToken = loginResponse.getAuthorization().getAccessToken();
                        final String flushToken = loginResponse.getAuthorization().getFlushToken();
                        LogUtil.info(TAG, "-----------已获取新的accessToken");
                        LogUtil.info(TAG, "-----------已获取新的flushToken");

                        // Both tokens are stored before the retry, so requests waiting on the lock
                        // pick up the new access token.
                        SPUtil.putString("access_token", nToken);
                        SPUtil.putString("flush_token", flushToken);

                        // 修改刚刚失败的请求头，重试一次
                        request = request.newBuilder()
                                .removeHeader("Access-Token")
                                .addHeader("Access-Token", nToken)//修改请求头中的新token
                                .build();
                        response.close();
                        response = chain.proceed(request);
                        LogUtil.info(TAG, "------------完成token刷新");
                    } else {
                        // 跳转登录页
                        LogUtil.info(TAG, "------------刷新token失败,code="+(jsonObj == null ? null : jsonObj.get("code")));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than an activity.
                        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                        intent.putExtra("expire", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    }
                }
            }
        }
        // Reached for non-expired responses, after a successful refresh with the retried response,
        // and after a failed refresh with the expired response.
        return response;
    }
}

/*
 * Base RxJava observer that unwraps HttpResult responses and routes them to two callbacks:
 * onSuccess with the payload, or _onError with a code and a message. Failures reported inside a
 * response body reach onNext. Transport and HTTP status failures reach onError, which reads the
 * HTTP error body as an HttpResult so that both paths apply the same code handling. An expired
 * token on either path logs the user out and opens LoginActivity instead of calling _onError.
 */
package com.cyranex.daren.http;

import android.content.Intent;
import android.util.Log;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.utils.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class DarenObserver<T> extends DisposableObserver<HttpResult<T>> {

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
        }
        else{
            if(result.getErrorCode() == 3100) {
                // For 3100 the message is the payload's toString, so this needs a non-null data
                // field.
                _onError(result.getErrorCode(), result.getData().toString());
            }else if(result.getErrorCode() == StatusCode.TOKEN_EXPIRE){
                // 账号过期，重新登录
                ToastUtil.showError(R.string.account_expire);
                MyApplication.logout();
                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                intent.putExtra("expire", true);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }

            else if(result.getErrorCode() == 3332){
                // Assumes the 3332 payload is an OrderModel; any other payload type fails the cast
                // at run time.
                _onError(result.getErrorCode(), ((OrderModel)result.getData()).toOrderFailString());
            }
            else {
                _onError(result.getErrorCode(), result.getErrorMsg());
            }
        }
    }

    public abstract void onSuccess(T data);

    public abstract void _onError(int code, String errorMsg);

    @Override
    public void onError(Throwable e) {
        Log.e("HttpRequest", e.toString());
        if (e instanceof IOException) {
            _onError(StatusCode.NETWORK_ERROR, MyApplication.getInstance().getString(R.string.common_notice_networkerror));
        } else {
            try {
                if (e instanceof HttpException) {
                    // Failures while reading or parsing the body, including a missing or
                    // unparseable body, fall to the catch blocks below and become code 103.
                    String str = ((HttpException) e).response().errorBody().string();
                    HttpResult httpResult = new Gson().fromJson(str, HttpResult.class);
                    if (httpResult.code == StatusCode.TOKEN_EXPIRE) {
                        MyApplication.logout();
                        ToastUtil.showError(R.string.account_expire);
                        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                        intent.putExtra("expire", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    } else {
                        // Code 104 in the error body goes to login without calling _onError.
                        if(httpResult.code == StatusCode.USER_NOT_LOGIN){
                            Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getInstance().startActivity(intent);
                        }
                        else {
                            _onError(httpResult.code, httpResult.getErrorMsg());
                        }
                    }
                } else {
                    // Exceptions thrown by _onError inside this try are caught too, so a failing
                    // handler is called a second time with code 103.
                    _onError(103, e.getMessage());
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                _onError(103, "");
            } catch (Exception e1) {
                _onError(103, e1.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {

    }
}

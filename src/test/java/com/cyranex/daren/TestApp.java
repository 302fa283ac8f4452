package com.cyranex.daren;

import android.support.v4.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.HttpResult;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.RetrofitHelper;
import com.cyranex.daren.http.response.LoginResponse;
import com.cyranex.daren.utils.SPUtil;

import io.reactivex.Observable;

import java.lang.reflect.Field;

import stubs.host.Host;
import stubs.server.PlatformServer;

/**
 * Test support: one platform server stand-in for the test run, the app pointed at it, and a
 * courier signed in through the app's own requests, as VerificationActivity does it.
 */
public final class TestApp {
    /**
     * Started once when the class loads; every test in the run shares it.
     */
    public static final PlatformServer SERVER = startServer();

    private TestApp() {
    }

    private static PlatformServer startServer() {
        try {
            return PlatformServer.startForApp();
        } catch (Exception e) {
            // A start failure makes class loading fail, so no test runs without a server.
            throw new IllegalStateException(e);
        }
    }

    /** Runs one app request to its end on the main looper and returns its data; fails on an error. */
    public static <T> T call(Observable<HttpResult<T>> request) {
        // Slot 1 stays null while pending, becomes Boolean.TRUE on success and the error text
        // otherwise; a separate flag is needed because the data itself may be null.
        Object[] result = new Object[2];
        request.subscribeWith(new DarenObserver<T>() {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
                result[1] = Boolean.TRUE;
            }

            @Override
            public void _onError(int code, String errorMsg) {
                result[1] = code + " " + errorMsg;
            }
        });
        // Comparing by reference is enough: the error string is never the Boolean.TRUE instance.
        if (!Host.runUntil(() -> result[1] != null, 10000) || result[1] != Boolean.TRUE) {
            throw new AssertionError("request failed: " + result[1]);
        }
        @SuppressWarnings("unchecked")
        T data = (T) result[0];
        return data;
    }

    /** Signs the courier in: code, login, both tokens stored, user info cached. */
    public static LoginResponse signIn(String phone) {
        call(NetworkRequest.sendVerifyCode(phone, 3));
        // The code is read from the server's record instead of an SMS.
        LoginResponse login = call(NetworkRequest.mobileLogin(phone, SERVER.lastCode(phone)));
        SPUtil.putString("access_token", login.getAuthorization().getAccessToken());
        SPUtil.putString("flush_token", login.getAuthorization().getFlushToken());
        DarenTempManager.setUserInfo(call(NetworkRequest.getDarenInfo()));
        return login;
    }

    /** Signs the courier in and completes certification: contacts, training, ID card passed. */
    public static void signInCertified(String phone) {
        signIn(phone);
        call(NetworkRequest.saveEmergencyContact("张三", "13800000001", "李四", "13800000002"));
        call(NetworkRequest.completeTraining());
        SERVER.reviewIdCard(phone, 2);
        SPUtil.putBoolean("complete_certification", true);
    }

    /** Points the app at a port nobody listens on while the action runs. */
    public static void offline(Runnable action) {
        offline("http://127.0.0.1:1/", action);
    }

    /** Points the app at a server that does not answer while the action runs. */
    public static void offline(String url, Runnable action) {
        // RetrofitHelper.init runs after each change of the URL property.
        System.setProperty(PlatformServer.API_URL_PROPERTY, url);
        RetrofitHelper.init();
        try {
            action.run();
        } finally {
            SERVER.pointApp();
            RetrofitHelper.init();
        }
    }

    /** Pulls a list down, as the user does: the indicator shows and the layout's listener runs. */
    public static void pull(SwipeRefreshLayout refresh) {
        // setRefreshing only shows the indicator and does not call the listener, so the private
        // mListener is called by reflection; a layout without a listener throws
        // NullPointerException.
        refresh.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the courier's last location fix, as LocationService keeps it. */
    public static void locate(double latitude, double longitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        DarenTempManager.location = location;
    }
}

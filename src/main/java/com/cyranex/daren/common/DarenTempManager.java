package com.cyranex.daren.common;

import com.amap.api.location.AMapLocation;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory state of the running process. Nothing here but the token survives a restart.
 */
public class DarenTempManager {

    /**
     * Last valid location fix; null until LocationService stores one.
     */
    public static AMapLocation location;
    /**
     * Diagnostic log of push callbacks, newest first.
     */
    public static List<String> pushMessages = new ArrayList<>();
    public static boolean registerChannelSuccess;
    public static boolean uploadTokenSuccess;

    private static UserInfo sUserInfo;
    private static OrderModel sCurrentOrder;

    /**
     * Read through SPUtil on every call, so this is the one value that outlives the process.
     * Returns "" when nothing is stored.
     */
    public static String getAccessToken() {
        return SPUtil.getString("access_token", "");
    }

    /**
     * Null until setUserInfo is called, so callers must check.
     */
    public static UserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    /**
     * The order shown by the detail screen and read by its fragments, the bill dialog and payment.
     */
    public static OrderModel getCurrentOrder() {
        return sCurrentOrder;
    }

    public static void setCurrentOrder(OrderModel order) {
        sCurrentOrder = order;
    }

    /**
     * True while the device token has not been uploaded successfully.
     */
    public static boolean isNeedBindToken() {
        // uploadTokenSuccess starts false, so this is true at every process start until an upload
        // succeeds.
        return !uploadTokenSuccess;
    }

    /**
     * Fetches the balance and stores it in the cached user info; errors are ignored.
     */
    public static void refreshBalance() {
        // Not tied to any screen's presenter, so the request runs to the end even if the calling
        // screen has closed.
        NetworkRequest.getDarenBalance().subscribeWith(new DarenObserver<String>() {
            @Override
            public void onSuccess(String balance) {
                // The user info may have been cleared while the request was running. In that case
                // the result is dropped.
                if (sUserInfo != null) {
                    sUserInfo.setBalance(balance);
                }
            }

            @Override
            public void _onError(int code, String errorMsg) {
            }
        });
    }
}

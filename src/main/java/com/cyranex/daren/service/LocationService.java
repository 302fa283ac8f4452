/*
 * Runs AMap high-accuracy location updates every 30 seconds and reports each usable fix to the
 * server. A fix with a nonzero latitude is stored in DarenTempManager.location. It is sent through
 * NetworkRequest.refreshLocation only when user info is present and the working preference is on.
 * The client lives in a static field, so a later start only restarts locating and does not rebuild
 * it. onDestroy stops and releases the client.
 */
package com.cyranex.daren.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.utils.LogUtil;
import com.cyranex.daren.utils.SPUtil;

public class LocationService extends Service {

    private final String TAG = LocationService.class.getSimpleName();
    /**
     * Static and shared by every instance. It is null until the first start and again after
     * onDestroy.
     */
    private static AMapLocationClient mClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start reuses the configured client and returns START_NOT_STICKY, while the
        // first start returns START_STICKY.
        if (mClient != null) {
            mClient.startLocation();
            return START_NOT_STICKY;
        }
        mClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Interval in milliseconds: 30 × 1000 = 30 000, one fix every 30 seconds.
        option.setInterval(30 * 1000);
        mClient.setLocationOption(option);
        mClient.setLocationListener(location -> {
            LogUtil.info("background_location", "getLocationData:" + location.getLongitude() + "," + location.getLatitude());
            LogUtil.info("background_location", "error:" + location.getErrorInfo());
            LogUtil.info("background_location", "error:" + location.getErrorCode());
            // A fix with latitude exactly 0 is dropped: it is neither stored nor reported.
            if (location.getLatitude() != 0) {
                DarenTempManager.location = location;
                if (DarenTempManager.getUserInfo() != null) {
                    // Logged-out users and the not-working state still update the stored location
                    // but send nothing.
                    if (SPUtil.getBoolean("working", true)) {
                        NetworkRequest.refreshLocation().subscribeWith(new DarenObserver<String>() {
                            @Override
                            public void onSuccess(String data) {
                                LogUtil.info(TAG, "上报位置成功");
                            }

                            @Override
                            public void _onError(int code, String msg) {
                                LogUtil.info(TAG, "上报位置失败");
                            }
                        });
                    }
                }
            }
        });
        mClient.startLocation();
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the service promotes itself to the foreground with a bare
            // notification on the channel id normal.
            Notification notification = new Notification.Builder(getApplicationContext(), "normal").build();
            startForeground(1, notification);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the shared client after release makes the next start build and configure a fresh
        // one.
        mClient.stopLocation();
        mClient.onDestroy();
        mClient = null;
    }


}

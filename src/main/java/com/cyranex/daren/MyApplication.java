/*
 * Process-wide setup and shared state for the app. onCreate starts push registration, registers
 * activity lifecycle callbacks, stores the singleton, starts crash reporting and, on API 26 and
 * up, creates four notification channels. Static fields hold the current order, the latest order
 * time and the set of open activities. Push registration, tag binding and token upload each retry
 * every 5 seconds until they succeed, and pushToken also waits until user info exists. logout
 * undoes the login by unbinding the push account, blanking both stored tokens and stopping
 * LocationService.
 */
package com.cyranex.daren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cyranex.daren.common.AppActivityLifecycle;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.IOrder;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.service.LocationService;
import com.cyranex.daren.utils.LogUtil;
import com.cyranex.daren.utils.SPUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {
    /**
     * getInstance returns null until onCreate reaches its assignment; startService, logout and
     * SplashActivity depend on it being set.
     */
    private static MyApplication mApplication;
    private static IOrder currentOrder;
    private static long recentlyOrderTime;
    private static String TAG = "MyApplication";
    /**
     * Created by the first addActivity call and null before that; removeActivity checks for null,
     * and SplashActivity.initView expects the set to exist.
     */
    public static Set<Activity> allActivities;


    @Override
    public void onCreate() {
        super.onCreate();
        // Push setup comes first; its outcome arrives later through the callbacks set up in
        // registerChannel.
        initCloudChannel(this);
        this.registerActivityLifecycleCallbacks(new AppActivityLifecycle());
        mApplication = this;
        CrashReport.initCrashReport(getApplicationContext());
        // Notification channels exist only from API 26, so on older versions none of these ids are
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Each channel id sets how a new-order notification alerts: this one both sounds and
            // vibrates, "sound" only sounds, "vibrate" only vibrates, and "normal" uses default
            // importance with no custom alert.
            NotificationChannel mChannel = new NotificationChannel("sound_vibrate", "新订单提示音震动", NotificationManager.IMPORTANCE_HIGH);

            // Builds an android.resource URI that points at the raw resource R.raw.daren inside
            // this package.
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.daren);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            mChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            // In the platform's vibration format the entries alternate off and on in milliseconds:
            // wait 300, vibrate 300, three times, about 1.8 seconds in all.
            long[] pattern = {300l, 300l, 300l, 300l, 300l, 300l};
            mChannel.setVibrationPattern(pattern);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);

            NotificationChannel mChannel2 = new NotificationChannel("sound", "新订单提示音", NotificationManager.IMPORTANCE_HIGH);
            mChannel2.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel2);

            NotificationChannel mChannel3 = new NotificationChannel("vibrate", "新订单震动", NotificationManager.IMPORTANCE_HIGH);
            mChannel3.setVibrationPattern(pattern);
            mChannel3.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel3);
            mNotificationManager.createNotificationChannel(new NotificationChannel("normal", "普通", NotificationManager.IMPORTANCE_DEFAULT));
        }

    }

    public static long getRecentlyOrderTime() {
        return recentlyOrderTime;
    }

    public static void setRecentlyOrderTime(long recentlyOrderTime) {
        MyApplication.recentlyOrderTime = recentlyOrderTime;
    }

    /**
     * From API 26 a background start must use startForegroundService, and the service then has to
     * call startForeground promptly; older versions use plain startService.
     */
    public static void startService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyApplication.getInstance().startForegroundService(new Intent(getInstance(), LocationService.class));
        } else {
            MyApplication.getInstance().startService(new Intent(getInstance(), LocationService.class));
        }
    }

    public static MyApplication getInstance() {
        return mApplication;
    }

    public static IOrder getCurrentOrder() {
        return currentOrder;
    }

    public static void setCurrentOrder(IOrder currentOrder) {
        MyApplication.currentOrder = currentOrder;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * The unbind result is ignored. Blanking access_token makes SplashActivity.start take its
     * no-token path to login. Any failure to stop the service is swallowed.
     */
    public static void logout() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        SPUtil.putString("access_token", "");
        SPUtil.putString("flush_token", "");
        try {
            MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), LocationService.class));
        } catch (Exception e) {

        }

    }

    /**
     * Backed by a HashSet, so adding the same activity twice keeps a single entry.
     */
    public void addActivity(Activity activity) {
        if (allActivities == null) {
            allActivities = new HashSet<>();
        }
        allActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (allActivities != null) {
            allActivities.remove(activity);
        }
    }


    public void initCloudChannel(final Context context) {
        PushServiceFactory.init(context);
        registerChannel();

    }

    /**
     * On success it records the flag and binds the tag; on failure it clears the flag and calls
     * itself again after 5 seconds, with no limit on retries.
     */
    private void registerChannel() {


        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                DarenTempManager.registerChannelSuccess = true;
                Log.d(TAG, "init cloudchannel success");
                bindTag();
                Log.d(TAG, "deviceId" + pushService.getDeviceId());
            }


            @SuppressLint("CheckResult")
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                DarenTempManager.registerChannelSuccess = false;
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                // The timer's Disposable is not kept, which the CheckResult suppression covers;
                // the retry cannot be cancelled from here.
                Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        registerChannel();
                    }
                });
            }
        });
    }


    @SuppressLint("CheckResult")
    public void pushToken() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (DarenTempManager.getUserInfo() != null) {
            NetworkRequest.pushToken(pushService.getDeviceId()).subscribeWith(new DarenObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    DarenTempManager.uploadTokenSuccess = true;
                    LogUtil.info(TAG,"token绑定成功");
                }

                @Override
                public void _onError(int code, String msg) {
                    DarenTempManager.uploadTokenSuccess = false;
                    Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            pushToken();
                        }
                    });
                }
            });
        } else {
            Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    pushToken();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void bindTag() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindTag(1, new String[]{"daren"}, "", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @SuppressLint("CheckResult")
            @Override
            public void onFailed(String s, String s1) {
                Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        bindTag();
                    }
                });
            }
        });

    }

    public void exit() {
        // Notifications are cancelled first so none stay posted once the process is killed.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}

/*
 * Offers two ways to poll for new orders every 30 seconds. start and stop schedule or cancel a
 * repeating alarm that launches GetOrderService. startRefresh and stopRefresh run an in-process Rx
 * interval guarded by the static subscribe field. Both paths use the same rule, comparing the
 * first order's creation time against MyApplication's most recent order time and advancing it on a
 * newer order. newOrder here picks among the channel ids sound_vibrate, sound and vibrate on O and
 * later, and this class does not create those channels.
 */
package com.cyranex.daren.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.event.CheckNewOrderEvent;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.utils.LogUtil;
import com.cyranex.daren.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RefreshManager {

    public static final String TAG = "RefreshManager";

    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Calls stop first so any earlier alarm is cancelled before the new schedule is set.
     */
    public static void start() {
        stop();
        AlarmManager alarmManager = (AlarmManager) MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(MyApplication.getInstance(), GetOrderService.class);
        // The same intent and request code 991 are used in start and stop, so cancel matches the
        // PendingIntent that start registered.
        PendingIntent pendingIntent = PendingIntent.getService(MyApplication.getInstance(), 991, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME does not wake the device. The first fire comes 30 000 ms from now and
        // then repeats every 30 000 ms, and on newer platforms repeating alarms may be batched.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30000, 30000, pendingIntent);

    }

    public static void stop() {
        AlarmManager alarmManager = (AlarmManager) MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(MyApplication.getInstance(), GetOrderService.class);
        PendingIntent pendingIntent = PendingIntent.getService(MyApplication.getInstance(), 991, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);

    }

    /**
     * A non-null value means in-process polling is active, and startRefresh uses this as its
     * guard.
     */
    private static Disposable subscribe;

    public static void startRefresh() {
        // A second call while polling runs is a no-op.
        if (subscribe != null) {
            return;
        }
        // interval emits its first tick only after 30 seconds, so the first request waits that
        // long.
        subscribe = Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .flatMap(aLong -> {
                    LogUtil.info(TAG, "开始后台刷新订单");
                    return NetworkRequest.getOrderList(SPUtil.getInt("filter_order_type", 0), SPUtil.getInt("filter_sort_type", 0), SPUtil.getInt("filter_debt", 1), 1);
                })
                .subscribeWith(new DarenObserver<List<OrderModel>>() {
                    @Override
                    public void onSuccess(List<OrderModel> data) {
                        // The same newest-first check as GetOrderService: an empty list or a time
                        // no later than the stored one is logged as no new order.
                        if (data != null && !data.isEmpty()) {
                            long newOrderTime = 0;
                            try {
                                // If parsing fails the value stays 0, which loses to any stored
                                // time of zero or more.
                                newOrderTime = sdf.parse(data.get(0).getCreatedAt()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (newOrderTime > MyApplication.getRecentlyOrderTime()) {
                                newOrder();
                                MyApplication.setRecentlyOrderTime(newOrderTime);
                            } else {
                                LogUtil.info(TAG, "未刷到新单");
                            }
                        } else {
                            LogUtil.info(TAG, "未刷到新单");
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // subscribe must be cleared before startRefresh, because startRefresh
                        // returns early while it is non-null. The new interval again waits 30
                        // seconds before its first request.
                        super.onError(e);
                        // 一次请求失败会结束轮询，重新开始
                        subscribe = null;
                        startRefresh();
                    }
                });
    }

    private static void newOrder() {
        LogUtil.info(TAG, "后台刷到新单");

        EventBus.getDefault().post(new CheckNewOrderEvent());

        Context context = MyApplication.getInstance();
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("type", 999);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.daren);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returning here skips the notification, but the event above has already been posted.
            if (!SPUtil.getBoolean("working", true)) {
                return;
            }

            if (!SPUtil.getBoolean("working", true)) {
                return;
            }

            String id;

            // Example: voice on and vibrate off gives sound, and both off gives vibrate, so a
            // silent, still channel is never chosen.
            if (SPUtil.getBoolean("order_voice", true) && SPUtil.getBoolean("order_vibrate", true)) {
                id = "sound_vibrate";
            } else if (SPUtil.getBoolean("order_voice", true)) {
                id = "sound";
            } else {
                id = "vibrate";
            }

            Notification notification = new Notification.Builder(context, id)
                    .setContentTitle("新订单")
                    .setContentText("有新订单来了，前往抢单").setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).build();
            // The notification id comes from the current time truncated to int, so each order adds
            // a separate entry.
            manager.notify((int) System.currentTimeMillis(), notification);
        } else {
            if (!SPUtil.getBoolean("working", true)) {
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.dddren.daren");
            builder.setContentText("有新订单来了，前往抢单").setContentTitle("新订单").setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher);

            if (SPUtil.getBoolean("order_vibrate", true)) {
                builder.setVibrate(new long[]{300, 300, 300, 300, 300, 300});
            }
            if (SPUtil.getBoolean("order_voice", true)) {
                // Below O, sound and vibration are applied to the notification itself according to
                // the current preferences.
                builder.setSound(uri);
            }

            builder.setAutoCancel(true);

            manager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }


    /**
     * Ends only the in-process polling. The alarm set by start keeps firing until stop is called.
     */
    public static void stopRefresh() {
        LogUtil.info(TAG, "停止后台刷新订单");

        if (subscribe != null) {
            subscribe.dispose();
            // Resetting to null lets a later startRefresh begin polling again.
            subscribe = null;
        }
    }

}

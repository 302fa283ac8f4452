/*
 * Checks the server once for a new order each time the service is started, which
 * RefreshManager.start arranges through a repeating alarm. Every start cancels any request still
 * running from the previous start and fetches the order list using the saved filter preferences.
 * The newest order's creation time is compared with the app-wide most recent order time kept in
 * MyApplication. When the fetched time is strictly later, newOrder posts a CheckNewOrderEvent and
 * shows a notification, and the stored time moves forward so the same order is not reported again.
 */
package com.cyranex.daren.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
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

import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetOrderService extends Service {

    public static final String TAG = GetOrderService.class.getSimpleName();
    /**
     * Parses the server's creation-time text into epoch milliseconds for the comparison below; it
     * is static, so every instance of the service shares it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, because the alarm calls onStartCommand again on the
        // same running instance.
        mCompositeDisposable = new CompositeDisposable();
    }

    @SuppressLint("CheckResult")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // clear(), unlike dispose(), keeps the container usable, so this step drops a request
        // still in flight from the last alarm and lets the new one be added.
        mCompositeDisposable.clear();
        // The three filter values come from preferences with defaults 0, 0 and 1, followed by a
        // literal 1.
        mCompositeDisposable.add(NetworkRequest.getOrderList(SPUtil.getInt("filter_order_type", 0), SPUtil.getInt("filter_sort_type", 0), SPUtil.getInt("filter_debt", 1), 1)
                .subscribeWith(new DarenObserver<List<OrderModel>>() {
                    @Override
                    public void onSuccess(List<OrderModel> data) {
                        // A null or empty list counts as no new order and leaves the stored time
                        // untouched.
                        if (data != null && !data.isEmpty()) {
                            // Stays 0 if parsing fails, and 0 cannot beat a stored time of zero or
                            // more, so a bad date is logged as no new order.
                            long newOrderTime = 0;
                            try {
                                // Only element 0 is examined, so an order that appears further
                                // down the list never triggers a notice.
                                newOrderTime = sdf.parse(data.get(0).getCreatedAt()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Example: with a stored time of 1000 and a parsed time of 1500, the
                            // notice fires and 1500 is stored. The next poll parses 1500 again,
                            // which is not greater, so the same order is not reported twice.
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

                    // Failures are ignored here. The next alarm start sends a fresh request.
                    @Override
                    public void _onError(int code, String msg) {

                    }
                }));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so its callback cannot fire after the service is
        // gone.
        mCompositeDisposable.dispose();
    }

    /**
     * Builds everything from the application context, not the service, so it relies only on the
     * shared preferences and the singleton.
     */
    private static void newOrder() {
        LogUtil.info(TAG, "后台刷到新单");

        // Posted before the working check, so in-app listeners are told even when the working
        // preference is off.
        EventBus.getDefault().post(new CheckNewOrderEvent());

        Context context = MyApplication.getInstance();
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("type", 999);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every notice the same PendingIntent, with
        // its extras replaced each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Points at the bundled raw sound resource, and this URI serves as the custom alert sound.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.daren);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Used only when sound is off, and then it takes its silent settings.
            NotificationChannel channel2 = new NotificationChannel("com.dddren.daren", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel channel;

            if (!SPUtil.getBoolean("working", true)) {
                return;
            }
            if (SPUtil.getBoolean("order_voice", true)) {
                // Sound and vibration sit on a channel when its id is first created. Re-creating
                // an existing id keeps the old settings, so the sound case needs its own id.
                channel = new NotificationChannel("com.dddren.daren.new", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } else {
                channel = channel2;
                channel.setSound(null, null);
            }

            if (SPUtil.getBoolean("order_vibrate", true)) {
                // Android reads this as alternating wait and vibrate durations in milliseconds,
                // giving three 300 ms pulses separated by 300 ms pauses.
                channel.setVibrationPattern(new long[]{300, 300, 300, 300, 300, 300});
            }

            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(context, channel.getId())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("有新订单来了，前往抢单").setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).build();
            // Each notice gets an id from the low 32 bits of the current time, so a new order adds
            // a separate notification and does not replace the previous one.
            manager.notify((int) System.currentTimeMillis(), notification);
        } else {
            // Below O the channel id is ignored.
            if (!SPUtil.getBoolean("working", true)) {
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.dddren.daren");
            builder.setContentText("有新订单来了，前往抢单").setContentTitle(context.getString(R.string.app_name)).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher);

            if (SPUtil.getBoolean("order_vibrate", true)) {
                builder.setVibrate(new long[]{300, 300, 300, 300, 300, 300});
            }
            // Below O, sound and vibration are set on each notification, so preference changes
            // take effect on the very next notice.
            if (SPUtil.getBoolean("order_voice", true)) {
                builder.setSound(uri);
            }

            builder.setAutoCancel(true);
            manager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}

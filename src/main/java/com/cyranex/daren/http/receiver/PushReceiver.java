/*
 * Receives pushes from the Alibaba push SDK and turns them into app events and system
 * notifications. onNotification reads its extras from a map, and onMessage parses a JSON body into
 * PushMessageModel. Both log the push into DarenTempManager.pushMessages, post EventBus events
 * keyed by the numeric push type, and build a notification whose tap opens MainActivity, or
 * GuideActivity for types 3, 4 and 7. For new-order pushes (type 9), the notification is dropped
 * when the stored "working" flag is false. Otherwise it takes sound and vibration from the
 * "order_voice" and "order_vibrate" preferences, by channel choice on Android O and later and by
 * builder settings below it. Message pushes not marked NOTICE only show a banner or post order
 * events, and the remaining callbacks only log.
 */
package com.cyranex.daren.http.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.event.AddFeeEvent;
import com.cyranex.daren.common.event.CheckNewOrderEvent;
import com.cyranex.daren.common.event.NewMessageEvent;
import com.cyranex.daren.common.event.OrderCanceledEvent;
import com.cyranex.daren.common.event.OrderStatusChangeEvent;
import com.cyranex.daren.common.event.SpecialOrderEvent;
import com.cyranex.daren.common.event.VerificationStatusChangeEvent;
import com.cyranex.daren.http.response.PushMessageModel;
import com.cyranex.daren.ui.guide.GuideActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.utils.LogUtil;
import com.cyranex.daren.utils.SPUtil;
import com.cyranex.daren.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送接收
 */
public class PushReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    /**
     * Used by onNotification's logging and both notification-enabled checks; the other callbacks
     * mostly log under a literal tag.
     */
    public static final String TAG = "PushReceiver";

    /**
     * Shared formatter that prefixes each pushMessages entry with the local time of day, e.g.
     * 14:05:09, without a date.
     */
    public static SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");

    /**
     * extraMap is read without a null check. Its "type" and "order_id" values must be decimal
     * integers when present, since Integer.valueOf throws on anything else.
     */
    @Override
    public void onNotification(Context context, String title, String content,
                               Map<String, String> extraMap) {
        LogUtil.info(TAG, "Receive notification, title: " + title + ", content: "
                + content + ", extraMap: " + extraMap);

        EventBus.getDefault().post(new NewMessageEvent());
        // Inserting at index 0 keeps the list newest first.
        DarenTempManager.pushMessages.add(0, sdf.format(new Date()) +" "+"Receive notification, title: " + title + ", content: "
                + content + ", extraMap: " + extraMap);
        //使用 当前时间戳 作为 id
        int  notifyId =(int) System.currentTimeMillis();
        LogUtil.info(TAG, content);
        // notifyId keeps only the low 32 bits of the clock, so two pushes in the same millisecond
        // share an id, and the later notification replaces the earlier one.
        Intent intent = new Intent(context, MainActivity.class);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.order_sound);

        // A missing or empty type leaves 0, which matches none of the special cases below and
        // gives a plain notification.
        int type=0;
        if(!TextUtils.isEmpty(extraMap.get("type"))){
            type=Integer.valueOf(extraMap.get("type"));
        }
        intent.putExtra("type",type);
        if(!TextUtils.isEmpty(extraMap.get("order_id"))){
            intent.putExtra("orderId",Integer.valueOf(extraMap.get("order_id")));
        }
        // The fresh Intent for GuideActivity carries none of the type or orderId extras put above.
        if(type==3||type==7||type==4){
            EventBus.getDefault().post(new VerificationStatusChangeEvent());
            intent =new Intent(context, GuideActivity.class);

        }

        if(type==2){

            EventBus.getDefault().post(new AddFeeEvent());
        }

        // The notification id as request code gives each notification its own PendingIntent, so
        // tapping an older one opens it with its own extras.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // These events are posted before the working check below, so order lists refresh even when
        // the notification itself is suppressed.
        if(type==9){
            //来新单，订单列表页面和首页刷新
            EventBus.getDefault().post(new SpecialOrderEvent());
            EventBus.getDefault().post(new CheckNewOrderEvent());
        }
        // From O on, sound and vibration come from the notification channel, so this branch only
        // picks a channel id. The id must already be registered on the device for the notification
        // to appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel = "normal";
            if(type==9){//来了新单
                // A missing "working" preference counts as working, and missing sound and vibrate
                // preferences count as on.
                boolean working=SPUtil.getBoolean("working",true);
                if(!working){//如果当前是忙碌状态，则不提示新单
                    return;
                }
                boolean sound=SPUtil.getBoolean("order_voice",true);
                boolean vibrate=SPUtil.getBoolean("order_vibrate",true);
                // Worked case: sound on and vibrate off gives "sound". Sound off gives "vibrate",
                // whether vibrate is on or off.
                if(sound&&vibrate){
                    channel="sound_vibrate";
                }else if(sound){
                    channel="sound";
                }else{
                    channel="vibrate";
                }

            }
            notificationManager.notify(notifyId, new NotificationCompat.Builder(context,channel)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(notifyPendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .build());


        }else{
            // The enabled check is only logged; the notification is posted either way.
            boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
            LogUtil.info(TAG, "enable notification:"+isEnable);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Below O the builder sets sound itself: every type except 9 gets DEFAULT_SOUND, while
            // type 9 starts with no defaults and adds its own sound and vibration below.
            builder.setContentText(content)
                    .setContentTitle(title)
                    .setDefaults(type==9?0:NotificationCompat.DEFAULT_SOUND)
                    .setContentIntent(notifyPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher);

            if(type==9) {//类型为新单预警的时候
                if(!SPUtil.getBoolean("working",true)){//如果当前是忙碌状态，则不提示新单
                    return;
                }
                boolean vibrate=SPUtil.getBoolean("order_vibrate",true);
                if(vibrate){
                    // The pattern alternates delay and on-time: wait 300 ms, then buzz 300, pause
                    // 300, buzz 300, pause 300, buzz 300. That gives three buzzes over 1.8 s.
                    long[] vibrates = {300, 300, 300, 300, 300, 300};
                    builder.setVibrate(vibrates);
                }
                boolean sound=SPUtil.getBoolean("order_voice",true);
                if(sound){
                    builder.setSound(uri);
                }
            }


            builder.setAutoCancel(true);
            Notification notification = builder.build();
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Handles data pushes whose content is PushMessageModel JSON. A "NOTICE" notification field
     * builds a notification as onNotification does, taking type, orderId and text from the model.
     * Any other value falls through to the type switch at the end.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

        LogUtil.info("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        DarenTempManager.pushMessages.add(0, sdf.format(new Date()) +" "+"onMessage, title: " + cPushMessage.getTitle() + ", content:"
                + cPushMessage.getContent());
        // For a NOTICE message, this event and a pushMessages entry are added again inside the
        // branch, so such a message yields two entries and two NewMessageEvent posts.
        EventBus.getDefault().post(new NewMessageEvent());
        PushMessageModel pushMessageModel=new Gson().fromJson(cPushMessage.getContent(),PushMessageModel.class);
        if(pushMessageModel.getNotification().equals("NOTICE")){//推送通知类型为 NOTICE 的时候，展示通知
            EventBus.getDefault().post(new NewMessageEvent());
            DarenTempManager.pushMessages.add(0, sdf.format(new Date()) +" "+"Receive notification, title: " + cPushMessage.getTitle() + ", content: "
                    + cPushMessage.getContent());
            int  notifyId =(int) System.currentTimeMillis();
            Intent intent = new Intent(context, MainActivity.class);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.order_sound);

            int type=pushMessageModel.getType();
            intent.putExtra("type",pushMessageModel.getType());
            // An orderId of 0 is treated as absent and is not passed to the activity.
            if(pushMessageModel.getOrderId()!=0){
                intent.putExtra("orderId",pushMessageModel.getOrderId());
            }
            if(type==3||type==7||type==4){
                EventBus.getDefault().post(new VerificationStatusChangeEvent());
                intent =new Intent(context, GuideActivity.class);

            }

            if(type==2){

                EventBus.getDefault().post(new AddFeeEvent());
            }

            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if(type==9){
                //来新单，订单列表页面刷新
                EventBus.getDefault().post(new SpecialOrderEvent());
                EventBus.getDefault().post(new CheckNewOrderEvent());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel = "normal";
                if(type==9){//如果是新的订单提示
                    boolean working=SPUtil.getBoolean("working",true);
                    if(!working){//如果是忙碌状态，不提示新单
                        return;
                    }
                    boolean sound=SPUtil.getBoolean("order_voice",true);
                    boolean vibrate=SPUtil.getBoolean("order_vibrate",true);
                    if(sound&&vibrate){
                        channel="sound_vibrate";
                    }else if(sound){
                        channel="sound";
                    }else{
                        channel="vibrate";
                    }

                }
                // Unlike onNotification, the text is the model's body rather than the raw JSON
                // content, and a large launcher icon is added.
                notificationManager.notify(notifyId, new NotificationCompat.Builder(context,channel)
                        .setContentTitle(cPushMessage.getTitle())
                        .setContentText(pushMessageModel.getBody())
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(notifyPendingIntent)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .build());


            }else{
                boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
                LogUtil.info(TAG, "enable notification:"+isEnable);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                builder.setContentText(pushMessageModel.getBody())
                        .setContentTitle(cPushMessage.getTitle())
                        .setDefaults(type==9?0:NotificationCompat.DEFAULT_SOUND)
                        .setContentIntent(notifyPendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher);

                if(type==9) {//类型为新单预警的时候
                    if(!SPUtil.getBoolean("working",true)){//如果是忙碌状态，不提示新单
                        return;
                    }
                    boolean vibrate=SPUtil.getBoolean("order_vibrate",true);
                    if(vibrate){
                        long[] vibrates = {300, 300, 300, 300, 300, 300};
                        builder.setVibrate(vibrates);
                    }
                    boolean sound=SPUtil.getBoolean("order_voice",true);
                    if(sound){
                        builder.setSound(uri);
                    }
                }
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                notificationManager.notify(notifyId, notification);
            }
            // Returning here keeps NOTICE messages out of the banner switch below.
            return;
        }

        //推送通知类型为 MESSAGE 的时候,弹出横幅消息
        switch (pushMessageModel.getType()){
            // Types 5 and 4 both show the body as a banner and announce the order as cancelled,
            // whereas in the NOTICE branch type 4 leads to a verification change.
            case 5:
                ToastUtil.showNotification(pushMessageModel.getBody());
                EventBus.getDefault().post(new OrderCanceledEvent(pushMessageModel.getOrderId()));
                break;

            case 4:
                ToastUtil.showNotification(pushMessageModel.getBody());
                EventBus.getDefault().post(new OrderCanceledEvent(pushMessageModel.getOrderId()));
                break;
            // Type 6 only announces a status change for the order, with no banner; every other
            // type is ignored.
            case 6:
                EventBus.getDefault().post(new OrderStatusChangeEvent(pushMessageModel.getOrderId()));

                break;
            default:

                break;
        }


    }

    /**
     * This callback and those below only log their arguments.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtil.info("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: "
                + summary + ", extraMap:" + extraMap + ", openType:" + openType
                + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtil.info("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: "
                + summary + ", extraMap:" + extraMap);

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtil.info("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: "
                + summary + ", extraMap:" + extraMap);

    }

      @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        LogUtil.info("MyMessageReceiver", "onNotificationRemoved");
    }


}

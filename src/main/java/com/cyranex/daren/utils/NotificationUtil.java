package com.cyranex.daren.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取通知和删除通知的工具类 utils class for notification
 */

public class NotificationUtil {

    /**
     * 取消所有通知，并删除id与给定值相同的通知渠道
     *
     * @param channelId 要删除的通知渠道id
     */
    public static void deleteNoNumberNotification(NotificationManager notificationManager, String channelId) {
        // Channels are read before cancelling. getNotificationChannels and
        // deleteNotificationChannel need Android 8.0 (API 26) or later.
        List<NotificationChannel> list = notificationManager.getNotificationChannels();

        // Cancels every notification of this app, not only those in the matching channel.
        notificationManager.cancelAll();

        for (NotificationChannel channel : list) {
            // Channel ids are unique within an app, so at most one channel is deleted.
            if (channel.getId() != null) {
                if (channel.getId().equals(channelId)) {
                    notificationManager.deleteNotificationChannel(channel.getId());
                }
            }
        }

    }

    /**
     * get the number of active notifications in a channel (Android 8.0+)
     *
     * @param channelId the id of channel
     * @return the count, or -1 if the manager is null or the channel id is empty
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager notificationManager, String channelId) {
        int number = 0;
        if (notificationManager == null) {
            // -1 keeps invalid input apart from a real count of zero.
            return -1;
        }
        if (TextUtils.isEmpty(channelId)) {
            return -1;
        }
        StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            Notification notification = statusBarNotification.getNotification();
            // Only this app's notifications are returned; ones with no channel id never match.
            if (notification != null && channelId.equals(notification.getChannelId())) {
                number++;
            }
        }

        return number;
    }

}

// Stand-in for the Alibaba Cloud Push SDK receiver (com.alibaba.sdk.android.push.MessageReceiver):
// parses the push broadcasts below and calls the matching callback.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    /** A push arrived; EXTRA_TYPE tells a notification from a message. */
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    /** A JSON object string of text values. */
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            if (TYPE_NOTIFICATION.equals(type)) {
                onNotification(context, title, summary, parse(extraMap));
            } else if (TYPE_MESSAGE.equals(type)) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title,
                        intent.getStringExtra(EXTRA_CONTENT)));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            // The handler is chosen here by whether the extra map is empty, while the real SDK
            // chooses it by the open action set on the notification.
            if (parse(extraMap).isEmpty()) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    /** Parses a JSON object string; null or malformed text gives an empty map. */
    private static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    /**
     * The real SDK calls this for some notifications that arrive while the app is in front;
     * onReceive here never calls it.
     */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}

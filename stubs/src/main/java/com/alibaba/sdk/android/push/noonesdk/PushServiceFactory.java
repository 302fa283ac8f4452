// Stand-in for the Alibaba Cloud Push SDK entry point
// (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory). The service keeps a device id on the
// device: a random UUID stored in SharedPreferences on first registration.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    /** SharedPreferences file of the stand-in and the key of the device id in it. */
    public static final String PREFS = "push_stand_in";
    public static final String KEY_DEVICE_ID = "device_id";

    private static final LocalPushService SERVICE = new LocalPushService();

    /** Nothing to set up: register gets the context the device id is stored with. */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        private volatile String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = sp.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
            callback.onSuccess(id);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess(deviceId);
        }

        /**
         * This stub ignores target, tags and alias and succeeds at once, while the real SDK sends
         * the binding to the push server.
         */
        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}

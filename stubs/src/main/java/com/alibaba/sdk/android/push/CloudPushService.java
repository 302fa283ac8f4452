// Stand-in for the Alibaba Cloud Push SDK (com.alibaba.sdk.android.push.CloudPushService),
// holding only the calls the app makes on the push channel.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** Registers this device on the push channel; the callback gets the device id. */
    void register(Context context, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    /** The device id given by register, or null before registration. */
    String getDeviceId();
}

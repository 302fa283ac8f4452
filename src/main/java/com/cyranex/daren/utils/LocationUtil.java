/*
 * Reports whether device location is switched on. It reads system secure settings through the
 * application's content resolver and picks which setting to read by API level.
 */
package com.cyranex.daren.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyranex.daren.MyApplication;

/**
 * 位置信息的工具类
 */

public class LocationUtil {

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(MyApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing mode setting is treated as location being off.
                return false;
            }
            // Any mode other than off, such as battery saving, counts as enabled.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty list of allowed providers means location is off.
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}

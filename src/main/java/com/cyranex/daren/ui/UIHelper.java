/*
 * Static helpers used by UI screens for formatting and small lookups: order item labels,
 * distances, times and rounded numbers, clipboard copy, JSON-to-Bundle conversion, a check for
 * installed map apps, and fitting the camera on an AMap. Apart from the fixed label array, the
 * methods keep no state between calls. getLatLngBounds serves only zoomToSpanWithCenter.
 */
package com.cyranex.daren.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.utils.SystemUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHelper {

    static String[] itemType = {"餐饮", "文件", "生鲜", "蛋糕", "鲜花", "其它"};

    /**
     * The type is used directly as an index, valid from 0 to 5; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getItemType(int type) {
        return itemType[type];
    }

    // Copy to clipboard
    public static void copy(String content) {
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
    }

    /**
     * Returns null instead of throwing when the text is not a valid JSON object, so callers must
     * handle a null Bundle.
     */
    public static Bundle jsonStringToBundle(String json) {
        try {
            JSONObject jsonObject = toJsonObject(json);
            return jsonToBundle(jsonObject);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    /**
     * Each value is read with getString, which turns numbers, booleans and nested objects or
     * arrays into their text form, so the Bundle holds only strings.
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = (String) iter.next();
            String value = jsonObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    // 检查可用地图，设备特定安装百度或高德地图
    public static boolean checkMap() {
        // 百度、高德APK安装包名
        String gaodePackage = "com.autonavi.minimap";
        String baiduPackage = "com.baidu.BaiduMap";

        // Returns true when at least one of the two packages is installed, and false only when
        // both are missing.
        if (!SystemUtils.isInstallApk(MyApplication.getInstance(), gaodePackage)
                && !SystemUtils.isInstallApk(MyApplication.getInstance(), baiduPackage)) {
            return false;
        }

        return true;
    }

    // Format string of distance
    public static String formatDistance(float distance) {
        // Above 1000, the value is truncated to hundreds of meters and shown in km with one
        // decimal: 1234.5 becomes 1234, then 12, then 1.2km. At or below 1000 it adds 1 and
        // truncates, so 0 gives 1m, 999.4 gives 1000m and 1000 gives 1001m.
        if (distance > 1000) {
            return ((int) distance / 100) / 10.0d + "km";
        } else {
            return ((int) (1 + distance)) + "m";
        }
    }

    // Round a double to decimals
    public static double formatDouble(double d, int num) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so halves round up as
        // written: 2.345 with 2 places becomes 2.35. A negative num rounds to tens, hundreds and
        // so on.
        return BigDecimal.valueOf(d).setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 给点指定中心以及包含你所有点，自动计算合适的zoom显示所有点
     * @param map AMap
     * @param center 中心点
     * @param points 所有点
     */
    public static void zoomToSpanWithCenter(AMap map, LatLng center, List<LatLng> points) {
        // Nothing moves when there are no points or no map. A null center is not checked here;
        // getLatLngBounds handles it.
        if(null == points || points.size() <= 0) {
            return;
        }
        if (null == map) {
            return;
        }
        // The 50 is the padding in pixels that newLatLngBounds keeps between the bounds and the
        // map edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(center, points), 50));
    }

    private static LatLngBounds getLatLngBounds(LatLng center, List<LatLng> pList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (null != center) {
            for (int i = 0; i < pList.size(); i++) {
                LatLng p = pList.get(i);
                // Each point is mirrored through the center so the bounds stay symmetric around
                // it. For example, center (30, 120) and point (31, 121) also add (29, 119). When
                // center is null, no point is included at all.
                LatLng newPoint = new LatLng(2 * center.latitude - p.latitude,
                        2 * center.longitude - p.longitude);
                builder.include(p);
                builder.include(newPoint);
            }
        }
        return builder.build();
    }

    // Format string of order expected time
    public static String getOrderExpectTime(long expectTime) {
        // Labels the time tomorrow whenever its calendar day is after today, even when it is
        // several days or a year ahead. Any same or earlier day, including past times, is labelled
        // today.
        Date expectDate = new Date(expectTime);
        Calendar expectCalendar = Calendar.getInstance();
        expectCalendar.setTime(expectDate);

        Calendar nowCalendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        if (nowCalendar.get(Calendar.YEAR) < expectCalendar.get(Calendar.YEAR)
                || nowCalendar.get(Calendar.YEAR) == expectCalendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.DAY_OF_YEAR) < expectCalendar.get(Calendar.DAY_OF_YEAR)) {
            return "明天" + sdf.format(expectDate);
        } else {
            return "今天" + sdf.format(expectDate);
        }
    }

    // Format string of order expected time; type is 1, 2 or 3
    public static String getOrderExpectTime2(long expectTime, int type) {
        // Zero means no set time: types 1 and 3 give the service text and type 2 the delivery
        // text. Any other type falls through, and since time 0 lies in the past, the past-time
        // check below returns the service text.
        if (expectTime == 0) {
            switch (type) {
                case 1:
                    return "尽快服务";
                case 2:
                    return "尽快送达";
                case 3:
                    return "尽快服务";
            }
        }
        Date expectDate = new Date(expectTime);
        Calendar expectCalendar = Calendar.getInstance();
        expectCalendar.setTime(expectDate);
        Calendar nowCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (nowCalendar.get(Calendar.YEAR) < expectCalendar.get(Calendar.YEAR)
                || nowCalendar.get(Calendar.YEAR) == expectCalendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.DAY_OF_YEAR) < expectCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Types 1 and 2 both use the delivered wording and type 3 the service wording; this
            // branch does not check how many days ahead the time is.
            switch (type) {
                case 1:
                    return "明天" + sdf.format(expectDate) + "送达";
                case 2:
                    return "明天" + sdf.format(expectDate) + "送达";
                case 3:
                    return "明天" + sdf.format(expectDate) + "服务";
            }

        } else {
            // A time already passed today, or on an earlier day, returns the service text for
            // every type before the type switch is reached.
            if (System.currentTimeMillis() >= expectTime) {
                return "尽快服务";
            }
            switch (type) {
                case 1:
                    return sdf.format(expectDate) + "送达";
                case 2:
                    return sdf.format(expectDate) + "送达";
                case 3:
                    return sdf.format(expectDate) + "服务";
            }
        }
        // Reached only for types other than 1 to 3 with a non-zero time that has not yet passed.
        return "";
    }

    // Calculate direct distance, returns an integer
    public static int calculateLineDistance(LatLng latLng1, LatLng latLng2) {
        // The float meters from AMapUtils are truncated, not rounded, so 99.9 becomes 99.
        return (int) AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    // Format distance to string
    public static String getDistance(int distance) {
        // Integer division drops the remainder above 1000: 1999 gives 1km and 999 gives 999m.
        if (distance < 1000)
            return distance + "m";
        else
            return distance / 1000 + "km";
    }

}

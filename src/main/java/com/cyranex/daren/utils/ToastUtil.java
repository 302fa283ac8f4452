/*
 * Shows short text toasts through one reused Toast held in a static field, and a separate long top
 * banner built from a custom layout. The resource-id variants resolve the string first and then
 * delegate to showMessage.
 */
package com.cyranex.daren.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;

public class ToastUtil {

    public static Toast toast;

    public static void showMessage(String message) {
        try {
            // The toast is created once and afterwards only its text changes, so a new message
            // replaces the visible one rather than queuing another toast.
            if (toast == null) toast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
            toast.setText(message);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessage(int message) {
        String stringText = MyApplication.getInstance().getResources().getString(message);
        showMessage(stringText);
    }

    public static void showError(int error) {
        String stringText = MyApplication.getInstance().getResources().getString(error);
        showMessage(stringText);
    }

    public static void showError(String error) {
        showMessage(error);
    }

    public static void showNotification(String message) {
        Toast toast = new Toast(MyApplication.getInstance());
        // Pinned to the top edge across the full width, with a vertical offset taken from
        // DensityUtil.dip2px(32.0F).
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, DensityUtil.dip2px(32.0F));

        LayoutInflater inflate = LayoutInflater.from(MyApplication.getInstance());
        View v = inflate.inflate(R.layout.layout_notification, null);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_LONG);
        ((TextView) toast.getView().findViewById(R.id.tv_message)).setText(message);

        View view = v.findViewById(R.id.tv_message);
        // Widens the message view to the screen width reported by DensityUtil.
        view.getLayoutParams().width = DensityUtil.getScreenWidth();
        toast.show();
    }

}

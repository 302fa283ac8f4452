/*
 * Lets the user turn the order notification sound and vibration on or off. initView loads each
 * switch from stored preferences, where a missing key counts as on, and then attaches listeners.
 * Each listener saves the new state under the same key it was read from, then calls
 * NotificationUtil with the notification manager fetched in initView and the app's channel id.
 */
package com.cyranex.daren.ui.user;

import android.app.NotificationManager;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.SwitchButton;
import com.cyranex.daren.utils.NotificationUtil;
import com.cyranex.daren.utils.SPUtil;

/**
 * 功能:提示音设置
 */
public class VoiceActivity extends SimpleActivity {

    @Bind(R.id.sb_voice)
    SwitchButton mSbVoice;
    @Bind(R.id.sb_vibrate)
    SwitchButton mSbVibrate;
    /**
     * Fetched in initView before the listeners are attached, since both listeners pass it to
     * NotificationUtil.
     */
    private NotificationManager mNm;

    @Override
    protected void initView() {

        initStatusBar();
        setTitle("提示音设置");

        mNm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // The switches are set before any listener is attached, so these initial values are not
        // written back and do not trigger the NotificationUtil call.
        mSbVoice.setChecked(SPUtil.getBoolean("order_voice", true));
        mSbVibrate.setChecked(SPUtil.getBoolean("order_vibrate", true));

        mSbVibrate.setOnCheckedChangeListener((button, isChecked) -> {
            SPUtil.putBoolean("order_vibrate", isChecked);

            // After a setting changes, all notifications are cancelled and the channel with this
            // id is deleted through NotificationUtil, so the new setting is applied from then on.
            NotificationUtil.deleteNoNumberNotification(mNm, "com.dddren.daren");
        });
        // Same steps as the vibrate listener, using the sound key.
        mSbVoice.setOnCheckedChangeListener((button, isChecked) -> {
            SPUtil.putBoolean("order_voice", isChecked);

            NotificationUtil.deleteNoNumberNotification(mNm, "com.dddren.daren");


        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_voice;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}

/*
 * Shows the onboarding checklist of ID-card check, emergency contacts and training, and lets the
 * user leave for the main screen once every item is met. The server's status record is fetched in
 * initView, on each resume after the first, and on every VerificationStatusChangeEvent.
 * refreshView turns that record into the look and enabled state of each row and of the next
 * button. Row clicks go through onViewClicked to the screen for that step, and the next button
 * records completion and opens MainActivity.
 */
package com.cyranex.daren.ui.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.event.VerificationStatusChangeEvent;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.LoginResponse;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.ui.TipsActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.utils.LogUtil;
import com.cyranex.daren.utils.SPUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends SimpleActivity {

    /**
     * These fields are filled by the generated binder, which writes them directly, so they stay
     * package-private and must match the ids it looks up.
     */
    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.top_content_id)
    RelativeLayout mTopContentId;
    @Bind(R.id.total_title_id)
    RelativeLayout mTotalTitleId;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.iv_id_card)
    ImageView mIvIdCard;
    @Bind(R.id.iv_id_card_arrow)
    ImageView mIvIdCardArrow;
    @Bind(R.id.tv_id_card)
    TextView mTvIdCard;
    @Bind(R.id.rl_id_card)
    RelativeLayout mRlIdCard;
    @Bind(R.id.iv_emergency_contact)
    ImageView mIvEmergencyContact;
    @Bind(R.id.iv_emergency_contact_arrow)
    ImageView mIvEmergencyContactArrow;
    @Bind(R.id.tv_emergency_contact)
    TextView mTvEmergencyContact;
    @Bind(R.id.rl_emergency)
    RelativeLayout mRlEmergency;
    @Bind(R.id.iv_training)
    ImageView mIvTraining;
    @Bind(R.id.iv_training_arrow)
    ImageView mIvTrainingArrow;
    @Bind(R.id.tv_training)
    TextView mTvTraining;
    @Bind(R.id.rl_training)
    RelativeLayout mRlTraining;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    /**
     * 防误触
     */
    private long mLastBackPressedTime;
    /**
     * Starts true so that the onResume right after creation skips a fetch that initView has
     * already started; every later resume clears nothing and fetches again.
     */
    private boolean first = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        // Finishes every other tracked activity so this screen is the only one left. Removal goes
        // through the iterator, which avoids a ConcurrentModificationException while looping, and
        // this activity stays in the list.
        Iterator<Activity> iterator = MyApplication.allActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != this) {
                iterator.remove();
                activity.finish();
            }
        }

        initStatusBar();
        // The push device id is sent only when DarenTempManager asks for it; a failure is ignored
        // and nothing retries.
        if (DarenTempManager.isNeedBindToken()) {
            String registerId = PushServiceFactory.getCloudPushService().getDeviceId();
            addSubscribe(NetworkRequest.pushToken(registerId)
                    .subscribeWith(new DarenObserver<String>() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtil.info("push", "token绑定成功");
                        }

                        @Override
                        public void _onError(int code, String err) {
                        }
                    }));
        }
        // The loading indicator is shown once here, and getData dismisses it on both success and
        // error.
        showLoading();
        getData();

        // Setting a listener directly replaces the one the binder attached to iv_back, so back
        // clicks log out and open LoginActivity with a left-to-right animation. This activity is
        // not finished here.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.logout();
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    private void getData() {
        // The lookup key is the mobile number from the stored user info. A success redraws the
        // checklist; an error shows the server's message.
        addSubscribe(NetworkRequest.getDarenCheckStatus(DarenTempManager.getUserInfo().getMobile())
                .subscribeWith(new DarenObserver<LoginResponse.Base>() {
                    @Override
                    public void onSuccess(LoginResponse.Base base) {
                        dismissLoading();
                        refreshView(base);
                    }

                    @Override
                    public void _onError(int code, String err) {
                        dismissLoading();
                        showError(err);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation returns early. Later ones, such as returning from a step
        // screen, refresh quietly with no loading indicator and drop errors.
        if (first) {
            first = false;
            return;
        }
        addSubscribe(NetworkRequest.getDarenCheckStatus(DarenTempManager.getUserInfo().getMobile())
                .subscribeWith(new DarenObserver<LoginResponse.Base>() {
                    @Override
                    public void onSuccess(LoginResponse.Base base) {
                        refreshView(base);
                    }

                    @Override
                    public void _onError(int code, String err) {
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. With mLastBackPressedTime at 0, a press at t=10000
        // gives 10000 > 2000, so the time is stored and the hint shows. A second press at t=11500
        // gives 1500, so System.exit(0) runs.
        if (System.currentTimeMillis() - mLastBackPressedTime > 2000L) {
            mLastBackPressedTime = System.currentTimeMillis();
            showError("2秒内再按返回键退出应用");
        } else {
            System.exit(0);
        }
    }

    private void refreshView(LoginResponse.Base base) {
        // Next starts enabled, and any unmet step turns it off. It stays on only when the ID
        // status is 2 (or a value with no case), the contact count is above 0 and the train status
        // is above 0. For example, status 2, count 1 and train 0 ends disabled.
        mTvNext.setEnabled(true);
        // Values without a case change no ID-row view, so the row keeps whatever state an earlier
        // call gave it.
        switch (base.getIdCardStatus()) {
            // Status 0 only hides the status text; the row's enabled state and arrow are left as
            // they were.
            case 0:
                mTvNext.setEnabled(false);
                mTvIdCard.setVisibility(View.GONE);
                break;
            case 1:
                mTvIdCard.setVisibility(View.VISIBLE);
                mIvIdCardArrow.setVisibility(View.GONE);
                mTvIdCard.setText("审核中");
                mTvIdCard.setTextColor(getColor(R.color.color_FF4657));
                mRlIdCard.setEnabled(false);
                mTvNext.setEnabled(false);
                break;
            case 2:
                mTvIdCard.setTextColor(getColor(R.color.colorAccent));
                mIvIdCard.setImageResource(R.drawable.select);
                mTvIdCard.setVisibility(View.VISIBLE);
                mIvIdCardArrow.setVisibility(View.GONE);
                mTvIdCard.setText("已通过");
                mRlIdCard.setEnabled(false);
                break;
            case 3:
                mTvIdCard.setVisibility(View.VISIBLE);
                mIvIdCardArrow.setVisibility(View.GONE);
                mTvIdCard.setText("未通过");
                mTvIdCard.setTextColor(getColor(R.color.color_FF4657));
                // Unlike statuses 1, 2 and 9, the row stays enabled here, so clicking it opens
                // UploadIdCardActivity again.
                mRlIdCard.setEnabled(true);
                mTvNext.setEnabled(false);
                break;
            case 9:
                mTvIdCard.setTextColor(getColor(R.color.color_FF4657));
                mRlIdCard.setEnabled(false);
                mTvIdCard.setText("黑名单");
                mTvIdCard.setVisibility(View.VISIBLE);
                mIvIdCardArrow.setVisibility(View.GONE);
                mTvNext.setEnabled(false);
                break;
        }

        if (base.getUrgencyCount() > 0) {
            mIvEmergencyContact.setImageResource(R.drawable.select);
            mTvEmergencyContact.setVisibility(View.VISIBLE);
            mIvEmergencyContactArrow.setVisibility(View.GONE);
            // The emergency row is enabled in both branches, so contacts can still be opened after
            // some exist.
            mRlEmergency.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
            mIvEmergencyContact.setImageResource(R.drawable.unselect);
            mTvEmergencyContact.setVisibility(View.GONE);
            mIvEmergencyContactArrow.setVisibility(View.VISIBLE);
            mRlEmergency.setEnabled(true);
        }

        if (base.getTrainStatus() > 0) {
            mIvTraining.setImageResource(R.drawable.select);
            mTvTraining.setVisibility(View.VISIBLE);
            mIvTrainingArrow.setVisibility(View.GONE);
            // A finished training row is disabled, so TipsActivity can no longer be opened from
            // it.
            mRlTraining.setEnabled(false);
        } else {
            mTvNext.setEnabled(false);
            mIvTraining.setImageResource(R.drawable.unselect);
            mTvTraining.setVisibility(View.GONE);
            mIvTrainingArrow.setVisibility(View.VISIBLE);
            mRlTraining.setEnabled(true);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.rl_id_card, R.id.rl_emergency, R.id.rl_training, R.id.tv_next})
    public void onViewClicked(View view) {
        // The back view has no case here because its own listener from initView handles it; any
        // unlisted id does nothing.
        switch (view.getId()) {
            case R.id.rl_id_card:
                startActivity(new Intent(this, UploadIdCardActivity.class));
                break;
            case R.id.rl_emergency:
                startActivity(new Intent(this, EmergencyContactActivity.class));
                break;
            case R.id.rl_training:
                startActivity(new Intent(this, TipsActivity.class));
                break;
            case R.id.tv_next:
                // This is reachable only while refreshView has left the button enabled, since a
                // disabled view gets no clicks. The stored complete_certification flag is set
                // before MainActivity opens.
                MyApplication.startService();
                SPUtil.putBoolean("complete_certification", true);
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread, so the view updates in refreshView happen there. getData calls
     * dismissLoading even though no indicator was shown for this fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(VerificationStatusChangeEvent event) {
        getData();
    }
}

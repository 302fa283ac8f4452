/*
 * Screen where the user types the verification code sent to a phone number passed in the launching
 * intent. Opening it shows the number, starts a resend countdown and waits for the code view to
 * report a full code. For a login, the code goes to mobileLogin; on success the tokens are saved,
 * the profile is fetched and the user moves to the guide or main screen. Resending requests a new
 * code and restarts the countdown only once that request succeeds.
 */
package com.cyranex.daren.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.VerificationCodeView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.LoginResponse;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.ui.guide.GuideActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VerificationActivity extends SimpleActivity {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_RESET_PASSWORD = 2;

    /**
     * initView reads both extras back under the same keys, and a missing type falls back to
     * TYPE_LOGIN.
     */
    public static Intent buildIntent(Context context, int type, String phone) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.et_code)
    VerificationCodeView mEtCode;
    @Bind(R.id.tv_send)
    TextView mTvSend;


    /**
     * Countdown length in seconds, used both as the number of ticks and as the first value shown.
     */
    private double mCountTime;
    private int mType;
    private String mPhone;

    public VerificationActivity() {
        mCountTime = 60.0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initView() {
        initStatusBar();

        mEtCode.requestFocus();
        mType = getIntent().getIntExtra("type", TYPE_LOGIN);
        mPhone = getIntent().getStringExtra("phone");
        mTvTips.setText("验证码已发送到您的手机 " + mPhone);
        startCount();

        // Only TYPE_LOGIN sends a request here; for any other type a completed code has no effect.
        mEtCode.setOnCodeFinishListener(code -> {
            if (mType == TYPE_LOGIN) {
                // The loading indicator stays up across both requests and is dismissed on a login
                // error or when getData finishes.
                showLoading();
                addSubscribe(NetworkRequest.mobileLogin(mPhone, code)
                        .subscribeWith(new DarenObserver<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                // Tokens are saved before getData is called, so they are already
                                // stored when the profile request starts.
                                SPUtil.putString("access_token", loginResponse.getAuthorization().getAccessToken());
                                SPUtil.putString("flush_token", loginResponse.getAuthorization().getFlushToken());
                                getData(loginResponse);
                            }

                            @Override
                            public void _onError(int code, String message) {
                                dismissLoading();
                                showError(message);
                            }
                        }));
            }
        });
    }

    /**
     * Fetches and caches the profile and starts app services, then chooses the next screen from
     * the login response rather than from the profile.
     */
    private void getData(LoginResponse loginResponse) {
        addSubscribe(NetworkRequest.getDarenInfo().subscribeWith(new DarenObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoading();
                DarenTempManager.setUserInfo(userInfo);
                MyApplication.startService();
                MyApplication.getInstance().pushToken();
                // Any one condition routes to the guide: for example, trainStatus 0 with every
                // other check passing still opens GuideActivity, and MainActivity opens only when
                // none of the four holds. The choice is also saved as complete_certification.
                if (loginResponse.getBase().getIdCardStatus() == 3
                        || loginResponse.getBase().getIdCardStatus() == 0
                        || loginResponse.getBase().getUrgencyCount() == 0
                        || loginResponse.getBase().getTrainStatus() == 0) {
                    SPUtil.putBoolean("complete_certification", false);
                    startActivity(new Intent(VerificationActivity.this, GuideActivity.class));
                } else {
                    SPUtil.putBoolean("complete_certification", true);
                    startActivity(new Intent(VerificationActivity.this, MainActivity.class));
                }
            }

            @Override
            public void _onError(int code, String message) {
                dismissLoading();
                showError(message);
            }
        }));
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @OnClick(R.id.tv_send)
    public void onClick() {
        resend();
    }

    private void startCount() {
        mTvSend.setEnabled(false);
        // Ticks on the io scheduler and updates on the main thread. interval(0, 1) emits 0 at once
        // and take(60) keeps 0 to 59, so onComplete re-enables the button about 59 seconds later.
        addSubscribe(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((long) mCountTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onComplete() {
                        mTvSend.setEnabled(true);
                        mTvSend.setText("发送验证码");
                    }

                    @Override
                    public void onNext(Long value) {
                        // With mCountTime at 60, value 0 shows 60s and the last value, 59, shows
                        // 1s.
                        mTvSend.setText((int) (mCountTime - value) + "s 重新发送");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Only reachable after the countdown has re-enabled the button; on error the button stays
     * enabled so the user can tap again.
     */
    private void resend() {
        showLoading();
        addSubscribe(NetworkRequest.sendVerifyCode(mPhone, 3)
                .subscribeWith(new DarenObserver<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse stringResponse) {
                        dismissLoading();
                        showMessage("发送成功");
                        startCount();
                    }

                    @Override
                    public void _onError(int code, String message) {
                        dismissLoading();
                        showError(message);
                    }
                }));
    }
}

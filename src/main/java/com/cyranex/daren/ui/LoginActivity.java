/*
 * Entry screen for signing in with a phone number. initView first finishes the other tracked
 * activities and clears the stored session and refresh work. It then keeps the next button
 * disabled until the phone field has text, builds the agreement line with two tappable links, and
 * shows an expiry dialog when the launching intent asks for one. onViewClicked handles the title,
 * where repeated taps open a debug screen, and the next button, which requests a verification code
 * and moves on to VerificationActivity for the login flow; the loading indicator is dismissed in
 * both outcomes.
 */
package com.cyranex.daren.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.CommonDialog;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.service.RefreshManager;
import com.cyranex.daren.ui.debug.DebugActivity;
import com.cyranex.daren.ui.user.PrivacyActivity;
import com.cyranex.daren.utils.SpanUtils;
import com.cyranex.daren.utils.StatusBarUtil;

public class LoginActivity extends SimpleActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.et_phone)
    DarenInputTextView mEtPhone;
    @Bind(R.id.tv_protocol)
    TextView mTvProtocol;
    @Bind(R.id.ll_protocol)
    LinearLayout mLlProtocol;
    @Bind(R.id.btn_next)
    Button mBtnNext;

    /**
     * Checked before a code is requested; it starts as true and is not reassigned in this class.
     */
    private boolean acceptProtocol = true;
    /**
     * Counts title taps toward the debug shortcut and goes back to zero each time the shortcut
     * fires.
     */
    private int tapCount = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        {   // Close others and clear previous session
            // Every activity tracked in MyApplication.allActivities other than this one is
            // finished before the session and refresh work are cleared.
            for (Activity activity : MyApplication.allActivities) {
                if (activity != this) {
                    activity.finish();
                }
            }
            MyApplication.logout();
            RefreshManager.stopRefresh();
            RefreshManager.stop();
        }

        StatusBarUtil.changeStatusBarTextColor(((ViewGroup) getWindow().getDecorView()).getChildAt(0),
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, this);

        // Next button stays disabled until a phone number is entered
        mBtnNext.setEnabled(false);

        // The watcher reacts only after each edit: any non-empty text enables next, and clearing
        // the field disables it again. For example, typing one digit enables the button and
        // deleting it disables it.
        mEtPhone.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0)
                    mBtnNext.setEnabled(true);
                else
                    mBtnNext.setEnabled(false);
            }
        });

        // Set protocol textview
        SpannableStringBuilder builder = new SpanUtils()
                .append("我已阅读并同意点点达人")
                .append(new SpanUtils()
                        .append("服务协议")
                        .setForegroundColor(getResources().getColor(R.color.colorAccent))
                        .setUnderline()
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(LoginActivity.this, UserProtocolActivity.class));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // ClickableSpan underlines its text by default; this override
                                // stops that in this link's own drawing.
                                ds.setUnderlineText(false);
                            }
                        })
                        .create())
                .append("及")
                .append(new SpanUtils()
                        .append("隐私协议")
                        .setForegroundColor(getResources().getColor(R.color.colorAccent))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(LoginActivity.this, PrivacyActivity.class));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .create())
                .create();
        // LinkMovementMethod is what makes the ClickableSpan links respond to taps, and the
        // transparent highlight keeps a colored block from appearing over the tapped link text.
        mTvProtocol.setText(builder);
        mTvProtocol.setHighlightColor(Color.TRANSPARENT);
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // If account is expired, show tips
        if (getIntent().getBooleanExtra("expire", false)) {
            // Shown only when the launching intent carries the boolean extra "expire" set to true;
            // a missing extra counts as false.
            new CommonDialog(this, "退出提示", "您的登录已过期，请重新登录",
                    null, true, "我知道了")
                    .show();
        }
    }

    @OnClick({R.id.tv_title, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                // Tap the title repeatedly to go to debug
                if (tapCount < 5) {
                    // Trace: taps one to five raise the count from 0 to 5 and do nothing else. The
                    // sixth tap sees 5, resets the count to 0 and opens DebugActivity, so each
                    // later visit needs six more taps.
                    tapCount++;
                    break;
                } else {
                    tapCount = 0;
                }
                startActivity(new Intent(this, DebugActivity.class));
                break;
            case R.id.btn_next:
                // When next button is tapped
                if (!acceptProtocol) {
                    // The request is not sent on this path, so no loading indicator appears.
                    showError("未同意服务协议");
                    break;
                }

                // From here on, one of the two observer callbacks dismisses the loading indicator.
                showLoading();

                // Send verification code
                addSubscribe(
                        NetworkRequest.sendVerifyCode(mEtPhone.getText(), 3)
                                .subscribeWith(new DarenObserver<StringResponse>() {
                                    // The same phone text is passed to VerificationActivity with
                                    // TYPE_LOGIN; this screen is not finished and stays behind it.
                                    @Override
                                    public void onSuccess(StringResponse stringResponse) {
                                        dismissLoading();
                                        showMessage("发送成功");
                                        startActivity(VerificationActivity.buildIntent(LoginActivity.this,
                                                VerificationActivity.TYPE_LOGIN, mEtPhone.getText()));
                                    }

                                    @Override
                                    public void _onError(int code, String message) {
                                        dismissLoading();
                                        showError(message);
                                    }
                                })
                );

                break;
        }
    }
}

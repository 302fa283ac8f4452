/*
 * Collects two contacts, each a name and a phone, and submits them in one request. Every input
 * field gets a watcher that calls `check` after each edit, and `check` enables the next button
 * only when all four fields hold text. Tapping next shows a loading indicator and sends the four
 * values through `NetworkRequest.saveEmergencyContact`. On success the screen shows a message and
 * closes. On failure it shows the returned error and stays open with the entered values kept. The
 * back icon closes the screen without saving.
 */
package com.cyranex.daren.ui.guide;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;

public class EmergencyContactActivity extends SimpleActivity {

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
    @Bind(R.id.et_name_1)
    DarenInputTextView mEtName1;
    @Bind(R.id.et_phone_1)
    DarenInputTextView mEtPhone1;
    @Bind(R.id.et_name_2)
    DarenInputTextView mEtName2;
    @Bind(R.id.et_phone_2)
    DarenInputTextView mEtPhone2;
    @Bind(R.id.tv_next)
    TextView mTvNext;

    @Override
    protected void initView() {
        initStatusBar();
        // `check` runs only after an edit, so without this line the button would stay enabled
        // until the first keystroke, even with every field blank.
        mTvNext.setEnabled(false);
        // All four watchers use only `afterTextChanged` and run the same `check`. Because `check`
        // reads every field on each call, the order in which watchers are attached does not
        // matter.
        mEtName1.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

        mEtPhone1.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

        mEtPhone2.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

        mEtName2.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });
    }

    /**
     * An empty or null value counts as empty, but whitespace counts as text, so a field holding
     * just " " still passes. For example, name1 "A", phone1 "1", name2 "B", phone2 "" leaves the
     * button disabled. Typing "2" into phone2 enables it.
     */
    private void check() {
        if (!TextUtils.isEmpty(mEtName1.getText()) && !TextUtils.isEmpty(mEtPhone1.getText())
                && !TextUtils.isEmpty(mEtName2.getText()) && !TextUtils.isEmpty(mEtPhone2.getText())) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_emergency_contact;
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // The loading indicator is shown before the request starts, and both callbacks
                // dismiss it, so it never outlives the request's result.
                showLoading();
                // The four values go out exactly as typed. The only check on them is the non-empty
                // rule in `check`, which gates the button rather than this call.
                addSubscribe(NetworkRequest.saveEmergencyContact(mEtName1.getText(),
                        mEtPhone1.getText(),
                        mEtName2.getText(),
                        mEtPhone2.getText())
                        .subscribeWith(new DarenObserver<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // On success the loading is dismissed, a success message is shown
                                // and the activity finishes, which returns the user to the
                                // previous screen.
                                dismissLoading();
                                showMessage("操作成功");
                                finish();
                            }

                            @Override
                            public void _onError(int code, String message) {
                                // On error the screen stays open with the inputs intact and the
                                // button still enabled, so the user can correct the values and tap
                                // next again.
                                dismissLoading();
                                showError(message);
                            }
                        }));
                break;
        }
    }
}

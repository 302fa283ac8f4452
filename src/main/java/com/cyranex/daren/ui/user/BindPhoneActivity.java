/*
 * Screen where the user types a phone number, with the next button kept disabled until the input
 * is long enough. initView turns the button off, then a text watcher on the input re-checks it
 * after every edit. Clicks on the back image and the next button reach onViewClicked through the
 * generated binder, and the back image closes the screen.
 */
package com.cyranex.daren.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.DarenInputTextView;

public class BindPhoneActivity extends SimpleActivity {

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
    @Bind(R.id.et_phone)
    DarenInputTextView mEtPhone;
    @Bind(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        // The watcher fires only on later edits, so the button's starting state has to be set
        // here.
        mBtnNext.setEnabled(false);
        mEtPhone.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Eleven characters is the threshold: with 10 typed the button stays off, and at
                // 11 or more it turns on. Deleting back below 11 turns it off again. Only the
                // length is checked, not which characters were typed.
                if (editable.length() < 11) {
                    mBtnNext.setEnabled(false);
                } else {
                    mBtnNext.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }
}

/*
 * Intermediate screen before phone binding: it shows the layout's tips and a next button that
 * opens BindPhoneActivity, while the back image closes it. Click routing comes from the generated
 * binder calling onViewClicked.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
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

public class BindPhoneTipsActivity extends SimpleActivity {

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
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Only the status bar is set up; the bound views keep whatever the layout gives them.
        initStatusBar();
    }

    @OnClick({ R.id.iv_back, R.id.btn_next })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // Starts the input screen without calling finish(), so this screen stays
                // underneath and going back from the input screen returns here.
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone_tips;
    }
}

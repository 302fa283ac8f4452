/*
 * Shows a static payment-failed screen. next(View) finishes it, returning to the screen that
 * opened it, which for PayActivity stays open.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

public class PayFailActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("支付失败");
    }

    public void next(View view) {
        finish();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}

/*
 * Shows a static payment-succeeded screen. next(View) finishes it; PayActivity finishes itself
 * after opening this screen, so the user returns past it.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

public class PaySuccessActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("支付成功");
    }
    public void next(View view) {
        finish();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}

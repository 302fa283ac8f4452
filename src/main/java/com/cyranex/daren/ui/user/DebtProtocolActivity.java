/*
 * Static screen that shows the debt-mode agreement layout under a title set in initView; it has no
 * bound views or click handling.
 */
package com.cyranex.daren.ui.user;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

public class DebtProtocolActivity extends SimpleActivity {

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("抵债模式协议");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_debt_protocol;
    }
}

/*
 * Displays the user agreement screen: it supplies the layout, opts out of the event bus, and in
 * initView sets the title and status bar.
 */
package com.cyranex.daren.ui;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

public class UserProtocolActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setTitle("点点达人-用户协议");
        initStatusBar();
    }
}

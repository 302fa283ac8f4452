/*
 * Static privacy policy screen: it supplies its layout, turns off the event bus and sets the
 * status bar and title, but loads no data.
 */
package com.cyranex.daren.ui.user;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

public class PrivacyActivity extends SimpleActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("隐私权政策");
    }
}

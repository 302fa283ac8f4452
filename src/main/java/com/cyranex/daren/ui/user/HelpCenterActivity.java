/*
 * Lists six help topics and opens HelpSubActivity for the one tapped, passing the topic's
 * position. The title-bar text button opens the phone dialer for customer service.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

public class HelpCenterActivity extends SimpleActivity {

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("帮助中心");
        setTitleBarRightTvText("联系客服");
        setTitleBarRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the number in the dialer and the user still has to
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:12345678900"));
                startActivity(intent);
            }
        });
    }

    @OnClick({ R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6 })
    public void onViewClicked(View view) {
        // Row ids map to indexes 1 to 6. For example, rl4 starts HelpSubActivity with index 4,
        // which it turns into the help_title_4 and help_description_4 resource names. An unknown
        // id does nothing.
        switch (view.getId()) {
            case R.id.rl1:
                startActivity(HelpSubActivity.buildIntent(HelpCenterActivity.this, 1));
                break;
            case R.id.rl2:
                startActivity(HelpSubActivity.buildIntent(HelpCenterActivity.this, 2));
                break;
            case R.id.rl3:
                startActivity(HelpSubActivity.buildIntent(HelpCenterActivity.this, 3));
                break;
            case R.id.rl4:
                startActivity(HelpSubActivity.buildIntent(HelpCenterActivity.this, 4));
                break;
            case R.id.rl5:
                startActivity(HelpSubActivity.buildIntent(HelpCenterActivity.this, 5));
                break;
            case R.id.rl6:
                startActivity(HelpSubActivity.buildIntent(HelpCenterActivity.this, 6));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_help_center;
    }
}

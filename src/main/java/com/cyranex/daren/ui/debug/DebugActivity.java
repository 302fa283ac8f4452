/*
 * Debug screen for choosing which server environment the app uses. It preselects the stored
 * environment and shows its URL, and updates the URL label as the user changes the selection. Only
 * the title bar's save action writes the choice to preferences, logs out, reinitialises
 * RetrofitHelper and restarts at the login screen.
 */
package com.cyranex.daren.ui.debug;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.RetrofitHelper;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.utils.SPUtil;

public class DebugActivity extends SimpleActivity {

    @Bind(R.id.rg_url)
    RadioGroup mRgUrl;
    @Bind(R.id.tv_url)
    TextView mTvUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_env;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("切换环境");

        // 1 = staging, 2 = production
        switch (SPUtil.getInt("environment", RetrofitHelper.ENVIRONMENT_PRODUCT)) {
            // With no stored value the production option is selected. A stored value matching
            // neither constant leaves the group unchecked and the label unchanged.
            case RetrofitHelper.ENVIRONMENT_DEV:
                mRgUrl.check(R.id.rb_dev);
                mTvUrl.setText(RetrofitHelper.URL_DEV);
                break;
            case RetrofitHelper.ENVIRONMENT_PRODUCT:
                mRgUrl.check(R.id.rb_product);
                mTvUrl.setText(RetrofitHelper.URL_PRODUCT);
                break;
            default:
                break;
        }

        // Preview only: a change of selection here is not persisted until save.
        mRgUrl.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_dev:
                    mTvUrl.setText(RetrofitHelper.URL_DEV);
                    break;
                case R.id.rb_product:
                    mTvUrl.setText(RetrofitHelper.URL_PRODUCT);
                    break;
                default:
                    break;
            }
        });

        setTitleBarRightTvText("保存");
        setTitleBarRightTvVisibility(true);
        setTitleBarRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no button is checked nothing is written, but the logout and restart below
                // still happen.
                switch (mRgUrl.getCheckedRadioButtonId()) {
                    case R.id.rb_dev:
                        SPUtil.putInt("environment", RetrofitHelper.ENVIRONMENT_DEV);
                        break;
                    case R.id.rb_product:
                        SPUtil.putInt("environment", RetrofitHelper.ENVIRONMENT_PRODUCT);
                        break;
                    default:
                        break;
                }

                dismissLoading();
                MyApplication.logout();
                // Runs after the preference write. finishWithoutAnim then closes this screen so it
                // is not left on the stack behind LoginActivity.
                RetrofitHelper.init();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finishWithoutAnim();
            }
        });

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}

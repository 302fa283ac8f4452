/*
 * Shows an about screen with the installed app's version name, and opens a fixed web page in an
 * external viewer when the web entry is tapped.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;

/**
 * 关于我们的页面
 */
public class AboutActivity extends SimpleActivity {
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        initStatusBar();

        try {
            String pkName = this.getPackageName();
            // Flag 0 asks for basic package info, which is enough for versionName. If
            // NameNotFoundException is thrown, the version text keeps whatever the layout set.
            String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            mTvVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_version, R.id.tv_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The version text is bound for clicks but has no action.
            case R.id.tv_version:
                break;
            case R.id.tv_web:
                // An ACTION_VIEW intent with an https URI lets the system choose an app that can
                // open it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.company.example/");
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Settings screen that shows and stores a switch kept in SPUtil under enable_debt, and shows the
 * combined size of Glide's photo cache and the avatar directory. It opens the about, privacy, debt
 * protocol and voice screens, or confirmation dialogs for clearing the cache and logging out.
 * onCreate binds the views, initView restores the switch and computes the cache size, and
 * onViewClicked dispatches every click by view id. Cache clearing runs on an RxJava io thread and
 * then recomputes the size, which getCacheSize posts back to the UI thread.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.CommonDialog;
import com.cyranex.daren.common.Const;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.SwitchButton;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.utils.FileUtils;
import com.cyranex.daren.utils.GlideUtil;
import com.cyranex.daren.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 */
public class SettingActivity extends SimpleActivity {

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
    @Bind(R.id.rl_voice)
    RelativeLayout mRlVoice;
    @Bind(R.id.rl_protocol)
    RelativeLayout mRlProtocol;
    @Bind(R.id.rl_about)
    RelativeLayout mRlAbout;
    @Bind(R.id.tv_cache)
    TextView mTvCache;
    @Bind(R.id.rl_clean_cache)
    RelativeLayout mRlCleanCache;
    @Bind(R.id.rl_logout)
    RelativeLayout mRlLogout;
    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    @Bind(R.id.sb_debt)
    SwitchButton mSbDebt;

    /**
     * Every id bound in SettingActivity$$ViewBinder must exist in this layout or binding fails.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * Tells SimpleActivity this screen uses no event bus.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields and attaches the @OnClick listeners through
        // SettingActivity$$ViewBinder, searching the activity's current content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitle("设置");
        initStatusBar();
        // The stored value is applied before the listener is set, so restoring it neither writes
        // back to SPUtil nor touches filter_debt; when nothing is stored the switch starts off.
        mSbDebt.setChecked(SPUtil.getBoolean("enable_debt", false));
        mSbDebt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtil.putBoolean("enable_debt", isChecked);
                // Turning the switch off also stores 1 under filter_debt; turning it on leaves
                // filter_debt as it was.
                if (!isChecked)
                    SPUtil.putInt("filter_debt", 1);
            }
        });
        getCacheSize();
    }

    /**
     * Adds the byte lengths of both directories and formats the total with byte2FitMemorySize.
     * After clearing it runs on an io thread, so setText is posted through runOnUiThread, which
     * runs the update at once when already on the UI thread.
     */
    private void getCacheSize() {
        final String cacheSize = FileUtils.byte2FitMemorySize(
                FileUtils.getDirLength(Glide.getPhotoCacheDir(this))
                        + FileUtils.getDirLength(Const.AVATAR_FILE_PATH));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvCache.setText(cacheSize);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_about, R.id.rl_clean_cache, R.id.rl_logout,
            R.id.rl_protocol, R.id.rl_voice, R.id.rl_debt_protocol})
    public void onViewClicked(View view) {
        // Each case matches one id in the @OnClick list; ids not listed there never reach this
        // method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clean_cache:
                //清除缓存
                new CommonDialog(this, "清理缓存", "",
                        new CommonDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                // Observable.just(1) only serves as a trigger:
                                // observeOn(Schedulers.io()) moves accept onto an io thread so the
                                // deletes stay off the UI thread, and addSubscribe hands the
                                // subscription to SimpleActivity.
                                addSubscribe(Observable.just(1)
                                        .observeOn(Schedulers.io())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer o) throws Exception {
                                                GlideUtil.clearCache();
                                                FileUtils.deleteAllInDir(Const.AVATAR_FILE_PATH);
                                                // Recomputed after the deletes so the row shows what
                                                // remains, with the text posted back through
                                                // getCacheSize's runOnUiThread.
                                                getCacheSize();
                                            }
                                        }));
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }).show();
                break;
            case R.id.rl_logout:
                //退出登录
                new CommonDialog(this, "退出登录", "确认要退出登录吗？",
                        new CommonDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                // Logout runs before LoginActivity starts, and this screen itself
                                // is not finished here.
                                MyApplication.logout();
                                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }).show();
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_protocol:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.rl_debt_protocol:
                startActivity(new Intent(this, DebtProtocolActivity.class));
                break;
            case R.id.rl_voice:
                startActivity(new Intent(this, VoiceActivity.class));
                break;
        }
    }
}

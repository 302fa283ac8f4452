package com.cyranex.daren.common;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.common.mvp.BaseMVPActivity;
import com.cyranex.daren.common.mvp.RxPresenter;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: a plain RxPresenter holds the subscriptions and initView builds the
 * screen.
 */
public abstract class SimpleActivity extends BaseMVPActivity<RxPresenter> {

    /**
     * Called from initEventAndData, so each screen builds its views here.
     */
    protected abstract void initView();

    @Override
    protected void initPresenter() {
        // A plain RxPresenter is used only to hold subscriptions and carries no screen logic.
        mPresenter = new RxPresenter();
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * Ties the subscription to this screen; it is disposed when the screen is destroyed.
     */
    protected void addSubscribe(Disposable disposable) {
        mPresenter.addSubscribe(disposable);
    }

    protected void clearDisposable() {
        // Clear, not dispose: addSubscribe still works afterwards, unlike after detachView.
        mPresenter.clearSubscribe();
    }

    /**
     * Not cancelable, so dismissing it never clears the pending subscriptions.
     */
    protected void showLoading() {
        showLoading(false);
    }

    /**
     * The layout must contain a TextView with id tv_right. Otherwise findViewById returns null and
     * this throws.
     */
    protected void setTitleBarRightTvText(String text) {
        ((TextView) findViewById(R.id.tv_right)).setText(text);
    }

    protected void setTitleBarRightTvClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_right).setOnClickListener(listener);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    @Override
    protected void setTitleBarRightTvColor(@ColorRes int color) {
        // The id is resolved here, so the base method receives a colour value.
        super.setTitleBarRightTvColor(ContextCompat.getColor(this, color));
    }

    /**
     * 跳转应用详情设置页面
     */
    protected void toSettingPage() {
        // The package: URI opens this app's own details page, where permissions can be granted.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}

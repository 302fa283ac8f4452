package com.cyranex.daren.common;

import com.cyranex.daren.common.mvp.BaseMVPFragment;
import com.cyranex.daren.common.mvp.RxPresenter;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: a plain RxPresenter holds the subscriptions of the current view.
 */
public abstract class SimpleFragment extends BaseMVPFragment<RxPresenter> {

    /**
     * Layout resource id of the fragment, handed to the base class through getLayoutId.
     */
    protected abstract int getLayout();

    @Override
    protected int getLayoutId() {
        return getLayout();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RxPresenter();
    }

    protected void addSubscribe(Disposable disposable) {
        mPresenter.addSubscribe(disposable);
    }

    /**
     * Drops the requests in flight.
     */
    protected void clearNetworkRequest() {
        // Clear, not dispose, so the fragment can still add subscriptions afterwards.
        mPresenter.clearSubscribe();
    }
}

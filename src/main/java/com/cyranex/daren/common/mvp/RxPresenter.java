package com.cyranex.daren.common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that holds the screen's subscriptions and disposes them with the view.
 */
public class RxPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V mView;
    /**
     * Final, so once detachView disposes it, it stays disposed for the life of this presenter.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    /**
     * Disposes everything; a subscription added afterwards is disposed at once.
     */
    @Override
    public void detachView() {
        // mView is null from here on, so callbacks arriving later must check it before use.
        mView = null;
        mCompositeDisposable.dispose();
    }

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes the pending subscriptions but keeps the presenter usable.
     */
    public void clearSubscribe() {
        mCompositeDisposable.clear();
    }
}

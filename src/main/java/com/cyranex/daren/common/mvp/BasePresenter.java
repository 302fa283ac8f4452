/*
 * Contract binding a presenter to a view between attachView and detachView calls.
 */
package com.cyranex.daren.common.mvp;

/**
 *  Presenter基类
 */
public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();

}

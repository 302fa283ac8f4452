/*
 * Contract a presenter drives on its screen: toasts for messages and errors, empty and error
 * states, and a loading indicator.
 */
package com.cyranex.daren.common.mvp;

/**
 *  View基类
 */
public interface BaseView {

    void showMessage(String message);

    void showMessage(int resId);

    void showError(String message);

    void showError(int resId);

    void stateEmpty();

    void stateError(String message);

    void dismissLoading();

    void showLoading(boolean cancelable);



}

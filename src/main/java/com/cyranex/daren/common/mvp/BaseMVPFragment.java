/*
 * Base fragment that inflates and binds its layout, creates and attaches a presenter once the view
 * exists, and tears both down with the view. It fills in the shared view contract with toasts and
 * one reused loading dialog whose show and dismiss failures are swallowed. Subclasses supply the
 * layout id, the presenter and the init hook, and may override the empty status-bar hook.
 */
package com.cyranex.daren.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.common.widget.LoadingDialog;
import com.cyranex.daren.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP模式Fragment 基类
 */
public abstract class BaseMVPFragment<T extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected T mPresenter;



    protected View mView;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Precondition: the context passed on attach is an Activity, since the cast throws
        // ClassCastException otherwise.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_ attributes are not applied against the
        // container.
        mView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view gets a presenter set up and attached
        // again.
        initPresenter();
        if (mPresenter == null) {
            throw new NullPointerException("必须实现presenter并在initPresenter()中赋值给mPresenter");
        }
        mPresenter.attachView(this);
        // Hook order is presenter attached, then status bar, then subclass init, so both hooks can
        // use the presenter.
        initStatusBar();
        initEventAndData();
    }

    protected abstract void initEventAndData();

    /**
     * 子类必须实现；并给mPresenter赋值
     */
    protected abstract void initPresenter();


    protected abstract int getLayoutId();

    protected void initStatusBar() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-runs onResume() when the hint turns visible on an already resumed fragment, so resume
        // logic also fires on that change.
        if (isVisibleToUser && isResumed()) {
            onResume();
            return;
        }
    }

    @Override
    public void onDestroyView() {
        // Detached with the view rather than on fragment destroy, matching the attach in
        // onViewCreated.
        if (mPresenter != null){
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
        // This class never registers itself; the check unregisters a subclass that did and skips
        // one that did not.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtil.showMessage(getString(resId));
    }

    @Override
    public void showError(String message) {
        ToastUtil.showError(message);
    }

    @Override
    public void showError(int resId) {
        ToastUtil.showError(getString(resId));
    }

    /**
     * Unlike the activity version, an empty state leaves the loading dialog showing.
     */
    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateError(String message) {
    }

    /**
     * Both branches dismiss the dialog, allowing state loss, so it also goes after the host has
     * saved its state; any other exception is swallowed.
     */
    @Override
    public void dismissLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
                mLoadingDialog.dismissAllowingStateLoss();
            } else if (mLoadingDialog != null) {
                mLoadingDialog.dismissAllowingStateLoss();
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void showLoading(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }

        // No dismiss listener is set, so cancelling does not clear presenter subscriptions as the
        // activity version does.
        mLoadingDialog.setCancelable(cancelable);

        // Pending shows and dismissals are run first, so a call right after another sees the
        // dialog's real state.
        getFragmentManager().executePendingTransactions();
        if (mLoadingDialog.isAdded()) {
            return;
        }
        try {
            // An exception here, such as showing after the host saved its state, is ignored and
            // the dialog is simply not shown.
            mLoadingDialog.show(getFragmentManager(), "loading");
        } catch (Exception ex) {

        }

    }


    /**
     * 跳转应用详情设置页面
     */
    protected void toSettingPage() {
        // Builds a package: URI for this app so the system settings screen opens on its details
        // page.
        Uri packageUri = Uri.parse("package:" + MyApplication.getInstance().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // Goes through the host activity; precondition: the fragment is attached, since
        // getActivity() is null otherwise.
        getActivity().startActivity(intent);
    }
}

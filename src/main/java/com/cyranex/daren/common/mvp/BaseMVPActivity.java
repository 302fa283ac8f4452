/*
 * Base screen that wires a presenter to its view, makes the status bar transparent, and offers
 * shared toast, loading-dialog and title-bar helpers. onCreate runs in a fixed order: density and
 * window setup, optional EventBus registration, layout inflation and ButterKnife binding,
 * presenter creation and attachment, then the subclass init hook. When the activity is recreated
 * from saved state, the cached session is checked first and the app may be relaunched instead.
 * onDestroy undoes registration, binding and presenter attachment. The loading dialog is one
 * reused fragment, and a cancelable show routes its dismiss listener to the presenter's
 * clearSubscribe().
 */
package com.cyranex.daren.common.mvp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.widget.LoadingDialog;
import com.cyranex.daren.utils.DensityUtil;
import com.cyranex.daren.utils.StatusBarUtil;
import com.cyranex.daren.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * T is bounded by RxPresenter rather than BasePresenter, so the activity can call clearSubscribe()
 * from the loading dialog's dismiss listener.
 */
public abstract class BaseMVPActivity<T extends RxPresenter> extends AppCompatActivity implements BaseView {

    /**
     * Must be assigned by initPresenter(); onCreate throws if it is still null, and onDestroy and
     * the dismiss listener rely on it being set.
     */
    protected T mPresenter;
    private LoadingDialog mLoadingDialog;

    /**
     * Read once in onCreate; true registers the activity with the default EventBus before its
     * layout is set.
     */
    protected abstract boolean useEventBus();



    protected abstract void initPresenter();

    protected abstract int getLayout();


    protected abstract void initEventAndData();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        DensityUtil.setCustomDensityWithWidth(this, MyApplication.getInstance(), 375);//全面屏适配；


        //常规界面不需要根据状态栏改变  全面屏设置沉浸式；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status is added here and cleared again below, so the net result is a
            // transparent, app-drawn status bar with content laid out underneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //添加Flag 把状态栏设为可绘制模式
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //取消透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // setStatusBarColor needs API 21, which the M check above already guarantees.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Returning true requires the subclass to declare at least one @Subscribe method, since
        // EventBus rejects a subscriber that has none.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        setContentView(getLayout());

        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        // Layouts without an iv_back view get no automatic back handling; where it exists, a click
        // calls finish() and so also plays its exit animation.
        View mIvBack = findViewById(R.id.iv_back);
        if (mIvBack != null) {
            mIvBack.setOnClickListener(v -> finish());
        }
        // Subclasses assign mPresenter here; the check below turns a forgotten assignment into an
        // immediate failure instead of a later null dereference.
        initPresenter();
        if (mPresenter == null) {
            throw new NullPointerException("必须实现BasePresenter并在initPresenter()中赋值给mPresenter");
        }
        // Attached before the init hook so subclass setup can already call the presenter with a
        // live view.
        mPresenter.attachView(this);

        // A non-null bundle means the activity is being recreated, so it first passes the session
        // check in the overload below.
        if (savedInstanceState != null) {
            initEventAndData(savedInstanceState);
        } else {
            initEventAndData();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }




    /**
     * With a token but no cached user info, the launch activity is started instead of building
     * this screen, init is skipped and this screen is finished.
     */
    protected void initEventAndData(Bundle savedInstanceState) {
        // 已有Token但用户信息为空时，重新打开应用启动页
        if (!TextUtils.isEmpty(DarenTempManager.getAccessToken())) {
            if (DarenTempManager.getUserInfo() == null) {
                PackageManager packageManager = getBaseContext().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
                // CLEAR_TOP brings an existing launch activity in the task to the top and removes
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs whether or not useEventBus() returned true.
        EventBus.getDefault().unregister(this);
        //隐藏软键盘；
        hideInputKeyBoard();
        ButterKnife.unbind(this);
        // Detached after the superclass call; non-null whenever onCreate got past its presenter
        // check.
        mPresenter.detachView();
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
     * Reuses a single dialog; a second call while it is added only updates cancelability and the
     * dismiss listener. Pending shows and dismissals are run first, so a call right after another
     * sees the dialog's real state.
     */
    @Override
    public void showLoading(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }

        if (cancelable) {
            // A cancelable show makes the dialog's dismiss listener call the presenter's
            // clearSubscribe(); a non-cancelable show replaces any earlier listener with null.
            mLoadingDialog.setOnDismissListener(dialog -> mPresenter.clearSubscribe());
        } else {
            mLoadingDialog.setOnDismissListener(null);
        }

        mLoadingDialog.setCancelable(cancelable);

        getSupportFragmentManager().executePendingTransactions();
        if (mLoadingDialog.isAdded()) {
            return;
        }
        // Shown with an empty tag; since the one instance is reused, the isAdded check above keeps
        // dialogs from stacking.
        mLoadingDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog == null) {
            return;
        }
        // Allowing state loss lets this run after onSaveInstanceState without the exception a
        // plain dismiss throws; a call before any showLoading does nothing.
        mLoadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void stateEmpty() {
        // An empty result only hides the loading dialog, while stateError leaves the screen
        // unchanged.
        dismissLoading();
    }

    @Override
    public void stateError(String message) {
    }

    @Override
    public void setTitle(CharSequence title) {
        // Precondition: the layout contains a tv_title view, otherwise setText is called on null.
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int title) {
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(title);
    }

    public void hideInputKeyBoard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // getCurrentFocus() returns null when no view has focus; the resulting exception
                // is swallowed by the catch below.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initStatusBar() {
        // Offsets actionbar_title_bg by the status bar height, then passes the light-status-bar
        // flag for the content root, the decor view's first child.
        StatusBarUtil.initMarginTopWithStatusBarHeight(findViewById(R.id.actionbar_title_bg), this);
        StatusBarUtil.changeStatusBarTextColor(((ViewGroup) getWindow().getDecorView()).getChildAt(0), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,this);
    }

    protected void initStatusBar(int viewId) {
        // Same as the no-argument version, for layouts whose title background has another id.
        StatusBarUtil.initMarginTopWithStatusBarHeight(findViewById(viewId), this);
        StatusBarUtil.changeStatusBarTextColor(((ViewGroup) getWindow().getDecorView()).getChildAt(0), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,this);
    }

    protected void initStatusBarWithInsertColorView(int color){
        // Uses insertColorStatusBar with the given colour on actionbar_title_bg instead of a top
        // margin, then applies the same status bar flag.
        StatusBarUtil.insertColorStatusBar(color,findViewById(R.id.actionbar_title_bg),this);
        StatusBarUtil.changeStatusBarTextColor(((ViewGroup) getWindow().getDecorView()).getChildAt(0), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,this);
    }

    protected void initStatusBarWithInsertColorView(int color,int viewId){
        StatusBarUtil.insertColorStatusBar(color,findViewById(viewId),this);
        StatusBarUtil.changeStatusBarTextColor(((ViewGroup) getWindow().getDecorView()).getChildAt(0), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,this);
    }

    /**
     * 设置标题栏右侧文字的显示和隐藏
     *
     * @param isShow
     */
    protected void setTitleBarRightTvVisibility(boolean isShow) {
        // Precondition: the layout contains tv_right; the two setters below rely on it as well.
        findViewById(R.id.tv_right).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void setTitleBarRightTvText(@StringRes int id) {
        ((TextView) findViewById(R.id.tv_right)).setText(id);
    }

    protected void setTitleBarRightTvColor(@ColorInt int color) {
        ((TextView) findViewById(R.id.tv_right)).setTextColor(color);
    }


    @Override
    public void finish() {
        super.finish();
        // Every finish(), including the iv_back listener, plays the left-to-right exit animation;
        // finishWithoutAnim skips it.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    protected void startIntent(Class<?> className){
        Intent intent=new Intent(this,className);
        startActivity(intent);
        // Pairs with the exit animation in finish(): new screens slide in from the right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void finishWithoutAnim(){
        // Calls the superclass directly, so the overridden finish() and its transition are
        // bypassed.
        super.finish();
    }
}

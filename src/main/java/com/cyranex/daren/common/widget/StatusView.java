/*
 * Switches a FrameLayout between content, loading, empty and error children, so each switch leaves
 * at most one of them visible. The constructor reads the content view id and optional loading and
 * empty layouts from XML attributes; it always adds a loading view, and adds an empty view only
 * when one is given. The error view is made lazily by setErrorText or setErrorClick. Each show
 * method first hides every child, including any other children placed in the layout, and then
 * makes its own view visible, so a missing empty or error view leaves the area blank.
 */
package com.cyranex.daren.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyranex.daren.R;

/**
 * 用于根据内容加载状态展示不同view
 */

public class StatusView extends FrameLayout {

    /**
     * Id of a descendant, looked up with findViewById, not a layout resource like the two fields
     * below.
     */
    private int mContentId;
    private int mEmptyResId;
    private int mLoadingResId;

    private View mContentView;
    private View mEmptyView;
    private View mLoadingView;
    private TextView mErrorView;

    public final static int LOADING_LAYOUT = R.layout.loading;

    public StatusView(@NonNull Context context) {
        this(context, null);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StatusView);
        mContentId = array.getResourceId(R.styleable.StatusView_sv_content, 0);
        mEmptyResId = array.getResourceId(R.styleable.StatusView_sv_empty, 0);
        mLoadingResId = array.getResourceId(R.styleable.StatusView_sv_loading, 0);

        // Construction fails whenever sv_content is not set.
        if (mContentId == 0) throw new NullPointerException("未设置content");

        if (mLoadingResId == 0) {
            mLoadingView = LayoutInflater.from(context).inflate(R.layout.loading, this, false);
        } else
            mLoadingView = LayoutInflater.from(context).inflate(mLoadingResId, this, false);
        // Added in the constructor, before the children declared inside this view in XML are
        // attached, so the loading and empty views come before them in child order.
        addView(mLoadingView);
        mLoadingView.setVisibility(GONE);

        if (mEmptyResId != 0) {
            mEmptyView = LayoutInflater.from(context).inflate(mEmptyResId, this, false);
            addView(mEmptyView);
            mEmptyView.setVisibility(GONE);
        }
        array.recycle();
    }

    public void setErrorText(String msg, OnClickListener listener) {
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mErrorView.setLayoutParams(params);
            mErrorView.setGravity(Gravity.CENTER);
            mErrorView.setTextColor(getResources().getColor(R.color.color_283653));
            mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mErrorView.setVisibility(GONE);
            addView(mErrorView);
        }
        // Unlike setErrorClick, this replaces the text on every call, even when the error view
        // already exists.
        mErrorView.setText(msg);
        mErrorView.setOnClickListener(listener);
    }

    public void setErrorClick(OnClickListener listener) {
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mErrorView.setLayoutParams(params);
            mErrorView.setGravity(Gravity.CENTER);
            mErrorView.setTextColor(getResources().getColor(R.color.color_283653));
            mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mErrorView.setVisibility(GONE);
            // The default text is set only when the view is created here; if setErrorText ran
            // first, its message is kept and only the listener changes.
            mErrorView.setText("请求失败，点击重试");
            addView(mErrorView);
        }
        mErrorView.setOnClickListener(listener);
    }

    public void setErrorText(int errorTextRes, OnClickListener listener) {
        setErrorText(getResources().getString(errorTextRes), listener);
    }

    private void invisibleAllChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }
    }

    public void setEmptyView(int layoutId) {
        if(mEmptyView != null){
            removeView(mEmptyView);
        }

        // A layout id of 0 only removes the current empty view without inflating a new one.
        if(layoutId == 0)
            return;

        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void init() {
        // Call this after the children declared in XML are attached; loadCompleted repeats the
        // lookup while the field is still null.
        mContentView = findViewById(mContentId);
    }

    public void showLoading() {
        invisibleAllChild();
        mLoadingView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        invisibleAllChild();
        if (mEmptyView != null) mEmptyView.setVisibility(VISIBLE);
    }

    public void loadCompleted() {
        invisibleAllChild();
        if (mContentView == null) {
            mContentView = findViewById(mContentId);
        }
        // Throws when no descendant carries the content id.
        mContentView.setVisibility(VISIBLE);
    }

    public void loadError() {
        invisibleAllChild();
        // Shows nothing until setErrorText or setErrorClick has created the error view.
        if (mErrorView != null) mErrorView.setVisibility(VISIBLE);
    }
}

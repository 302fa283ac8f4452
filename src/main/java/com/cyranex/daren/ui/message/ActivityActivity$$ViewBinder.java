/*
 * Looks up the two required views of ActivityActivity by resource id, casts them, and stores them
 * in its fields. Unbind sets both fields back to null.
 */
package com.cyranex.daren.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class ActivityActivity$$ViewBinder<T extends ActivityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView uses the description string in its error when the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
        target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRvContent = null;
        target.mRefreshLayout = null;
    }
}

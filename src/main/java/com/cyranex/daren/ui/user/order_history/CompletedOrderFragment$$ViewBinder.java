/*
 * Finds the three views of a CompletedOrderFragment by resource id and stores them in its list,
 * refresh and status fields, then sets those fields back to null on unbind.
 */
package com.cyranex.daren.ui.user.order_history;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class CompletedOrderFragment$$ViewBinder<T extends CompletedOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout, and the field
        // description appears in that error; castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
        target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
        target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding views after they are torn down.
        target.mRvContent = null;
        target.mRefreshLayout = null;
        target.mStatusView = null;
    }
}

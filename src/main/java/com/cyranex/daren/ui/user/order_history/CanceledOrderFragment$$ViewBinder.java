/*
 * Looks up the canceled-order list, its swipe-refresh layout and its status view in source and
 * stores them on the CanceledOrderFragment. findRequiredView fails when any id is missing. unbind
 * sets the same three fields back to null.
 */
package com.cyranex.daren.ui.user.order_history;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class CanceledOrderFragment$$ViewBinder<T extends com.cyranex.daren.ui.user.order_history.CanceledOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
  }

  /**
   * Only the fields set in bind are cleared here.
   */
  @Override public void unbind(T target) {
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mStatusView = null;
  }
}

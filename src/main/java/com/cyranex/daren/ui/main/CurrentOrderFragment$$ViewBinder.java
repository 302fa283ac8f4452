/*
 * Binds the fragment's list, refresh layout and status view: bind finds each view by id in the
 * source, failing if it is absent, and casts it into the matching field. unbind nulls those same
 * fields, so they can be used only between the two calls.
 */
package com.cyranex.daren.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class CurrentOrderFragment$$ViewBinder<T extends CurrentOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field-name string is passed only so that a failed lookup or cast can name the field.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mStatusView = null;
  }
}

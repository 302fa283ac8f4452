/*
 * Binds the five view fields of AcceptOrderFragment to views in the given source and sends clicks
 * on the filter and refresh views to the fragment's onViewClicked. unbind clears the same fields,
 * so the fragment keeps no view references once its view is gone.
 */
package com.cyranex.daren.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class AcceptOrderFragment$$ViewBinder<T extends AcceptOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, so a layout that lacks any of these ids
    // fails here at bind time rather than later on a null field.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
    // The filter and refresh views share one click handler, and onViewClicked switches on the view
    // id to tell them apart.
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = finder.castView(view, R.id.tv_filter, "field 'mTvFilter'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap starts one load, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRvContent = null;
    target.mStatusView = null;
    target.mTvFilter = null;
    target.mTvRefresh = null;
    target.mRefreshLayout = null;
  }
}

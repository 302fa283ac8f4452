/*
 * Binds the RecyclerView, SwipeRefreshLayout and StatusView of the assigned-order list layout to
 * SpecialOrderActivity's fields, casting each to the field's type. A missing id makes bind fail.
 * unbind nulls the same three fields so the activity stops referencing the views.
 */
package com.cyranex.daren.ui.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class SpecialOrderActivity$$ViewBinder<T extends SpecialOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
  }

  /**
   * Clears the three fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mStatusView = null;
  }
}

/*
 * Binds the RecyclerView and SwipeRefreshLayout of the notification list layout to
 * NotificationActivity's fields, failing if either id is missing. unbind nulls both references.
 */
package com.cyranex.daren.ui.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Clears the two fields that bind set, so the activity no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.mRvContent = null;
    target.mRefreshLayout = null;
  }
}

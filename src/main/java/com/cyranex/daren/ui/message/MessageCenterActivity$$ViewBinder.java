/*
 * Connects the message-center layout to MessageCenterActivity by looking up each required view in
 * the source and storing it in the matching activity field. It also routes clicks on the three row
 * frames to the activity's single onViewClicked handler. bind must run after the layout exists,
 * because findRequiredView fails on any id it cannot find. unbind clears exactly the fields that
 * bind assigned.
 */
package com.cyranex.daren.ui.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields declared as plain View take the found view as is; castView is only needed where the
    // field type is narrower, such as TextView or FrameLayout.
    view = finder.findRequiredView(source, R.id.view_notification_read, "field 'mViewNotificationRead'");
    target.mViewNotificationRead = view;
    view = finder.findRequiredView(source, R.id.tv_notification_content, "field 'mTvNotificationContent'");
    target.mTvNotificationContent = finder.castView(view, R.id.tv_notification_content, "field 'mTvNotificationContent'");
    view = finder.findRequiredView(source, R.id.tv_notification_time, "field 'mTvNotificationTime'");
    target.mTvNotificationTime = finder.castView(view, R.id.tv_notification_time, "field 'mTvNotificationTime'");
    view = finder.findRequiredView(source, R.id.view_activity_new, "field 'mViewActivityNew'");
    target.mViewActivityNew = view;
    view = finder.findRequiredView(source, R.id.tv_activity_content, "field 'mTvActivityContent'");
    target.mTvActivityContent = finder.castView(view, R.id.tv_activity_content, "field 'mTvActivityContent'");
    view = finder.findRequiredView(source, R.id.tv_activity_time, "field 'mTvActivityTime'");
    target.mTvActivityTime = finder.castView(view, R.id.tv_activity_time, "field 'mTvActivityTime'");
    view = finder.findRequiredView(source, R.id.view_order_new, "field 'mViewOrderNew'");
    target.mViewOrderNew = view;
    view = finder.findRequiredView(source, R.id.tv_order_content, "field 'mTvOrderContent'");
    target.mTvOrderContent = finder.castView(view, R.id.tv_order_content, "field 'mTvOrderContent'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    // fl_activity is both a bound field and a click target, so the description names both and the
    // listener goes on the same found view.
    view = finder.findRequiredView(source, R.id.fl_activity, "field 'mFlActivity' and method 'onViewClicked'");
    target.mFlActivity = finder.castView(view, R.id.fl_activity, "field 'mFlActivity'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one is
    // processed, so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_notification and fl_order have no field; they are looked up only to attach the listener,
    // yet a missing one still fails the whole bind.
    view = finder.findRequiredView(source, R.id.fl_notification, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the ten fields set in bind; click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mViewNotificationRead = null;
    target.mTvNotificationContent = null;
    target.mTvNotificationTime = null;
    target.mViewActivityNew = null;
    target.mTvActivityContent = null;
    target.mTvActivityTime = null;
    target.mViewOrderNew = null;
    target.mTvOrderContent = null;
    target.mTvOrderTime = null;
    target.mFlActivity = null;
  }
}

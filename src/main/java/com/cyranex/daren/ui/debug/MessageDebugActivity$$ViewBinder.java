/*
 * Binds MessageDebugActivity's five views by id onto the activity's fields: two status labels, the
 * message list, and the notification label with its row. unbind nulls each one.
 */
package com.cyranex.daren.ui.debug;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class MessageDebugActivity$$ViewBinder<T extends MessageDebugActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the bind if a view id is absent from the inflated layout, and castView
   * fails if the view is not of the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    target.mTvRegister = finder.<TextView>castView(view, R.id.tv_register, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload'");
    target.mTvUpload = finder.<TextView>castView(view, R.id.tv_upload, "field 'mTvUpload'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.<RecyclerView>castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.tv_toggle, "field 'mTvToggle'");
    target.mTvToggle = finder.<TextView>castView(view, R.id.tv_toggle, "field 'mTvToggle'");
    view = finder.findRequiredView(source, R.id.rl_toggle, "field 'mRlToggle'");
    target.mRlToggle = finder.<RelativeLayout>castView(view, R.id.rl_toggle, "field 'mRlToggle'");
  }

  /**
   * Called when the binding is torn down; afterwards the activity's view fields are null and must
   * not be used.
   */
  @Override public void unbind(T target) {
    target.mTvRegister = null;
    target.mTvUpload = null;
    target.mRvContent = null;
    target.mTvToggle = null;
    target.mRlToggle = null;
  }
}

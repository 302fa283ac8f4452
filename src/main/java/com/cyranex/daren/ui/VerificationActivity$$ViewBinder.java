/*
 * Binds VerificationActivity's four views by resource id onto the activity's fields and wires the
 * send button's click to the activity's onClick method. unbind clears the same fields so the
 * activity holds no view references afterwards.
 */
package com.cyranex.daren.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.VerificationCodeView;

public class VerificationActivity$$ViewBinder<T extends VerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.<VerificationCodeView>castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    // The debouncing listener filters out repeated clicks that arrive back to back, so a double
    // tap does not start two resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Runs when the binding is released and nulls each field that bind assigned above.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mEtCode = null;
    target.mTvSend = null;
  }
}

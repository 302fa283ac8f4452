/*
 * Wires LoginActivity's layout views into its fields and its click handling, in the shape
 * ButterKnife's ViewBinder contract expects. bind looks up six views by id in the source, casts
 * each one to the type of its target field and assigns it. The title and the next button also get
 * a debouncing click listener that forwards to onViewClicked, so a single handler tells the two
 * apart by view id. unbind clears the same six fields.
 */
package com.cyranex.daren.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is absent from the source,
    // and uses the quoted text to name the field and method in the error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so near-simultaneous taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol'");
    target.mTvProtocol = finder.castView(view, R.id.tv_protocol, "field 'mTvProtocol'");
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'mLlProtocol'");
    target.mLlProtocol = finder.castView(view, R.id.ll_protocol, "field 'mLlProtocol'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the listeners attached in bind stay on the
    // views.
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mEtPhone = null;
    target.mTvProtocol = null;
    target.mLlProtocol = null;
    target.mBtnNext = null;
  }
}

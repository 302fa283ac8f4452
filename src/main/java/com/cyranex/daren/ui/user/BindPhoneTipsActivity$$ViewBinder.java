/*
 * Wires the views of BindPhoneTipsActivity's layout into its ten fields for ButterKnife, using the
 * same pattern as the bind-phone binder but with a phone text view in place of the input. Each id
 * is looked up in the source, cast to the field's type and stored. The back image and the next
 * button get a debouncing click listener that forwards to the target's onViewClicked, and unbind
 * nulls all ten fields again.
 */
package com.cyranex.daren.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class BindPhoneTipsActivity$$ViewBinder<T extends BindPhoneTipsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    target.mActionbarTitleBg = finder.castView(view, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.top_content_id, "field 'mTopContentId'");
    target.mTopContentId = finder.castView(view, R.id.top_content_id, "field 'mTopContentId'");
    view = finder.findRequiredView(source, R.id.total_title_id, "field 'mTotalTitleId'");
    target.mTotalTitleId = finder.castView(view, R.id.total_title_id, "field 'mTotalTitleId'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    // castView fails with the quoted description if the view at tv_phone cannot be assigned to the
    // field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The description names both the field and the method because this one view serves both. The
    // listener is attached after the cast, so a failed cast leaves no listener behind.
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
    // The views are released from the fields, but the listeners added in bind remain attached to
    // them.
    target.mActionbarTitleBg = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTopContentId = null;
    target.mTotalTitleId = null;
    target.mRlTitle = null;
    target.mTvPhone = null;
    target.mBtnNext = null;
  }
}

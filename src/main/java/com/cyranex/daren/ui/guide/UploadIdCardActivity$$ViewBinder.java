/*
 * Connects an UploadIdCardActivity instance to its layout: bind looks up fourteen views by
 * resource id, casts each into the matching field of the target, and attaches click listeners to
 * four of them that all forward to the target's single onViewClicked handler. unbind clears the
 * same fields afterwards, so bind must run after the layout exists and before any of these fields
 * is read.
 */
package com.cyranex.daren.ui.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.DarenInputTextView;

public class UploadIdCardActivity$$ViewBinder<T extends com.cyranex.daren.ui.guide.UploadIdCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    // castView converts the found View to the field's declared type, here a FrameLayout, and
    // reports the same description if the cast does not fit.
    target.mActionbarTitleBg = finder.castView(view, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after an accepted one, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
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
    // Front and back photo frames share the same handler; onViewClicked tells them apart by the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.fl_front, "field 'mFlFront' and method 'onViewClicked'");
    target.mFlFront = finder.castView(view, R.id.fl_front, "field 'mFlFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = finder.castView(view, R.id.fl_back, "field 'mFlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'mEtIdCard'");
    target.mEtIdCard = finder.castView(view, R.id.et_id_card, "field 'mEtIdCard'");
    // The next button also forwards here; whether it can be tapped at all is decided by the
    // activity's enabled state, not by this binder.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id_card_front, "field 'mIvIdCardFront'");
    target.mIvIdCardFront = finder.castView(view, R.id.iv_id_card_front, "field 'mIvIdCardFront'");
    view = finder.findRequiredView(source, R.id.iv_id_card_back, "field 'mIvIdCardBack'");
    target.mIvIdCardBack = finder.castView(view, R.id.iv_id_card_back, "field 'mIvIdCardBack'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views themselves.
    target.mActionbarTitleBg = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTopContentId = null;
    target.mTotalTitleId = null;
    target.mRlTitle = null;
    target.mFlFront = null;
    target.mFlBack = null;
    target.mEtIdCard = null;
    target.mTvNext = null;
    target.mIvIdCardFront = null;
    target.mIvIdCardBack = null;
  }
}

/*
 * Connects UserCenterActivity's view fields to its layout and routes its clicks. bind looks up
 * each id through the Finder, casts it to the field's type and stores it on the target. The eight
 * clickable views (back arrow, right title text, order count, rank, wallet, order history, guide
 * and the info row) get a debouncing listener that passes the view to target.onViewClicked, which
 * branches on its id. unbind sets the twenty stored fields back to null.
 */
package com.cyranex.daren.ui.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

/**
 * T may be UserCenterActivity or a subclass, because every field is set through target.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id makes findRequiredView fail with the quoted description naming the field, so
    // bind stops at the first absent view.
    target.mActionbarTitleBg = finder.castView(finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'"), R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    // Holds each view that needs both a field and a listener, so both use the same instance.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Debouncing drops a click that arrives before the previous one has been handled, so one quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // Unlike on the settings screen, tv_right is clickable here, and its click is what opens
    // SettingActivity.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTopContentId = finder.castView(finder.findRequiredView(source, R.id.top_content_id, "field 'mTopContentId'"), R.id.top_content_id, "field 'mTopContentId'");
    target.mTotalTitleId = finder.castView(finder.findRequiredView(source, R.id.total_title_id, "field 'mTotalTitleId'"), R.id.total_title_id, "field 'mTotalTitleId'");
    target.mRlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mIvAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'"), R.id.tv_level, "field 'mTvLevel'");
    target.mTvOrderCount = finder.castView(finder.findRequiredView(source, R.id.tv_order_count, "field 'mTvOrderCount'"), R.id.tv_order_count, "field 'mTvOrderCount'");
    // Clicks on this row feed the tap counter in onViewClicked as well as showing the order count.
    view = finder.findRequiredView(source, R.id.ll_order_count, "field 'mLlOrderCount' and method 'onViewClicked'");
    target.mLlOrderCount = finder.castView(view, R.id.ll_order_count, "field 'mLlOrderCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
    // ll_distance is held as a field but gets no listener, so tapping it does nothing.
    target.mLlDistance = finder.castView(finder.findRequiredView(source, R.id.ll_distance, "field 'mLlDistance'"), R.id.ll_distance, "field 'mLlDistance'");
    target.mTvRank = finder.castView(finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'"), R.id.tv_rank, "field 'mTvRank'");
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'mLlRank' and method 'onViewClicked'");
    target.mLlRank = finder.castView(view, R.id.ll_rank, "field 'mLlRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'mLlWallet' and method 'onViewClicked'");
    target.mLlWallet = finder.castView(view, R.id.ll_wallet, "field 'mLlWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_history, "field 'mLlOrderHistory' and method 'onViewClicked'");
    target.mLlOrderHistory = finder.castView(view, R.id.ll_order_history, "field 'mLlOrderHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guide, "field 'mLlGuide' and method 'onViewClicked'");
    target.mLlGuide = finder.castView(view, R.id.ll_guide, "field 'mLlGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_info is looked up only for its listener and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the field references only; the listeners attached in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.mActionbarTitleBg = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTopContentId = null;
    target.mTotalTitleId = null;
    target.mRlTitle = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvLevel = null;
    target.mTvOrderCount = null;
    target.mLlOrderCount = null;
    target.mTvDistance = null;
    target.mLlDistance = null;
    target.mTvRank = null;
    target.mLlRank = null;
    target.mLlWallet = null;
    target.mLlOrderHistory = null;
    target.mLlGuide = null;
  }
}

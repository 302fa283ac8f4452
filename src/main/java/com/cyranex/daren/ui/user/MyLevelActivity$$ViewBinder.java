/*
 * Binds the five views of the level screen into MyLevelActivity fields, with no click handlers,
 * and unbind sets those same five fields back to null. Each lookup uses findRequiredView, so a
 * layout that lacks one of these ids fails during bind with the quoted field name in its message
 * instead of leaving a null field for the activity to find later.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class MyLevelActivity$$ViewBinder<T extends com.cyranex.daren.ui.user.MyLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    target.mActionbarTitleBg = finder.castView(view, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
    target.mTvRank = finder.castView(view, R.id.tv_rank, "field 'mTvRank'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'mTvOrderCount'");
    target.mTvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'mTvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    target.mActionbarTitleBg = null;
    target.mTvLevel = null;
    target.mTvRank = null;
    target.mTvOrderCount = null;
    target.mTvTips = null;
  }
}

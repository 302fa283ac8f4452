/*
 * Connects SettingActivity's view fields to its layout and routes its clicks. bind looks up each
 * view by resource id through the supplied Finder, casts it to the field's declared type and
 * stores it on the target. For clickable rows it also installs a debouncing listener that passes
 * the clicked view to target.onViewClicked, which tells the rows apart by id. unbind sets the
 * stored fields back to null.
 */
package com.cyranex.daren.ui.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.SwitchButton;

/**
 * Typed on T extends SettingActivity, so the same binder also serves subclasses, since every field
 * is reached through target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout. A layout missing any of these ids therefore stops bind at the first missing one
    // instead of leaving a null field.
    target.mActionbarTitleBg = finder.castView(finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'"), R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    // Reused for each view that needs both a field and a listener, so the listener goes on the
    // same instance that was cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTopContentId = finder.castView(finder.findRequiredView(source, R.id.top_content_id, "field 'mTopContentId'"), R.id.top_content_id, "field 'mTopContentId'");
    target.mTotalTitleId = finder.castView(finder.findRequiredView(source, R.id.total_title_id, "field 'mTotalTitleId'"), R.id.total_title_id, "field 'mTotalTitleId'");
    target.mRlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.rl_voice, "field 'mRlVoice' and method 'onViewClicked'");
    target.mRlVoice = finder.castView(view, R.id.rl_voice, "field 'mRlVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_protocol, "field 'mRlProtocol' and method 'onViewClicked'");
    target.mRlProtocol = finder.castView(view, R.id.rl_protocol, "field 'mRlProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = finder.castView(view, R.id.rl_about, "field 'mRlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display only: getCacheSize in SettingActivity writes its text, and no listener is attached.
    target.mTvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'mTvCache'"), R.id.tv_cache, "field 'mTvCache'");
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "field 'mRlCleanCache' and method 'onViewClicked'");
    target.mRlCleanCache = finder.castView(view, R.id.rl_clean_cache, "field 'mRlCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'mRlLogout' and method 'onViewClicked'");
    target.mRlLogout = finder.castView(view, R.id.rl_logout, "field 'mRlLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as required, so the layout must contain sb_debt even though no listener is set
    // here; SettingActivity attaches its own change listener in initView.
    target.mSbDebt = finder.castView(finder.findRequiredView(source, R.id.sb_debt, "field 'mSbDebt'"), R.id.sb_debt, "field 'mSbDebt'");
    // rl_debt_protocol gets a listener but no field, so it is looked up only to forward clicks and
    // has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.rl_debt_protocol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fifteen view fields so the target no longer holds the views; the click listeners
   * set in bind stay attached to the views themselves.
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
    target.mRlVoice = null;
    target.mRlProtocol = null;
    target.mRlAbout = null;
    target.mTvCache = null;
    target.mRlCleanCache = null;
    target.mRlLogout = null;
    target.mSbDebt = null;
  }
}

/*
 * Connects each annotated view field of a GuideActivity to its view in the inflated layout, and
 * sends clicks on five of those views to the activity's single onViewClicked handler. Each view is
 * looked up by id in source and then cast to the field's type. bind must run once the layout
 * exists, because every lookup is required. unbind later clears the same fields so the activity no
 * longer holds view references.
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

/**
 * The type bound T is GuideActivity or a subclass, so the binder writes the package-private fields
 * directly and calls onViewClicked without reflection.
 */
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned to the next result.
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    target.mActionbarTitleBg = finder.castView(view, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    // The description names both the field and the method because this view is needed for two
    // bindings, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so a
    // double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the activity passed to bind, captured as final. The clicked view is forwarded,
        // and its id selects the branch in onViewClicked.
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
    view = finder.findRequiredView(source, R.id.iv_id_card, "field 'mIvIdCard'");
    target.mIvIdCard = finder.castView(view, R.id.iv_id_card, "field 'mIvIdCard'");
    view = finder.findRequiredView(source, R.id.iv_id_card_arrow, "field 'mIvIdCardArrow'");
    target.mIvIdCardArrow = finder.castView(view, R.id.iv_id_card_arrow, "field 'mIvIdCardArrow'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'mTvIdCard'");
    target.mTvIdCard = finder.castView(view, R.id.tv_id_card, "field 'mTvIdCard'");
    // The ID-card row is a click target here, but refreshView may disable it, and then it receives
    // no clicks.
    view = finder.findRequiredView(source, R.id.rl_id_card, "field 'mRlIdCard' and method 'onViewClicked'");
    target.mRlIdCard = finder.castView(view, R.id.rl_id_card, "field 'mRlIdCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_emergency_contact, "field 'mIvEmergencyContact'");
    target.mIvEmergencyContact = finder.castView(view, R.id.iv_emergency_contact, "field 'mIvEmergencyContact'");
    view = finder.findRequiredView(source, R.id.iv_emergency_contact_arrow, "field 'mIvEmergencyContactArrow'");
    target.mIvEmergencyContactArrow = finder.castView(view, R.id.iv_emergency_contact_arrow, "field 'mIvEmergencyContactArrow'");
    view = finder.findRequiredView(source, R.id.tv_emergency_contact, "field 'mTvEmergencyContact'");
    target.mTvEmergencyContact = finder.castView(view, R.id.tv_emergency_contact, "field 'mTvEmergencyContact'");
    view = finder.findRequiredView(source, R.id.rl_emergency, "field 'mRlEmergency' and method 'onViewClicked'");
    target.mRlEmergency = finder.castView(view, R.id.rl_emergency, "field 'mRlEmergency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_training, "field 'mIvTraining'");
    target.mIvTraining = finder.castView(view, R.id.iv_training, "field 'mIvTraining'");
    view = finder.findRequiredView(source, R.id.iv_training_arrow, "field 'mIvTrainingArrow'");
    target.mIvTrainingArrow = finder.castView(view, R.id.iv_training_arrow, "field 'mIvTrainingArrow'");
    view = finder.findRequiredView(source, R.id.tv_training, "field 'mTvTraining'");
    target.mTvTraining = finder.castView(view, R.id.tv_training, "field 'mTvTraining'");
    view = finder.findRequiredView(source, R.id.rl_training, "field 'mRlTraining' and method 'onViewClicked'");
    target.mRlTraining = finder.castView(view, R.id.rl_training, "field 'mRlTraining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button follows the same pattern, but refreshView enables it only when every step is
    // met.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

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
    target.mIvIdCard = null;
    target.mIvIdCardArrow = null;
    target.mTvIdCard = null;
    target.mRlIdCard = null;
    target.mIvEmergencyContact = null;
    target.mIvEmergencyContactArrow = null;
    target.mTvEmergencyContact = null;
    target.mRlEmergency = null;
    target.mIvTraining = null;
    target.mIvTrainingArrow = null;
    target.mTvTraining = null;
    target.mRlTraining = null;
    target.mTvNext = null;
  }
}

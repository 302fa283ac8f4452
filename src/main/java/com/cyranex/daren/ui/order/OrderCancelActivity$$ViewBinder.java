/*
 * Binds the cancel screen's fifteen layout views to the activity's fields by resource id and
 * clears them again in unbind. No click listeners are set in this binder. Each findRequiredView
 * throws if the id is absent from the layout, and each castView throws if the found view is not
 * the field's type. A layout change that drops or retypes any of these ids therefore stops binding
 * at its first mismatch.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class OrderCancelActivity$$ViewBinder<T extends OrderCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mActionbarTitleBg = finder.castView(finder.<View>findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'"), R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    target.mIvBack = finder.castView(finder.<View>findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
    // The field name and the id differ here: mTvTitle is filled from tv_reason_title, so the
    // layout must keep that id rather than tv_title.
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_reason_title, "field 'mTvTitle'"), R.id.tv_reason_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mIvRight = finder.castView(finder.<View>findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTopContentId = finder.castView(finder.<View>findRequiredView(source, R.id.top_content_id, "field 'mTopContentId'"), R.id.top_content_id, "field 'mTopContentId'");
    target.mTotalTitleId = finder.castView(finder.<View>findRequiredView(source, R.id.total_title_id, "field 'mTotalTitleId'"), R.id.total_title_id, "field 'mTotalTitleId'");
    target.mRlTitle = finder.castView(finder.<View>findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mTvReason = finder.castView(finder.<View>findRequiredView(source, R.id.tv_reason, "field 'mTvReason'"), R.id.tv_reason, "field 'mTvReason'");
    target.mLlTakeDistance = finder.castView(finder.<View>findRequiredView(source, R.id.ll_take_distance, "field 'mLlTakeDistance'"), R.id.ll_take_distance, "field 'mLlTakeDistance'");
    target.mTvTakeAddress = finder.castView(finder.<View>findRequiredView(source, R.id.tv_take_address, "field 'mTvTakeAddress'"), R.id.tv_take_address, "field 'mTvTakeAddress'");
    // This is the text that initView hides when the distance is blank or zero.
    target.mTvDistance = finder.castView(finder.<View>findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
    target.mLlReceiveDistance = finder.castView(finder.<View>findRequiredView(source, R.id.ll_receive_distance, "field 'mLlReceiveDistance'"), R.id.ll_receive_distance, "field 'mLlReceiveDistance'");
    target.mTvReceiveAddress = finder.castView(finder.<View>findRequiredView(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'"), R.id.tv_receive_address, "field 'mTvReceiveAddress'");
    target.mTvTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned, so the activity keeps no view references
   * after unbinding.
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
    target.mTvReason = null;
    target.mLlTakeDistance = null;
    target.mTvTakeAddress = null;
    target.mTvDistance = null;
    target.mLlReceiveDistance = null;
    target.mTvReceiveAddress = null;
    target.mTvTime = null;
  }
}

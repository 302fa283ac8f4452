/*
 * Wires the emergency-contact screen's views into the activity's fields and routes taps to it.
 * `bind` looks up each view in `source` by id, casts it to the field's type and stores it on
 * `target`. Each lookup is required, so a missing id stops binding with an error that quotes the
 * description string. Only the back icon and the next button get click listeners, and both call
 * the same `onViewClicked`, which tells them apart by view id. `unbind` is the counterpart that
 * drops the references once the screen is finished with them.
 */
package com.cyranex.daren.ui.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class EmergencyContactActivity$$ViewBinder<T extends com.cyranex.daren.ui.guide.EmergencyContactActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same two steps: `findRequiredView` fails if the id is absent from
   * `source`, then `castView` converts it to the field's declared type. The quoted string only
   * labels the field or method in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    target.mActionbarTitleBg = finder.castView(view, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener collapses rapid repeated taps into one `doClick`. It passes the
    // tapped view through so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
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
    view = finder.findRequiredView(source, R.id.et_name_1, "field 'mEtName1'");
    target.mEtName1 = finder.castView(view, R.id.et_name_1, "field 'mEtName1'");
    view = finder.findRequiredView(source, R.id.et_phone_1, "field 'mEtPhone1'");
    target.mEtPhone1 = finder.castView(view, R.id.et_phone_1, "field 'mEtPhone1'");
    view = finder.findRequiredView(source, R.id.et_name_2, "field 'mEtName2'");
    target.mEtName2 = finder.castView(view, R.id.et_name_2, "field 'mEtName2'");
    view = finder.findRequiredView(source, R.id.et_phone_2, "field 'mEtPhone2'");
    target.mEtPhone2 = finder.castView(view, R.id.et_phone_2, "field 'mEtPhone2'");
    // The next button uses the same listener as the back icon. Debouncing here keeps a quick
    // double tap from reaching the save request in `onViewClicked` twice.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that `bind` assigned, so the activity stops holding view references. The
   * click listeners set in `bind` stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mActionbarTitleBg = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTopContentId = null;
    target.mTotalTitleId = null;
    target.mRlTitle = null;
    target.mEtName1 = null;
    target.mEtPhone1 = null;
    target.mEtName2 = null;
    target.mEtPhone2 = null;
    target.mTvNext = null;
  }
}

/*
 * Binds the activity's seventeen layout views to its fields by resource id and clears them in
 * unbind. The btn_paid_in_cash, btn_send_bill and btn_handle buttons each get a debouncing
 * listener that forwards to the single target.onClick. That method receives the clicked view and
 * must tell the three apart itself. Each lookup throws on a missing id or a wrong view type, so
 * every view here, including the map view and the status view, must exist in the activity's
 * layout. A failure stops binding at that point and leaves the later fields unset.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mActionbarTitleBg = finder.castView(finder.<View>findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'"), R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
    target.mIvBack = finder.castView(finder.<View>findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mIvRight = finder.castView(finder.<View>findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTopContentId = finder.castView(finder.<View>findRequiredView(source, R.id.top_content_id, "field 'mTopContentId'"), R.id.top_content_id, "field 'mTopContentId'");
    target.mTotalTitleId = finder.castView(finder.<View>findRequiredView(source, R.id.total_title_id, "field 'mTotalTitleId'"), R.id.total_title_id, "field 'mTotalTitleId'");
    target.mRlTitle = finder.castView(finder.<View>findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mTvTopIncome = finder.castView(finder.<View>findRequiredView(source, R.id.tv_top_income, "field 'mTvTopIncome'"), R.id.tv_top_income, "field 'mTvTopIncome'");
    target.mTvTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    // The map view is only fetched and stored like any other view. Nothing in this binder passes
    // lifecycle calls to it.
    target.mMapView = finder.castView(finder.<View>findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.mFlContent = finder.castView(finder.<View>findRequiredView(source, R.id.fl_content, "field 'mFlContent'"), R.id.fl_content, "field 'mFlContent'");
    // Holds the current button so that its field assignment and its listener use the same found
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.btn_paid_in_cash, "field 'mBtnPaidInCash' and method 'onClick'");
    target.mBtnPaidInCash = finder.castView(view, R.id.btn_paid_in_cash, "field 'mBtnPaidInCash'");
    // DebouncingOnClickListener ignores a second click that arrives before click handling is
    // re-enabled on the next frame, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_bill, "field 'mBtnSendBill' and method 'onClick'");
    target.mBtnSendBill = finder.castView(view, R.id.btn_send_bill, "field 'mBtnSendBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLlPay sits between two click-bound buttons but gets only a field, with no listener.
    target.mLlPay = finder.castView(finder.<View>findRequiredView(source, R.id.ll_pay, "field 'mLlPay'"), R.id.ll_pay, "field 'mLlPay'");
    view = finder.findRequiredView(source, R.id.btn_handle, "field 'mBtnHandle' and method 'onClick'");
    target.mBtnHandle = finder.castView(view, R.id.btn_handle, "field 'mBtnHandle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last required lookup. If any earlier lookup fails, it throws before reaching here.
    target.mStatusView = finder.castView(finder.<View>findRequiredView(source, R.id.statusView, "field 'mStatusView'"), R.id.statusView, "field 'mStatusView'");
  }

  /**
   * Nulls all seventeen fields. The listeners on the three buttons are not removed here and stay
   * on those views.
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
    target.mTvTopIncome = null;
    target.mTvTime = null;
    target.mMapView = null;
    target.mFlContent = null;
    target.mBtnPaidInCash = null;
    target.mBtnSendBill = null;
    target.mLlPay = null;
    target.mBtnHandle = null;
    target.mStatusView = null;
  }
}

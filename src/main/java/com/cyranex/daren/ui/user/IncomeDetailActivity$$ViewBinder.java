/*
 * Binds the income detail screen's views into the fields of an IncomeDetailActivity and attaches
 * click handlers to the order number and transaction number views. bind finds each view by id
 * through the Finder, casts it to the field's type and assigns it to the target. unbind later sets
 * the same twelve fields back to null. The two click handlers both call the activity's single
 * onViewClicked, which tells the views apart by id.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class IncomeDetailActivity$$ViewBinder<T extends com.cyranex.daren.ui.user.IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view in turn, because a click listener has to be
    // attached to the same object that was just cast into a field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The description names both the field and the method, so a missing tv_order_number in the
    // layout produces an error that points at both.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber' and method 'onViewClicked'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    // The listener passes the clicked view on, so onViewClicked can switch on its id; the
    // transaction number below uses the same path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
    view = finder.findRequiredView(source, R.id.ll_order_num, "field 'mLlOrderNum'");
    target.mLlOrderNum = finder.castView(view, R.id.ll_order_num, "field 'mLlOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_transaction_number, "field 'mTvTransactionNumber' and method 'onViewClicked'");
    target.mTvTransactionNumber = finder.castView(view, R.id.tv_transaction_number, "field 'mTvTransactionNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_platform_fee, "field 'mTvPlatformFee'");
    target.mTvPlatformFee = finder.castView(view, R.id.tv_platform_fee, "field 'mTvPlatformFee'");
    view = finder.findRequiredView(source, R.id.ll_platform_fee, "field 'mLlPlatformFee'");
    target.mLlPlatformFee = finder.castView(view, R.id.ll_platform_fee, "field 'mLlPlatformFee'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark'");
    target.mLlRemark = finder.castView(view, R.id.ll_remark, "field 'mLlRemark'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvCount = null;
    target.mTvDescription = null;
    target.mTvTime = null;
    target.mTvOrderNumber = null;
    target.mStatusView = null;
    target.mLlOrderNum = null;
    target.mTvTransactionNumber = null;
    target.mLlContent = null;
    target.mTvPlatformFee = null;
    target.mLlPlatformFee = null;
    target.mTvRemark = null;
    target.mLlRemark = null;
  }
}

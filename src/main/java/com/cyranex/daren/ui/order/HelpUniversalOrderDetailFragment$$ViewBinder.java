/*
 * Looks up each required child view of the fragment's layout by resource id, casts it to the type
 * of the matching field on the target, and stores it there, while unbind clears the same fields
 * afterwards. The navigate icon, the copy text and the call icon each get a debouncing click
 * listener that forwards to the single target.onViewClicked, which then branches on the view id.
 * The first missing id or wrong view type throws, so the assignments after it never run.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class HelpUniversalOrderDetailFragment$$ViewBinder<T extends HelpUniversalOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The description string is used only in the error raised when the id is absent or the view
    // cannot be cast, which is why it names the field.
    target.mTvAddress = finder.castView(finder.<View>findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mTvDistance = finder.castView(finder.<View>findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
    // Reused for each view that needs both a field and a click listener, so the listener goes on
    // the same instance that was just stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_navigate, "field 'mIvNavigate' and method 'onViewClicked'");
    target.mIvNavigate = finder.castView(view, R.id.iv_navigate, "field 'mIvNavigate'");
    // DebouncingOnClickListener drops a second click that arrives before click handling is
    // re-enabled on the next frame, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAcceptBargain = finder.castView(finder.<View>findRequiredView(source, R.id.ll_accept_bargain, "field 'mLlAcceptBargain'"), R.id.ll_accept_bargain, "field 'mLlAcceptBargain'");
    target.mTvRemark = finder.castView(finder.<View>findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'"), R.id.tv_remark, "field 'mTvRemark'");
    target.mTvOrderNumber = finder.castView(finder.<View>findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'"), R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = finder.castView(view, R.id.tv_copy, "field 'mTvCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mTvServiceMoney = finder.castView(finder.<View>findRequiredView(source, R.id.tv_service_money, "field 'mTvServiceMoney'"), R.id.tv_service_money, "field 'mTvServiceMoney'");
    target.mTv = finder.castView(finder.<View>findRequiredView(source, R.id.tv, "field 'mTv'"), R.id.tv, "field 'mTv'");
    target.mTvCustomerName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_customer_name, "field 'mTvCustomerName'"), R.id.tv_customer_name, "field 'mTvCustomerName'");
    target.mTvCustomerPhone = finder.castView(finder.<View>findRequiredView(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'"), R.id.tv_customer_phone, "field 'mTvCustomerPhone'");
    target.mLlCustomer = finder.castView(finder.<View>findRequiredView(source, R.id.ll_customer, "field 'mLlCustomer'"), R.id.ll_customer, "field 'mLlCustomer'");
    target.mRlAddFee = finder.castView(finder.<View>findRequiredView(source, R.id.rl_add_fee, "field 'mRlAddFee'"), R.id.rl_add_fee, "field 'mRlAddFee'");
    target.mTvAddFeeCount = finder.castView(finder.<View>findRequiredView(source, R.id.tv_add_fee_count, "field 'mTvAddFeeCount'"), R.id.tv_add_fee_count, "field 'mTvAddFeeCount'");
    // The call icon has only a click binding and no field, so it is looked up but never cast or
    // stored, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the fragment holds no view references after unbinding;
   * the click listeners are not removed here and stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvAddress = null;
    target.mTvDistance = null;
    target.mIvNavigate = null;
    target.mLlAcceptBargain = null;
    target.mTvRemark = null;
    target.mTvOrderNumber = null;
    target.mTvCopy = null;
    target.mTvTime = null;
    target.mTvServiceMoney = null;
    target.mTv = null;
    target.mTvCustomerName = null;
    target.mTvCustomerPhone = null;
    target.mLlCustomer = null;
    target.mRlAddFee = null;
    target.mTvAddFeeCount = null;
  }
}

/*
 * Connects a HelpBuyOrderDetailFragment to its inflated layout. bind looks up each view by its
 * resource id, casts it to the type of the matching fragment field and stores it there. For the
 * four clickable views it also installs a listener that forwards to the fragment's onViewClicked,
 * and unbind later sets the same fields back to null. bind must run after the layout exists and
 * before the fragment touches any of these fields, and unbind only once the fragment is done with
 * them.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

/**
 * Generic over T so one binder serves the fragment and any subclass; the fields it writes must not
 * be private, since it assigns them directly from this package.
 */
public class HelpBuyOrderDetailFragment$$ViewBinder<T extends HelpBuyOrderDetailFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the root the finder searches. A lookup that finds no view with the given id fails at
   * once with the quoted description naming the field, so a layout missing any of these ids stops
   * binding partway: earlier fields are set and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_take_distance, "field 'mLlTakeDistance'");
    // castView checks the view against the field's declared type, here LinearLayout, so changing a
    // view's class in the layout without changing the field makes binding fail here with the same
    // description.
    target.mLlTakeDistance = finder.castView(view, R.id.ll_take_distance, "field 'mLlTakeDistance'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'mTvTakeAddress'");
    target.mTvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'mTvTakeAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.ll_receive_distance, "field 'mLlReceiveDistance'");
    target.mLlReceiveDistance = finder.castView(view, R.id.ll_receive_distance, "field 'mLlReceiveDistance'");
    view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'");
    target.mTvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'mTvReceiveAddress'");
    // The description names both the field and onViewClicked because this one view serves as both;
    // it is looked up once and used for the field and the listener.
    view = finder.findRequiredView(source, R.id.iv_navigate_take, "field 'mIvNavigateTake' and method 'onViewClicked'");
    target.mIvNavigateTake = finder.castView(view, R.id.iv_navigate_take, "field 'mIvNavigateTake'");
    // DebouncingOnClickListener drops further clicks until the main thread runs a reset posted
    // after the first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked tells the four click sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_navigate_receive, "field 'mIvNavigateReceive' and method 'onViewClicked'");
    target.mIvNavigateReceive = finder.castView(view, R.id.iv_navigate_receive, "field 'mIvNavigateReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvItem'");
    target.mTvItem = finder.castView(view, R.id.tv_item, "field 'mTvItem'");
    view = finder.findRequiredView(source, R.id.tv_estimate_price, "field 'mTvEstimatePrice'");
    target.mTvEstimatePrice = finder.castView(view, R.id.tv_estimate_price, "field 'mTvEstimatePrice'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    // The copy label is the third view routed to onViewClicked; there it copies the order number.
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = finder.castView(view, R.id.tv_copy, "field 'mTvCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'mTvCustomerName'");
    target.mTvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'mTvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'");
    target.mTvCustomerPhone = finder.castView(view, R.id.tv_customer_phone, "field 'mTvCustomerPhone'");
    view = finder.findRequiredView(source, R.id.ll_customer, "field 'mLlCustomer'");
    target.mLlCustomer = finder.castView(view, R.id.ll_customer, "field 'mLlCustomer'");
    view = finder.findRequiredView(source, R.id.rl_base_fee, "field 'mRlBaseFee'");
    target.mRlBaseFee = finder.castView(view, R.id.rl_base_fee, "field 'mRlBaseFee'");
    view = finder.findRequiredView(source, R.id.tv_base_fee, "field 'mTvBaseFee'");
    target.mTvBaseFee = finder.castView(view, R.id.tv_base_fee, "field 'mTvBaseFee'");
    // Last of the four click targets; the fragment dials the receiver's phone from it.
    view = finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
    target.mIvCall = finder.castView(view, R.id.iv_call, "field 'mIvCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_extra_distance, "field 'mTvExtraDistance'");
    target.mTvExtraDistance = finder.castView(view, R.id.tv_extra_distance, "field 'mTvExtraDistance'");
    view = finder.findRequiredView(source, R.id.rl_extra_distance, "field 'mRlExtraDistance'");
    target.mRlExtraDistance = finder.castView(view, R.id.rl_extra_distance, "field 'mRlExtraDistance'");
    view = finder.findRequiredView(source, R.id.tv_final_price, "field 'mTvFinalPrice'");
    target.mTvFinalPrice = finder.castView(view, R.id.tv_final_price, "field 'mTvFinalPrice'");
    view = finder.findRequiredView(source, R.id.tv_extra_distance_fee, "field 'mTvExtraDistanceFee'");
    target.mTvExtraDistanceFee = finder.castView(view, R.id.tv_extra_distance_fee, "field 'mTvExtraDistanceFee'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'mTvWeather'");
    target.mTvWeather = finder.castView(view, R.id.tv_weather, "field 'mTvWeather'");
    // Final lookup; every field bound above has a matching line in unbind.
    view = finder.findRequiredView(source, R.id.rl_weather, "field 'mRlWeather'");
    target.mRlWeather = finder.castView(view, R.id.rl_weather, "field 'mRlWeather'");
  }

  /**
   * Nulls each field assigned in bind so the fragment holds no references to views of a discarded
   * layout. The listeners stay attached to the views themselves and are not removed here. Touching
   * any of these fields after this call throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mLlTakeDistance = null;
    target.mTvTakeAddress = null;
    target.mTvDistance = null;
    target.mLlReceiveDistance = null;
    target.mTvReceiveAddress = null;
    target.mIvNavigateTake = null;
    target.mIvNavigateReceive = null;
    target.mTvItem = null;
    target.mTvEstimatePrice = null;
    target.mTvOrderNumber = null;
    target.mTvCopy = null;
    target.mTvTime = null;
    target.mTvCustomerName = null;
    target.mTvCustomerPhone = null;
    target.mLlCustomer = null;
    target.mRlBaseFee = null;
    target.mTvBaseFee = null;
    target.mIvCall = null;
    target.mTvExtraDistance = null;
    target.mRlExtraDistance = null;
    target.mTvFinalPrice = null;
    target.mTvExtraDistanceFee = null;
    target.mTvWeather = null;
    target.mRlWeather = null;
  }
}

/*
 * Connects the order-detail fragment's view fields to the views of its inflated layout, and sends
 * clicks on four of those views to the fragment's single handler, onViewClicked. bind looks up
 * each id in source through the Finder, casts the view to the field's type and stores it on
 * target. ButterKnife's findRequiredView throws when an id is absent, so the layout must contain
 * every id listed here. unbind clears the same fields so the fragment keeps no view references
 * once its views are gone. bind must run after inflation and before the fragment reads any field.
 */
package com.cyranex.daren.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

/**
 * Typed on T so that subclasses of the fragment can reuse these bindings; every assignment goes
 * straight to target's package-visible fields.
 */
public class HelpTakeOrderDetailFragment$$ViewBinder<T extends HelpTakeOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description only feeds the exception message that is raised when the view is
        // missing or has the wrong type.
        target.mLlTakeDistance = finder.castView(finder.findRequiredView(source, R.id.ll_take_distance, "field 'mLlTakeDistance'"), R.id.ll_take_distance, "field 'mLlTakeDistance'");
        target.mTvTakeAddress = finder.castView(finder.findRequiredView(source, R.id.tv_take_address, "field 'mTvTakeAddress'"), R.id.tv_take_address, "field 'mTvTakeAddress'");
        target.mTvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
        target.mLlReceiveDistance = finder.castView(finder.findRequiredView(source, R.id.ll_receive_distance, "field 'mLlReceiveDistance'"), R.id.ll_receive_distance, "field 'mLlReceiveDistance'");
        target.mTvReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.tv_receive_address, "field 'mTvReceiveAddress'"), R.id.tv_receive_address, "field 'mTvReceiveAddress'");
        // Reused for each view that needs both a field and a listener, so the same lookup result
        // serves both.
        View view;
        view = finder.findRequiredView(source, R.id.iv_navigate_take, "field 'mIvNavigateTake' and method 'onViewClicked'");
        target.mIvNavigateTake = finder.castView(view, R.id.iv_navigate_take, "field 'mIvNavigateTake'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view itself is passed on because onViewClicked switches on its id; one
                // method serves all four clickable views.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_navigate_receive, "field 'mIvNavigateReceive' and method 'onViewClicked'");
        target.mIvNavigateReceive = finder.castView(view, R.id.iv_navigate_receive, "field 'mIvNavigateReceive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvItem = finder.castView(finder.findRequiredView(source, R.id.tv_item, "field 'mTvItem'"), R.id.tv_item, "field 'mTvItem'");
        target.mTvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'"), R.id.tv_remark, "field 'mTvRemark'");
        target.mTvOrderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'"), R.id.tv_order_number, "field 'mTvOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
        target.mTvCopy = finder.castView(view, R.id.tv_copy, "field 'mTvCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        target.mTvBaseFee = finder.castView(finder.findRequiredView(source, R.id.tv_base_fee, "field 'mTvBaseFee'"), R.id.tv_base_fee, "field 'mTvBaseFee'");
        target.mTvExtraDistanceFee = finder.castView(finder.findRequiredView(source, R.id.tv_extra_distance_fee, "field 'mTvExtraDistanceFee'"), R.id.tv_extra_distance_fee, "field 'mTvExtraDistanceFee'");
        target.mTvExtraDistance = finder.castView(finder.findRequiredView(source, R.id.tv_extra_distance, "field 'mTvExtraDistance'"), R.id.tv_extra_distance, "field 'mTvExtraDistance'");
        target.mRlExtraDistance = finder.castView(finder.findRequiredView(source, R.id.rl_extra_distance, "field 'mRlExtraDistance'"), R.id.rl_extra_distance, "field 'mRlExtraDistance'");
        target.mTvWeather = finder.castView(finder.findRequiredView(source, R.id.tv_weather, "field 'mTvWeather'"), R.id.tv_weather, "field 'mTvWeather'");
        target.mRlWeather = finder.castView(finder.findRequiredView(source, R.id.rl_weather, "field 'mRlWeather'"), R.id.rl_weather, "field 'mRlWeather'");
        target.mTvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'"), R.id.tv_count, "field 'mTvCount'");
        target.mTvCustomerName = finder.castView(finder.findRequiredView(source, R.id.tv_customer_name, "field 'mTvCustomerName'"), R.id.tv_customer_name, "field 'mTvCustomerName'");
        target.mTvCustomerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'"), R.id.tv_customer_phone, "field 'mTvCustomerPhone'");
        target.mLlCustomer = finder.castView(finder.findRequiredView(source, R.id.ll_customer, "field 'mLlCustomer'"), R.id.ll_customer, "field 'mLlCustomer'");
        // This id gets only a listener and no field, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Sets to null each of the 22 fields that bind assigned; the listeners remain attached to the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mLlTakeDistance = null;
        target.mTvTakeAddress = null;
        target.mTvDistance = null;
        target.mLlReceiveDistance = null;
        target.mTvReceiveAddress = null;
        target.mIvNavigateTake = null;
        target.mIvNavigateReceive = null;
        target.mTvItem = null;
        target.mTvRemark = null;
        target.mTvOrderNumber = null;
        target.mTvCopy = null;
        target.mTvTime = null;
        target.mTvBaseFee = null;
        target.mTvExtraDistanceFee = null;
        target.mTvExtraDistance = null;
        target.mRlExtraDistance = null;
        target.mTvWeather = null;
        target.mRlWeather = null;
        target.mTvCount = null;
        target.mTvCustomerName = null;
        target.mTvCustomerPhone = null;
        target.mLlCustomer = null;
    }
}

/*
 * Finds the tab bar and the view pager of an OrderHistoryActivity by resource id and assigns them
 * to its fields, clearing both on unbind.
 */
package com.cyranex.daren.ui.user.order_history;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.flyco.tablayout.CommonTabLayout;

public class OrderHistoryActivity$$ViewBinder<T extends OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, if the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.tabView, "field 'mTabView'");
        target.mTabView = finder.castView(view, R.id.tabView, "field 'mTabView'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTabView = null;
        target.mViewPager = null;
    }
}

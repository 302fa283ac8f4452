/*
 * Order history screen: a tab bar over a two-page view pager holding the completed and canceled
 * order lists. Each tab is built from the title at the same index as its fragment. Two listeners
 * keep the tab bar and the pager on the same position in both directions.
 */
package com.cyranex.daren.ui.user.order_history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * @desc 历史订单
 */

public class OrderHistoryActivity extends SimpleActivity {

    @Bind(R.id.tabView)
    CommonTabLayout mTabView;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;
    /**
     * Index order must match mFragments: 0 is completed, 1 is canceled.
     */
    private String[] mTitles = {"已完成", "已取消"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("历史订单");
        mFragments = new ArrayList<>();
        mFragments.add(new CompletedOrderFragment());
        mFragments.add(new CanceledOrderFragment());
        for (int i = 0; i < mTitles.length; i++) {
            // Builds one tab per title, so the tab count equals mTitles.length.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabView.setTabData(mTabEntities);

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // A tapped tab moves the pager to the same index.
        mTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A swiped page moves the tab highlight, completing the two-way sync.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabView.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the completed orders page.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_history;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Hands out the prebuilt fragments by position; the page count is the size of mFragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

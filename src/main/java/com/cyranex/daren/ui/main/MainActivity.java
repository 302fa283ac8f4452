/*
 * Runs the courier's home screen: a two-page pager whose page changes recolour the two tab labels,
 * a work switch saved under "working" and announced with StatusChangeEvent, and launch intents
 * that open an order's detail or jump to the grab page. handleIntent runs from initView and again
 * from onNewIntent, so a notification that reaches an existing instance is handled like one that
 * creates it.
 */
package com.cyranex.daren.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.Switch;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.event.CheckNewOrderEvent;
import com.cyranex.daren.common.event.StatusChangeEvent;
import com.cyranex.daren.ui.message.MessageCenterActivity;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.ui.user.UserCenterActivity;
import com.cyranex.daren.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Home: the grab list and the in-progress list in two tabs, the work/rest switch, and the entries
 * to the user and message centers. Notifications open it with "orderId" (shows that order) or
 * "type" 9/999 (new order: shows the grab list).
 */
public class MainActivity extends SimpleActivity {

    private ViewPager mViewPager;
    private TextView mTvTabGrab;
    private TextView mTvTabCurrent;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useEventBus() {
        // This screen posts events but has no subscriber methods of its own.
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        mViewPager = findViewById(R.id.viewPager);
        mTvTabGrab = findViewById(R.id.tv_tab_grab);
        mTvTabCurrent = findViewById(R.id.tv_tab_current);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when it has none cached for that
                // position. Position 0 is the grab list and any other position is the in-progress
                // list.
                return position == 0 ? new AcceptOrderFragment() : new CurrentOrderFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Tab clicks only move the pager; the page listener above then does the recolouring
        // through selectTab.
        mTvTabGrab.setOnClickListener(v -> mViewPager.setCurrentItem(0));
        mTvTabCurrent.setOnClickListener(v -> mViewPager.setCurrentItem(1));

        // The grab list reads the same flag with default true at start.
        Switch swWork = findViewById(R.id.sw_work);
        // The default of true here matches the default that handleIntent reads, so a fresh install
        // starts in work mode.
        swWork.setChecked(SPUtil.getBoolean("working", true));
        swWork.setOnCheckedChangeListener((button, isChecked) -> {
            // The flag is saved before the event is posted, so subscribers that read "working" see
            // the new value.
            SPUtil.putBoolean("working", isChecked);
            EventBus.getDefault().post(new StatusChangeEvent());
        });
        findViewById(R.id.tv_user_center).setOnClickListener(v -> startIntent(UserCenterActivity.class));
        findViewById(R.id.tv_message).setOnClickListener(v -> startIntent(MessageCenterActivity.class));

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing extra reads as 0, so an orderId of 0 cannot be told apart from no order. An
        // order id wins over the type: orderId 57 with type 9 opens the detail and leaves the
        // pager alone.
        int orderId = intent.getIntExtra("orderId", 0);
        int type = intent.getIntExtra("type", 0);
        if (orderId != 0) {
            startActivity(OrderDetailActivity.buildIntent(this, orderId));
        } else if (type == 9 || type == 999) {
            // If the pager is not already on page 0, this fires onPageSelected, which recolours
            // the tabs.
            mViewPager.setCurrentItem(0);
            // The grab list reloads on this event; while resting it keeps the rest layout.
            if (SPUtil.getBoolean("working", true)) {
                EventBus.getDefault().post(new CheckNewOrderEvent());
            }
        }
    }

    private void selectTab(int position) {
        // Each label is accent-coloured only when its own page is selected and grey otherwise; the
        // adapter has only positions 0 and 1.
        mTvTabGrab.setTextColor(ContextCompat.getColor(this, position == 0 ? R.color.colorAccent : R.color.color_BBBEC4));
        mTvTabCurrent.setTextColor(ContextCompat.getColor(this, position == 1 ? R.color.colorAccent : R.color.color_BBBEC4));
    }
}

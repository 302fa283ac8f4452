/*
 * Shows a six-page picture walkthrough in a ViewPager with previous and next buttons, and reports
 * completion to the server when next is pressed on the last page. initView builds one ImageView
 * per entry in imageResIDs, hands that list and the pager to MyPagerAdapter, and installs a page
 * listener. The listener hides previous on the first page and relabels next on the last.
 * imageResIDs sets the page count and the last-page index used by both the listener and the click
 * handler. The screen closes only after the server call succeeds.
 */
package com.cyranex.daren.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends SimpleActivity {

    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.top_content_id)
    RelativeLayout mTopContentId;
    @Bind(R.id.total_title_id)
    RelativeLayout mTotalTitleId;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.btn_pre)
    Button mBtnPre;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private MyPagerAdapter mAdapter;

    private ArrayList<ImageView> mImageList;

    /**
     * Array order is page order; adding or removing an entry changes the page count and which page
     * counts as last, with no other edit needed.
     */
    int[] imageResIDs = {
            R.drawable.tips_1,
            R.drawable.tips_2,
            R.drawable.tips_3,
            R.drawable.tips_4,
            R.drawable.tips_5,
            R.drawable.tips_6
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_tips;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();

        setTitle("新手须知");

        mIvBack.setImageResource(R.drawable.x);

        // Prepare image for viewpager
        mImageList = new ArrayList<>();
        // Each drawable is set as the view's background, so it fills whatever size the adapter
        // later gives the view.
        for (int i = 0; i < imageResIDs.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageResIDs[i]);
            mImageList.add(imageView);
        }
        mAdapter = new MyPagerAdapter(mImageList, mViewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs only when the page changes, so on first display the buttons keep the
                // state the layout gives them.
                if (position == 0) {
                    mBtnPre.setVisibility(View.GONE);
                } else {
                    mBtnPre.setVisibility(View.VISIBLE);
                }
                // With six images the last index is 5, so only the sixth page shows the finishing
                // label on the next button.
                if (position == imageResIDs.length - 1)
                    mBtnNext.setText("完成");
                else
                    mBtnNext.setText("下一页");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Adapter for tips images
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * This is the same list built in initView, so each page reuses one fixed view instead of
         * creating a new one.
         */
        private List<ImageView> imageList;

        private ViewPager viewPager;//viewpager对象

        public MyPagerAdapter(List<ImageView> imageList, ViewPager viewPager) {
            this.imageList = imageList;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * getCount equals the list size, so positions run 0 to 5 and the modulo leaves them
         * unchanged; it only matters for larger positions.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            //对ViewPager页号求模取出View列表中要显示的项
            ImageView iv = imageList.get(position % imageList.size());

            // The stored pager is the container here. Adding the view comes before reading its
            // layout params because addView gives a child default params when it has none;
            // otherwise getLayoutParams would return null.
            viewPager.addView(iv);

            // Set images size
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            // Width and height come from DensityUtil.dip2px of 375 and 442, fixed values that do
            // not depend on the pager's own size.
            lp.width = DensityUtil.dip2px(375);
            lp.height = DensityUtil.dip2px(442);
            iv.setLayoutParams(lp);

            return iv;
        }

        /**
         * Removes the view instantiateItem added for this position, found through the same modulo,
         * so it can be added again when the page returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = imageList.get(position % imageList.size());
            viewPager.removeView(view);
        }

    }

    @OnClick({R.id.btn_pre, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                // Moves one page back without animation; onPageSelected then updates both buttons.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);
                break;
            case R.id.btn_next:
                // On the last page the button completes the walkthrough instead of advancing. The
                // activity closes only after completeTraining succeeds; on error it stays on this
                // page and shows the message.
                if (mViewPager.getCurrentItem() == imageResIDs.length - 1) {
                    // Tell server it's completed
                    showLoading();
                    addSubscribe(
                            NetworkRequest.completeTraining()
                                    .subscribeWith(new DarenObserver<Object>() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            dismissLoading();
                                            finish();
                                        }

                                        @Override
                                        public void _onError(int code, String message) {
                                            dismissLoading();
                                            showError(message);
                                        }
                                    })
                    );
                } else
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, false);
                break;
        }
    }
}

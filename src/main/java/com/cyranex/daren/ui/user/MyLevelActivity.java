/*
 * Shows the current user's level, rank and order count, and below them a tips paragraph in which
 * the level names are bold. All values come from the user info that DarenTempManager holds; no
 * network request is made, so the screen shows whatever that user info contains when it opens.
 * Everything is set once, in initView.
 */
package com.cyranex.daren.ui.user;

import android.text.SpannableStringBuilder;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.utils.SpanUtils;

public class MyLevelActivity extends SimpleActivity {

    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    @Bind(R.id.tv_level)
    TextView    mTvLevel;
    @Bind(R.id.tv_rank)
    TextView    mTvRank;
    @Bind(R.id.tv_order_count)
    TextView    mTvOrderCount;
    @Bind(R.id.tv_tips)
    TextView    mTvTips;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_level;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("我的等级");
        // Each level name is built by its own SpanUtils with setBold and then appended as a
        // finished span between plain text pieces, so only the names are bold and the threshold
        // text around them stays normal.
        SpannableStringBuilder build = new SpanUtils()
                .append("2、等级体系共6个等级 ，分别的等级及相应的计算方式如下： ")
                .append(new SpanUtils()
                        .append("普通达人")
                        .setBold()
                        .create())
                .append("：>=0单、")
                .append(new SpanUtils()
                        .append("初级达人")
                        .setBold()
                        .create())
                .append("：达到200单、")
                .append(new SpanUtils()
                        .append("中级达人")
                        .setBold()
                        .create())
                .append("：达到400单、")
                .append(new SpanUtils()
                        .append("高级达人")
                        .setBold()
                        .create())
                .append("：达到700单、")
                .append(new SpanUtils()
                        .append("钻石达人")
                        .setBold()
                        .create())
                .append("：达到1500单。")
                .create();

        // getUserInfo is read separately for each field, and the rank gets "" appended so it is
        // set as a String; the order count and level are passed to setText just as the getters
        // return them.
        mTvOrderCount.setText(DarenTempManager.getUserInfo().getOrderCount());
        mTvRank.setText(DarenTempManager.getUserInfo().getRank() + "");
        mTvLevel.setText(DarenTempManager.getUserInfo().getLevel());
        mTvTips.setText(build);
    }
}

/*
 * Shows why an order was cancelled. buildIntent packs a JSON string into the "msg" extra, and
 * initView parses it with Gson into an OrderFailReasonModel. It then copies the title, reason,
 * total distance and cancel time into the bound views. The intent must come from buildIntent or
 * carry the same extra, because initView reads it with no fallback.
 */
package com.cyranex.daren.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.response.OrderFailReasonModel;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderCancelActivity extends SimpleActivity {
    /**
     * The caller supplies the JSON text and nothing is parsed here, so a malformed string only
     * shows up when the activity starts.
     */
    public static Intent buildIntent(Context context, String msg) {
        Intent intent = new Intent(context, OrderCancelActivity.class);
        intent.putExtra("msg", msg);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_fail;
    }

    @Override
    protected void initView() {
        initStatusBar();
        String msg = getIntent().getStringExtra("msg");
        OrderFailReasonModel orderFailReasonModel = new Gson().fromJson(msg, OrderFailReasonModel.class);
        mTvTitle.setText(orderFailReasonModel.getTitle());
        mTvReason.setText("原因：" + orderFailReasonModel.getReason());
        // A blank value, or one that is numerically zero such as "0" or "0.00", hides the
        // distance. isEmpty short-circuits, so null and empty strings never reach Double.valueOf.
        // Otherwise the raw string is shown above "km" on a second line, so "3.5" displays as 3.5
        // then km.
        if (TextUtils.isEmpty(orderFailReasonModel.getAll_distance()) || Double.valueOf(orderFailReasonModel.getAll_distance()) == 0) {
            mTvDistance.setVisibility(View.GONE);
        } else {
            mTvDistance.setText(orderFailReasonModel.getAll_distance() + "\n" + "km");
        }
        // Only the 24-hour hour and minute are shown, not the date of cancellation.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // cancel_time is in seconds; the result is formatted in the device's default time zone.
        String time = sdf.format(new Date(orderFailReasonModel.getCancel_time() * 1000L));
        mTvTime.setText(time);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Bound to tv_reason_title, and initView sets it to the model's title.
     */
    @Bind(R.id.tv_reason_title)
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
    @Bind(R.id.tv_reason)
    TextView mTvReason;
    @Bind(R.id.ll_take_distance)
    LinearLayout mLlTakeDistance;
    @Bind(R.id.tv_take_address)
    TextView mTvTakeAddress;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.ll_receive_distance)
    LinearLayout mLlReceiveDistance;
    @Bind(R.id.tv_receive_address)
    TextView mTvReceiveAddress;
    @Bind(R.id.tv_time)
    TextView mTvTime;
}

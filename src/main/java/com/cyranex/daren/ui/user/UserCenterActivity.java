/*
 * User center screen that fetches the user's profile through NetworkRequest.getDarenInfo and
 * caches it in DarenTempManager. It fills the avatar, name, level, order count, mileage and rank
 * views from that profile, then refills them from the cache on every onResume. onViewClicked opens
 * the settings, info, rank, help, wallet and order history screens by view id. Repeated taps on
 * the order count row, counted in tapCount, open a message debug screen.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.ui.debug.MessageDebugActivity;
import com.cyranex.daren.ui.rank.RankActivity;
import com.cyranex.daren.ui.user.order_history.OrderHistoryActivity;
import com.cyranex.daren.utils.GlideUtil;

/**
 * 个人中心
 */
public class UserCenterActivity extends SimpleActivity {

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
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_level)
    TextView mTvLevel;
    @Bind(R.id.tv_order_count)
    TextView mTvOrderCount;
    @Bind(R.id.ll_order_count)
    LinearLayout mLlOrderCount;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.ll_distance)
    LinearLayout mLlDistance;
    @Bind(R.id.tv_rank)
    TextView mTvRank;
    @Bind(R.id.ll_rank)
    LinearLayout mLlRank;
    @Bind(R.id.ll_wallet)
    LinearLayout mLlWallet;
    @Bind(R.id.ll_order_history)
    LinearLayout mLlOrderHistory;
    @Bind(R.id.ll_guide)
    LinearLayout mLlGuide;
    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    /**
     * Taps on the order count row since the debug screen last opened; kept only for this activity
     * instance and never reset by elapsed time.
     */
    private int tapCount;

    @Override
    protected void initView() {
        initStatusBar();
        // The title bar's right text reads 设置 and, through the tv_right click, opens
        // SettingActivity.
        setTitleBarRightTvText("设置");
        setTitleBarRightTvColor(R.color.color_283653);
        // 个人信息
        addSubscribe(NetworkRequest.getDarenInfo()
                .subscribeWith(new DarenObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo response) {
                        // Cached before the views are filled so that onResume, and any other
                        // reader of DarenTempManager, sees the latest reply.
                        DarenTempManager.setUserInfo(response);
                        // Shown at once too, as the reply may come after onResume.
                        mTvDistance.setText(response.getMileage() + "km");
                        GlideUtil.loadImage(mIvAvatar, response.getAvatar());
                        mTvName.setText(response.getName());
                        mTvLevel.setText(response.getLevel());
                        mTvOrderCount.setText(response.getOrderCount());
                        // Appending an empty string turns the rank into a String, so setText shows
                        // it as text; a rank of 3 shows as 3.
                        mTvRank.setText(response.getRank() + "");
                    }

                    @Override
                    public void _onError(int code, String msg) {
                    }
                }));
    }

    /**
     * Each return to this screen repopulates the views from the cached profile, picking up any
     * newer info stored there; with no cached profile the views are left unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DarenTempManager.getUserInfo() != null) {
            mTvDistance.setText(DarenTempManager.getUserInfo().getMileage() + "km");
            GlideUtil.loadImage(mIvAvatar, DarenTempManager.getUserInfo().getAvatar());
            mTvName.setText(DarenTempManager.getUserInfo().getName());
            mTvLevel.setText(DarenTempManager.getUserInfo().getLevel());
            mTvOrderCount.setText(DarenTempManager.getUserInfo().getOrderCount());
            mTvRank.setText(DarenTempManager.getUserInfo().getRank() + "");
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_info, R.id.ll_order_count, R.id.ll_rank,
            R.id.ll_wallet, R.id.ll_order_history, R.id.ll_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.ll_rank:
                startActivity(new Intent(this, RankActivity.class));
                break;
            case R.id.ll_guide:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.ll_order_history:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case R.id.ll_order_count:
                //连续点击进入消息调试页面
                tapCount++;
                if (tapCount > 5) {
                    startActivity(new Intent(this, MessageDebugActivity.class));
                    tapCount = 0;
                }
                break;
        }
    }

    /**
     * All ids bound in UserCenterActivity$$ViewBinder must be present in this layout.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_user_center;
    }

    /**
     * Tells SimpleActivity this screen uses no event bus.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }
}

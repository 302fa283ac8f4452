/*
 * Shows a leaderboard screen. initView styles the title bar, fills the current user's rank, name,
 * order count and avatar from DarenTempManager, then requests the rank list and hands it to
 * MyAdapter. Before display, the response list is reshaped so its first three entries become one
 * header UserInfo of item type 1 at position 0, and the rest stay as type 0 rows. MyAdapter picks
 * a layout per item type, but convert fills views by layout position, so position 0 is always
 * treated as the header. The status view moves from loading to completed or to error.
 */
package com.cyranex.daren.ui.rank;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.RankListResponse;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.ui.user.MyLevelActivity;
import com.cyranex.daren.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RankActivity extends SimpleActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.statusView)
    StatusView mStatusView;
    @Bind(R.id.tv_rank)
    TextView mTvRank;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_level)
    TextView mTvLevel;
    @Bind(R.id.tv_count)
    TextView mTvCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("排行榜");
        mTvTitle.setTextColor(Color.WHITE);
        mIvBack.setImageResource(R.drawable.back_white);
        setTitleBarRightTvText("规则");
        setTitleBarRightTvColor(R.color.white);
        // The right-hand title text opens MyLevelActivity.
        setTitleBarRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RankActivity.this, MyLevelActivity.class));
            }
        });
        mRlTitle.setBackgroundColor(Color.parseColor("#FF635C"));

        // The summary row reads the cached user once per field. Appending an empty string turns
        // rank and order count into Strings, so the CharSequence form of setText is used.
        mTvName.setText(DarenTempManager.getUserInfo().getName());
        mTvRank.setText(DarenTempManager.getUserInfo().getRank() + "");
        mTvCount.setText(DarenTempManager.getUserInfo().getOrderCount() + "单");
        GlideUtil.loadImage(mIvAvatar, DarenTempManager.getUserInfo().getAvatar());

        // The adapter starts with no data and is attached before any response arrives. setNewData
        // later replaces its contents.
        MyAdapter myAdapter = new MyAdapter(null);
        myAdapter.bindToRecyclerView(mRvContent);
        mRvContent.setLayoutManager(new LinearLayoutManager(null));

        // Loading is shown before subscribing, and each callback ends it, through loadCompleted or
        // loadError.
        mStatusView.showLoading();
        addSubscribe(NetworkRequest.getDarenRankList().subscribeWith(new DarenObserver<RankListResponse>() {
            @Override
            public void onSuccess(RankListResponse response) {
                mStatusView.loadCompleted();
                // Only lists of three or more entries are shown, and with fewer the adapter stays
                // empty. Ten entries, for example, become one header plus seven rows.
                if (response.getRankList() != null && !response.getRankList().isEmpty() && response.getRankList().size() >= 3) {
                    // the first three entries are merged into a single header item
                    UserInfo info = new UserInfo();
                    info.setItemType(1);
                    info.setFirstDaren(response.getRankList().get(0));
                    info.setSecondDaren(response.getRankList().get(1));
                    info.setThirdDaren(response.getRankList().get(2));
                    // Removing index 0 three times drops the original first three entries, because
                    // each removal shifts the rest down. The header is then inserted at index 0.
                    // With five entries A to E, the list becomes [header(A,B,C), D, E].
                    response.getRankList().remove(0);
                    response.getRankList().remove(0);
                    response.getRankList().remove(0);
                    response.getRankList().add(0, info);
                    myAdapter.setNewData(response.getRankList());
                }

            }

            @Override
            public void _onError(int code, String message) {
                mStatusView.loadError();

            }
        }));
    }

    /**
     * Maps item type 1 to the top-three layout and type 0 to the plain row layout. convert
     * branches on position rather than item type, which agrees here because the header is only
     * placed at index 0.
     */
    private class MyAdapter extends BaseMultiItemQuickAdapter<UserInfo, BaseViewHolder> {

        public MyAdapter(List<UserInfo> data) {
            super(data);
            addItemType(1, R.layout.layout_rank_top);
            addItemType(0, R.layout.item_rank);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfo item) {
            if (helper.getLayoutPosition() == 0) {
                GlideUtil.loadImage(helper.getView(R.id.iv_avatar_1), item.getFirstDaren().getAvatar());
                GlideUtil.loadImage(helper.getView(R.id.iv_avatar_2), item.getSecondDaren().getAvatar());
                GlideUtil.loadImage(helper.getView(R.id.iv_avatar_3), item.getThirdDaren().getAvatar());
                helper.setText(R.id.tv_name_1, item.getFirstDaren().getName()).setText(R.id.tv_level_1, item.getFirstDaren().getLevel()).setText(R.id.tv_count_1, item.getFirstDaren().getOrderCount() + "单")
                        .setText(R.id.tv_name_2, item.getSecondDaren().getName()).setText(R.id.tv_level_2, item.getSecondDaren().getLevel()).setText(R.id.tv_count_2, item.getSecondDaren().getOrderCount() + "单")
                        .setText(R.id.tv_name_3, item.getThirdDaren().getName()).setText(R.id.tv_level_3, item.getThirdDaren().getLevel()).setText(R.id.tv_count_3, item.getThirdDaren().getOrderCount() + "单");
            } else {
                // Rows show the entry's own rank field, not its position in the list.
                helper.setText(R.id.tv_rank, item.getRank() + "");
                // Position 1 is the first row after the header, the fourth-ranked entry, and gets
                // its own background. Every other row is reset to white, because a recycled holder
                // would otherwise keep the background set for position 1.
                if (helper.getLayoutPosition() == 1) {
                    helper.itemView.setBackgroundResource(R.drawable.bg_rank_2);
                } else {
                    helper.itemView.setBackgroundColor(Color.WHITE);
                }
                helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_level, item.getLevel()).setText(R.id.tv_count, item.getOrderCount() + "单");
                GlideUtil.loadImage(helper.getView(R.id.iv_avatar), item.getAvatar());
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

}

/*
 * Shows a paged list of assigned orders with a loading overlay, pull-to-refresh and load-more.
 * getData resets to page 1 and replaces the adapter's data, while loadMore advances the page and
 * appends the results. Both the first load and a refresh end the overlay whether they succeed or
 * fail. onPause merges the ids of every loaded order into the same "read_id" text that
 * MessageCenterActivity reads. Each row opens the order detail screen from its grab button.
 */
package com.cyranex.daren.ui.message;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.utils.GlideUtil;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecialOrderActivity extends SimpleActivity {

    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.statusView)
    StatusView mStatusView;

    /**
     * The last page requested; getData resets it to 1, and loadMore changes it by one page.
     */
    private int currentPage = 1;
    private MyAdapter mAdapter;

    private List<Integer> mReadIds = new ArrayList<>();

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("指派订单");
        // The overlay shows before the first request, and both of getData's callbacks close it
        // with loadCompleted.
        mStatusView.showLoading();
        mAdapter = new MyAdapter(R.layout.item_special_order, null);
        mAdapter.bindToRecyclerView(mRvContent);
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        // Adds a vertical divider between rows on top of the linear layout.
        mRvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getData();
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRvContent);

        String readIds = SPUtil.getString("read_id", "");

        if (readIds.length() != 0) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            mReadIds = new Gson().fromJson(readIds, type);
        }

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from page 1 through getData, which also calls loadCompleted on
                // the status view.
                getData();
            }
        });
    }

    private void getData() {
        // Resetting first means the next loadMore requests page 2.
        currentPage = 1;
        addSubscribe(NetworkRequest.getSpecialOrderList(currentPage).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                mStatusView.loadCompleted();
                mRefreshLayout.setRefreshing(false);
                // Replaces all rows, dropping any pages appended earlier.
                mAdapter.setNewData(data);
            }

            @Override
            public void _onError(int code, String msg) {
                mStatusView.loadCompleted();
                mRefreshLayout.setRefreshing(false);
                showError(msg);
            }
        }));
    }

    /**
     * Treats every loaded order as read on each pause, so MessageCenterActivity hides its order
     * marker once the newest id has been stored.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // merge the ids of the shown orders into the stored read ids
        List<MessageModel> messageModels = mAdapter.getData();
        if (messageModels != null) {
            List<Integer> ids = Stream.of(messageModels).map(model -> model.getId()).toList();

            // The set removes duplicates: stored "[3, 7]" with shown ids [7, 9] is written as the
            // set {3, 7, 9} in bracketed form.
            Set<Integer> list = new HashSet<>();
            String readIds = SPUtil.getString("read_id", "");

            if (readIds.length() != 0) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                list.addAll(new Gson().fromJson(readIds, type));
                list.addAll(ids);
                SPUtil.putString("read_id", list.toString());
            } else {
                new Gson().toJson(ids);
                // With nothing stored yet, the list's bracketed toString, for example "[7, 9]", is
                // saved; Gson can parse it back later.
                SPUtil.putString("read_id", ids.toString());
            }
        }
    }

    private void loadMore() {
        // Pre-increment advances the page before requesting, so from page 1 this fetches page 2.
        addSubscribe(NetworkRequest.getSpecialOrderList(++currentPage).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                if (data != null && !data.isEmpty()) {
                    mAdapter.addData(data);
                    mAdapter.loadMoreComplete();
                } else {
                    // A null or empty page ends load-more.
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void _onError(int code, String msg) {
                mAdapter.loadMoreFail();
                // Moves the counter back after a failure so the retry asks for the same page.
                currentPage--;
            }
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_sub;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Binds one item_special_order row per MessageModel, including its avatar and grab button.
     */
    private class MyAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<MessageModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageModel item) {
            // The click reads remark as the order id, so remark must hold a decimal integer, or
            // Integer.valueOf throws NumberFormatException when the button is tapped.
            helper.setText(R.id.tv_name, item.getFromUser())
                    .setText(R.id.tv_time, item.getCreatedAt())
                    .setOnClickListener(R.id.btn_grab, view ->
                            startActivity(OrderDetailActivity.buildIntent(SpecialOrderActivity.this, Integer.valueOf(item.getRemark()))));
            GlideUtil.loadImage(helper.getView(R.id.iv_avatar), item.getImg());
            // The grab button is enabled only when status is 0; because views are reused, it is
            // set on every bind so a recycled disabled button can be enabled again.
            helper.getView(R.id.btn_grab).setEnabled(item.getStatus() == 0);
        }
    }


}

/*
 * Shows a paged notification list with pull-to-refresh and load-more, using the page counter that
 * getData and loadMore share. getData resets to page 1 and replaces the adapter's data, while
 * loadMore advances the page and appends the results. onPause merges the ids of every loaded item
 * into the "read_id" text that MessageCenterActivity reads to decide its row markers. Every
 * request is registered through addSubscribe.
 */
package com.cyranex.daren.ui.message;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationActivity extends SimpleActivity {

    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * The last page requested; getData sets it back to 1, and loadMore moves it forward one page
     * at a time.
     */
    private int currentPage = 1;
    private MyAdapter mAdapter;

    private List<Integer> mReadIds = new ArrayList<>();

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("通知");
        mAdapter = new MyAdapter(R.layout.item_notification, null);
        mAdapter.bindToRecyclerView(mRvContent);
        // The adapter is bound before the layout manager is set; both must exist before getData's
        // callback fills the list.
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        getData();
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRvContent);

        String readIds = SPUtil.getString("read_id", "");

        if (readIds.length() != 0) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            mReadIds = new Gson().fromJson(readIds, type);
        }

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A swipe goes through getData, so it always reloads from page 1 and discards the appended
        // pages.
        mRefreshLayout.setOnRefreshListener(() -> getData());
    }

    private void getData() {
        // Resetting first means the next loadMore asks for page 2.
        currentPage = 1;
        addSubscribe(NetworkRequest.getNotificationList(currentPage).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                mRefreshLayout.setRefreshing(false);
                // setNewData replaces the whole list, so pages loaded earlier are dropped.
                mAdapter.setNewData(data);
            }

            @Override
            public void _onError(int code, String msg) {
                mRefreshLayout.setRefreshing(false);
                showError(msg);
            }
        }));
    }

    /**
     * Runs each time the screen leaves the foreground; every loaded item counts as read, whether
     * or not it was scrolled into view.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // merge the ids of the shown messages into the stored read ids
        List<MessageModel> messageModels = mAdapter.getData();
        if (messageModels != null) {
            List<Integer> ids = Stream.of(messageModels).map(model -> model.getId()).toList();

            // The HashSet drops duplicates: stored "[3, 7]" merged with shown ids [7, 9] gives the
            // set {3, 7, 9}, which is written back as bracketed text in the set's own order.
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
                // List.toString gives bracketed, comma-separated text, for example "[7, 9]", which
                // Gson can parse later; an empty list writes "[]", which parses to an empty list.
                SPUtil.putString("read_id", ids.toString());
            }
        }
    }

    private void loadMore() {
        // The page is advanced before the request, so from page 2 this asks for page 3.
        addSubscribe(NetworkRequest.getNotificationList(++currentPage).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                if (data != null && !data.isEmpty()) {
                    mAdapter.addData(data);
                    mAdapter.loadMoreComplete();
                } else {
                    // A null or empty page tells the adapter there is nothing more to load.
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void _onError(int code, String msg) {
                mAdapter.loadMoreFail();
                // Moves the counter back after a failure, so a retry asks for the same page again,
                // here page 3 rather than 4.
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
     * Fills each item_notification row with the message, title and creation time of one
     * MessageModel.
     */
    private class MyAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<MessageModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageModel item) {
            helper.setText(R.id.tv_content, item.getMessage())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getCreatedAt());
        }
    }
}

/*
 * Lists activity messages, loaded page by page. Pull-to-refresh reloads the first page, and
 * reaching the end of the list loads the next one. Refresh and load-more share currentPage:
 * refresh resets it to 1, and load-more increments it before each request and steps it back on
 * error. On pause, the ids of every loaded message are merged into a stored read_id list. Tapping
 * a row opens its URL.
 */
package com.cyranex.daren.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.utils.GlideUtil;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityActivity extends SimpleActivity {
    /**
     * Both fields are set by ActivityActivity$$ViewBinder from these layout ids.
     */
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int currentPage = 1;

    private MyAdapter mAdapter;

    @Override
    protected void initView() {
        initStatusBar();
        setTitle("活动");
        // The adapter starts with no data. The first page arrives through getData.
        mAdapter = new MyAdapter(R.layout.item_activity, null);
        mAdapter.bindToRecyclerView(mRvContent);
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mRvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        getData();
        // The adapter calls loadMore when the user scrolls to the end of the list.
        mAdapter.setOnLoadMoreListener(this::loadMore, mRvContent);

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Always requests page 1 and replaces the adapter data, so a refresh drops any later pages.
     * Both callbacks stop the refresh spinner.
     */
    private void getData() {
        currentPage = 1;
        addSubscribe(NetworkRequest.getActivityList(currentPage).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> messageModels) {
                mRefreshLayout.setRefreshing(false);
                mAdapter.setNewData(messageModels);
            }

            @Override
            public void _onError(int code, String msg) {
                mRefreshLayout.setRefreshing(false);
                showError(msg);
            }
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // read_id holds a JSON-style integer list. If the stored text is non-empty, Gson parses it
        // and the result is merged with the shown ids in a HashSet, which drops duplicates. The
        // set's toString is then stored; for example, stored [1, 2] and shown [2, 3] give [1, 2,
        // 3] in set iteration order. If the stored text is empty, the shown list's toString is
        // stored as is.
        List<MessageModel> data = mAdapter.getData();
        if (data != null) {
            List<Integer> shownIds = Stream.of(data).map(messageModel -> messageModel.getId()).toList();
            Set<Integer> ids = new HashSet<>();
            String oldIds = SPUtil.getString("read_id", "");
            if (oldIds.length() != 0) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                ids.addAll(new Gson().fromJson(oldIds, type));
                ids.addAll(shownIds);
                SPUtil.putString("read_id", ids.toString());
            } else {
                new Gson().toJson(shownIds);
                SPUtil.putString("read_id", shownIds.toString());
            }
        }
    }

    private void loadMore() {
        // Pre-increments currentPage so the request asks for the next page. An empty or null page
        // ends load-more; on error, the page is decremented so a retry asks for the same page.
        addSubscribe(NetworkRequest.getActivityList(++currentPage).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> messageModels) {
                if (messageModels == null || messageModels.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.addData(messageModels);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void _onError(int code, String msg) {
                mAdapter.loadMoreFail();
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
     * Each row shows the message text, its creation time and an image that fades in.
     */
    private class MyAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<MessageModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageModel item) {
            holder.setText(R.id.tv_content, item.getMessage())
                    .setText(R.id.tv_time, item.getCreatedAt());
            GlideUtil.loadImageWithFade(holder.getView(R.id.iv_content), item.getImg());
            holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the item URL with ACTION_VIEW. Any exception, such as a bad URL or no
                    // matching handler, is caught and ignored, so the tap does nothing.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(item.getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
}

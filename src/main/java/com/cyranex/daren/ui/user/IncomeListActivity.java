/*
 * Shows the user's income records as a paged list. initView loads page 1 into the adapter, and
 * after that the adapter calls loadMore whenever it needs the next page. currentPage is shared
 * between these two paths: loadMore advances it before each request and moves it back on failure.
 * Tapping a row opens IncomeDetailActivity for that record's id.
 */
package com.cyranex.daren.ui.user;

import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.IncomeModel;

import java.util.List;

public class IncomeListActivity extends SimpleActivity {
    @Bind(R.id.rv_content)
    RecyclerView    mRvContent;
    @Bind(R.id.statusView)
    StatusView      mStatusView;
    /**
     * The page number most recently requested; the first request in initView uses 1.
     */
    private int             currentPage = 1;
    private MyAdapter       mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_income_list;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setTitle("收入明细");
        initStatusBar();
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mRvContent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with no data and is attached before the listener is set, because
        // setOnLoadMoreListener is given the same RecyclerView.
        mAdapter = new MyAdapter(R.layout.item_income_detail, null);
        mAdapter.bindToRecyclerView(mRvContent);
        mAdapter.setOnLoadMoreListener(this::loadMore, mRvContent);

        mStatusView.showLoading();
        addSubscribe(NetworkRequest.getIncomeList(currentPage).subscribeWith(new DarenObserver<List<IncomeModel>>() {
            @Override
            public void onSuccess(List<IncomeModel> incomeModels) {
                mStatusView.loadCompleted();
                // setNewData replaces the adapter's contents, so page 1 becomes the start of the
                // list.
                mAdapter.setNewData(incomeModels);
            }

            @Override
            public void _onError(int code, String message) {
                // A first-page failure is shown as a message and the retry view; a tap on it
                // builds the screen again.
                mStatusView.setErrorClick(v -> recreate());
                mStatusView.loadError();
                showError(message);
            }
        }));
    }

    private void loadMore() {
        // Pre-increment: after page 1 has loaded, the first call asks for page 2.
        addSubscribe(NetworkRequest.getIncomeList(++currentPage).subscribeWith(new DarenObserver<List<IncomeModel>>() {
            @Override
            public void onSuccess(List<IncomeModel> incomeModels) {
                // A null or empty page ends paging through loadMoreEnd; otherwise the loading
                // state is closed and the rows are appended after the ones already shown.
                if (incomeModels != null && incomeModels.size() > 0) {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(incomeModels);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void _onError(int code, String message) {
                // Moves the counter back so that the next attempt asks for the same page; for
                // example, if page 3 fails, currentPage returns to 2 and the retry requests 3
                // again.
                currentPage--;
                mAdapter.loadMoreFail();
            }
        }));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fills each row with the record's title, order time and signed amount, and makes the row open
     * that record's detail screen.
     */
    private class MyAdapter extends BaseQuickAdapter<IncomeModel, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<IncomeModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IncomeModel item) {
            // The listener is set again on every bind, and the lambda captures this row's item, so
            // a reused row view opens the record it currently shows.
            helper.itemView.setOnClickListener(v -> startActivity(IncomeDetailActivity.buildIntent(IncomeListActivity.this, item.getId())));
            // The amount uses the same sign rule as the detail screen: type 2 gets "+", and every
            // other type gets "-".
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getOrder_time())
                    .setText(R.id.tv_count, (item.getType() == 2 ? "+" : "-") + item.getAmount());
        }
    }
}

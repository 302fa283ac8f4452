/*
 * Shows the user's completed orders as a paged list with pull-to-refresh and load-more.
 * initEventAndData wires up the list, the adapter, the empty view and the listeners, then starts
 * refresh. refresh resets to page 1 and replaces the shown rows, while loadMore fetches the next
 * page and appends it. Both go through NetworkRequest, report back through DarenObserver callbacks
 * and share currentPage. Each row's layout is picked by order type and filled in convert, and
 * tapping a row opens the order detail screen.
 */
package com.cyranex.daren.ui.user.order_history;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleFragment;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.ui.UIHelper;
import com.cyranex.daren.ui.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrderFragment extends SimpleFragment {

    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.statusView)
    StatusView mStatusView;

    private MyAdapter mAdapter;

    /**
     * One-based number of the last page requested; refresh sets it to 1 and loadMore moves it
     * forward.
     */
    private int currentPage = 1;

    /**
     * Refilled from scratch on every successful refresh.
     */
    private ArrayList<OrderModel> mDataList = new ArrayList<>();



    @Override
    protected void initEventAndData() {

        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mAdapter = new MyAdapter(null);
        mAdapter.bindToRecyclerView(mRvContent);
        // The status view stays on loading until the first refresh calls loadCompleted or
        // loadError.
        mStatusView.showLoading();
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mAdapter.setNewData(mDataList);
        // Shown by the adapter whenever it holds no rows, for example after a refresh returns
        // nothing.
        mAdapter.setEmptyView(R.layout.empty_order, mRvContent);

        mRefreshLayout.setOnRefreshListener(() -> refresh());

        // Starts the initial fetch of page 1 once the views are configured.
        refresh();

        // Called when the list is scrolled to its end, unless loadMoreEnd has stopped paging.
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRvContent);

    }

    private void refresh() {

        currentPage = 1;
        // Page 1 is always requested here, so a pull-to-refresh discards any pages appended by
        // loadMore.
        addSubscribe(NetworkRequest.getCompletedOrderList(currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {

            @Override
            public void onSuccess(List<OrderModel> orderModels) {
                // Stops the spinner for both a manual pull and the first automatic load.
                mRefreshLayout.setRefreshing(false);
                mStatusView.loadCompleted();
                mDataList.clear();
                // A null or empty page ends paging and empties the adapter, so the empty_order
                // view appears.
                if (orderModels == null || orderModels.isEmpty()) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setNewData(null);
                } else {
                    mDataList.addAll(orderModels);
                    mAdapter.setNewData(mDataList);
                }
            }

            @Override
            public void _onError(int code, String message) {
                // On failure the current rows stay, the status view switches to its error state
                // and the message is shown.
                mRefreshLayout.setRefreshing(false);
                mStatusView.loadError();
                showError(message);
            }
        }));
    }

    private void loadMore() {
        // The counter is advanced before the call and rolled back on failure, so a retry after
        // loadMoreFail requests the same page.
        addSubscribe(NetworkRequest.getCompletedOrderList(++currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {

            @Override
            public void onSuccess(List<OrderModel> orderModels) {
                // An empty page means the end: loadMoreEnd stops further calls. Otherwise
                // loadMoreComplete lets the next scroll to the bottom trigger loadMore again.
                if (orderModels == null || orderModels.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(orderModels);
                }
            }

            @Override
            public void _onError(int code, String message) {
                currentPage--;
                mAdapter.loadMoreFail();
            }
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_order;
    }


    /**
     * Chooses one of three row layouts from each item's type value; the convert switch relies on
     * the same values.
     */
    private class MyAdapter extends BaseMultiItemQuickAdapter<OrderModel, BaseViewHolder> {

        public MyAdapter(@Nullable List<OrderModel> data) {
            super(data);
            // order types: 1 take, 2 buy, 3 universal service
            addItemType(2, R.layout.item_order_help_buy);
            addItemType(1, R.layout.item_order_help_take);
            addItemType(3, R.layout.item_order_help_universal);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderModel item) {
            // setGone(id, false) hides the handle button on every completed row.
            helper.setGone(R.id.btn_handle, false);
            // With an expected time, tv_expect is shown and iv_time is hidden; setVisible(false)
            // keeps the hidden view's space.
            if (item.getExpectTime() != 0) {
                helper.setVisible(R.id.tv_expect, true)
                        .setVisible(R.id.iv_time, false);
            } else {
                helper.setVisible(R.id.tv_expect, false)
                        .setVisible(R.id.iv_time, true);
            }
            // A type other than 1, 2 or 3 gets no text set, only the click listener.
            switch (item.getOrderType()) {
                case 1:
                    // parseInt throws for a goods type that is not an integer string. The remark
                    // line is shown only when the remark is non-empty.
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "备注：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setText(R.id.tv_type, UIHelper.getItemType(Integer.parseInt(item.getGoodsType())) + " 小于" + item.getGoodsWeight() + "kg")
                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km")
                            .setText(R.id.tv_price, "已完成");
                    break;
                case 2:
                    // An empty take address shows a fixed buy-nearby text. tv_item_price is
                    // visible only when the estimated price is exactly 0.
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, TextUtils.isEmpty(item.getTakeAddress()) ? "就近购买" : item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "购买：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setVisible(R.id.tv_item_price, item.getEstimatedPrice() == 0.00f)
                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km")
                            .setText(R.id.tv_price, "已完成");
                    break;
                case 3:
                    // Service rows use tv_service_address and show ll_accept_bargain only when
                    // isPremium equals 1.
                    helper.setText(R.id.tv_service_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_detail, "服务：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.ll_accept_bargain, item.getIsPremium() == 1)
                            .setText(R.id.tv_price, "已完成");
                    break;
            }
            // Set again on every bind, so a recycled row opens the order it currently shows.
            helper.itemView.setOnClickListener(v -> {
                startActivity(OrderDetailActivity.buildIntent(getActivity(), item.getOrderId()));
            });
        }
    }
}

/*
 * Shows the user's canceled orders as a paged list with pull-to-refresh and load-more.
 * initEventAndData wires the adapter to mDataList and runs the first refresh. Refresh resets
 * currentPage to 1 and replaces the list. Load-more asks for the next page and appends it through
 * the adapter. The nested adapter lays out each row by order type and opens the order detail when
 * a row is tapped.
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

public class CanceledOrderFragment extends SimpleFragment {
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.statusView)
    StatusView mStatusView;
    /**
     * The 1-based number of the last page requested. Refresh resets it to 1 and loadMore raises it
     * before each request.
     */
    private int currentPage = 1;
    private MyAdapter mAdapter;
    /**
     * After setNewData this is the adapter's own list, so the adapter's addData appends into it
     * and refresh's clear() also removes any pages added by load-more.
     */
    private ArrayList<OrderModel> mDataList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initEventAndData() {
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mAdapter = new MyAdapter(null);
        mAdapter.bindToRecyclerView(mRvContent);
        mStatusView.showLoading();
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mAdapter.setNewData(mDataList);
        // The empty view appears whenever the adapter's list has no items, including after an
        // empty refresh.
        mAdapter.setEmptyView(R.layout.empty_order, mRvContent);
        mRefreshLayout.setOnRefreshListener(() -> refresh());
        refresh();
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRvContent);
    }

    private void refresh() {
        currentPage = 1;
        addSubscribe(NetworkRequest.getCanceledOrderList(currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
            @Override
            public void onSuccess(List<OrderModel> data) {

                mRefreshLayout.setRefreshing(false);
                mStatusView.loadCompleted();
                // The list is cleared before the reply is checked, so an empty first page removes
                // all rows shown earlier.
                mDataList.clear();

                if (data == null || data.isEmpty()) {
                    // loadMoreEnd stops further page requests. The adapter library swaps a null
                    // argument for a new empty list, so the adapter stops sharing mDataList until
                    // a later refresh returns data.
                    mAdapter.loadMoreEnd();
                    mAdapter.setNewData(null);
                } else {
                    mDataList.addAll(data);
                    mAdapter.setNewData(mDataList);
                }
            }

            @Override
            public void _onError(int code, String message) {
                mRefreshLayout.setRefreshing(false);
                // On failure the rows already shown stay in place while the status view shows its
                // error state.
                mStatusView.loadError();
                showError(message);
            }
        }));
    }

    private void loadMore() {
        // The page number goes up before the request and is rolled back if it fails, so the next
        // attempt asks for the same page.
        addSubscribe(NetworkRequest.getCanceledOrderList(++currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
            @Override
            public void onSuccess(List<OrderModel> data) {
                // An empty page ends load-more. For example, after pages 1 and 2, an empty page 3
                // leaves currentPage at 3 and no further requests follow.
                if (data == null || data.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(data);
                }
            }

            @Override
            public void _onError(int code, String message) {
                currentPage--;
                mAdapter.loadMoreFail();
            }
        }));
    }

    private class MyAdapter extends BaseMultiItemQuickAdapter<OrderModel, BaseViewHolder> {


        public MyAdapter(@Nullable List<OrderModel> data) {
            super(data);
            // order types: 1 help take, 2 help buy, 3 universal service
            addItemType(2, R.layout.item_order_help_buy);
            addItemType(1, R.layout.item_order_help_take);
            addItemType(3, R.layout.item_order_help_universal);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderModel item) {
            // Every canceled row hides the action button and shows a cancelled label in the price
            // slot.
            helper.setGone(R.id.btn_handle, false);
            // A non-zero expected time shows the expected-time text; otherwise the clock icon is
            // shown.
            if (item.getExpectTime() != 0) {
                helper.setVisible(R.id.tv_expect, true).setVisible(R.id.iv_time, false);
            } else {
                helper.setVisible(R.id.tv_expect, false).setVisible(R.id.iv_time, true);

            }
            helper.setText(R.id.tv_price, "已取消");
            // An order type other than 1, 2 or 3 gets only the common fields set above.
            switch (item.getOrderType()) {
                case 2:
                    // setGone with true makes a view visible, so the remark shows only when
                    // non-empty. The item price shows only when the estimated price is 0. An empty
                    // take address is replaced by a buy-nearby text.
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, TextUtils.isEmpty(item.getTakeAddress()) ? "就近购买" : item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "购买：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setVisible(R.id.tv_item_price, item.getEstimatedPrice() == 0 ? true : false)
                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km");
                    break;
                case 1:
                    // The goods type is parsed with Integer.parseInt and turned into a label by
                    // UIHelper.getItemType, which is then joined with the weight limit.
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "备注：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setText(R.id.tv_type, UIHelper.getItemType(Integer.parseInt(item.getGoodsType())) + " 小于" + item.getGoodsWeight() + "kg")
                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km");
                    break;
                case 3:
                    // Service orders use their own address view. The bargain row shows only when
                    // isPremium equals 1.
                    helper.setText(R.id.tv_service_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_detail, "服务：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.ll_accept_bargain, item.getIsPremium() == 1 ? true : false);
                    break;


            }
            // The listener is set again on each bind because rows are reused, so a tap always
            // opens the detail for the order shown in that row.
            helper.itemView.setOnClickListener(v -> {
                startActivity(OrderDetailActivity.buildIntent(getActivity(), item.getOrderId()));
            });

        }
    }
}

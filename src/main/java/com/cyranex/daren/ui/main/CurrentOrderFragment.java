/*
 * Shows the in-progress orders as a paged list with pull-to-refresh and load-more.
 * initEventAndData wires up the views, registers with EventBus and calls refresh, which fetches
 * page 1 and replaces the list. loadMore fetches the next page and appends it, and both share
 * currentPage. Payment and order-accept events start a fresh refresh. MyAdapter picks a row layout
 * per order type and, where the status calls for it, replaces the price text with a status label.
 */
package com.cyranex.daren.ui.main;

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
import com.cyranex.daren.common.event.AcceptOrderSuccessEvent;
import com.cyranex.daren.common.event.PaySuccessEvent;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.ui.UIHelper;
import com.cyranex.daren.ui.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentOrderFragment extends SimpleFragment {
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.statusView)
    StatusView mStatusView;

    private MyAdapter mAdapter;

    /**
     * Last page requested. refresh resets it to 1, and loadMore raises it before its request and
     * lowers it again on failure, so if page 3 fails the next attempt asks for page 3 again.
     */
    private int currentPage = 1;


    /**
     * Holds the page-1 results; refresh clears and refills it, then hands it to the adapter.
     */
    private ArrayList<OrderModel> mDataList = new ArrayList<>();

    @Override
    protected void initEventAndData() {
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mAdapter = new MyAdapter(null);
        mAdapter.bindToRecyclerView(mRvContent);

        mStatusView.showLoading();
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mAdapter.setNewData(mDataList);
        // The adapter shows this layout when it has no rows, for example after refresh gets an
        // empty result.
        mAdapter.setEmptyView(R.layout.empty_order,mRvContent);

        mRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });

        // EventBus rejects a second register of the same subscriber, so this check lets the method
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The status view stays in its loading state until this first request succeeds or fails.
        refresh();




        // Load-more is attached after the first refresh has started; whenever the list scrolls to
        // its end, the adapter calls loadMore.
        mAdapter.setOnLoadMoreListener(() -> {
           loadMore();
        },mRvContent);
    }

    private void refresh() {

        currentPage = 1;
        addSubscribe(NetworkRequest.getInProgressOrderList(currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
            @Override
            public void onSuccess(List<OrderModel> data) {
                mRefreshLayout.setRefreshing(false);
                mStatusView.loadCompleted();

                // The list is cleared before the check, so a null or empty result leaves no stale
                // orders behind.
                mDataList.clear();
                if (data != null && !data.isEmpty()) {
                    mDataList.addAll(data);
                    mAdapter.setNewData(mDataList);
                } else {
                    // With no orders at all, load-more is marked finished and the adapter gets no
                    // rows, which brings up the empty_order view.
                    mAdapter.loadMoreEnd();
                    mAdapter.setNewData(null);
                }
            }

            @Override
            public void _onError(int status, String message) {
                mRefreshLayout.setRefreshing(false);
                mStatusView.loadError();
                showError(message);
            }
        }));
    }

    private void loadMore() {
        addSubscribe(NetworkRequest.getInProgressOrderList(++currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
            @Override
            public void onSuccess(List<OrderModel> data) {
                // A non-empty page is appended and load-more is re-armed. An empty or null page
                // marks the end, so no further pages are requested.
                if (data != null && !data.isEmpty()) {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(data);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void _onError(int status, String message) {
                // the failed page is requested again on retry
                currentPage--;
                mAdapter.loadMoreFail();
            }
        }));
    }

    /**
     * On a payment-success event the list reloads from page 1, on the main thread because the
     * reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCompleted(PaySuccessEvent event) {
        refresh();
    }



    /**
     * Accepting an order also reloads from page 1; the two handlers share a name and are told
     * apart by their event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCompleted(AcceptOrderSuccessEvent event) {
        refresh();
    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_my_order;
    }

    private class MyAdapter extends BaseMultiItemQuickAdapter<OrderModel, BaseViewHolder> {


        /**
         * Passing null gives the adapter no starting rows; initEventAndData then supplies
         * mDataList.
         */
        public MyAdapter(@Nullable List<OrderModel> data) {
            super(data);
            // order types: 1 take, 2 buy, 3 universal service
            addItemType(2, R.layout.item_order_help_buy);
            addItemType(1, R.layout.item_order_help_take);
            addItemType(3,R.layout.item_order_help_universal);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderModel item) {
            // setGone with false sets the handle button to GONE on every row of this list.
            helper.setGone(R.id.btn_handle, false);

            // A non-zero expected time swaps the clock icon for the expected-time text. Both use
            // setVisible, so the hidden view keeps its space.
            if (item.getExpectTime() != 0) {
                helper.setVisible(R.id.tv_expect, true)
                        .setVisible(R.id.iv_time, false);
            } else {
                helper.setVisible(R.id.tv_expect, false)
                        .setVisible(R.id.iv_time, true);
            }


            // Types 1 and 2 share the address, distance and remark views. Type 3 uses the service
            // address and distance views and drops the 元 suffix from the price.
            switch (item.getOrderType()) {
                case 1:
                    // The remark shows only when it is non-empty. goodsType must parse as an
                    // integer, because Integer.parseInt throws otherwise. For a weight of 5, the
                    // type label ends in " 小于5kg".
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "备注：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setText(R.id.tv_take_distance, item.getTakeDistance() + "km")
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setText(R.id.tv_type, UIHelper.getItemType(Integer.parseInt(item.getGoodsType())) + " 小于" + item.getGoodsWeight() + "kg")
                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km")

                            .setText(R.id.tv_price, "¥" + item.getAmount() + "元");
                    break;
                case 2:
                    // An empty take address is replaced by the fixed label 就近购买. The item-price
                    // view shows only when the estimated price is 0.
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, TextUtils.isEmpty(item.getTakeAddress()) ? "就近购买" : item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "购买：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setText(R.id.tv_take_distance, item.getTakeDistance() + "km")
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setVisible(R.id.tv_item_price,item.getEstimatedPrice()==0)

                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km")
                            .setText(R.id.tv_price, "¥" + item.getAmount() + "元");
                    break;
                case 3:
                    // The bargain row is visible only when isPremium is 1; any other value sets it
                    // to GONE.
                    helper.setText(R.id.tv_service_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_detail, "服务：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setText(R.id.tv_service_distance, item.getAllDistance() + "km")
                            .setGone(R.id.ll_accept_bargain,item.getIsPremium()== 1)
                            .setText(R.id.tv_price,"¥" + item.getAmount());
                    break;
            }

            // Status 1 with a daren status, or status 2 (awaiting payment or debt), replaces the
            // price text with a label. Any other status keeps the price, in its own colour.
            helper.setTextColor(R.id.tv_price, getContext().getColor(R.color.color_FF4657));
            switch (item.getStatus()) {
                case 1:
                    // For example, status 1 with darenStatus 2 on a type 3 order gives 服务中 in
                    // grey. darenStatus 1 on a type 3 order matches no inner case, so the red
                    // price stays.
                    switch (item.getDarenStatus()) {
                        case 0:

                            helper.setText(R.id.tv_price, "已接单")
                                    .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_BBBEC4));
                            break;
                        case 1:

                            switch (item.getOrderType()){
                                case 2:
                                    helper.setText(R.id.tv_price, "购买中")
                                            .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_BBBEC4));
                                    break;
                                case 1:
                                    helper.setText(R.id.tv_price, "取件中")
                                            .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_BBBEC4));
                                    break;
                            }
                            break;
                        case 2:
                            if (item.getOrderType() == 3) {
                                helper.setText(R.id.tv_price, "服务中")
                                        .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_BBBEC4));
                            } else {
                                helper.setText(R.id.tv_price, "配送中")
                                        .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_BBBEC4));

                            }

                            break;
                        case 3:
                            helper.setText(R.id.tv_price, "已送达")
                                    .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_BBBEC4));
                            break;


                    }
                    break;
                case 2:

                    if (item.getIsDebt() == 1){
                        // For a debt, the price view shows the debt-day text from the model, still
                        // in red.
                        helper.setText(R.id.tv_price, item.getDebtDay())
                                .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_FF4657));

                    }else{

                        helper.setText(R.id.tv_price, "待支付")
                                .setTextColor(R.id.tv_price, getContext().getColor(R.color.color_FF4657));
                    }

                    break;
            }
            // The debt marker depends only on isDebt, whatever the status.
            helper.setVisible(R.id.tv_debt, item.getIsDebt() == 1);
            // The listener captures this row's item, so it is set again on every bind to keep up
            // with recycling.
            helper.itemView.setOnClickListener((v) -> {
                startActivity(OrderDetailActivity.buildIntent(getActivity(),item.getOrderId()));
            });

            helper.setOnClickListener(R.id.btn_handle, (v) -> {

                // Accepting sends the order id. On success the row is removed at its layout
                // position as read when the reply arrives, not when the row was bound.
                addSubscribe(NetworkRequest.acceptOrder(item.getOrderId()).subscribeWith(new DarenObserver<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse data) {
                        showMessage("抢单成功");
                        remove(helper.getLayoutPosition());
                    }

                    @Override
                    public void _onError(int status, String message) {
                        showError(message);
                    }
                }));

            });

        }
    }
}

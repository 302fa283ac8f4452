/*
 * Shows a paged list of orders that can be grabbed, with a filter, manual and pull-to-refresh, and
 * a rest layout while the stored "working" flag is false. A page-1 load starts only when location
 * services are on and DarenTempManager.location is set. getData polls for that location, then
 * resets currentPage, restarts RefreshManager and replaces the list; loadMore appends later pages.
 * The filter values live in fields and in SPUtil, and every request uses them. EventBus events
 * trigger reloads, a status change cancels pending work first, and a row's button accepts that
 * order and opens its details.
 */
package com.cyranex.daren.ui.main;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.CommonDialog;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleFragment;
import com.cyranex.daren.common.event.AcceptOrderSuccessEvent;
import com.cyranex.daren.common.event.CheckNewOrderEvent;
import com.cyranex.daren.common.event.StatusChangeEvent;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.service.RefreshManager;
import com.cyranex.daren.ui.UIHelper;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.utils.LocationUtil;
import com.cyranex.daren.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcceptOrderFragment extends SimpleFragment {

    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.statusView)
    StatusView mStatusView;
    @Bind(R.id.tv_filter)
    TextView mTvFilter;
    @Bind(R.id.tv_refresh)
    TextView mTvRefresh;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private MyAdapter mAdapter;

    /**
     * Filter values sent with every list request. initEventAndData overwrites them from SPUtil,
     * where debt defaults to 1.
     */
    private int orderType = 0;
    private int debt = 0;
    private int sortType = 0;
    /**
     * Page of the last requested list. Full reloads reset it to 1; loadMore increments it before
     * requesting and steps it back on failure.
     */
    private int currentPage = 1;

    /**
     * The pattern must match the server's createdAt text, or parse throws and the recent order
     * time is not updated.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The running location poll, kept so that a later getData or a status change can dispose it
     * before starting over.
     */
    private DisposableObserver<Long> mObserver;

    /**
     * Request code that lets onActivityResult recognise the return from the system location
     * settings screen.
     */
    public static final int REQUEST_GPS = 0x01;

    @Override
    protected int getLayout() {
        return R.layout.fragment_grab_order;
    }

    @Override
    protected void initEventAndData() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(() -> getData());
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The adapter starts empty; rows come only from getData, loadMore or onStatusChangeEvent.
        mAdapter = new MyAdapter(null);
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mAdapter.bindToRecyclerView(mRvContent);
        mAdapter.setEmptyView(R.layout.empty_order,mRvContent);
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRvContent);

        // A missing flag counts as working here, so a first launch loads orders.
        // onStatusChangeEvent reads the same key with default false.
        if (SPUtil.getBoolean("working", true)) {
            // When location is off, checkGPS has already shown the error state and the settings
            // dialog, so nothing is requested.
            if (checkGPS()) {
                mStatusView.showLoading();
                getData();
            }
        } else {
            mAdapter.setNewData(null);
            mStatusView.setEmptyView(R.layout.layout_rest);
            mStatusView.showEmpty();
        }

        mStatusView.setErrorText("请求失败，点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // These are read after getData has started, but the first request still uses them: poll
        // ticks reach onNext through the main thread, which runs them only after this method
        // returns.
        orderType = SPUtil.getInt("filter_order_type", 0);
        sortType = SPUtil.getInt("filter_sort_type", 0);
        debt = SPUtil.getInt("filter_debt", 1);
    }

    /**
     * Returns true when location services are on. Otherwise it stops both spinners, shows the
     * error state and offers a dialog leading to the system settings, and the return from there
     * reaches onActivityResult with REQUEST_GPS. Cancelling leaves the error state in place.
     */
    private boolean checkGPS(){
        if(!LocationUtil.isLocationEnabled()){
            dismissLoading();
            mRefreshLayout.setRefreshing(false);
            mStatusView.loadError();
            new CommonDialog(getActivity(),"获取位置", "检测到您未开启定位功能，点击确定去开启", new CommonDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_GPS);
                }

                @Override
                public void onClickCancel() {

                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * Full reload of page 1, sent only after a location is known; while resting the rest layout
     * stays.
     */
    private void getData() {
        // Returns before any request or poll starts and does not touch the status view or the
        // list, so whatever layout is showing stays.
        if (!SPUtil.getBoolean("working", true)) {
            dismissLoading();
            mRefreshLayout.setRefreshing(false);
            return;
        }
        if (!checkGPS()) {
            return;
        }

        // Stop any previous wait for the location before starting a new one
        if (mObserver != null) {
            mObserver.dispose();
        }

        // Poll every 3 seconds (at most 10 times) until a location is available
        mObserver = Observable.interval(0, 3, TimeUnit.SECONDS)
                .take(10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // On the first tick that finds a location, the poll is disposed, so no
                        // further ticks or onComplete arrive. The first tick fires at once, and
                        // later ticks at 3, 6 and so on up to 27 seconds.
                        if (DarenTempManager.location != null) {
                            mObserver.dispose();
                            currentPage = 1;

                            // Every successful location wait restarts RefreshManager, tying its
                            // restart to each page-1 reload.
                            RefreshManager.stopRefresh();
                            RefreshManager.startRefresh();
                            RefreshManager.start();

                            addSubscribe(NetworkRequest.getOrderList(orderType, sortType, debt, currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
                                @Override
                                public void onSuccess(List<OrderModel> data) {
                                    dismissLoading();
                                    // The first order's createdAt is stored as the recent order
                                    // time, whatever sortType is in use. A null or empty list
                                    // leaves the stored time unchanged, and a parse failure is
                                    // only logged.
                                    if (data != null && !data.isEmpty()) {
                                        try {
                                            MyApplication.setRecentlyOrderTime(sdf.parse(data.get(0).getCreatedAt()).getTime());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    mRefreshLayout.setRefreshing(false);
                                    mAdapter.setNewData(data);
                                    mStatusView.loadCompleted();
                                }

                                @Override
                                public void _onError(int code, String msg) {
                                    dismissLoading();
                                    mRefreshLayout.setRefreshing(false);
                                    mStatusView.loadError();
                                }
                            }));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        mRefreshLayout.setRefreshing(false);
                        mStatusView.loadError();
                        showError(e.toString());
                    }

                    // Reached only when all 10 ticks pass without a location, because a found
                    // location disposes the poll first. The wait then ends in the error state,
                    // with its retry text.
                    @Override
                    public void onComplete() {
                        dismissLoading();
                        mRefreshLayout.setRefreshing(false);
                        mStatusView.loadError();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS) {
            mStatusView.showLoading();
            getData();
        }
    }

    @OnClick({R.id.tv_filter, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // The callback's parameters shadow the fields, hence this. on the left. The values
                // are also saved to SPUtil so the next initEventAndData restores them, and the
                // list is reloaded from page 1.
                new OrderTypeDialog(getActivity(), orderType, sortType, debt, (orderType, sortType, debt) -> {
                    this.orderType = orderType;
                    this.sortType = sortType;
                    this.debt = debt;
                    SPUtil.putInt("filter_order_type", orderType);
                    SPUtil.putInt("filter_sort_type", sortType);
                    SPUtil.putInt("filter_debt", debt);
                    showLoading(true);
                    getData();
                }).show();
                break;
            case R.id.tv_refresh:
                showLoading(true);
                getData();
                break;
        }
    }

    private void loadMore() {
        // currentPage is incremented before the request. Example: after page 1 the request asks
        // for page 2, and if it fails _onError sets currentPage back to 1, so a retry asks for
        // page 2 again. An empty page ends loading and leaves currentPage at that page's number.
        addSubscribe(NetworkRequest.getOrderList(orderType, sortType, debt, ++currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
            @Override
            public void onSuccess(List<OrderModel> data) {
                if (data != null && !data.isEmpty()) {
                    mAdapter.addData(data);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void _onError(int code, String msg) {
                mAdapter.loadMoreFail();
                currentPage--;
            }
        }));
    }

    /**
     * Maps item types 1, 2 and 3 to three row layouts. convert then fills each row according to
     * the order's getOrderType.
     */
    private class MyAdapter extends BaseMultiItemQuickAdapter<OrderModel, BaseViewHolder> {

        public MyAdapter(@Nullable List<OrderModel> data) {
            super(data);
            addItemType(2, R.layout.item_order_help_buy);
            addItemType(1, R.layout.item_order_help_take);
            addItemType(3, R.layout.item_order_help_universal);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderModel item) {
            // A nonzero expect time shows tv_expect in place of the clock icon; zero does the
            // reverse.
            if (item.getExpectTime() != 0) {
                helper.setVisible(R.id.tv_expect, true)
                        .setVisible(R.id.iv_time, false);
            } else {
                helper.setVisible(R.id.tv_expect, false)
                        .setVisible(R.id.iv_time, true);
            }

            switch (item.getOrderType()) {
                // An empty take address shows a fixed text instead of an address. tv_item_price is
                // visible only when estimatedPrice is exactly 0, and the remark row is shown only
                // when the remark is non-empty.
                case 2:
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, TextUtils.isEmpty(item.getTakeAddress()) ? "就近购买" : item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "购买：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setText(R.id.tv_take_distance, item.getTakeDistance() + "km")
                            .setVisible(R.id.tv_item_price, item.getEstimatedPrice() == 0.0f)
                            .setText(R.id.tv_receive_distance, item.getAllDistance() + "km")
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setText(R.id.tv_price, item.getAmount() + "元");
                    break;
                // goodsType is parsed as an int for UIHelper.getItemType, so a null or non-numeric
                // value throws NumberFormatException while this row is bound.
                case 1:
                    helper.setText(R.id.tv_receive_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_take_address, item.getTakeAddress() + " " + item.getTakeAddressName())
                            .setText(R.id.tv_remark, "备注：" + item.getRemark())
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setText(R.id.tv_take_distance,item.getTakeDistance()+"km")
                            .setText(R.id.tv_type,UIHelper.getItemType(Integer.parseInt(item.getGoodsType()))+" 小于"+item.getGoodsWeight()+"kg")
                            .setText(R.id.tv_receive_distance,item.getAllDistance()+"km")
                            .setGone(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()))
                            .setText(R.id.tv_price, item.getAmount()+"元");
                    break;
                // These rows use their own address and distance views, and ll_accept_bargain is
                // shown only when isPremium is 1.
                case 3:
                    helper.setText(R.id.tv_service_address, item.getReceiverAddress() + " " + item.getReceiverAddressName())
                            .setText(R.id.tv_detail, "服务：" + item.getRemark())
                            .setText(R.id.tv_service_distance, item.getAllDistance() + "km")
                            .setText(R.id.tv_time, item.getTimeDescription())
                            .setGone(R.id.ll_accept_bargain, item.getIsPremium() == 1)
                            .setText(R.id.tv_price,item.getAmount()+"元");
                    break;
                // Other types get no type-specific text, only the shared debt marker and click
                // handlers below.
                default:
                    break;
            }

            helper.setVisible(R.id.tv_debt, item.getIsDebt() == 1);
            // Tapping anywhere on the row opens the order's details without accepting it.
            helper.itemView.setOnClickListener(v ->
                    startActivity(OrderDetailActivity.buildIntent(getActivity(), item.getOrderId()))
            );
            // Accepting blocks with a loading indicator until the request ends, then either
            // removes the row and opens its details or shows the server's message.
            helper.setOnClickListener(R.id.btn_handle, v -> {
                showLoading(false);
                addSubscribe(NetworkRequest.acceptOrder(item.getOrderId()).subscribeWith(new DarenObserver<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse data) {
                        dismissLoading();
                        showMessage("抢单成功");
                        // The event tells other subscribers that an order was taken, so they can
                        // update.
                        EventBus.getDefault().post(new AcceptOrderSuccessEvent());
                        // The layout position is read when the response arrives, so the row that
                        // is removed is the row's current position even if rows shifted while the
                        // request ran.
                        remove(helper.getLayoutPosition());
                        startActivity(OrderDetailActivity.buildIntent(getActivity(), item.getOrderId()));
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        dismissLoading();
                        showError(msg);
                    }
                }));
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewOrderEvent(CheckNewOrderEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(StatusChangeEvent event) {
        // A missing flag counts as resting here, unlike getData and initEventAndData, which
        // default to working.
        boolean working = SPUtil.getBoolean("working", false);

        // Drops in-flight requests and the location poll so a response from before the status
        // change cannot overwrite the new state.
        clearNetworkRequest();
        if (mObserver != null) {
            mObserver.dispose();
        }
        if (!working) {
            // Resting stops RefreshManager and swaps the list for the rest layout; no request is
            // made.
            RefreshManager.stopRefresh();
            mAdapter.setNewData(null);
            mStatusView.setEmptyView(R.layout.layout_rest);
            mStatusView.showEmpty();
        } else {
            // Unlike getData, this request is sent at once, without checking location services or
            // waiting for a location, and RefreshManager only gets startRefresh.
            RefreshManager.startRefresh();
            mStatusView.showLoading();
            currentPage = 1;
            mStatusView.setEmptyView(0);
            addSubscribe(NetworkRequest.getOrderList(orderType, sortType, debt, currentPage).subscribeWith(new DarenObserver<List<OrderModel>>() {
                @Override
                public void onSuccess(List<OrderModel> data) {
                    dismissLoading();
                    mStatusView.loadCompleted();
                    if (data != null && !data.isEmpty()) {
                        try {
                            // This is the same recent order time update as in getData: the first
                            // order's createdAt, ignored when the list is empty or parsing fails.
                            MyApplication.setRecentlyOrderTime(sdf.parse(data.get(0).getCreatedAt()).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    mAdapter.setNewData(data);
                }

                @Override
                public void _onError(int code, String msg) {
                    dismissLoading();
                    // This path never touches the refresh layout, so a pull-to-refresh spinner
                    // that was already showing keeps running until the next getData clears it.
                    mStatusView.loadError();
                }
            }));
        }
    }
}

/*
 * Shows and advances one order. getData loads it by orderId only once a location fix exists, keeps
 * it in mOrder and DarenTempManager, and showOrder rebuilds the income, time, type fragment,
 * markers and action areas from its status fields. Every action request goes through send, whose
 * success calls getData, so the screen redraws from the server's copy and does not patch local
 * state. Pay results and order, cancel and fee events reload the same way. The MapView gets the
 * lifecycle calls onCreate, onResume, onPause, onSaveInstanceState and onDestroy forwarded by
 * hand.
 */
package com.cyranex.daren.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.event.AcceptOrderSuccessEvent;
import com.cyranex.daren.common.event.AddFeeEvent;
import com.cyranex.daren.common.event.OrderCanceledEvent;
import com.cyranex.daren.common.event.OrderStatusChangeEvent;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.HttpResult;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.http.response.StringResponse;
import com.cyranex.daren.ui.UIHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One order: income and expected time, a map of its points, the detail fragment of its type, and
 * the button for its next step. The loaded order is kept in DarenTempManager for the fragments,
 * PayActivity and SendBillDialog.
 */
public class OrderDetailActivity extends SimpleActivity {

    /**
     * Matched in onActivityResult; only a RESULT_OK answer from PayActivity reloads the order.
     */
    private static final int REQUEST_PAY = 1;

    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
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
    @Bind(R.id.tv_top_income)
    TextView mTvTopIncome;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.btn_paid_in_cash)
    Button mBtnPaidInCash;
    @Bind(R.id.btn_send_bill)
    Button mBtnSendBill;
    @Bind(R.id.ll_pay)
    LinearLayout mLlPay;
    @Bind(R.id.btn_handle)
    Button mBtnHandle;
    @Bind(R.id.statusView)
    StatusView mStatusView;

    /**
     * Read once in initView; 0 when the launch intent has no "orderId" extra.
     */
    private int orderId;
    /**
     * Null until the first successful load; onResume checks for that before sharing it.
     */
    private OrderModel mOrder;

    /**
     * Builds the only extra that initView reads; MainActivity opens notifications through it.
     */
    public static Intent buildIntent(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs the saved state passed to its own onCreate before it can draw.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initStatusBar();
        orderId = getIntent().getIntExtra("orderId", 0);
        // The retry calls getData again, which checks for a location fix once more.
        mStatusView.setErrorText("请求失败，点击重试", v -> getData());
        getData();
    }

    /**
     * The request needs a location; without one the retry view is shown.
     */
    private void getData() {
        // Without a fix the request is never sent, and each retry shows the error again until a
        // location is set.
        if (DarenTempManager.location == null) {
            mStatusView.loadError();
            return;
        }
        mStatusView.showLoading();
        addSubscribe(NetworkRequest.getOrderDetail(orderId).subscribeWith(new DarenObserver<OrderModel>() {
            @Override
            public void onSuccess(OrderModel order) {
                // mOrder and the shared current order are set before showOrder, so the fragment it
                // creates reads this order.
                mOrder = order;
                DarenTempManager.setCurrentOrder(order);
                showOrder();
                mStatusView.loadCompleted();
            }

            @Override
            public void _onError(int code, String msg) {
                // 3332: the order is no longer available; msg is OrderModel.toOrderFailString().
                if (code == 3332) {
                    startActivity(OrderCancelActivity.buildIntent(OrderDetailActivity.this, msg));
                    finish();
                } else {
                    // Every code other than 3332 leaves the screen on the retry view.
                    mStatusView.loadError();
                }
            }
        }));
    }

    private void showOrder() {
        mTvTopIncome.setText("¥" + mOrder.getDarenMoney());
        mTvTime.setText(UIHelper.getOrderExpectTime2(mOrder.getExpectTime(), mOrder.getOrderType()));

        Fragment fragment;
        // Type 1 and type 2 get their own fragments, and every other type, including unknown ones,
        // falls back to the universal fragment.
        switch (mOrder.getOrderType()) {
            case 1:
                fragment = new HelpTakeOrderDetailFragment();
                break;
            case 2:
                fragment = new HelpBuyOrderDetailFragment();
                break;
            default:
                fragment = new HelpUniversalOrderDetailFragment();
                break;
        }
        // The reload can finish after onSaveInstanceState, for example while the screen is in the
        // background; a plain commit would throw IllegalStateException then.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();

        AMap map = mMapView.getMap();
        // Clearing first keeps markers from stacking up when the order is reloaded.
        map.clear();
        List<LatLng> points = new ArrayList<>();
        // The take point comes before the receiver point, and either is left out when its
        // coordinates are empty, so such an order gets a single marker.
        addPoint(points, mOrder.getTakeLatitude(), mOrder.getTakeLongitude());
        addPoint(points, mOrder.getReceiverLatitude(), mOrder.getReceiverLongitude());
        for (LatLng point : points) {
            map.addMarker(new MarkerOptions().position(point));
        }
        // The zoom is centred on the courier's fix and spans the order's points.
        UIHelper.zoomToSpanWithCenter(map, new LatLng(DarenTempManager.location.getLatitude(),
                DarenTempManager.location.getLongitude()), points);

        String handle = getHandleText();
        // Hidden whenever getHandleText returns null: any status other than 0 or 1, or status 1
        // with daren status 3 or higher.
        mBtnHandle.setVisibility(handle == null ? View.GONE : View.VISIBLE);
        mBtnHandle.setText(handle);
        // Delivered help-buy and universal orders still need their price set by a bill.
        mBtnSendBill.setVisibility(mOrder.getStatus() == 1 && mOrder.getDarenStatus() == 3
                && mOrder.getOrderType() != 1 ? View.VISIBLE : View.GONE);
        // The payment row shows only at order status 2.
        mLlPay.setVisibility(mOrder.getStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * A point is added only when both texts are non-empty: "31.2" and "121.5" give LatLng(31.2,
     * 121.5), while "" and "121.5" add nothing. Text that is not a number makes Double.valueOf
     * throw NumberFormatException.
     */
    private void addPoint(List<LatLng> points, String latitude, String longitude) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            points.add(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
        }
    }

    /**
     * Label of the next step, or null when the order has none. Status 0 is an order not accepted
     * yet; within status 1 the daren status goes 0 accepted, 1 buying/taking, 2 delivering/serving,
     * 3 delivered.
     */
    private String getHandleText() {
        // Example: a type 2 order at status 1 with daren status 1 is not type 3, so the label is
        // "开始配送".
        int type = mOrder.getOrderType();
        if (mOrder.getStatus() == 0) {
            return "抢单";
        }
        if (mOrder.getStatus() != 1) {
            return null;
        }
        switch (mOrder.getDarenStatus()) {
            case 0:
                return type == 1 ? "开始取件" : type == 2 ? "开始购买" : "到达服务地点";
            case 1:
                return type == 3 ? "开始服务" : "开始配送";
            case 2:
                return type == 3 ? "完成服务" : "确认送达";
            default:
                return null;
        }
    }

    /**
     * Sends the step shown on btn_handle. Steps to daren status 1 and 2 use the universal-order
     * calls for type 3 and the buy/take calls otherwise (they send the same status).
     */
    private void handle() {
        boolean universal = mOrder.getOrderType() == 3;
        if (mOrder.getStatus() == 0) {
            // Status 0 sends the accept call whatever the daren status is.
            send(NetworkRequest.acceptOrder(orderId));
            return;
        }
        // This switch runs for any status other than 0, but the button is visible only at status
        // 1. Example: a type 1 order at daren status 1 sends startTaking; daren status 3 or higher
        // sends nothing.
        switch (mOrder.getDarenStatus()) {
            case 0:
                send(universal ? NetworkRequest.pendingServe(orderId) : NetworkRequest.startBuying(orderId));
                break;
            case 1:
                send(universal ? NetworkRequest.startServing(orderId) : NetworkRequest.startTaking(orderId));
                break;
            case 2:
                // Finishing uses the same call for every order type.
                send(NetworkRequest.completeServing(orderId));
                break;
        }
    }

    private void send(Observable<HttpResult<StringResponse>> request) {
        // Both callbacks dismiss the loading dialog, so it never stays up after a response.
        showLoading();
        addSubscribe(request.subscribeWith(new DarenObserver<StringResponse>() {
            @Override
            public void onSuccess(StringResponse data) {
                dismissLoading();
                // mOrder still holds the state the request was sent from, so status 0 here means
                // the request was an accept. A bill is offered only at status 1 and never shows
                // this message.
                if (mOrder.getStatus() == 0) {
                    showMessage("抢单成功");
                    EventBus.getDefault().post(new AcceptOrderSuccessEvent());
                }
                // Each successful step, bill or accept reloads the order, and showOrder then shows
                // the next step.
                getData();
            }

            @Override
            public void _onError(int code, String msg) {
                dismissLoading();
                showError(msg);
            }
        }));
    }

    @OnClick({R.id.btn_paid_in_cash, R.id.btn_send_bill, R.id.btn_handle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_paid_in_cash:
                startActivityForResult(new Intent(this, PayActivity.class), REQUEST_PAY);
                break;
            case R.id.btn_send_bill:
                // The dialog hands back the price, which is sent as the bill for this order
                // through the same send path.
                new SendBillDialog(this, price -> send(NetworkRequest.sendBill(orderId, price))).show();
                break;
            case R.id.btn_handle:
                handle();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled payment screen leaves the order as it is.
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChange(OrderStatusChangeEvent event) {
        // Events for other orders are ignored.
        if (event.getOrderId() == orderId) {
            getData();
        }
    }

    /**
     * The reload answers 3332 for a canceled order, which opens the cancel screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCanceled(OrderCanceledEvent event) {
        if (event.getOrderId() == orderId) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFee(AddFeeEvent event) {
        // Unlike the two handlers above, this one reloads for a fee event on any order.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Another detail screen opened over this one may have replaced the current order.
        if (mOrder != null) {
            DarenTempManager.setCurrentOrder(mOrder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view needs the pause forwarded just like the resume above.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The map is destroyed before the base unbinds the views.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}

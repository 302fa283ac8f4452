/*
 * Shows the bill for the current order and lets the user pay it by Alipay, WeChat or wallet
 * balance. Loading first fetches the balance and stores it on the user info, then fetches the
 * order's bill. That result fills the labels and picks a default method by clicking a row, which
 * sets type. The pay button reads type and starts the matching payment request. Results arrive as
 * PaySuccessEvent or PayErrorEvent on the main thread, which dismiss the loading indicator and
 * open the success or fail screen.
 */
package com.cyranex.daren.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.event.PayErrorEvent;
import com.cyranex.daren.common.event.PaySuccessEvent;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderCostResponse;
import com.cyranex.daren.http.response.WeiXinPayResponse;
import com.cyranex.daren.utils.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付
 */
public class PayActivity extends SimpleActivity {

    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.iv_weixin)
    ImageView mIvWeixin;
    @Bind(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @Bind(R.id.iv_alipay)
    ImageView mIvAlipay;
    @Bind(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @Bind(R.id.tv_wallet_balance)
    TextView mTvWalletBalance;
    @Bind(R.id.iv_wallet)
    ImageView mIvWallet;
    @Bind(R.id.ll_wallet)
    LinearLayout mLlWallet;
    @Bind(R.id.btn_pay)
    Button mBtnPay;
    @Bind(R.id.statusView)
    StatusView mStatusView;
    @Bind(R.id.tv_tips)
    TextView mTvTips;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // initView only starts the load; the screen stays in the loading state until both requests
        // have finished.
        getBill();
    }

    private void getBill() {
        // The retry handler is registered once here, not in getData. Each tap on the error state
        // reruns both requests through getData.
        mStatusView.setErrorText("发生错误，点击重试", v -> {
            getData();
        });
        getData();
    }

    private void getData() {
        // getData is also the retry path, so every run resets the title and status bar and shows
        // loading again.
        initStatusBar();
        setTitle("平台账单");
        mStatusView.showLoading();
        // The bill request is nested inside the balance callback. This way the balance stored on
        // the user info is fresh when the bill callback compares it with the total. Either request
        // failing puts the status view in its error state, which offers retry.
        addSubscribe(NetworkRequest.getDarenBalance().subscribeWith(new DarenObserver<String>() {
            @Override
            public void onSuccess(String balance) {
                DarenTempManager.getUserInfo().setBalance(balance);
                // The order id comes from DarenTempManager's current order, so that order must be
                // set before this screen loads.
                addSubscribe(NetworkRequest.getOrderBill(DarenTempManager.getCurrentOrder()
                        .getOrderId()).subscribeWith(new DarenObserver<OrderCostResponse>() {
                    @Override
                    public void onSuccess(OrderCostResponse bean) {
                        // Order type 3 labels the tip as a service fee, and any other type as a
                        // delivery fee. Both show amount times rate followed by a percent sign;
                        // for example, amount 100 and rate 5 give "服务费100 * 5%".
                        if (DarenTempManager.getCurrentOrder().getOrderType() == 3) {
                            mTvTips.setText(String.format("服务费%s * %s", bean.getAmount(),
                                    bean.getRate()) + "%");
                        } else {
                            mTvTips.setText(String.format("配送费%s * %s", bean.getAmount(),
                                    bean.getRate()) + "%");
                        }
                        // Both strings are parsed as doubles. The wallet is offered when the
                        // balance covers the total. A balance of 49 against a total of 50 selects
                        // WeChat and disables the wallet row.
                        if (Double.valueOf(DarenTempManager.getUserInfo().getBalance()) >= Double
                                .valueOf(bean.getResult())) {
                            mLlWallet.setEnabled(true);
                            // performClick goes through the bound listener into onViewClicked. The
                            // default choice therefore updates the check icons and type exactly as
                            // a tap would.
                            mLlWallet.performClick();
                        } else {
                            mLlWeixin.performClick();
                            // The wallet row is disabled after WeChat is selected, and a disabled
                            // view ignores taps, so the wallet can't be chosen while the balance
                            // falls short.
                            mLlWallet.setEnabled(false);
                        }
                        // The pay button, the total label and the wallet label all show the raw
                        // strings from the responses; no rounding or formatting of amounts happens
                        // on this side.
                        mBtnPay.setText(String.format("确定支付%s元", bean.getResult()));

                        mTvWalletBalance.setText(String.format("我的钱包（余额¥%s）",
                                DarenTempManager.getUserInfo().getBalance()));
                        mTvCount.setText(bean.getResult() + "元");
                        // The content is revealed only after every label has been filled.
                        mStatusView.loadCompleted();
                    }

                    @Override
                    public void _onError(int status, String msg) {
                        mStatusView.loadError();
                    }
                }));
            }

            @Override
            public void _onError(int status, String msg) {
                mStatusView.loadError();
            }
        }));
    }


    // 1.支付宝，2 微信，4 余额
    private int type;

    /**
     * All four ids share this handler. The row cases only update the check icons and type, and the
     * pay case reads type, so a row must be selected before pay means anything.
     */
    @OnClick({R.id.ll_weixin, R.id.ll_alipay, R.id.ll_wallet, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                // Each row case marks exactly one icon as select and the other two as unselect,
                // which keeps the three icons mutually exclusive.
                mIvAlipay.setImageResource(R.drawable.unselect);
                mIvWeixin.setImageResource(R.drawable.select);
                mIvWallet.setImageResource(R.drawable.unselect);
                type = 2;
                break;
            case R.id.ll_alipay:
                mIvAlipay.setImageResource(R.drawable.select);
                mIvWeixin.setImageResource(R.drawable.unselect);
                mIvWallet.setImageResource(R.drawable.unselect);
                type = 1;
                break;
            case R.id.ll_wallet:
                mIvAlipay.setImageResource(R.drawable.unselect);
                mIvWeixin.setImageResource(R.drawable.unselect);
                mIvWallet.setImageResource(R.drawable.select);
                type = 4;
                break;
            case R.id.btn_pay:
                // Loading is shown before the switch. Each failure callback dismisses it, while
                // success paths leave it for paySuccessEvent or payErrorEvent to dismiss.
                showLoading();
                switch (type) {

                    case 1:
                        // The server answers with an Alipay order string, which alipay passes to
                        // the SDK.
                        addSubscribe(NetworkRequest.payOrderByAliPay(DarenTempManager
                                .getCurrentOrder().getOrderId())
                                .subscribeWith(new DarenObserver<String>() {
                                    @Override
                                    public void onSuccess(String bean) {
                                        alipay(bean);
                                    }

                                    @Override
                                    public void _onError(int status, String msg) {
                                        showError(msg);
                                        dismissLoading();
                                    }
                                }));
                        break;
                    case 2:
                        addSubscribe(NetworkRequest.payOrderByWeiXin(DarenTempManager
                                .getCurrentOrder().getOrderId())
                                .subscribeWith(new DarenObserver<WeiXinPayResponse>() {
                                    @Override
                                    public void onSuccess(WeiXinPayResponse bean) {

                                        // Every signed field is copied from the server response.
                                        // timeStamp is appended to an empty string because PayReq
                                        // holds it as text.
                                        PayReq request = new PayReq();
                                        request.appId = bean.getAppid();
                                        request.nonceStr = bean.getNoncestr();
                                        request.packageValue = bean.getPackageX();
                                        request.partnerId = bean.getPartnerid();
                                        request.sign = bean.getSign();
                                        request.prepayId = bean.getPrepayid();
                                        request.timeStamp = bean.getTimestamp() + "";
                                        // The API object is created and registered with the app id
                                        // from the response before sendReq. The outcome of the
                                        // WeChat payment is not handled in this callback.
                                        IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, bean
                                                .getAppid());
                                        api.registerApp(bean.getAppid());
                                        api.sendReq(request);
                                    }

                                    @Override
                                    public void _onError(int status, String msg) {
                                        dismissLoading();
                                        showError(msg);
                                    }
                                }));
                        break;
                    case 4:
                        // Wallet payment sends method code 4 to payOrder. On success it posts
                        // PaySuccessEvent rather than finishing directly, so every success path
                        // shares one handler.
                        addSubscribe(NetworkRequest.payOrder(DarenTempManager.getCurrentOrder()
                                .getOrderId(), 4).subscribeWith(new DarenObserver<String>() {
                            @Override
                            public void onSuccess(String bean) {
                                EventBus.getDefault().post(new PaySuccessEvent());
                            }

                            @Override
                            public void _onError(int status, String msg) {
                                showError(msg);
                                dismissLoading();
                                // Unlike the other failure callbacks, a wallet failure also opens
                                // the fail screen here.
                                startActivity(new Intent(PayActivity.this, PayFailActivity.class));
                            }
                        }));
                        break;
                }
                break;
        }
    }

    /**
     * Runs on the main thread whichever thread posted the event, which the post from alipay's IO
     * thread relies on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(PaySuccessEvent event) {
        dismissLoading();
        // The balance is refreshed because the payment has changed it. RESULT_OK reports success
        // to the caller. Finishing means that leaving the success screen skips this one.
        DarenTempManager.refreshBalance();
        startActivity(new Intent(this, PaySuccessActivity.class));
        setResult(Activity.RESULT_OK);
        finishWithoutAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payErrorEvent(PayErrorEvent event) {
        dismissLoading();
        // This activity stays open on failure, so closing the fail screen returns here, where
        // another method can be tried.
        startActivity(new Intent(this, PayFailActivity.class));
    }

    /**
     * 支付宝支付业务
     */
    @SuppressLint("CheckResult")
    private void alipay(String orderInfo) {
        // Observable.just(1) only moves the work onto an IO thread, since PayTask.payV2 blocks
        // until the Alipay flow ends and must not run on the main thread.
        Observable.just(1).
                observeOn(Schedulers.io()).
                subscribe(integer -> {
                    PayTask alipay = new PayTask(PayActivity.this);
                    // The second argument asks the SDK to show its own loading UI while the
                    // payment runs.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    LogUtil.info("pay", result.toString());
                    // Only resultStatus "9000" counts as success; any other status posts
                    // PayErrorEvent.
                    if (result.get("resultStatus").equals("9000")) {
                        showMessage("支付成功");
                        EventBus.getDefault().post(new PaySuccessEvent());
                    } else {
                        EventBus.getDefault().post(new PayErrorEvent());
                    }
                });

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}

/*
 * Shows one income record, fetched by the id that the launching intent carries, and lets the user
 * copy its order or transaction number. initView puts the status view into its loading state,
 * makes its error tap call getData again, and then calls getData. On success the response fills
 * the text views, and the order-number, platform-fee and remark rows are hidden when their value
 * is empty. On error only the status view changes, so the retry tap is the way to try again. Taps
 * on the two number views copy that view's text to the clipboard.
 */
package com.cyranex.daren.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.IncomeModel;
import com.cyranex.daren.ui.UIHelper;

public class IncomeDetailActivity extends SimpleActivity {

    /**
     * getData reads the id back from the "id" extra, so an activity started without this intent
     * requests id 0.
     */
    public static Intent buildIntent(Context context, int id) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Bind(R.id.tv_count)
    TextView        mTvCount;
    @Bind(R.id.tv_description)
    TextView        mTvDescription;
    @Bind(R.id.tv_time)
    TextView        mTvTime;
    @Bind(R.id.tv_order_number)
    TextView        mTvOrderNumber;
    @Bind(R.id.statusView)
    StatusView      mStatusView;
    @Bind(R.id.ll_order_num)
    LinearLayout    mLlOrderNum;
    @Bind(R.id.tv_transaction_number)
    TextView        mTvTransactionNumber;
    @Bind(R.id.ll_content)
    LinearLayout    mLlContent;
    @Bind(R.id.tv_platform_fee)
    TextView        mTvPlatformFee;
    @Bind(R.id.ll_platform_fee)
    LinearLayout    mLlPlatformFee;
    @Bind(R.id.tv_remark)
    TextView        mTvRemark;
    @Bind(R.id.ll_remark)
    LinearLayout    mLlRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again; BaseMVPActivity has already bound the views before initView.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * The loading state is set before the request starts, so the status view covers the content
     * until onSuccess or _onError replaces it.
     */
    @Override
    protected void initView() {
        setTitle("收入详情");
        initStatusBar();
        mStatusView.showLoading();
        mStatusView.setErrorClick(view -> getData());
        getData();
    }

    /**
     * The request is registered through addSubscribe, and every retry tap from the error view
     * starts a fresh request.
     */
    private void getData() {
        addSubscribe(NetworkRequest.getIncomeDetail(getIntent().getIntExtra("id", 0))
                .subscribeWith(new DarenObserver<IncomeModel>() {
                    @Override
                    public void onSuccess(IncomeModel incomeDetailModel) {
                        dismissLoading();
                        mStatusView.loadCompleted();
                        mTvDescription.setText(incomeDetailModel.getTitle());
                        // Type 2 gets a plus sign and any other type a minus sign; for example,
                        // type 2 with amount 12.5 shows "+12.5", and type 1 with the same amount
                        // shows "-12.5".
                        mTvCount.setText((incomeDetailModel.getType() == 2 ? "+" : "-") + incomeDetailModel.getAmount());
                        mTvTime.setText(incomeDetailModel.getCreated_at());
                        // Appending "" turns the value into a String, so setText always takes it
                        // as text, even if the getter returns a number.
                        mTvTransactionNumber.setText(incomeDetailModel.getOrder_num() + "");
                        // TextUtils.isEmpty treats both null and "" as empty, so either value
                        // hides the whole order-number row rather than showing an empty label.
                        if (TextUtils.isEmpty(incomeDetailModel.getBelong_num())) {
                            mLlOrderNum.setVisibility(View.GONE);
                        } else {
                            mLlOrderNum.setVisibility(View.VISIBLE);
                            mTvOrderNumber.setText(incomeDetailModel.getBelong_num() + "");
                            mLlOrderNum.setVisibility(View.VISIBLE);
                        }
                        // The platform fee row follows the same rule: it is shown only when the
                        // platform value is non-empty.
                        if (TextUtils.isEmpty(incomeDetailModel.getPlatform())) {
                            mLlPlatformFee.setVisibility(View.GONE);
                        } else {
                            mLlPlatformFee.setVisibility(View.VISIBLE);
                            mTvPlatformFee.setText(incomeDetailModel.getPlatform());
                        }
                        if (TextUtils.isEmpty(incomeDetailModel.getRemark())) {
                            mLlRemark.setVisibility(View.GONE);
                        } else {
                            mTvRemark.setText(incomeDetailModel.getRemark());
                            mLlRemark.setVisibility(View.VISIBLE);
                        }
                    }

                    // The code and message are ignored; the error view's click listener from
                    // initView performs the retry.
                    @Override
                    public void _onError(int code, String message) {
                        mStatusView.loadError();
                    }
                }));
    }

    /**
     * Both branches copy the current text of the tapped view, so the order number can only be
     * copied after onSuccess has filled it in.
     */
    @OnClick({R.id.tv_order_number, R.id.tv_transaction_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_number:
                UIHelper.copy(mTvOrderNumber.getText() + "");
                showMessage("已复制到剪贴板");
                break;
            case R.id.tv_transaction_number:
                UIHelper.copy(mTvTransactionNumber.getText() + "");
                showMessage("已复制到剪贴板");
                break;
        }
    }
}

/*
 * Fills a detail screen for the order held in DarenTempManager. initEventAndData reads that order
 * once into mCurrentOrder and writes its number, address, remark and fees into the bound views,
 * plus the straight-line distance from the current location when one is known. The bargain,
 * customer and extra-fee sections are shown or hidden from order fields. onViewClicked then uses
 * the same cached order to open a map chooser, copy the order number, or open the dialer with the
 * receiver's phone. The views must be bound before initEventAndData runs, because it writes into
 * them directly.
 */
package com.cyranex.daren.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleFragment;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.ui.UIHelper;
import com.cyranex.daren.ui.main.SelectMapDialog;

public class HelpUniversalOrderDetailFragment extends SimpleFragment {


    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.iv_navigate)
    ImageView mIvNavigate;
    @Bind(R.id.ll_accept_bargain)
    LinearLayout mLlAcceptBargain;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_copy)
    TextView mTvCopy;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_service_money)
    TextView mTvServiceMoney;
    @Bind(R.id.tv)
    TextView mTv;
    @Bind(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @Bind(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @Bind(R.id.ll_customer)
    LinearLayout mLlCustomer;
    @Bind(R.id.rl_add_fee)
    RelativeLayout mRlAddFee;
    @Bind(R.id.tv_add_fee_count)
    TextView mTvAddFeeCount;
    /**
     * A snapshot of the order taken in initEventAndData. The click handlers read this field
     * instead of asking DarenTempManager again, so they act on the order the screen was built
     * with.
     */
    private OrderModel mCurrentOrder;


    @Override
    protected int getLayout() {
        return R.layout.fragment_help_universal;
    }


    @Override
    protected void initEventAndData() {
        mCurrentOrder = DarenTempManager.getCurrentOrder();
        mTvOrderNumber.setText(mCurrentOrder.getOrderNum());

        // Without a device location the distance cannot be computed. INVISIBLE rather than GONE
        // keeps the row's space, so the surrounding layout does not shift.
        if (DarenTempManager.location != null) {
            // The receiver coordinates are stored as strings and parsed with Double.valueOf. The
            // integer result goes to formatDistance for display.
            int distance = UIHelper.calculateLineDistance(new LatLng(DarenTempManager.location.getLatitude(),
                            DarenTempManager.location.getLongitude()),
                    new LatLng(Double.valueOf(mCurrentOrder.getReceiverLatitude()),Double.valueOf(mCurrentOrder.getReceiverLongitude())));
            mTvDistance.setText(UIHelper.formatDistance(distance));
        } else {
            mTvDistance.setVisibility(View.INVISIBLE);
        }
        mTvAddress.setText(mCurrentOrder.getReceiverAddress()+" "+mCurrentOrder.getReceiverAddressName());

        // Any non-zero isPremium shows the bargain section, not only 1.
        if (mCurrentOrder.getIsPremium() == 0) {
            mLlAcceptBargain.setVisibility(View.GONE);
        } else {
            mLlAcceptBargain.setVisibility(View.VISIBLE);
        }

        // Customer name and phone are filled only when status is above zero. At zero or below, the
        // whole block is hidden and its texts are left unset.
        if (mCurrentOrder.getStatus() > 0) {
            mLlCustomer.setVisibility(View.VISIBLE);
            mTvCustomerName.setText(mCurrentOrder.getReceiverName());
            mTvCustomerPhone.setText(mCurrentOrder.getReceiverTel());
        } else {
            mLlCustomer.setVisibility(View.GONE);
        }
        mTvRemark.setText(mCurrentOrder.getRemark());
        mTvServiceMoney.setText("¥" + mCurrentOrder.getServiceMoney());

        // The extra-fee row appears for any non-zero premium amount, shown after the yuan sign the
        // same way as the service fee.
        if (mCurrentOrder.getPremiumMoney() != 0) {
            mRlAddFee.setVisibility(View.VISIBLE);
            mTvAddFeeCount.setText("¥" + mCurrentOrder.getPremiumMoney());
        } else {
            mRlAddFee.setVisibility(View.GONE);
        }

    }

    /**
     * One handler serves all three ids and branches on view.getId(). The listeners that call it
     * are attached by the generated binder.
     */
    @OnClick({R.id.iv_call, R.id.iv_navigate, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_navigate:
                if (UIHelper.checkMap()) {
                    // SelectMapDialog takes longitude before latitude, the reverse of the LatLng
                    // order used for the distance calculation.
                    new SelectMapDialog(getContext(), mCurrentOrder.getReceiverLongitude(), mCurrentOrder.getReceiverLatitude(), mCurrentOrder.getReceiverAddress()).show();
                } else {
                    // Reached when UIHelper.checkMap returns false, in which case no dialog is
                    // opened.
                    showMessage("未检测到地图");
                }
                break;
            case R.id.tv_copy:
                UIHelper.copy(mCurrentOrder.getOrderNum());
                showMessage("已复制到剪贴板");

                break;
            case R.id.iv_call:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mCurrentOrder.getReceiverTel());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
}

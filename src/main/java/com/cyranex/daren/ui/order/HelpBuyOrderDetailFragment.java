/*
 * Shows the details of one help-buy order, taken from DarenTempManager's current order, and
 * handles taps on its call, navigate and copy controls. initEventAndData fetches the order once
 * into mCurrentOrder, fills the bound views and decides which optional rows appear. onViewClicked
 * later reads the same object for the phone number, coordinates and order number. The @Bind fields
 * must be filled by the generated binder before initEventAndData runs, and they stay non-private
 * so it can assign them.
 */
package com.cyranex.daren.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

public class HelpBuyOrderDetailFragment extends SimpleFragment {


    @Bind(R.id.ll_take_distance)
    LinearLayout mLlTakeDistance;
    @Bind(R.id.tv_take_address)
    TextView mTvTakeAddress;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.ll_receive_distance)
    LinearLayout mLlReceiveDistance;
    @Bind(R.id.tv_receive_address)
    TextView mTvReceiveAddress;
    @Bind(R.id.iv_navigate_take)
    ImageView mIvNavigateTake;
    @Bind(R.id.iv_navigate_receive)
    ImageView mIvNavigateReceive;
    @Bind(R.id.tv_item)
    TextView mTvItem;
    @Bind(R.id.tv_estimate_price)
    TextView mTvEstimatePrice;
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_copy)
    TextView mTvCopy;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @Bind(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @Bind(R.id.ll_customer)
    LinearLayout mLlCustomer;
    @Bind(R.id.rl_base_fee)
    RelativeLayout mRlBaseFee;
    @Bind(R.id.tv_base_fee)
    TextView mTvBaseFee;
    @Bind(R.id.iv_call)
    ImageView mIvCall;
    @Bind(R.id.tv_extra_distance)
    TextView mTvExtraDistance;
    @Bind(R.id.rl_extra_distance)
    RelativeLayout mRlExtraDistance;
    @Bind(R.id.tv_final_price)
    TextView mTvFinalPrice;
    @Bind(R.id.tv_extra_distance_fee)
    TextView mTvExtraDistanceFee;
    @Bind(R.id.tv_weather)
    TextView mTvWeather;
    @Bind(R.id.rl_weather)
    RelativeLayout mRlWeather;

    /**
     * Set only in initEventAndData and read by every click case, so clicks depend on that method
     * having run first.
     */
    private OrderModel mCurrentOrder;


    /**
     * The layout returned here must contain every id bound above, or binding fails.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_help_buy;
    }

    @Override
    protected void initEventAndData() {

        // No null check follows: a missing current order makes the next line throw
        // NullPointerException.
        mCurrentOrder = DarenTempManager.getCurrentOrder();

        mTvOrderNumber.setText(mCurrentOrder.getOrderNum());
        // Chooses what the distance shows. With no take address and a known device location, it is
        // the straight-line distance from the device to the receiver's coordinates, formatted by
        // UIHelper. Otherwise it is the order's own total distance.
        if (TextUtils.isEmpty(mCurrentOrder.getTakeAddress()) && DarenTempManager.location != null) {
            if (DarenTempManager.location != null) {
                mTvDistance.setText(UIHelper.formatDistance(UIHelper.calculateLineDistance(new LatLng(DarenTempManager.location.getLatitude(), DarenTempManager.location.getLongitude()), new LatLng(Double.valueOf(mCurrentOrder.getReceiverLatitude()), Double.valueOf(mCurrentOrder.getReceiverLongitude())))));
            } else {
                mTvDistance.setVisibility(View.INVISIBLE);
            }
        } else {
            // Example: a total distance of 3.5 shows as 3.5 with km on a second line, because the
            // newline splits the text.
            mTvDistance.setText(mCurrentOrder.getAllDistance() + "\nkm");
            mTvDistance.setVisibility(View.VISIBLE);
        }
        // This tests the take address name, while the distance branch above tests the take
        // address, so the two branches can disagree. An empty name shows a fixed nearby-purchase
        // label and hides the take navigate icon.
        if (TextUtils.isEmpty(mCurrentOrder.getTakeAddressName())) {
            mTvTakeAddress.setText("就近购买");
            mIvNavigateTake.setVisibility(View.GONE);
        } else {
            mTvTakeAddress.setText(mCurrentOrder.getTakeAddress() + " " + mCurrentOrder.getTakeAddressName());

        }
        // Exact comparison with zero: a zero estimate shows a market-price label; otherwise, for
        // example, 12.5 shows as ¥12.5.
        if (mCurrentOrder.getEstimatedPrice() == 0.0F) {
            mTvEstimatePrice.setText("参照市场价");
        } else {
            mTvEstimatePrice.setText("¥" + String.valueOf(mCurrentOrder.getEstimatedPrice()));
        }

        mTvFinalPrice.setText("¥" + String.valueOf(mCurrentOrder.getFinalPrice()));
        // The base fee row is always shown, unlike the extra distance and weather rows below,
        // which hide when their amount is zero.
        mRlBaseFee.setVisibility(View.VISIBLE);
        mTvBaseFee.setText("¥" + String.valueOf(mCurrentOrder.getDeliveryMoney()));
        // Example: distance money 4.0 with an extra distance of 2 shows 2公里 and ¥4.0. Distance
        // money 0 hides the whole row and leaves the extra distance text unset.
        if (mCurrentOrder.getDistanceMoney() == 0.0F) {
            mRlExtraDistance.setVisibility(View.GONE);
        } else {
            mTvExtraDistance.setText(mCurrentOrder.getExtraDistance() + "公里");
            mRlExtraDistance.setVisibility(View.VISIBLE);
            mTvExtraDistanceFee.setText("¥" + String.valueOf(mCurrentOrder.getDistanceMoney()));

        }

        if (mCurrentOrder.getWeatherMoney() == 0) {
            mRlWeather.setVisibility(View.GONE);
        } else {
            mRlWeather.setVisibility(View.VISIBLE);
            mTvWeather.setText("¥" + String.valueOf(mCurrentOrder.getWeatherMoney()));
        }

        // The receiver's name and phone show only when the status is above zero; a status of zero
        // or below hides the block.
        if (mCurrentOrder.getStatus() > 0) {
            mLlCustomer.setVisibility(View.VISIBLE);
            mTvCustomerName.setText(mCurrentOrder.getReceiverName());
            mTvCustomerPhone.setText(mCurrentOrder.getReceiverTel());
        } else {
            mLlCustomer.setVisibility(View.GONE);

        }


        // Joined with one space, the same way as the take address above.
        mTvReceiveAddress.setText(mCurrentOrder.getReceiverAddress() + " " + mCurrentOrder.getReceiverAddressName());
        // The item text comes from the order's remark.
        mTvItem.setText(mCurrentOrder.getRemark());
    }

    /**
     * Receives clicks from the four listed ids, routed through the binder's debouncing listeners;
     * any other id falls through the switch with no effect.
     */
    @OnClick({R.id.iv_call, R.id.iv_navigate_take, R.id.iv_navigate_receive, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // ACTION_DIAL opens the dialer with the receiver's number filled in but does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mCurrentOrder.getReceiverTel()));
                startActivity(intent);
                break;
            case R.id.iv_navigate_take:
                // Both navigate cases open SelectMapDialog only when UIHelper.checkMap returns
                // true, passing longitude before latitude and then the address; otherwise a no-map
                // message appears.
                if (UIHelper.checkMap()) {
                    new SelectMapDialog(getContext(), mCurrentOrder.getTakeLongitude(), mCurrentOrder.getTakeLatitude(), mCurrentOrder.getTakeAddress()).show();
                } else {
                    showMessage("未检测到地图");
                }
                break;
            case R.id.iv_navigate_receive:
                if (UIHelper.checkMap()) {
                    new SelectMapDialog(getContext(), mCurrentOrder.getReceiverLongitude(), mCurrentOrder.getReceiverLatitude(), mCurrentOrder.getReceiverAddress()).show();
                } else {
                    showMessage("未检测到地图");
                }
                break;
            case R.id.tv_copy:
                // Copies the order number shown above and confirms with a short message.
                UIHelper.copy(mCurrentOrder.getOrderNum());
                showMessage("已复制到剪贴板");
                break;
        }
    }
}

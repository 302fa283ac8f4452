/*
 * Shows one order's pickup and delivery details, distances, fees, customer and expected time, and
 * handles the dial, navigate and copy actions for that order. initEventAndData reads the order
 * once from DarenTempManager into mCurrentOrder and fills the bound views from it. onViewClicked
 * later acts on that same stored order. The @Bind fields must already be set when initEventAndData
 * runs, because it writes to them directly.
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

public class HelpTakeOrderDetailFragment extends SimpleFragment {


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
    @Bind(R.id.tv_remark)
    TextView mTvRemark;

    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_copy)
    TextView mTvCopy;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_base_fee)
    TextView mTvBaseFee;
    @Bind(R.id.tv_extra_distance_fee)
    TextView mTvExtraDistanceFee;
    @Bind(R.id.tv_extra_distance)
    TextView mTvExtraDistance;
    @Bind(R.id.rl_extra_distance)
    RelativeLayout mRlExtraDistance;
    @Bind(R.id.tv_weather)
    TextView mTvWeather;
    @Bind(R.id.rl_weather)
    RelativeLayout mRlWeather;
    @Bind(R.id.tv_count)
    TextView mTvCount;


    @Bind(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @Bind(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @Bind(R.id.ll_customer)
    LinearLayout mLlCustomer;


    @Override
    protected int getLayout() {
        return R.layout.fragment_help_take;
    }

    /**
     * Holds the order shown on screen; it is null until initEventAndData runs, and each click
     * branch except the default dereferences it.
     */
    private OrderModel mCurrentOrder;

    @Override
    protected void initEventAndData() {
        // The lines below use the order without a null check, so a current order must be set
        // before this fragment is shown.
        mCurrentOrder = DarenTempManager.getCurrentOrder();
        mTvOrderNumber.setText(mCurrentOrder.getOrderNum());
        // With no pickup address, the distance is computed locally from the device position to the
        // receiver. Otherwise the order's total distance is shown, split over two lines; for
        // example, 3.2 is shown as "3.2" above "km".
        if (TextUtils.isEmpty(mCurrentOrder.getTakeAddress())) {
            //自己的位置---客户地址的距离
            if (DarenTempManager.location != null) {
                mTvDistance.setText(UIHelper.getDistance(UIHelper.calculateLineDistance(
                        new LatLng(DarenTempManager.location.getLatitude(), DarenTempManager.location.getLongitude()),
                        new LatLng(Double.valueOf(mCurrentOrder.getReceiverLatitude()), Double.valueOf(mCurrentOrder.getReceiverLongitude())))));
                mTvDistance.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the distance slot's space in the layout when no
                // location fix exists.
                mTvDistance.setVisibility(View.INVISIBLE);
            }
        } else {
            mTvDistance.setVisibility(View.VISIBLE);
            mTvDistance.setText(mCurrentOrder.getAllDistance() + "\n" + "km");
        }

        mTvTakeAddress.setText(mCurrentOrder.getTakeAddress() + " " + mCurrentOrder.getTakeAddressName());
        mTvReceiveAddress.setText(mCurrentOrder.getReceiverAddress() + " " + mCurrentOrder.getReceiverAddressName());
        // Builds the goods type name followed by "less than N kg"; for example, a weight of 5
        // gives "小于5kg". Integer.parseInt requires the goods type to be a numeric string.
        mTvItem.setText(UIHelper.getItemType(Integer.parseInt(mCurrentOrder.getGoodsType())) + " " + "小于" + mCurrentOrder.getGoodsWeight() + "kg");
        // TextUtils.isEmpty treats null and "" alike, so either case shows "无", meaning none.
        mTvRemark.setText(TextUtils.isEmpty(mCurrentOrder.getRemark()) ? "无" : mCurrentOrder.getRemark());
        mTvBaseFee.setText("¥" + mCurrentOrder.getDeliveryMoney());
        // A zero distance fee removes the extra-distance row entirely with GONE; any other value
        // fills in both the kilometres and the fee.
        if (mCurrentOrder.getDistanceMoney() == 0) {
            mRlExtraDistance.setVisibility(View.GONE);
        } else {
            mTvExtraDistance.setText(mCurrentOrder.getExtraDistance() + "公里");
            mRlExtraDistance.setVisibility(View.VISIBLE);
            mTvExtraDistanceFee.setText("¥" + mCurrentOrder.getDistanceMoney());
        }

        // The weather surcharge row follows the same zero-means-hidden rule as the distance fee.
        if (mCurrentOrder.getWeatherMoney() == 0) {
            mRlWeather.setVisibility(View.GONE);
        } else {
            mRlWeather.setVisibility(View.VISIBLE);
            mTvWeather.setText("¥" + mCurrentOrder.getWeatherMoney());
        }

        // The total comes from the order's final price as given; it is not summed here from the
        // fees above.
        mTvCount.setText("¥" + mCurrentOrder.getFinalPrice());
        mTvBaseFee.setText("¥" + mCurrentOrder.getDeliveryMoney());
        // Receiver name and phone are shown only when status is above zero; a status of zero or
        // below hides the whole customer block.
        if (mCurrentOrder.getStatus() > 0) {
            mLlCustomer.setVisibility(View.VISIBLE);
            mTvCustomerName.setText(mCurrentOrder.getReceiverName());
            mTvCustomerPhone.setText(mCurrentOrder.getReceiverTel());
        } else {
            mLlCustomer.setVisibility(View.GONE);
        }
        // An expected time of 0 means no scheduled time, so "尽快送达" (deliver as soon as possible)
        // is shown instead of a formatted time.
        if (mCurrentOrder.getExpectTime() == 0l){
            mTvTime.setText("尽快送达");
        }else {
            mTvTime.setText(UIHelper.getOrderExpectTime(mCurrentOrder.getExpectTime()));
        }

    }




    @OnClick({R.id.iv_call, R.id.iv_navigate_receive, R.id.iv_navigate_take, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mCurrentOrder.getReceiverTel()));
                startActivity(intent);
                break;
            case R.id.iv_navigate_receive:
                // Navigation is offered only when UIHelper.checkMap reports a map app; otherwise
                // the user sees "未检测到地图", meaning no map was detected.
                if (UIHelper.checkMap()) {
                    // SelectMapDialog takes longitude before latitude, so the argument order here
                    // must be kept.
                    new SelectMapDialog(this.getContext(),
                            mCurrentOrder.getReceiverLongitude(), mCurrentOrder.getReceiverLatitude(), mCurrentOrder.getReceiverAddress()).show();
                }else {
                    showMessage("未检测到地图");
                }

                break;
            case R.id.iv_navigate_take:
                if (UIHelper.checkMap()) {
                    new SelectMapDialog(this.getContext(),
                            mCurrentOrder.getTakeLongitude(), mCurrentOrder.getTakeLatitude(), mCurrentOrder.getTakeAddress()).show();
                }else {
                    showMessage("未检测到地图");
                }

                break;
            case R.id.tv_copy:
                // Copies the order number, then confirms with "已复制到剪贴板", meaning copied to the
                // clipboard.
                UIHelper.copy(mCurrentOrder.getOrderNum());
                showMessage("已复制到剪贴板");
                break;
            default:

                break;
        }
    }


}

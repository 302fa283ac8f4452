/*
 * A full-width dialog pinned to the bottom of the screen that shows the current order's fee
 * breakdown and collects a price. When send is tapped, the price goes to the OnSendListener. init
 * builds the view on creation: it reads the order from DarenTempManager and hides the
 * extra-distance and weather rows when those amounts are zero. It also keeps send enabled only
 * while the price field is not empty. The listener passed to the constructor is the only way the
 * typed price leaves the dialog.
 */
package com.cyranex.daren.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.utils.DensityUtil;

public class SendBillDialog extends Dialog {

    private final Context mContext;
    private final OnSendListener mListener;
    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.btn_send)
    Button mBtnSend;

    public SendBillDialog(@NonNull Context context,
                          OnSendListener listener) {
        super(context, R.style.NormalDialogStyle);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        getWindow().setWindowAnimations(R.style.dialogAnimations);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout
                .dialog_send_bill, null);
        // Views are looked up by hand on the inflated content, so the fields are set before
        // setContentView installs that view.
        mEtPrice = (EditText) contentView.findViewById(R.id.et_price);
        mBtnSend = (Button) contentView.findViewById(R.id.btn_send);

        TextView baseFee = (TextView) contentView.findViewById(R.id.tv_base_fee);
        TextView amount = (TextView) contentView.findViewById(R.id.tv_amount);
        // The current order must be set before the dialog is shown, since every fee label reads
        // from it.
        OrderModel order = DarenTempManager.getCurrentOrder();
        baseFee.setText("¥" + order.getDeliveryMoney());
        amount.setText("¥" + order.getFinalPrice());


        // A distance fee of zero hides the whole row, including the distance label. A fee of 5
        // with 3 extra shows "¥5" and "3公里".
        if (order.getDistanceMoney() == 0) {
            contentView.findViewById(R.id.rl_extra_distance).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.rl_extra_distance).setVisibility(View.VISIBLE);
            TextView distanceFee = (TextView) contentView.findViewById(R.id.tv_distance_fee);
            distanceFee.setText("¥" + order.getDistanceMoney());
            TextView distance = (TextView) contentView.findViewById(R.id.tv_distance);
            distance.setText(order.getExtraDistance() + "公里");

        }

        // The weather row follows the same rule: a fee of zero hides it, and any other value is
        // shown after "¥".
        if (order.getWeatherMoney() == 0) {
            contentView.findViewById(R.id.rl_weather).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.rl_weather).setVisibility(View.VISIBLE);
            TextView weather = (TextView) contentView.findViewById(R.id.tv_weather);
            weather.setText("¥" + order.getWeatherMoney());
        }

        // The typed text is passed on as a string, and the dialog closes after the listener
        // returns.
        contentView.findViewById(R.id.btn_send).setOnClickListener(v -> {
            mListener.onSend(mEtPrice.getText() + "");
            dismiss();
        });

        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is disabled whenever the field becomes empty, for example after the last
                // digit is deleted.
                if (s.length() == 0) {
                    mBtnSend.setEnabled(false);
                } else {
                    mBtnSend.setEnabled(true);
                }
            }
        });

        this.setContentView(contentView);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Width and gravity are applied after setContentView, which makes the dialog span the
        // screen width at its lower edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callback for the send button; price is the raw text of the input.
     */
    public interface OnSendListener {

        void onSend(String price);
    }
}

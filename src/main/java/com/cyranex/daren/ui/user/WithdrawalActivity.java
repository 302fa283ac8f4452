/*
 * Runs the withdrawal screen: it loads the user's card, takes an amount and sends the withdrawal
 * request. initView shows the cached balance and fetches the card. An empty reply swaps the
 * default-card block for name and card-number inputs, which also changes what checkInput requires.
 * Three text watchers call checkInput to keep Next enabled only for complete input, and the amount
 * watcher also caps the amount at the cached balance. Next sends the request with the fetched card
 * or the typed details. On success it lowers the cached balance and closes the screen.
 */
package com.cyranex.daren.ui.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.StatusView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.CardModel;
import com.cyranex.daren.ui.UIHelper;

public class WithdrawalActivity extends SimpleActivity {


    @Bind(R.id.tv_default_card)
    TextView mTvDefaultCard;
    @Bind(R.id.fl_default)
    FrameLayout mFlDefault;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_card_number)
    EditText mEtCardNumber;
    @Bind(R.id.ll_bind)
    LinearLayout mLlBind;
    @Bind(R.id.et_money)
    EditText mEtMoney;

    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.statusView)
    StatusView mStatusView;
    /**
     * Holds the server's card. It stays null when the server returned none, and Next then sends
     * the typed name and number instead.
     */
    private CardModel mCardModel;

    @Override
    protected boolean useEventBus() {
        return false;


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {

        initStatusBar();
        setTitle("提现");
        // The loading state lasts until the card request ends, with loadCompleted on success or
        // loadError on failure.
        mStatusView.showLoading();
        // The balance string from the cached user info is inserted as it is, with no formatting.
        mTvTips.setText(String.format("本次可提现%s元", DarenTempManager.getUserInfo().getBalance()));
        addSubscribe(NetworkRequest.getCardDetail().subscribeWith(new DarenObserver<CardModel>() {
            @Override
            public void onSuccess(CardModel cardModel) {
                // With no card on file, the default block is hidden and the bind block is shown.
                // From then on checkInput also requires a name and a card number.
                if (cardModel == null) {
                    mFlDefault.setVisibility(View.GONE);
                    mLlBind.setVisibility(View.VISIBLE);

                } else {
                    mCardModel = cardModel;

                }
                mStatusView.loadCompleted();
            }

            @Override
            public void _onError(int code, String message) {
                // Retry recreates the activity, which runs initView and the card request again.
                mStatusView.setErrorClick(v -> recreate());
                mStatusView.loadError();
            }
        }));

        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Zero input is cleared, which fires this watcher again with empty text, left as it
                // is; text that is not a number, such as a lone ".", is treated as empty.
                if (!isNumber(editable) || Double.valueOf("" + editable) == 0) {
                    if (isNumber(editable)) mEtMoney.setText("");
                } else {
                    // Caps the amount at the balance. With a balance of "50", typing 80 sets the
                    // text to "50". The watcher fires again with 50, which is not above the
                    // balance, so the rewrite stops there.
                    if (Double.valueOf("" + editable) > Double.valueOf(DarenTempManager.getUserInfo().getBalance())) {
                        mEtMoney.setText(DarenTempManager.getUserInfo().getBalance());
                        // setText moves the cursor, so it is put back at the end for further
                        // typing.
                        mEtMoney.setSelection(mEtMoney.getText().length());
                    }
                }

                // Also runs in the nested watcher call that a setText above triggers, so the
                // button state follows the final text.
                checkInput();
            }
        });
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes to the card number only matter when the bind block is showing, but the
                // check runs on every change.
                checkInput();

            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check as for the card number, here for the holder's name.
                checkInput();

            }
        });

    }

    /**
     * Enables Next only when every visible field has text and the amount is a number; with the
     * default card block shown, only the amount counts.
     */
    private void checkInput() {
        if (mFlDefault.getVisibility() == View.VISIBLE) {
            if (!isNumber(mEtMoney.getText())) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        } else {
            if (!isNumber(mEtMoney.getText()) || TextUtils.isEmpty(mEtName.getText()) || TextUtils.isEmpty(mEtCardNumber.getText())) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);

            }
        }
    }

    /**
     * Anything Double.valueOf parses counts as a number, such as "12.5" or "1e3". Empty text fails
     * the parse and counts as not a number.
     */
    private static boolean isNumber(CharSequence text) {
        try {
            Double.valueOf("" + text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_take_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A fetched card takes priority over the typed fields for both the name and the
                // number.
                String card_name = mCardModel == null ? "" + mEtName.getText() : mCardModel.getName();
                String card_num = mCardModel == null ? "" + mEtCardNumber.getText() : mCardModel.getCardNum();


                // The loading indicator stays until the request ends, and both callbacks dismiss
                // it.
                showLoading();
                addSubscribe(NetworkRequest.withdrawal(card_name, card_num, "" + mEtMoney.getText()).subscribeWith(new DarenObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        showMessage("提现成功");
                        // Subtracts the amount from the cached balance and passes the result to
                        // UIHelper.formatDouble with 2. For example, 100.5 − 30 gives 70.5. The
                        // amount is read from the field when the reply arrives.
                        DarenTempManager.getUserInfo().setBalance("" + UIHelper.formatDouble(Double.valueOf(DarenTempManager.getUserInfo().getBalance()) - Double.valueOf("" + mEtMoney.getText()), 2));
                        finish();

                    }

                    @Override
                    public void _onError(int code, String message) {
                        dismissLoading();
                        showError(message);
                    }
                }));

                break;
            case R.id.tv_take_all:
                // A zero balance makes take-all do nothing. Otherwise the full balance is entered,
                // and the amount watcher accepts it because it is not above the balance.
                if (Double.valueOf(DarenTempManager.getUserInfo().getBalance()) == 0) {
                    return;
                }
                mEtMoney.setText(DarenTempManager.getUserInfo().getBalance());
                mEtMoney.setSelection(mEtMoney.getText().length());


                break;

        }
    }
}

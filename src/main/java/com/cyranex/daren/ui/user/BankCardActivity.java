/*
 * Shows the user's bound bank card and lets them bind a new one or edit it. initView loads the
 * card detail. With no card, the form opens editable and the bind button is shown; with a card,
 * the fields are filled and the title bar's edit text appears. Typing in either field reruns
 * checkButtonStatus, and a card number of 16 or 19 characters triggers a bank name lookup.
 * editMode, toggled by the edit text, decides whether the fields are enabled and the bind button
 * is visible. A successful bind returns the form to read-only.
 */
package com.cyranex.daren.ui.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.BankInfoResponse;
import com.cyranex.daren.http.response.CardModel;

public class BankCardActivity extends SimpleActivity {
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_card_number)
    EditText mEtCardNumber;
    @Bind(R.id.tv_bank)
    TextView mTvBank;
    @Bind(R.id.btn_bind)
    Button mBtnBind;
    /**
     * False while the fields are read-only. The title bar's edit text sets it to true, and a
     * successful bind resets it.
     */
    private boolean editMode = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        // The loading indicator stays until either callback of the card detail request dismisses
        // it.
        showLoading();
        setTitleBarRightTvText("编辑");
        // This watcher and the one below enable the bind button only when neither field is empty.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonStatus();
            }
        });
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonStatus();
            }
        });
        addSubscribe(NetworkRequest.getCardDetail().subscribeWith(new DarenObserver<CardModel>() {
            @Override
            public void onSuccess(CardModel cardModel) {
                dismissLoading();
                // A null card means none is bound yet, so the form starts editable, focus goes to
                // the name field and the edit text is hidden.
                if (cardModel == null) {
                    mBtnBind.setVisibility(View.VISIBLE);
                    mEtName.setEnabled(true);
                    setTitleBarRightTvVisibility(false);
                    mEtCardNumber.setEnabled(true);
                    mEtName.requestFocus();
                } else {
                    // With a card, the fields are filled but not enabled here. Editing starts from
                    // the title bar's edit text.
                    setTitleBarRightTvVisibility(true);
                    mBtnBind.setVisibility(View.GONE);
                    mEtCardNumber.setText(cardModel.getCardNum());
                    mEtName.setText(cardModel.getName());
                    mTvBank.setText(cardModel.getBankName());
                }
                // This watcher is added only after the detail response, so the setText on the card
                // number above does not trigger a bank lookup.
                mEtCardNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only lengths 16 and 19 trigger a lookup. Typing the 16th digit sends one
                        // request, the 17th and 18th send none, and the 19th sends another.
                        if (mEtCardNumber.getText().length() == 16 || mEtCardNumber.getText().length() == 19) {
                            clearDisposable();
                            addSubscribe(NetworkRequest.getBankInfo(mEtCardNumber.getText() + "").subscribeWith(new DarenObserver<BankInfoResponse>() {
                                @Override
                                public void onSuccess(BankInfoResponse response) {
                                    mTvBank.setText(response.getBankName());
                                }

                                @Override
                                public void _onError(int code, String message) {
                                    // A failed lookup blanks the bank name, so a bank from an
                                    // earlier number is not left showing.
                                    mTvBank.setText("");
                                    showMessage(message);
                                }
                            }));
                        }
                    }
                });
            }

            @Override
            public void _onError(int code, String message) {
                dismissLoading();
                showMessage(message);
            }
        }));
    }

    private void checkButtonStatus() {
        // TextUtils.isEmpty treats null and zero-length text as empty. Text made only of spaces
        // counts as filled.
        if (!TextUtils.isEmpty(mEtName.getText()) && !TextUtils.isEmpty(mEtCardNumber.getText())) {
            mBtnBind.setEnabled(true);
        } else {
            mBtnBind.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_right, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                showLoading();
                // Appending an empty string turns each Editable into a String of its current text.
                addSubscribe(NetworkRequest.bindCard(mEtName.getText() + "", mEtCardNumber.getText() + "").subscribeWith(new DarenObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        showMessage("绑定成功");
                        // On success the form returns to read-only: both fields disabled, editMode
                        // cleared, the bind button hidden and the edit text shown again.
                        mEtCardNumber.setEnabled(false);
                        mEtName.setEnabled(false);
                        editMode = false;
                        mBtnBind.setVisibility(View.GONE);
                        setTitleBarRightTvVisibility(true);
                    }

                    @Override
                    public void _onError(int code, String message) {
                        dismissLoading();
                        showMessage(message);
                    }
                }));
                break;
            case R.id.tv_right:
                // Entering edit mode hides the edit text and shows the bind button. The else
                // branch hides the button but leaves the edit text's visibility unchanged.
                editMode = !editMode;
                if (editMode) {
                    setTitleBarRightTvVisibility(false);
                    mBtnBind.setVisibility(View.VISIBLE);
                } else {
                    mBtnBind.setVisibility(View.GONE);
                }
                // Both fields follow editMode in either direction.
                mEtCardNumber.setEnabled(editMode);
                mEtName.setEnabled(editMode);
                break;
        }
    }
}

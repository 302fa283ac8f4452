/*
 * Shows two emergency contacts and lets the user edit and save them, switching between a read-only
 * state and an editing state with the title-bar text button. initView locks the four inputs, then
 * loads the stored contacts from the network and fills them in. The first press of the button
 * unlocks the inputs and relabels the button. A second press sends all four values to the server
 * and relocks the inputs only when the save succeeds. The editMode flag is the shared state that
 * tells the button which of the two actions to take.
 */
package com.cyranex.daren.ui.user;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.ContactModel;

import java.util.List;

public class ChangeEmergencyContactActivity extends SimpleActivity {

    @Bind(R.id.et_name_1)
    DarenInputTextView mEtName1;
    @Bind(R.id.et_phone_1)
    DarenInputTextView mEtPhone1;
    @Bind(R.id.et_name_2)
    DarenInputTextView mEtName2;
    @Bind(R.id.et_phone_2)
    DarenInputTextView mEtPhone2;

    /**
     * False while the fields are read-only. It is set true by the first button press and reset
     * only in the save success callback.
     */
    private boolean editMode = false;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        setTitleBarRightTvColor(R.color.color_BBBEC4);
        setTitleBarRightTvText("编辑");
        mEtName1.setEnabled(false);
        mEtName2.setEnabled(false);
        mEtPhone1.setEnabled(false);
        mEtPhone2.setEnabled(false);
        setTitleBarRightTvClickListener(view -> {
            if (!editMode) {
                editMode = true;
                mEtName1.setEnabled(true);
                mEtName2.setEnabled(true);
                mEtPhone1.setEnabled(true);
                mEtPhone2.setEnabled(true);
                setTitleBarRightTvText("保存");
            } else {
                showLoading();
                addSubscribe(NetworkRequest.saveEmergencyContact(mEtName1.getText(), mEtPhone1.getText(), mEtName2.getText(), mEtPhone2.getText()).subscribeWith(new DarenObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showMessage("修改成功");
                        editMode = false;
                        dismissLoading();
                        mEtName1.setEnabled(false);
                        mEtName2.setEnabled(false);
                        mEtPhone1.setEnabled(false);
                        mEtPhone2.setEnabled(false);
                        setTitleBarRightTvText("编辑");
                    }

                    @Override
                    public void _onError(int code, String message) {
                        // editMode and the enabled inputs are left as they are, so the user can
                        // correct the values and press save again.
                        dismissLoading();
                        showError(message);
                    }
                }));
            }
        });
        showLoading();
        addSubscribe(NetworkRequest.getEmergencyContact().subscribeWith(new DarenObserver<List<ContactModel>>() {
            @Override
            public void onSuccess(List<ContactModel> contactModels) {
                dismissLoading();
                // Entries 0 and 1 are read by index, so the response must hold at least two
                // contacts; any contacts beyond the second are not shown.
                mEtName1.setText(contactModels.get(0).getName());
                mEtPhone1.setText(contactModels.get(0).getMobile());
                mEtName2.setText(contactModels.get(1).getName());
                mEtPhone2.setText(contactModels.get(1).getMobile());
            }

            @Override
            public void _onError(int code, String message) {
                // A failed load hides the spinner, shows the message and takes away the edit
                // text, so the empty fields cannot be saved over the stored contacts.
                dismissLoading();
                showError(message);
                setTitleBarRightTvVisibility(false);
            }
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_emergency_contact;
    }
}

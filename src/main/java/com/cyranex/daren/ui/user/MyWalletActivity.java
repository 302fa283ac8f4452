/*
 * Shows the wallet balance that DarenTempManager holds and routes taps to the other wallet
 * screens. initView sets only the title and status bar, and the balance is read in onResume. The
 * click handler either closes the screen or starts the bank card, withdrawal or income list
 * activity.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;

public class MyWalletActivity extends SimpleActivity {
    @Bind(R.id.tv_balance)
    TextView    mTvBalance;
    @Bind(R.id.btn_withdrawal)
    Button      mBtnWithdrawal;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setTitle("我的钱包");
        initStatusBar();
    }

    /**
     * The balance is read here rather than in initView, so coming back from a screen this one
     * opened shows the stored balance again, with "¥" in front of it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTvBalance.setText("¥" + DarenTempManager.getUserInfo().getBalance());
    }

    /**
     * A single handler serves all four ids; each case either finishes this activity or starts
     * another one on top of it.
     */
    @OnClick({R.id.iv_back, R.id.rl_my_card, R.id.btn_withdrawal,R.id.rl_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_my_card:
                startActivity(new Intent(this, BankCardActivity.class));
                break;
            case R.id.btn_withdrawal:
                startActivity(new Intent(this, WithdrawalActivity.class));
                break;
            case R.id.rl_detail:
                startActivity(new Intent(this, IncomeListActivity.class));
                break;
        }
    }
}

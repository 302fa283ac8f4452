/*
 * Is the activity WeChat opens after a payment. It passes the intent to the SDK, which calls back
 * onResp, turns a pay response into PaySuccessEvent or PayErrorEvent for PayActivity, and then
 * finishes.
 */
package com.cyranex.daren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyranex.daren.common.event.PayErrorEvent;
import com.cyranex.daren.common.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat pay result for PayActivity and posts PaySuccessEvent or PayErrorEvent. The
 * app id is only known from the pay response, and handleIntent does not need it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null app id creates an API object that can only parse incoming intents.
        mApi = WXAPIFactory.createWXAPI(this, null);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // When the SDK brings back an existing instance, the new result arrives here and is
        // handled like one that arrives in onCreate.
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post an event: ERR_OK posts success, and every other code, including
        // a user cancel, posts an error.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK ? new PaySuccessEvent() : new PayErrorEvent());
        }
        // The screen closes after any response, pay or not.
        finish();
    }
}

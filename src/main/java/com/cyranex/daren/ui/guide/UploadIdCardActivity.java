/*
 * Collects two ID card photos and an ID number typed by the user, then uploads both photos to
 * object storage, each with a server callback that carries the access token, the object key and
 * the typed text. Picking a photo starts a picture selector; onActivityResult stores the returned
 * path, shows it, and check enables the next button once both paths exist and the text is long
 * enough. Tapping next fetches a temporary STS token, idCardFront uploads the front photo, and
 * only its success fetches a second token for idCardBack; the screen closes after the back upload
 * succeeds. One loading indicator spans the whole chain and is dismissed on the first failure or
 * at the end.
 */
package com.cyranex.daren.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.RetrofitHelper;
import com.cyranex.daren.http.response.CallbackModel;
import com.cyranex.daren.http.response.TokenResponse;
import com.cyranex.daren.utils.EncryptUtils;
import com.cyranex.daren.utils.GlideUtil;
import com.google.gson.Gson;
import com.wildma.pictureselector.PictureSelector;

import java.util.HashMap;

public class UploadIdCardActivity extends SimpleActivity {
    @Bind(R.id.actionbar_title_bg)
    FrameLayout mActionbarTitleBg;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.top_content_id)
    RelativeLayout mTopContentId;
    @Bind(R.id.total_title_id)
    RelativeLayout mTotalTitleId;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.fl_front)
    FrameLayout mFlFront;
    @Bind(R.id.fl_back)
    FrameLayout mFlBack;
    @Bind(R.id.et_id_card)
    DarenInputTextView mEtIdCard;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.iv_id_card_front)
    ImageView mIvIdCardFront;
    @Bind(R.id.iv_id_card_back)
    ImageView mIvIdCardBack;

    /**
     * Request codes handed to the picture selector and matched again in onActivityResult to know
     * which side a returned photo belongs to; the two values only need to differ.
     */
    public static final int REQUEST_FRONT = 2;
    public static final int REQUEST_BACK = 3;

    /**
     * Local file paths of the chosen photos; null until a photo has been picked, and both must be
     * non-null before next can proceed.
     */
    private String mFrontPath;
    private String mBackPath;

    @Override
    protected int getLayout() {
        return R.layout.activity_id_card;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();

        // The input view exposes its own setTextWatcher; only afterTextChanged acts, re-running
        // check after every edit so the button follows the current text.
        mEtIdCard.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });
    }

    /**
     * Enables next only when the text is longer than fifteen characters and both photos are
     * picked; for example sixteen characters with both paths set enables it, while fifteen
     * characters, or a missing back photo, disables it again.
     */
    private void check() {
        if (mEtIdCard.getText().length() > 15 && mFrontPath != null && mBackPath != null) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    @OnClick({R.id.fl_back, R.id.fl_front, R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the two photo frames pass identical selector
        // arguments and differ only in the request code.
        switch (view.getId()) {
            case R.id.fl_back:
                PictureSelector.create(UploadIdCardActivity.this, REQUEST_BACK)
                        .selectPicture(true, 516, 324, 516, 324);
                break;
            case R.id.fl_front:
                PictureSelector.create(UploadIdCardActivity.this, REQUEST_FRONT)
                        .selectPicture(true, 516, 324, 516, 324);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Repeats the photo check even though the button is normally disabled without both
                // photos, and shows a message if either path is missing; an empty number returns
                // without any message.
                if (mFrontPath == null || mBackPath == null) {
                    showMessage("请上传身份证");
                    return;
                }

                if (mEtIdCard.getText().length() == 0) {
                    return;
                }

                // The loading indicator shown here is not dismissed in this method; it stays up
                // until the upload chain ends in idCardBack or a step reports an error.
                showLoading();
                addSubscribe(NetworkRequest.getSTSToken()
                        .subscribeWith(new DarenObserver<TokenResponse>() {
                            @Override
                            public void onSuccess(TokenResponse value) {
                                // Only the front upload starts from here; the back upload waits
                                // for the front one to succeed.
                                idCardFront(value);
                            }

                            @Override
                            public void _onError(int code, String message) {
                                runOnUiThread(() -> {
                                    dismissLoading();
                                    showError(message);
                                });
                            }
                        }));
                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker keeps any earlier path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FRONT:
                    // The path is read from the PICTURE_PATH extra and shown in the preview for
                    // the matching side.
                    mFrontPath = data.getStringExtra(PictureSelector.PICTURE_PATH);
                    GlideUtil.loadImage(mIvIdCardFront, mFrontPath);
                    break;
                case REQUEST_BACK:
                    mBackPath = data.getStringExtra(PictureSelector.PICTURE_PATH);
                    GlideUtil.loadImage(mIvIdCardBack, mBackPath);
                    break;
            }
            // check runs after either side changes, so picking the last photo after typing the
            // number is enough to enable next.
            check();
        }
    }

    private void idCardFront(TokenResponse token) {

        // The object key is a fixed prefix plus a string derived from the user's mobile number by
        // EncryptUtils, so the key depends only on that number and the same user writes to the
        // same key on every attempt.
        String fileName = "identification/idcard_z_" + EncryptUtils.encryptMD5ToString(DarenTempManager.getUserInfo().getMobile());
        String accessKeyId = token.getAccessKeyId();
        String accessKeySecret = token.getAccessKeySecret();
        // The STS token supplies a temporary key pair plus a security token, and a new client is
        // built from them for each upload.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token.getSecurityToken());
        // The endpoint comes from the daren.oss.endpoint system property, falling back to a fixed
        // default when that property is unset.
        OSSClient oss = new OSSClient(MyApplication.getInstance(), System.getProperty("daren.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);
        // The callback body carries the access token, the object key and the current text of the
        // ID field, serialized to JSON with Gson.
        CallbackModel model = new CallbackModel(DarenTempManager.getAccessToken(), fileName, mEtIdCard.getText());
        Gson gson = new Gson();
        String json = gson.toJson(model);
        PutObjectRequest put = new PutObjectRequest("dddren", fileName, mFrontPath);
        // Inside this initializer block the put calls resolve to the map's own put method, not to
        // the PutObjectRequest local of the same name; json can be used here because it is
        // effectively final.
        HashMap<String, String> callback = new HashMap<String, String>() {{
            // After storing the object the storage service posts callbackBody as JSON to this URL
            // on the app's own API, and the reply to that post is what getServerCallbackReturnBody
            // returns on success.
            put("callbackUrl", RetrofitHelper.baseURL + "v1/daren/idcard/update/f/callback");
            put("callbackBody", json);
            put("callbackBodyType", "application/json");
        }};
        put.setCallbackParam(callback);
        // These callbacks run off the main thread, so UI calls are posted to it.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("servercallback", result.getServerCallbackReturnBody());
                // The front upload's success fetches a new token before starting the back upload;
                // if that request fails, the loading indicator is dismissed and the back photo is
                // never sent.
                addSubscribe(NetworkRequest.getSTSToken()
                        .subscribeWith(new DarenObserver<TokenResponse>() {
                            @Override
                            public void onSuccess(TokenResponse value) {
                                idCardBack(value);
                            }

                            @Override
                            public void _onError(int code, String message) {
                                runOnUiThread(() -> {
                                    dismissLoading();
                                    showError(message);
                                });
                            }
                        }));


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d("servercallback", "fail");
                // A failed front upload stops the chain: the back upload is never started and the
                // user sees an error.
                runOnUiThread(() -> {
                    showError("上传失败");
                    dismissLoading();
                });
            }
        });
    }

    private void idCardBack(TokenResponse token) {

        String fileName = "identification/idcard_b_" + EncryptUtils.encryptMD5ToString(DarenTempManager.getUserInfo().getMobile());
        String accessKeyId = token.getAccessKeyId();
        String accessKeySecret = token.getAccessKeySecret();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token.getSecurityToken());
        OSSClient oss = new OSSClient(MyApplication.getInstance(), System.getProperty("daren.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);
        // Unlike the front upload, the callback model here is built with an extra false argument,
        // and the callback URL below uses a different path.
        CallbackModel model = new CallbackModel(DarenTempManager.getAccessToken(), fileName, mEtIdCard.getText(), false);
        Gson gson = new Gson();
        String json = gson.toJson(model);
        PutObjectRequest put = new PutObjectRequest("dddren", fileName, mBackPath);
        HashMap<String, String> callback = new HashMap<String, String>() {{
            put("callbackUrl", RetrofitHelper.baseURL + "v1/daren/idcard/update/d/callback");
            put("callbackBody", json);
            put("callbackBodyType", "application/json");
        }};
        put.setCallbackParam(callback);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("servercallback", result.getServerCallbackReturnBody());
                // Only this success closes the screen, so after any earlier failure the activity
                // stays open and tapping next again repeats the whole chain from the first token.
                runOnUiThread(() -> {
                    dismissLoading();
                    showMessage("上传成功");
                    finish();
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d("servercallback", "fail");
                // Same failure handling as the front upload, written with an explicit Runnable
                // instead of a lambda.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError("上传失败");
                        dismissLoading();
                    }
                });
            }
        });
    }

}

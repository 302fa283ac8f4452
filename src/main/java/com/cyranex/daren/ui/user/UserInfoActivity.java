/*
 * Shows the cached user's profile and lets the user replace their avatar. onResume fills the rows
 * from the cached user info, and taps on the rows either open another screen or start a picture
 * pick. A picked image goes through onActivityResult, where Luban compresses it into the avatar
 * directory and a temporary STS token is fetched. headPic then uploads the file to OSS with a
 * server callback, and the callback's reply supplies the new avatar address for the cache and the
 * image view. A loading indicator is shown once a pick result arrives and is dismissed by each
 * failure callback or by the upload result.
 */
package com.cyranex.daren.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyranex.daren.common.Const;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.HttpResult;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.RetrofitHelper;
import com.cyranex.daren.http.response.CallbackModel;
import com.cyranex.daren.http.response.TokenResponse;
import com.cyranex.daren.utils.EncryptUtils;
import com.cyranex.daren.utils.GlideUtil;
import com.google.gson.Gson;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.HashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends SimpleActivity {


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
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.rl_name)
    RelativeLayout mRlName;
    @Bind(R.id.tv_level)
    TextView mTvLevel;
    @Bind(R.id.rl_level)
    RelativeLayout mRlLevel;
    @Bind(R.id.tv_id_card)
    TextView mTvIdCard;
    @Bind(R.id.rl_id_card)
    RelativeLayout mRlIdCard;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @Bind(R.id.rl_emergency)
    RelativeLayout mRlEmergency;
    /**
     * Passed to PictureSelector and checked again in onActivityResult to recognise the avatar
     * pick; results with any other request code are ignored there.
     */
    public static final int REQUEST_AVATAR = 1;


    @Override
    protected void initView() {
        initStatusBar();
        setTitle("个人信息");
    }

    @Override
    protected boolean useEventBus() {
        // There is no EventBus registration; this screen refreshes by reading the cached user info
        // again in onResume.
        return false;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, so the views show whatever the
        // cached user info holds at that moment; if no user is cached, the views keep their
        // current contents.
        super.onResume();
        //更新数据
        if(null!= DarenTempManager.getUserInfo()){
            mTvName.setText(DarenTempManager.getUserInfo().getName());
            mTvLevel.setText(DarenTempManager.getUserInfo().getLevel());
            GlideUtil.loadImage(mIvAvatar,DarenTempManager.getUserInfo().getAvatar());
            mTvPhone.setText(DarenTempManager.getUserInfo().getMobile());
            mTvIdCard.setText(DarenTempManager.getUserInfo().getIdNumber());
        }
    }


    @OnClick({R.id.ll_avatar, R.id.rl_name, R.id.rl_level, R.id.rl_id_card, R.id.rl_phone, R.id.rl_emergency})
    public void onViewClicked(View view) {

        // The six rows bound by the binder all route here, and the view's id picks the action:
        // either the picture selector or another screen.
        switch (view.getId()) {
            case R.id.ll_avatar://修改头像
                // The selector's result returns through onActivityResult tagged with
                // REQUEST_AVATAR.
                PictureSelector.create(this, REQUEST_AVATAR)
                        .selectPicture();
                break;
            case R.id.rl_level://跳转我的等级页面
                startActivity(new Intent(this, MyLevelActivity.class));
                break;
            case R.id.rl_phone://跳转到绑定手机号页面
                startActivity(new Intent(this, BindPhoneTipsActivity.class));
                break;
            case R.id.rl_emergency://更换紧急联系人
                //跳转到更换紧急联系人页面
                startActivity(new Intent(this, ChangeEmergencyContactActivity.class));
                break;
        }
    }

    /**
     * 相册返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so a cancelled pick or another screen's result passes through
        // without showing the loading indicator.
        if (resultCode == RESULT_OK && requestCode == REQUEST_AVATAR) {
            // A null intent returns before showLoading, so no indicator is left on screen.
            if (data == null) {
                return;
            }

            showLoading();

            String imagePath = data.getStringExtra(PictureSelector.PICTURE_PATH);

            // Luban compresses the image in the background and reports through the listener; with
            // ignoreBy(100), images of 100 KB or less are not compressed.
            Luban.with(UserInfoActivity.this)
                    .load(imagePath)                     // 传入要压缩的图片
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                    .setTargetDir(Const.AVATAR_FILE_PATH)
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {
                            // The target directory is created when compression starts, so the
                            // compressed file has a place to be written.
                            File dir = new File(Const.AVATAR_FILE_PATH);
                            if (!dir.exists())
                                dir.mkdirs();
                        }

                        @Override
                        public void onSuccess(final File file) {

                            // The compressed file is uploaded only after an STS token arrives; the
                            // token request is added to the activity's subscriptions.
                            addSubscribe(NetworkRequest.getSTSToken()
                                    .subscribeWith(new DarenObserver<TokenResponse>() {
                                        @Override
                                        public void onSuccess(TokenResponse tokenResponse) {

                                            headPic(tokenResponse, file.getAbsolutePath());
                                        }

                                        @Override
                                        public void _onError(int code, String msg) {
                                            // A token failure only hides the indicator and shows
                                            // no message, unlike the compression and upload
                                            // failures.
                                            dismissLoading();
                                        }
                                    }));
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            showError("上传失败");
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * Uploads the file at absolutePath with the temporary credentials from response and asks OSS
     * to call the server back afterwards. The OSS callbacks arrive off the main thread, so both
     * outcomes switch to the UI thread before they touch any views.
     */
    private void headPic(TokenResponse response, String absolutePath) {

        final OSSClient oss;

        // The object key depends only on the MD5 string of the cached user's mobile number plus a
        // fixed suffix, so each upload by the same user replaces the same object. Cached user info
        // must be present here.
        String fileName = "avatar/daren/" + EncryptUtils.encryptMD5ToString(DarenTempManager.getUserInfo().getMobile()) + "head_pic.jpeg";

        String accessKeyId = response.getAccessKeyId();
        String accessKeySecret = response.getAccessKeySecret();

        // The provider takes all three parts of the STS response: the key id, the secret and the
        // security token.
        OSSStsTokenCredentialProvider stsTokenCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, response.getSecurityToken());
        // A system property can override the endpoint; otherwise the default is used.
        String endpoint = System.getProperty("daren.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
        oss = new OSSClient(MyApplication.getInstance(), endpoint, stsTokenCredentialProvider);

        // The access token and object key are serialised to JSON and sent as the callback body,
        // which OSS forwards to the callback URL after the upload.
        CallbackModel callbackModel = new CallbackModel(DarenTempManager.getAccessToken(), fileName);

        String json = new Gson().toJson(callbackModel);

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("dddren", fileName, absolutePath);
        // The anonymous HashMap subclass fills the three callback parameters in its initializer;
        // the callback URL is built on RetrofitHelper's base URL.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                // 设置用于回调的回调服务器地址
                put("callbackUrl", RetrofitHelper.baseURL + "v1/daren/avatar/update/callback");
                put("callbackBody", json);
                put("callbackBodyType", "application/json");

            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                // The server's reply to the OSS callback arrives as a string and is parsed as an
                // HttpResult; its errorMsg value is stored as the user's avatar address and loaded
                // into the image view.
                String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                Log.d("servercallback", serverCallbackReturnBody);
                final HttpResult httpResult = new Gson().fromJson(serverCallbackReturnBody, HttpResult.class);

                //头像地址存下
                DarenTempManager.getUserInfo().setAvatar(httpResult.getErrorMsg());

                // Glide's cache is cleared because the object name stays the same across uploads,
                // so a cached image could otherwise show the old avatar.
                GlideUtil.clearCache();

                // Views may be updated only on the main thread, so the message, the dismissal and
                // the avatar reload are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError("上传成功");
                        dismissLoading();
                        GlideUtil.loadImage(mIvAvatar, httpResult.getErrorMsg());
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                Log.d("servercallback", "fail");

                // A client-side or service-side failure ends the same way: a failure message and a
                // dismissed indicator.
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

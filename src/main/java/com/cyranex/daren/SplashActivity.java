/*
 * Entry screen that decides where the app opens. On each resume it checks fine-location
 * permission, then the server's version info, then routes on the stored access token and
 * certification flag to MainActivity, GuideActivity or LoginActivity. The requestingPermission
 * flag keeps onResume and the permission dialog from both running checks. Any activity still
 * tracked is finished when the view is set up, and the back button is ignored.
 */
package com.cyranex.daren;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.cyranex.daren.common.CommonDialog;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.http.response.VersionInfoResponse;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.ui.guide.GuideActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.utils.SPUtil;
import com.cyranex.daren.utils.SystemUtils;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends SimpleActivity {
    private boolean loginSuccess = false;
    /**
     * True from the moment a permission request starts until the next onResume consumes it.
     */
    private boolean requestingPermission = false;

    @Override
    protected void initView() {
        // Removing through the iterator lets entries be dropped during the loop. Every entry other
        // than this activity is removed and finished. allActivities must already exist, or
        // iterator() throws NullPointerException.
        Iterator<Activity> iterator = MyApplication.allActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != this) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no result.
        if (grantResults.length == 0) {
            return;
        }
        // Only one permission is requested, so index 0 is its result; the request code is not
        // checked.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkVersion();
        } else {
            // After a plain denial the rationale call returns true and nothing more happens here
            // until the activity resumes again. The dialog appears only when it returns false.
            boolean shouldShowRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            // 用户勾选了不再提醒
            if (!shouldShowRequestPermission) {
                new CommonDialog(this,
                        "权限申请",
                        "点点达人需要定位权限以分配合适的订单，请在设置页开启",
                        new CommonDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                toSettingPage();
                            }

                            @Override
                            public void onClickCancel() {
                                // Declining ends the process, since the app does not continue
                                // without location permission.
                                System.exit(0);
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so returning from the settings page re-checks the
        // permission and continues. The resume that follows the system permission dialog is
        // skipped, because its result has already been handled.
        if (requestingPermission) {
            requestingPermission = false;
            return;
        }
        checkPermission();
    }

    private void checkPermission() {
        if (PermissionChecker.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkVersion();
        } else {
            // The flag is set before the request so that the resume after the system dialog does
            // not start a second check.
            requestingPermission = true;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    private void checkVersion() {
        addSubscribe(NetworkRequest.getVersionInfo()
                .subscribeWith(new DarenObserver<VersionInfoResponse>() {
                    @Override
                    public void onSuccess(VersionInfoResponse response) {
                        // The update dialog appears only when is_force is 1 and the server's
                        // version code is higher than the installed one. With server 12 and
                        // installed 11 the dialog shows. With 11 and 11, or with is_force 0, start
                        // runs.
                        if (response.getAndroid().getIs_force() == 1
                                && response.getAndroid().getVersion() > SystemUtils.getVersionCode(SplashActivity.this)) {
                            // Confirm opens download_url in a viewer. Neither button calls start,
                            // so a forced update keeps the user on this screen.
                            new CommonDialog(SplashActivity.this,
                                    "发现新版本",
                                    "点击按钮去升级",
                                    new CommonDialog.OnClickListener() {
                                        @Override
                                        public void onClickConfirm() {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(response.getAndroid().getDownload_url()));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onClickCancel() {

                                        }
                                    }, true, "确定").show();
                        } else {
                            start();
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        // A failed version check only shows the message and does not route
                        // anywhere; the next resume tries again.
                        showError(msg);
                    }
                }));
    }

    private void start() {
        // Both branches below fetch user info, and success pushes the device token. Only a
        // certified account also starts LocationService and goes to MainActivity; an uncertified
        // one goes to GuideActivity.
        String token = SPUtil.getString("access_token", "");
        if (!TextUtils.isEmpty(token)) {
            if (SPUtil.getBoolean("complete_certification", false)) {
                addSubscribe(NetworkRequest.getDarenInfo()
                        .subscribeWith(new DarenObserver<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                DarenTempManager.setUserInfo(userInfo);
                                loginSuccess = true;
                                MyApplication.startService();
                                MyApplication.getInstance().pushToken();
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finishWithoutAnim();
                            }

                            @Override
                            public void _onError(int code, String msg) {
                                MyApplication.logout();
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finishWithoutAnim();
                            }
                        }));
            } else {
                addSubscribe(NetworkRequest.getDarenInfo()
                        .subscribeWith(new DarenObserver<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                DarenTempManager.setUserInfo(userInfo);
                                loginSuccess = true;
                                MyApplication.getInstance().pushToken();
                                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                                finishWithoutAnim();
                            }

                            @Override
                            public void _onError(int code, String msg) {
                                MyApplication.logout();
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finishWithoutAnim();
                            }
                        }));
            }
        } else {
            // With no token the splash stays up for 3 seconds before login opens. This timer is
            // not added through addSubscribe.
            Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finishWithoutAnim();
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Left empty so back cannot leave the splash before routing finishes.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}

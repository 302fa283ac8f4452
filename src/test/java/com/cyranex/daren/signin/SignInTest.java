/*
 * Drives the sign-in journey on Robolectric: app start and splash routing, the location permission
 * and forced-update dialogs on the splash, the login screen and its links, and the verification
 * screen with its code check and resend countdown. setUp leaves the app signed out and
 * uncertified, with location granted and server version 1 not forced, so each test starts from a
 * splash that leads to login. Helpers find and click views by text, read the next started screen
 * and type codes into the verification box. The countdown test swaps RxJava's computation
 * scheduler for a TestScheduler, which tearDown removes again.
 */
package com.cyranex.daren.signin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.SplashActivity;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.common.widget.LoadingDialog;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.service.LocationService;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.ui.UserProtocolActivity;
import com.cyranex.daren.ui.VerificationActivity;
import com.cyranex.daren.ui.debug.DebugActivity;
import com.cyranex.daren.ui.guide.GuideActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.ui.user.PrivacyActivity;
import com.cyranex.daren.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.host.Host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3 of issue 5: app start and splash, login, verification. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Application app;

    @Before
    public void setUp() {
        // Version 1 with no forced update and no URL, so the splash does not stop at an update
        // dialog unless a test changes this.
        TestApp.SERVER.setVersion(1, false, "");
        app = RuntimeEnvironment.getApplication();
        // Empty tokens and a null cached user mean no session carries over from an earlier test.
        SPUtil.putString("access_token", "");
        SPUtil.putString("flush_token", "");
        SPUtil.putBoolean("complete_certification", false);
        DarenTempManager.setUserInfo(null);
        // Location is granted by default so the splash does not stop to ask; the permission tests
        // deny it themselves.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Passing null restores RxJava's default computation scheduler, which
        // verificationCountdownAndResend replaces with a TestScheduler; without this, later tests
        // would run on the frozen virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Where the splash leads, by the class name of the screen it opens. */
    private String splash() {
        Host.launch(new Intent(app, SplashActivity.class));
        // Host.nextStarted waits up to 5000 ms for a started screen; null means the splash opened
        // nothing in that time.
        Intent next = Host.nextStarted(5000);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the shown text view with this text under root. */
    static boolean click(View root, String text) {
        // Depth-first search: the first TextView whose whole text equals text is clicked and the
        // search stops there; a view whose text only contains text does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            // Idling the main looper runs work the click posted, such as a dialog closing or a
            // screen starting.
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String startedClass(Activity from) {
        // Reads the activity's own queue of started intents, so each call takes one intent off the
        // queue, and null means none is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appStartAndSplashRoutes() {
        // App start is expected to have registered the notification channels: four of them, with
        // sound_vibrate carrying a sound.
        assertTrue(DarenTempManager.registerChannelSuccess);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(4, nm.getNotificationChannels().size());
        assertNotNull(nm.getNotificationChannel("sound_vibrate").getSound());

        long start = System.currentTimeMillis();
        assertEquals(LoginActivity.class.getName(), splash());
        // With no token the splash routes to login, no sooner than 3000 ms after launch.
        assertTrue(System.currentTimeMillis() - start >= 3000);

        TestApp.signIn("15500000001");
        // Signed in but not certified, the splash routes to the guide.
        assertEquals(GuideActivity.class.getName(), splash());

        TestApp.signInCertified("15500000002");
        // The cached user is cleared so the splash must fetch it itself; the asserts then expect
        // it cached again, the location service started and a push token sent.
        DarenTempManager.setUserInfo(null);
        assertEquals(MainActivity.class.getName(), splash());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(DarenTempManager.getUserInfo());
        assertTrue(Host.runUntil(() -> TestApp.SERVER.pushToken("15500000002") != null, 5000));

        // A token the server no longer knows: back to login, signed out.
        SPUtil.putString("access_token", "stale");
        Host.launch(new Intent(app, SplashActivity.class));
        Intent login = Host.nextStarted(5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Opening the login screen it was sent to is what clears the stored token.
        Host.launch(login);
        assertEquals("", SPUtil.getString("access_token", null));
    }

    @Test
    public void splashPermissionDeniedAndForcedUpdate() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue was drained just before, so the next started intent comes from this splash.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Host.launch(new Intent(app, SplashActivity.class));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with a denial should bring up the permission dialog; its confirm button
        // leads to the app's details page in system settings.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("权限申请"));
        assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Version 2 is forced and carries an APK URL, which confirm in the update dialog opens as
        // the intent's data.
        TestApp.SERVER.setVersion(2, true, "http://127.0.0.1/daren.apk");
        splash = Host.launch(new Intent(app, SplashActivity.class));
        // 3500 ms covers the splash's wait of at least 3000 ms before it moves on.
        Host.run(3500);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
        // While the forced update dialog shows, the splash starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
        assertEquals("http://127.0.0.1/daren.apk", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashAnswersEachPermissionResultOnce() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Denied from the start, so setting up the screen makes it ask for location.
        shadowOf(app).denyPermissions(location);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        // An interrupted request gives no result; after a denial the resume that follows the
        // system dialog asks no more.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        Object asked = shadowOf(splash).getLastRequestedPermission();
        // Rationale is true at the moment of the denial and false afterwards; the resume that
        // follows must not ask again, so the same request object stays the latest.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        splash.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], false);
        c.pause().resume();
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());

        // Granted in the system dialog: the version check and the start run once.
        c.pause().resume();
        // A further resume asks again, so a new request object is recorded.
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        shadowOf(app).grantPermissions(location);
        splash.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant result and the resume after it could each start the version check; counting
        // login starts below shows the start ran just once.
        c.pause().resume();
        Host.run(5000);
        int logins = 0;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents such as the settings one may have no component, so they are counted as 0
            // rather than read.
            logins += next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);

        // No version answer: the error shows.
        TestApp.offline(() -> {
            // Offline, the version request fails and the network error toast is expected.
            Host.launch(new Intent(app, SplashActivity.class));
            assertTrue(Host.runUntil(() -> app.getString(R.string.common_notice_networkerror)
                    .equals(ShadowToast.getTextOfLatestToast()), 5000));
        });
    }

    @Test
    public void screenRecreatedWithoutUserInfoGoesBackToSplash() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        SPUtil.putString("access_token", "token");
        // Creating with a saved Bundle acts as a recreation; with a token stored but no cached
        // user, the login screen is expected to reopen the splash and finish.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).create(new Bundle());
        assertEquals(SplashActivity.class.getName(), startedClass(c.get()));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void loginSendsCodeAndLinks() {
        LoginActivity login = Host.launch(new Intent(app, LoginActivity.class));
        View next = login.findViewById(R.id.btn_next);
        DarenInputTextView phone = login.findViewById(R.id.et_phone);
        // The next button stays off while the phone field is empty.
        assertFalse(next.isEnabled());

        phone.setText("12345");
        // Any text turns it on; the number's format is checked only on click, which gives a toast
        // and starts nothing.
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(Host.runUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(login).getNextStartedActivity());

        phone.setText("15500000010");
        next.performClick();
        Intent verify = Host.nextStarted(5000);
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("15500000010", verify.getStringExtra("phone"));
        // The server has a code for this number, so the click sent one before opening verification
        // with the phone extra.
        assertNotNull(TestApp.SERVER.lastCode("15500000010"));

        Spanned protocol = (Spanned) ((TextView) login.findViewById(R.id.tv_protocol)).getText();
        // The protocol text carries two clickable spans: the first opens the user protocol, the
        // second the privacy page.
        ClickableSpan[] links = protocol.getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(login.findViewById(R.id.tv_protocol));
        assertEquals(UserProtocolActivity.class.getName(), startedClass(login));
        links[1].onClick(login.findViewById(R.id.tv_protocol));
        assertEquals(PrivacyActivity.class.getName(), startedClass(login));

        View title = login.findViewById(R.id.tv_title);
        // Five taps on the title open nothing; the sixth opens the debug screen.
        for (int i = 0; i < 5; i++) {
            title.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        title.performClick();
        assertEquals(DebugActivity.class.getName(), startedClass(login));

        // The expire extra makes the login screen show the expired-session dialog.
        Host.launch(new Intent(app, LoginActivity.class).putExtra("expire", true));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的登录已过期，请重新登录"));
    }

    private VerificationActivity verification(String phone) {
        // A code of type 3 is sent first, so the server holds a code for the phone before the
        // screen opens.
        TestApp.call(NetworkRequest.sendVerifyCode(phone, 3));
        return Host.launch(VerificationActivity.buildIntent(app, VerificationActivity.TYPE_LOGIN, phone));
    }

    private static void type(VerificationActivity activity, String code) {
        // The code box is a ViewGroup whose child at index 1 is the EditText; setting a whole code
        // there is what triggers the check.
        ViewGroup box = activity.findViewById(R.id.et_code);
        ((EditText) box.getChildAt(1)).setText(code);
    }

    @Test
    public void verificationLogsInAndRoutes() {
        String phone = "15500000020";
        VerificationActivity activity = verification(phone);
        // Picks a code that cannot equal the server's last one, so it is sure to be wrong.
        type(activity, "000000".equals(TestApp.SERVER.lastCode(phone)) ? "111111" : "000000");
        assertTrue(Host.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, TestApp.SERVER.lastCode(phone));
        Intent next = Host.nextStarted(5000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // A new courier is not certified and goes to the guide, with both tokens stored and a
        // cached user whose mobile is the phone.
        assertFalse(SPUtil.getBoolean("complete_certification", true));
        assertNotEquals("", SPUtil.getString("access_token", ""));
        assertNotEquals("", SPUtil.getString("flush_token", ""));
        assertEquals(phone, DarenTempManager.getUserInfo().getMobile());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(Host.runUntil(() -> TestApp.SERVER.pushToken(phone) != null, 5000));

        // Certified courier: ID card passed, contacts and training done.
        String certified = "15500000021";
        TestApp.signInCertified(certified);
        // Reset to false so the login has to set it again from the server's answer.
        SPUtil.putBoolean("complete_certification", false);
        activity = verification(certified);
        type(activity, TestApp.SERVER.lastCode(certified));
        assertEquals(MainActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        assertTrue(SPUtil.getBoolean("complete_certification", false));

        // The ID card failed review: back to the guide.
        TestApp.SERVER.reviewIdCard(certified, 3);
        type(verification(certified), TestApp.SERVER.lastCode(certified));
        assertEquals(GuideActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        assertFalse(SPUtil.getBoolean("complete_certification", true));

        // A second loading call before the first is shown keeps one dialog, and it goes also after
        // the screen has saved its state.
        ActivityController<VerificationActivity> c = Robolectric.buildActivity(VerificationActivity.class,
                VerificationActivity.buildIntent(app, VerificationActivity.TYPE_LOGIN, certified)).setup();
        // Two calls in a row should add only one loading dialog fragment.
        c.get().showLoading(false);
        c.get().showLoading(false);
        Host.run(100);
        // Saving state and stopping before the dismiss checks that the dialog still goes when it
        // is removed after the state is saved.
        c.pause().saveInstanceState(new Bundle()).stop();
        c.get().dismissLoading();
        Host.run(100);
        // No fragment left means the single dialog was removed.
        assertTrue(c.get().getSupportFragmentManager().getFragments().isEmpty());
        // The reset-password screen sends nothing on a full code, so it shows no loading.
        activity = Host.launch(VerificationActivity.buildIntent(app, VerificationActivity.TYPE_RESET_PASSWORD, certified));
        type(activity, TestApp.SERVER.lastCode(certified));
        Host.run(100);
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof LoadingDialog);
        }
    }

    private static boolean shows(TestScheduler clock, TextView view, String text) {
        // Runs every RxJava action due at the virtual clock's current time, then the main looper,
        // so the view shows the text for that time.
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        return text.equals(view.getText().toString());
    }

    @Test
    public void verificationCountdownAndResend() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler request now gets the virtual clock, so the countdown only
        // moves when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        String phone = "15500000030";
        VerificationActivity activity = verification(phone);
        String first = TestApp.SERVER.lastCode(phone);
        TextView send = activity.findViewById(R.id.tv_send);
        assertTrue(Host.runUntil(() -> shows(clock, send, "60s 重新发送"), 2000));
        assertFalse(send.isEnabled());
        // From 60s, 58 virtual seconds later the text reads 2s and the button is still off.
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> shows(clock, send, "2s 重新发送"), 2000));
        assertFalse(send.isEnabled());
        // One more second ends the countdown: at 59 seconds the button shows the send text again
        // and is on.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> shows(clock, send, "发送验证码"), 2000));
        assertTrue(send.isEnabled());

        send.performClick();
        assertTrue(Host.runUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The resend left a different code object at the server before the countdown restarts from
        // 60s.
        assertNotSame(first, TestApp.SERVER.lastCode(phone));
        assertTrue(Host.runUntil(() -> shows(clock, send, "60s 重新发送"), 2000));
        assertFalse(send.isEnabled());
    }
}

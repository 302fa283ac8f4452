/*
 * Checks how the app keeps a signed-in session alive and how it reacts when that fails, then
 * checks the debug screen that switches the server environment. Each test signs in a fresh phone
 * number through TestApp and changes server or stored state. It then calls info, which runs one
 * real getDarenInfo request through DarenObserver and turns its callback into a string. Tokens and
 * the environment are read back through SPUtil, and started screens through Robolectric's shadow
 * of the application.
 */
package com.cyranex.daren.signin;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.RetrofitHelper;
import com.cyranex.daren.http.api.AccountApi;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.ui.debug.DebugActivity;
import com.cyranex.daren.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

import stubs.host.Host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-5 of issue 5: session upkeep and the environment switch. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs getDarenInfo through DarenObserver; returns "ok" or "code message", null if no callback. */
    static String info(long millis) {
        // A one-element array lets the anonymous observer hand its result back, since it cannot
        // assign a local variable.
        String[] result = new String[1];
        NetworkRequest.getDarenInfo().subscribeWith(new DarenObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                result[0] = "ok";
            }

            @Override
            public void _onError(int code, String errorMsg) {
                result[0] = code + " " + errorMsg;
            }
        });
        // Host.runUntil pumps work until a callback has set the result or millis pass; with 0 the
        // request is only started, and null may come back.
        Host.runUntil(() -> result[0] != null, millis);
        return result[0];
    }

    @Test
    public void expiredTokenIsRefreshedOnce() {
        TestApp.signIn("15500000040");
        // Both tokens are kept so the test can show that the refresh replaced each of them.
        String access = SPUtil.getString("access_token", ""), flush = SPUtil.getString("flush_token", "");
        TestApp.SERVER.expireAccessTokens();
        assertEquals("ok", info(5000));
        assertNotEquals(access, SPUtil.getString("access_token", ""));
        assertNotEquals(flush, SPUtil.getString("flush_token", ""));
        // A second request must also succeed, with the replaced tokens and no new expiry.
        assertEquals("ok", info(5000));
    }

    @Test
    public void failedRefreshOpensLoginAndNetworkFailureGives102() throws IOException {
        TestApp.signIn("15500000041");
        TestApp.SERVER.expireAccessTokens();
        // A refresh token the server does not know makes the refresh request fail, which should
        // sign the user out.
        SPUtil.putString("flush_token", "unknown");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The result is not used here; the test waits for the login screen instead.
        info(0);
        Intent login = Host.nextStarted(5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("expire", false));
        // Polled rather than read at once, since the stored token may be cleared after the login
        // screen is started.
        assertTrue(Host.runUntil(() -> "".equals(SPUtil.getString("access_token", null)), 5000));

        // The expected error is code 102 followed by the app's network error text.
        String failed = "102 " + app.getString(R.string.common_notice_networkerror);
        TestApp.offline(() -> assertEquals(failed, info(5000)));
        // A server that takes the connection but never answers times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestApp.offline("http://127.0.0.1:" + silent.getLocalPort() + "/", () -> assertEquals(failed, info(10000)));
        }
    }

    @Test
    public void debugSwitchesEnvironment() {
        TestApp.signIn("15500000042");
        // Starting from dev so the screen's first selection and URL can be checked against it.
        SPUtil.putInt("environment", RetrofitHelper.ENVIRONMENT_DEV);
        DebugActivity debug = Host.launch(new Intent(app, DebugActivity.class));
        RadioGroup group = debug.findViewById(R.id.rg_url);
        TextView url = debug.findViewById(R.id.tv_url);
        assertEquals(R.id.rb_dev, group.getCheckedRadioButtonId());
        assertEquals(RetrofitHelper.URL_DEV, url.getText().toString());

        debug.findViewById(R.id.rb_product).performClick();
        assertEquals(RetrofitHelper.URL_PRODUCT, url.getText().toString());
        AccountApi before = RetrofitHelper.getInstance().getAccountApi();
        // tv_right confirms the choice; the asserts below expect it to save the environment, clear
        // the access token, rebuild the API objects, open login and finish.
        debug.findViewById(R.id.tv_right).performClick();
        assertEquals(RetrofitHelper.ENVIRONMENT_PRODUCT, SPUtil.getInt("environment", 0));
        assertEquals("", SPUtil.getString("access_token", null));
        assertNotSame(before, RetrofitHelper.getInstance().getAccountApi());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(debug.isFinishing());
        // baseURL is expected to stay on the test server's URL even after the product environment
        // is chosen.
        assertEquals(TestApp.SERVER.url(), RetrofitHelper.baseURL);
    }
}

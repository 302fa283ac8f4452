package stubs.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the platform server stand-in, points the app at it and launches the app from
 * its launcher entry in Robolectric (which creates MyApplication from the manifest), with the
 * location permission granted, printing each screen it goes through. Run it with
 * {@code mvn -B test -Dtest=AppStart -Dstart.seconds=10}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 10);
        while (intent != null) {
            Activity activity = Host.launch(intent);
            Host.run(500);
            System.out.println("screen " + Host.describe(activity));
            intent = Host.nextStarted(Math.max(0, end - System.currentTimeMillis()));
        }
    }
}

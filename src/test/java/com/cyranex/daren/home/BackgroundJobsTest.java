/*
 * Robolectric tests drive the app's background work: the new-order poll that runs on RxJava's
 * computation scheduler and its alarm-started twin, the location service, and push broadcasts.
 * They check the notifications, events and server records each one produces. An Events subscriber
 * is registered on the default EventBus before each test and counts what the app posts by type.
 * Shared preferences for working, voice and vibrate are set true up front and then flipped
 * mid-test to reach each branch. Host.run and Host.runUntil let the asynchronous work settle, and
 * shown() takes the single new notification and clears the tray for the next check.
 */
package com.cyranex.daren.home;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.amap.api.location.AMapLocation;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.event.AddFeeEvent;
import com.cyranex.daren.common.event.CheckNewOrderEvent;
import com.cyranex.daren.common.event.OrderCanceledEvent;
import com.cyranex.daren.common.event.OrderStatusChangeEvent;
import com.cyranex.daren.common.event.VerificationStatusChangeEvent;
import com.cyranex.daren.service.GetOrderService;
import com.cyranex.daren.service.LocationService;
import com.cyranex.daren.service.RefreshManager;
import com.cyranex.daren.ui.guide.GuideActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New-order polling, location reporting and push, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty
     * recorder.
     */
    private final Events events = new Events();

    /** Records the events the app posts. */
    public static class Events {
        /**
         * Every subscribed event in arrival order, whatever its type; count() filters it
         * afterwards.
         */
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(CheckNewOrderEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(VerificationStatusChangeEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(AddFeeEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(OrderCanceledEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(OrderStatusChangeEvent e) {
            got.add(e);
        }

        long count(Class<?> type) {
            // isInstance also counts subclasses of the given type.
            return got.stream().filter(type::isInstance).count();
        }
    }

    @Before
    public void setUp() {
        // All three start true so the default path is "at work, voice and vibrate on"; tests turn
        // them off to reach the other channels.
        SPUtil.putBoolean("working", true);
        SPUtil.putBoolean("order_voice", true);
        SPUtil.putBoolean("order_vibrate", true);
        // The default bus is process-wide, so the recorder is unregistered in tearDown to keep it
        // from collecting events in later tests.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // Stops the scheduler-driven polling started by startRefresh; the alarm path is stopped
        // inside the test itself.
        RefreshManager.stopRefresh();
        // Removes the TestScheduler handler so later code gets the real computation scheduler
        // again.
        RxJavaPlugins.reset();
    }

    @Test
    public void pollingNotifiesNewOrders() {
        TestApp.signInCertified("15600000401");
        TestApp.locate(30.0, 120.0);
        TestScheduler clock = new TestScheduler();
        // From here Schedulers.computation() returns this clock, so a poll tick fires only when
        // the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        HomeJobsTest.order(1, "J6轮询1", "3", 0);
        // The recent-order mark is a minute old, so the order just placed is newer and the first
        // tick reports it.
        MyApplication.setRecentlyOrderTime(System.currentTimeMillis() - 60000);

        // Every 30 s page 1; a newer order posts the event and notifies on the voice+vibrate channel.
        nm.cancelAll();
        RefreshManager.startRefresh();
        // 30 s brings exactly one tick; the request itself then completes on the Host loop, which
        // is why the check waits up to 10 s.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> shadowOf(nm).size() == 1, 10000));
        Notification n = shown();
        assertEquals("sound_vibrate", n.getChannelId());
        assertEquals("有新订单来了，前往抢单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // 999 is the type the poll's notification puts into the intent that opens MainActivity.
        assertEquals(999, open.getIntExtra("type", 0));
        assertEquals(1, events.count(CheckNewOrderEvent.class));

        // Nothing new: silent.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // The mark was not reset, so the same order is not reported again and the count stays at
        // 1.
        Host.run(1500);
        assertEquals(1, events.count(CheckNewOrderEvent.class));

        // A failed request (no network) does not end the polling.
        TestApp.offline(() -> {
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            Host.run(1500);
        });

        // Voice off: the vibrate channel.
        SPUtil.putBoolean("order_voice", false);
        // Resetting the mark to 0 makes the existing order count as new again, so this tick
        // reports it.
        MyApplication.setRecentlyOrderTime(0);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(Host.runUntil(() -> shadowOf(nm).size() == 1, 10000));
        assertEquals("vibrate", shown().getChannelId());

        // Resting: the event, no notification.
        SPUtil.putBoolean("working", false);
        MyApplication.setRecentlyOrderTime(0);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // Worked count: 1 from the first tick, 2 from the voice-off tick, 3 from this resting
        // tick.
        assertTrue(Host.runUntil(() -> events.count(CheckNewOrderEvent.class) == 3, 10000));
        Host.run(300);
        assertEquals(0, shadowOf(nm).size());

        // The alarm starts GetOrderService every 30 s, which polls the same way.
        SPUtil.putBoolean("working", true);
        // start() uses the AlarmManager path, separate from the scheduler-based startRefresh.
        RefreshManager.start();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(30000, alarm.interval);
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GetOrderService.class.getName(), service.getComponent().getClassName());
        MyApplication.setRecentlyOrderTime(0);
        // The test starts the service itself from the alarm's saved intent, the same way the alarm
        // would.
        Robolectric.buildService(GetOrderService.class, service).create().startCommand(0, 1);
        assertTrue(Host.runUntil(() -> shadowOf(nm).size() == 1, 10000));
        // order_voice is still false from above, so the vibrate-only channel is used and it has no
        // sound.
        assertNull(nm.getNotificationChannel(shown().getChannelId()).getSound());
        // 4 is the three ticks above plus this one service run.
        assertEquals(4, events.count(CheckNewOrderEvent.class));
        RefreshManager.stop();
    }

    @Test
    public void locationServiceKeepsAndReportsFixes() {
        String phone = "15600000402";
        TestApp.signInCertified(phone);
        // Clearing the kept fix lets locate() count any fix the service keeps as a move.
        DarenTempManager.location = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyApplication.startService();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // The service runs in the foreground, so it must have posted its ongoing notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // A fix is passed once the clock is 30 s on; each is kept and, at work, reported.
        AMapLocation first = locate(30.25, 120.16);
        assertEquals(30.25, first.getLatitude(), 0.01);
        assertEquals(120.16, first.getLongitude(), 0.01);
        // At work each kept fix is also sent to the server, which stores the latest one per phone.
        assertTrue(Host.runUntil(() -> TestApp.SERVER.location(phone) != null, 10000));
        assertEquals(first.getLatitude(), TestApp.SERVER.location(phone)[0], 1e-9);
        assertEquals(first.getLongitude(), TestApp.SERVER.location(phone)[1], 1e-9);

        // Resting: kept, not reported.
        SPUtil.putBoolean("working", false);
        // 0.0005 degrees north of the first fix, above the 0.0002 threshold in moved(), so
        // locate() can tell when it is kept.
        locate(30.2505, 120.1605);
        Host.run(1000);
        // The server still holds the first fix, because while resting a fix is kept but not
        // reported.
        assertEquals(first.getLatitude(), TestApp.SERVER.location(phone)[0], 1e-9);
        service.destroy();
    }

    /** Feeds GPS fixes every 2 s until LocationService keeps one of them (a new latitude). */
    private AMapLocation locate(double lat, double lon) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        AMapLocation before = DarenTempManager.location;
        // At most 60 fixes, 2 s of clock apart, which is up to 120 s of simulated time, enough to
        // pass the service's 30 s gate.
        for (int i = 0; i < 60 && !moved(before); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setAccuracy(5);
            // Both wall time and elapsed realtime come from the advanced clocks, so each fix looks
            // current.
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            Host.run(100);
        }
        // Fails if none of the 60 fixes was kept.
        assertTrue(moved(before));
        return DarenTempManager.location;
    }

    private static boolean moved(AMapLocation before) {
        AMapLocation now = DarenTempManager.location;
        // With no earlier fix, any kept fix counts; otherwise latitude must move by more than
        // 0.0002 degrees, so a repeat of the same coordinates does not.
        return now != null && (before == null || Math.abs(now.getLatitude() - before.getLatitude()) > 0.0002);
    }

    private void push(String type, String extraMap, String content) {
        // The broadcast uses the push SDK's receive action and is limited to the app's package;
        // the tests pass an extra map for notifications and a content body for messages.
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TYPE, type)
                .putExtra(MessageReceiver.EXTRA_TITLE, "推送")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "内容")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap)
                .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, "m1")
                .putExtra(MessageReceiver.EXTRA_CONTENT, content);
        app.sendBroadcast(intent);
        Host.run(100);
    }

    /** The one notification shown since the last call, which clears them. */
    private Notification shown() {
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one must be showing, and cancelAll makes the next call see only notifications
        // posted after this one.
        assertEquals(1, all.size());
        nm.cancelAll();
        return all.get(0);
    }

    @Test
    public void pushNotifiesAndPostsEvents() {
        // pushMessages is static and keeps entries from earlier tests, so only the growth is
        // checked.
        int before = DarenTempManager.pushMessages.size();

        // New order: voice+vibrate channel, opens the home screen; while resting only the events.
        nm.cancelAll();
        push(MessageReceiver.TYPE_NOTIFICATION, "{\"type\":\"9\"}", null);
        Notification n = shown();
        assertEquals("sound_vibrate", n.getChannelId());
        // The push's type 9 is copied into the intent that opens the home screen.
        assertEquals(9, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("type", 0));
        assertEquals(1, events.count(CheckNewOrderEvent.class));
        SPUtil.putBoolean("working", false);
        // While resting, a new-order push posts its event but shows nothing.
        push(MessageReceiver.TYPE_NOTIFICATION, "{\"type\":\"9\"}", null);
        assertEquals(0, shadowOf(nm).size());
        assertEquals(2, events.count(CheckNewOrderEvent.class));

        // Verification result: opens the guide.
        push(MessageReceiver.TYPE_NOTIFICATION, "{\"type\":\"3\"}", null);
        assertEquals(1, events.count(VerificationStatusChangeEvent.class));
        assertEquals(GuideActivity.class.getName(), shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());

        // Added fee as a NOTICE message: normal channel, the order in the intent.
        push(MessageReceiver.TYPE_MESSAGE, null, "{\"notification\":\"NOTICE\",\"type\":2,\"order_id\":12,\"body\":\"加小费\"}");
        assertEquals(1, events.count(AddFeeEvent.class));
        n = shown();
        assertEquals("normal", n.getChannelId());
        assertEquals("加小费", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(12, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("orderId", 0));

        // Canceled order: the banner and one OrderCanceledEvent; status change: its event.
        push(MessageReceiver.TYPE_MESSAGE, null, "{\"notification\":\"MESSAGE\",\"type\":4,\"order_id\":15,\"body\":\"订单已取消\"}");
        TextView banner = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("订单已取消", banner.getText().toString());
        assertEquals(1, events.count(OrderCanceledEvent.class));
        push(MessageReceiver.TYPE_MESSAGE, null, "{\"notification\":\"MESSAGE\",\"type\":6,\"order_id\":15,\"body\":\"\"}");
        assertEquals(1, events.count(OrderStatusChangeEvent.class));
        assertEquals(0, shadowOf(nm).size());

        // One entry per push, two for a NOTICE (received, then notified).
        assertEquals(before + 7, DarenTempManager.pushMessages.size());
    }

    @Test
    public void eachPushNotificationOpensItsOwnOrder() {
        // Pushes and NOTICE messages for four orders: each notification opens its own order.
        push(MessageReceiver.TYPE_NOTIFICATION, "{\"type\":\"2\",\"order_id\":\"21\"}", null);
        push(MessageReceiver.TYPE_NOTIFICATION, "{\"type\":\"2\",\"order_id\":\"22\"}", null);
        push(MessageReceiver.TYPE_MESSAGE, null, "{\"notification\":\"NOTICE\",\"type\":2,\"order_id\":23,\"body\":\"加小费\"}");
        push(MessageReceiver.TYPE_MESSAGE, null, "{\"notification\":\"NOTICE\",\"type\":2,\"order_id\":24,\"body\":\"加小费\"}");
        // All four notifications stay in the tray, and each saved intent carries its own orderId,
        // none overwritten by a later push.
        assertEquals(Arrays.asList(21, 22, 23, 24), shadowOf(nm).getAllNotifications().stream()
                .map(n -> shadowOf(n.contentIntent).getSavedIntent().getIntExtra("orderId", 0)).sorted().collect(Collectors.toList()));
    }
}

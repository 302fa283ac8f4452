/*
 * Robolectric tests take orders placed on the in-process TestApp server through the courier's
 * order detail, its status steps, the bill dialog, platform payment, map navigation and the cancel
 * screen. setUp resets static state shared between tests: the cached toast, the current order, the
 * courier's location and a 10% platform rate. Screens built through start are recorded and torn
 * down in endScreens, so their EventBus subscriptions do not react to events in later tests or
 * later parts of a test. place builds an order's JSON, and open waits for the detail's fragment.
 * step and started wait on the main looper for a relabelled button or a started activity.
 */
package com.cyranex.daren.order;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.event.AddFeeEvent;
import com.cyranex.daren.common.event.OrderCanceledEvent;
import com.cyranex.daren.common.event.OrderStatusChangeEvent;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.OrderModel;
import com.cyranex.daren.ui.main.SelectMapDialog;
import com.cyranex.daren.ui.order.HelpBuyOrderDetailFragment;
import com.cyranex.daren.ui.order.HelpTakeOrderDetailFragment;
import com.cyranex.daren.ui.order.HelpUniversalOrderDetailFragment;
import com.cyranex.daren.ui.order.OrderCancelActivity;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.ui.order.PayActivity;
import com.cyranex.daren.ui.order.PayFailActivity;
import com.cyranex.daren.ui.order.PaySuccessActivity;
import com.cyranex.daren.ui.order.SendBillDialog;
import com.cyranex.daren.utils.ToastUtil;
import com.cyranex.daren.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: order detail, steps, bill, platform payment, navigation and cancellation. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private Application app;
    /**
     * Controllers of screens built by start, in build order. payThePlatformBill takes the last one
     * to pause and resume the detail it just opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drops any toast ToastUtil kept from an earlier test before this test shows its own
        // messages.
        ToastUtil.toast = null;
        // Detail screens store the loaded order here, and later assertions compare against it, so
        // each test starts without one.
        DarenTempManager.setCurrentOrder(null);
        // The courier's location is the origin for distances shown for orders with no take point.
        TestApp.locate(30.0, 120.0);
        // A rate of "10" gives the 10% fee seen on payment: 25.00 * 10% = 2.50.
        TestApp.SERVER.setRate("10");
    }

    /** Ends the screens of the test as the system does after finish(), so their event subscriptions end. */
    @After
    public void endScreens() {
        for (ActivityController<?> c : screens) {
            // The same pause, stop and destroy sequence the system runs after finish(); destroy is
            // the step that ends a screen's event subscriptions.
            c.pause().stop().destroy();
        }
        // Clearing the list lets payThePlatformBill call endScreens mid-test without those screens
        // being destroyed a second time in @After.
        screens.clear();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** An order of the type from (30.01, 120.01) to (30.02, 120.03); type 3 has no take point. */
    private static int place(int type) {
        return place(type, 0);
    }

    /** The same with an expected time in milliseconds, 0 for none. */
    private static int place(int type, long expectTime) {
        JsonObject o = new JsonObject();
        // An expected time of 0 shows as the as-soon-as-possible text, as the detail test checks.
        o.addProperty("expect_time", expectTime);
        o.addProperty("order_type", type);
        // Type 3 leaves out the take point, so its distance is measured from the courier instead.
        if (type != 3) {
            o.addProperty("take_latitude", "30.01");
            o.addProperty("take_longitude", "120.01");
            o.addProperty("take_address", "文一路1号");
            o.addProperty("take_address_name", "超市");
        }
        o.addProperty("receiver_latitude", "30.02");
        o.addProperty("receiver_longitude", "120.03");
        o.addProperty("receiver_address", "文二路2号");
        o.addProperty("receiver_address_name", "小区");
        o.addProperty("receiver_name", "王五");
        o.addProperty("receiver_tel", "13900000000");
        o.addProperty("goods_id", "1");
        o.addProperty("goods_weight", "5");
        o.addProperty("remark", "两瓶水");
        // Delivery 8 plus weather 2 gives the 10.0 total shown before a bill. daren_money 7.2 is
        // the courier's income shown at the top.
        o.addProperty("delivery_money", "8");
        o.addProperty("weather_money", "2");
        o.addProperty("daren_money", "7.2");
        return TestApp.SERVER.placeOrder(o);
    }

    /** Opens the detail as the lists do. */
    private OrderDetailActivity launch(int id) {
        return start(OrderDetailActivity.class, OrderDetailActivity.buildIntent(app, id));
    }

    /** Opens the detail and waits for the order's fragment. */
    private OrderDetailActivity open(int id) {
        OrderDetailActivity a = launch(id);
        // The wait's result is not asserted. If the fragment never appears, the caller's own
        // assertions on the screen fail instead.
        Host.runUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null, 5000);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.run(0);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps btn_handle and waits for the reload to relabel it. */
    private static void step(OrderDetailActivity a, String next) {
        tap(a, R.id.btn_handle);
        // A hidden button maps to "", which never equals a label, so a step that hides btn_handle
        // cannot satisfy this wait. The expected label is also the failure message.
        assertTrue(next, Host.runUntil(() -> next.equals(shown(a, R.id.btn_handle) ? text(a, R.id.btn_handle) : ""), 5000));
    }

    private static Intent started(Class<?> type) {
        Intent next = Host.nextStarted(8000);
        // Comparing with null when nothing started gives an assertion failure naming the expected
        // class instead of a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * One order of each type is opened and checked for its fragment and shown fields. Then come a
     * load failure and an order taken by another courier.
     */
    @Test
    public void detailShowsOrderOfEachTypeAndItsErrors() {
        TestApp.signInCertified("15700000001");
        int buy = place(2);
        OrderDetailActivity a = open(buy);
        // Opening the detail makes the loaded order the current one.
        assertEquals(buy, DarenTempManager.getCurrentOrder().getOrderId());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HelpBuyOrderDetailFragment);
        assertEquals("¥7.2", text(a, R.id.tv_top_income));
        assertEquals("尽快送达", text(a, R.id.tv_time));
        // All texts of the window are joined into one string, so each expected value is found as a
        // substring wherever it sits.
        String shows = Host.texts(a.getWindow().getDecorView()).toString();
        for (String s : new String[]{"文一路1号 超市", "文二路2号 小区", "2.22\nkm", "两瓶水", "¥8.0", "¥2.0", "抢单"}) {
            assertTrue(s + " in " + shows, shows.contains(s));
        }
        assertFalse(shows.contains("王五")); // the customer shows once the order is taken
        OrderDetailActivity take = open(place(1));
        assertTrue(take.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HelpTakeOrderDetailFragment);
        // The delivery 8 plus weather 2 from place.
        assertEquals("¥10.0", text(take, R.id.tv_count)); // the total until a bill replaces it
        // Due later today: its time.
        Calendar due = Calendar.getInstance();
        // 23:59:59 of the current day keeps the due time later today, where the label shows only
        // the time with HH:mm and not a date.
        due.set(Calendar.HOUR_OF_DAY, 23);
        due.set(Calendar.MINUTE, 59);
        due.set(Calendar.SECOND, 59);
        assertEquals("23:59送达", text(open(place(2, due.getTimeInMillis())), R.id.tv_time));
        OrderDetailActivity service = open(place(3));
        assertTrue(service.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HelpUniversalOrderDetailFragment);
        assertEquals("3.6km", text(service, R.id.tv_distance)); // from the courier

        // A failed load shows the retry view.
        OrderDetailActivity missing = launch(999999);
        assertTrue(Host.runUntil(() -> Host.texts(missing.getWindow().getDecorView()).contains("请求失败，点击重试"), 5000));

        // An order another courier took opens the cancel screen with its reason.
        int taken = place(1);
        // A second courier accepts the order, and the first signs back in. Opening it then
        // forwards to the cancel screen with the server's message and finishes the detail.
        TestApp.signIn("15700000002");
        TestApp.call(NetworkRequest.acceptOrder(taken));
        TestApp.signIn("15700000001");
        OrderDetailActivity gone = launch(taken);
        assertTrue(started(OrderCancelActivity.class).getStringExtra("msg").contains("该订单已被其他达人接走"));
        assertTrue(gone.isFinishing());
    }

    /**
     * A service order is stepped from grab to completion through the button. Events then reload
     * the current order, and a refused step and a cancel push are checked.
     */
    @Test
    public void stepsCarryTheOrderThroughItsStates() {
        TestApp.signInCertified("15700000003");
        int id = place(3);
        OrderDetailActivity a = open(id);
        assertEquals("抢单", text(a, R.id.btn_handle));
        step(a, "到达服务地点");
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        step(a, "开始服务");
        step(a, "完成服务");
        // The last tap, after completing service, hides btn_handle and shows the send-bill button,
        // so step() cannot be used here.
        tap(a, R.id.btn_handle);
        assertTrue(Host.runUntil(() -> shown(a, R.id.btn_send_bill), 5000));
        assertFalse(shown(a, R.id.btn_handle));
        assertEquals(3, TestApp.SERVER.order(id).get("daren_status").getAsInt());
        // The in-progress list's first page also reports this order with courier status 3.
        OrderModel listed = TestApp.call(NetworkRequest.getInProgressOrderList(1)).get(0);
        assertEquals(id, listed.getOrderId());
        assertEquals(3, listed.getDarenStatus());

        // Events reload the shown order only.
        OrderModel loaded = DarenTempManager.getCurrentOrder();
        // An event for another id (id + 1000) leaves the cached order object unchanged after 500
        // ms; assertSame checks it is the same instance, not just equal.
        EventBus.getDefault().post(new OrderStatusChangeEvent(id + 1000));
        Host.run(500);
        assertSame(loaded, DarenTempManager.getCurrentOrder());
        EventBus.getDefault().post(new OrderStatusChangeEvent(id));
        assertTrue(Host.runUntil(() -> DarenTempManager.getCurrentOrder() != loaded, 5000));
        OrderModel reloaded = DarenTempManager.getCurrentOrder();
        // AddFeeEvent carries no id and still replaces the current order, so it triggers a reload
        // of whatever order is shown.
        EventBus.getDefault().post(new AddFeeEvent());
        assertTrue(Host.runUntil(() -> DarenTempManager.getCurrentOrder() != reloaded, 5000));

        // A step the server refuses shows its message; the cancel push opens the cancel screen.
        int other = place(1);
        TestApp.call(NetworkRequest.acceptOrder(other));
        OrderDetailActivity b = open(other);
        // The cancel happens on the server after the detail loaded, so the screen still offers the
        // next step. The server refuses it, and the label stays unchanged.
        TestApp.SERVER.cancelOrder(other, "不需要了");
        tap(b, R.id.btn_handle);
        assertTrue(Host.runUntil(() -> "订单状态已变化".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("开始取件", text(b, R.id.btn_handle));
        EventBus.getDefault().post(new OrderCanceledEvent(other));
        assertTrue(started(OrderCancelActivity.class).getStringExtra("msg").contains("不需要了"));
    }

    /**
     * API calls bring a buy order to completed service before the detail opens. The bill dialog's
     * fields and send rule are checked, and sending moves the order to status 2.
     */
    @Test
    public void sendBillMovesOrderToAwaitingPayment() {
        TestApp.signInCertified("15700000004");
        int id = place(2);
        TestApp.call(NetworkRequest.acceptOrder(id));
        TestApp.call(NetworkRequest.startBuying(id));
        TestApp.call(NetworkRequest.startTaking(id));
        TestApp.call(NetworkRequest.completeServing(id));
        OrderDetailActivity a = open(id);
        assertTrue(shown(a, R.id.btn_send_bill));
        tap(a, R.id.btn_send_bill);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SendBillDialog);
        assertEquals("¥8.0", text(d, R.id.tv_base_fee));
        // Without extra distance fees that row is GONE, while the base and weather fees show as
        // 8.0 and 2.0.
        assertEquals(View.GONE, d.findViewById(R.id.rl_extra_distance).getVisibility());
        assertEquals("¥2.0", text(d, R.id.tv_weather));
        View send = d.findViewById(R.id.btn_send);
        // Send is enabled only while the price field has text: off when empty, on at "25", off
        // again when cleared.
        assertFalse(send.isEnabled());
        EditText price = d.findViewById(R.id.et_price);
        price.setText("25");
        assertTrue(send.isEnabled());
        price.setText("");
        assertFalse(send.isEnabled());
        price.setText("25");
        send.performClick();
        assertTrue(Host.runUntil(() -> shown(a, R.id.ll_pay), 5000));
        assertFalse(shown(a, R.id.btn_send_bill));
        assertEquals(2, TestApp.SERVER.order(id).get("status").getAsInt());
        // The entered "25" is stored with two decimals as "25.00".
        assertEquals("25.00", TestApp.SERVER.order(id).get("cal_money").getAsString());
    }

    /** An order of the courier awaiting payment of a 25.00 bill. */
    private static int billed(int type) {
        int id = place(type);
        TestApp.call(NetworkRequest.acceptOrder(id));
        // With the order accepted, sending a bill of 25 leaves it awaiting payment without the
        // detail screen taking part.
        TestApp.call(NetworkRequest.sendBill(id, "25"));
        return id;
    }

    private PayActivity pay(OrderDetailActivity detail) {
        // The paid-in-cash tap starts PayActivity. It is built here from that started intent, and
        // the wait ends once the amount label has text.
        tap(detail, R.id.btn_paid_in_cash);
        PayActivity p = start(PayActivity.class, started(PayActivity.class));
        Host.runUntil(() -> text(p, R.id.tv_count).length() > 0, 5000);
        return p;
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId gives the drawable resource the image was set from, so callers
        // compare it with R.drawable.select to find the chosen method.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** WeChat's answer to the pay request, as WeChat hands it to the app's entry activity. */
    private void weChatAnswers(int errCode) {
        // errCode is the outcome under test: 0 leads to the success screen and -2 to the fail
        // screen.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The extras carry the fields the entry activity's SDK reads from an incoming message. The
        // checksum is made from the same three values given in the extras above it.
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://")
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("weixin://", 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        // The entry activity is expected to finish itself once it has handled the answer.
        assertTrue(start(WXPayEntryActivity.class, intent).isFinishing());
    }

    /**
     * The first part pays from the wallet and checks balance and status. The second pays a service
     * order with too little balance through Alipay and WeChat. The last opens a bill that cannot
     * load.
     */
    @Test
    public void payThePlatformBill() {
        String phone = "15700000005";
        TestApp.signInCertified(phone);
        TestApp.SERVER.setBalance(phone, "100.00");
        int id = billed(2);
        OrderDetailActivity detail = open(id);
        // Another order's detail opened over it and left again: this order is still the one paid.
        ActivityController<?> first = screens.get(screens.size() - 1);
        first.pause();
        open(billed(2));
        first.resume();
        PayActivity p = pay(detail);
        assertEquals("配送费25.00 * 10%", text(p, R.id.tv_tips));
        assertEquals("2.50元", text(p, R.id.tv_count));
        // With balance 100.00 above 2.50, the wallet is the method selected.
        assertEquals(R.drawable.select, icon(p, R.id.iv_wallet));
        tap(p, R.id.btn_pay);
        started(PaySuccessActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // 100.00 minus the 2.50 fee.
        assertEquals("97.50", TestApp.SERVER.balance(phone));
        // Handing the pay result back to the detail hides its payment area and leaves the order at
        // status 5.
        shadowOf(detail).receiveResult(new Intent(detail, PayActivity.class), Activity.RESULT_OK, null);
        assertTrue(Host.runUntil(() -> !shown(detail, R.id.ll_pay), 5000));
        assertEquals(5, TestApp.SERVER.order(id).get("status").getAsInt());
        // Ends the first part's screens now, so their subscriptions cannot react during the second
        // part.
        endScreens();

        // A balance below the total: WeChat by default, wallet disabled; the real SDKs answer unpaid.
        TestApp.SERVER.setBalance(phone, "2.49");
        // With 2.49 against a 2.50 fee the wallet row is disabled and WeChat is selected. Type 3
        // labels the fee as a service fee.
        int service = billed(3);
        PayActivity q = pay(open(service));
        assertEquals("服务费25.00 * 10%", text(q, R.id.tv_tips));
        assertEquals(R.drawable.select, icon(q, R.id.iv_weixin));
        assertFalse(q.findViewById(R.id.ll_wallet).isEnabled());
        tap(q, R.id.ll_alipay);
        tap(q, R.id.btn_pay);
        started(PayFailActivity.class);
        tap(q, R.id.ll_weixin);
        tap(q, R.id.btn_pay);
        // Gives the WeChat pay request time to be made before the answers are delivered.
        Host.run(1000);
        weChatAnswers(-2);
        started(PayFailActivity.class);
        weChatAnswers(0);
        started(PaySuccessActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());

        // A bill that cannot be loaded shows the retry view.
        DarenTempManager.getCurrentOrder().setOrderId(place(2));
        // PayActivity started with no extras loads the current order. Its id was just switched to
        // a fresh unbilled order, so the bill request fails and the retry text shows.
        PayActivity r = start(PayActivity.class, new Intent(app, PayActivity.class));
        assertTrue(Host.runUntil(() -> Host.texts(r.getWindow().getDecorView()).contains("发生错误，点击重试"), 5000));
    }

    /**
     * Navigation with no map app shows a toast and no dialog. With the AMap package installed the
     * dialog offers only that app. Copy and call use the order number and the receiver's phone.
     */
    @Test
    public void navigateCopyAndCall() {
        TestApp.signInCertified("15700000006");
        int id = place(1);
        TestApp.call(NetworkRequest.acceptOrder(id));
        OrderDetailActivity a = open(id);
        tap(a, R.id.iv_navigate_take);
        assertEquals("未检测到地图", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof SelectMapDialog));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Installing the package in the shadow package manager is what makes the dialog show the
        // AMap row while the Baidu entry stays GONE.
        shadowOf(app.getPackageManager()).installPackage(amap);
        tap(a, R.id.iv_navigate_receive);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SelectMapDialog);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_amap).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_baidu).getVisibility());
        d.findViewById(R.id.ll_amap).performClick();
        String nav = Host.nextStarted(1000).getDataString();
        // The route's destination is the receiver point set by place, 30.02 and 120.03.
        assertTrue(nav, nav.startsWith("androidamap://route?") && nav.contains("dlat=30.02&dlon=120.03"));

        tap(a, R.id.tv_copy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestApp.SERVER.order(id).get("order_num").getAsString(), clip.getText().toString());
        tap(a, R.id.iv_call);
        Intent dial = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    /**
     * Cancelled orders opened from the detail reach the cancel screen, which shows reason,
     * distance and cancel time. A type 3 order hides the distance.
     */
    @Test
    public void cancelScreenShowsReasonDistanceAndTime() {
        TestApp.signInCertified("15700000007");
        int id = place(1);
        TestApp.call(NetworkRequest.acceptOrder(id));
        TestApp.SERVER.cancelOrder(id, "顾客不需要了");
        // launch, not open, because a cancelled order starts the cancel screen instead of showing
        // a detail fragment.
        launch(id);
        OrderCancelActivity c = start(OrderCancelActivity.class, started(OrderCancelActivity.class));
        assertEquals("订单已取消", text(c, R.id.tv_reason_title));
        assertEquals("原因：顾客不需要了", text(c, R.id.tv_reason));
        assertEquals("2.22\nkm", text(c, R.id.tv_distance));
        // cancel_time is in seconds, so it is multiplied by 1000 for Date. It is formatted as
        // HH:mm in the default time zone for comparison.
        long at = TestApp.SERVER.order(id).get("cancel_time").getAsLong() * 1000;
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(at)), text(c, R.id.tv_time));

        // No take point: distance 0 hides the label.
        int service = place(3);
        TestApp.SERVER.cancelOrder(service, "重复下单");
        launch(service);
        OrderCancelActivity d = start(OrderCancelActivity.class, started(OrderCancelActivity.class));
        // A type 3 order has no take point, so its distance is 0 and the label is GONE.
        assertEquals(View.GONE, d.findViewById(R.id.tv_distance).getVisibility());
    }
}

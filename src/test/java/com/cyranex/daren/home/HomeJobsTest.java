/*
 * Robolectric tests drive MainActivity's grab-order page and current-orders page against
 * TestApp.SERVER. Orders are placed with order(), the activity is launched, and rows are found by
 * their visible text. page() finds a fragment's view, row() searches the laid-out list children,
 * and withText() and click() walk the view tree to press the nearest clickable ancestor. pull()
 * triggers a swipe refresh, and started() waits for the next launched activity. setUp fixes the
 * work switch, the debt and filter preferences and the courier location at (30.0, 120.0). tearDown
 * destroys the activity and stops both the scheduler-driven and the alarm-driven order refresh.
 * The h1600dp qualifier gives a tall screen, so more rows are laid out where row() can see them.
 */
package com.cyranex.daren.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.event.CheckNewOrderEvent;
import com.cyranex.daren.common.event.PaySuccessEvent;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.service.GetOrderService;
import com.cyranex.daren.service.RefreshManager;
import com.cyranex.daren.ui.main.AcceptOrderFragment;
import com.cyranex.daren.ui.main.CurrentOrderFragment;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.ui.message.MessageCenterActivity;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.ui.user.UserCenterActivity;
import com.cyranex.daren.utils.SPUtil;
import com.cyranex.daren.utils.ToastUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, grab list, filter, grabbing and current orders, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeJobsTest {
    /**
     * Set by launch(); tearDown shuts the activity down only when a test launched one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        SPUtil.putBoolean("working", true);
        SPUtil.putBoolean("enable_debt", false);
        SPUtil.putInt("filter_order_type", 0);
        SPUtil.putInt("filter_sort_type", 0);
        SPUtil.putInt("filter_debt", 1);
        // Clears the static toast held by ToastUtil before each test.
        ToastUtil.toast = null;
        // Distances in the rows are measured from here; the take point (30.01, 120.01) is about
        // 1.47 km away.
        TestApp.locate(30.0, 120.0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // pause, stop, then destroy, in lifecycle order.
            controller.pause().stop().destroy();
        }
        RefreshManager.stopRefresh();
        RefreshManager.stop();
    }

    private MainActivity launch(Intent intent) {
        // setup() runs the activity through create, start and resume, so both pages exist on
        // return.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Places an open order as the customer does; the address text tells the rows apart. */
    static int order(int type, String address, String amount, int debt) {
        JsonObject o = new JsonObject();
        o.addProperty("order_type", type);
        o.addProperty("goods_id", "2");
        o.addProperty("receiver_address", address);
        o.addProperty("receiver_address_name", "收");
        o.addProperty("receiver_latitude", "30.02");
        o.addProperty("receiver_longitude", "120.02");
        // Only types other than 3 get a take point, so type-3 orders carry receiver details alone.
        if (type != 3) {
            o.addProperty("take_address", "取" + address);
            o.addProperty("take_address_name", "取");
            o.addProperty("take_latitude", "30.01");
            o.addProperty("take_longitude", "120.01");
        }
        o.addProperty("goods_weight", "5");
        // Remark and take address are built from the address text, which is how rows show texts
        // such as "备注：备J6列表取" and "取J6列表取 取".
        o.addProperty("remark", "备" + address);
        o.addProperty("amount", amount);
        o.addProperty("is_debt", debt);
        // Returns the id the server gives the order, which tests use for later server calls and
        // intent checks.
        return TestApp.SERVER.placeOrder(o);
    }

    private static <T extends Fragment> View page(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type and throws AssertionError when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_content);
    }

    private static BaseQuickAdapter<?, ?> adapter(View page) {
        return (BaseQuickAdapter<?, ?>) list(page).getAdapter();
    }

    /** The shown row (RecyclerView child) that has a text view with the given text, or null. */
    private static View row(View page, String text) {
        RecyclerView rv = list(page);
        // Only laid-out children are searched, so a row scrolled off screen yields null; tests
        // scroll back first where that matters.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Host.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The first shown text view with the given text under root. */
    private static View withText(View root, String text) {
        // Any view that is not VISIBLE is pruned with its whole subtree, so hidden duplicates of a
        // text are skipped.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        // Labels often sit inside the clickable container, so the search climbs from the text view
        // to the nearest ancestor that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
        Host.run(100);
    }

    /** Pulls the page's list down and returns its refresh layout. */
    private static SwipeRefreshLayout pull(View page) {
        SwipeRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        TestApp.pull(refresh);
        Host.run(100);
        return refresh;
    }

    private static Intent started(Activity activity, long millis) {
        // The one-slot array lets the lambda store the intent it finds; the result is null if
        // nothing starts within the time limit.
        Intent[] next = new Intent[1];
        Host.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    @Test
    public void homeSwitchesWorkAndOpensScreens() throws Exception {
        TestApp.signInCertified("15600000101");
        order(1, "J6首页1", "10", 0);
        MainActivity main = launch(new Intent());
        View grab = page(main, AcceptOrderFragment.class);
        assertTrue(Host.runUntil(() -> Host.texts(grab).contains("J6首页1 收"), 10000));

        // Rest: the setting is written and the rest layout replaces the list, also on a new order.
        main.findViewById(R.id.sw_work).performClick();
        Host.run(200);
        assertFalse(SPUtil.getBoolean("working", true));
        assertTrue(Host.texts(grab).contains("休息中，开工后即可接单"));
        // A new-order event while resting must not bring the list back.
        EventBus.getDefault().post(new CheckNewOrderEvent());
        Host.run(1000);
        assertTrue(Host.texts(grab).contains("休息中，开工后即可接单"));
        assertFalse(Host.texts(grab).contains("J6首页1 收"));
        // Nor does pulling the list down; the order refresh is stopped.
        assertFalse(pull(grab).isRefreshing());
        Host.run(1000);
        assertTrue(Host.texts(grab).contains("休息中，开工后即可接单"));
        // RefreshManager keeps its polling subscription in the private static field "subscribe";
        // null means the polling has stopped.
        Field refreshing = RefreshManager.class.getDeclaredField("subscribe");
        refreshing.setAccessible(true);
        assertNull(refreshing.get(null));

        // Work again: the list reloads.
        main.findViewById(R.id.sw_work).performClick();
        assertTrue(SPUtil.getBoolean("working", false));
        assertTrue(Host.runUntil(() -> Host.texts(grab).contains("J6首页1 收"), 10000));
        assertFalse(Host.texts(grab).contains("休息中，开工后即可接单"));

        // A reload still waiting for a location when the courier rests does not replace the rest layout.
        DarenTempManager.location = null;
        pull(grab);
        main.findViewById(R.id.sw_work).performClick();
        TestApp.locate(30.0, 120.0);
        Host.run(3500);
        assertTrue(Host.texts(grab).contains("休息中，开工后即可接单"));
        main.findViewById(R.id.sw_work).performClick();
        assertTrue(Host.runUntil(() -> Host.texts(grab).contains("J6首页1 收"), 10000));

        main.findViewById(R.id.tv_user_center).performClick();
        assertEquals(UserCenterActivity.class.getName(), started(main, 1000).getComponent().getClassName());
        main.findViewById(R.id.tv_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(), started(main, 1000).getComponent().getClassName());

        // A new-order notification brings the grab list back to front; one with an order opens it.
        ViewPager pager = main.findViewById(R.id.viewPager);
        main.findViewById(R.id.tv_tab_current).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Type 9 selects the grab page, index 0, from the current-orders tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("type", 9));
        assertEquals(0, pager.getCurrentItem());
        // An orderId extra makes MainActivity open that order's detail screen.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("orderId", 77));
        Intent detail = started(main, 1000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(77, detail.getIntExtra("orderId", 0));
    }
    @Test
    public void grabListLoadsPagesAndFilters() {
        TestApp.signInCertified("15600000102");
        // Debt is enabled and the debt filter is 0, so the debt order "J6列表买" is listed, with its
        // "抵债" mark.
        SPUtil.putBoolean("enable_debt", true);
        SPUtil.putInt("filter_debt", 0);
        // Eleven filler orders plus the three below make 14 open orders, more than one page.
        for (int i = 0; i < 11; i++) {
            order(1, "J6页" + i, "1", 0);
        }
        order(3, "J6列表万", "33", 0);
        order(2, "J6列表买", "22", 1);
        order(1, "J6列表取", "11", 0);

        // Location off: the dialog leads to the settings; coming back with it on loads the list.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        MainActivity main = launch(new Intent());
        // Pulling the list down with location off stops the refresh indicator.
        assertFalse(pull(page(main, AcceptOrderFragment.class)).isRefreshing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("检测到您未开启定位功能，点击确定去开启"));
        click(dialog.getWindow().getDecorView(), "确定");
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setLocationEnabled(true);
        // The settings screen returns RESULT_CANCELED, but location is now on, and that is enough
        // for the list to load.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        View grab = page(main, AcceptOrderFragment.class);
        assertTrue(Host.runUntil(() -> row(grab, "J6列表取 收") != null, 10000));
        // The load also starts the alarm that drives GetOrderService.
        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(GetOrderService.class.getName(), shadowOf(shadowOf(am).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        // Each type in its own row: distances, prices, remarks, debt mark.
        List<String> take = Host.texts(row(grab, "J6列表取 收"));
        // 1.47 km worked: 0.01° of latitude is about 1.11 km, 0.01° of longitude at 30° is about
        // 0.96 km, and sqrt(1.11² + 0.96²) ≈ 1.47.
        assertTrue(take.toString(), take.containsAll(List.of("11.0元", "1.47km", "取J6列表取 取", "备注：备J6列表取", "生鲜 小于5kg")));
        assertFalse(take.contains("抵债"));
        List<String> buy = Host.texts(row(grab, "J6列表买 收"));
        assertTrue(buy.toString(), buy.containsAll(List.of("22.0元", "购买：备J6列表买", "抵债")));
        List<String> universal = Host.texts(row(grab, "J6列表万 收"));
        assertTrue(universal.toString(), universal.containsAll(List.of("33.0元", "服务：备J6列表万")));

        // Scrolling loads pages until an empty one.
        RecyclerView rv = list(grab);
        BaseQuickAdapter<?, ?> adapter = adapter(grab);
        assertTrue(Host.runUntil(() -> {
            // Each pass scrolls to the last item to request the next page; it stops once item
            // count equals data size and more than 10 orders are loaded.
            rv.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == adapter.getData().size() && adapter.getData().size() > 10;
        }, 20000));

        // The refresh button reloads page 1.
        order(1, "J6列表新", "5", 0);
        click(main.getWindow().getDecorView(), "刷新");
        rv.scrollToPosition(0);
        assertTrue(Host.runUntil(() -> row(grab, "J6列表新 收") != null, 10000));

        // Filter: help-buy orders by amount, high to low; saved and applied.
        click(main.getWindow().getDecorView(), "筛选");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet, "帮我买");
        click(sheet, "运单金额-高到低");
        click(sheet, "确定");
        // The chosen type (1) and sort (3) are saved, and the debt filter keeps its 0.
        assertEquals(1, SPUtil.getInt("filter_order_type", 0));
        assertEquals(3, SPUtil.getInt("filter_sort_type", 0));
        assertEquals(0, SPUtil.getInt("filter_debt", 1));
        // Waits for the reload: the take order is gone and the buy order is shown.
        assertTrue(Host.runUntil(() -> row(grab, "J6列表取 收") == null && row(grab, "J6列表买 收") != null, 10000));
        float last = Float.MAX_VALUE;
        for (Object o : adapter.getData()) {
            com.cyranex.daren.http.response.OrderModel m = (com.cyranex.daren.http.response.OrderModel) o;
            assertEquals(2, m.getOrderType());
            // Each amount must be no greater than the one before it, checking the high-to-low
            // order.
            assertTrue(m.getAmount() <= last);
            last = m.getAmount();
        }
    }
    @Test
    public void grabOrderMovesItToCurrentOrders() {
        // The first phone only needs to exist so assignOrder below can give it an order.
        TestApp.signIn("15600000201");
        TestApp.signInCertified("15600000202");
        int mine = order(1, "J6抢到", "9", 0);
        int taken = order(3, "J6被抢", "8", 0);
        MainActivity main = launch(new Intent());
        View grab = page(main, AcceptOrderFragment.class);
        View current = page(main, CurrentOrderFragment.class);
        assertTrue(Host.runUntil(() -> row(grab, "J6被抢 收") != null && Host.texts(current).contains("暂无订单"), 10000));

        // Taken by another courier meanwhile: the server's message, the row stays.
        TestApp.SERVER.assignOrder(taken, "15600000201");
        row(grab, "J6被抢 收").findViewById(R.id.btn_handle).performClick();
        assertTrue(Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());
        // A failed grab leaves the row in place.
        assertNotNull(row(grab, "J6被抢 收"));

        // Grabbed: the row goes, the detail opens, the current orders reload with it.
        row(grab, "J6抢到 收").findViewById(R.id.btn_handle).performClick();
        Intent detail = started(main, 10000);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mine, detail.getIntExtra("orderId", 0));
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Host.run(200);
        assertNull(row(grab, "J6抢到 收"));
        assertTrue(Host.runUntil(() -> row(current, "J6抢到 收") != null, 10000));
        assertTrue(Host.texts(row(current, "J6抢到 收")).contains("已接单"));
        // The current-orders entry carries the courier id the server recorded on the order.
        assertEquals(TestApp.SERVER.order(mine).get("daren_id").getAsInt(),
                ((com.cyranex.daren.http.response.OrderModel) adapter(current).getData().get(0)).getDarenId());
    }

    @Test
    public void currentOrdersShowStatesPagesAndReload() {
        TestApp.signInCertified("15600000301");
        // Worked types: i % 3 + 1 gives type 1 for ids[12], 2 for ids[13], and 3 for ids[11] and
        // ids[14]; amounts run from 1 to 15.
        int[] ids = new int[15];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = order(i % 3 + 1, "J6进" + i, "" + (i + 1), 0);
            // Every order is accepted, so all 15 belong to this courier's current orders.
            TestApp.call(NetworkRequest.acceptOrder(ids[i]));
        }
        TestApp.call(NetworkRequest.startBuying(ids[12]));                // take: 取件中
        TestApp.call(NetworkRequest.startBuying(ids[13]));                // buy: 购买中
        TestApp.call(NetworkRequest.pendingServe(ids[14]));
        TestApp.call(NetworkRequest.startServing(ids[14]));               // universal: 服务中
        TestApp.call(NetworkRequest.sendBill(ids[11], "20"));             // 待支付
        MainActivity main = launch(new Intent());
        main.findViewById(R.id.tv_tab_current).performClick();
        View current = page(main, CurrentOrderFragment.class);
        assertTrue(Host.runUntil(() -> row(current, "J6进14 收") != null, 10000));
        assertTrue(Host.texts(row(current, "J6进14 收")).contains("服务中"));
        assertTrue(Host.texts(row(current, "J6进13 收")).contains("购买中"));
        assertTrue(Host.texts(row(current, "J6进12 收")).contains("取件中"));
        assertTrue(Host.texts(row(current, "J6进11 收")).contains("待支付"));
        assertTrue(Host.texts(row(current, "J6进10 收")).contains("已接单"));
        // The take distance is from the courier's last reported location.
        for (String r : new String[]{"J6进12 收", "J6进13 收"}) {
            // Only types 1 and 2 have a take point; (30.0, 120.0) to (30.01, 120.01) gives 1.47
            // km.
            assertEquals("1.47km", ((TextView) row(current, r).findViewById(R.id.tv_take_distance)).getText().toString());
        }

        // A row opens its order.
        row(current, "J6进13 收").performClick();
        assertEquals(ids[13], started(main, 1000).getIntExtra("orderId", 0));

        // Scrolling loads the second page, then ends.
        RecyclerView rv = list(current);
        BaseQuickAdapter<?, ?> adapter = adapter(current);
        assertTrue(Host.runUntil(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            // 15 orders over two pages; it stops when all are loaded and no footer item remains.
            return adapter.getData().size() == 15 && adapter.getItemCount() == 15;
        }, 10000));

        // Paid: reloads without it.
        TestApp.SERVER.customerPays(ids[11]);
        EventBus.getDefault().post(new PaySuccessEvent());
        // 14 orders remain, and the reload shows only its first page of 10.
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 10, 10000));
        rv.scrollToPosition(0);
        Host.run(200);
        // ids[11], the paid order, is gone, while its neighbour ids[12] is still listed.
        assertNull(row(current, "J6进11 收"));
        assertNotNull(row(current, "J6进12 收"));
    }
}

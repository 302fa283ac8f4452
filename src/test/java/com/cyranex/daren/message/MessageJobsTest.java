/*
 * Robolectric tests drive the message centre, its notice, activity and assigned-order lists, and
 * the push diagnostics page against the in-process server reached through TestApp. Each test signs
 * in its own phone number, so messages and orders added on the server for one test do not reach
 * another. The shared SPUtil key "read_id" holds the ids the lists have shown, and the centre uses
 * it to decide its unread dots. openCentre and visit step the centre the way a user does: open it,
 * enter a row's list, let it load, leave it and hand a result back. Waits poll the main looper
 * through Host.runUntil with a time limit, and assertTrue fails the test when the limit passes.
 */
package com.cyranex.daren.message;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyranex.daren.MyApplication;
import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.ui.debug.MessageDebugActivity;
import com.cyranex.daren.ui.message.ActivityActivity;
import com.cyranex.daren.ui.message.MessageCenterActivity;
import com.cyranex.daren.ui.message.NotificationActivity;
import com.cyranex.daren.ui.message.SpecialOrderActivity;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.ui.user.UserCenterActivity;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre, the three message lists and the push diagnostics (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        // Resets the stored read ids, so ids saved by a list screen in an earlier test cannot hide
        // this test's dots.
        SPUtil.putString("read_id", "");
    }

    private static String text(Activity a, int id) {
        // Casts to TextView, so it is only used with ids of text views; any other view type throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static MessageCenterActivity openCentre() {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Each of the three summaries gets text even with no messages, because a row then shows
        // its placeholder line. Waiting for all three therefore means every row's request has been
        // answered before the caller reads dots or texts.
        assertTrue(Host.runUntil(() -> text(centre, R.id.tv_notification_content).length() > 0
                && text(centre, R.id.tv_activity_content).length() > 0
                && text(centre, R.id.tv_order_content).length() > 0, 5000));
        return centre;
    }

    /** Opens the list a centre row started, lets it load and leaves it; the centre gets the result. */
    private static void visit(MessageCenterActivity centre, int row, Class<?> list) {
        // The click starts the list for a result, so the intent is taken from the for-result
        // queue. The result sent back later has to match that intent for the centre to receive it.
        centre.findViewById(row).performClick();
        Intent started = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(list.getName(), started.getComponent().getClassName());
        // The list is built from the intent the centre started, so any extras the centre put on it
        // reach the list unchanged.
        ActivityController<?> controller = Robolectric.buildActivity(list.asSubclass(Activity.class), started).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_content);
        // Waiting for items ensures the list has loaded and shown its messages before it is
        // closed, so there are ids to store when it pauses.
        assertTrue(Host.runUntil(() -> rv.getAdapter().getItemCount() > 0, 5000));
        // Runs the system's end-of-screen sequence. The paging test reads the stored ids right
        // after pause(), so the list's shown ids are saved by this step.
        controller.pause().stop().destroy();
        // The centre gets RESULT_CANCELED and no data, yet the assertions after each visit expect
        // its dot to clear, so the centre updates its dots on any returned result. The short run
        // then lets that update finish.
        shadowOf(centre).receiveResult(started, Activity.RESULT_CANCELED, null);
        Host.run(50);
    }

    /**
     * The first centre opens with nothing on the server. Then two notices, one activity and one
     * assigned order are added, and each row's dot is cleared one visit at a time.
     */
    @Test
    public void messageCentre() {
        String phone = "15800000001";
        TestApp.signIn(phone);
        MessageCenterActivity empty = openCentre();
        assertEquals("暂无新通知", text(empty, R.id.tv_notification_content));
        assertEquals("暂无新活动", text(empty, R.id.tv_activity_content));
        assertEquals("没有新的指派订单", text(empty, R.id.tv_order_content));
        // With no notices the unread marker is INVISIBLE rather than GONE, so the row keeps its
        // layout.
        assertEquals(View.INVISIBLE, visibility(empty, R.id.view_notification_read));

        // Two notices are added in order; the centre's summary later shows the second one, so the
        // newest message wins the row.
        TestApp.SERVER.addMessage(1, "通知", "旧通知", phone);
        TestApp.SERVER.addMessage(1, "通知", "新通知", phone);
        TestApp.SERVER.addMessage(3, "活动", "新活动", phone);
        JsonObject order = new JsonObject();
        order.addProperty("order_type", 1);
        order.addProperty("goods_id", "2");
        // The order is placed and then assigned to this courier, which is what makes the order row
        // report a new assignment.
        TestApp.SERVER.assignOrder(TestApp.SERVER.placeOrder(order), phone);

        MessageCenterActivity centre = openCentre();
        assertEquals("新通知", text(centre, R.id.tv_notification_content));
        assertEquals("新活动", text(centre, R.id.tv_activity_content));
        assertEquals("您有新的指派订单", text(centre, R.id.tv_order_content));
        assertEquals(View.VISIBLE, visibility(centre, R.id.view_notification_read));
        assertEquals(View.VISIBLE, visibility(centre, R.id.view_activity_new));
        assertEquals(View.VISIBLE, visibility(centre, R.id.view_order_new));

        // After the notice list is visited only the notice dot goes; the activity dot checked next
        // is still VISIBLE. Each visit therefore clears only its own row.
        visit(centre, R.id.fl_notification, NotificationActivity.class);
        assertEquals(View.INVISIBLE, visibility(centre, R.id.view_notification_read));
        assertEquals(View.VISIBLE, visibility(centre, R.id.view_activity_new));
        visit(centre, R.id.fl_activity, ActivityActivity.class);
        assertEquals(View.INVISIBLE, visibility(centre, R.id.view_activity_new));
        visit(centre, R.id.fl_order, SpecialOrderActivity.class);
        assertEquals(View.INVISIBLE, visibility(centre, R.id.view_order_new));

        // the shown ids were stored: a new visit shows no dots
        MessageCenterActivity again = openCentre();
        assertEquals(View.INVISIBLE, visibility(again, R.id.view_notification_read));
        assertEquals(View.INVISIBLE, visibility(again, R.id.view_activity_new));
        assertEquals(View.INVISIBLE, visibility(again, R.id.view_order_new));
        // Once the assigned order has been seen, the order row falls back to the no-new-assignment
        // text, not only its dot.
        assertEquals("没有新的指派订单", text(again, R.id.tv_order_content));
    }

    /** Scrolls to the list's end, where the load-more footer asks for the next page. */
    private static void scrollToEnd(RecyclerView rv) {
        // Scrolling to the last adapter position binds the load-more footer, which asks for the
        // next page. The 50 ms run lets that bind and the request start.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Host.run(50);
    }

    /**
     * Eleven notices are paged ten at a time. A refresh then reloads page 1, and the ids stored on
     * pause are checked.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void noticesArePagedAndMarkedRead() throws Exception {
        String phone = "15800000002";
        TestApp.signIn(phone);
        // A stored id, 999, that matches none of these messages checks that new read ids are added
        // to the stored list rather than replacing it.
        SPUtil.putString("read_id", "[999]");
        for (int i = 1; i <= 11; i++) {
            TestApp.SERVER.addMessage(1, "通知" + i, "内容" + i, phone);
        }
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_content);
        BaseQuickAdapter<MessageModel, ?> adapter = (BaseQuickAdapter<MessageModel, ?>) rv.getAdapter();
        // Eleven notices and a page size of ten give page 1 with 10 items and page 2 with 1.
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 10, 5000));
        // Newest first: message 11 heads page 1, and message 1 ends up last after page 2.
        assertEquals("内容11", adapter.getData().get(0).getMessage());
        scrollToEnd(rv);
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 11, 5000));
        assertEquals("内容1", adapter.getData().get(10).getMessage());
        // page 3 is empty: the end, the footer goes
        scrollToEnd(rv);
        // getItemCount counts the footer while it is present. An empty page 3 removes the footer,
        // so the count settles at the 11 data items.
        assertTrue(Host.runUntil(() -> adapter.getItemCount() == 11, 5000));

        // a refresh reloads page 1, and load-more goes on from page 2
        TestApp.SERVER.addMessage(1, "通知12", "内容12", phone);
        SwipeRefreshLayout refresh = controller.get().findViewById(R.id.refresh_layout);
        TestApp.pull(refresh);
        // With a 12th notice added, the refreshed page 1 again holds 10 items, now with message 12
        // on top. The next load-more asks for page 2, which holds 2 items, giving 12.
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 10
                && adapter.getData().get(0).getMessage().equals("内容12"), 5000));
        scrollToEnd(rv);
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 12, 5000));

        controller.pause();
        List<Integer> read = new Gson().fromJson(SPUtil.getString("read_id", ""), new TypeToken<List<Integer>>() {
        }.getType());
        // Message ids 1 to 11 were shown before the refresh and 12 after it, and items seen twice
        // are kept once. Those 12 ids plus the earlier 999 make 13.
        assertEquals(13, read.size());
        assertTrue(read.contains(999));
        for (MessageModel m : adapter.getData()) {
            assertTrue(read.contains(m.getId()));
        }
    }

    /**
     * One order is assigned and then cancelled, and another is assigned and left open. Both show
     * in the list, and only the open one can be grabbed.
     */
    @Test
    public void assignedOrderOpensItsDetail() {
        String phone = "15800000003";
        TestApp.signIn(phone);
        JsonObject order = new JsonObject();
        order.addProperty("order_type", 1);
        order.addProperty("goods_id", "2");
        int cancelled = TestApp.SERVER.placeOrder(order);
        TestApp.SERVER.assignOrder(cancelled, phone);
        TestApp.SERVER.cancelOrder(cancelled, "不要了");
        int open = TestApp.SERVER.placeOrder(order);
        TestApp.SERVER.assignOrder(open, phone);

        SpecialOrderActivity list = Robolectric.buildActivity(SpecialOrderActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // getChildCount counts laid-out rows, so this waits until both assigned orders are bound
        // on screen.
        assertTrue(Host.runUntil(() -> rv.getChildCount() == 2, 5000));
        assertEquals("平台", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The second row is the cancelled order; its grab button is disabled, while the first
        // row's button is enabled and opens the open order's detail.
        assertFalse(rv.getChildAt(1).findViewById(R.id.btn_grab).isEnabled());
        View grab = rv.getChildAt(0).findViewById(R.id.btn_grab);
        assertTrue(grab.isEnabled());
        grab.performClick();
        // Host.nextStarted waits up to the given milliseconds for the next started activity.
        Intent detail = Host.nextStarted(1000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(open, detail.getIntExtra("orderId", 0));
    }

    @Test
    public void pushDiagnostics() {
        String phone = "15800000004";
        TestApp.signIn(phone);
        // The flag is cleared first, so the wait below proves that this pushToken call set it.
        DarenTempManager.uploadTokenSuccess = false;
        MyApplication.getInstance().pushToken();
        assertTrue(Host.runUntil(() -> DarenTempManager.uploadTokenSuccess, 5000));
        // The server stored the push service's device id as this phone's token, so the device id
        // is what gets uploaded.
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), TestApp.SERVER.pushToken(phone));

        // six taps on the order count in the user centre open the page
        UserCenterActivity user = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        Host.run(100);
        // Clears activities started while the user centre was set up, so the check after five taps
        // sees only what the taps started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 1; i <= 6; i++) {
            user.findViewById(R.id.ll_order_count).performClick();
            Host.run(30);
            // After five taps nothing has started, and the sixth opens the page, so exactly six
            // taps are needed.
            if (i == 5) {
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        }
        Intent intent = Host.nextStarted(1000);
        assertEquals(MessageDebugActivity.class.getName(), intent.getComponent().getClassName());

        // Empties the stored push list so the page shows only the two messages pushed below.
        DarenTempManager.pushMessages.clear();
        MessageDebugActivity debug = Host.launch(intent);
        assertEquals("成功", text(debug, R.id.tv_register));
        assertEquals("成功", text(debug, R.id.tv_upload));
        assertEquals("是", text(debug, R.id.tv_toggle));
        push("第一条");
        push("第二条");
        RecyclerView rv = debug.findViewById(R.id.rv_content);
        assertTrue(Host.runUntil(() -> rv.getChildCount() == 2, 2000));
        // The later push is in the first row, so the list shows the newest message first.
        assertTrue(Host.texts(rv).get(0).contains("第二条"));
        assertTrue(Host.texts(rv).get(1).contains("第一条"));

        // The upload flag is turned off and system notifications are disabled. A newly created
        // debug page reads both and shows failure and no.
        DarenTempManager.uploadTokenSuccess = false;
        shadowOf((NotificationManager) debug.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MessageDebugActivity off = Robolectric.buildActivity(MessageDebugActivity.class).setup().get();
        assertEquals("失败", text(off, R.id.tv_upload));
        assertEquals("否", text(off, R.id.tv_toggle));
    }

    /** A push notification as the push channel broadcasts it. */
    private static void push(String title) {
        // Builds the intent with the push receiver's action and the notification type, carrying a
        // title, a summary and an empty JSON extras map.
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE)
                .putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_NOTIFICATION)
                .putExtra(MessageReceiver.EXTRA_TITLE, title)
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "内容")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{}");
        // Setting the package limits the broadcast to this app, so its own push receiver handles
        // it. The run afterwards lets the receiver work on the main looper.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Host.run(50);
    }
}

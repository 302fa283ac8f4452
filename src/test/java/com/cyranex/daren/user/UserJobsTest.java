/*
 * Runs the courier's user-centre screens on Robolectric against TestApp.SERVER: the user centre,
 * profile and avatar upload, level and rank list, wallet with income list, bank card, withdrawal,
 * order history, settings, voice, about, help, phone binding and emergency contacts. Each test
 * signs in its own phone number, seeds the server through TestApp and NetworkRequest calls, opens
 * screens with open or an ActivityController, and reads what they show as text. Helpers click
 * views and let posted work run, map the next started intent to a class, and build orders that end
 * paid or cancelled. Checks go both to the screens and back to the server's stored state.
 */
package com.cyranex.daren.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.Const;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.common.widget.SwitchButton;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.ContactModel;
import com.cyranex.daren.http.response.UserInfo;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.ui.order.OrderDetailActivity;
import com.cyranex.daren.ui.rank.RankActivity;
import com.cyranex.daren.ui.user.*;
import com.cyranex.daren.ui.user.order_history.OrderHistoryActivity;
import com.cyranex.daren.utils.FileUtils;
import com.cyranex.daren.utils.SPUtil;
import com.cyranex.daren.utils.ToastUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User centre, profile, level and rank, wallet, history, settings and help, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Before
    public void setUp() {
        // Cleared before each test so the toast util holds no toast from an earlier test.
        ToastUtil.toast = null;
        // A fixed location near the receiver coordinates 30.02, 120.02 that order uses.
        TestApp.locate(30.0, 120.0);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start and resume, so the returned screen is already showing.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks and lets the click debounce and posted work run. */
    private static void click(View view) {
        view.performClick();
        Host.run(50);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static Class<?> started() {
        // Waits up to 1000 ms; gives null when nothing started, Intent.class for an intent with no
        // component such as an implicit view intent, and otherwise the class its component names.
        Intent intent = Host.nextStarted(1000);
        return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded fails the test rather than giving
            // null.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the dialog button with the given text. */
    private static void clickDialog(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the given text. */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case,
        // and the first match is clicked; with no match, get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** The view of a list's last row, the load-more footer while it is shown. */
    private static View last(RecyclerView list) {
        // The last row must be laid out, so callers scroll to it first; otherwise
        // findViewHolderForAdapterPosition gives null here.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    /** An order the courier took and the customer paid (finished) or cancelled. */
    private static int order(int type, String address, boolean paid) {
        // The order carries amount 12.50, and its remark is 备 followed by the address, so rows can
        // be told apart by address.
        JsonObject o = new JsonObject();
        o.addProperty("order_type", type);
        o.addProperty("goods_id", "2");
        o.addProperty("receiver_address", address);
        o.addProperty("receiver_address_name", "收");
        o.addProperty("receiver_latitude", "30.02");
        o.addProperty("receiver_longitude", "120.02");
        o.addProperty("remark", "备" + address);
        o.addProperty("amount", "12.50");
        int id = TestApp.SERVER.placeOrder(o);
        // The signed-in courier takes the order.
        TestApp.call(NetworkRequest.acceptOrder(id));
        if (paid) {
            // The paid path bills 20 and has the customer pay; the other path cancels with a
            // reason, so the order lands in the finished or the cancelled list.
            TestApp.call(NetworkRequest.sendBill(id, "20"));
            TestApp.SERVER.customerPays(id);
        } else {
            TestApp.SERVER.cancelOrder(id, "不要了");
        }
        return id;
    }

    @Test
    public void userCentreShowsCourierAndOpensItsRows() {
        String phone = "15900000101";
        TestApp.signIn(phone);
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity a = c.get();
        // A fresh courier shows the name and the values 1, 0 and 0.00km.
        assertTrue(texts(a).containsAll(List.of("达人0101", "1", "0", "0.00km")));
        // A resume shows the stored courier; the screen loads it again when it opens and shows it.
        order(1, "中心路", true);
        // After an order is paid, a resume still shows 0: it redraws from the stored courier
        // without asking the server.
        c.pause().resume();
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_order_count)).getText().toString());
        c = Robolectric.buildActivity(UserCenterActivity.class).setup();
        // A newly opened screen fetches the courier; the stored order count becomes 1 and the
        // screen shows it with the rank.
        assertTrue(Host.runUntil(() -> "1".equals(DarenTempManager.getUserInfo().getOrderCount()), 5000));
        a = c.get();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals(DarenTempManager.getUserInfo().getRank() + "", ((TextView) a.findViewById(R.id.tv_rank)).getText().toString());

        // rows and screens are read pairwise, so both arrays must keep the same length and order.
        int[] rows = {R.id.tv_right, R.id.ll_info, R.id.ll_rank, R.id.ll_guide, R.id.ll_wallet, R.id.ll_order_history};
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, RankActivity.class,
                HelpCenterActivity.class, MyWalletActivity.class, OrderHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i], started());
        }
    }

    @Test
    public void profileUploadsAvatarAndOpensRows() throws Exception {
        String phone = "15900000102";
        TestApp.signInCertified(phone);
        UserInfoActivity a = open(UserInfoActivity.class);
        assertTrue(texts(a).containsAll(List.of("达人0102", phone)));

        click(a, R.id.ll_avatar);
        // The avatar row opens the picture selector for a result.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.wildma.pictureselector.PictureSelectActivity", pick.intent.getComponent().getClassName());
        File picture = new File(a.getCacheDir(), "picked.jpg");
        // Noise, so the JPEG is above the 100 KB left uncompressed.
        int[] pixels = new java.util.Random(9).ints(400 * 400).toArray();
        // Random noise from a fixed seed compresses poorly, so a 400 by 400 JPEG at quality 100 is
        // over 100 KB.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(picture.length() > 100 * 1024);
        // Emptying the avatar folder first means the upload leaves exactly one compressed file to
        // check.
        FileUtils.deleteAllInDir(Const.AVATAR_FILE_PATH);
        // The selector answers with the picked file's path under image_Path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", picture.getAbsolutePath()));
        assertTrue(Host.runUntil(() -> "上传成功".equals(toast()), 10000));
        String avatar = TestApp.SERVER.avatar(phone);
        assertEquals(avatar, DarenTempManager.getUserInfo().getAvatar());
        File[] compressed = new File(Const.AVATAR_FILE_PATH).listFiles();
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() < picture.length());
        // The bytes the server stored equal the compressed file; the stored key is the part of the
        // avatar URL after "dddren/", whose 7 characters are skipped.
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()),
                TestApp.SERVER.object("dddren", avatar.substring(avatar.indexOf("dddren/") + 7)));

        // A picture that cannot be read: the upload fails and the avatar stays.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", "/no/such.jpg"));
        assertTrue(Host.runUntil(() -> "上传失败".equals(toast()), 5000));
        // The server still holds the earlier avatar.
        assertEquals(avatar, TestApp.SERVER.avatar(phone));

        int[] rows = {R.id.rl_phone, R.id.rl_emergency, R.id.rl_level};
        Class<?>[] screens = {BindPhoneTipsActivity.class, ChangeEmergencyContactActivity.class, MyLevelActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i], started());
        }
    }

    @Test
    public void levelAndRankList() {
        for (int i = 3; i <= 6; i++) {
            // Signs in four couriers, 103 to 106, so the rank list has entries; the last one stays
            // signed in.
            TestApp.signIn("1590000010" + i);
        }
        UserInfo me = DarenTempManager.getUserInfo();
        MyLevelActivity level = open(MyLevelActivity.class);
        // The level screen shows the cached courier's level, rank and order count.
        assertEquals(me.getLevel(), ((TextView) level.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(me.getRank() + "", ((TextView) level.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals(me.getOrderCount(), ((TextView) level.findViewById(R.id.tv_order_count)).getText().toString());
        assertTrue(((TextView) level.findViewById(R.id.tv_tips)).getText().toString().contains("钻石达人：达到1500单"));

        List<UserInfo> ranking = TestApp.call(NetworkRequest.getDarenRankList()).getRankList();
        RankActivity rank = open(RankActivity.class);
        RecyclerView list = rank.findViewById(R.id.rv_content);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        List<UserInfo> rows = ((BaseQuickAdapter<UserInfo, ?>) list.getAdapter()).getData();
        // The first three ranked couriers share the first row, read through getFirstDaren and
        // getThirdDaren, and each later one gets its own row, so n couriers give n - 2 rows; with
        // 4, the second row is the fourth courier.
        assertEquals(ranking.size() - 2, rows.size());
        assertEquals(ranking.get(0).getName(), rows.get(0).getFirstDaren().getName());
        assertEquals(ranking.get(2).getName(), rows.get(0).getThirdDaren().getName());
        assertEquals(ranking.get(3).getName(), rows.get(1).getName());
        // Lets the rows bind before their texts are read.
        Host.run(100);
        assertTrue(Host.texts(list).containsAll(List.of(ranking.get(0).getName(), ranking.get(1).getName(),
                ranking.get(2).getName(), ranking.get(3).getName(), ranking.get(3).getRank() + "")));
    }

    @Test
    public void walletIncomeListPagesAndOpensDetail() {
        String phone = "15900000107";
        TestApp.signIn(phone);
        // 50.00 on the server, then twelve withdrawals of 1.10 to 1.21 give twelve income entries.
        TestApp.SERVER.setBalance(phone, "50.00");
        TestApp.call(NetworkRequest.bindCard("王五", "6222021234567890"));
        for (int i = 0; i < 12; i++) {
            TestApp.call(NetworkRequest.withdrawal("王五", "6222021234567890", "1." + (10 + i)));
        }
        // The wallet shows the cached courier's balance, not the server's, and reads it again on
        // resume.
        DarenTempManager.getUserInfo().setBalance("35.00");
        ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
        assertTrue(texts(c.get()).contains("¥35.00"));
        DarenTempManager.getUserInfo().setBalance("30.00");
        c.pause().resume();
        assertTrue(texts(c.get()).contains("¥30.00"));
        click(c.get(), R.id.rl_detail);
        assertEquals(IncomeListActivity.class, started());

        // A first page that fails shows the retry view; a tap on it loads the list.
        ActivityController<IncomeListActivity> ic = Robolectric.buildActivity(IncomeListActivity.class);
        // Set up offline, the first page fails and the retry text appears.
        TestApp.offline(() -> {
            ic.setup();
            assertTrue(Host.runUntil(() -> texts(ic.get()).contains("请求失败，点击重试"), 5000));
        });
        IncomeListActivity failed = ic.get();
        clickText(failed.getWindow().getDecorView(), "请求失败，点击重试");
        // The retry tap is expected to bring a new activity instance, found by comparing against
        // the failed one.
        assertTrue(Host.runUntil(() -> ic.get() != failed, 5000));
        IncomeListActivity incomes = ic.get();
        RecyclerView list = incomes.findViewById(R.id.rv_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 of the 12 entries, and it already includes the last withdrawal,
        // 1.21.
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 10, 5000));
        assertTrue(texts(incomes).contains("-1.21"));
        // A withdrawal has no order; it shows its own time.
        String time = ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Scrolling to the end loads the next page, bringing the list to 12.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 12, 5000));
        list.scrollToPosition(0);
        Host.run(50);
        click(list.getChildAt(0));
        Intent detail = Host.nextStarted(1000);
        IncomeDetailActivity d = Robolectric.buildActivity(IncomeDetailActivity.class, detail).setup().get();
        // The first row opens a detail that shows the 1.21 withdrawal to the typed card.
        assertTrue(Host.runUntil(() -> texts(d).contains("-1.21"), 5000));
        assertTrue(texts(d).containsAll(List.of("提现", "提现到银行卡 6222021234567890")));
    }

    @Test
    public void bankCardLooksUpBankAndBinds() {
        String phone = "15900000108";
        TestApp.signIn(phone);
        // The card cannot be read: the spinner goes and the message shows.
        TestApp.offline(() -> open(BankCardActivity.class));
        String error = RuntimeEnvironment.getApplication().getString(R.string.common_notice_networkerror);
        assertTrue(Host.runUntil(() -> error.equals(toast()), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BankCardActivity a = open(BankCardActivity.class);
        EditText name = a.findViewById(R.id.et_name);
        EditText number = a.findViewById(R.id.et_card_number);
        View bind = a.findViewById(R.id.btn_bind);
        // Time for the card read; with no card bound, the fields are editable and the bind button
        // shows but is off.
        Host.run(300);
        assertTrue(name.isEnabled() && bind.getVisibility() == View.VISIBLE);
        assertFalse(bind.isEnabled());
        // 15 digits show no bank; the 16-digit number below is looked up and shows its bank name.
        number.setText("622848123456789");
        Host.run(300);
        assertEquals("", ((TextView) a.findViewById(R.id.tv_bank)).getText().toString());
        number.setText("6228481234567890");
        assertTrue(Host.runUntil(() -> texts(a).contains("中国农业银行"), 5000));
        // The bind button also needs a name.
        assertFalse(bind.isEnabled());
        name.setText("赵六");
        assertTrue(bind.isEnabled());
        click(bind);
        assertTrue(Host.runUntil(() -> "绑定成功".equals(toast()), 5000));
        // After binding, the fields lock and the button hides; the server then returns the bound
        // number.
        assertFalse(name.isEnabled() || bind.getVisibility() == View.VISIBLE);
        assertEquals("6228481234567890", TestApp.call(NetworkRequest.getCardDetail()).getCardNum());

        // The right title text toggles editing; the bound card is shown on the next visit.
        click(a, R.id.tv_right);
        // The right title text turns editing back on.
        assertTrue(name.isEnabled() && bind.getVisibility() == View.VISIBLE);
        BankCardActivity again = open(BankCardActivity.class);
        // While not editing, its label reads 编辑; two taps turn editing on and off again.
        assertTrue(Host.runUntil(() -> texts(again).containsAll(List.of("赵六", "6228481234567890", "中国农业银行", "编辑")), 5000));
        assertFalse(((View) again.findViewById(R.id.et_name)).isEnabled());
        click(again, R.id.tv_right);
        assertTrue(((View) again.findViewById(R.id.et_name)).isEnabled());
        click(again, R.id.tv_right);
        assertFalse(((View) again.findViewById(R.id.et_name)).isEnabled());
    }

    @Test
    public void withdrawalToBoundOrTypedCard() {
        String phone = "15900000109";
        TestApp.signIn(phone);
        TestApp.SERVER.setBalance(phone, "50.00");
        // The cached balance is what the amount field is capped to.
        DarenTempManager.getUserInfo().setBalance("50.00");

        // The card cannot be read: the retry view, not the form.
        TestApp.offline(() -> {
            // With the card read failing, the retry view shows instead of the form.
            WithdrawalActivity failed = open(WithdrawalActivity.class);
            assertTrue(Host.runUntil(() -> texts(failed).contains("请求失败，点击重试"), 5000));
        });

        // No card bound: name and number are typed.
        WithdrawalActivity a = open(WithdrawalActivity.class);
        // ll_bind shows when no card is bound, so name and number must be typed.
        assertTrue(Host.runUntil(() -> a.findViewById(R.id.ll_bind).getVisibility() == View.VISIBLE, 5000));
        EditText money = a.findViewById(R.id.et_money);
        View next = a.findViewById(R.id.btn_next);
        money.setText("80");
        // 80 exceeds the cached 50.00 and is replaced by it; 0 below is cleared to empty.
        assertEquals("50.00", money.getText().toString());
        money.setText("0");
        assertEquals("", money.getText().toString());
        money.setText("");
        // Take all fills in the cached balance.
        click(a, R.id.tv_take_all);
        assertEquals("50.00", money.getText().toString());
        assertFalse(next.isEnabled());
        ((EditText) a.findViewById(R.id.et_name)).setText("钱七");
        ((EditText) a.findViewById(R.id.et_card_number)).setText("6222021234567890");
        // The button needs an amount, a name and a card number.
        assertTrue(next.isEnabled());
        // Paid out to the typed card.
        click(next);
        assertTrue(Host.runUntil(() -> "提现成功".equals(toast()), 5000));
        // Paying out 50.00 leaves 0.00 on the server.
        assertEquals("0.00", TestApp.SERVER.balance(phone));

        // To the bound card; more than the server's balance is refused with its message.
        TestApp.call(NetworkRequest.bindCard("钱七", "6222021234567890"));
        // Server 10.00 but cached 50.00, so the screen allows 12.5 and the server refuses it with
        // its own message, leaving the screen open.
        TestApp.SERVER.setBalance(phone, "10.00");
        DarenTempManager.getUserInfo().setBalance("50.00");
        WithdrawalActivity b = open(WithdrawalActivity.class);
        Host.run(300);
        assertEquals(View.GONE, b.findViewById(R.id.ll_bind).getVisibility());
        EditText amount = b.findViewById(R.id.et_money);
        // Text that is not a number counts as empty.
        amount.setText(".");
        // A lone point is not a number, so it counts as empty and keeps the button off.
        assertFalse(b.findViewById(R.id.btn_next).isEnabled());
        amount.setText("12.5");
        click(b, R.id.btn_next);
        assertTrue(Host.runUntil(() -> "提现金额不正确".equals(toast()), 5000));
        assertFalse(b.isFinishing());
        amount.setText("7.5");
        click(b, R.id.btn_next);
        assertTrue(Host.runUntil(() -> "提现成功".equals(toast()), 5000));
        assertTrue(b.isFinishing());
        // 7.5 succeeds: the server keeps 10.00 - 7.5 = 2.50, the cached balance drops from 50.00
        // to 42.5, and the screen finishes.
        assertEquals("2.50", TestApp.SERVER.balance(phone));
        assertEquals(42.5, Double.parseDouble(DarenTempManager.getUserInfo().getBalance()), 0.001);
    }

    @Test
    public void orderHistoryTabsPageAndOpenDetail() throws Exception {
        String phone = "15900000110";
        TestApp.signInCertified(phone);
        for (int i = 0; i < 11; i++) {
            // Eleven finished orders with types 1, 2, 3 in turn, and ten cancelled ones in the
            // loop plus one more, so each tab has 11 orders, one more than a page of 10.
            order(1 + i % 3, "完成路" + i, true);
            if (i < 10) order(2, "取消路" + i, false);
        }
        // The last cancelled order is kept to check the detail opened from the cancelled tab.
        int canceled = order(2, "取消路", false);
        OrderHistoryActivity a = open(OrderHistoryActivity.class);
        assertTrue(texts(a).containsAll(List.of("已完成", "已取消")));
        ViewPager pager = a.findViewById(R.id.viewPager);
        RecyclerView done = pager.getChildAt(0).findViewById(R.id.rv_content);
        RecyclerView gone = pager.getChildAt(1).findViewById(R.id.rv_content);
        BaseQuickAdapter<?, ?> doneAdapter = (BaseQuickAdapter<?, ?>) done.getAdapter();
        BaseQuickAdapter<?, ?> goneAdapter = (BaseQuickAdapter<?, ?>) gone.getAdapter();
        assertTrue(Host.runUntil(() -> doneAdapter.getData().size() == 10 && goneAdapter.getData().size() == 10, 5000));
        // Neither list shows the debt text.
        assertFalse(Host.texts(done).contains("抵债") || Host.texts(gone).contains("抵债"));
        // A cancelled row shows the address and receiver name joined by a space, and the cancelled
        // state.
        assertTrue(Host.texts(gone).containsAll(List.of("取消路 收", "已取消")));
        // A next page that fails is asked for again on a tap on its dimmed footer.
        done.setItemAnimator(null);
        gone.setItemAnimator(null);
        TestApp.offline(() -> {
            done.scrollToPosition(doneAdapter.getItemCount() - 1);
            gone.scrollToPosition(goneAdapter.getItemCount() - 1);
            // Offline, scrolling to the end asks for page two, which fails and leaves each footer
            // dimmed.
            assertTrue(Host.runUntil(() -> last(done).getAlpha() < 1 && last(gone).getAlpha() < 1, 5000));
        });
        click(last(done));
        click(last(gone));
        // Tapping the dimmed footers while online loads the missing order into each list.
        assertTrue(Host.runUntil(() -> doneAdapter.getData().size() == 11 && goneAdapter.getData().size() == 11, 5000));

        // Pull to refresh starts again from the first page.
        order(1, "新完成", true);
        // The new finished order is only seen after a pull to refresh from the top.
        done.scrollToPosition(0);
        SwipeRefreshLayout refresh = pager.getChildAt(0).findViewById(R.id.refreshLayout);
        TestApp.pull(refresh);
        assertTrue(Host.runUntil(() -> !refresh.isRefreshing(), 5000));
        // Refresh replaces the list with the first page, so it holds 10 again, with the new order
        // among them.
        assertEquals(10, doneAdapter.getData().size());
        assertTrue(Host.texts(done).contains("新完成 收"));

        pager.setCurrentItem(1);
        gone.scrollToPosition(0);
        Host.run(50);
        // The cancelled tab's first row is the last cancelled order, so its detail intent carries
        // the same extras as buildIntent for canceled; the bundles are compared through toString.
        click(gone.getChildAt(0));
        Intent detail = Host.nextStarted(1000);
        assertEquals(OrderDetailActivity.class, classOf(detail));
        assertEquals(OrderDetailActivity.buildIntent(a, canceled).getExtras().toString(), detail.getExtras().toString());
    }

    @Test
    public void settingsDebtCacheLogoutVoiceAbout() throws Exception {
        TestApp.signIn("15900000111");
        // Debt is off with filter 2 before the screen opens.
        SPUtil.putBoolean("enable_debt", false);
        SPUtil.putInt("filter_debt", 2);
        File avatarDir = new File(Const.AVATAR_FILE_PATH);
        avatarDir.mkdirs();
        FileUtils.deleteAllInDir(Const.AVATAR_FILE_PATH);
        // Glide's photo cache is emptied too, so only the 2048-byte file counts; 2048 bytes show
        // as 2.00KB.
        FileUtils.deleteAllInDir(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()).getPath());
        Files.write(new File(avatarDir, "a.jpg").toPath(), new byte[2048]);

        SettingActivity a = open(SettingActivity.class);
        assertEquals("2.00KB", ((TextView) a.findViewById(R.id.tv_cache)).getText().toString());
        SwitchButton debt = a.findViewById(R.id.sb_debt);
        // Turning debt on keeps filter 2; turning it off sets the filter to 1.
        click(debt);
        assertTrue(SPUtil.getBoolean("enable_debt", false));
        assertEquals(2, SPUtil.getInt("filter_debt", 0));
        click(debt);
        assertFalse(SPUtil.getBoolean("enable_debt", true));
        assertEquals(1, SPUtil.getInt("filter_debt", 0));

        click(a, R.id.rl_clean_cache);
        clickDialog(ShadowDialog.getLatestDialog(), "确定");
        // After confirming, the cache size reads 0.00B and the avatar folder is empty.
        assertTrue(Host.runUntil(() -> "0.00B".equals(((TextView) a.findViewById(R.id.tv_cache)).getText().toString()), 5000));
        assertEquals(0, avatarDir.list().length);

        int[] rows = {R.id.rl_voice, R.id.rl_about, R.id.rl_protocol, R.id.rl_debt_protocol};
        Class<?>[] screens = {VoiceActivity.class, AboutActivity.class, PrivacyActivity.class, DebtProtocolActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i], started());
        }

        click(a, R.id.rl_logout);
        // Cancel in the logout dialog starts nothing within 1000 ms; confirm opens login.
        clickDialog(ShadowDialog.getLatestDialog(), "取消");
        assertEquals(null, started());
        click(a, R.id.rl_logout);
        clickDialog(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(LoginActivity.class, started());

        SPUtil.putBoolean("order_voice", true);
        SPUtil.putBoolean("order_vibrate", true);
        VoiceActivity voice = open(VoiceActivity.class);
        // Voice and vibrate are stored separately: turning voice off leaves vibrate on, and a new
        // voice screen reads the stored off state.
        click(voice, R.id.sb_voice);
        assertFalse(SPUtil.getBoolean("order_voice", true));
        assertTrue(SPUtil.getBoolean("order_vibrate", false));
        click(voice, R.id.sb_vibrate);
        assertFalse(SPUtil.getBoolean("order_vibrate", true));
        assertFalse(((SwitchButton) open(VoiceActivity.class).findViewById(R.id.sb_voice)).isChecked());

        AboutActivity about = open(AboutActivity.class);
        // The about screen shows the package's version name.
        assertTrue(texts(about).contains(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName));
        click(about, R.id.tv_web);
        // The web link is an implicit https view intent, read directly since started would map it
        // to Intent.class.
        Intent web = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
    }

    @Test
    public void helpTopicsOpenTheirText() {
        HelpCenterActivity a = open(HelpCenterActivity.class);
        int[] rows = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            HelpSubActivity sub = Robolectric.buildActivity(HelpSubActivity.class, Host.nextStarted(1000)).setup().get();
            // Topic N, from 1 to 6, shows the string resources help_title_N and
            // help_description_N, looked up by name.
            int title = a.getResources().getIdentifier("help_title_" + (i + 1), "string", a.getPackageName());
            int text = a.getResources().getIdentifier("help_description_" + (i + 1), "string", a.getPackageName());
            assertEquals(List.of(a.getString(title), a.getString(text)),
                    List.of(((TextView) sub.findViewById(R.id.tv_help_title)).getText().toString(),
                            ((TextView) sub.findViewById(R.id.tv_description)).getText().toString()));
        }
    }

    @Test
    public void bindPhoneNextNeedsElevenCharacters() {
        BindPhoneTipsActivity tips = open(BindPhoneTipsActivity.class);
        click(tips, R.id.btn_next);
        assertEquals(BindPhoneActivity.class, started());
        BindPhoneActivity a = open(BindPhoneActivity.class);
        View next = a.findViewById(R.id.btn_next);
        DarenInputTextView phone = a.findViewById(R.id.et_phone);
        assertFalse(next.isEnabled());
        // Ten digits leave next off, eleven turn it on, and a click then starts no screen within
        // 1000 ms.
        phone.setText("1590000011");
        assertFalse(next.isEnabled());
        phone.setText("15900000112");
        assertTrue(next.isEnabled());
        click(next);
        assertEquals(null, started());
    }

    @Test
    public void emergencyContactsEditAndSave() {
        TestApp.signInCertified("15900000113");
        ChangeEmergencyContactActivity a = open(ChangeEmergencyContactActivity.class);
        DarenInputTextView name1 = a.findViewById(R.id.et_name_1);
        DarenInputTextView phone2 = a.findViewById(R.id.et_phone_2);
        // A certified sign-in gives two stored contacts, and the fields start locked.
        assertTrue(Host.runUntil(() -> texts(a).containsAll(List.of("张三", "13800000001", "李四", "13800000002")), 5000));
        assertFalse(name1.isEnabled());
        click(a, R.id.tv_right);
        // tv_right switches to editing and shows the save label.
        assertTrue(name1.isEnabled() && texts(a).contains("保存"));
        name1.setText("王二");
        // A 7-digit number is sent and refused by the server.
        phone2.setText("1390000");
        click(a, R.id.tv_right);
        // A wrong number: the server's message, the fields stay open.
        assertTrue(Host.runUntil(() -> "请填写正确的紧急联系人".equals(toast()), 5000));
        // The fields stay open after the refusal.
        assertTrue(name1.isEnabled());
        phone2.setText("13900000002");
        click(a, R.id.tv_right);
        assertTrue(Host.runUntil(() -> "修改成功".equals(toast()), 5000));
        // After saving, the fields lock and the label returns to 编辑; the server keeps both
        // contacts in order with the edits.
        assertFalse(name1.isEnabled());
        assertTrue(texts(a).contains("编辑"));
        List<ContactModel> saved = TestApp.call(NetworkRequest.getEmergencyContact());
        assertEquals(List.of("王二", "13800000001", "李四", "13900000002"), List.of(saved.get(0).getName(),
                saved.get(0).getMobile(), saved.get(1).getName(), saved.get(1).getMobile()));
    }
}

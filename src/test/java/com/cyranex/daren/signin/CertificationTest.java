/*
 * Robolectric tests cover the courier certification guide and its three steps: ID card upload,
 * emergency contacts and training pages. They also check the agreement screens, all against the
 * in-process TestApp server. setUp drains activities left in the application's start queue so
 * started() sees only this test's. click runs the main looper after each tap so its effects can be
 * read at once. text returns null for any view that is not VISIBLE, so assertNull means a hidden
 * label.
 */
package com.cyranex.daren.signin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.TestApp;
import com.cyranex.daren.common.event.VerificationStatusChangeEvent;
import com.cyranex.daren.common.widget.DarenInputTextView;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.service.LocationService;
import com.cyranex.daren.ui.LoginActivity;
import com.cyranex.daren.ui.TipsActivity;
import com.cyranex.daren.ui.UserProtocolActivity;
import com.cyranex.daren.ui.guide.EmergencyContactActivity;
import com.cyranex.daren.ui.guide.GuideActivity;
import com.cyranex.daren.ui.guide.UploadIdCardActivity;
import com.cyranex.daren.ui.main.MainActivity;
import com.cyranex.daren.ui.user.DebtProtocolActivity;
import com.cyranex.daren.ui.user.PrivacyActivity;
import com.cyranex.daren.utils.SPUtil;
import com.cyranex.daren.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import stubs.host.Host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-10 of issue 5: the certification overview and its steps, the agreement screens. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The loop has an empty body and pops started intents until the queue is empty.
     */
    @Before
    public void setUp() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs tasks posted by the click, such as starting an activity,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returning null for INVISIBLE and GONE alike lets callers compare a hidden label and an
        // absent status with the same null.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * A new courier sees no statuses and cannot go on. Each row opens its step, and each ID card
     * review status shows after a resume. An event enables next, next opens the main screen and
     * back signs out.
     */
    @Test
    public void guideShowsStepsAndRoutes() {
        String phone = "15500000050";
        TestApp.signIn(phone);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        View next = guide.findViewById(R.id.tv_next);
        assertTrue(Host.runUntil(() -> !next.isEnabled(), 5000));
        assertNull(text(guide, R.id.tv_id_card));
        assertNull(text(guide, R.id.tv_emergency_contact));
        assertNull(text(guide, R.id.tv_training));

        click(guide, R.id.rl_id_card);
        assertEquals(UploadIdCardActivity.class.getName(), started());
        click(guide, R.id.rl_emergency);
        assertEquals(EmergencyContactActivity.class.getName(), started());
        click(guide, R.id.rl_training);
        assertEquals(TipsActivity.class.getName(), started());

        // Each status comes back on resume.
        String[] labels = {null, "审核中", "已通过", "未通过", "黑名单"};
        // Paired with labels by index: status 0 has no label, and 1, 2, 3 and 9 map to the four
        // texts.
        int[] statuses = {0, 1, 2, 3, 9};
        TestApp.call(NetworkRequest.saveEmergencyContact("张三", "13800000001", "李四", "13800000002"));
        TestApp.call(NetworkRequest.completeTraining());
        // Runs from the last pair to the first, 9, 3, 2, 1, then 0, so every pass sets a status
        // that differs from the one before.
        for (int i = statuses.length - 1; i >= 0; i--) {
            TestApp.SERVER.reviewIdCard(phone, statuses[i]);
            // Pausing and resuming makes the guide reload the statuses; nothing else changes
            // between passes.
            controller.pause().resume();
            String label = labels[i];
            assertTrue(label, Host.runUntil(() -> Objects.equals(label, text(guide, R.id.tv_id_card)), 5000));
            // Contacts and training were completed above, so next is enabled only when the ID card
            // status is 2.
            assertEquals(statuses[i] == 2, next.isEnabled());
        }
        assertEquals("已完成", text(guide, R.id.tv_emergency_contact));
        assertEquals("已完成", text(guide, R.id.tv_training));

        TestApp.SERVER.reviewIdCard(phone, 2);
        // The event alone reloads the guide, without a resume.
        EventBus.getDefault().post(new VerificationStatusChangeEvent());
        assertTrue(Host.runUntil(next::isEnabled, 5000));
        assertEquals("已通过", text(guide, R.id.tv_id_card));

        while (shadowOf(app).getNextStartedService() != null) ;
        // The service queue was drained just before this, so the next service found is the one
        // this tap started.
        click(guide, R.id.tv_next);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(SPUtil.getBoolean("complete_certification", false));

        guide.findViewById(R.id.iv_back).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // Back signs out: the stored access token becomes "" and the login screen starts.
        assertEquals("", SPUtil.getString("access_token", null));
    }

    private File picture(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        // A 64 by 40 bitmap written as JPEG at quality 80, just enough for an image file the
        // uploader can read.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** Picks a picture for one side through the picker, as its result comes back. */
    private static void pick(UploadIdCardActivity activity, int side, File file) {
        click(activity, side);
        // The side's tap starts the picture selector for a result, which comes back with the path
        // under "image_Path".
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.wildma.pictureselector.PictureSelectActivity", request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_Path", file.getAbsolutePath()));
    }

    /**
     * Next is checked with no pictures, then offline, then with a front path to a file that does
     * not exist, and finally with two real pictures. The last succeeds and sets review status 1.
     */
    @Test
    public void idCardUpload() throws IOException {
        String phone = "15500000060";
        TestApp.signIn(phone);
        UploadIdCardActivity upload = Host.launch(new Intent(app, UploadIdCardActivity.class));
        click(upload, R.id.tv_next);
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());

        File missing = new File(app.getCacheDir(), "missing.jpg");
        // The front path names a file that is never written, so the screen accepts the pick but
        // the upload fails further on.
        pick(upload, R.id.fl_front, missing);
        pick(upload, R.id.fl_back, picture("back.jpg"));
        ((DarenInputTextView) upload.findViewById(R.id.et_id_card)).setText("110101199001011234");
        // Next is enabled once both paths and the number are set, whether or not the files exist.
        assertTrue(upload.findViewById(R.id.tv_next).isEnabled());
        // Offline, the STS request's error shows.
        ToastUtil.toast = null;
        // Offline, the first request of the upload fails with the network error toast, and the
        // screen stays open.
        TestApp.offline(() -> {
            click(upload, R.id.tv_next);
            assertTrue(Host.runUntil(() -> app.getString(R.string.common_notice_networkerror)
                    .equals(ShadowToast.getTextOfLatestToast()), 5000));
        });
        ToastUtil.toast = null; // the first toast of the app is made on the calling thread
        click(upload, R.id.tv_next);
        // Online, the missing front file makes the upload fail with the upload-failed toast, and
        // the screen stays open.
        assertTrue(Host.runUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(upload.isFinishing());

        pick(upload, R.id.fl_front, picture("front.jpg"));
        click(upload, R.id.tv_next);
        // With a real front picture the upload succeeds and the screen finishes. The server then
        // has review status 1 and the entered number.
        assertTrue(Host.runUntil(upload::isFinishing, 10000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestApp.SERVER.idCardStatus(phone));
        assertEquals("110101199001011234", TestApp.SERVER.idNumber(phone));

        GuideActivity guide = Host.launch(new Intent(app, GuideActivity.class));
        // Status 1 shows as the in-review label on the guide.
        assertTrue(Host.runUntil(() -> "审核中".equals(text(guide, R.id.tv_id_card)), 5000));
    }

    /**
     * Saving contacts needs all four fields. The training pages are walked forward and back, and
     * finishing training fails offline and succeeds online.
     */
    @Test
    public void emergencyContactsAndTraining() {
        String phone = "15500000070";
        TestApp.signIn(phone);
        EmergencyContactActivity contacts = Host.launch(new Intent(app, EmergencyContactActivity.class));
        View save = contacts.findViewById(R.id.tv_next);
        int[] fields = {R.id.et_name_1, R.id.et_phone_1, R.id.et_name_2, R.id.et_phone_2};
        String[] values = {"张三", "13800000001", "李四", "13800000002"};
        for (int i = 0; i < fields.length; i++) {
            // Checked before each field is filled, so save stays disabled until the fourth value
            // is in.
            assertFalse(save.isEnabled());
            ((DarenInputTextView) contacts.findViewById(fields[i])).setText(values[i]);
        }
        assertTrue(save.isEnabled());
        click(contacts, R.id.tv_next);
        assertTrue(Host.runUntil(contacts::isFinishing, 5000));
        // The server returns both saved contacts.
        assertEquals(2, TestApp.call(NetworkRequest.getEmergencyContact()).size());

        TipsActivity tips = Host.launch(new Intent(app, TipsActivity.class));
        TextView next = tips.findViewById(R.id.btn_next);
        View pre = tips.findViewById(R.id.btn_pre);
        assertEquals(View.GONE, pre.getVisibility());
        // Five taps reach the last page, where next reads done and previous is visible. One step
        // back changes the label to next page, and one more tap returns to the last page.
        for (int page = 1; page <= 5; page++) {
            click(tips, R.id.btn_next);
        }
        assertEquals("完成", next.getText().toString());
        assertEquals(View.VISIBLE, pre.getVisibility());
        click(tips, R.id.btn_pre);
        assertEquals("下一页", next.getText().toString());
        click(tips, R.id.btn_next);

        TestApp.offline(() -> {
            // This tap is on the last page's done button, so it asks the server to record training
            // and fails offline. Training status stays 0 and the screen stays open.
            click(tips, R.id.btn_next);
            assertTrue(Host.runUntil(() -> ShadowToast.getTextOfLatestToast().equals(
                    app.getString(R.string.common_notice_networkerror)), 5000));
        });
        assertFalse(tips.isFinishing());
        assertEquals(0, TestApp.SERVER.trainStatus(phone));
        click(tips, R.id.btn_next);
        assertTrue(Host.runUntil(tips::isFinishing, 5000));
        assertEquals(1, TestApp.SERVER.trainStatus(phone));
    }

    @Test
    public void agreementScreens() {
        Class<?>[] screens = {UserProtocolActivity.class, PrivacyActivity.class, DebtProtocolActivity.class};
        String[] titles = {"点点达人-用户协议", "隐私权政策", "抵债模式协议"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Host.launch(new Intent(app, screens[i]));
            assertEquals(titles[i], text(screen, R.id.tv_title));
            // More than one text in the window means the body shows beside the title.
            assertTrue(Host.texts(screen.getWindow().getDecorView()).size() > 1);
        }
    }
}

/*
 * Tests the app's start path on a landscape TV-sized screen: the splash screen's version label,
 * saved-user loading and routing to the home or update screen, the update download, the home
 * screen's buttons, clock, focus scaling and exit dialog, and the app-download QR codes. Each test
 * gets a fresh Backend from Loopback in setUp and seeds users or releases on it. Activities built
 * through launch are recorded, so tearDown can pause and stop them before stopping the backend and
 * clearing the static user and stage fields on Constant, keeping tests independent of their order.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvolio.cibn.activity.ConfigActivity;
import com.selvolio.cibn.activity.DownloadApkActivity;
import com.selvolio.cibn.activity.KnowledgeActivity;
import com.selvolio.cibn.activity.MainActivity;
import com.selvolio.cibn.activity.PersonalCentreActivity;
import com.selvolio.cibn.activity.SplashActivity;
import com.selvolio.cibn.activity.UpdateActivity;
import com.selvolio.cibn.activity.VIPActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.SPUtils;
import com.selvolio.cibn.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Issue 8: start (splash), update, home screen, download-app QR codes, exit.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartHomeTest {
    /**
     * Built per test in setUp and stopped in tearDown; some tests stop it early so the app's
     * requests fail.
     */
    private Backend backend;
    /**
     * Every controller created by launch, in creation order, so tearDown can pause and stop each
     * one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Set before any activity is built: outside touch mode buttons can take focus through
        // requestFocus, which the focus-frame test needs.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);   // a TV: keys, no touch
        backend = Loopback.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop(); // ends the home screen's clock thread
        backend.stop();
        // Constant's fields are static and outlive one test; resetting them keeps checks such as
        // assertNull(Constant.user) from depending on which test ran before.
        Constant.user = null;
        Constant.STAGE_CODE = Constant.STAGE_NAME = null;
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() drives create through resume, so the returned activity has already run its
        // onCreate work and started any requests.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Runs the main looper, moving its clock, until the activity started another one (5 s real time at most). */
    private static Intent next(Activity a) throws InterruptedException {
        // 250 rounds of a 20 ms sleep and 100 ms of looper time give 25 s of simulated time at
        // most. The intent is checked before sleeping, so one started during setup is returned at
        // once; null means nothing was started in time.
        for (int i = 0; i < 250; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private static String target(Intent i) {
        // Returns null for a null intent, so an assertEquals against a class name fails with a
        // readable message instead of a NullPointerException when next() timed out.
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void save(String key, String value) {
        // Writes straight into the app's shared preferences, so the screens launched afterwards
        // find the values as if saved earlier.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), key, value);
    }

    @Test
    public void splashShowsVersionLoadsSavedUserAndGoesHome() throws Exception {
        // addUser returns the new account's code; the last argument is the VIP day count, as in
        // VipPayTest's logIn.
        String code = backend.addUser("13800000001", "pw", 30);
        save("UserCode", code);
        // Same file name as the update screen's download in getFilesDir(); creating it beforehand
        // shows that the splash removes a leftover download.
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cibn-hxs.apk");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        Activity splash = launch(SplashActivity.class, null);
        assertEquals("V1.0.9", ((TextView) splash.findViewById(R.id.tv_versonCode)).getText().toString());
        assertEquals(MainActivity.class.getName(), target(next(splash)));   // the release is this version
        assertTrue(splash.isFinishing());
        // Constant.user is filled from the saved UserCode, so its code must equal the account
        // added above.
        assertEquals(code, Constant.user.getUserCode());
        assertFalse("a stale downloaded APK is deleted", old.exists());
    }

    @Test
    public void splashGoesHomeOnOlderReleaseAndWhenTheBackendIsDown() throws Exception {
        // A release numbered 5 still leads home even though marked necessary, while 7 in the next
        // tests opens the update screen.
        backend.publishRelease(5, true, "旧版本");
        assertEquals(MainActivity.class.getName(), target(next(launch(SplashActivity.class, null))));
        // With the backend stopped the splash's requests fail; it still goes home, and
        // Constant.user stays null because no user code was saved in this test.
        backend.stop();
        Activity splash = launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), target(next(splash)));
        assertNull(Constant.user);
    }

    @Test
    public void necessaryUpdateDownloadsAndRefusesAnApkNotSignedLikeTheApp() throws Exception {
        // Release 7 marked necessary: the splash routes to UpdateActivity, whose hint shows the
        // release text.
        backend.publishRelease(7, true, "新功能：错题本");
        Intent intent = next(launch(SplashActivity.class, null));
        assertEquals(UpdateActivity.class.getName(), target(intent));
        UpdateActivity update = launch(UpdateActivity.class, intent);
        assertEquals("新功能：错题本", ((TextView) update.findViewById(R.id.tv_update_hint)).getText().toString());
        // A necessary update hides cancel, so the download is the only way on.
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        ProgressBar bar = (ProgressBar) update.findViewById(R.id.pb_update);
        update.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        String fail = update.getString(R.string.updateFail);
        // The download runs off the main thread, so the test waits for the failure toast; by then
        // the whole 2048-byte file is written and the signature check has refused it.
        assertTrue(Loopback.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, bar.getProgress());
        // The refused file stays on disk at full size, and no installer intent follows.
        assertEquals(2048, new File(update.getFilesDir(), "cibn-hxs.apk").length());
        assertNull("no installer is started", shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateCancelGoesHome() throws Exception {
        // false marks the release optional, so the cancel button is visible from the start.
        backend.publishRelease(7, false, "可选更新");
        UpdateActivity update = launch(UpdateActivity.class, next(launch(SplashActivity.class, null)));
        View cancel = update.findViewById(R.id.btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        backend.stop();                          // the download fails: both choices come back
        update.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Loopback.waitFor(() -> update.getString(R.string.updateFail).equals(ShadowToast.getTextOfLatestToast())));
        // isShown also requires visible ancestors, so this checks that the choice area came back
        // after the failure, not only the button's own flag.
        assertTrue(cancel.isShown());
        cancel.performClick();
        assertEquals(MainActivity.class.getName(), target(shadowOf(update).getNextStartedActivity()));
        assertTrue(update.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Activity main = launch(MainActivity.class, null);
        // The primary-school button sets stage code 1; with no setup saved in preferences it opens
        // the setup screen.
        main.findViewById(R.id.btn_primary).performClick();
        assertEquals("1", Constant.STAGE_CODE);
        assertEquals(ConfigActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.btn_vip).performClick();
        assertEquals(VIPActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.btn_learn_center).performClick();
        assertEquals(PersonalCentreActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        // This button only shows a toast; the null check confirms no intent was queued.
        main.findViewById(R.id.btn_find_teacher).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void stageWithSavedSetupOpensKnowledgeOtherStageOrMissingCodeOpensSetup() {
        // A full setup saved for stage 2; the junior button matches stage 2, so it goes straight
        // to the knowledge screen and copies the saved values into Constant.
        save("StageCode", "2");
        save("SubjectCode", "02");
        save("GradeCode", "201");
        save("BookTypeCode", "b1");
        save("VolumeCode", "v1");
        Activity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_junior).performClick();
        assertEquals(KnowledgeActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        assertEquals("初中", Constant.STAGE_NAME);
        assertEquals("v1", Constant.VOLUME_CODE);
        // Senior is stage 3, which differs from the saved stage 2, so setup opens although a full
        // setup is saved.
        main.findViewById(R.id.btn_senior).performClick();
        assertEquals("3", Constant.STAGE_CODE);
        assertEquals(ConfigActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        // Removing one saved code is enough to send the same stage back to setup.
        save("VolumeCode", null);
        main.findViewById(R.id.btn_junior).performClick();
        assertEquals(ConfigActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void clockTicksAndFocusFrameFollowsFocus() {
        Activity main = launch(MainActivity.class, null);
        TextView time = (TextView) main.findViewById(R.id.tv_time);
        for (int tick = 0; tick < 2; tick++) {   // set by the clock thread's ticks, again after being cleared
            // Clearing first means the wait can only end after a new tick writes the time.
            time.setText("");
            assertTrue(Loopback.waitFor(() -> time.length() > 0));
            long now = System.currentTimeMillis();
            String shown = time.getText().toString();
            // The tick may have formatted the minute before now, e.g. written at 10:59:59.9 and
            // read at 11:00:00.1, so either minute is accepted.
            assertTrue(shown, shown.equals(TimeUtil.dateFormat_yMdHm(now)) || shown.equals(TimeUtil.dateFormat_yMdHm(now - 60000)));
        }
        View vip = main.findViewById(R.id.btn_vip), scan = main.findViewById(R.id.btn_scan);
        // requestFocus succeeds because touch mode is off; the home screen scales the focused
        // button to 1.2 and returns the one that lost focus to 1.
        assertTrue(vip.requestFocus());
        assertEquals(1.2f, vip.getScaleX(), 0.001f);
        assertTrue(scan.requestFocus());
        assertEquals(1f, vip.getScaleX(), 0.001f);
        assertEquals(1.2f, scan.getScaleX(), 0.001f);
    }

    @Test
    public void backAsksBeforeExitCancelKeepsConfirmClosesTrackedScreens() {
        Activity main = launch(MainActivity.class, null);
        Activity centre = launch(PersonalCentreActivity.class, null);   // a tracked screen
        // The press shows the dialog; a release that still reaches the home screen does not close it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Sent after the dialog is up; the next check shows the release neither dismisses it nor
        // counts as a second press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Negative dismisses the dialog and leaves the home screen running.
        dialog.findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Only a key-down this time; it shows a new dialog, which getLatestDialog picks up.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        // Positive finishes the home screen and also the personal centre opened above.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void scanButtonShowsOneQrCodePerApk() throws Exception {
        Activity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_scan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadApkActivity.class.getName(), target(intent));
        Activity download = launch(DownloadApkActivity.class, intent);
        // Each QR image is decoded back to text, so the test checks the encoded download link per
        // school stage rather than pixels.
        assertEquals("https://tv-edu.example:8180/haoxuesheng-apk/xiaoxue/xgr-haoxuesheng.apk", qr(download, R.id.iv_QRcode1));
        assertEquals("https://tv-edu.example:8180/haoxuesheng-apk/chuzhong/xgr-haoxuesheng.apk", qr(download, R.id.iv_QRcode2));
    }

    /**
     * Copies the ImageView's bitmap into ARGB pixels, turns them into luminance and lets ZXing
     * decode it; decode throws when no code is found, which fails the test.
     */
    private static String qr(Activity a, int id) throws Exception {
        // Assumes the screen set a BitmapDrawable; any other drawable fails here with a
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}

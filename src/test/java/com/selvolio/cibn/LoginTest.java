/*
 * Drives LoginActivity under Robolectric against a Backend served on loopback, covering QR login,
 * password login, registration and password reset. Each test starts with a fresh Backend holding
 * one user (MOBILE/PWD) and a newly set-up activity. tearDown destroys the activity, stops the
 * backend and clears the static Constant.user, so login state cannot carry into the next test.
 * Tests act through helpers that look up views inside the fragment currently shown in
 * R.id.fl_login and press them with D-pad key events. Because the backend answers asynchronously,
 * results are checked with Loopback.waitFor, which idles the main looper and sleeps in real time
 * until the expected state appears.
 */
package com.selvolio.cibn;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.fragment.FindPwdFragment;
import com.selvolio.cibn.fragment.LoginFragment;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.DeviceUuidFactory;
import com.selvolio.cibn.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Issue 11: LoginActivity's QR login, password login, register and reset password against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
// The fragments are instrumented so that their System.currentTimeMillis() follows the looper clock (QR expiry).
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", instrumentedPackages = "com.selvolio.cibn.fragment")
public class LoginTest {
    /**
     * MOBILE is registered in setUp, and NEW is unregistered until a test adds it. Both have 11
     * digits, while the 10-digit number in loginHintsShowWithoutARequest triggers phoneNumTypeErr.
     */
    private static final String MOBILE = "13800000001", PWD = "secret1", NEW = "13900000002";
    /**
     * A new Backend is started for every test and stopped in tearDown.
     */
    private Backend backend;
    /**
     * This is the code addUser returned for MOBILE. Logins are checked against it in Constant.user
     * and in the "UserCode" preference.
     */
    private String userCode;
    /**
     * The controller is kept so that tearDown, and the reopen in resetPasswordChangesItAndLogsIn,
     * can take the activity down through pause, stop and destroy.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    /**
     * Loopback.start runs before open(), so the app's HTTP client already points at the local
     * backend when the activity comes up.
     */
    @Before
    public void setUp() {
        backend = Loopback.start();
        userCode = backend.addUser(MOBILE, PWD, 0);
        open();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the backend stops. Constant.user is static and outlives
        // the test, so it is reset here.
        controller.pause().stop().destroy();
        backend.stop();
        Constant.user = null;
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist when the test begins.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    // ---- QR login ----

    @Test
    public void qrLoginShowsTheDeviceAndLogsInWhenThePhoneConfirms() throws Exception {
        // The QR bitmap is read back from the ImageView and decoded with ZXing. Its text must be
        // exactly the device UUID string.
        String device = new DeviceUuidFactory(activity).getDeviceUuid().toString();
        Bitmap qr = ((BitmapDrawable) ((ImageView) f(R.id.iv_QR_code)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        // getPixels fills this array row by row with stride w, which is the ARGB layout
        // RGBLuminanceSource expects.
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals(device, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());

        // Scanning must first change the hint to loginScanRight. Confirming must then finish the
        // activity and store the user both in Constant.user and in the saved preference.
        backend.scan(device);
        assertTrue(Loopback.waitFor(() -> text(R.id.tv_hint).equals(activity.getString(R.string.loginScanRight))));
        backend.confirm(device, userCode);
        assertTrue(Loopback.waitFor(activity::isFinishing));
        assertEquals(userCode, Constant.user.getUserCode());
        assertEquals(userCode, SPUtils.getPrefString(activity, "UserCode", null));
    }

    @Test
    public void qrCodeExpiresAfter180sEvenWhenScanned() {
        String device = new DeviceUuidFactory(activity).getDeviceUuid().toString();
        backend.scan(device);
        assertTrue(Loopback.waitFor(() -> text(R.id.tv_hint).equals(activity.getString(R.string.loginScanRight))));
        // 181 s is one second past the 180 s lifetime. idleFor advances the looper clock, not real
        // time, so the expiry is reached without waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue(Loopback.waitFor(() -> text(R.id.tv_hint).equals(activity.getString(R.string.loginScanTimeout))));
        backend.confirm(device, userCode);
        // A confirm after expiry must not log in. Since there is nothing to poll for, 2.5 s of
        // real time is given for any pending status poll to arrive before checking.
        settle(2500);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheScanTabStopsPollingAndComingBackResumesIt() {
        // Pressing btn_login switches to the password tab. The phone's confirm then arrives while
        // nobody is polling, so no login may happen.
        press(activity.findViewById(R.id.btn_login));
        backend.confirm(new DeviceUuidFactory(activity).getDeviceUuid().toString(), userCode);
        settle(2500);
        assertFalse(activity.isFinishing());
        assertNull(Constant.user);
        // Returning to the scan tab must restart polling, which picks up the confirm that is
        // already stored.
        press(activity.findViewById(R.id.btn_scan));
        assertTrue(Loopback.waitFor(activity::isFinishing));
        assertEquals(userCode, Constant.user.getUserCode());
    }

    // ---- password login ----

    @Test
    public void passwordLoginRejectsAWrongPasswordThenLogsIn() {
        // The wrong password must produce the userCodeOrPwdErr toast and leave the activity open.
        // The second login() reuses the same LoginFragment, because the helper only switches tabs
        // when needed.
        login(MOBILE, "wrong");
        assertTrue(Loopback.waitFor(() -> activity.getString(R.string.userCodeOrPwdErr).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        login(MOBILE, PWD);
        assertTrue(Loopback.waitFor(activity::isFinishing));
        assertEquals(userCode, Constant.user.getUserCode());
        assertEquals(userCode, SPUtils.getPrefString(activity, "UserCode", null));
    }

    @Test
    public void loginHintsShowWithoutARequest() {
        // The cases are an empty name (userNotNull), 10 digits (phoneNumTypeErr), and a valid
        // number with an empty password (pwd hint, with the name hint hidden again). Having no
        // toast after 300 ms shows that no request reached the backend.
        login("", "");
        assertHint(R.id.tv_name_hint, R.string.userNotNull);
        login("1380000000", PWD);
        assertHint(R.id.tv_name_hint, R.string.phoneNumTypeErr);
        login(MOBILE, "");
        assertHint(R.id.tv_pwd_hint, R.string.noPwdNull);
        assertEquals(View.GONE, f(R.id.tv_name_hint).getVisibility());
        settle(300);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void loginWhenTheNetworkFailsSaysSoAndCanBeRetried() {
        // With the backend stopped, the connection fails. The app must show loginFail and keep the
        // login button clickable for a retry.
        backend.stop();
        login(MOBILE, PWD);
        assertTrue(Loopback.waitFor(() -> activity.getString(R.string.loginFail).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(f(R.id.btn_login).isClickable());
    }

    @Test
    public void savePasswordTogglesAndForgotPasswordOpensFindPwd() {
        press(activity.findViewById(R.id.btn_login));
        View save = f(R.id.save_pwd);
        // The save-password background starts as save_pwd_selector. Each press swaps it, so one
        // press gives unsave and a second press restores save.
        press(save);
        assertEquals(R.drawable.unsave_pwd_selector, shadowOf(save.getBackground()).getCreatedFromResId());
        press(save);
        assertEquals(R.drawable.save_pwd_selector, shadowOf(save.getBackground()).getCreatedFromResId());
        press(f(R.id.btn_forget_pwd));
        assertTrue(fragment() instanceof FindPwdFragment);
    }

    // ---- register ----

    @Test
    public void registerChecksTheMobileSendsACodeAndLogsIn() {
        press(activity.findViewById(R.id.btn_regist));
        // Leaving the field with a taken number disables verify and shows verSendRegist. A free
        // number enables it again.
        leaveMobile(MOBILE);
        assertTrue(Loopback.waitFor(() -> !f(R.id.btn_verify).isEnabled()));
        assertHint(R.id.tv_user_hint, R.string.verSendRegist);
        leaveMobile(NEW);
        assertTrue(Loopback.waitFor(() -> f(R.id.btn_verify).isEnabled()));
        // After the code check and a matching password pair, the backend holds the new password,
        // and the user code saved locally is the one it issued for NEW.
        sendCodeAndGoOn(NEW, "register");
        passwords("pw1234", "pw1234");
        assertTrue(Loopback.waitFor(activity::isFinishing));
        assertEquals(NEW, Constant.user.getMobile());
        assertEquals(backend.userCode(NEW), SPUtils.getPrefString(activity, "UserCode", null));
        assertEquals("pw1234", backend.password(NEW));
    }

    @Test
    public void registerHintsAndATakenMobile() {
        press(activity.findViewById(R.id.btn_regist));
        // Pressing verify with an empty field shows userNotNull, and "123" is rejected as a
        // malformed number.
        press(f(R.id.btn_verify));
        assertHint(R.id.tv_user_hint, R.string.userNotNull);
        leaveMobile("123");
        assertHint(R.id.tv_user_hint, R.string.phoneNumTypeErr);
        leaveMobile(NEW);
        sendCodeAndGoOn(NEW, "register");
        // Empty passwords show the first hint, and a mismatched repeat shows the second.
        passwords("", "");
        assertEquals(View.VISIBLE, f(R.id.tv_pwd_hint).getVisibility());
        passwords("pw1234", "pw9999");
        assertEquals(View.VISIBLE, f(R.id.tv_pwd_hint_again).getVisibility());
        // NEW becomes taken only after its code was accepted. The commit must therefore be refused
        // with userExist, and the backend must keep the other user's password.
        backend.addUser(NEW, "other", 0);
        passwords("pw1234", "pw1234");
        assertTrue(Loopback.waitFor(() -> activity.getString(R.string.userExist).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertEquals("other", backend.password(NEW));
    }

    @Test
    public void leavingRegisterOrResetBeforeTheAnswerDoesNotCrash() {
        press(activity.findViewById(R.id.btn_regist));
        sendAndLeave(MOBILE);   // taken: the answer would say so
        press(activity.findViewById(R.id.btn_login));
        press(f(R.id.btn_forget_pwd));
        sendAndLeave(NEW);      // not registered: the answer would say so
    }

    // ---- reset password ----

    @Test
    public void resetPasswordChangesItAndLogsIn() {
        // The reset flow is the reverse of register: an unregistered number disables verify with
        // verSendNoRegist, and a registered one enables it.
        press(activity.findViewById(R.id.btn_login));
        press(f(R.id.btn_forget_pwd));
        leaveMobile(NEW);
        assertTrue(Loopback.waitFor(() -> !f(R.id.btn_verify).isEnabled()));
        assertHint(R.id.tv_user_hint, R.string.verSendNoRegist);
        leaveMobile(MOBILE);
        assertTrue(Loopback.waitFor(() -> f(R.id.btn_verify).isEnabled()));
        // A successful reset changes the backend password and logs in as the existing user, so the
        // saved code stays userCode.
        sendCodeAndGoOn(MOBILE, Constant.RESET_PASSWORD);
        passwords("newpw1", "newpw1");
        assertTrue(Loopback.waitFor(activity::isFinishing));
        assertEquals("newpw1", backend.password(MOBILE));
        assertEquals(userCode, SPUtils.getPrefString(activity, "UserCode", null));

        // A fresh activity, with Constant.user cleared, proves that the old password is now
        // rejected and the new one accepted.
        controller.pause().stop().destroy();
        Constant.user = null;
        open();
        login(MOBILE, PWD);
        assertTrue(Loopback.waitFor(() -> activity.getString(R.string.userCodeOrPwdErr).equals(ShadowToast.getTextOfLatestToast())));
        login(MOBILE, "newpw1");
        assertTrue(Loopback.waitFor(activity::isFinishing));
    }

    // ---- helpers ----

    private Fragment fragment() {
        // Every lookup goes through the fragment currently in fl_login, so ids resolve only within
        // the visible screen. Its view must not be null.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_login);
    }

    private View f(int id) {
        return fragment().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) f(id)).getText().toString();
    }

    /**
     * setText fires the field's TextWatchers but no focus change.
     */
    private void type(int id, String s) {
        ((TextView) f(id)).setText(s);
    }

    /**
     * assertHint checks both that the hint is visible and that it shows the expected string.
     */
    private void assertHint(int id, int string) {
        assertEquals(View.VISIBLE, f(id).getVisibility());
        assertEquals(activity.getString(string), text(id));
    }

    /** A remote's OK key on the view, then the main looper runs. */
    private static void press(View v) {
        // Down and up of DPAD_CENTER act as a remote's OK key. The looper is then idled so that
        // anything the click posted, such as fragment transactions or toasts, runs before the
        // caller checks.
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The real-time sleep lets answers from background HTTP threads arrive. idle() then runs what
     * they posted, without moving the looper clock.
     */
    private static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String name, String pwd) {
        // The tab is switched only when needed, so repeated calls keep working in the same
        // LoginFragment.
        if (!(fragment() instanceof LoginFragment)) press(activity.findViewById(R.id.btn_login));
        type(R.id.et_userName, name);
        type(R.id.et_userPwd, pwd);
        press(f(R.id.btn_login));
    }

    private void leaveMobile(String mobile) {
        // The number is typed with focus on the name field, and focus is then moved to the code
        // field. The tests rely on this focus loss to trigger the number check, which shows up in
        // the verify button's state.
        f(R.id.et_userName).requestFocus();
        type(R.id.et_userName, mobile);
        f(R.id.et_verCode).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendCodeAndGoOn(String mobile, String type) {
        // The steps are: send the code and wait for verSended, then try an empty code, a wrong
        // code and finally the right one.
        press(f(R.id.btn_verify));
        assertTrue(Loopback.waitFor(() -> text(R.id.tv_verSend_hint).equals(activity.getString(R.string.verSended))));
        press(f(R.id.btn_next));
        assertHint(R.id.tv_verErr_hint, R.string.verNotNull);
        // Appending a digit gives a code that differs from the one the backend issued for this
        // number and type.
        type(R.id.et_verCode, backend.verifyCode(mobile, type) + "9");
        press(f(R.id.btn_next));
        assertHint(R.id.tv_verErr_hint, R.string.verErr);   // not the empty code's hint any more
        assertEquals(View.GONE, f(R.id.ll_pwd).getVisibility());
        type(R.id.et_verCode, backend.verifyCode(mobile, type));
        type(R.id.et_userName, "13700000003");   // edited after the code was sent: the code's number goes on
        press(f(R.id.btn_next));
        assertEquals(View.VISIBLE, f(R.id.ll_pwd).getVisibility());
    }

    private void sendAndLeave(String mobile) {
        type(R.id.et_userName, mobile);
        // Holding the backend's monitor keeps the click and the switch to the scan tab together.
        // Both happen before the backend can reply.
        synchronized (backend) {   // the stand-in answers once the screen is left
            f(R.id.btn_verify).performClick();
            activity.findViewById(R.id.btn_scan).performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // This gives the late answer half a second of real time to arrive, and then runs it on the
        // main looper with its fragment already gone.
        settle(500);
    }

    /**
     * Both fields are filled before commit, so the empty and mismatch checks see the pair
     * together.
     */
    private void passwords(String pwd, String again) {
        type(R.id.et_pwd, pwd);
        type(R.id.et_pwd_again, again);
        press(f(R.id.btn_commit));
    }
}

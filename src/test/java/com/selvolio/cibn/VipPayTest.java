/*
 * Tests buying VIP packs and diagnostic reports: the pack grid and its D-pad choice, pack-list
 * failures, payment screens that poll their order until the backend marks it paid, and what paying
 * or not paying does to VIP status, purchase records and a report's ranking and analysis. Screens
 * are built through open, which records each controller so tearDown can pause, stop and destroy
 * them before stopping the backend and clearing Constant.user. logIn must run before screens that
 * need a user, since it saves the code in preferences and sets Constant.user without any login
 * request.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.cibn.activity.DiagnoseAnalysisActivity;
import com.selvolio.cibn.activity.DiagnosticReportActivity;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.activity.PayWaysSelectActivity;
import com.selvolio.cibn.activity.PersonalCentreActivity;
import com.selvolio.cibn.activity.VIPActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.UserInfo;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Issue 14: VIP packs, paying for VIP or a report by QR code. Only backend.markPaid makes an order paid.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VipPayTest {
    private Backend backend;
    /**
     * Code of the account made by logIn; commitReport puts it into the report body, so logIn must
     * run first.
     */
    private String userCode;
    /**
     * Controllers built by open, destroyed in tearDown in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Loopback.start();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV: D-pad, no touch
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy(); // leaves the Bus, stops polling
        backend.stop();
        // logIn and some tests write this static field directly; resetting it keeps the next test
        // from starting logged in.
        Constant.user = null;
    }

    /**
     * Creates the account on the backend and mirrors it locally: logIn(12) gives a VIP user with
     * 12 days, logIn(0) a non-VIP user with 0.
     */
    private void logIn(int vipDays) {
        userCode = backend.addUser("13800000001", "123456", vipDays);
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "UserCode", userCode);
        UserInfo u = new UserInfo();
        u.setUserCode(userCode);
        u.setIsVip(vipDays > 0);
        u.setVIPExpireDays(String.valueOf(vipDays));
        Constant.user = u;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void keys(Activity a, int... codes) {
        for (int code : codes) {
            // Each key goes down and up through the view root, so it takes the normal dispatch and
            // focus search of a remote key; idling after each pair runs posted work such as
            // dialogs and focus moves before the next key.
            a.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            a.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // Recorded before setup(), so even a controller whose setup throws is cleaned up in
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        return c.setup();
    }

    private ActivityController<VIPActivity> openVip() {
        ActivityController<VIPActivity> c = open(VIPActivity.class, null);
        ((ShadowViewRootImpl) Shadow.extract(c.get().getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        GridView grid = (GridView) c.get().findViewById(R.id.vip_gridview);
        // Three packs are expected; waiting for three grid children also means the grid is laid
        // out, so getChildAt works afterwards.
        assertTrue(Loopback.waitFor(() -> grid.getChildCount() == 3));
        return c;
    }

    /** Clicks pack i, confirms the dialog and returns the payment screen it starts. */
    private static Intent choosePack(VIPActivity vip, int i) {
        ((GridView) vip.findViewById(R.id.vip_gridview)).getChildAt(i).findViewById(R.id.iv_vip).performClick();
        // Clicking the pack image opens a confirmation dialog; only its positive button starts the
        // payment screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // Null if no activity was started.
        return shadowOf(vip).getNextStartedActivity();
    }

    /** Opens the payment screen and waits for the order's QR code. */
    private ActivityController<PayWaysSelectActivity> openPayment(Intent intent) {
        ActivityController<PayWaysSelectActivity> c = open(PayWaysSelectActivity.class, intent);
        PayWaysSelectActivity pay = c.get();
        // The hint changes to the scan text once the order exists and its QR code is drawn, so
        // callers can read backend.lastOrderId() right after.
        assertTrue(Loopback.waitFor(() -> pay.getString(R.string.payScanHint).equals(text(pay, R.id.tv_pay_hint))));
        assertTrue(((ImageView) pay.findViewById(R.id.iv_pay_qr_code)).getDrawable() instanceof BitmapDrawable);
        return c;
    }

    /** Runs the clock one poll period on, then gives the answer up to ms of real time to close the screen. */
    private static boolean pollCloses(Activity pay, int ms) throws InterruptedException {
        // 3000 ms of looper time is one poll period and posts the next status check; its answer
        // arrives on a network thread, so the loop idles every 10 ms of real time, e.g. 500 rounds
        // for ms = 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        for (int i = 0; i < ms / 10 && !pay.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pay.isFinishing();
    }

    /** A report of paper p1 (one wrong answer), made through the stand-in's commit path. */
    private String commitReport() throws Exception {
        String body = "{\"paperCode\":\"p1\",\"paperName\":\"数一数 诊断一\",\"userCode\":\"" + userCode
                + "\",\"diagnosticResult\":[{\"code\":\"q1\",\"userOption\":\"A\"}]}";
        // Posted straight to the backend with a plain OkHttpClient, outside the app, so the report
        // exists before any screen opens.
        Request r = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/ws/diagnostic_report/commit_diagonstic")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        new OkHttpClient().newCall(r).execute().close();
        // Takes the first stored report, so it expects this to be the only report committed in the
        // test.
        return backend.reports().get(0).get("diagnosticReportUUID").getAsString();
    }

    private ActivityController<DiagnosticReportActivity> openReport(String uuid) {
        ActivityController<DiagnosticReportActivity> c;
        synchronized (backend) { // the answer waits until the pages are laid out, as over a real network
            c = open(DiagnosticReportActivity.class, new Intent().putExtra("DiagnosticReportUUID", uuid));
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView answers = (GridView) c.get().findViewById(R.id.gv_diagnose_result);
        // The answers load asynchronously; a child in the answer grid shows the report arrived and
        // was bound.
        assertTrue(Loopback.waitFor(() -> answers.getChildCount() > 0));
        return c;
    }

    @Test
    public void vipScreenShowsPacksAndDpadChoiceOpensPayment() {
        logIn(12);
        VIPActivity vip = openVip().get();
        View second = ((GridView) vip.findViewById(R.id.vip_gridview)).getChildAt(1);
        // The second pack's price and period labels come from the backend's pack list.
        assertEquals("￥80.0", ((TextView) second.findViewById(R.id.tv_money_vip_buy)).getText().toString());
        assertEquals("/季卡", ((TextView) second.findViewById(R.id.tv_day_vip_buy)).getText().toString());
        // 12 matches the days passed to logIn; the reminder row is shown for a VIP user.
        assertTrue(Loopback.waitFor(() -> "12".equals(text(vip, R.id.tv_vip_activity))));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_vip_remind).getVisibility());

        // from the title bar's back button down into the first pack, right to the second, OK
        keys(vip, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        // The CENTER key opened this dialog, and its message names the second pack, matching the
        // grid child checked above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要购买季卡VIP会员吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayWaysSelectActivity.class.getName(), pay.getComponent().getClassName());
        // The extras carry the order: name, price, VIP order type 2 for the second pack, and
        // payType 1, where a report purchase below uses 0.
        assertEquals("VIP季卡套餐", pay.getStringExtra("orderName"));
        assertEquals(80.0, pay.getDoubleExtra("orderPrice", 0), 0);
        assertEquals("2", pay.getStringExtra("vipOrderType"));
        assertEquals(1, pay.getIntExtra("payType", 0));
    }

    @Test
    public void packListFailuresShowVipErrAndVipFail() {
        // Replacing OkHttpUtils' shared client makes every app request fail with an IOException
        // before the network, the path that toasts VIPErr.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        VIPActivity vip = open(VIPActivity.class, null).get();
        assertTrue(Loopback.waitFor(() -> vip.getString(R.string.VIPErr).equals(ShadowToast.getTextOfLatestToast())));

        // This client rewrites each URL to an unknown path, so requests reach the backend but get
        // a failing answer; that path toasts VIPFail and leaves the grid empty.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url("http://127.0.0.1:" + backend.port() + "/ws/unknown").build())).build()); // answers httpCode 404
        VIPActivity failed = open(VIPActivity.class, null).get();
        assertTrue(Loopback.waitFor(() -> failed.getString(R.string.VIPFail).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((GridView) failed.findViewById(R.id.vip_gridview)).getCount());
    }

    @Test
    public void payingForVipMakesTheUserVipAndRecordsThePurchase() throws Exception {
        logIn(0);
        // A non-VIP user; pack 0 is the month card.
        ActivityController<VIPActivity> vipCtl = openVip();
        Intent intent = choosePack(vipCtl.get(), 0);
        // Paused and stopped as if covered by the payment screen, so restart().resume() below runs
        // what the screen does on coming back.
        vipCtl.pause().stop();
        PayWaysSelectActivity pay = openPayment(intent).get();
        assertEquals("订单：VIP月卡套餐", text(pay, R.id.tv_pay_order_name));
        assertEquals("价格：30.0元", text(pay, R.id.tv_pay_order_price));
        // The payment screen's order is the first the backend stored, with type 1 for the first
        // pack.
        assertEquals("1", backend.orders().get(0).get("vipOrderType").getAsString());

        // Orders stay unpaid until markPaid, and the screen learns of it only at its next poll.
        backend.markPaid(backend.lastOrderId());
        assertTrue(pollCloses(pay, 5000));
        assertEquals(pay.getString(R.string.paySuccess), ShadowToast.getTextOfLatestToast());

        // Back on the VIP screen, the month card has given the 0-day user 30 days.
        VIPActivity vip = vipCtl.restart().resume().get();
        assertTrue(Loopback.waitFor(() -> "30".equals(text(vip, R.id.tv_vip_activity))));
        assertTrue(Constant.user.getIsVip());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_vip_remind).getVisibility());
        ImageView badge = (ImageView) vip.findViewById(R.id.iv_vip);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // getCreatedFromResId tells which drawable resource the badge was set from, here the lit
        // badge.
        assertEquals(R.drawable.vip_light, shadowOf(badge.getDrawable()).getCreatedFromResId());

        PersonalCentreActivity centre = open(PersonalCentreActivity.class, null).get();
        // The record list is looked up inside the wait because it may not exist right after the
        // click; it must hold exactly one entry, the order just paid.
        centre.findViewById(R.id.btn_buy_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Loopback.waitFor(() -> {
            ListView records = (ListView) centre.findViewById(R.id.lv_buyrecord_detail);
            return records != null && records.getCount() == 1;
        }));
    }

    @Test
    public void buyingAReportShowsTheRankingAndOpensTheAnalysis() throws Exception {
        logIn(0);
        // Committed before the screen opens, so the screen loads an existing, unpaid report.
        String uuid = commitReport();
        ActivityController<DiagnosticReportActivity> reportCtl = openReport(uuid);
        DiagnosticReportActivity report = reportCtl.get();
        // Unpaid and not VIP, so the buy area shows with its price.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_diagnose_buy).getVisibility());
        assertEquals("9.9", text(report, R.id.tv_diagnose_price));
        report.findViewById(R.id.bt_diagnose_buy).performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        // payType 0 marks a report purchase, and the report's UUID travels with it.
        assertEquals(0, intent.getIntExtra("payType", 1));
        assertEquals(uuid, intent.getStringExtra("diagnosticUUID"));
        assertEquals(9.9, intent.getDoubleExtra("orderPrice", 0), 0);
        // Stopped as if covered by the payment screen; restarted after payment so it reloads the
        // now-paid report.
        reportCtl.pause().stop();

        PayWaysSelectActivity pay = openPayment(intent).get();
        assertEquals("订单：数一数 诊断一学习诊断报告", text(pay, R.id.tv_pay_order_name));
        backend.markPaid(backend.lastOrderId());
        assertTrue(pollCloses(pay, 5000));

        reportCtl.restart().resume();
        assertTrue(Loopback.waitFor(() -> report.findViewById(R.id.ll_diagnose_show).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, report.findViewById(R.id.ll_diagnose_buy).getVisibility());
        // With only this report on the backend, the user ranks first.
        assertEquals("1", text(report, R.id.tv_diagnose_user_ranking));
        GridView answers = (GridView) report.findViewById(R.id.gv_diagnose_result);
        // Idling first ensures the grid's children exist; in a paid report an answer opens its
        // analysis.
        shadowOf(Looper.getMainLooper()).idle();
        answers.getChildAt(0).findViewById(R.id.tv_answer).performClick();
        assertEquals(DiagnoseAnalysisActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidOrdersLeaveTheScreenOpenTheUserNoVipAndTheReportLocked() throws Exception {
        logIn(0);
        ActivityController<VIPActivity> vipCtl = openVip();
        // Pack 2 is the third, last child of the grid.
        Intent intent = choosePack(vipCtl.get(), 2);
        vipCtl.pause().stop();
        PayWaysSelectActivity pay = openPayment(intent).get();
        // Without markPaid a full poll period and 1 s of real time pass and the screen stays open.
        assertFalse(pollCloses(pay, 1000));
        pay.findViewById(R.id.btn_pay_back).performClick();
        // Kept so the wait can tell when the VIP screen has replaced Constant.user with a fresh
        // object, which must still be non-VIP.
        UserInfo before = Constant.user;
        VIPActivity vip = vipCtl.restart().resume().get();
        assertTrue(Loopback.waitFor(() -> Constant.user != before));
        assertFalse(Constant.user.getIsVip());
        assertEquals(View.GONE, vip.findViewById(R.id.ll_vip_remind).getVisibility());
        // INVISIBLE, not GONE: the badge keeps its place in the layout.
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.iv_vip).getVisibility());

        ActivityController<DiagnosticReportActivity> reportCtl = openReport(commitReport());
        DiagnosticReportActivity report = reportCtl.get();
        report.findViewById(R.id.bt_diagnose_buy).performClick();
        reportCtl.pause().stop();
        PayWaysSelectActivity reportPay = openPayment(shadowOf(report).getNextStartedActivity()).get();
        assertFalse(pollCloses(reportPay, 1000));
        GridView answers = (GridView) report.findViewById(R.id.gv_diagnose_result);
        // The current adapter is kept so the wait ends only once the restarted screen has bound a
        // new one from the reloaded report.
        Object shown = answers.getAdapter();
        reportCtl.restart().resume();
        assertTrue(Loopback.waitFor(() -> answers.getAdapter() != shown));
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_diagnose_buy).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // In a locked report an answer click shows the buy-or-VIP toast instead of opening the
        // analysis.
        answers.getChildAt(0).findViewById(R.id.tv_answer).performClick();
        assertEquals(report.getString(R.string.buyDiagnosOrVIP), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentScreenStopsPollingWhenLeftAndAsksForLogin() throws Exception {
        logIn(0);
        // Same extras as a month-card pack, so the payment screen runs without the VIP screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWaysSelectActivity.class)
                .putExtra("orderName", "VIP月卡套餐").putExtra("orderPrice", 30.0).putExtra("vipOrderType", "1").putExtra("payType", 1);
        ActivityController<PayWaysSelectActivity> c = openPayment(intent);
        PayWaysSelectActivity pay = c.get();
        // While stopped the screen must not poll: the order is paid, yet a poll period passes and
        // the screen stays open.
        c.pause().stop();
        backend.markPaid(backend.lastOrderId());
        assertFalse(pollCloses(pay, 1000));
        // start() alone resumes polling, and the next period closes the screen.
        c.start();
        assertTrue(pollCloses(pay, 5000));

        Constant.user = null;
        // Without a user the payment screen sends the user to login and creates no order, so the
        // backend still holds only the one order from above.
        PayWaysSelectActivity guest = open(PayWaysSelectActivity.class, intent).get();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, backend.orders().size());
    }
}

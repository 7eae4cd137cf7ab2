/*
 * Tests the learning centre activity against a Backend on loopback: the redirect to LoginActivity
 * when nobody is logged in, the personal file with VIP data and logout, the favourites, diagnosis
 * and purchase lists with paging and error toasts, and the user agreement page. Most tests first
 * seed data by calling the backend's HTTP endpoints directly through call(). They then log in by
 * filling Constant.user and the saved user code instead of using the login screen, and only after
 * that build a PersonalCentreActivity, so it loads the seeded data. tearDown clears the static
 * Constant fields that tests and the activity set, so a user, stage code or course selection
 * cannot reach the next test.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.selvolio.cibn.activity.CourseActivity;
import com.selvolio.cibn.activity.DiagnosticReportActivity;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.activity.MainActivity;
import com.selvolio.cibn.activity.PersonalCentreActivity;
import com.selvolio.cibn.activity.SplashActivity;
import com.selvolio.cibn.activity.VIPActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.User;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.DeviceUuidFactory;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The learning centre (PersonalCentreActivity) and its tabs against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PersonalCentreTest {
    /**
     * With 11 digits, the centre shows the first three and last four digits around four stars,
     * giving "138****5678".
     */
    private static final String MOBILE = "13812345678";
    private Backend backend;
    /**
     * This is the user code for MOBILE. Its 30 VIP days appear as tv_vip_day "30" and as an end
     * date 30 days from today.
     */
    private String user;

    /**
     * No activity is opened here, because each test seeds its data before building the centre.
     */
    @Before
    public void setUp() {
        backend = Loopback.start();
        user = backend.addUser(MOBILE, "pw123456", 30);
    }

    /**
     * tearDown stops the backend and resets every static the tests touch, including the course,
     * stage and subject that a favourite click copies into Constant.configInfo.
     */
    @After
    public void tearDown() {
        backend.stop();
        Constant.user = null;
        Constant.STAGE_CODE = null;
        Constant.configInfo.setCourseId(null);
        Constant.configInfo.setStageCode(null);
        Constant.configInfo.setSubjectName(null);
    }

    @Test
    public void notLoggedInLoginsFirstThenShowsTabs() {
        // The home screen's learn-centre button starts the centre. With no user, the centre
        // immediately starts LoginActivity and keeps its tabs hidden.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_learn_center).performClick();
        ActivityController<PersonalCentreActivity> c =
                Robolectric.buildActivity(PersonalCentreActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        PersonalCentreActivity centre = c.get();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_centre_tabs).getVisibility());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_userName)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_userPwd)).setText("pw123456");
        // The activity contains two views with id btn_login: the tab button and the fragment's
        // submit button. Scoping the lookup to fl_login picks the submit button.
        login.findViewById(R.id.fl_login).findViewById(R.id.btn_login).performClick();
        assertTrue(Loopback.waitFor(login::isFinishing));

        // Coming back from the login screen through restart and resume must show the tabs and the
        // masked number.
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_centre_tabs).getVisibility());
        assertEquals("138****5678", text(centre, R.id.tv_user_num));
    }

    @Test
    public void backFromLoginWithoutLoginClosesTheCentre() {
        // Returning without anyone logged in must close the centre.
        ActivityController<PersonalCentreActivity> c = Robolectric.buildActivity(PersonalCentreActivity.class).setup();
        c.pause().stop().restart().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void personalFileShowsVipAndLogsOut() throws InterruptedException {
        login(user);
        // The stage code is set both in preferences and in the static field, so logout can be seen
        // clearing both.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.SP_STAGE_CODE, "1");
        Constant.STAGE_CODE = "1";
        String device = new DeviceUuidFactory(RuntimeEnvironment.getApplication()).getDeviceUuid().toString();
        // The scan leaves a status for this device on the backend, which the later login/status
        // call shows to be gone after logout.
        backend.scan(device);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        assertEquals("138****5678", text(centre, R.id.tv_user_num));
        assertEquals(LocalDate.now().plusDays(30).toString(), text(centre, R.id.tv_vip_date));
        assertEquals("30", text(centre, R.id.tv_vip_day));
        assertTrue(centre.findViewById(R.id.ll_VIP_hint).isShown());
        centre.findViewById(R.id.btn_renew).performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.btn_exit_user).performClick();
        assertTrue(Loopback.waitFor(centre::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertNull(Constant.user);
        assertNull(Constant.STAGE_CODE);
        assertNull(SPUtils.getPrefString(centre, Constant.SP_USER_CODE, null));
        assertNull(SPUtils.getPrefString(centre, Constant.SP_STAGE_CODE, null));
        assertFalse(call("login/status/" + device, null).contains("IsScan")); // the backend forgot this TV

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = null;
        // Each round sleeps 20 ms of real time and advances the looper clock by 100 ms, for up to
        // 100 rounds, until the splash starts its next activity. Constant.user must still be null
        // afterwards, since the saved user code was cleared.
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(main);
        assertNull(Constant.user);
    }

    @Test
    public void vipHintOnlyForVipWithDaysLeft() {
        // A user with 0 days gets no VIP hint, and the renew button reads dredgeVIP. An expired
        // user (-5 days) gets no hint either.
        login(backend.addUser("13900000001", "pw", 0));
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        assertFalse(centre.findViewById(R.id.ll_VIP_hint).isShown());
        assertEquals(centre.getString(R.string.dredgeVIP), text(centre, R.id.btn_renew));

        login(backend.addUser("13900000002", "pw", -5));
        centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        assertFalse(centre.findViewById(R.id.ll_VIP_hint).isShown());
    }

    @Test
    public void favouritesShowAsTilesAndOpenTheCourse() {
        // Tiles appear in the order the favourites were added. Clicking one opens CourseActivity
        // and copies that favourite's course, stage and subject into Constant.configInfo.
        favourite("v1", "认识1到5");
        favourite("v2", "比多少");
        login(user);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        AbsListView grid = tab(centre, R.id.btn_my_collect, R.id.collect_gridview, 2);
        assertEquals("认识1到5", text(grid.getChildAt(0), R.id.tv_courseName_mycollect));
        assertEquals("比多少", text(grid.getChildAt(1), R.id.tv_courseName_mycollect));
        grid.getChildAt(1).performClick();
        Intent course = shadowOf(centre).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("v2", course.getStringExtra("CourseId"));
        assertEquals("v2", Constant.configInfo.getCourseId());
        assertEquals("1", Constant.configInfo.getStageCode());
        assertEquals("数学", Constant.configInfo.getSubjectName());
    }

    @Test
    public void listsLoadTheNextPageNearTheEnd() {
        // 102 favourites and 11 diagnoses and purchases give a first page of 100 and 10 entries,
        // which are the counts the test waits for, plus a short second page.
        for (int i = 0; i < 102; i++) favourite("c" + i, "课程" + i);
        for (int i = 0; i < 11; i++) {
            report("p1", "诊断" + i);
            backend.markPaid(buy("1", "月卡"));
        }
        login(user);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        AbsListView grid = tab(centre, R.id.btn_my_collect, R.id.collect_gridview, 100);
        // Focusing tile 98 counts as near the end, so it shows the loading toast and fetches the
        // rest up to 102. Reaching tiles 100 and 101 then reports that nothing more remains.
        focus(grid, 98);
        assertEquals(centre.getString(R.string.loadCollectLog), ShadowToast.getTextOfLatestToast());
        assertTrue(Loopback.waitFor(() -> grid.getCount() == 102));
        focus(grid, 100);
        focus(grid, 101);
        assertEquals(centre.getString(R.string.loadCollectFullLog), ShadowToast.getTextOfLatestToast());

        // Each row holds a tab button, its list view, the loading toast and the end-of-list toast.
        int[][] lists = {{R.id.btn_my_diagnose, R.id.lv_diagnose_detail, R.string.loadDiagnoseLog, R.string.loadDiagnoseFullLog},
                {R.id.btn_buy_record, R.id.lv_buyrecord_detail, R.string.loadBuyLog, R.string.loadBuyFullLog}};
        for (int[] l : lists) {
            AbsListView list = tab(centre, l[0], l[1], 10);
            // Selecting row 9 of 10 requests page two, and row 10 of 11 then reports the end.
            select(list, 9);
            assertEquals(centre.getString(l[2]), ShadowToast.getTextOfLatestToast());
            assertTrue(Loopback.waitFor(() -> list.getCount() == 11));
            select(list, 10);
            assertEquals(centre.getString(l[3]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyListsAndUnreachableBackendSayWhy() {
        login(user);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        // Order matters. The first three cases run against a live backend with no data and expect
        // the empty-list toasts. Once the MyCollectErr case stops the backend, the remaining
        // cases, including logout, expect connection-error toasts.
        int[][] cases = {{R.id.btn_my_collect, R.string.noCollectLog}, {R.id.btn_my_diagnose, R.string.myDiagnoseLogFail},
                {R.id.btn_buy_record, R.string.VIPBuyLogFail}, {R.id.btn_my_collect, R.string.MyCollectErr},
                {R.id.btn_my_diagnose, R.string.myDiagnoseLogErr}, {R.id.btn_buy_record, R.string.VIPBuyLogErr},
                {R.id.btn_personal_file, R.string.exitLoginErr}};
        for (int[] k : cases) {
            if (k[1] == R.string.MyCollectErr) backend.stop();
            centre.findViewById(k[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // For the personal file case, logout is pressed after the tab opens, and its failure
            // must leave the user logged in.
            if (k[0] == R.id.btn_personal_file) centre.findViewById(R.id.btn_exit_user).performClick();
            String want = centre.getString(k[1]);
            assertTrue(want, Loopback.waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast())));
        }
        assertNotNull(Constant.user);
        assertFalse(centre.isFinishing());
    }

    @Test
    public void diagnosesNewestFirstOpenTheReport() {
        // Reports are listed newest first. Clicking the second row, the older report, must pass
        // the UUID of the first report the backend stored.
        report("p1", "数一数 诊断一");
        report("p1", "数一数 诊断二");
        login(user);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        AbsListView list = tab(centre, R.id.btn_my_diagnose, R.id.lv_diagnose_detail, 2);
        assertEquals("数一数 诊断二", text(list.getChildAt(0), R.id.tv_paper_name));
        assertEquals("数一数 诊断一", text(list.getChildAt(1), R.id.tv_paper_name));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(DiagnosticReportActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(backend.reports().get(0).get("diagnosticReportUUID").getAsString(), open.getStringExtra("DiagnosticReportUUID"));
    }

    @Test
    public void buyRecordsShowThePaidVipOrders() {
        // Orders are created and then marked paid, and they are listed newest first. Type "3"
        // shows as 365 days, and type "1" shows a price of 30.0.
        backend.markPaid(buy("1", "月卡"));
        backend.markPaid(buy("3", "年卡"));
        login(user);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        AbsListView list = tab(centre, R.id.btn_buy_record, R.id.lv_buyrecord_detail, 2);
        assertEquals("年卡", text(list.getChildAt(0), R.id.tv_order_name));
        assertEquals("365天", text(list.getChildAt(0), R.id.tv_vip_days));
        assertEquals("月卡", text(list.getChildAt(1), R.id.tv_order_name));
        assertEquals("￥30.0", text(list.getChildAt(1), R.id.tv_order_price));
    }

    @Test
    public void userAgreementShowsTheAssetPage() {
        login(user);
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        // The agreement tab loads a bundled asset page into its WebView.
        centre.findViewById(R.id.btn_user_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = centre.findViewById(R.id.wv_user_agreement);
        assertEquals("file:///android_asset/haoxvesheng.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        for (int i = 0; i < 11; i++) {
            report("p1", "诊断" + i);
            backend.markPaid(buy("1", "月卡"));
        }
        login(user);
        int[][] lists = {{R.id.btn_my_diagnose, R.id.lv_diagnose_detail, R.string.myDiagnoseLogErr},
                {R.id.btn_buy_record, R.id.lv_buyrecord_detail, R.string.VIPBuyLogErr}};
        AbsListView[] views = new AbsListView[2];
        // Each list gets its own centre, and both are loaded with 10 rows before the backend
        // stops.
        for (int i = 0; i < 2; i++) views[i] = tab(Robolectric.buildActivity(PersonalCentreActivity.class).setup().get(), lists[i][0], lists[i][1], 10);
        backend.stop();
        // i / 2 maps 0 and 1 to the diagnosis list, and 2 and 3 to the purchase list. Each list's
        // failing page two is therefore requested twice, proving that a failure does not stop
        // further attempts.
        for (int i = 0; i < 4; i++) {
            String err = views[i / 2].getContext().getString(lists[i / 2][2]);
            int n = ShadowToast.shownToastCount();
            // Selecting row 8 first makes the move to row 9 a fresh selection change. The count
            // must then rise by two: a load toast and an error toast.
            select(views[i / 2], 8);
            select(views[i / 2], 9); // asks for page 2 (load toast), which fails (error toast)
            assertTrue(Loopback.waitFor(() -> ShadowToast.shownToastCount() == n + 2 && err.equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void leavingATabOrShortMobileOrNoUserDoesNotCrash() throws InterruptedException {
        // A 5-digit number shows its first three digits followed by four stars, giving "123****".
        login(backend.addUser("12345", "pw", 30));
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class).setup().get();
        assertEquals("123****", text(centre, R.id.tv_user_num));
        // Each tab's request is sent, and the agreement tab is opened before the answer arrives.
        // Real sleep plus idle delivers the answer to a screen that is gone. The logout among
        // these must not clear the user.
        for (int t : new int[]{R.id.btn_exit_user, R.id.btn_my_diagnose, R.id.btn_buy_record}) {
            centre.findViewById(t).performClick(); // asks the backend, then the user leaves for another tab at once
            centre.getSupportFragmentManager().executePendingTransactions();
            centre.findViewById(R.id.btn_user_agreement).performClick();
            centre.getSupportFragmentManager().executePendingTransactions();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(Constant.user);
        // With the user cleared, opening the personal file must send the user to LoginActivity.
        Constant.user = null;
        centre.findViewById(R.id.btn_personal_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    private void login(String userCode) {
        // The user is fetched over HTTP and parsed with JsonUtil, and the saved user code is set
        // to match, as after a real login.
        Constant.user = JsonUtil.getEntityFromJson(call("user/info/" + userCode, null), User.class).getResult();
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.SP_USER_CODE, userCode);
    }

    private AbsListView tab(Activity centre, int tab, int list, int count) {
        centre.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView view = centre.findViewById(list);
        // tab() waits until the adapter holds the expected count, then idles once more before
        // callers read child rows.
        assertTrue(Loopback.waitFor(() -> view.getCount() == count));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void focus(AbsListView grid, int position) {
        // The loop scrolls 500 px at a time, up to 50 times, until the list cannot scroll further.
        for (int i = 0; i < 50 && grid.canScrollList(1); i++) grid.scrollListBy(500); // to the end
        // getChildAt counts only attached rows, so the position is offset by the first visible
        // one. For example, with row 90 first, position 98 is child 8.
        grid.getChildAt(position - grid.getFirstVisiblePosition()).requestFocusFromTouch(); // a TV has no touch mode
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(AbsListView list, int position) {
        list.requestFocusFromTouch();
        list.setSelection(position);
        // Advancing the clock by 100 ms lets delayed work posted by the selection change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        // The decor view is searched, so ids anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void favourite(String courseId, String name) {
        // The JSON is built by string concatenation, so names must not contain quotes or
        // backslashes.
        call("courseFavorites/favoriteOrNot", "{\"userCode\":\"" + user + "\",\"courseId\":\"" + courseId + "\",\"courseName\":\""
                + name + "\",\"isDel\":true,\"stageCode\":\"1\",\"subjectCode\":\"02\",\"subjectName\":\"数学\"}");
    }

    private void report(String paper, String name) {
        // Each report holds one answered question and a useTime of 60.
        call("diagnostic_report/commit_diagonstic", "{\"userCode\":\"" + user + "\",\"paperCode\":\"" + paper + "\",\"paperName\":\""
                + name + "\",\"useTime\":60,\"diagnosticResult\":[{\"code\":\"q1\",\"userOption\":\"B\"}]}");
    }

    private String buy(String vipType, String name) {
        call("vip_buy/save", "{\"userCode\":\"" + user + "\",\"vipOrderType\":\"" + vipType + "\",\"orderName\":\"" + name + "\"}");
        // The order id is read right after saving, and callers pass it to markPaid.
        return backend.lastOrderId();
    }

    private String call(String path, String json) {
        // The request bypasses the app's client and goes straight to the backend's port under
        // /cibnws/. It is a POST when json is given and a GET otherwise.
        Request.Builder r = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/cibnws/" + path);
        if (json != null) r.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        try {
            // The whole response body is returned as a string, and an IOException is rethrown
            // unchecked, which fails the test.
            return new OkHttpClient().newCall(r.build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

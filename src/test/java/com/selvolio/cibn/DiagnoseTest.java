/*
 * Covers diagnosis: the paper list, taking a paper, committing the answers, the report with its
 * mastery chart and weak points, buying a report, and the per-question analysis. setUp starts a
 * backend and points the stage-to-unit codes at unit u1; login registers a new backend user for
 * each call, take answers paper p2 and returns the intent of the report it opens, and open sets up
 * a screen while holding the backend's monitor, remembering the controller as last so a test can
 * restart it. tearDown destroys every screen still in opened, stops the backend and clears the
 * user and codes. Checks that depend on a reply wait on toasts or child counts, since replies
 * arrive after setup returns.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolio.cibn.activity.*;
import com.selvolio.cibn.adapter.DiagnoseListAdapter;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.Paper;
import com.selvolio.cibn.bean.resbean.UserInfo;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.PlayerUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Issue 13 against the backend stand-in. Paper p2 of unit u1: q5 (answer A, point 认识数字), q6 (answer C, 比较多少).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DiagnoseTest {
    /**
     * Paper p2's name and its two question texts, numbered as the screens show them.
     */
    private static final String NAME = "数一数 诊断二", Q5 = "1、3前面的一个数是几？", Q6 = "2、4只兔子和4根萝卜，怎么样？";
    /**
     * Started in setUp and sometimes replaced midway after being stopped; tests lock on it, add
     * users and orders to it and read the reports it stored.
     */
    private Backend backend;
    /**
     * Screens still open, which tearDown destroys; close removes a screen from here once it is
     * done.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The controller most recently opened, kept so a test can restart a screen after leaving it.
     */
    private ActivityController<?> last;
    /**
     * Counter that gives each login a distinct phone number.
     */
    private int users;

    @Before
    public void setUp() {
        backend = Loopback.start();
        // The current setup points at unit u1 of this volume, which the list and paper screens
        // read.
        Constant.STAGE_CODE = "1";
        Constant.GRADE_CODE = "101";
        Constant.SUBJECT_CODE = "02";
        Constant.BOOKTYPE_CODE = "rj";
        Constant.VOLUME_CODE = "rj-101-02-a";
        Constant.UNIT_CODE = "u1";
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();   // leaves the Bus, stops the paper timer
        backend.stop();
        Constant.user = null;
        Constant.STAGE_CODE = Constant.GRADE_CODE = Constant.SUBJECT_CODE = null;
        Constant.BOOKTYPE_CODE = Constant.VOLUME_CODE = Constant.UNIT_CODE = null;
    }

    @Test
    public void paperListOpensAPaperOrItsReportOrSaysWhyNot() throws Exception {
        login(30);
        // Takes p2 with one right and one wrong answer first, so the list shows a paper that has a
        // report.
        String report = take(0, 1).getStringExtra("DiagnosticReportUUID");
        Activity list = open(DiagnoseListActivity.class, new Intent());
        GridView grid = list.findViewById(R.id.gv_diagnose);
        // Two papers: p1 not yet taken, and p2 taken.
        assertTrue(Loopback.waitFor(() -> grid.getChildCount() == 2));
        assertEquals(asList("数一数 诊断一"), texts(grid.getChildAt(0), R.id.tv_title));
        // An untaken paper opens DiagnoseActivity with its id under subkectCode and its name under
        // PaperName.
        click(grid.getChildAt(0), R.id.rl_diagnose_list);
        Intent paper = next(list, DiagnoseActivity.class);
        assertEquals(asList("p1", "数一数 诊断一"), asList(paper.getStringExtra("subkectCode"), paper.getStringExtra("PaperName")));
        // A taken paper opens its report by UUID.
        click(grid.getChildAt(1), R.id.rl_diagnose_list);
        assertEquals(report, next(list, DiagnosticReportActivity.class).getStringExtra("DiagnosticReportUUID"));
        // Replaces the list with one paper marked as diagnosed but carrying no report UUID;
        // clicking it toasts noDiagnosDetail and starts nothing.
        Paper.Result.PaperDatas noReport = new Paper().new Result().new PaperDatas();
        noReport.setId("p1");
        noReport.setDiagnostic(true);
        ((DiagnoseListAdapter) grid.getAdapter()).setPaperDatases(Collections.singletonList(noReport));
        assertTrue(Loopback.waitFor(() -> grid.getChildCount() == 1));
        click(grid.getChildAt(0), R.id.rl_diagnose_list);
        toast(R.string.noDiagnosDetail);
        assertNull(shadowOf(list).getNextStartedActivity());
        // With the setup pointing at u2, reloading the list ends in the diagnoseLogFail toast.
        Constant.UNIT_CODE = "u2";
        last.pause().stop().restart().resume();  // back on the list, which loads it again
        toast(R.string.diagnoseLogFail);
    }

    @Test
    public void takingAPaperCommitsTheAnswersAndOpensTheReport() throws Exception {
        login(30);
        ListView options = openPaper();
        Activity paper = (Activity) options.getContext();
        // The header shows the name, page 1 of 2 and the first question; each option row has a
        // letter tab and a value.
        assertEquals(asList(NAME, "1", "/2", Q5), texts(paper, R.id.tv_diagnose_name, R.id.tv_current_page, R.id.tv_page_count, R.id.tv_topic));
        assertEquals(asList("B", "4"), texts(options.getChildAt(1), R.id.tv_tab, R.id.tv_option));
        // A right answer on q5 moves to q6, and the clock must have ticked at least once while the
        // paper is open.
        choose(options, 0);
        assertTrue(Loopback.waitFor(() -> texts(paper, R.id.tv_time).get(0).matches("00:00:0[1-9]")));   // the timer runs
        assertEquals(asList("2", Q6), texts(paper, R.id.tv_current_page, R.id.tv_topic));
        choose(options, 1);
        // Answering the last question commits the paper and then starts the report.
        assertTrue(Loopback.waitFor(() -> shadowOf(paper).peekNextStartedActivity() != null));
        // The report the backend stored; its UUID must be the one handed to the report screen.
        JsonObject stored = backend.reports().get(0), sent = null;
        assertEquals(stored.get("diagnosticReportUUID").getAsString(), next(paper, DiagnosticReportActivity.class).getStringExtra("DiagnosticReportUUID"));
        // The request body is parsed from the DiagnoseActivity log line prefixed DiagnoseReq----,
        // by cutting off those 15 characters.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DiagnoseActivity"))   // the body the app sent
            if (item.msg.startsWith("DiagnoseReq----")) sent = JsonParser.parseString(item.msg.substring(15)).getAsJsonObject();
        // Score 50: one of the two answers is right; useTime is at least 1 because the clock had
        // ticked.
        assertEquals(50, sent.get("score").getAsInt());
        assertTrue(sent.get("useTime").getAsLong() >= 1);
        // Collected field by field for both questions: codes, right options, user options, then
        // the right flags.
        List<String> answers = new ArrayList<>();
        for (String k : new String[]{"code", "rightOption", "userOption", "isRight"})
            for (int i = 0; i < 2; i++) answers.add(sent.getAsJsonArray("diagnosticResult").get(i).getAsJsonObject().get(k).getAsString());
        assertEquals(asList("q5", "q6", "A", "C", "A", "B", "true", "false"), answers);
    }

    @Test
    public void leavingAPaperAsksFirst() {
        Activity paper = open(DiagnoseActivity.class, paperIntent());
        // The back button, the centre button and the hardware Back key (button 0) each ask with
        // the exitDiagnose dialog, and cancelling keeps the paper open and starts nothing.
        for (int button : new int[]{R.id.btn_back, R.id.btn_center, 0}) {
            if (button == 0) paper.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            else click(paper, button);
            if (button == 0) paper.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            dialogButton(R.id.btn_dialog_negative);
        }
        assertFalse(paper.isFinishing());
        assertNull(shadowOf(paper).getNextStartedActivity());
        // Home, once confirmed, finishes the paper and starts the main screen.
        click(paper, R.id.btn_home);
        dialogButton(R.id.btn_dialog_positive);
        assertTrue(paper.isFinishing());
        next(paper, MainActivity.class);
    }

    @Test
    public void aFailedCommitSaysSo() throws Exception {
        Activity none = open(DiagnoseActivity.class, new Intent().putExtra("subkectCode", "p0"));   // no such paper
        toast(R.string.diagnoseAnswerFail);
        // The progress bar is hidden after the failed load.
        assertEquals(View.GONE, none.findViewById(R.id.rl_progressBar).getVisibility());
        login(30);
        Constant.user.setUserCode("U-unknown");  // the backend refuses the commit
        ListView refused = openPaper();
        // Both questions are answered, so the last one sends the commit, which the backend
        // refuses.
        choose(refused, 0);
        choose(refused, 0);
        toast(R.string.diagnoseCommitFail);
        // The refused paper is closed before another is opened, so only one paper screen is live.
        close((Activity) refused.getContext());
        login(30);
        ListView again = openPaper();
        choose(again, 0);
        backend.stop();                          // no answer at all
        choose(again, 0);
        toast(R.string.diagnoseCommitErr);
        backend = Loopback.start();              // back online: answering the last question again sends the paper
        // A user is logged in on the restarted backend before the retry.
        login(30);
        // C is q6's right answer and q5 was answered A, so both are right and the stored score is
        // 100.
        choose(again, 2);
        assertTrue(Loopback.waitFor(() -> backend.reports().size() == 1));
        assertEquals(100, backend.reports().get(0).get("score").getAsInt());
    }

    /**
     * Report of a half-right paper: score, time, result colours, mastery chart and weak points,
     * paged with the arrows on each page.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text widths
    public void reportShowsTheResultTheMasteryChartAndTheWeakPoints() throws Exception {
        login(30);
        Activity report = openReport(take(0, 1));
        // Score, the time in seconds as the backend stored it, and the paper name.
        assertEquals(asList("50", "用时:" + backend.reports().get(0).get("useTime").getAsString() + "秒", NAME),
                texts(report, R.id.tv_diagnose_score, R.id.tv_diagnose_usetime, R.id.tv_diagnose_name));
        GridView grid = report.findViewById(R.id.gv_diagnose_result);
        // The result grid colours each answer by whether it was right.
        assertEquals(report.getResources().getColor(R.color.result_right), ((TextView) grid.getChildAt(0)).getCurrentTextColor());
        assertEquals(report.getResources().getColor(R.color.result_wrong), ((TextView) grid.getChildAt(1)).getCurrentTextColor());
        ViewPager pages = report.findViewById(R.id.vp_diagnostic_report);
        // Each page has its own arrows, found from the page that holds a known child.
        click(page(report, R.id.gv_diagnose_result), R.id.ib_next);
        assertEquals(1, pages.getCurrentItem());
        View chart = report.findViewById(R.id.bar_chart_view);
        // The chart's rows are the knowledge points of q5 and q6, with mastery 100 and 0.
        assertEquals(asList("认识数字", "比较多少"), ReflectionHelpers.getField(chart, "yValueList"));
        assertEquals(asList(100f, 0f), ReflectionHelpers.getField(chart, "valueList"));
        com.selvolio.cibn.View.CIBNBarChartView bars = (com.selvolio.cibn.View.CIBNBarChartView) chart;
        bars.setBarColorResource(new int[8]);    // one more than the seven default colors
        bars.setyValueList(asList("⸻⸻⸻⸻⸻⸻⸻⸻"));   // wider than 222 px, shorter than 11 chars
        assertTrue(bars.isLayoutRequested());    // measured again for the new rows
        // Drawing with eight bar colours and the wide label must complete without throwing.
        bars.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1280, 720, android.graphics.Bitmap.Config.ARGB_8888)));
        assertNull(com.selvolio.cibn.utils.DownImageUtil.getHttpBitmap("http://127.0.0.1:" + backend.port() + "/ws/a.png"));   // not an image
        click(page(report, R.id.bar_chart_view), R.id.ib_next);
        assertEquals(2, pages.getCurrentItem());
        ListView weak = report.findViewById(R.id.lv_weak_knowledge);
        // One weak point, 比较多少, missed once, with the course 比多少 recommended.
        assertTrue(Loopback.waitFor(() -> weak.getChildCount() == 1));
        assertEquals(asList("比较多少", "1", "比多少"), texts(weak.getChildAt(0), R.id.tv_weak_know_name, R.id.tv_weak_know_times, R.id.tv_weak_video_name));
        // The recommended course opens with the report's grade and volume as context and DataType
        // INTENT_DATA.
        click(weak.getChildAt(0), R.id.ll_recommended_courses);
        Intent course = next(report, CourseActivity.class);
        assertEquals(asList("v2", "101", "rj-101-02-a"), asList(course.getStringExtra("CourseId"),
                course.getStringExtra("GradeCode"), course.getStringExtra("VolumeCode")));
        assertEquals(Constant.INTENT_DATA, course.getIntExtra("DataType", -1));
        // The previous arrows walk back to the first page.
        click(page(report, R.id.lv_weak_knowledge), R.id.ib_previous);
        assertEquals(1, pages.getCurrentItem());
        click(page(report, R.id.bar_chart_view), R.id.ib_previous);
        assertEquals(0, pages.getCurrentItem());
    }

    /**
     * Two users take p2: the first gets half right, the second all right; the full score ranks
     * first with 100%, and the half score ranks second with 50%.
     */
    @Test
    public void scoreAndRankCountTheOtherUsersOfThePaper() throws Exception {
        login(30);
        Intent half = take(0, 1);
        login(30);
        int[] shown = {R.id.tv_diagnose_score, R.id.tv_diagnose_user_ranking, R.id.tv_diagnose_ranking_percent};
        assertEquals(asList("100", "1", "你已超过全国100%的用户"), texts(openReport(take(0, 2)), shown));
        assertEquals(asList("50", "2", "你已超过全国50%的用户"), texts(openReport(half), shown));
    }

    @Test
    public void reportAndAnalysisNeedABoughtReportOrVipDaysLeft() throws Exception {
        login(-5);                               // a VIP whose time ran out
        Intent taken = take(0, 1);
        Activity report = open(DiagnosticReportActivity.class, taken);
        // Without a purchase or VIP days left, the report shows its price and hides its details.
        assertTrue(Loopback.waitFor(() -> texts(report, R.id.tv_diagnose_price).get(0).equals("9.9")));
        assertEquals(View.GONE, report.findViewById(R.id.ll_diagnose_show).getVisibility());
        View next = page(report, R.id.gv_diagnose_result).findViewById(R.id.ib_next);
        assertFalse(next.isShown());             // the arrow to the chart is hidden with the report
        GridView grid = report.findViewById(R.id.gv_diagnose_result);
        // A result click is refused with buyDiagnosOrVIP and starts nothing.
        grid.getChildAt(0).performClick();
        toast(R.string.buyDiagnosOrVIP);
        assertNull(shadowOf(report).getNextStartedActivity());
        // Buy opens the payment screen with payType 0 and the report's UUID.
        click(report, R.id.bt_diagnose_buy);
        Intent pay = next(report, PayWaysSelectActivity.class);
        assertEquals(0, pay.getIntExtra("payType", -1));
        assertEquals(taken.getStringExtra("DiagnosticReportUUID"), pay.getStringExtra("diagnosticUUID"));
        // Kept because open replaces last with the payment screen.
        ActivityController<?> onReport = last;
        open(PayWaysSelectActivity.class, pay);
        // Once the payment screen has created an order, the backend marks it paid.
        assertTrue(Loopback.waitFor(() -> backend.lastOrderId() != null));
        backend.markPaid(backend.lastOrderId());
        onReport.pause().stop().restart().resume();   // back on the report, which loads it again
        assertTrue(Loopback.waitFor(() -> report.findViewById(R.id.ll_diagnose_show).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, report.findViewById(R.id.ll_diagnose_buy).getVisibility());
        // Only one user took the paper, so the rank is 1.
        assertEquals("1", texts(report, R.id.tv_diagnose_user_ranking).get(0));
        assertTrue(next.isShown());
        // After the purchase, a result click opens its analysis.
        grid.getChildAt(1).performClick();
        next(report, DiagnoseAnalysisActivity.class);
    }

    @Test
    public void analysisShowsEachQuestionThenItsAnalysisAndVoice() throws Exception {
        login(30);
        Activity report = openReport(take(0, 1));
        ((GridView) report.findViewById(R.id.gv_diagnose_result)).getChildAt(0).performClick();
        // The analysis opens with the intent that the report started.
        Activity analysis = open(DiagnoseAnalysisActivity.class, next(report, DiagnoseAnalysisActivity.class));
        assertEquals(asList(NAME, Q5), texts(analysis, R.id.tv_paper_name, R.id.tv_topic));
        ViewGroup options = analysis.findViewById(R.id.ll_options);
        // Option A, the user's choice, has the selected background, and B has none.
        assertEquals(R.drawable.diagnose_stem_selected, shadowOf(options.getChildAt(0).findViewById(R.id.tv_option).getBackground()).getCreatedFromResId());
        assertNull(options.getChildAt(1).findViewById(R.id.tv_option).getBackground());
        // Next moves the vertical pager to the analysis page: right, answer A, and the written
        // analysis.
        click(analysis, R.id.ib_next);
        VerticalViewPager pages = analysis.findViewById(R.id.vp_diagnose_analysis);
        assertEquals(1, pages.getCurrentItem());
        int[] shown = {R.id.tv_result_solution, R.id.tv_answer_solution};
        assertEquals(asList("你答对了", "答案:正确答案是A,你的选择是A"), texts(analysis, shown));
        assertTrue(texts(analysis, R.id.tv_analysis_solution).get(0).contains("按顺序数，3前面是2。"));
        click(analysis, R.id.btn_voice_solution);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerUtils.getInstance().isPlaying());
        assertEquals(string(R.string.voiceStop), texts(analysis, R.id.btn_voice_solution).get(0));
        PlayerUtils voice = PlayerUtils.getInstance();
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.MINUTES);   // played to its end
        // PlayerUtils is a single shared instance; a new source clears completion, and reSet and
        // stop each leave it unprepared.
        voice.setDataSource("b.mp3");
        assertFalse(voice.isCompleted());
        shadowOf(Looper.getMainLooper()).idle();   // prepared, and the screen starts it
        voice.reSet();
        assertFalse(voice.isPrepared());
        voice.setDataSource("c.mp3");
        shadowOf(Looper.getMainLooper()).idle();
        voice.stop();
        assertFalse(voice.isPrepared());
        // Next moves to q6's question page; it is the last one, so lastOption is toasted and the
        // next button hidden.
        click(analysis, R.id.btn_next_solution);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(Q6, texts(analysis, R.id.tv_topic).get(0));
        toast(R.string.lastOption);
        // On q6 the user chose B against the right answer C.
        assertEquals(asList("你答错了", "答案:正确答案是C,你的选择是B"), texts(analysis, shown));
        assertEquals(View.GONE, analysis.findViewById(R.id.btn_next_solution).getVisibility());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Builds the activity and runs its setup and pending main-thread work while the backend's
        // monitor is held.
        ActivityController<T> c;
        synchronized (backend) {                 // answers wait until the screen is laid out, as over a real network
            c = Robolectric.buildActivity(cls, intent).setup();
            // Idling inside the lock lets posted work finish before any reply can arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Recorded for tearDown, and as last for restarts.
        opened.add(last = c);
        return c.get();
    }

    /**
     * Destroys the screen's controller and drops it from opened, so tearDown doesn't destroy it a
     * second time.
     */
    private void close(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().stop().destroy();
        opened.removeIf(c -> c.get() == a);
    }

    /**
     * Waits for the result grid to fill from the report reply.
     */
    private Activity openReport(Intent intent) {
        Activity report = open(DiagnosticReportActivity.class, intent);
        assertTrue(Loopback.waitFor(() -> ((GridView) report.findViewById(R.id.gv_diagnose_result)).getChildCount() > 0));
        return report;
    }

    /**
     * Opens p2 and waits for the three options of its first question.
     */
    private ListView openPaper() {
        ListView options = open(DiagnoseActivity.class, paperIntent()).findViewById(R.id.lv_option);
        assertTrue(Loopback.waitFor(() -> options.getChildCount() == 3));
        return options;
    }

    private static Intent paperIntent() {
        return new Intent().putExtra("subkectCode", "p2").putExtra("PaperName", NAME);
    }

    /** Takes paper p2 choosing the given option of each question; returns the intent of the report it opens. */
    private Intent take(int... choices) throws Exception {
        ListView options = openPaper();
        Activity paper = (Activity) options.getContext();
        for (int c : choices) choose(options, c);
        // Waits until the commit succeeds and the paper starts the report.
        assertTrue(Loopback.waitFor(() -> shadowOf(paper).peekNextStartedActivity() != null));
        close(paper);                            // it has finished itself
        // getNextStartedActivity consumes the intent, so later checks on this paper find none.
        return next(paper, DiagnosticReportActivity.class);
    }

    private static void choose(ListView options, int position) throws Exception {
        Thread.sleep(600);                       // the options ignore a click within 500 ms of the last one
        options.getChildAt(position).performClick();
        // Runs the click's posted work, such as moving to the next question.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a new user with a distinct phone number: positive days is a current VIP, negative
     * an expired one, zero no VIP; login(-5) gives isVip true, overdue true and "0" days, since
     * the shown days never go below zero.
     */
    private void login(int vipDays) {
        Constant.user = new UserInfo();
        Constant.user.setUserCode(backend.addUser("1380000000" + (++users), "pw", vipDays));
        Constant.user.setIsVip(vipDays != 0);
        Constant.user.setIsOverdue(vipDays < 0);
        Constant.user.setVIPExpireDays(String.valueOf(Math.max(0, vipDays)));
    }

    /**
     * Asserts that the latest dialog is the exit confirmation, then clicks the given button in it.
     */
    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.exitDiagnose), ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent and checks its target class.
     */
    private static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits until the latest toast shows the given string resource.
     */
    private static void toast(int id) {
        assertTrue(Loopback.waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Climbs from the view to the page that holds it, the direct child of its ViewPager; with no
     * ViewPager above, the climb reaches a parent that is not a View and the cast throws.
     */
    private static View page(Activity a, int id) {
        View v = a.findViewById(id);
        while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
        return v;
    }

    /**
     * Accepts an activity or a view, so the helpers below work on whole screens and on single rows
     * alike.
     */
    private static View find(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static void click(Object in, int id) {
        find(in, id).performClick();
    }

    /**
     * Texts of the given views, in the order of the ids.
     */
    private static List<String> texts(Object in, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) find(in, id)).getText().toString());
        return texts;
    }

    /**
     * Resolved through the application, so static helpers need no activity.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

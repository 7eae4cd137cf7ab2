/*
 * Drives the course-setup screen and the knowledge screen under Robolectric as a landscape TV that
 * is steered with remote keys instead of touch, against the backend that Loopback starts before
 * each test. Screens are opened through controller, which records every ActivityController so
 * tearDown can take each one through pause, stop and destroy, then clears Constant.user and every
 * stage-to-unit code and name so no test inherits another's choices. press sends remote keys
 * through the window's view root, and focused reports which label holds the focus. Checks that
 * depend on a network reply are wrapped in Loopback.waitFor, and some tests stop the backend
 * partway through to exercise the failure paths.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.cibn.activity.ConfigActivity;
import com.selvolio.cibn.activity.CourseActivity;
import com.selvolio.cibn.activity.DiagnoseListActivity;
import com.selvolio.cibn.activity.KnowledgeActivity;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.activity.MainActivity;
import com.selvolio.cibn.activity.PersonalCentreActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.UserInfo;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Issue 9: course setup (ConfigActivity) and the knowledge screen (KnowledgeActivity).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ConfigKnowledgeTest {
    /**
     * Started fresh in setUp; tests add users to it, and stop it to make the app's next requests
     * fail.
     */
    private Backend backend;
    /**
     * Every controller created by controller(), so tearDown can shut down each screen a test
     * opened, including ones the test already finished.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Set before any screen is built, so views can hold focus from the first layout and
        // focused() has something to report.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);   // a TV: keys, no touch
        backend = Loopback.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();   // unregisters from the bus, stops clocks
        backend.stop();
        // Constant holds static state that every screen reads, so resetting the user and all codes
        // and names keeps one test's setup from steering the next test's screens.
        Constant.user = null;
        Constant.STAGE_CODE = Constant.STAGE_NAME = Constant.GRADE_CODE = Constant.GRADE_NAME = Constant.SUBJECT_CODE
                = Constant.SUBJECT_NAME = Constant.BOOKTYPE_CODE = Constant.BOOKTYPE_NAME = Constant.VOLUME_CODE
                = Constant.VOLUME_NAME = Constant.UNIT_CODE = Constant.UNIT_NAME = null;
    }

    /**
     * setup() takes the activity through create, start, resume and its first layout before the
     * controller is recorded for tearDown.
     */
    private ActivityController<? extends Activity> controller(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        // the shown window has the key focus, so the remote's keys reach it
        ((ShadowViewRootImpl) Shadow.extract(c.get().getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        return c;
    }

    /**
     * For tests that don't drive the lifecycle again; the controller is still recorded, so
     * tearDown shuts the screen down.
     */
    private Activity launch(Class<? extends Activity> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** A remote key through the window: unhandled arrows move the focus, as on the device. */
    private static void press(Activity a, int code) {
        // Dispatching through the view root rather than the activity lets unhandled arrows go on
        // to the framework's focus search, so the test sees real focus movement.
        ViewRootImpl root = a.getWindow().getDecorView().getViewRootImpl();
        // Down then up, as a real key press, so a handler acting on either edge sees it.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // the pagers scroll in 500 ms
        View decor = a.getWindow().getDecorView();   // a frame, in which a pager's scroll settles
        // The bitmap is thrown away and only the draw pass matters; the decor must already be laid
        // out, because a zero width or height makes createBitmap throw.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Returns the text of the focused view when it is a TextView, otherwise String.valueOf, so no
     * focus gives "null" and any other view gives its toString, neither of which matches a label
     * such as 一年级.
     */
    private static String focused(Activity a) {
        View f = a.getWindow().getDecorView().findFocus();
        return f instanceof TextView ? ((TextView) f).getText().toString() : String.valueOf(f);
    }

    /**
     * Casts to ViewGroup, so an id that names a plain view throws a ClassCastException instead of
     * returning a count.
     */
    private static int children(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    /**
     * Null when no activity was started, so a missing start shows up as an assertion mismatch
     * rather than a NullPointerException.
     */
    private static String target(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Searches below the given view, so it works on a single grid cell as well as on the whole
     * decor.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Full path from the main screen's primary button: the intent that button started opens the
     * setup screen, the remote walks the grade, subject, book type and volume columns, and the
     * last choice saves everything and moves on to the knowledge screen.
     */
    @Test
    public void setupFromStageButtonSavesChoicesAndOpensKnowledge() {
        Activity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_primary).performClick();
        Activity config = launch(ConfigActivity.class, shadowOf(main).getNextStartedActivity());
        // Grades arrive from the backend after setup; once they are shown, the first grade takes
        // the focus.
        assertTrue(Loopback.waitFor(() -> "一年级".equals(focused(config))));
        // The backend returns two grades, so down from the first reaches the second and up returns
        // to it.
        assertEquals(2, children(config, R.id.vp_grade));
        press(config, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("二年级", focused(config));
        press(config, KeyEvent.KEYCODE_DPAD_UP);
        // OK on 一年级 selects it and requests that grade's subjects, which fill the next column.
        press(config, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Loopback.waitFor(() -> children(config, R.id.vp_subject) == 2));
        // Right moves into the newly filled subject column, landing on 数学; each later OK fills the
        // column to its right in the same way.
        press(config, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("数学", focused(config));
        press(config, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Loopback.waitFor(() -> children(config, R.id.vp_verson) == 2));
        press(config, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("人教版", focused(config));
        press(config, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Loopback.waitFor(() -> children(config, R.id.vp_volume) == 2));
        press(config, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("一年级上册", focused(config));
        // OK on the volume completes the setup: a comfigHint toast, the knowledge screen started,
        // and the setup screen finishing.
        press(config, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(config.getString(R.string.comfigHint), ShadowToast.getTextOfLatestToast());
        assertEquals(KnowledgeActivity.class.getName(), target(shadowOf(config).getNextStartedActivity()));
        assertTrue(config.isFinishing());
        // Each choice is kept in shared preferences as a code and a name under these keys, and the
        // test reads them back through SPUtils.
        String[][] saved = {{"StageCode", "1"}, {"StageName", "小学"}, {"GradeCode", "101"}, {"GradeName", "一年级"},
                {"SubjectCode", "02"}, {"SubjectName", "数学"}, {"BookTypeCode", "rj"}, {"BookTypeName", "人教版"},
                {"VolumeCode", "rj-101-02-a"}, {"VolumeName", "一年级上册"}};
        for (String[] kv : saved) assertEquals(kv[1], SPUtils.getPrefString(config, kv[0], null));
        // The same choices are also written to the static Constant fields that other screens read.
        assertEquals("rj-101-02-a", Constant.VOLUME_CODE);
        assertEquals("数学", Constant.SUBJECT_NAME);
    }

    /**
     * Left and right reach only columns that already hold items; a column to the right stays out
     * of reach until a choice fills it.
     */
    @Test
    public void leftAndRightReachOnlyOpenedColumns() {
        Constant.STAGE_CODE = "1";
        Activity config = launch(ConfigActivity.class, null);
        assertTrue(Loopback.waitFor(() -> "一年级".equals(focused(config))));
        press(config, KeyEvent.KEYCODE_DPAD_RIGHT);   // no subjects yet: up and down stay on the grades
        press(config, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("二年级", focused(config));
        press(config, KeyEvent.KEYCODE_DPAD_UP);
        // Selecting a grade fills the subject column, which makes it reachable.
        press(config, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Loopback.waitFor(() -> children(config, R.id.vp_subject) == 2));
        // The first right enters the subjects.
        press(config, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(config, KeyEvent.KEYCODE_DPAD_RIGHT);   // no book types yet: stays on the subjects
        // Down then lands on the next subject, which shows that the focus stayed in the subject
        // column.
        press(config, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("语文", focused(config));
        // Left returns to the grades, where down again reaches 二年级.
        press(config, KeyEvent.KEYCODE_DPAD_LEFT);
        press(config, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("二年级", focused(config));
    }

    /**
     * An error reply and no reply at all both end in the same configErrPlace toast.
     */
    @Test
    public void stageWithoutGradesOrFailedRequestShowsConfigError() {
        Constant.STAGE_CODE = "9";   // a stage the backend has no grades for: httpCode 60001
        Activity config = launch(ConfigActivity.class, null);
        String err = config.getString(R.string.configErrPlace);
        // One toast per failed load; the count tells the second screen's toast apart from the
        // first.
        assertTrue(Loopback.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertEquals(err, ShadowToast.getTextOfLatestToast());
        // With the backend stopped, the grade request of the next screen fails outright.
        backend.stop();
        Constant.STAGE_CODE = "1";
        Activity failed = launch(ConfigActivity.class, null);
        assertTrue(Loopback.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals(err, ShadowToast.getTextOfLatestToast());
        // Nothing is added to the grade column when the request fails.
        assertEquals(0, children(failed, R.id.vp_grade));
    }

    /**
     * Seeds the names shown in the breadcrumb and the volume code that decides which units the
     * backend returns, then opens the knowledge screen.
     */
    private ActivityController<? extends Activity> knowledge(String volumeCode) {
        Constant.STAGE_NAME = "小学";
        Constant.GRADE_NAME = "一年级";
        Constant.SUBJECT_NAME = "数学";
        Constant.BOOKTYPE_NAME = "人教版";
        Constant.VOLUME_NAME = "一年级上册";
        Constant.VOLUME_CODE = volumeCode;
        return controller(KnowledgeActivity.class, null);
    }

    /**
     * The knowledge screen lists the first unit's courses behind a leading diagnose tile, and its
     * menu, unit rows and buttons each start the expected screen.
     */
    @Test
    public void knowledgeShowsSetupUnitsAndCoursesAndOpensThem() {
        Activity k = knowledge("rj-101-02-a").get();
        ViewGroup grid = (ViewGroup) k.findViewById(R.id.gv_knowledge);
        // Three cells: the diagnose tile plus the unit's two videos.
        assertTrue(Loopback.waitFor(() -> grid.getChildCount() == 3));
        // The breadcrumb joins the seeded names and the first unit's name with >; whitespace is
        // stripped before comparing, so the layout's spacing doesn't matter.
        assertEquals("小学>一年级>数学>人教版>一年级上册>第一单元数一数",
                text(k.getWindow().getDecorView(), R.id.tv_config_info).replaceAll("\\s", ""));
        assertEquals(k.getString(R.string.diagnose), text(grid.getChildAt(0), R.id.tv_courseName));
        assertEquals("认识1到5", text(grid.getChildAt(1), R.id.tv_courseName));
        assertEquals("比多少", text(grid.getChildAt(2), R.id.tv_courseName));
        press(k, KeyEvent.KEYCODE_DPAD_RIGHT);   // on the first video
        grid.requestLayout();                    // laid out again, as when a longer grid scrolls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the relayout the focus must stay on the video cell and not jump back to the first
        // tile.
        assertTrue(grid.getChildAt(1).hasFocus());
        View menu = ((ViewGroup) k.findViewById(R.id.ll_menu)).getChildAt(0);
        // The unit menu starts hidden, and the menu button toggles it.
        assertEquals(View.GONE, menu.getVisibility());
        k.findViewById(R.id.btn_menu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        k.findViewById(R.id.btn_menu).performClick();
        // Hiding is not immediate, so the main looper runs for a second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, menu.getVisibility());
        k.findViewById(R.id.btn_menu).performClick();
        // One row per unit of the volume, two here.
        ViewGroup units = (ViewGroup) menu.findViewById(R.id.ll_unit_item);
        assertEquals(2, units.getChildCount());
        assertEquals("第二单元 位置", ((TextView) units.getChildAt(1)).getText().toString());
        // Choosing the second unit reloads the grid with the diagnose tile plus that unit's one
        // video.
        units.getChildAt(1).performClick();
        assertTrue(Loopback.waitFor(() -> grid.getChildCount() == 2));
        assertEquals("上下前后", text(grid.getChildAt(1), R.id.tv_courseName));
        // A video cell starts CourseActivity with that video's id as CourseId.
        grid.getChildAt(1).performClick();
        Intent course = shadowOf(k).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), target(course));
        assertEquals("v3", course.getStringExtra("CourseId"));
        // From the reopened menu, the setup row goes back to ConfigActivity.
        k.findViewById(R.id.btn_menu).performClick();
        menu.findViewById(R.id.ll_config).performClick();
        assertEquals(ConfigActivity.class.getName(), target(shadowOf(k).getNextStartedActivity()));
        k.findViewById(R.id.btn_center).performClick();
        assertEquals(PersonalCentreActivity.class.getName(), target(shadowOf(k).getNextStartedActivity()));
        // Home starts the main screen and finishes this one.
        k.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), target(shadowOf(k).getNextStartedActivity()));
        assertTrue(k.isFinishing());
        // Back leads to the main screen as well.
        k.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(), target(shadowOf(k).getNextStartedActivity()));
    }

    /**
     * The diagnose tile and the VIP badge depend on Constant.user, which the screen reads again
     * when it comes back to the front.
     */
    @Test
    public void diagnoseTileAndVipBadgeFollowTheUser() {
        ActivityController<? extends Activity> c = knowledge("rj-101-02-a");
        Activity k = c.get();
        ViewGroup grid = (ViewGroup) k.findViewById(R.id.gv_knowledge);
        ImageView vip = (ImageView) k.findViewById(R.id.iv_vip);
        assertTrue(Loopback.waitFor(() -> grid.getChildCount() == 3));
        // No user: the badge is invisible and the diagnose tile sends the user to log in.
        assertEquals(View.INVISIBLE, vip.getVisibility());
        grid.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(k).getNextStartedActivity()));
        UserInfo user = new UserInfo();
        user.setUserCode(backend.addUser("13800000009", "pw", 30));
        user.setIsVip(true);
        user.setVIPExpireDays("30");
        Constant.user = user;
        c.pause().stop().restart().resume();   // back from logging in
        assertEquals(View.VISIBLE, vip.getVisibility());
        // A current VIP gets the light badge.
        assertEquals(R.drawable.vip_light, shadowOf(vip.getDrawable()).getCreatedFromResId());
        // Once logged in, the diagnose tile opens the paper list.
        grid.getChildAt(0).performClick();
        assertEquals(DiagnoseListActivity.class.getName(), target(shadowOf(k).getNextStartedActivity()));
        // An expired VIP keeps the badge, but with the dark drawable.
        user.setIsOverdue(true);
        c.pause().stop().restart().resume();
        assertEquals(R.drawable.vip_dark, shadowOf(vip.getDrawable()).getCreatedFromResId());
    }

    /**
     * A unit without videos and a course request that fails give different toasts, and the menu
     * button becomes focusable again after either reply.
     */
    @Test
    public void unitWithoutCoursesOrFailedCourseRequestShowsToasts() {
        Activity k = knowledge("rj-101-02-b").get();   // its one unit has no videos yet
        // The empty unit is reported with diagnoseTitleFail when the screen loads.
        assertTrue(Loopback.waitFor(() -> k.getString(R.string.diagnoseTitleFail).equals(ShadowToast.getTextOfLatestToast())));
        View menu = k.findViewById(R.id.btn_menu);
        ViewGroup units = k.findViewById(R.id.ll_unit_item);
        menu.performClick();
        units.getChildAt(0).performClick();   // the unit click turns the menu button off until the reply
        assertFalse(menu.isFocusable());
        // Focusable again once the reply arrives.
        assertTrue(Loopback.waitFor(menu::isFocusable));
        // With the backend gone the reply is a failure, reported with diagnoseTitleErr, and the
        // button must still come back.
        backend.stop();
        menu.performClick();
        units.getChildAt(0).performClick();
        assertTrue(Loopback.waitFor(() -> k.getString(R.string.diagnoseTitleErr).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(menu.isFocusable());
    }
}

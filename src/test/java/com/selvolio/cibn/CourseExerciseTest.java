/*
 * Tests the course video screen and the exercise screen it opens, against the backend that
 * Loopback starts before each test. open builds each activity while holding the backend object's
 * monitor and keeps the controller for tearDown, which shuts every screen down, stops the backend
 * and clears the user and Constant's codes and names. course and exercises return only once the
 * title or the first answer options have appeared, so tests start from a loaded screen. Remote
 * keys go straight to the activity through key, and toasts are awaited with toasted.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvolio.cibn.activity.CourseActivity;
import com.selvolio.cibn.activity.ExerciseActivity;
import com.selvolio.cibn.activity.KnowledgeActivity;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.UserInfo;
import com.selvolio.cibn.server.Backend;
import com.selvolio.cibn.utils.PlayerUtils;
import com.universalvideoview.UniversalVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Course video screen (CourseActivity) and its exercises (ExerciseActivity) against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CourseExerciseTest {
    /**
     * Started fresh in setUp; tests register users on it, read a user's favourites from it, and
     * lock on it to hold back its replies.
     */
    private Backend backend;
    /**
     * Every controller created through open, so tearDown can shut down each screen, including ones
     * a test already finished.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Loopback.start();
    }

    @After
    public void tearDown() {
        // Runs even for screens that are already finishing, such as the course screen after Back.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        backend.stop();
        Constant.user = null;
        // Resets what screens may write, such as the grade and volume set when continuing after a
        // recommended video.
        Constant.STAGE_CODE = Constant.GRADE_CODE = Constant.SUBJECT_CODE = Constant.BOOKTYPE_CODE = Constant.VOLUME_CODE = null;
        Constant.STAGE_NAME = Constant.GRADE_NAME = Constant.SUBJECT_NAME = Constant.BOOKTYPE_NAME = Constant.VOLUME_NAME = null;
    }

    /**
     * Generic so a test gets a typed controller back for later lifecycle calls such as pause.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        // The backend answers only once the screen is laid out, as on a device (the pager's fragments exist then).
        synchronized (backend) {
            // setup runs create through resume and the first layout while the lock is held.
            c.setup();
        }
        return c;
    }

    /**
     * Waits for the title, which is filled from the course reply.
     */
    private CourseActivity course(Intent intent) {
        CourseActivity a = open(CourseActivity.class, intent).get();
        assertTrue(Loopback.waitFor(() -> text(a, R.id.tv_title).length() > 0));
        return a;
    }

    /**
     * Waits for the first question's options to be added.
     */
    private ExerciseActivity exercises(Intent intent) {
        ExerciseActivity a = open(ExerciseActivity.class, intent).get();
        assertTrue(Loopback.waitFor(() -> options(a).getChildCount() > 0));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewGroup options(Activity a) {
        return (ViewGroup) a.findViewById(R.id.ll_option_item);
    }

    /**
     * Clicks the tv_option view of the given row, counting from zero, so 0 is option A.
     */
    private static void choose(Activity a, int option) {
        options(a).getChildAt(option).findViewById(R.id.tv_option).performClick();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Goes through Activity.dispatchKeyEvent, so the activity's own key handling sees both edges
     * before any view does.
     */
    private static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Polls until the latest toast shows the given string resource; callers assert the boolean
     * that waitFor returns.
     */
    private static boolean toasted(Activity a, int string) {
        return Loopback.waitFor(() -> a.getString(string).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void courseShowsVideoPlaysGoesFullScreenAndOpensItsExercises() {
        new android.app.Instrumentation().setInTouchMode(false);   // a remote, not a touch screen: focus moves as on a TV
        CourseActivity a = course(new Intent().putExtra("CourseId", "v1"));
        assertEquals("认识1到5", text(a, R.id.tv_title));
        UniversalVideoView video = (UniversalVideoView) a.findViewById(R.id.videoView);
        // The path comes from the course reply for v1 and is read from the video view's private
        // field.
        assertEquals("http://video.example/v1.mp4", ReflectionHelpers.getField(video, "path"));
        // Playback starts by itself once the course is loaded.
        assertTrue(video.isPlaying());
        // The play button toggles between pause and play.
        click(a, R.id.btn_play);
        assertFalse(video.isPlaying());
        click(a, R.id.btn_play);
        assertTrue(video.isPlaying());

        View frame = a.findViewById(R.id.ll_course);
        // The width before full screen, to compare with after leaving it.
        int width = frame.getWidth();
        // Full screen sets FLAG_FULLSCREEN and widens the video frame to the decor's width once
        // the looper has run.
        click(a, R.id.btn_full);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(a.getWindow().getDecorView().getWidth(), frame.getWidth());
        // No button holds the focus in full screen, so OK can't press one.
        assertFalse(a.getWindow().getDecorView().findFocus() instanceof Button);
        key(a, KeyEvent.KEYCODE_ENTER);           // the remote's OK shows the controls, it clicks no button
        assertFalse(a.isFinishing());
        // In full screen, Back first leaves it: the flag is cleared, the frame's layout width
        // returns to the old width, and the screen stays open.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(width, frame.getLayoutParams().width);
        assertFalse(a.isFinishing());

        // The exercise button passes this course's production code, video url and subject code.
        click(a, R.id.btn_exercise);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P-v1", next.getStringExtra("ProductionCode"));
        assertEquals("http://video.example/v1.mp4", next.getStringExtra("VideoUrl"));
        assertEquals("02", next.getStringExtra("SubjectCode"));
        key(a, KeyEvent.KEYCODE_BACK);            // not in full screen: Back leaves the course
        assertTrue(a.isFinishing());
    }

    @Test
    public void favouriteNeedsLoginAndTogglesOnTheBackend() {
        CourseActivity a = course(new Intent().putExtra("CourseId", "v1"));
        // Without a user, the favourite button opens login.
        click(a, R.id.btn_collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Constant.user = new UserInfo();
        // A user registered on the backend becomes the app's current user.
        Constant.user.setUserCode(backend.addUser("13800000001", "secret", 0));
        // Favouriting toasts, relabels the button and leaves v1 in the backend's list for this
        // user.
        click(a, R.id.btn_collect);
        assertTrue(toasted(a, R.string.thisYetCollect));
        assertEquals(a.getString(R.string.yetCollect), text(a, R.id.btn_collect));
        assertTrue(backend.favourites(Constant.user.getUserCode()).contains("v1"));

        // A new course screen reads the favourite state back from the backend.
        CourseActivity again = course(new Intent().putExtra("CourseId", "v1"));
        assertEquals(a.getString(R.string.yetCollect), text(again, R.id.btn_collect));
        // A second press removes the favourite and restores the label.
        click(again, R.id.btn_collect);
        assertTrue(toasted(again, R.string.cancleCollect));
        assertEquals(a.getString(R.string.collect), text(again, R.id.btn_collect));
        assertTrue(backend.favourites(Constant.user.getUserCode()).isEmpty());
    }

    @Test
    public void exercisesStepThroughQuestionsWithVoiceAnalysisAndGoBackToTheVideo() {
        ActivityController<CourseActivity> cc = open(CourseActivity.class, new Intent().putExtra("CourseId", "v1"));
        CourseActivity c = cc.get();
        assertTrue(Loopback.waitFor(() -> text(c, R.id.tv_title).length() > 0));
        click(c, R.id.btn_exercise);
        // Pausing the course screen, as starting another screen does, must stop the video.
        cc.pause();
        UniversalVideoView video = (UniversalVideoView) c.findViewById(R.id.videoView);
        assertFalse(video.isPlaying());

        // The exercise screen is opened with the intent that the course started.
        ExerciseActivity a = exercises(shadowOf(c).getNextStartedActivity());
        assertEquals("1、树上有3只小鸟，又飞来1只，现在有几只？", text(a, R.id.tv_topic));
        assertEquals(3, options(a).getChildCount());
        // B is right for the first question: the pager moves to the result page, the text is blue,
        // and the written analysis is shown.
        choose(a, 1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_exercise)).getCurrentItem());
        assertEquals("你答对了", text(a, R.id.tv_result_solution));
        assertEquals(a.getResources().getColor(R.color.textColorBlue), ((TextView) a.findViewById(R.id.tv_result_solution)).getCurrentTextColor());
        assertEquals("答案:正确答案是B,你的选择是B", text(a, R.id.tv_result_solution_detail));
        assertTrue(text(a, R.id.tv_answer_solution_detail).contains("3再添上1是4"));

        // The voice button reads loadVoiceAnalysis until the player is prepared when the looper
        // runs; then it reads voiceStop and PlayerUtils reports playing.
        click(a, R.id.btn_voice_solution);
        assertEquals(a.getString(R.string.loadVoiceAnalysis), text(a, R.id.btn_voice_solution));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.voiceStop), text(a, R.id.btn_voice_solution));
        assertTrue(PlayerUtils.getInstance().isPlaying());
        // A second press stops the voice and restores the label.
        click(a, R.id.btn_voice_solution);
        assertFalse(PlayerUtils.getInstance().isPlaying());
        assertEquals(a.getString(R.string.voiceAnalysis), text(a, R.id.btn_voice_solution));

        // Next returns the pager to page 0 with the second question; on this question next is
        // hidden and continue is shown.
        click(a, R.id.btn_next_solution);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_exercise)).getCurrentItem());
        assertEquals("2、5前面的一个数是几？", text(a, R.id.tv_topic));
        assertEquals(View.GONE, a.findViewById(R.id.btn_next_solution).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_continue_solution).getVisibility());
        choose(a, 0);
        // Back to the video: the exercise screen finishes, and the course video plays again from
        // position 0.
        click(a, R.id.btn_video_solution);
        assertTrue(a.isFinishing());
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    /**
     * Posts a BusVideoPosition of 5000 while the backend's monitor is held, so the position
     * reaches the course screen before the course reply does; the course must still load with the
     * right title.
     */
    @Test
    public void aPositionBeforeTheCourseArrivesDoesNotPickTheVideo() {
        ActivityController<CourseActivity> c;
        synchronized (backend) {
            c = open(CourseActivity.class, new Intent().putExtra("CourseId", "v1"));
            com.mcxiaoke.bus.Bus.getDefault().post(new com.selvolio.cibn.bean.busbean.BusVideoPosition(5000));
        }
        assertTrue(Loopback.waitFor(() -> "认识1到5".equals(text(c.get(), R.id.tv_title))));
    }

    /**
     * A is wrong for the first question: the verdict gets the search colour, unlike a right
     * answer, and names the right answer.
     */
    @Test
    public void aWrongAnswerShowsTheRightOneInAnotherColour() {
        ExerciseActivity a = exercises(new Intent().putExtra("ProductionCode", "P-v1").putExtra("VideoName", "认识1到5"));
        choose(a, 0);
        assertEquals("你答错了", text(a, R.id.tv_result_solution));
        int colour = ((TextView) a.findViewById(R.id.tv_result_solution)).getCurrentTextColor();
        assertEquals(a.getResources().getColor(R.color.search), colour);
        assertNotEquals(a.getResources().getColor(R.color.textColorBlue), colour);
        assertEquals("答案:正确答案是B,你的选择是A", text(a, R.id.tv_result_solution_detail));
        // Posts a parsed question that has one option but no answer and no analysis; choosing its
        // option must leave both result texts empty.
        com.mcxiaoke.bus.Bus.getDefault().post(new com.selvolio.cibn.bean.busbean.BusQuestions(com.selvolio.cibn.utils.JsonUtil.getEntityFromJson( // no answer
                "{result:{questions:[{quesOptions:[{optionKey:A,optionValue:x}],quesAnalyzes:[]}]}}", com.selvolio.cibn.bean.resbean.ExerciseFragmentBean.class).getResult().getQuestions().get(0), 1));
        choose(a, 0);
        assertEquals("", text(a, R.id.tv_result_solution) + text(a, R.id.tv_result_solution_detail));
    }

    /**
     * A course opened with DataType 1 and the stage-to-volume codes as extras shows continue after
     * its exercises, and continue sets the setup from those extras and opens the knowledge screen.
     */
    @Test
    public void continueAfterARecommendedVideoGoesToKnowledgeInThatVideosContext() {
        CourseActivity c = course(new Intent().putExtra("CourseId", "v3").putExtra("DataType", 1)
                .putExtra("StageCode", "1").putExtra("GradeCode", "101").putExtra("SubjectCode", "02")
                .putExtra("VersionCode", "rj").putExtra("VolumeCode", "rj-101-02-a").putExtra("GradeName", "一年级"));
        click(c, R.id.btn_exercise);
        ExerciseActivity a = exercises(shadowOf(c).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_continue_solution).getVisibility());
        choose(a, 1);
        click(a, R.id.btn_continue_solution);
        assertEquals(KnowledgeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The grade and volume from the extras become the app's current setup.
        assertEquals("101", Constant.GRADE_CODE);
        assertEquals("一年级", Constant.GRADE_NAME);
        assertEquals("rj-101-02-a", Constant.VOLUME_CODE);
    }

    @Test
    public void noQuestionsOrAFailedRequestAreReported() {
        // P-none has no questions: the exerciseFail toast and no options.
        ExerciseActivity none = open(ExerciseActivity.class, new Intent().putExtra("ProductionCode", "P-none")).get();
        assertTrue(toasted(none, R.string.exerciseFail));
        assertEquals(0, options(none).getChildCount());

        Loopback.start().stop(); // the app now talks to a backend that is gone
        ExerciseActivity failed = open(ExerciseActivity.class, new Intent().putExtra("ProductionCode", "P-v1")).get();
        assertTrue(toasted(failed, R.string.exerciseErr));
        // The progress bar is hidden after the failure.
        assertEquals(View.GONE, failed.findViewById(R.id.rl_progressBar_exercise).getVisibility());
    }
}

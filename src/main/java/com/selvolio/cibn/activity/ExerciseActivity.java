/*
 * Fetches a set of exercise questions for a course video and walks the user through them one at a
 * time. initData posts a JSON body built from intent extras; on success the question list is kept
 * and the question at the current index is posted on the event bus as BusQuestions. A two-page
 * pager holds the exercise page and the solution page, and string events from the bus flip between
 * them or advance to the next question. When the posted question is the last one, the string
 * ExercisePageIndex is also posted.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.MyViewPager;
import com.selvolio.cibn.adapter.ExerciseFragmentPagerAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusQuestions;
import com.selvolio.cibn.bean.reqbean.ExerciseFragmentBodyBean;
import com.selvolio.cibn.bean.resbean.ExerciseFragmentBean;
import com.selvolio.cibn.fragment.ExerciseFragment;
import com.selvolio.cibn.fragment.SolutionFragment;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ExerciseActivity extends TitleBarActivity implements View.OnClickListener {
    private String TAG = "ExerciseActivity";
    private RelativeLayout rl_progressBar;
    private List<Fragment> fragments;
    private ExerciseFragmentPagerAdapter adapter;
    protected MyViewPager vp_exercise;
    private RelativeLayout ll_base;
    private ExerciseFragmentBodyBean bodyBean;
    private String courseId;
    private ExerciseFragmentBean.Result questionsResult;
    /**
     * Position of the question currently posted from questionsResult; it starts at 0 and only the
     * ExercisePageNext event raises it.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentLayout must run before initView looks up views, and initFragment must run
        // before initCtrl hands the list to the adapter.
        setContentLayout(R.layout.activity_exercise);
        App.getInstance().addActvity(this);
        // Registering with the bus makes onStringEvent receive events; it is undone in onDestroy.
        Bus.getDefault().register(this);
        initView();
        initFragment();
        initCtrl();
        initData();
        registListener();


    }

    private void initView() {
        vp_exercise = (MyViewPager) findViewById(R.id.vp_exercise);
        rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar_exercise);
        ll_base = (RelativeLayout) findViewById(R.id.ll_base);
        ll_base.setBackgroundResource(R.drawable.blackboard_bg);

    }

    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        ExerciseFragment exerciseFragment = new ExerciseFragment();
        SolutionFragment solutionFragment = new SolutionFragment();
        fragments.add(exerciseFragment);
        fragments.add(solutionFragment);

    }

    private void initCtrl() {
        adapter = new ExerciseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        vp_exercise.setAdapter(adapter);
    }

    /**
     * The body carries the SubjectCode, ProductionCode and VideoUrl extras, and a missing extra
     * leaves its field null.
     */
    private void initData() {
        bodyBean = new ExerciseFragmentBodyBean();
        Intent intent = getIntent();
        bodyBean.setSubjectCode(intent.getStringExtra("SubjectCode"));
        bodyBean.setProductionCode(intent.getStringExtra("ProductionCode"));
        bodyBean.setUrlWeVideo(intent.getStringExtra("VideoUrl"));
        String url = "https://tv-edu.example:8180/cibnws/courseVideo/examinations";
        showProgressBar();
        OkHttpUtils.postString()
                .url(url + App.getInstance().makeNumbers())

                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        hideProgressBar();
                        Toast.makeText(ExerciseActivity.this, getResources().getString(R.string.exerciseErr), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String s) {
                        hideProgressBar();
                        ExerciseFragmentBean questionsBean = JsonUtil.getEntityFromJson(s, ExerciseFragmentBean.class);
                        // Success needs a parsed bean, an HTTP code equal to Constant.HTTP_CODE
                        // and a non-empty question list; anything else shows the exerciseFail
                        // toast and leaves questionsResult as it was.
                        if (questionsBean != null && questionsBean.getHttpCode().equals(Constant.HTTP_CODE) && questionsBean.getResult()!=null&&questionsBean.getResult().getQuestions()!=null&&questionsBean.getResult().getQuestions().size()>0) {
                            questionsResult = questionsBean.getResult();
                            ExerciseFragmentBean.Result.Questions q = questionsResult.getQuestions().get(index);
                            Bus.getDefault().post(new BusQuestions(q, index));
                            // For a one-question list, size 1 equals index 0 plus 1, so
                            // ExercisePageIndex is posted right after the first question.
                            if (questionsResult.getQuestions().size() == index + 1) {
                                Log.e(TAG, "questionsResult.size----" + questionsResult.getQuestions().size());
                                Bus.getDefault().post("ExercisePageIndex");
                            }
                        }else{
                            Toast.makeText(ExerciseActivity.this, getResources().getString(R.string.exerciseFail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void registListener() {
        getBtn_home().setOnClickListener(this);
        getBtn_back().setOnClickListener(this);
        getBtn_center().setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * showVIPState runs every time the activity becomes visible, while the exercise request runs
     * only once, from onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showVIPState();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Page 1 is the solution fragment and page 0 the exercise fragment, following the order in
     * initFragment; other strings are ignored.
     */
    @BusReceiver
    public void onStringEvent(String str) {
        if (str.equals("ExercisePageDown")) {
            vp_exercise.setCurrentItem(1);
            getBtn_back().requestFocus();// 切换至解析页重置焦点至返回键

        } else if (str.equals("ExercisePageUp")) {
            vp_exercise.setCurrentItem(0);
            getBtn_back().requestFocus();// 切换至习题页重置焦点至返回键

        } else if (str.equals("ExercisePageNext")) {
            // 切换至习题页重置焦点至返回键
            vp_exercise.setCurrentItem(0);
            getBtn_back().requestFocus();
            // ExercisePageNext depends on questionsResult having been set by a successful
            // response. With three questions, the response posts index 0 and two Next events post
            // index 1 and then index 2; since 3 equals 2 plus 1, ExercisePageIndex follows the
            // last one.
            index++;// 发下一道题目
            ExerciseFragmentBean.Result.Questions q = questionsResult.getQuestions().get(index);
            Bus.getDefault().post(new BusQuestions(q, index));
            if (questionsResult.getQuestions().size() == index + 1) {
                Bus.getDefault().post("ExercisePageIndex");
            }
        }
    }

    /**
     * Home and personal centre start the new screen and then call removeAllActivity on App; back
     * only finishes this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_home:
                startActivity(new Intent(this, MainActivity.class));
                App.getInstance().removeAllActivity();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_center:
                startActivity(new Intent(this, PersonalCentreActivity.class));
                App.getInstance().removeAllActivity();
                break;
        }
    }

    /**
     * Both methods toggle the spinner whose id in this layout is rl_progressBar_exercise, and the
     * network callbacks hide it in either branch.
     */
    protected void showProgressBar() {
        rl_progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        rl_progressBar.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        // Pending requests tagged with this activity are cancelled first so their callbacks do not
        // reach views that are being torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        Bus.getDefault().unregister(this);
        vp_exercise.removeAllViews();
        vp_exercise = null;
        // Each fragment has onDestroy called directly, then the list is dropped, and System.gc
        // asks the runtime for a collection, which it may ignore.
        for (Fragment fragment : this.fragments) {
            fragment.onDestroy();
        }
        fragments = null;
        System.gc();
        super.onDestroy();
    }
}

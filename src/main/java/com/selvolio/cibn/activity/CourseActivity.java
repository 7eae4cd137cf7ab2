/*
 * Shows a single course video on a TV-style screen. The course id and data type come from the
 * launching intent; a JSON POST fetches the course detail, and the first video entry supplies the
 * title, codes and URL before playback starts. Buttons play or pause, switch to full screen,
 * toggle the favorite state on the server (or open login when no user is set), and open the
 * exercise screen. The playback position is kept in mSeekPosition across pause, restart and bus
 * events. Full-screen mode moves focus from the buttons to the video, and there the D-pad left and
 * right keys seek by five seconds.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusVideoPosition;
import com.selvolio.cibn.bean.reqbean.ExerciseCollectBody;
import com.selvolio.cibn.bean.reqbean.ReqCourseDetail;
import com.selvolio.cibn.bean.resbean.CourseDetail;
import com.selvolio.cibn.bean.resbean.ExerciseCollectBean;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.MathUtils;
import com.selvolio.cibn.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 课程
 */

public class CourseActivity extends TitleBarActivity implements View.OnClickListener {
    private String TAG = "CourseActivity";
    private RelativeLayout ll_course;
    private Button btn_play, btn_full, btn_collect, btn_exercise;//播放、全屏、收藏、习题按钮
    private TextView tv_title;
    private RelativeLayout rl_ad;
    private TextView tv_ad_time;
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;


    /**
     * Changed only through setFocus; onKeyDown reads it to decide how Back, Enter and the D-pad
     * behave.
     */
    private boolean mIsFullScreen = false;
    private int w, h;
    /**
     * Size of ll_course saved just before entering full screen and restored when leaving it.
     */
    private int width, heigth;
    String device_model = Build.MODEL;

    /**
     * Resume position in milliseconds. It is saved on pause, on the play button and from bus
     * events, and reset to 0 when the video completes; a value above 0 makes playVideo and onStart
     * seek there before starting.
     */
    private int mSeekPosition = 0;
    private String courseId;
    private String SubjectCode;//科目id
    private String ProductionCode;//视频ID
    private String VideoUrl;//视频地址
    private String VideoName;//视频名称
    private Intent intent;
    /**
     * Current favorite state: true shows the collected label. The toggle request sends its
     * negation, and the server reply then replaces it.
     */
    private boolean isDel;
    private ExerciseCollectBody exerciseCollectBody;
    private long time = 0;
    private Handler handler;
    /**
     * Controls the countdown loops, the remaining-time text in the handler, and whether D-pad
     * seeking is allowed.
     */
    private boolean playAd = false;//是否正在播放广告
    private boolean fromCollect = false;//判断是否由收藏的课程跳转过来
    /**
     * Holds -1 when the intent has no DataType extra; it is compared with Constant.INTENT_DATA to
     * pick where the catalog codes come from.
     */
    private int dataType;//为1时代表由配置的课程过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Registers with the app's activity list, so the home and center buttons can clear this
        // screen through removeAllActivity.
        App.getInstance().addActvity(this);
        // Needed for onVideoPositionEvent to be called; the matching unregister is in onDestroy.
        Bus.getDefault().register(this);
        w = ScreenUtils.getScreenWidth(this);
        h = ScreenUtils.getScreenHeight(this);
        // Views must be found before initData, because the detail request's callback fills them.
        // Listeners are attached after that.
        initView();
        initData();
        registListener();
        // Starts D-pad focus on the exercise button.
        btn_exercise.setEnabled(true);
        btn_exercise.requestFocus();
    }

    //===================== 初始化 =====================
    //初始化布局
    private void initView() {
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_full = (Button) findViewById(R.id.btn_full);
        btn_collect = (Button) findViewById(R.id.btn_collect);
        btn_exercise = (Button) findViewById(R.id.btn_exercise);
        ll_course = (RelativeLayout) findViewById(R.id.ll_course);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        tv_ad_time = (TextView) findViewById(R.id.tv_ad_time);
//播放视频用
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mVideoView.setVisibility(View.VISIBLE);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);

        // In the small layout the video cannot take focus, so the D-pad moves between the buttons;
        // setFocus reverses this in full screen.
        mVideoView.setFocusable(false);
    }


    private void initData() {
        //主要处理广告剩余时间
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (playAd) {
                    //设置广告时间
                    tv_ad_time.setText((mVideoView.getDuration() - mVideoView.getCurrentPosition())/1000 + getResources().getString(R.string.second));
                }
            }
        };
        intent = getIntent();
        //获取视频ID
        courseId = intent.getStringExtra("CourseId");
        dataType = intent.getIntExtra("DataType", -1);
        // True only when a stored config exists, has a course id, and that id equals this course.
        // courseId must be non-null here, because equals is called on it.
        fromCollect = Constant.configInfo != null && (Constant.configInfo.getCourseId()  != null) && courseId.equals(Constant.configInfo.getCourseId());
        Log.e(TAG,"fromCollect----"+fromCollect);
        getDataFromNet(courseId);
    }

    private void getDataFromNet(String courseId) {

        // Falls back to a placeholder code from resources when no user is logged in.
        String userCode = getResources().getString(R.string.noUserCode);
        if (Constant.user != null && Constant.user.getUserCode() != null) {
            userCode = Constant.user.getUserCode();
        }
        Log.e(TAG,"ReqCourseDetail----"+new Gson().toJson(new ReqCourseDetail(courseId, userCode)));
        // Posts the course id and user code as a JSON body and tags the request with this
        // activity.
        OkHttpUtils
                .postString()
                .url("https://edu-tv.example:8180/cibnws/courseVideo/course" + App.getInstance().makeNumbers())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(new ReqCourseDetail(courseId, userCode)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network failure only a toast is shown. The video fields stay null,
                        // so the play and exercise buttons later show their no-video and
                        // no-exercise messages.
                        Toast.makeText(CourseActivity.this, getResources().getString(R.string.videoDetailErr), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e(TAG, "S----" + s);
                        CourseDetail response = JsonUtil.getEntityFromJson(s, CourseDetail.class);
                        // Rejects an unparsable body, a non-success code, a missing result, or an
                        // empty video list before any field is touched.
                        if (response == null || !response.getHttpCode().equals(Constant.HTTP_CODE) || response.getResult() == null || response.getResult().getReponseVedio() == null || response.getResult().getReponseVedio().isEmpty()) {
                            Toast.makeText(CourseActivity.this, getResources().getString(R.string.videoDetailFail), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e(TAG, "response.toString()----" + response.toString());
                        //取出视频信息
                        CourseDetail.Result.ReponseVedio reponseVedio = response.getResult().getReponseVedio().get(0);
                        SubjectCode = reponseVedio.getSubject_code();
                        VideoName = reponseVedio.getVideo_name();
                        ProductionCode = reponseVedio.getProduction_code();
                        VideoUrl = reponseVedio.getVideo_url();
                        isDel = response.getResult().getIsDel();
                        // Fills the views and starts playback directly from this callback.
                        fillData();
                    }
                });
    }

    //填充数据
    private void fillData() {
        tv_title.setText(VideoName);
        mMediaController.setTitle(VideoName);
        // The button label mirrors isDel: true shows the already-collected text.
        if (isDel) {
            btn_collect.setText(getResources().getString(R.string.yetCollect));
        } else {
            btn_collect.setText(getResources().getString(R.string.collect));
        }

        //初始化播放器
        initPlayer();
    }

    private void initPlayer() {
        ImageView imageView = mMediaController.getBtnCenterPlayButton();
        imageView.setImageResource(R.drawable.img_pause);
        mVideoView.setMediaController(mMediaController);
        // The path must be set before playVideo calls start.
        mVideoView.setVideoPath(VideoUrl);
        // Hides the ad overlay and enables the play button, since the course video itself is
        // loaded here.
        rl_ad.setVisibility(View.GONE);
        btn_play.setEnabled(true);
        playVideo();
    }

    //切换收藏状态
    private void initCollect() {
        String url = "https://edu-tv.example:8180/cibnws/courseFavorites/favoriteOrNot";
        //调用收藏状态的接口
        if (Constant.user == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (Constant.user.getUserCode() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            exerciseCollectBody = new ExerciseCollectBody();
            exerciseCollectBody.setUserCode(Constant.user.getUserCode());
            exerciseCollectBody.setCourseName(VideoName);
            exerciseCollectBody.setCourseId(courseId);
            // Requests the opposite of the current state; for example, when isDel is false the
            // body carries true.
            exerciseCollectBody.setIsDel(!isDel);
            //判断数据来源阶段、年级、科目id
            if (fromCollect) {
                exerciseCollectBody.setStageCode(Constant.configInfo.getStageCode());
                exerciseCollectBody.setGradeCode(Constant.configInfo.getGradeCode());
                exerciseCollectBody.setSubjectCode(Constant.configInfo.getSubjectCode());
                exerciseCollectBody.setBookTypeCode(Constant.configInfo.getBookTypeCode());
                exerciseCollectBody.setBookTypeVersionCode(Constant.configInfo.getBookTypeVersionCode());

                exerciseCollectBody.setStageName(Constant.configInfo.getStageName());
                exerciseCollectBody.setGradeName(Constant.configInfo.getGradeName());
                exerciseCollectBody.setSubjectName(Constant.configInfo.getSubjectName());
                exerciseCollectBody.setBookTypeName(Constant.configInfo.getBookTypeName());
                exerciseCollectBody.setBookTypeVersionName(Constant.configInfo.getBookTypeVersionName());
            } else if(dataType == Constant.INTENT_DATA){
                exerciseCollectBody.setStageCode(intent.getStringExtra("StageCode"));
                exerciseCollectBody.setGradeCode(intent.getStringExtra("GradeCode"));
                exerciseCollectBody.setSubjectCode(intent.getStringExtra("SubjectCode"));
                exerciseCollectBody.setBookTypeCode(intent.getStringExtra("VersionCode"));
                exerciseCollectBody.setBookTypeVersionCode(intent.getStringExtra("VolumeCode"));

                exerciseCollectBody.setStageName(intent.getStringExtra("StageName"));
                exerciseCollectBody.setGradeName(intent.getStringExtra("GradeName"));
                exerciseCollectBody.setSubjectName(intent.getStringExtra("SubjectName"));
                exerciseCollectBody.setBookTypeName(intent.getStringExtra("VersionName"));
                exerciseCollectBody.setBookTypeVersionName(intent.getStringExtra("VolumeName"));
            }else {
                exerciseCollectBody.setStageCode(Constant.STAGE_CODE);
                exerciseCollectBody.setGradeCode(Constant.GRADE_CODE);
                exerciseCollectBody.setSubjectCode(Constant.SUBJECT_CODE);
                exerciseCollectBody.setBookTypeCode(Constant.BOOKTYPE_CODE);
                exerciseCollectBody.setBookTypeVersionCode(Constant.VOLUME_CODE);

                exerciseCollectBody.setStageName(Constant.STAGE_NAME);
                exerciseCollectBody.setGradeName(Constant.GRADE_NAME);
                exerciseCollectBody.setSubjectName(Constant.SUBJECT_NAME);
                exerciseCollectBody.setBookTypeName(Constant.BOOKTYPE_NAME);
                exerciseCollectBody.setBookTypeVersionName(Constant.VOLUME_NAME);
            }
            // The unit code always comes from Constant, whichever branch ran above.
            exerciseCollectBody.setUnitCode(Constant.UNIT_CODE);
            Log.e(TAG, "CourseId----" + exerciseCollectBody);
            OkHttpUtils
                    .postString()
                    .url(url + App.getInstance().makeNumbers())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new Gson().toJson(exerciseCollectBody))
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // isDel has not changed yet, so this restores the label to the state
                            // from before the tap.
                            btn_collect.setText(getResources().getString(isDel ? R.string.yetCollect : R.string.collect));
                            Toast.makeText(CourseActivity.this, getResources().getString(R.string.collectErr), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s) {
                            Log.e(TAG, "课程收藏请求返回数据：" + s);
                            ExerciseCollectBean response = JsonUtil.getEntityFromJson(s, ExerciseCollectBean.class);
                            // On a rejected reply only a toast is shown, and isDel keeps its old
                            // value.
                            if (response == null || !response.getHttpCode().equals(Constant.HTTP_CODE)) {
                                Toast.makeText(CourseActivity.this, getResources().getString(R.string.chanageCollectState), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //true的时候是收藏， false的时候代表取消收藏
                            if (response.getResult()) {
                                btn_collect.setText(getResources().getString(R.string.yetCollect));
                                Toast.makeText(CourseActivity.this, getResources().getString(R.string.thisYetCollect), Toast.LENGTH_SHORT).show();
                            } else {
                                btn_collect.setText(getResources().getString(R.string.collect));
                                Toast.makeText(CourseActivity.this, getResources().getString(R.string.cancleCollect), Toast.LENGTH_SHORT).show();
                            }
                            Log.e(TAG, "接口返回的当前课程的收藏状态:" + response.getResult());
                            // Adopts the state reported by the server, so the next tap sends the
                            // negation of this value.
                            isDel = response.getResult();
                        }
                    });
        }
    }

    //注册控件监听事件
    private void registListener() {
        btn_play.setOnClickListener(this);
        btn_full.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_exercise.setOnClickListener(this);
        // The title-bar buttons come from the parent's getters and share this click handler.
        getBtn_home().setOnClickListener(this);
        getBtn_back().setOnClickListener(this);
        getBtn_center().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                //播放/暂停视频
                if (mVideoView != null) {
                    if (VideoUrl != null) {
                        // Saves the position before toggling, so a later start or restart resumes
                        // from here.
                        mSeekPosition = mVideoView.getCurrentPosition();
                        mMediaController.doPauseResume();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.noVideo), Toast.LENGTH_SHORT).show();
                    }
                }
                // The controller is shown on every press, even when no video is loaded.
                mMediaController.show();
                btn_play.requestFocus();
                break;
            case R.id.btn_full:
                //全屏
                fullScreen();
                break;
            case R.id.btn_collect://点击后切换收藏状态
                initCollect();
                break;
            case R.id.btn_exercise://跳转习题，传过去视频id和科目id
                // The exercise screen needs the video data, so the button does nothing useful
                // until the detail response has arrived.
                if (ProductionCode == null || VideoUrl == null) {
                    Toast.makeText(this, getResources().getString(R.string.noExercise), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies the intent's catalog extras into the shared Constant.configInfo for the
                // exercise screen; configInfo must be non-null on this path.
                if(dataType == Constant.INTENT_DATA){
                    Constant.configInfo.setStageCode(intent.getStringExtra("StageCode"));
                    Constant.configInfo.setGradeCode(intent.getStringExtra("GradeCode"));
                    Constant.configInfo.setSubjectCode(intent.getStringExtra("SubjectCode"));
                    Constant.configInfo.setBookTypeCode(intent.getStringExtra("VersionCode"));
                    Constant.configInfo.setBookTypeVersionCode(intent.getStringExtra("VolumeCode"));
                    Constant.configInfo.setStageName(intent.getStringExtra("StageName"));
                    Constant.configInfo.setGradeName(intent.getStringExtra("GradeName"));
                    Constant.configInfo.setSubjectName(intent.getStringExtra("SubjectName"));
                    Constant.configInfo.setBookTypeName(intent.getStringExtra("VersionName"));
                    Constant.configInfo.setBookTypeVersionName(intent.getStringExtra("VolumeName"));
                }
                Intent intent = new Intent(CourseActivity.this, ExerciseActivity.class);
                intent.putExtra("ProductionCode", ProductionCode);
                intent.putExtra("VideoUrl", VideoUrl);
                intent.putExtra("SubjectCode", SubjectCode);
                intent.putExtra("VideoName", VideoName);
                intent.putExtra("fromCollect", fromCollect);
                // The DataType extra is passed on only when this screen was itself opened with
                // INTENT_DATA.
                if(dataType == Constant.INTENT_DATA)
                intent.putExtra("DataType",Constant.INTENT_DATA);
                Log.e(TAG,"fromCollect----"+fromCollect);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_home:
                // Starts the main screen and then asks App to remove all registered activities,
                // this one included.
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                App.getInstance().removeAllActivity();
                break;
            case R.id.btn_center:
                Intent intent2 = new Intent(this, PersonalCentreActivity.class);
                startActivity(intent2);
                App.getInstance().removeAllActivity();
                break;
        }
    }

    // =========================== 视频播放 =================
    private void playVideo() {
        if (mVideoView != null) {
            if (VideoUrl != null) {
                //视频恢复播放
                if (mSeekPosition > 0) {
                    mVideoView.seekTo(mSeekPosition);
                }
                mVideoView.start();
                //监听视频播完事件
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mSeekPosition = 0;
                        mVideoView.stopPlayback();
                        mVideoView.setVideoPath(VideoUrl);
                        rl_ad.setVisibility(View.GONE);
                        mMediaController.setVisibility(View.VISIBLE);
                        btn_play.setEnabled(true);
                        mVideoView.pause();
                    }
                });
            } else {
                // Reached when no URL is known yet, for example when playVideo runs from onRestart
                // or a bus event before the detail reply.
                Toast.makeText(this, getResources().getString(R.string.noVideo), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //广告播放
    private void countdown() {
        //创建子线程专门处理广告时间
        new Thread(new Runnable() {
            public void run() {
                // Posts one handler message per second while playAd is true, and stops once it
                // turns false; onDestroy clears the flag.
                while (playAd) {
                    Message msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // =========================== activity的生命周期方法 ================
    @Override
    protected void onStart() {
        super.onStart();
        showVIPState();
        // On the first start the URL is still null because the detail request is pending, so
        // nothing plays. On later starts playback resumes at mSeekPosition.
        if (mVideoView != null) {
            if (VideoUrl != null) {
                if (mSeekPosition > 0) {
                    mVideoView.seekTo(mSeekPosition);
                }
                mVideoView.start();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.noVideo), Toast.LENGTH_SHORT).show();
        }
        // The same one-second message loop as in countdown; it ends at once while playAd is false.
        new Thread(new Runnable() {
            public void run() {
                while (playAd) {
                    Message msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    @Override
    protected void onRestart() {
        // onRestart runs before onStart, so after a return to this screen playVideo runs here and
        // onStart then seeks and starts again.
        super.onRestart();
        playVideo();
        countdown();
        mMediaController.showLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放
        if (mVideoView != null && mVideoView.isPlaying()) {
            // Saves the position only while the video is playing, so an already paused position is
            // not overwritten.
            mSeekPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the analytics session for this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onDestroy() {
        // 在主线程中释放播放器，再置null
        if (mVideoView != null) {
            // A playing video is stopped with stopPlayback; otherwise the player is closed with
            // closePlayer.
            if (mVideoView.isPlaying()) {
                //停止回放并释放资源
                mVideoView.stopPlayback();
            } else {
                //关闭播放器并释放资源
                mVideoView.closePlayer();
            }
        }
        mVideoView = null;
        mMediaController = null;
        // Clearing the flag ends any countdown loop still running.
        playAd = false;
        super.onDestroy();
        // Matches the register call in onCreate.
        Bus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In full screen Back only leaves full screen. Otherwise the parent handles it,
                // which normally finishes the screen.
                if (mIsFullScreen) {
                    fullScreen();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // In full screen Enter shows the controller; in the small layout the key is passed
                // on, so the focused button receives it.
                if (mIsFullScreen) {
                    mMediaController.show();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mIsFullScreen && !playAd) {
                    // Seeks back five seconds, for example from 12000 ms to 7000 ms. This happens
                    // only in full screen and not during an ad.
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 5000);
                    mMediaController.show();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mIsFullScreen && !playAd) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 5000);
                    mMediaController.show();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back, Enter and the D-pad keys that reach this point are marked as handled.
        return true;
    }

    //全屏方法，点击全屏按钮和返回按钮都调用此方法
    // ======================== 全屏 ==========================
    public void fullScreen() {
        // Entering full screen hides the controller, sets the fullscreen window flag, stretches
        // ll_course to its parent with no padding, and moves focus to the video.
        if (!mIsFullScreen) {
            mMediaController.hide();
            //设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The size must be read before the layout params are replaced, so that leaving full
            // screen can restore it.
            width = ll_course.getWidth();
            heigth = ll_course.getHeight();
            ll_course.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll_course.setPadding(0, 0, 0, 0);
            setFocus(false);
        } else {
            ll_course.setLayoutParams(new RelativeLayout.LayoutParams(width, heigth));
            // Each padding edge is the screen width or height multiplied by a factor from
            // MathUtils, taken from a value on a 1920 by 1080 base, then truncated to int.
            ll_course.setPadding((int) (ScreenUtils.getScreenWidth(this) *
                    MathUtils.scoreToDecimals(95, 1920)), (int) (ScreenUtils.getScreenHeight(this) *
                    MathUtils.scoreToDecimals(182, 1080)), (int) (ScreenUtils.getScreenWidth(this) *
                    MathUtils.scoreToDecimals(420, 1920)), (int) (ScreenUtils.getScreenHeight(this) *
                    MathUtils.scoreToDecimals(100, 1080)));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setFocus(true);
            // Focus returns to the exercise button, as it does in onCreate.
            btn_exercise.setEnabled(true);
            btn_exercise.requestFocus();
        }
    }

    //设置全屏与小屏时焦点的获取情况
    private void setFocus(boolean isFocus) {
        // True gives focus to the buttons and takes it from the video, and marks full screen as
        // off; false does the reverse. fullScreen is the only caller, so mIsFullScreen follows the
        // layout.
        mVideoView.setFocusable(!isFocus);
        btn_play.setFocusable(isFocus);
        btn_full.setFocusable(isFocus);
        btn_collect.setFocusable(isFocus);
        btn_exercise.setFocusable(isFocus);
        mIsFullScreen = !isFocus;
    }

    //接收视频播放位置事件，从该位置继续播放
    @BusReceiver
    public void onVideoPositionEvent(BusVideoPosition event) {
        // Takes the position carried by the bus event and restarts playback from it, showing the
        // loading indicator.
        mSeekPosition = event.getPosition();
        playVideo();
        mMediaController.showLoading();
    }


}

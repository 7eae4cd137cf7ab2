/*
 * Runs the home screen: a focus frame follows the focused tile, a clock label is refreshed every
 * second, and tile clicks open other screens or pick a school stage. onCreate sets up the frame by
 * API level and screen density, and a global focus listener moves and scales it on each focus
 * change. onStart starts a background thread that posts a message each second to a main-thread
 * handler that writes the time; onStop sets a flag that ends that loop. Stage tiles write the
 * chosen stage into Constant, then hasConfig loads saved settings to choose between the knowledge
 * and configuration screens. Back opens an exit confirmation dialog.
 */
package com.selvolio.cibn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.utils.Utils;
import com.open.androidtvwidget.view.MainLayout;
import com.open.androidtvwidget.view.MainUpView;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.CustomDialog;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.utils.SPUtils;
import com.selvolio.cibn.utils.ScreenUtils;
import com.selvolio.cibn.utils.TimeUtil;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private MainUpView mainUpView;
    /**
     * Last focused view, passed to MainUpView so the frame can move from it; updated after each
     * global focus change.
     */
    private View mOldFocus;
    private MainLayout main_lay;
    private DisplayMetrics metric;
    private TextView time,tv_search;
    /**
     * Set by onStop and cleared by onStart; volatile so the clock thread sees the change.
     */
    private volatile boolean isStop = false;
    /**
     * The clock thread started last; an older one that is still looping ends at its next check.
     */
    private volatile Thread clock;
    /**
     * Created in initData on the main thread, so handleMessage runs there and may update the time
     * view.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        initView();
        initData();
        registListener();

        Log.e("SDK版本+dpi", Utils.getSDKVersion() + " + " +metric.densityDpi) ;


        // On API 17 the frame uses EffectNoDrawBridge with positive padding; on every other level
        // the default bridge gets negative padding chosen by density bucket.
        if (Utils.getSDKVersion() == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            switchNoDrawBridgeVersion();
        } else {
            int top = 0;
            int right = 0;
            int left = 0;
            int bottom = 0;

            // Densities up to medium get 18 dp, up to high 20 dp and up to xhigh 9 dp, each
            // converted with dip2px; anything above xhigh keeps all four at zero, so no padding.
            int dpi = metric.densityDpi;
            if(dpi <= DisplayMetrics.DENSITY_MEDIUM){
                top = ScreenUtils.dip2px(this, 18);
                bottom = ScreenUtils.dip2px(this, 18);
                left = ScreenUtils.dip2px(this, 18);
                right = ScreenUtils.dip2px(this, 18);
            }else if(dpi > DisplayMetrics.DENSITY_MEDIUM && dpi <= DisplayMetrics.DENSITY_HIGH){
                top = ScreenUtils.dip2px(this, 20);
                bottom = ScreenUtils.dip2px(this, 20);
                left = ScreenUtils.dip2px(this, 20);
                right = ScreenUtils.dip2px(this, 20);
            }else if(dpi > DisplayMetrics.DENSITY_HIGH && dpi <= DisplayMetrics.DENSITY_XHIGH){
                bottom = ScreenUtils.dip2px(this, 9);
                top = ScreenUtils.dip2px(this, 9);
                left = ScreenUtils.dip2px(this, 9);
                right = ScreenUtils.dip2px(this, 9);
            }
                mainUpView.setUpRectResource(R.drawable.main_frame);//设置移动边框的图片.
                // The values are negated, which pulls the frame inward by the chosen margin on
                // each side.
                mainUpView.setDrawUpRectPadding(new Rect(-left, -top, -right, -bottom));
        }

        main_lay.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Brings the focused view above its siblings so its enlarged drawing is not
                // covered by neighbors.
                newFocus.bringToFront();
                // 放大倍数.
                float scale = 1.2f;
                mainUpView.setFocusView(newFocus, mOldFocus, scale);
                // mOldFocus is used rather than the oldFocus argument, so the frame always moves
                // from the view this listener saw last.
                mOldFocus = newFocus;
            }
        });

    }

    /**
     * 4.2 版本(API 17)使用 EffectNoDrawBridge.
     */
    private void switchNoDrawBridgeVersion() {
        int dpi = metric.densityDpi;
        // Same density buckets as the branch in onCreate, here 30, 32 and 21 dp; above xhigh the
        // margin stays zero.
        int CIRCLE_MARGIN = 0;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            CIRCLE_MARGIN = ScreenUtils.dip2px(this, 30);
        } else if (dpi > DisplayMetrics.DENSITY_MEDIUM && dpi <= DisplayMetrics.DENSITY_HIGH) {
            CIRCLE_MARGIN = ScreenUtils.dip2px(this, 32);
        } else if (dpi > DisplayMetrics.DENSITY_HIGH && dpi <= DisplayMetrics.DENSITY_XHIGH) {
            CIRCLE_MARGIN = ScreenUtils.dip2px(this, 21);
        }

        float density = getResources().getDisplayMetrics().density;

        EffectNoDrawBridge bridge;
        bridge = new EffectNoDrawBridge();
        // The frame takes 200 ms to move between views.
        bridge.setTranDurAnimTime(200);
        mainUpView.setEffectBridge(bridge);
        mainUpView.setUpRectResource(R.drawable.main_frame);//设置移动边框的图片.
        // 内部移动方块需要扩大的范围,缩小就是负值.
        mainUpView.setDrawUpRectPadding(new Rect(CIRCLE_MARGIN, CIRCLE_MARGIN, CIRCLE_MARGIN, CIRCLE_MARGIN));
    }

    private void initView(){
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        main_lay = (MainLayout) findViewById(R.id.main_lay);
        time = (TextView) findViewById(R.id.tv_time);
        tv_search = (TextView) findViewById(R.id.tv_search);

        //改变TextView中部分字体的颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_search.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.search));
        // Colors the characters at indices 1 and 2, since the end index 3 is exclusive; the layout
        // text must be at least three characters long, or setSpan throws.
        builder.setSpan(redSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_search.setText(builder);

    }

    private void initData(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                // The message content is ignored; each message simply redraws the current time, so
                // one message per second keeps the label current.
                time.setText(TimeUtil.dateFormat_yMdHm(System.currentTimeMillis()));
            }
        };

    }

    private void registListener(){
        findViewById(R.id.btn_learn_center).setOnClickListener(this);
        findViewById(R.id.btn_vip).setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.btn_primary).setOnClickListener(this);
        findViewById(R.id.btn_junior).setOnClickListener(this);
        findViewById(R.id.btn_senior).setOnClickListener(this);
        findViewById(R.id.btn_find_teacher).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This reset is needed because onStop left the flag true; without it the new thread would
        // exit on its first check.
        isStop = false;
        clock = new Thread(new Runnable() {//子线程，每秒刷新时间显示
            @Override
            public void run() {
                // Both checks run once per second, so after onStop or a restart the old loop can
                // still post one more message before it ends.
                while(!isStop && clock == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
            }
        });
        clock.start();
    }

    @Override
    protected void onStop() {
        isStop = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any tick still queued, so handleMessage does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan://手机扫码下载app
                startActivity(new Intent(this,DownloadApkActivity.class));
                break;
            case R.id.btn_learn_center://个人中心
                startActivity(new Intent(this, PersonalCentreActivity.class));
                break;
            case R.id.btn_vip://VIP
                startActivity(new Intent(this, VIPActivity.class));
                break;
            case R.id.btn_junior://初中
                // STAGE_CODE must be set before hasConfig runs, because hasConfig compares it with
                // the saved stage; indices 0, 1 and 2 serve primary, junior and senior in these
                // three cases.
                Constant.STAGE_CODE = Constant.STAGES_CODE[1];
                Constant.STAGE_NAME = Constant.STAGES_NAME[1];
                MobclickAgent.onEvent(this, "junior");
                // A saved configuration for this stage opens KnowledgeActivity directly; otherwise
                // ConfigActivity is shown first.
                if (hasConfig()){
                    startActivity(new Intent(this, KnowledgeActivity.class));
                }else{
                    startActivity(new Intent(this, ConfigActivity.class));
                }
                break;
            case R.id.btn_senior://高中
                Constant.STAGE_CODE = Constant.STAGES_CODE[2];
                Constant.STAGE_NAME = Constant.STAGES_NAME[2];
                MobclickAgent.onEvent(this, "senior");
                if (hasConfig()){
                    startActivity(new Intent(this, KnowledgeActivity.class));
                }else{
                    startActivity(new Intent(this, ConfigActivity.class));
                }
                break;
            case R.id.btn_primary://小学
                Constant.STAGE_CODE = Constant.STAGES_CODE[0];
                Constant.STAGE_NAME = Constant.STAGES_NAME[0];
                MobclickAgent.onEvent(this, "primary");
                if (hasConfig()){
                    startActivity(new Intent(this, KnowledgeActivity.class));
                }else{
                    startActivity(new Intent(this, ConfigActivity.class));
                }
                break;
            case R.id.btn_find_teacher://找老师，暂未开放
                Toast.makeText(this, "敬请期待",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                return true;
            default:
                break;
        }
        // Back is consumed by the exit dialog; other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("退出程序?");

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming finishes this activity and then calls App's exit; cancelling
                        // only closes the dialog.
                        finish();
                        App.getInstance().exit();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }

    /**
     * Copies eight saved preference values into the Constant fields as a side effect, then reports
     * whether a full configuration exists for the current stage. It needs all four codes to be
     * non-null and the saved StageCode to equal STAGE_CODE; the names are loaded but not checked.
     * Example: after pressing senior, STAGE_CODE is STAGES_CODE[2]; if the saved StageCode came
     * from a primary setup, the result is false. A missing StageCode defaults to the empty string,
     * so it matches only an empty STAGE_CODE.
     */
    private boolean hasConfig(){
        Constant.SUBJECT_CODE = SPUtils.getPrefString(this, "SubjectCode", null);
        Constant.GRADE_CODE = SPUtils.getPrefString(this, "GradeCode", null);
        Constant.BOOKTYPE_CODE = SPUtils.getPrefString(this, "BookTypeCode", null);
        Constant.VOLUME_CODE = SPUtils.getPrefString(this, "VolumeCode", null);
        Constant.SUBJECT_NAME =  SPUtils.getPrefString(this, "SubjectName", null);
        Constant.GRADE_NAME =  SPUtils.getPrefString(this, "GradeName", null);
        Constant.BOOKTYPE_NAME =  SPUtils.getPrefString(this, "BookTypeName", null);
        Constant.VOLUME_NAME =  SPUtils.getPrefString(this, "VolumeName", null);

       return (Constant.SUBJECT_CODE != null && Constant.GRADE_CODE != null
                && Constant.BOOKTYPE_CODE != null && Constant.VOLUME_CODE != null &&
                Constant.STAGE_CODE.equals(SPUtils.getPrefString(this, "StageCode", "")));
    }
}

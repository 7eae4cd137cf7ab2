/*
 * Runs a D-pad driven setup screen in which the user picks a grade, then a subject, a book type
 * and a volume, each shown as a column of Buttons in its own VerticalViewPager. onCreate posts the
 * grade request; a grade click requests subjects, a subject click requests book types, a book type
 * click requests volumes, and a volume click copies every choice into Constant and shared
 * preferences and opens KnowledgeActivity. Each column's Button list is the same object its
 * MyPagerAdapter holds, so a response clears and refills the list, then calls setButtons to redraw
 * the pager. onKeyDown moves the column index tagNum between 0 and maxColumn, and the click
 * handlers raise maxColumn. Every request is tagged with the activity and cancelled in onDestroy.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.FixedSpeedScroller;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.reqbean.ReqBookType;
import com.selvolio.cibn.bean.reqbean.ReqGrade;
import com.selvolio.cibn.bean.reqbean.ReqSubject;
import com.selvolio.cibn.bean.reqbean.ReqVolume;
import com.selvolio.cibn.bean.resbean.BookType;
import com.selvolio.cibn.bean.resbean.Grade;
import com.selvolio.cibn.bean.resbean.Subject;
import com.selvolio.cibn.bean.resbean.Volume;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.selvolio.cibn.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ConfigActivity extends BaseActivity implements View.OnFocusChangeListener {

    private String TAG = "ConfigActivity";
    // 垂直ViewPager
    private VerticalViewPager vp_grade, vp_subject, vp_bookType, vp_volume;
    // PagerAdapter
    private MyPagerAdapter gradeAdapter, subjectAdapter, bookTypeAdapter, volumeAdapter;
    /**
     * Button lists for the four columns. Each list is handed by reference to its adapter in
     * initCtrl, so clear() and add() on these fields change what the adapter shows. Their sizes
     * are also the bounds that setPagerItem checks.
     */
    private List<Button> grade, subject, bookType, volume;
    private TextView tv_grade, tv_subject, tv_bookType, tv_volume;
    // 初始化手机分辨率
    private float density;
    /**
     * Screen width from ScreenUtils. Together with density it sets button text size as 20 *
     * density * 1920 / w before px2dip; for example density 1.5 and w 1280 give 20 * 1.5 * 1920 /
     * 1280 = 45.
     */
    private int w;
    /**
     * Last parsed response for each column. Click handlers read these when they run, so each new
     * response replaces the data that the existing buttons index into.
     */
    private Grade gradeList;
    private Subject subjectList;
    private BookType bookTypeList;
    private Volume volumeList;
    /**
     * Names and codes picked so far. The click handlers fill them, and the volume click copies
     * them into Constant and preferences. gradeCode and subjectCode are also sent in the later
     * requests.
     */
    private String gradeName, subjectName, booktypeName,stageName,volumeName;
    private String stageCode,gradeCode, subjectCode, booktypeCode,volumeCode;
    /**
     * Created in initData and used only to post the delayed finish runnable.
     */
    private Handler handler;
    /**
     * Overwritten on each controlViewPagerSpeed call, so each pager gets its own scroller
     * instance. After initView this field holds the one given to vp_volume.
     */
    FixedSpeedScroller mScroller = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView binds the pagers, initData creates the lists, and initCtrl
        // wraps those lists in adapters. Only after all three can setAdapter run without null
        // references.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config);


        //读取手机屏幕分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric); // 获取屏幕参数
        density = metric.density;
        w = ScreenUtils.getScreenWidth(this);
        //1.获取组件
        initView();
        //2.填充数据
        initData();
        //3.实现功能
        initCtrl();

        //设置适配器
        vp_grade.setAdapter(gradeAdapter);
        // With a limit of 10 (15 for book types), up to that many pages on each side of the
        // current one stay attached. Buttons in short columns are therefore not destroyed while
        // the user scrolls.
        vp_grade.setOffscreenPageLimit(10);
        vp_grade.setPageMargin(0);
        vp_subject.setAdapter(subjectAdapter);
        vp_subject.setOffscreenPageLimit(10);
        vp_subject.setPageMargin(0);
        vp_bookType.setAdapter(bookTypeAdapter);
        vp_bookType.setOffscreenPageLimit(15);
        vp_bookType.setPageMargin(0);
        vp_volume.setAdapter(volumeAdapter);
        vp_volume.setOffscreenPageLimit(10);
        vp_volume.setPageMargin(0);
        // Gives the grade column initial focus, which matches tagNum starting at 0.
        vp_grade.setFocusable(true);
        vp_grade.requestFocus();
        //获取年级信息
        OkHttpUtils.postString()
                .url("https://edu-api.example:8180/ws/baseData/grade" + App.getInstance().makeNumbers())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(new ReqGrade(Constant.STAGE_CODE)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // The request body is ReqGrade built from Constant.STAGE_CODE. tag(this) lets
                    // onDestroy cancel it. On a network failure only a toast is shown and the
                    // grade column stays empty.
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(ConfigActivity.this, getResources().getString(R.string.configErrPlace), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "RESPINSE---" + response);
                        // A response counts only if it parses and its httpCode equals
                        // Constant.HTTP_CODE. The "60001" code shows the same error toast, and any
                        // other code leaves the screen unchanged with no message.
                        if (response != null) {
                            //获取返回的所有数据
                            gradeList = JsonUtil.getEntityFromJson(response, Grade.class);
                            if (gradeList != null && gradeList.getHttpCode().equals(Constant.HTTP_CODE)) {
                                if (gradeList.getResult() != null) {
                                    // Hides the grade placeholder text once there is data to
                                    // replace it.
                                    tv_grade.setVisibility(View.INVISIBLE);
                                    // Clearing first keeps a repeated response from appending a
                                    // second set of buttons.
                                    grade.clear();
                                    for (int i = 0; i < gradeList.getResult().size(); i++) {
                                        //循环插入年级信息集合中
                                        final Button btn = new Button(ConfigActivity.this);
                                        btn.setBackgroundResource(R.drawable.btn_config_item_selector);
                                        // Text size is scaled by density and by 1920 over the
                                        // screen width; the formula is worked through on the w
                                        // field.
                                        btn.setTextSize(ScreenUtils.px2dip(ConfigActivity.this, 20 * density * 1920 / w));
                                        btn.setGravity(Gravity.CENTER);
                                        btn.setTextColor(getResources().getColor(R.color.textColor));
                                        btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Unlocks the subject column for left/right
                                                // navigation. Re-clicking a grade after choosing a
                                                // later column drops maxColumn to 1, and tagNum with it.
                                                maxColumn = 1;
                                                tagNum = Math.min(tagNum, maxColumn);
                                                // 重置所有年级样式
                                                for (int j = 0; j < grade.size(); j++) {
                                                    grade.get(j).setBackgroundResource(R.drawable.btn_config_item_selector);
                                                }
                                                // 设置该年级为选中样式
                                                v.setBackgroundResource(R.drawable.btn_config_item_bg_selected);
                                                // The pick is taken from the pager's current page,
                                                // not from the loop index of the clicked button. The
                                                // two match when the clicked button is the one on
                                                // screen.
                                                gradeCode = gradeList.getResult().get(vp_grade.getCurrentItem()).getGradeCode();
                                                gradeName = gradeList.getResult().get(vp_grade.getCurrentItem()).getGradeName();
                                                // A null code stops the chain: no subject request is
                                                // sent and the user sees a toast.
                                                if (gradeCode != null) {
                                                    //获取科目信息
                                                    getSubjectInfo();
                                                } else {
                                                    Toast.makeText(ConfigActivity.this, getResources().getString(R.string.gradeSelectErr), Toast.LENGTH_SHORT).show();
                                                }
                                                // These steps run before the asynchronous subject
                                                // response arrives. The subject column resets to
                                                // page 0, and the book type and volume columns are
                                                // hidden with their placeholders shown, so stale
                                                // later picks never stay visible.
                                                vp_subject.setCurrentItem(0);
                                                vp_subject.setVisibility(View.VISIBLE);
                                                vp_bookType.setVisibility(View.INVISIBLE);
                                                vp_volume.setVisibility(View.INVISIBLE);
                                                tv_bookType.setVisibility(View.VISIBLE);
                                                tv_volume.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        // The button's text and its position in the list both
                                        // follow the order of the result, which lets
                                        // getCurrentItem index straight back into gradeList.
                                        btn.setText(gradeList.getResult().get(i).getGradeName());
                                        grade.add(btn);
                                    }
                                    // 将列表添加到对应适配器
                                    gradeAdapter.setButtons(grade);
                                }
                            } else if (gradeList != null && gradeList.getHttpCode().equals("60001")) {
                                Toast.makeText(ConfigActivity.this, getResources().getString(R.string.configErrPlace), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });

    }

    // 获取组件
    private void initView() {
        // Each pager and placeholder is bound by id. The book type pager uses the layout id
        // vp_verson.
        vp_grade = (VerticalViewPager) findViewById(R.id.vp_grade);
        vp_subject = (VerticalViewPager) findViewById(R.id.vp_subject);
        vp_bookType = (VerticalViewPager) findViewById(R.id.vp_verson);
        vp_volume = (VerticalViewPager) findViewById(R.id.vp_volume);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_bookType = (TextView) findViewById(R.id.tv_bookType);
        tv_volume = (TextView) findViewById(R.id.tv_volume);
        // 控制VerticalViewPager的实际滑动速度
        controlViewPagerSpeed(vp_grade);
        controlViewPagerSpeed(vp_subject);
        controlViewPagerSpeed(vp_bookType);
        controlViewPagerSpeed(vp_volume);
    }

    // 初始化所有集合
    private void initData() {
        // These lists must exist before initCtrl, because the adapters keep these exact objects.
        grade = new ArrayList<Button>();
        subject = new ArrayList<Button>();
        bookType = new ArrayList<Button>();
        volume = new ArrayList<Button>();
        handler = new Handler();

    }

    // 设置所有适配器
    private void initCtrl() {
        // Each adapter is built on the matching list field. Later clear() and add() calls on that
        // field act on the adapter's data directly, and setButtons only triggers the redraw.
        gradeAdapter = new MyPagerAdapter(grade);
        subjectAdapter = new MyPagerAdapter(subject);
        bookTypeAdapter = new MyPagerAdapter(bookType);
        volumeAdapter = new MyPagerAdapter(volume);
    }


    //控制VerticalViewPager的实际滑动速度
    private void controlViewPagerSpeed(VerticalViewPager verticalViewPager) {
        // Uses reflection to swap the pager's private mScroller field for a FixedSpeedScroller
        // with an accelerate interpolator and a duration of 500. If the field is missing or
        // inaccessible, the stack trace is printed and that pager keeps its default scroller.
        try {
            Field mField;
            mField = VerticalViewPager.class
                    .getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(
                    this, new AccelerateInterpolator());
            mScroller.setmDuration(500);
            mField.set(verticalViewPager, mScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.getId();
        }
    }


    /**
     * Index of the column that up and down keys move: 0 grade, 1 subject, 2 book type, 3 volume.
     * It is moved by left and right and never exceeds maxColumn.
     */
    int tagNum = 0;

    /**
     * Highest column that DPAD_RIGHT can reach. It starts at 0 and the grade, subject and book
     * type clicks set it to 1, 2 and 3. For example, after a grade click, two right presses move
     * tagNum from 0 to 1, and the second press is ignored.
     */
    private int maxColumn = 0;

    //直接用onKeyDown，控制焦点位置
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Focus is handled by hand here: up and down scroll the column that tagNum selects, and
        // left and right change tagNum. Every key, these included, is still passed to
        // super.onKeyDown, so keys such as back keep their default behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // -1 moves to the previous page and +1 to the next. setPagerItem rejects moves
                // past either end.
                setPagerItem(tagNum, -1);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setPagerItem(tagNum, 1);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //获取焦点. 左右按钮
                if (tagNum > 0) {
                    tagNum--;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT://向右移动焦点
                //获取焦点. 左右按钮
                if (tagNum < maxColumn) {
                    tagNum++;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //设置适配器内容
    private void setPagerItem(int tagNum, int ctrlNum) {

        // The parameter tagNum hides the field of the same name. A move happens only when current
        // + ctrlNum stays within 0..size-1; for example, with 3 subjects on page 2, pressing down
        // gives 3 > 2 and nothing changes. An empty list gives an upper bound of -1, so no move is
        // possible.
        switch (tagNum) {
            case 0:
                if (vp_grade.getCurrentItem() + ctrlNum >= 0 && vp_grade.getCurrentItem() + ctrlNum <= grade.size() - 1) {
                    vp_grade.setCurrentItem(vp_grade.getCurrentItem() + ctrlNum);
                }
                break;
            case 1:
                if (vp_subject.getCurrentItem() + ctrlNum >= 0 && vp_subject.getCurrentItem() + ctrlNum <= subject.size() - 1) {
                    vp_subject.setCurrentItem(vp_subject.getCurrentItem() + ctrlNum);
                }
                break;
            case 2:
                if (vp_bookType.getCurrentItem() + ctrlNum >= 0 && vp_bookType.getCurrentItem() + ctrlNum <= bookType.size() - 1) {
                    vp_bookType.setCurrentItem(vp_bookType.getCurrentItem() + ctrlNum);
                }
                break;
            case 3:
                // String concatenation appends ctrlNum as text, so page 2 with ctrlNum -1 logs
                // "2-1".
                Log.e(TAG, "setPagerItem----" + vp_volume.getCurrentItem() + ctrlNum);
                if (vp_volume.getCurrentItem() + ctrlNum >= 0 && vp_volume.getCurrentItem() + ctrlNum <= volume.size() - 1) {
                    vp_volume.setCurrentItem(vp_volume.getCurrentItem() + ctrlNum);
                }
                break;
        }

    }

    // 适配器
    class MyPagerAdapter extends PagerAdapter {

        /**
         * The pages are the Button objects themselves, and isViewFromObject compares them by
         * identity.
         */
        private List<Button> buttons;

        public MyPagerAdapter(List<Button> list) {
            buttons = list;
        }

        /**
         * Callers pass in the same list the adapter already holds. The only effect that matters is
         * notifyDataSetChanged, which makes the pager re-query getCount and the pages.
         */
        public void setButtons(List<Button> buttons) {
            this.buttons = buttons;
            notifyDataSetChanged();
        }

        /**
         * Returning POSITION_NONE tells the pager that every page is stale on each
         * notifyDataSetChanged. The pager then destroys and re-instantiates all pages, so a
         * rebuilt button list replaces the old buttons.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return buttons.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the list's button to the pager and returns it as the page key. A button must
            // have no parent at this point, which is why new Buttons are created for every
            // response.
            container.addView(buttons.get(position));
            return buttons.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After a list is cleared or shortened, the pager can still ask to destroy positions
            // beyond the new size. This guard skips them, so the subject, book type and volume
            // responses detach their old buttons from the pager themselves before clearing.
            if (position < buttons.size()) {
                container.removeView(buttons.get(position));
            }
        }
    }

    //    请求科目信息
    private void getSubjectInfo() {
        // Sends the chosen gradeCode as ReqSubject. onError is empty, so a failure leaves the
        // subject column unchanged with no message.
        OkHttpUtils.postString()
                .url("https://edu-api.example:8180/ws/baseData/subject" + App.getInstance().makeNumbers())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(new ReqSubject(gradeCode)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            subjectList = JsonUtil.getEntityFromJson(response, Subject.class);
                            // Unlike the grade response, no httpCode check is made here: any
                            // parsed object with a non-null result is shown.
                            if (subjectList != null && subjectList.getResult() != null) {
                                tv_subject.setVisibility(View.INVISIBLE);
                                // 先从viewpager里面移除所有Button，再清空集合
                                for (int i = 0; i < subject.size(); i++) {
                                    vp_subject.removeView(subject.get(i));
                                }
                                subject.clear();
                                //计算返回的对象大小，循环取出值并添加进数组
                                for (int i = 0; i < subjectList.getResult().size(); i++) {
                                    final Button btn = new Button(ConfigActivity.this);
                                    btn.setBackgroundResource(R.drawable.btn_config_item_selector);
                                    btn.setTextSize(ScreenUtils.px2dip(ConfigActivity.this, 20 * density * 1920 / w));
                                    btn.setGravity(Gravity.CENTER);
                                    btn.setTextColor(getResources().getColor(R.color.textColor));
                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Raises maxColumn to 2 so the book type column
                                            // becomes reachable. The min only lowers tagNum when
                                            // it was 3; for example, a subject clicked while
                                            // tagNum is 3 sets tagNum to 2.
                                            maxColumn = 2;
                                            tagNum = Math.min(tagNum, maxColumn);
                                            // 重置所有科目样式
                                            for (int j = 0; j < subject.size(); j++) {
                                                subject.get(j).setBackgroundResource(R.drawable.btn_config_item_selector);
                                            }
                                            // 设置该科目为选中样式
                                            v.setBackgroundResource(R.drawable.btn_config_item_bg_selected);
                                            // As with grades, the pick comes from the subject
                                            // pager's current page.
                                            subjectCode = subjectList.getResult().get(vp_subject.getCurrentItem()).getSubject_code();
                                            subjectName = subjectList.getResult().get(vp_subject.getCurrentItem()).getSubject_name();
                                            if (subjectCode != null) {
                                                //获取版本信息
                                                getBookTypeInfo();
                                            } else {
                                                Toast.makeText(ConfigActivity.this, getResources().getString(R.string.subjectSelectErr), Toast.LENGTH_SHORT).show();
                                            }
                                            // Resets the book type column to page 0 and shows it
                                            // before the new list arrives. The volume column is
                                            // hidden and its placeholder shown, because its old
                                            // contents belong to the previous subject.
                                            vp_bookType.setCurrentItem(0);
                                            vp_bookType.setVisibility(View.VISIBLE);
                                            vp_volume.setVisibility(View.INVISIBLE);
                                            tv_volume.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    btn.setText(subjectList.getResult().get(i).getSubject_name());
                                    subject.add(btn);
                                }
                                // 集合填充数据后添加到适配器
                                subjectAdapter.setButtons(subject);
                            }
                        }
                    }
                });
    }

    //    请求版本信息
    private void getBookTypeInfo() {
        // Sends gradeCode and subjectCode as ReqBookType. A failure is silently ignored, as with
        // subjects.
        OkHttpUtils.postString()
                .url("https://edu-api.example:8180/ws/baseData/bookType" + App.getInstance().makeNumbers())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(new ReqBookType(gradeCode, subjectCode)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            bookTypeList = JsonUtil.getEntityFromJson(response, BookType.class);
                            if (bookTypeList != null && bookTypeList.getResult() != null) {
                                tv_bookType.setVisibility(View.INVISIBLE);
                                // 先从viewpager里面移除所有Button，再清空集合
                                for (int i = 0; i < bookType.size(); i++) {
                                    vp_bookType.removeView(bookType.get(i));
                                }
                                bookType.clear();
                                //计算返回的对象大小，循环取出值并添加进数组
                                for (int i = 0; i < bookTypeList.getResult().size(); i++) {
                                    final Button btn = new Button(ConfigActivity.this);
                                    btn.setBackgroundResource(R.drawable.btn_config_item_selector);
                                    btn.setTextSize(ScreenUtils.px2dip(ConfigActivity.this, 20 * density * 1920 / w));
                                    btn.setGravity(Gravity.CENTER);
                                    btn.setTextColor(getResources().getColor(R.color.textColor));
                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 3 is the highest column, so no tagNum clamp is
                                            // needed here.
                                            maxColumn = 3;
                                            // 重置所有版本样式
                                            for (int j = 0; j < bookType.size(); j++) {
                                                bookType.get(j).setBackgroundResource(R.drawable.btn_config_item_selector);
                                            }
                                            // 设置该版本为选中样式
                                            v.setBackgroundResource(R.drawable.btn_config_item_bg_selected);
                                            // The code comes from getCtb_code and the display name
                                            // from getBook_type. Both are read at the book type
                                            // pager's current page.
                                            booktypeCode = bookTypeList.getResult().get(vp_bookType.getCurrentItem()).getCtb_code();
                                            booktypeName = bookTypeList.getResult().get(vp_bookType.getCurrentItem()).getBook_type();
                                            if (booktypeCode != null) {
                                                //获取册别信息
                                                getvolumeInfo();
                                            } else {
                                                Toast.makeText(ConfigActivity.this, getResources().getString(R.string.bookTypeSelectErr), Toast.LENGTH_SHORT).show();
                                            }
                                            // Resets the volume pager before the request returns.
                                            // The volume column only becomes visible once its
                                            // response arrives.
                                            vp_volume.setCurrentItem(0);
                                        }
                                    });
                                    btn.setText(bookTypeList.getResult().get(i).getBook_type());
                                    bookType.add(btn);
                                }
                                // 集合填充数据后添加到适配器
                                bookTypeAdapter.setButtons(bookType);
                            }
                        }
                    }
                });
    }


    //    册别信息
    private void getvolumeInfo() {
        // Sends gradeCode, subjectCode and booktypeCode as ReqVolume. A failure is silently
        // ignored.
        OkHttpUtils.postString()
                .url("https://edu-api.example:8180/ws/baseData/bookTypeVersion" + App.getInstance().makeNumbers())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(new ReqVolume(gradeCode, subjectCode, booktypeCode)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "SUBJECT_LIST----" + response);
                        if (response != null) {
                            volumeList = JsonUtil.getEntityFromJson(response, Volume.class);

                            if (volumeList != null && volumeList.getResult() != null) {
                                tv_volume.setVisibility(View.INVISIBLE);
                                // The volume column is shown here rather than in the book type
                                // click, so it appears only when there is data to fill it.
                                vp_volume.setVisibility(View.VISIBLE);

                                // 先从viewpager里面移除所有Button，再清空集合
                                for (int i = 0; i < volume.size(); i++) {
                                    vp_volume.removeView(volume.get(i));
                                }
                                volume.clear();
                                //计算返回的对象大小，循环取出值并添加进数组
                                for (int i = 0; i < volumeList.getResult().size(); i++) {
                                    final Button btn = new Button(ConfigActivity.this);
                                    btn.setBackgroundResource(R.drawable.btn_config_item_selector);
                                    btn.setTextSize(ScreenUtils.px2dip(ConfigActivity.this, 20 * density * 1920 / w));
                                    btn.setGravity(Gravity.CENTER);
                                    btn.setTextColor(getResources().getColor(R.color.textColor));
                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Volume is the last column, so maxColumn stays at 3;
                                            // picking a volume only saves and leaves.
                                            maxColumn = 3;
                                            // 重置所有册别样式
                                            for (int j = 0; j < volume.size(); j++) {
                                                volume.get(j).setBackgroundResource(R.drawable.btn_config_item_selector);
                                            }
                                            // 设置该册别为选中样式
                                            v.setBackgroundResource(R.drawable.btn_config_item_bg_selected);
                                            // The volume code comes from getCtb_code and the name
                                            // from getKnowledge_name, read at the volume pager's
                                            // current page.
                                            volumeCode = volumeList.getResult().get(vp_volume.getCurrentItem()).getCtb_code();
                                            volumeName = volumeList.getResult().get(vp_volume.getCurrentItem()).getKnowledge_name();
                                            if (volumeCode != null) {
                                                //执行页面跳转
                                                Constant.GRADE_CODE = gradeCode;
                                                Constant.GRADE_NAME = gradeName;
                                                Constant.SUBJECT_CODE = subjectCode;
                                                Constant.SUBJECT_NAME = subjectName;
                                                Constant.BOOKTYPE_NAME = booktypeName;
                                                Constant.BOOKTYPE_CODE = booktypeCode;
                                                Constant.VOLUME_NAME = volumeName;
                                                Constant.VOLUME_CODE = volumeCode;
                                                SPUtils.setPrefString(ConfigActivity.this, "StageCode", Constant.STAGE_CODE);
                                                SPUtils.setPrefString(ConfigActivity.this, "StageName", Constant.STAGE_NAME);
                                                SPUtils.setPrefString(ConfigActivity.this, "GradeCode", Constant.GRADE_CODE);
                                                SPUtils.setPrefString(ConfigActivity.this, "GradeName", Constant.GRADE_NAME);
                                                SPUtils.setPrefString(ConfigActivity.this, "SubjectCode", Constant.SUBJECT_CODE);
                                                SPUtils.setPrefString(ConfigActivity.this, "SubjectName", Constant.SUBJECT_NAME);
                                                SPUtils.setPrefString(ConfigActivity.this, "BookTypeName", Constant.BOOKTYPE_NAME);
                                                SPUtils.setPrefString(ConfigActivity.this, "BookTypeCode", Constant.BOOKTYPE_CODE);
                                                SPUtils.setPrefString(ConfigActivity.this, "VolumeCode", Constant.VOLUME_CODE);
                                                SPUtils.setPrefString(ConfigActivity.this, "VolumeName", Constant.VOLUME_NAME);
                                                Toast.makeText(ConfigActivity.this, getResources().getString(R.string.comfigHint), Toast.LENGTH_SHORT).show();
                                                //定义延时关闭
                                                handler.postDelayed(finish, 3000);
                                                // Opens KnowledgeActivity and then calls finish()
                                                // directly, so back from there does not return to
                                                // this screen.
                                                startActivity(new Intent(ConfigActivity.this, KnowledgeActivity.class));
                                                finish();
                                            } else {
                                                // A null volume code leaves nothing saved and the
                                                // screen stays open.
                                                Toast.makeText(ConfigActivity.this, getResources().getString(R.string.volumeSelectErr), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    btn.setText(volumeList.getResult().get(i).getKnowledge_name());
                                    volume.add(btn);
                                }
                                // 集合填充数据后添加到适配器
                                volumeAdapter.setButtons(volume);
                            }
                        }
                    }
                });
    }

    //关闭页面的runnable
    private Runnable finish = new Runnable() {
        // Posted by the volume click. run() calls the activity's finish() method, not this field.
        @Override
        public void run() {
            finish();
        }
    };


    @Override
    public void onResume() {
        // Paired with the MobclickAgent.onPause call in onPause, so the analytics agent sees when
        // this screen starts and stops being shown.
        super.onResume();
        // onResume时，调用此方法
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause时，调用此方法
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches every button from the pagers and empties the shared lists. It then cancels the
        // requests built with tag(this) in onCreate and the three request methods.
        super.onDestroy();
        // 先从viewpager里面移除所有Button，再清空集合
        vp_grade.removeAllViews();
        vp_subject.removeAllViews();
        vp_bookType.removeAllViews();
        vp_volume.removeAllViews();

        grade.clear();
        subject.clear();
        bookType.clear();
        volume.clear();
        OkHttpUtils.getInstance().cancelTag(this);
    }


}

/*
 * Holds app-wide values: server addresses built on one base address, string keys for events, saved
 * settings and intent extras, numeric flags and timings, and mutable static fields for the current
 * selection, user and config. Callers read and write these static fields directly, so a change to
 * STAGE_CODE, user or the others is seen by every reader. A static initializer fills configInfo
 * when the class is first initialized.
 */
package com.selvolio.cibn.app;

import com.selvolio.cibn.bean.diagnose.ConfigInfo;
import com.selvolio.cibn.bean.resbean.UserInfo;

public class Constant {
    /**
     * HTTP_URL is declared further down, but the qualified name Constant.HTTP_URL is allowed as a
     * forward reference, and since HTTP_URL is a compile-time constant the result is the full
     * address, not a null prefix; the same holds for the next two lines.
     */
    public final static String DIAGNOSE_IS_PAY_SUCCESS = Constant.HTTP_URL + "/diagnostic_report/find_diagnostic_order/";//判断诊断报告是否支付成功
    public final static String VIP_IS_PAY_SUCCESS = Constant.HTTP_URL + "/vip_buy/find_order/";//判断vip会员是否支付成功
    public final static String UPDATE = Constant.HTTP_URL + "/appUpdate/update";

    public static final String EXERCISE_PAGE_POSITION = "ExercisePagePosition";
    public static final String EXERCISE_PAGE_INDEX = "ExercisePageIndex";
    public final static String EXERCISE_PAGE_UP = "ExercisePageUp";
    public final static String EXERCISE_PAGE_DOWN = "ExercisePageDown";
    public final static String EXERCISE_PAGE_NEXT = "ExercisePageNext";
    public final static String DIAGNOSE_FRAGMENT_INIT_OK = "DiagnoseFragmentInitOK";
    public final static String DIAGNOSE_STEM_FRAGMENT = "DiagnoseStemFragment";
    public final static String DIAGNOSE_ANALYSIS_FRAGMENT = "DiagnoseAnalysisFragment";
    public final static String DIAGNOSE_ANALYSIS_NEXT = "DiagnoseAnalysisNext";
    public final static String DIAGNOSE_FINAL_ANALYSIS = "DiagnoseFinalAnalysis";
    public final static String DIAGNOSE_KNOWLEDGE_CHART = "DiagnoseKnowledgeChart";
    public final static String DIAGNOSE_WEAK_KNOWLEDGE = "DiagnoseWeakKnowledge";
    public final static String DIAGNOSE_SHOW_BUY = "DiagnoseShowBuy";
    public final static String DIAGNOSE_RESULT = "DiagnoseResult";
    public final static String DIAGNOSE_SHOW_RESULT = "DiagnoseShowResult";//展示诊断报告

    public final static String SUBKECT_OPINION_CLICK = "SubkectOpinionClick";

    /**
     * Every endpoint here is a constant expression on this base, so changing it moves all of them;
     * other classes get these values copied in at compile time and must be recompiled after a
     * change.
     */
    public final static String HTTP_URL = "https://app-server.example:8180/cibnws";
    public final static String HTTP_DOWNLOAD_APK = "https://app-server.example:8180/";
    public final static String HTTP_CODE = "200";//环境接口返回的success的code

    public static final String FIND_PWD = HTTP_URL + "/user/pwd/find";//忘记密码修改接口
    public static final String USER_INFO = HTTP_URL + "/user/info/";//获取用户信息
    /**
     * Holds the same address as USER_INFO; the two differ only in name.
     */
    public static final String POST_USER_INFO = HTTP_URL + "/user/info/";//修改用户信息
    public static final String POST_USER_EXIT = HTTP_URL + "/user/logout";//退出登录
    public static final String USER_REGISTER = HTTP_URL + "/user/register";//注册
    public static final String USER_LOGIN = HTTP_URL + "/login/user";//登录
    /**
     * Both installer addresses end in the same file name and differ only in directory.
     */
    public static final String DOWNLOAD_APK1 = HTTP_DOWNLOAD_APK + "haoxuesheng-apk/xiaoxue/xgr-haoxuesheng.apk";//小学版安装包
    public static final String DOWNLOAD_APK2 = HTTP_DOWNLOAD_APK + "haoxuesheng-apk/chuzhong/xgr-haoxuesheng.apk";//初中版安装包
    public static final String APPNAME = "cibn-hxs.apk";//更新生成的apk的名称
    public static final String POST_COLLECT_DETAIL = HTTP_URL + "/courseVideo/course";//收藏视频详情
    public static final String GET_COLLECT = HTTP_URL + "/courseFavorites/favoriteList";//获取收藏课程列表
    public static final String POST_COLLECT = HTTP_URL + "/courseFavorites/favoriteOrNot";//收藏或者取消收藏
    public static final String SUBJECT_LIST = HTTP_URL + "/baseData/subject";//获取课程下一级科目详情
    public static final String GRADE_LIST = HTTP_URL + "/baseData/grade";//获取课程下一级年级
    public static final String VERSON_LIST = HTTP_URL + "/baseData/bookType";//获取课程下一级版本
    public static final String VOLUME_LIST = HTTP_URL + "/baseData/bookTypeVersion";//获取课程下一级册本
    public static final String UNIT_LIST = HTTP_URL + "/baseData/unit";//获取课程下一级单位
    public static final String COURSE_LIST = HTTP_URL + "/courseVideo/courses";//获取课程下面视频详情
    public static final String GET_VIPBUY = HTTP_URL + "/vip_buy/get_vip_buy_list/";//获取vip购买列表
    public static final String POST_QRCORD_VIPBUY = HTTP_URL + "/vip_buy/save";//生成vip二维码
    public static final String GET_VIPBUY_MEAL = HTTP_URL + "/vip_pack/get_all";//获取vip套餐信息
    public static final String POST_VIPBUY_DETAIL = HTTP_URL + "/vip_buy_details/";//vip购买详情
    public static final String POST_VIPBUY_DEL = HTTP_URL + "/delete/";
    public static final String GET_DIAGNOSE = HTTP_URL + "/diagnostic_report/get_diagnostic_report_pageList/";//获取诊断报告列表
    public static final String DIAGNOSE_REPORT = HTTP_URL + "/diagnostic_report/diagnostic_report_detail/";//诊断报告
    public static final String DIAGNOSE_QR_CODE = HTTP_URL + "/diagnostic_report/diagonstic_buy";//生成诊断报告二维码
    public static final String PAPER_LIST = HTTP_URL + "/paper/get_paper/";//获取诊断试卷
    public static final String SUBKECT_LIST = HTTP_URL + "/paper/get_subject/";//获取试卷题目列表
    public static final String POST_VIDEO_EXERCISES = HTTP_URL + "/courseVideo/examinations";//视频习题解答结果
    public static final String LOGIN_STATUS = HTTP_URL + "/login/status/";//获取用户登录状态
    public static final String DIAGNOSTIC_COMMIT = HTTP_URL + "/diagnostic_report/commit_diagonstic";
    public static final String VERIFY_CODE = HTTP_URL + "/user/verifyCode";
    public static final String VERIFY_CODE_MOBILE = HTTP_URL + "/user/verifyPhone/";//检验手机号码

    /**
     * Current selection, null until some code assigns it, so readers must allow for null; as plain
     * statics they form one copy shared by all threads.
     */
    public static String STAGE_CODE = null;
    public static String STAGE_NAME = null;
    public static String SUBJECT_CODE = null;
    public static String SUBJECT_NAME = null;
    public static String GRADE_CODE = null;
    public static String GRADE_NAME = null;
    public static String BOOKTYPE_CODE = null;
    public static String BOOKTYPE_NAME = null;
    public static String VOLUME_CODE = null;
    public static String VOLUME_NAME = null;
    public static String UNIT_CODE = null;
    public static String UNIT_NAME = null;

    //视频路径
    public final static String VIDEO_URL = "http://video.example/ad1.mp4";
    /**
     * Several of these values equal the literal extra names WeakKnowledgeAdapter puts on its
     * Intent, such as StageCode, GradeCode and SubjectCode.
     */
    public final static String SP_STAGE_CODE = "StageCode";
    public final static String SP_STAGE_NAME = "StageName";
    public final static String SP_SUBJECT_CODE = "SubjectCode";
    public final static String SP_SUBJECT_NAME = "SubjectName";
    public final static String SP_GRADE_CODE = "GradeCode";
    public final static String SP_GRADE_NAME = "GradeName";
    public final static String SP_BOOKTYPE_CODE = "BookTypeCode";
    public final static String SP_BOOKTYPE_NAME = "BookTypeName";
    public final static String SP_VOLUME_CODE = "VolumeCode";
    public final static String SP_VOLUME_NAME = "VolumeName";
    public final static String SP_USER_CODE = "UserCode";
    /**
     * Parallel arrays: the code at index i goes with the name at index i, so code 2 pairs with the
     * second name; neither array is final, so callers can change elements.
     */
    public static String[] STAGES_CODE = {"1", "2", "3"};
    public static String[] STAGES_NAME = {"小学", "初中", "高中"};

    public static ConfigInfo configInfo;
    public static UserInfo user;

    /**
     * WeakKnowledgeAdapter sends INTENT_DATA as the DataType extra when it opens CourseActivity.
     */
    public static final int REQUEST_DATA = 0;//请求数据
    public static final int INTENT_DATA = 1;//传递数据

    public static final long SHOW_TIME = 3000;
    public static final long SCAN_TIME_OUT = 180000;

    /**
     * Not final despite constant-style names, so any reassignment is seen everywhere.
     */
    public static String LOGIN_TYPE = "register";
    public static String RESET_PASSWORD = "reset_password";

    public final static String SEEK_POSITION_KEY = "SeekPositionKey";

    public final static String FORGET_PWD = "forgetPwd";

    /**
     * A single shared page counter starting at 0.
     */
    public static int PAGE_NUM = 0;

    public final static String ACCESS_KEY = "{'accessKey': 'YOUR_ACCESS_KEY'}";

    static {
        // Runs once, on first access to a non-constant member such as configInfo, user or the
        // selection fields; reading only compile-time constants like HTTP_URL does not trigger it,
        // because those values are copied into the caller.
        configInfo = ConfigInfo.getInstance();
    }
}

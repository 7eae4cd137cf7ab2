/*
 * Registers a new account by phone number in two panels of one layout: the first takes the number
 * and a verification code, the second the password twice. Leaving the number field checks whether
 * the number is available. The verify button asks the server to send a code and keeps the returned
 * code and the number in fields. next() compares the typed code with that stored code before
 * switching panels. registUser() posts the registration and, on success, fetches the user's
 * details, stores them in Constant.user and the "UserCode" preference, and finishes the host
 * activity. Every request is tagged with the fragment and cancelled in onDestroy.
 */
package com.selvolio.cibn.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.reqbean.ReqRegister;
import com.selvolio.cibn.bean.reqbean.ReqVerify;
import com.selvolio.cibn.bean.resbean.Register;
import com.selvolio.cibn.bean.resbean.User;
import com.selvolio.cibn.bean.resbean.Verify;
import com.selvolio.cibn.bean.resbean.VerifyMobile;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.selvolio.cibn.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class RegistFragment extends Fragment implements View.OnClickListener {
    private String TAG = RegistFragment.class.getSimpleName();

    private EditText et_userName;
    private EditText et_verCode;
    private EditText et_pwd;
    private EditText et_pwd_again;
    private Button btn_verify;
    private Button btn_next;
    private Button btn_commit;
    private LinearLayout ll_pwd;
    private LinearLayout ll_user;
    private TextView tv_user_hint;
    private TextView tv_pwd_hint;
    private TextView tv_verErr_hint;
    private TextView tv_verSend_hint;
    private TextView tv_pwd_hint_again;

    /**
     * Set from the number-check response; its result decides whether the verify button is enabled.
     */
    private VerifyMobile verifyMobile;
    /**
     * Holds the last parsed code response; only a successful one updates verifyCode and mobile.
     */
    private Verify verify;
    private ReqRegister register;
    /**
     * Starts empty and is replaced only by a successful code response; next() rejects empty input
     * before comparing, so the initial value is never matched.
     */
    private String verifyCode="";
    /**
     * Null until a code is sent successfully. registUser sends this value, so the registered
     * number is the one the code went to even if the field was edited afterwards.
     */
    private String mobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no root; the fragment manager attaches the returned view.
        View view = View.inflate(getActivity(), R.layout.fragment_regist,null);
        initView(view);
        registListener();
        return view;
    }

    private void initView(View view) {
        et_userName = (EditText) view.findViewById(R.id.et_userName);
        // Focus starts on the number field, so moving away from it triggers the availability check
        // in registListener.
        et_userName.requestFocus();
        et_verCode = (EditText) view.findViewById(R.id.et_verCode);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        et_pwd_again = (EditText) view.findViewById(R.id.et_pwd_again);
        tv_user_hint = (TextView) view.findViewById(R.id.tv_user_hint);
        tv_pwd_hint = (TextView) view.findViewById(R.id.tv_pwd_hint);
        tv_verErr_hint = (TextView) view.findViewById(R.id.tv_verErr_hint);
        tv_verSend_hint = (TextView) view.findViewById(R.id.tv_verSend_hint);
        tv_pwd_hint_again = (TextView) view.findViewById(R.id.tv_pwd_hint_again);

        btn_verify = (Button) view.findViewById(R.id.btn_verify);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        ll_user = (LinearLayout) view.findViewById(R.id.ll_user);
        ll_pwd = (LinearLayout) view.findViewById(R.id.ll_pwd);

        // Every hint starts hidden; each step reveals only the one it needs.
        tv_user_hint.setVisibility(View.GONE);
        tv_pwd_hint.setVisibility(View.GONE);
        tv_verSend_hint.setVisibility(View.GONE);
        tv_verErr_hint.setVisibility(View.GONE);
        tv_pwd_hint_again.setVisibility(View.GONE);
    }

    private void registListener() {
        btn_verify.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        //判断用户名是否合法
        et_userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    isUserCodeExist();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_verify:
                sendVer();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.btn_commit:
                registUser();
                break;
        }
    }

    /**判断用户是否已存在**/
    private void isUserCodeExist() {
        // An empty field skips the check and leaves every hint unchanged, unlike sendVer, which
        // shows userNotNull.
        if(et_userName.getText().toString()!=null && !et_userName.getText().toString().equals("")){
            // StringUtil.isMobile decides the format; a rejected number shows phoneNumTypeErr
            // instead of calling the server.
            if(StringUtil.isMobile(et_userName.getText().toString())){
                tv_user_hint.setVisibility(View.GONE);
                tv_verSend_hint.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the error line's space in the layout, while GONE would collapse
                // it.
                tv_verErr_hint.setVisibility(View.INVISIBLE);
                //用户是否存在
                OkHttpUtils
                        .get()
                        .url("https://api.tvedu.example:8180/cibnws/user/verifyPhone/"+et_userName.getText().toString()+App.getInstance().makeNumbers())
                        .tag(this)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // A network error only changes the hint text; the verify button
                                // keeps its current state.
                                tv_verSend_hint.setText(getResources().getString(R.string.verMobileErr));
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e(TAG,"RESPONSE--regist---"+response);
                                if(response!=null){
                                    verifyMobile = JsonUtil.getEntityFromJson(response,VerifyMobile.class);
                                    if(verifyMobile != null && Constant.HTTP_CODE.equals(verifyMobile.getHttpCode())){
                                        // A true result shows verSendRegist and disables the
                                        // verify button so no code can be requested; false enables
                                        // it again.
                                        if(verifyMobile.getResult()){
                                            tv_verSend_hint.setVisibility(View.GONE);
                                            tv_user_hint.setVisibility(View.VISIBLE);
                                            btn_verify.setEnabled(false);
                                            btn_verify.setFocusable(false);
                                            tv_user_hint.setText(getResources().getString(R.string.verSendRegist));
                                        }else{
                                            btn_verify.setEnabled(true);
                                            btn_verify.setFocusable(true);
                                            tv_verSend_hint.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
            }else{
                tv_user_hint.setText(getResources().getString(R.string.phoneNumTypeErr));
                tv_user_hint.setVisibility(View.VISIBLE);
            }
        }
    }


    /**发送验证码**/
    private void sendVer() {
        // Repeats the checks from isUserCodeExist; here an empty field also shows userNotNull.
        if(et_userName.getText().toString()!=null && !et_userName.getText().toString().equals("")){
            if(StringUtil.isMobile(et_userName.getText().toString())){
                tv_user_hint.setVisibility(View.GONE);
                tv_verSend_hint.setVisibility(View.VISIBLE);
                tv_verErr_hint.setVisibility(View.INVISIBLE);
                //发送验证码
                final String number = et_userName.getText().toString();
                OkHttpUtils
                        .postString()
                        .url("https://api.tvedu.example:8180/cibnws/user/verifyCode" + App.getInstance().makeNumbers())
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(new Gson().toJson(new ReqVerify(number, "register")))
                        .tag(this)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Log.e(TAG,"RESPONSE--error---"+call+"***"+e);
                                tv_verSend_hint.setText(getResources().getString(R.string.verSendErr));
                            }
                            @Override
                            public void onResponse(String response) {
                                Log.e(TAG,"RESPONSE-----https://api.tvedu.example:8180/cibnws/user/verifyCode");
                                if(response!=null){
                                    verify = JsonUtil.getEntityFromJson(response,Verify.class);
                                    Log.e(TAG,"RESPONSE--regist---00"+String.valueOf(verify));
                                    // Needs a body, a non-null result and the success code. Only
                                    // then are verifyCode and mobile replaced, so a failed resend
                                    // keeps the earlier code and number.
                                    if(verify != null && verify.getResult() != null && Constant.HTTP_CODE.equals(verify.getHttpCode())){
                                        verifyCode = verify.getResult().getCode();
                                        mobile = number; // the number the code was sent to, registered after next()
                                        tv_verSend_hint.setText(getResources().getString(R.string.verSended));
                                        Log.e(TAG,"RESPONSE--regist---200");
                                    }else if(verify != null && "40007".equals(verify.getHttpCode())){
                                        tv_verSend_hint.setText(getResources().getString(R.string.verSendFail));
                                        Log.e(TAG,"RESPONSE--regist---40007");
                                    }else{
                                        tv_verSend_hint.setText(getResources().getString(R.string.verSendFail));
                                    }
                                }
                            }
                        });
            }else{
                tv_user_hint.setText(getResources().getString(R.string.phoneNumTypeErr));
                tv_user_hint.setVisibility(View.VISIBLE);
            }
        }else{
            tv_user_hint.setVisibility(View.VISIBLE);
            tv_user_hint.setText(getResources().getString(R.string.userNotNull));
        }
    }

    /**检查验证码，跳转到下一步**/
    private void next() {
        // Empty input shows verNotNull and hides the sending hint without comparing.
        if(et_verCode.getText().toString()!=null && !et_verCode.getText().toString().equals("")){
            // Exact string match with the stored code: with "123456" stored, typing "123456"
            // switches to the password panel, while "12345" shows verErr.
            if(verifyCode.equals(et_verCode.getText().toString())){
                ll_user.setVisibility(View.GONE);
                ll_pwd.setVisibility(View.VISIBLE);
                // Focus moves to the first password field once the number panel is hidden.
                et_pwd.requestFocus();
            }else{
                tv_verErr_hint.setVisibility(View.VISIBLE);
                tv_verErr_hint.setText(getResources().getString(R.string.verErr));
                tv_verSend_hint.setVisibility(View.GONE);
            }
        }else{
            tv_verErr_hint.setVisibility(View.VISIBLE);
            tv_verErr_hint.setText(getResources().getString(R.string.verNotNull));
            tv_verSend_hint.setVisibility(View.GONE);
        }
    }

    /**注册**/
    private void registUser() {
        // An empty password shows tv_pwd_hint; a mismatch with the confirmation shows
        // tv_pwd_hint_again. Only equal, non-empty entries are sent.
        if(et_pwd.getText().toString()!=null && !et_pwd.getText().toString().equals("")){
            if(et_pwd.getText().toString().equals(et_pwd_again.getText().toString())){
                tv_pwd_hint.setVisibility(View.GONE);
                tv_pwd_hint_again.setVisibility(View.GONE);
                register = new ReqRegister();
                // Uses the number saved by sendVer's success callback, which is null if no code
                // was ever sent successfully.
                register.setMobile(mobile);
                register.setPassword(et_pwd.getText().toString());
                // The channel comes from the manifest metadata; it is read once for the request
                // and again for the log.
                register.setMarketChannel(getChannelName(getActivity()));
                Log.e(TAG,"渠道名----"+getChannelName(getActivity()));
                // Device type "TV" and the value 9 for both source and type are fixed for every
                // registration from this screen.
                register.setRegisterDeviceType("TV");
                register.setRegisterSource(9);
                register.setType(9);
                // The typed code travels with the number and password in the registration JSON.
                register.setVerifyCode(et_verCode.getText().toString());

                OkHttpUtils
                        .postString()
                        .url("https://api.tvedu.example:8180/cibnws/user/register" + App.getInstance().makeNumbers())
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(new Gson().toJson(register))
                        .tag(this)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // A network failure is only logged; the user gets no message and
                                // can press commit again.
                                Log.e(TAG,"onError----",e);
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e(TAG,"registUser----"+response);
                                if(response!=null){
                                    // This local shadows the register field, which still holds the
                                    // request object.
                                    Register register = JsonUtil.getEntityFromJson(response, Register.class);
                                    if(register!=null){
                                        // These two checks are independent ifs: an existing-user
                                        // code toasts userExist, and the success check below is
                                        // tested separately.
                                        if("40007".equals(register.getHttpCode()) || "40008".equals(register.getHttpCode())){
                                            Toast.makeText(getActivity(),getResources().getString(R.string.userExist),Toast.LENGTH_SHORT).show();
                                        }
                                        // Success needs the success code and a non-null result,
                                        // whose user code identifies the account for the follow-up
                                        // request.
                                        if(Constant.HTTP_CODE.equals(register.getHttpCode()) && register.getResult()!=null){
                                            Toast.makeText(getActivity(),getResources().getString(R.string.registRightRequesting),Toast.LENGTH_SHORT).show();
                                            // Fetches the full user record by the new user code.
                                            // It is tagged with RegistFragment.this because inside
                                            // the callback "this" is the callback, and onDestroy
                                            // cancels by the fragment's tag.
                                            OkHttpUtils
                                                    .get()
                                                    .url("https://api.tvedu.example:8180/cibnws/user/info/"+register.getResult().getUserCode()+App.getInstance().makeNumbers())
                                                    .addHeader("Content-Type","application/json")
                                                    .tag(RegistFragment.this)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            Toast.makeText(getActivity(),getResources().getString(R.string.userDetailFail),Toast.LENGTH_SHORT).show();
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            if(response!=null){
                                                                User user = JsonUtil.getEntityFromJson(response,User.class);
                                                                if(user!=null && user.getResult()!=null){
                                                                    // The fetched user becomes the global signed-in user
                                                                    // and its code is saved under "UserCode" before the
                                                                    // host activity is finished; a missing result leaves
                                                                    // the screen open.
                                                                    Constant.user = user.getResult();
                                                                    SPUtils.setPrefString(getActivity(), "UserCode", user.getResult().getUserCode());
                                                                    getActivity().finish();
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }
                        });



            }else{
                tv_pwd_hint_again.setVisibility(View.VISIBLE);
            }
        }else{
            tv_pwd_hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 得到渠道名
     * */
    private String getChannelName(Context context) {
        // With no context there is nothing to look up, so null is returned.
        if (context == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // String.valueOf turns a missing "UMENG_CHANNEL" entry into the text
                        // "null", while absent metaData leaves channelName null.
                        channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return channelName; }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, including the nested user-info fetch,
        // so no callback touches a destroyed view.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}

/*
 * Runs a two-step password reset for a mobile number. When the phone field loses focus, its format
 * is checked and the server is asked whether the number is registered, which enables or disables
 * the verification button. That button requests a code; the server returns it, and the fragment
 * keeps it in verifyCode along with the number in mobile. The next button compares the typed code
 * with verifyCode locally and, on a match, swaps the user section for the password section. Commit
 * posts the new password with mobile and the typed code, then loads the user's profile, caches it
 * in Constant.user and SharedPreferences, and finishes the activity.
 */
package com.selvolio.cibn.fragment;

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
import com.selvolio.cibn.bean.reqbean.ReqFindPwd;
import com.selvolio.cibn.bean.reqbean.ReqVerify;
import com.selvolio.cibn.bean.resbean.FindPwd;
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

public class FindPwdFragment extends Fragment implements View.OnClickListener {
    private EditText et_userName, et_verCode, et_pwd, et_pwd_again;
    private Button btn_verify, btn_next, btn_commit;
    private LinearLayout ll_user, ll_pwd;
    private TextView tv_user_hint, tv_pwd_hint, tv_verErr_hint, tv_verSend_hint, tv_pwd_hint_again;
    /**
     * Last parsed verification response; the later steps depend on the verifyCode and mobile
     * values taken from it.
     */
    private Verify verify;
    /**
     * Starts empty, and next() rejects an empty typed code before comparing, so no code can pass
     * until sendVer has stored one from the server.
     */
    private String verifyCode = "";
    /**
     * The number the code was sent to. resetPassword submits this value, not the phone field, even
     * if the field has been edited since.
     */
    private String mobile;
    private String TAG = "FindPwdFragment";
    private VerifyMobile verifyMobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_find_pwd, null);
        initView(view);
        registListener();
        return view;
    }

    private void initView(View view) {
        et_userName = (EditText) view.findViewById(R.id.et_userName);

        // Focus starts on the phone field, so moving away from it triggers the registration check
        // wired up in registListener.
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
        // All hint texts start hidden; the handlers below show them as checks fail.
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
        // The registration check runs whenever the phone field loses focus, not on each keystroke.
        et_userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isUserCodeExist();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // The format check is repeated here so a code is only requested for text that
                // passes StringUtil.isMobile.
                if (StringUtil.isMobile(et_userName.getText().toString())) {
                    sendVer();
                } else {
                    tv_user_hint.setVisibility(View.VISIBLE);
                    tv_verErr_hint.setVisibility(View.INVISIBLE);
                    tv_user_hint.setText(getResources().getString(R.string.phoneNumTypeErr));
                }
                break;

            case R.id.btn_next:
                next();
                break;

            case R.id.btn_commit:
                resetPassword();
                break;
        }

    }

    private void isUserCodeExist() {
        // An empty phone field skips the check and leaves every hint as it is.
        if (et_userName.getText().toString() == null || et_userName.getText().toString().equals(""))
            return;
        if (!StringUtil.isMobile(et_userName.getText().toString())) {
            tv_user_hint.setText(getResources().getString(R.string.phoneNumTypeErr));
            tv_user_hint.setVisibility(View.VISIBLE);
        } else {
            tv_user_hint.setVisibility(View.GONE);
            tv_verSend_hint.setVisibility(View.VISIBLE);
            tv_verErr_hint.setVisibility(View.INVISIBLE);
            // The number goes into the URL path, followed by the value from
            // App.getInstance().makeNumbers().
            OkHttpUtils.get().url("https://service.example:8180/cibnws/user/verifyPhone/" + et_userName.getText().toString() + App.getInstance().makeNumbers())
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            tv_verSend_hint.setText(getResources().getString(R.string.verMobileErr));
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "RESPONSE--regist---" + response);
                            if (response == null)
                                return;
                            verifyMobile = JsonUtil.getEntityFromJson(response, VerifyMobile.class);
                            // Responses that fail to parse, or whose HTTP code differs from
                            // Constant.HTTP_CODE, are dropped and leave the button state
                            // unchanged.
                            if (verifyMobile == null || !Constant.HTTP_CODE.equals(verifyMobile.getHttpCode()))
                                return;
                            // A false result means the number is not registered, so the
                            // verification button is disabled until a later check returns true.
                            if (!verifyMobile.getResult()) {
                                tv_verSend_hint.setVisibility(View.GONE);
                                tv_user_hint.setVisibility(View.VISIBLE);
                                btn_verify.setEnabled(false);
                                btn_verify.setFocusable(false);
                                tv_user_hint.setText(getResources().getString(R.string.verSendNoRegist));
                            } else {
                                btn_verify.setEnabled(true);
                                btn_verify.setFocusable(true);
                                tv_verSend_hint.setVisibility(View.VISIBLE);
                            }

                        }

                    });
        }
    }

    private void sendVer() {
        // Only emptiness is checked here; onClick calls this only after StringUtil.isMobile has
        // passed.
        if (et_userName.getText().toString() != null && !et_userName.getText().toString().equals("")) {
            tv_verSend_hint.setVisibility(View.VISIBLE);
            tv_verErr_hint.setVisibility(View.INVISIBLE);
            // Captured once, so the stored mobile is the number the request was sent for even if
            // the field changes before the reply.
            final String number = et_userName.getText().toString();
            OkHttpUtils.postString().url("https://service.example:8180/cibnws/user/verifyCode" + App.getInstance().makeNumbers()).
                    mediaType(MediaType.parse("application/json; charset=utf-8")).
                    content(new Gson().toJson(new ReqVerify(number, Constant.RESET_PASSWORD))).
                    tag(this).build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            tv_verSend_hint.setText(getResources().getString(R.string.verSendErr));
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("verify", new Gson().toJson(new ReqVerify(et_userName.getText().toString(), Constant.RESET_PASSWORD)));
                            if (response == null) return;
                            verify = JsonUtil.getEntityFromJson(response, Verify.class);
                            // A missing result, an unparsable body or an HTTP code other than
                            // Constant.HTTP_CODE counts as failure and leaves any earlier
                            // verifyCode in place.
                            if (verify == null || verify.getResult() == null || !Constant.HTTP_CODE.equals(verify.getHttpCode())) {
                                tv_verSend_hint.setText(getResources().getString(R.string.verSendFail));
                            } else {
                                // The code from the server is kept locally; next() checks the
                                // user's input against it without another request.
                                verifyCode = verify.getResult().getCode();
                                mobile = number; // the number the code was sent to, reset after next()
                                tv_verSend_hint.setText(getResources().getString(R.string.verSended));
                            }

                        }
                    });
        } else {
            tv_user_hint.setVisibility(View.VISIBLE);
        }
    }

    private void next() {
        // An empty code is rejected first, so it can never equal the initial empty verifyCode.
        if (et_verCode.getText().toString() == null || et_verCode.getText().toString().equals("")) {
            tv_verErr_hint.setVisibility(View.VISIBLE);
            tv_verErr_hint.setText(getResources().getString(R.string.verNotNull));
            tv_verSend_hint.setVisibility(View.GONE);
            return;
        }
        // This is an exact string comparison, so leading or trailing spaces in the typed code
        // cause a mismatch.
        if (!verifyCode.equals(et_verCode.getText().toString())) {
            tv_verErr_hint.setVisibility(View.VISIBLE);
            tv_verErr_hint.setText(getResources().getString(R.string.verErr));
            tv_verSend_hint.setVisibility(View.GONE);
        } else {
            // Switching sections hides the phone and code fields but keeps their text, which
            // resetPassword still reads.
            ll_user.setVisibility(View.GONE);
            ll_pwd.setVisibility(View.VISIBLE);
            et_pwd.requestFocus();
        }


    }

    private void resetPassword() {
        // An empty first password shows its hint and stops; the repeat field is not checked in
        // that case.
        if (et_pwd.getText().toString() == null || et_pwd.getText().toString().equals("")) {
            tv_pwd_hint.setVisibility(View.VISIBLE);
            return;
        }
        if (!et_pwd.getText().toString().equals(et_pwd_again.getText().toString())) {
            tv_pwd_hint_again.setVisibility(View.VISIBLE);
        } else {
            tv_pwd_hint.setVisibility(View.GONE);
            tv_pwd_hint_again.setVisibility(View.GONE);
            // The body is a ReqFindPwd JSON carrying the stored mobile, the new password and the
            // code still in et_verCode.
            OkHttpUtils
                    .postString()
                    .url("https://service.example:8180/cibnws/user/pwd/find" + App.getInstance().makeNumbers())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new Gson().toJson(new ReqFindPwd(mobile, et_pwd.getText().toString(), et_verCode.getText().toString())))
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e(TAG, "onError----", e);
                            Toast.makeText(getActivity(), getResources().getString(R.string.verUpdateFail), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "response----" + response);
                            if (response == null) return;
                            FindPwd findPwd = JsonUtil.getEntityFromJson(response, FindPwd.class);
                            // Success is judged only by a non-null userCode in the result; the
                            // HTTP code is not checked here.
                            if (findPwd == null || findPwd.getResult() == null || findPwd.getResult().getUserCode() == null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.verUpdateFail), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(getActivity(), getResources().getString(R.string.verUpdate), Toast.LENGTH_SHORT).show();
                            // The follow-up profile request is tagged with FindPwdFragment.this,
                            // because a plain this here would be the callback object; sharing the
                            // tag lets onDestroy cancel it too.
                            OkHttpUtils.get().url("https://service.example:8180/cibnws/user/info/" + findPwd.getResult().getUserCode() + App.getInstance().makeNumbers())
                                    .addHeader("Content-Type", "application/json")
                                    .tag(FindPwdFragment.this)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.userDetailFail), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            if (response == null) return;
                                            User user = JsonUtil.getEntityFromJson(response, User.class);
                                            if (user == null || user.getResult() == null) {
                                                Toast.makeText(getActivity(), getResources().getString(R.string.userDetailFail), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // The profile is cached in Constant.user, and its user
                                            // code is saved under "UserCode" before the activity
                                            // closes.
                                            Constant.user = user.getResult();
                                            SPUtils.setPrefString(getActivity(), "UserCode", user.getResult().getUserCode());
                                            getActivity().finish();
                                        }
                                    });

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still pending under this fragment's tag, including the nested
        // profile request.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}

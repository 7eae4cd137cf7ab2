/*
 * Shows the signed-in user's account page inside PersonalCentreActivity: a masked phone number,
 * the VIP expiry date and day count, a renew/open-VIP button and a logout button. onCreateView
 * binds the views and wires the clicks. It sends the user to LoginActivity when the shared
 * Constant.user, or its user code, is absent. onStart then chooses the hint visibility and button
 * text from Constant.user's VIP flags. Logout posts the device UUID and user code; on a success
 * code it clears the global Constant selections, Constant.user and the default shared preferences,
 * finishes the host and opens MainActivity.
 */
package com.selvolio.cibn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.activity.MainActivity;
import com.selvolio.cibn.activity.PersonalCentreActivity;
import com.selvolio.cibn.activity.VIPActivity;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.reqbean.UserExit;
import com.selvolio.cibn.bean.resbean.UserExitBean;
import com.selvolio.cibn.utils.DeviceUuidFactory;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class PersonalFileFragment extends Fragment implements View.OnClickListener {
    private String TAG = PersonalFileFragment.class.getSimpleName();
    private TextView mUserNumber;
    private TextView mVIPdate;
    private TextView mVIPday;
    private Button mRenew;
    private Button mExit;
    private PersonalCentreActivity activity;
    private LinearLayout ll_VIP_hint;
    private RelativeLayout rl_progressBar;
    /**
     * Set true when a logout request is sent and reset to false on error, on a non-success
     * response and in onDestroy, so repeated clicks while a request is pending send nothing.
     */
    private boolean exit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_personalfile,null);
        // The cast throws ClassCastException if another activity hosts this fragment; the field is
        // used as the Intent context in onClick.
        activity = (PersonalCentreActivity) getActivity();
        initView(view);
        registListener();
        initCtrl();
        return view;
    }

    private void initView(View view) {
        mUserNumber = (TextView) view.findViewById(R.id.tv_user_num);
        mVIPdate = (TextView) view.findViewById(R.id.tv_vip_date);
        mVIPday = (TextView) view.findViewById(R.id.tv_vip_day);
        mRenew = (Button) view.findViewById(R.id.btn_renew);
        mExit = (Button) view.findViewById(R.id.btn_exit_user);

        ll_VIP_hint = (LinearLayout) view.findViewById(R.id.ll_VIP_hint);
        rl_progressBar = (RelativeLayout) view.findViewById(R.id.rl_progressBar_personalfile);
        // Only the expiry fields are filled here; the phone number is set in onStart, which runs
        // again each time the fragment becomes visible.
        if(Constant.user != null){
            mVIPday.setText(""+Constant.user.getVIPExpireDays());
            mVIPdate.setText(Constant.user.getVIPExpireTime());
        }
    }

    private void registListener() {
        mRenew.setOnClickListener(this);
        mExit.setOnClickListener(this);
    }

    private void initCtrl() {
        // A missing user and a user without a user code both count as signed out; LoginActivity is
        // started on top while this fragment stays behind it.
        if(Constant.user == null){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else if(Constant.user.getUserCode() == null){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        String maskNumber;
        if(Constant.user!=null){
            String mobile = Constant.user.getMobile();
            // Keeps the first three and the last characters from index seven on, for example
            // "12345678901" becomes "123****8901"; Math.min stops a short number from throwing, so
            // "12345" becomes "123****".
            maskNumber = mobile.substring(0,Math.min(3,mobile.length()))+"****"+mobile.substring(Math.min(7,mobile.length()));
            mUserNumber.setText(maskNumber);
            // Only VIP, not overdue and days above zero shows the hint with the default button
            // text. Every other case hides the hint and relabels the button to open VIP, except
            // VIP, overdue and days at or below zero, which keeps the text.
            if(Constant.user.getIsVip()){
                if(!Constant.user.getIsOverdue()){
                    // Example: 30 remaining days shows the hint; 0 hides it and changes the button
                    // text.
                    if(Integer.valueOf(Constant.user.getVIPExpireDays())>0){
                        ll_VIP_hint.setVisibility(View.VISIBLE);
                    }else{
                        ll_VIP_hint.setVisibility(View.GONE);
                        mRenew.setText(getResources().getString(R.string.dredgeVIP));
                    }
                }else{
                    if(Integer.valueOf(Constant.user.getVIPExpireDays())<=0){
                        ll_VIP_hint.setVisibility(View.GONE);
                    }else{
                        ll_VIP_hint.setVisibility(View.GONE);
                        mRenew.setText(getResources().getString(R.string.dredgeVIP));
                    }
                }
            }else{
                ll_VIP_hint.setVisibility(View.GONE);
                mRenew.setText(getResources().getString(R.string.dredgeVIP));
            }
        }else{
            ll_VIP_hint.setVisibility(View.GONE);
            mRenew.setText(getResources().getString(R.string.dredgeVIP));
        }
        super.onStart();
    }

    //退出登录
    private void requestLogout() {
        if(!exit) {
            exit = true;
            // The suffix from App.makeNumbers() is appended straight after the path, as in every
            // request in these files.
            String url = "https://api.tvedu.example:8180/cibnws/user/logout";
            showProgressBar();
            // Constant.user must be non-null here because its user code goes into the UserExit
            // JSON body. The tag lets onDestroy cancel the request.
            OkHttpUtils.postString()
                    .url(url + App.getInstance().makeNumbers())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new Gson().toJson(new UserExit(new DeviceUuidFactory(getActivity()).getDeviceUuid().toString(),Constant.user.getUserCode())))
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Hides the spinner and clears the guard so the user can try again.
                            hideProgressBar();
                            exit = false;
                            Toast.makeText(getActivity(), getResources().getString(R.string.exitLoginErr), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onResponse(String s) {
                            hideProgressBar();
                            Log.e(TAG, "用户登出请求返回数据:" + s);
                            UserExitBean response = JsonUtil.getEntityFromJson(s, UserExitBean.class);
                            // Success needs a parsed body whose httpCode equals
                            // Constant.HTTP_CODE; anything else re-enables logout and shows
                            // exitLoginFail.
                            if(response != null && response.getHttpCode().equals(Constant.HTTP_CODE)){
                                // Global state is cleared before the host is finished and
                                // MainActivity is started, so the new screen finds no cached user.
                                userLogout();
                                getActivity().finish();
                                startActivity(new Intent(getActivity(),MainActivity.class));
                            }else{
                                exit = false;
                                Toast.makeText(getActivity(), getResources().getString(R.string.exitLoginFail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_renew:
                Intent intent = new Intent(activity,VIPActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exit_user:
                requestLogout();
                break;
        }
    }

    protected void showProgressBar() {
        rl_progressBar.setVisibility(View.VISIBLE);
    }


    protected void hideProgressBar() {
        rl_progressBar.setVisibility(View.GONE);
    }

    /**
     * Nulls every cached code/name pair and the user, then clears the default shared preferences
     * through SPUtils.
     */
    public void userLogout(){
        Constant.STAGE_CODE = null;
        Constant.STAGE_NAME= null ;
        Constant.SUBJECT_CODE = null;
        Constant.SUBJECT_NAME = null;
        Constant.GRADE_CODE = null;
        Constant.GRADE_NAME = null;
        Constant.BOOKTYPE_CODE = null;
        Constant.BOOKTYPE_NAME = null;
        Constant.VOLUME_CODE = null;
        Constant.VOLUME_NAME = null;
        Constant.UNIT_CODE = null;
        Constant.UNIT_NAME = null;
        Constant.user = null;
        SPUtils.clearPreference(getActivity(), PreferenceManager.getDefaultSharedPreferences(getActivity()));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending logout tagged with this fragment and resets the guard.
        OkHttpUtils.getInstance().cancelTag(this);
        exit = false;
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }

}

/*
 * Shows a QR code built from this device's UUID and polls a login-status service until a phone
 * scans and confirms it, then loads that user's profile and closes the hosting activity. Each
 * onStart launches a background thread that sends an empty message every two seconds to a Handler
 * created in onCreateView. The handler issues the status request, and the response callback
 * updates the hint text and may stop polling. The volatile flag, the start time and the poller
 * reference carry the polling state between them, and onStop clears the flag and cancels every
 * request tagged with this fragment.
 */
package com.selvolio.cibn.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.LoginStatus;
import com.selvolio.cibn.bean.resbean.User;
import com.selvolio.cibn.utils.DeviceUuidFactory;
import com.selvolio.cibn.utils.EncodingHandler;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ScanFragment extends Fragment {
    private String TAG = "ScanFragment";
    private Handler handler;
    /**
     * While true, the poller keeps posting messages and the handler keeps sending requests.
     * onStart sets it; onStop, a timeout, a confirmed login or a failed request submission clear
     * it.
     */
    private volatile boolean flag = true;
    private StringCallback callback;
    private LoginStatus loginStatus;
    /**
     * Set by each new polling thread when it starts, so the timeout window restarts on every
     * onStart.
     */
    private volatile long time;
    /**
     * Lets a thread from an earlier start notice it was replaced. If onStop and onStart both run
     * before the old thread wakes, flag is true again but poller points at the new thread, so the
     * old loop ends instead of doubling the request rate.
     */
    private volatile Thread poller; // the polling thread of the current start
    private ImageView iv_QR_code;
    private TextView tv_hint;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_scan, null);
        initView(view);
        initData();
        showQRCode(iv_QR_code);
        return view;
    }

    private void initView(View view) {
        iv_QR_code = (ImageView) view.findViewById(R.id.iv_QR_code);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
    }

    private void initData() {
        loginStatus = new LoginStatus();
        callback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "response----"+response);
                if (response != null) {
                    // The timeout is checked only when a response arrives, measured from the start
                    // time of the current polling thread.
                    if (System.currentTimeMillis() - time > Constant.SCAN_TIME_OUT) {
                        flag = false;
                        tv_hint.setText(getResources().getString(R.string.loginScanTimeout));
                        return;
                    }
                    loginStatus = JsonUtil.getEntityFromJson(response, LoginStatus.class);
                    if (Constant.HTTP_CODE.equals(loginStatus.getHttpCode())) {
                        if (loginStatus.getResult() != null) {
                            if (loginStatus.getResult().getScanStatus() != null) {
                                // "IsScan" only changes the hint, and polling continues.
                                // "ConfirmLogin" clears the flag before login(), so no further
                                // status requests are sent.
                                if ("IsScan".equals(loginStatus.getResult().getScanStatus())) {
                                    tv_hint.setText(getResources().getString(R.string.loginScanRight));
                                } else if ("ConfirmLogin".equals(loginStatus.getResult().getScanStatus())) {
                                    Log.e(TAG, loginStatus.getResult().getUserName());
                                    flag = false;
                                    login();
                                }
                            }
                        }
                    }

                }
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages already queued when polling stops are dropped here, so no request goes
                // out after the flag is cleared.
                if (!flag) return; // polling stopped (tab left, timed out or confirmed)
                //设备ID
                Log.e(TAG, "DeviceUuidFactory----"+ new DeviceUuidFactory(getActivity()).getDeviceUuid().toString());
                try {
                    // The status URL ends with the device UUID followed by App.makeNumbers(). The
                    // tag lets onStop cancel this call through cancelTag.
                    OkHttpUtils.postString()
                            .url("https://service.example:8180/cibnws/login/status/" + new DeviceUuidFactory
                                    (getActivity()).getDeviceUuid().toString()
                                    + App.getInstance().makeNumbers())
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content("{\'accessKey\': \'YOUR_ACCESS_KEY\'}")
                            .tag(ScanFragment.this)
                            .build()
                            .connTimeOut(2000L)
                            .readTimeOut(2000L)
                            .writeTimeOut(2000L)
                            .execute(callback);
                    //对服务器发出有关二维码扫描状态的请求
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building or sending the request throws, polling stays stopped until the
                    // next onStart.
                    flag = false;
                }
            }
        };
    }

    /**
     * 显示二维码
     */
    private void showQRCode(ImageView imageView) {
//        设备ID
        Bitmap qrcodeBitmap = null;
        try {
            // Encodes the same device UUID that the status poll sends, so a scan can be matched to
            // this device. On WriterException the bitmap stays null and the image view is cleared.
            qrcodeBitmap = EncodingHandler.createQRCode(new DeviceUuidFactory(getActivity()).getDeviceUuid().toString()
                    , 1000);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(qrcodeBitmap);
    }

    private void login() {
        tv_hint.setText(getResources().getString(R.string.loginingWait));
        getUserInfo(loginStatus.getResult().getUserCode());

    }

    private void getUserInfo(String userCode) {
        // The user code is saved to preferences before the profile request, so it persists even if
        // that request fails.
        SPUtils.setPrefString(getActivity(), "UserCode", userCode);
        OkHttpUtils
                .get()
                .url("https://service.example:8180/cibnws/user/info/" + userCode
                        + App.getInstance().makeNumbers())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        tv_hint.setText(getResources().getString(R.string.loginFail));
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            User user = JsonUtil.getEntityFromJson(response, User.class);
                            if (user != null) {
                                // The parsed profile is published through the shared Constant.user
                                // field before the activity finishes.
                                Constant.user = user.getResult();
                                Log.e(TAG, "ScanFragment----" + Constant.user.toString());
                                getActivity().finish();
                            }
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        flag = true;
        poller = new Thread(new Runnable() {//开启线程
            @Override
            public void run() {
                time = System.currentTimeMillis();
                // Both conditions are re-read on each pass. Because the loop sends and then sleeps
                // 2000 ms, a stop is noticed at most one sleep later.
                while (flag && poller == Thread.currentThread()) {
                    Message msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        poller.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        flag = false;
        // Cancels pending status and profile requests alike, since both are tagged with this
        // fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}

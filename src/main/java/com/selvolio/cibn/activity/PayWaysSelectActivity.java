/*
 * Drives one QR-code payment through the activity lifecycle. Each onStart either sends the user to
 * LoginActivity, requests an order, or resumes polling; which one depends on the login state, on
 * whether outTradeNo is set and on whether the scan window has run out. requestOrder posts the
 * order to the endpoint for payType. On a usable answer, showQRCode draws the code, records
 * outTradeNo and the start time and starts polling. The poll Runnable reposts itself every
 * POLL_TIME ms until a success answer finishes the activity or SCAN_TIME_OUT elapses. onStop
 * cancels the queued poll and every request tagged with this activity.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.reqbean.QRCodeReportRequest;
import com.selvolio.cibn.bean.reqbean.QRCodeResult;
import com.selvolio.cibn.bean.reqbean.UserModel;
import com.selvolio.cibn.utils.EncodingHandler;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 扫码支付: asks the backend for an order and its pay QR code (payType 0 = diagnostic report,
 * 1 = VIP), shows it and polls the order until the backend says it is paid, then finishes.
 */
public class PayWaysSelectActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "PayWaysSelectActivity";
    /**
     * Gap in milliseconds between pay-state queries; it is also the delay before the first query.
     */
    private static final long POLL_TIME = 3000;
    private int payType;
    private String orderName;
    private double orderPrice;
    private TextView tv_pay_hint;
    private ImageView iv_pay_qr_code;
    /**
     * Set only by showQRCode. While it is null no order has been shown, and onStart requests one.
     */
    private String outTradeNo;
    /**
     * Taken from elapsedRealtime, which keeps counting during sleep and ignores wall-clock
     * changes, so the timeout measures real time since the code appeared.
     */
    private long startTime;
    /**
     * loginAsked lets onStart tell a first start from a return from LoginActivity. polling drops
     * any pay-state answer that arrives after stopPolling.
     */
    private boolean loginAsked = false, polling = false;
    /**
     * Created during construction on the main thread, so poll runs on that thread and may update
     * views.
     */
    private Handler handler = new Handler();

    /** Every answer: {httpCode, result}; result is the QRCodeResult of a new order. */
    private static class QRCodeResponse {
        private String httpCode;
        private QRCodeResult result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ways_select);
        payType = getIntent().getIntExtra("payType", 0);
        orderName = getIntent().getStringExtra("orderName");
        orderPrice = getIntent().getDoubleExtra("orderPrice", 0);
        ((TextView) findViewById(R.id.tv_pay_order_name)).setText(getString(R.string.payOrderName) + orderName);
        ((TextView) findViewById(R.id.tv_pay_order_price)).setText(getString(R.string.payOrderPrice) + orderPrice + getString(R.string.payYuan));
        tv_pay_hint = (TextView) findViewById(R.id.tv_pay_hint);
        iv_pay_qr_code = (ImageView) findViewById(R.id.iv_pay_qr_code);
        findViewById(R.id.btn_pay_back).setOnClickListener(this);
        findViewById(R.id.btn_pay_back).requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, not once in onCreate, because the user comes back here from
        // LoginActivity.
        if (Constant.user == null || Constant.user.getUserCode() == null) {
            if (loginAsked) {
                finish(); // back from LoginActivity without logging in
            } else {
                loginAsked = true;
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (outTradeNo == null) {
            requestOrder(); // again after onStop cancelled it or it failed
        } else if (SystemClock.elapsedRealtime() - startTime <= Constant.SCAN_TIME_OUT) {
            startPolling();
        }
    }

    private void requestOrder() {
        QRCodeReportRequest request = new QRCodeReportRequest();
        request.setUserModel(new UserModel());
        request.setUserCode(Constant.user.getUserCode());
        request.setOrderName(orderName);
        request.setOrderPrice(orderPrice);
        request.setPayType(String.valueOf(payType));
        request.setDiagnosticUUID(getIntent().getStringExtra("diagnosticUUID"));
        request.setDeviceType(getString(R.string.deviceType));
        try {
            // The channel comes from the UMENG_CHANNEL manifest meta-data. Without meta-data the
            // field stays unset and the order is still sent.
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                request.setMarketChannel(String.valueOf(metaData.get("UMENG_CHANNEL")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Built as a JSON tree so that an extra property can be added beside the request's own
        // fields.
        JsonObject body = new Gson().toJsonTree(request).getAsJsonObject();
        if (payType == 1) {
            body.addProperty("vipOrderType", getIntent().getStringExtra("vipOrderType"));
        }
        String url = payType == 1 ? Constant.POST_QRCORD_VIPBUY : Constant.DIAGNOSE_QR_CODE;
        // The tag is this activity, so the cancelTag in stopPolling also cancels an order request
        // still in flight.
        OkHttpUtils.postString().url(url + App.getInstance().makeNumbers())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(body.toString()).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // outTradeNo stays null after a failure, so the next onStart sends the
                        // order again.
                        tv_pay_hint.setText(getString(R.string.payOrderErr));
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "下单返回数据：" + response);
                        QRCodeResponse order = JsonUtil.getEntityFromJson(response, QRCodeResponse.class);
                        // Both values are needed: codeUrl is drawn as the QR code, and outTradeNo
                        // identifies the order for polling.
                        if (order != null && Constant.HTTP_CODE.equals(order.httpCode) && order.result != null
                                && order.result.getCodeUrl() != null && order.result.getOutTradeNo() != null) {
                            showQRCode(order.result);
                        } else {
                            tv_pay_hint.setText(getString(R.string.payOrderFail));
                        }
                    }
                });
    }

    private void showQRCode(QRCodeResult result) {
        try {
            iv_pay_qr_code.setImageBitmap(EncodingHandler.createQRCode(result.getCodeUrl(), 500));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        tv_pay_hint.setText(getString(R.string.payScanHint));
        // outTradeNo and startTime must be set before startPolling, because poll reads both.
        outTradeNo = result.getOutTradeNo();
        startTime = SystemClock.elapsedRealtime();
        startPolling();
    }

    private void startPolling() {
        polling = true;
        // Removing any queued poll first keeps at most one in the queue, even when startPolling is
        // called again from onStart.
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_TIME);
    }

    private void stopPolling() {
        polling = false;
        handler.removeCallbacks(poll);
        // Drops every OkHttp call tagged with this activity, whether it is a pay-state query or
        // the order request.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Checked before each query, so no query is sent after SCAN_TIME_OUT. The run that
            // finds the time is up shows the timeout text and does not repost.
            if (SystemClock.elapsedRealtime() - startTime > Constant.SCAN_TIME_OUT) {
                stopPolling();
                tv_pay_hint.setText(getString(R.string.payTimeout));
                return;
            }
            String url = payType == 1 ? Constant.VIP_IS_PAY_SUCCESS : Constant.DIAGNOSE_IS_PAY_SUCCESS;
            // outTradeNo goes directly after the base URL, followed by the time query from
            // makeNumbers.
            OkHttpUtils.get().url(url + outTradeNo + App.getInstance().makeNumbers()).tag(PayWaysSelectActivity.this)
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            QRCodeResponse state = JsonUtil.getEntityFromJson(response, QRCodeResponse.class);
                            // Only httpCode is read from this answer: any answer whose code equals
                            // Constant.HTTP_CODE counts as paid.
                            if (polling && state != null && Constant.HTTP_CODE.equals(state.httpCode)) {
                                stopPolling();
                                Toast.makeText(PayWaysSelectActivity.this, getString(R.string.paySuccess), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
            // Reposted right after sending rather than after the answer, so queries go out every
            // POLL_TIME ms even while earlier ones are pending.
            handler.postDelayed(this, POLL_TIME);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener.
        finish();
    }

    @Override
    protected void onStop() {
        // Stops the Handler and all tagged requests while the screen is hidden. onStart restarts
        // polling if the scan window is still open.
        stopPolling();
        super.onStop();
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
}

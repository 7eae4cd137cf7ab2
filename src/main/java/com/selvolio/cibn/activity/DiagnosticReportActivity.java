/*
 * Displays a diagnostic report in a three-page pager and fetches its data by a UUID passed in the
 * intent. The fetch runs on create and again on restart, and its callback parses the reply and
 * posts the report model on the event bus instead of handing it to a fragment directly. String
 * events on the same bus switch pages, and ShowViewPager events turn swiping on or off. The
 * activity registers with the bus in onCreate, then unregisters, cancels its requests and tears
 * down its fragments in onDestroy.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.MyViewPager;
import com.selvolio.cibn.adapter.DiagnosticReportPagerAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.ShowViewPager;
import com.selvolio.cibn.bean.diagnose.BaseResponse;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;
import com.selvolio.cibn.fragment.DiagnosticResultFragment;
import com.selvolio.cibn.fragment.KnowledgeBarChartFragment;
import com.selvolio.cibn.fragment.WeakKnowledgeFragment;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DiagnosticReportActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "DiagnosticReportActivity";
    protected MyViewPager vpDiagnosticReport;
    private RelativeLayout rlProgressBar;
    private List<Fragment> fragments;
    private String diagnosticReportUUID;
    private DiagnosticReportPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes the @BusReceiver methods below receive events; the matching
        // unregister is in onDestroy.
        Bus.getDefault().register(this);
        App.getInstance().addActvity(this);
        setContentView(R.layout.activity_diagnostic_report);
        initView();
        initCtrl();
        initFragments();
        initData();

    }

    /**
     * Refetches the report with the UUID saved by initData, so returning from another screen shows
     * fresh data.
     */
    @Override
    protected void onRestart() {
        // 重新获得数据
        requestData(diagnosticReportUUID);
        super.onRestart();
    }

    private void initView() {
        vpDiagnosticReport = (MyViewPager) findViewById(R.id.vp_diagnostic_report);
        rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        rlProgressBar.setVisibility(View.VISIBLE);
    }

    private void initCtrl() {
        // A limit of 4 is more than the three pages, so every fragment stays alive while the user
        // moves between them.
        vpDiagnosticReport.setOffscreenPageLimit(4);
        adapter = new DiagnosticReportPagerAdapter(getSupportFragmentManager());
    }

    /**
     * The order of adding sets the page indices used by onStringEvent: 0 for the result, 1 for the
     * bar chart and 2 for weak knowledge.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        DiagnosticResultFragment diagnosticResultFragment = new DiagnosticResultFragment();
        KnowledgeBarChartFragment knowledgeBarChartFragment = new KnowledgeBarChartFragment();
        WeakKnowledgeFragment weakKnowledgeFragment = new WeakKnowledgeFragment();
        fragments.add(diagnosticResultFragment);
        fragments.add(knowledgeBarChartFragment);
        fragments.add(weakKnowledgeFragment);
        adapter.setFragments(fragments);
        vpDiagnosticReport.setAdapter(adapter);
    }

    private void initData() {
        diagnosticReportUUID = getIntent().getStringExtra("DiagnosticReportUUID");
        requestData(diagnosticReportUUID);

    }

    /**
     * The request is tagged with the activity so onDestroy can cancel it; the reply is handled by
     * DiagnoseReportCallback.
     */
    private void requestData(String diagnosticReportUUID) {

        OkHttpUtils.get()
                .tag(this)
                .url("https://tv-edu.example:8180/cibnws/diagnostic_report/diagnostic_report_detail/" + diagnosticReportUUID + App.getInstance().makeNumbers())
                .build()
                .execute(new DiagnoseReportCallback());

    }

    /**
     * Maps a bus string to a page, and any other string is ignored. For example, posting
     * DiagnoseKnowledgeChart moves the pager to index 1, the bar chart fragment.
     */
    @BusReceiver
    public void onStringEvent(String str) {
        if (str.equals("DiagnoseResult")) {
            vpDiagnosticReport.setCurrentItem(0);
        } else if (str.equals("DiagnoseKnowledgeChart")) {
            vpDiagnosticReport.setCurrentItem(1);
        } else if (str.equals("DiagnoseWeakKnowledge")) {
            vpDiagnosticReport.setCurrentItem(2);
        }

    }

    /**
     * Passes the flag from a ShowViewPager event straight to the custom pager, so whoever posts it
     * decides whether swiping between pages works.
     */
    @BusReceiver
    public void showViewPager(ShowViewPager svp) {
        vpDiagnosticReport.setPagingEnabled(svp.getScrollViewPager());
    }

    /**
     * Home and personal centre start the new screen and then call removeAllActivity on App; back
     * only finishes this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
    protected void onDestroy() {
        vpDiagnosticReport.removeAllViews();
        Bus.getDefault().unregister(this);
        // Cancels the report request tagged with this activity so its callback does not update
        // views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        // Fragments are torn down by calling onDestroy on each one directly, after which the list
        // reference is cleared.
        for (Fragment fragment : this.fragments) {
            fragment.onDestroy();
        }
        fragments = null;

        super.onDestroy();
    }

    /**
     * Holds the last report parsed by the callback; it is written only in onResponse and read
     * there for logging and posting.
     */
    private DiagnosticReportModel diagnoseResultBean;

    /**
     * An inner class, so its handlers can reach the spinner, TAG and the activity context used for
     * toasts.
     */
    class DiagnoseReportCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            rlProgressBar.setVisibility(View.GONE);
            Toast.makeText(DiagnosticReportActivity.this, getResources().getString(R.string.diagnose_report_get_exception), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // There are three outcomes. A reply that fails to parse, or whose HTTP code differs
            // from Constant.HTTP_CODE, shows the failed toast. A matching reply with no result
            // shows the empty toast. Otherwise the model is posted on the bus for any receiver of
            // that type.
            rlProgressBar.setVisibility(View.GONE);
            Log.e(TAG, "diagnoseResultBean----" + response);
            BaseResponse diagnoseResultBeen = JsonUtil.getEntityFromJson(response, BaseResponse.class);
            if (diagnoseResultBeen != null && diagnoseResultBeen.getHttpCode().equals(Constant.HTTP_CODE)) {
                diagnoseResultBean = diagnoseResultBeen.getResult();
                Log.e(TAG, "diagnoseResultBean----" + diagnoseResultBean);
                if (diagnoseResultBean != null) {
                    Bus.getDefault().post(diagnoseResultBean);
                } else {
                    Toast.makeText(DiagnosticReportActivity.this, getResources().getString(R.string.diagnose_report_is_null), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DiagnosticReportActivity.this, getResources().getString(R.string.diagnose_report_get_failed), Toast.LENGTH_SHORT).show();
            }

        }
    }


}

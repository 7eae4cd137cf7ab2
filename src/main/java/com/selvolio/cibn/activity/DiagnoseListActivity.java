/*
 * Shows a grid of papers for the signed-in user, fetched from the server each time the activity
 * starts. onCreate builds the views and the DiagnoseListAdapter, and onStart triggers getPaper,
 * whose callback hands the returned paper list to the adapter that the grid already uses. Grid
 * items are unfocusable while a request is pending and become focusable again only after a
 * non-empty list arrives. Title-bar buttons lead to the home screen, back, or the personal centre.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.adapter.DiagnoseListAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.Paper;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DiagnoseListActivity extends TitleBarActivity implements View.OnClickListener {
    private String TAG = "DiagnoseListActivity";
    private RelativeLayout rl_progressBar;
    private GridView gv_diagnose;
    private DiagnoseListAdapter diagnoseListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_diagnose_list);
        initView();
        initCtrl();
        registListener();
        // The adapter is attached only after initCtrl has created it; swapping these steps would
        // hand the grid a null adapter. It starts empty and is filled later by getPaper.
        gv_diagnose.setAdapter(diagnoseListAdapter);
    }

    private void initView() {
        gv_diagnose = (GridView) findViewById(R.id.gv_diagnose);
        rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
    }

    private void registListener() {
        getBtn_back().setOnClickListener(this);
        getBtn_home().setOnClickListener(this);
        getBtn_center().setOnClickListener(this);
    }

    private void initCtrl() {
        diagnoseListAdapter = new DiagnoseListAdapter(this);
    }

    protected void showProgressBar() {
        rl_progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        rl_progressBar.setVisibility(View.GONE);
    }

    /**
     * Loads the paper list into the adapter. The request path is built from the user code and the
     * grade, subject, book type and unit codes held in Constant, followed by fixed segments and
     * the makeNumbers suffix. Items stay unfocusable after an error, a null reply or an empty
     * list, because setItemCanFocus(true) runs only on success.
     */
    private void getPaper() {
        diagnoseListAdapter.setItemCanFocus(false);
        showProgressBar();
        // Without a user no request is sent; the spinner shown above is hidden again and the
        // adapter keeps whatever data it had.
        if (Constant.user != null) {
            OkHttpUtils
                    .get()
                    .url("https://tv-edu.example:8180/cibnws/paper/get_paper/" + Constant.user.getUserCode() + "/" + Constant.GRADE_CODE + "/" + Constant.SUBJECT_CODE + "/" + Constant.BOOKTYPE_CODE + "/" + Constant.UNIT_CODE + "/0/3" + App.getInstance().makeNumbers())
                    .addHeader("Content-Type", "application/json; charset=utf-8")

                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            hideProgressBar();

                            Toast.makeText(DiagnoseListActivity.this, getResources().getString(R.string.diagnoseLogErr), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideProgressBar();
                            // A null body ends here with no toast, although the spinner has
                            // already been hidden.
                            if (response != null) {
                                Paper paper = JsonUtil.getEntityFromJson(response, Paper.class);
                                // Every level of the parsed reply is checked, so a parse failure,
                                // a missing result and an empty list all lead to the failure
                                // toast.
                                if (paper != null && paper.getResult() != null && paper.getResult().getPaperDatas() != null && paper.getResult().getPaperDatas().size() > 0) {
                                    diagnoseListAdapter.setPaperDatases(paper.getResult().getPaperDatas());
                                    diagnoseListAdapter.setItemCanFocus(true);
                                } else {
                                    Toast.makeText(DiagnoseListActivity.this, getResources().getString(R.string.diagnoseLogFail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    });
        } else {
            hideProgressBar();
        }

    }

    /**
     * Runs on every return to the foreground, not only on first launch, so the VIP state and the
     * paper list are refreshed each time the user comes back to this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showVIPState();
        getPaper();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics SDK can track time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Home opens MainActivity and finishes this screen, while the personal centre opens on top and
     * leaves this activity on the back stack; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_center:
                startActivity(new Intent(this, PersonalCentreActivity.class));
                break;
        }
    }
}

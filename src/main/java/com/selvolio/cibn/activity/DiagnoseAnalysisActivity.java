/*
 * Shows the analysis of one answered question from a diagnostic report in a vertical pager of two
 * fragments, the stem first and the analysis second. The report model and starting index come from
 * the intent. Once both fragments send "DiagnoseFragmentInitOK" on the bus, the activity posts
 * that question's AnswerResultModel for them. Further string events switch pages or step to the
 * next question.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.adapter.DiagnoseAnalysisPagerAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.bean.diagnose.AnswerResultModel;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;
import com.selvolio.cibn.fragment.DiagnoseAnalysisFragment;
import com.selvolio.cibn.fragment.DiagnoseStemFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseAnalysisActivity extends TitleBarActivity implements View.OnClickListener{
	
	/**
	 * Report model from the intent extra "diagnoseResultBean"; it is null when the extra is
	 * absent.
	 */
	private DiagnosticReportModel diagnoseResultBean;
	private AnswerResultModel diagnoseAnswerBean;
	
	protected VerticalViewPager vpDiagnoseAnalysis;
	private DiagnoseAnalysisPagerAdapter adapter;
	private List<Fragment> fragments;
	private TextView tvPaperName;
	
	/**
	 * Index into the report's result list; it is -1 when the intent lacks "position".
	 */
	private int position;
	private RelativeLayout ll_base;
	private String TAG = "DiagnoseAnalysisActivity";
	/**
	 * Counts fragment-ready signals; data is posted only when the count reaches exactly 2, one
	 * signal per fragment, and a third signal posts nothing.
	 */
	private int numOfFragmentInitOk = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActvity(this);
		Bus.getDefault().register(this);
		setContentLayout(R.layout.activity_diagnose_analysis);
		initView();
		initFragments();
		showVIPState();
		registListener();
		initData();
		initCtrl();
	}
	/** 友盟统计页面开始 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/** 友盟统计页面结束 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * init root view
	 * */
	private void initView() {
		// ViewPager
		vpDiagnoseAnalysis = (VerticalViewPager) findViewById(R.id.vp_diagnose_analysis);
		ll_base = (RelativeLayout) findViewById(R.id.ll_base);
		tvPaperName = (TextView) findViewById(R.id.tv_paper_name);
	}
	
	/**
	 * initialize data
	 * */
	private void initData() {
		Intent intent = getIntent();
		diagnoseResultBean = (DiagnosticReportModel) intent
				.getSerializableExtra("diagnoseResultBean");
		position = intent.getIntExtra("position", -1);
		if (diagnoseResultBean != null) {
			tvPaperName.setText(diagnoseResultBean.getPaperName());
		}
	}
	
	/**
	 * The list order fixes the pager indices: 0 is the stem and 1 is the analysis, matching the
	 * setCurrentItem calls in onStringEvent.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		DiagnoseStemFragment diagnoseStemFragment = new DiagnoseStemFragment();
		DiagnoseAnalysisFragment diagnoseAnalysisFragment = new DiagnoseAnalysisFragment();
		fragments.add(diagnoseStemFragment);
		fragments.add(diagnoseAnalysisFragment);
	}
	
	/**
	 * initialize control
	 * */
	private void initCtrl() {
		adapter = new DiagnoseAnalysisPagerAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments);
		vpDiagnoseAnalysis.setAdapter(adapter);
	}
	
	/**
	 * regist listeners
	 * */
	private void registListener() {
		ll_base.setBackgroundResource(R.drawable.blackboard_bg);
		getBtn_home().setOnClickListener(this);
		getBtn_back().setOnClickListener(this);
		getBtn_center().setOnClickListener(this);
	}
	
	/**
	 * receive Bus events
	 * */
	@BusReceiver 
	public void onStringEvent(String event) {
		if (event.equals("DiagnoseFragmentInitOK")) { // Fragment被初始化之后方可推送数据
			numOfFragmentInitOk++;
			// Posting before both fragments are ready would let one of them miss the model.
			if (numOfFragmentInitOk == 2) {
				diagnoseAnswerBean = diagnoseResultBean.getDiagnosticResult()
						.get(position);
				Bus.getDefault().post(diagnoseAnswerBean);
			}
		} else if (event.equals("DiagnoseStemFragment")) {
			vpDiagnoseAnalysis.setCurrentItem(0);
		} else if (event.equals("DiagnoseAnalysisFragment")) {
			vpDiagnoseAnalysis.setCurrentItem(1);
		} else if (event.equals("DiagnoseAnalysisNext")) {
			// Past the last entry nothing is posted and the page stays where it is.
			position++;
			if (position < diagnoseResultBean.getDiagnosticResult().size()) {
				AnswerResultModel diagnoseAnswerBean = diagnoseResultBean.getDiagnosticResult().get(position);
				Bus.getDefault().post(diagnoseAnswerBean);
				vpDiagnoseAnalysis.setCurrentItem(0);
			}

		}
	}

	/**
	 * get number of analysed questions
	 */
	public int getAnalysisCount() {
		return diagnoseResultBean.getDiagnosticResult().size();
	}
	@Override
	public void onClick(View v) {
		// Back finishes only this screen, whereas home and center also call removeAllActivity
		// after starting their target.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_home:
			startActivity(new Intent(DiagnoseAnalysisActivity.this, MainActivity.class));
			App.getInstance().removeAllActivity();
			break;
		case R.id.btn_center:
			startActivity(new Intent(DiagnoseAnalysisActivity.this, PersonalCentreActivity.class));
			App.getInstance().removeAllActivity();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Bus events stop before teardown; then the pager views are removed, onDestroy is called
		// on each fragment directly, and the list is released.
		Bus.getDefault().unregister(this);
		vpDiagnoseAnalysis.removeAllViews();
		for(Fragment f : fragments){
			f.onDestroy();
		}
		fragments = null;
		super.onDestroy();
	}
}

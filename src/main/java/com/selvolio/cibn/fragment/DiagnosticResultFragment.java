/*
 * Shows a diagnostic report: score, time used, paper name and a grid of result items, with either
 * ranking details or a purchase panel. onCreateView builds the view and sets the VIP badge from
 * Constant.user. The report arrives later as a DiagnosticReportModel bus event, which fills the
 * texts, picks report or purchase mode and sets the grid adapter. Picking a mode also posts a
 * ShowViewPager saying whether paging is allowed. Grid position events scroll the grid, focus
 * restores the last selection, and the buttons finish, navigate, post the knowledge-chart event or
 * open payment.
 */
package com.selvolio.cibn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.MainActivity;
import com.selvolio.cibn.activity.PayWaysSelectActivity;
import com.selvolio.cibn.activity.PersonalCentreActivity;
import com.selvolio.cibn.adapter.DiagnoseResultAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusDiagnoseGridPosition;
import com.selvolio.cibn.bean.busbean.ShowViewPager;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;

import java.util.List;

public class DiagnosticResultFragment extends Fragment implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener {

	private String TAG = DiagnosticResultFragment.class.getSimpleName();
	private Button btn_back, btn_home, btn_center;
	private ImageView iv_vip;

	private Context context;
	private GridView gvResult;
	private DiagnosticReportModel diagnoseResultBean;

	private TextView tvScore, tvUseTime, tvDiagnosticName, tvUserRanking,
			tvRankingPercent;

	private RelativeLayout llDiagnoseShow;
	private LinearLayout llDiagnoseBuy;
	private TextView tvDiagnosePrice;
	private ImageButton ibNext;
	private Button btDiagnoseBuy;

	/**
	 * Last grid index from onItemSelected, applied again in onFocusChange so focus returns to the
	 * same cell.
	 */
	private int position;
	/**
	 * Copied from the report in initData and sent to payment as diagnosticUUID.
	 */
	private String diagnosticReportUUID;
	private List<Boolean> booleans;

	private ShowViewPager showViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bus.getDefault().register(this);
		context = getActivity();

		View view = View.inflate(context, R.layout.fragment_diagnostic_result,
				null);

		initView(view);
		setIsVIP();
		registListener();
		return view;

	}

	private void initView(View view) {

		btn_back = (Button) view.findViewById(R.id.btn_back);
		btn_home = (Button) view.findViewById(R.id.btn_home);
		btn_center = (Button) view.findViewById(R.id.btn_center);
		iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
		gvResult = (GridView) view.findViewById(R.id.gv_diagnose_result);

		tvScore = (TextView) view.findViewById(R.id.tv_diagnose_score);
		tvUseTime = (TextView) view.findViewById(R.id.tv_diagnose_usetime);
		tvDiagnosticName = (TextView) view.findViewById(R.id.tv_diagnose_name);

		llDiagnoseShow = (RelativeLayout) view
				.findViewById(R.id.ll_diagnose_show);
		tvUserRanking = (TextView) view
				.findViewById(R.id.tv_diagnose_user_ranking);
		tvRankingPercent = (TextView) view
				.findViewById(R.id.tv_diagnose_ranking_percent);
		ibNext = (ImageButton) view.findViewById(R.id.ib_next);

		llDiagnoseBuy = (LinearLayout) view.findViewById(R.id.ll_diagnose_buy);
		tvDiagnosePrice = (TextView) view.findViewById(R.id.tv_diagnose_price);
		btDiagnoseBuy = (Button) view.findViewById(R.id.bt_diagnose_buy);

	}

	/**
	 * The badge shows only for a VIP user: the light image while VIPExpireDays is above 0, the
	 * dark image at 0 or below. No user, or a non-VIP user, gets INVISIBLE, which keeps the
	 * badge's layout space.
	 */
	private void setIsVIP() {

		if (Constant.user != null) {
			if (Constant.user.getIsVip()) {
				iv_vip.setVisibility(View.VISIBLE);
				if (Integer.valueOf(Constant.user.getVIPExpireDays()) > 0) {
					iv_vip.setImageResource(R.drawable.vip_light);
				} else {
					iv_vip.setImageResource(R.drawable.vip_dark);
				}
			} else {
				iv_vip.setVisibility(View.INVISIBLE);
			}
		} else {
			iv_vip.setVisibility(View.INVISIBLE);
		}
	}

	private void registListener() {

		btn_back.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		btn_center.setOnClickListener(this);
		ibNext.setOnClickListener(this);
		btDiagnoseBuy.setOnClickListener(this);
		gvResult.setOnItemSelectedListener(this);
		gvResult.setOnFocusChangeListener(this);
	}

    /**
     * Stores the report, fills texts and mode, then gives the grid a new adapter built from it;
     * each event replaces the previous adapter.
     */
    @BusReceiver
	public void onDiagnoseResultBeanEvent(DiagnosticReportModel diagnoseResultBean) {
		this.diagnoseResultBean = diagnoseResultBean;
		initData();
		initCtrl();
	}

	private void initData() {
		diagnosticReportUUID = diagnoseResultBean.getDiagnosticReportUUID();
		tvScore.setText(String.valueOf(diagnoseResultBean.getScore()));
		tvUseTime.setText(getResources().getString(R.string.diagnosTime)
				+ diagnoseResultBean.getUseTime()
				+ getResources().getString(R.string.second));
		tvDiagnosticName.setText(diagnoseResultBean.getPaperName());

		// A user with positive VIP days sees the report; otherwise the report's isBuy flag
		// decides, e.g. 0 days and isBuy false show the purchase panel.
		if (Constant.user != null
				&& Integer.valueOf(Constant.user.getVIPExpireDays())>0) {
			setBuyOrReport(true);
		} else {
			setBuyOrReport(diagnoseResultBean.isBuy());
		}

	}

	/***
	 * 设置是否有购买
	 */
	private void setBuyOrReport(boolean isShowDiagnose) {
		// A new ShowViewPager is posted on each call: scrolling true when the report shows, false
		// when the purchase panel shows.
		showViewPager = new ShowViewPager();
		if (isShowDiagnose) {

			llDiagnoseShow.setVisibility(View.VISIBLE);
			llDiagnoseBuy.setVisibility(View.GONE);
			showViewPager.setScrollViewPager(true);
			Bus.getDefault().post(showViewPager);
			tvUserRanking.setText(String.valueOf(diagnoseResultBean
					.getUserRanking()));
			// Joins the national-rank label, the rank percentage and the user-rank label.
			tvRankingPercent.setText(getResources().getString(
					R.string.nationalRank)
					+ diagnoseResultBean.getRankPercentage()
					+ getResources().getString(R.string.userRank));
		} else {
			llDiagnoseBuy.setVisibility(View.VISIBLE);
			llDiagnoseShow.setVisibility(View.GONE);
			tvDiagnosePrice.setText(String.valueOf(diagnoseResultBean
					.getDiagnosticPrice()));
			showViewPager.setScrollViewPager(false);
			Bus.getDefault().post(showViewPager);
		}
	}

	/***
	 * 设置自动控件
	 */
	private void initCtrl() {
		DiagnoseResultAdapter adapter = new DiagnoseResultAdapter(context,
				diagnoseResultBean);
		gvResult.setAdapter(adapter);

	}

	@BusReceiver
	public void onObjectEvent(
			BusDiagnoseGridPosition busDiagnoseGridPosition) {
		// Scrolls only when the report has more than 12 results, placing the given position 67
		// pixels below the grid top. It reads diagnoseResultBean, so the report event must already
		// have arrived.
		if (diagnoseResultBean.getDiagnosticResult().size() > 12) {
			gvResult.smoothScrollToPositionFromTop(
					busDiagnoseGridPosition.getPosition(), 67);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.position = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Restores the last selected index when the grid gains focus; skipped while the grid has
		// no children, as before an adapter is set.
		if (hasFocus && v.getId() == R.id.gv_diagnose_result) {
			if (gvResult.getChildCount() > 0) {
				gvResult.setSelection(position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			// context is the activity captured in onCreateView; finishing it closes this screen.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				activity.finish();
			}

			break;
		case R.id.btn_home:
			// The target activity is started before App.removeAllActivity is called, and the
			// personal-centre button keeps the same order.
			startActivity(new Intent(context, MainActivity.class));
			App.getInstance().removeAllActivity();
			break;
		case R.id.btn_center:
			startActivity(new Intent(context, PersonalCentreActivity.class));
			App.getInstance().removeAllActivity();
			break;

		case R.id.ib_next:

			Bus.getDefault().post("DiagnoseKnowledgeChart");

			break;

		case R.id.bt_diagnose_buy:
			// Payment needs the report, so the click does nothing before it arrives. The extras
			// carry payType 0, the paper name plus the study-diagnosis string, the report UUID and
			// the price.
			if (diagnoseResultBean != null) {
				Intent intent = new Intent(context, PayWaysSelectActivity.class);
				intent.putExtra("payType", 0);
				intent.putExtra("orderName", diagnoseResultBean.getPaperName()
						+ getResources().getString(R.string.studyDiagnos));
				intent.putExtra("diagnosticUUID", diagnosticReportUUID);
				intent.putExtra("orderPrice",
						diagnoseResultBean.getDiagnosticPrice());
				startActivity(intent);
			}

			break;
		}
	}

	@Override
	public void onDestroy() {
		// Removes the bus registration made in onCreateView.
		Bus.getDefault().unregister(this);
		super.onDestroy();
	}

}

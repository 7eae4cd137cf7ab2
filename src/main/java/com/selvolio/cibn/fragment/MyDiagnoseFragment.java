/*
 * Lists the logged-in user's diagnostic reports, fetched by GET in pages of SIZE, with the user
 * code, page index and size as path segments. Each reply appends to data, and the whole list is
 * handed to the adapter. Clicking a row opens DiagnosticReportActivity with that report's UUID.
 * The scroll listener loads the next page when the selected row is the last loaded item, and uses
 * isLoading and the progress bar's visibility to keep to one request at a time. With no user code,
 * LoginActivity is opened instead.
 */
package com.selvolio.cibn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.DiagnosticReportActivity;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.adapter.MyDiagnoseAdapetr;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.resbean.MyDiagnoseBean;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyDiagnoseFragment extends Fragment {
	private String TAG = "MyDiagnoseFragment";
	private ListView mDiagnoseDetail;
	private MyDiagnoseAdapetr adapetr;
	private RelativeLayout rl_progressBar;
	/**
	 * Backs both the adapter and the click handler, so row positions index straight into it.
	 */
	private List<MyDiagnoseBean.Result.Content> data = new ArrayList<>();
	private static final int SIZE = 10;
	/**
	 * The reply's page plus one after each accepted reply; reset to 0 in onDestroy.
	 */
	private int pageNumber = 0;
	private int totalNum = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mydiagnose, null);
		initView(view);
		initCtrl();
		initData();
		return view;
	}

	private void initView(View view) {
		mDiagnoseDetail = (ListView) view.findViewById(R.id.lv_diagnose_detail);
		rl_progressBar = (RelativeLayout) view.findViewById(R.id.rl_progressBar_mydiagnose);
	}

	private void initCtrl() {
		adapetr = new MyDiagnoseAdapetr(getActivity());
		mDiagnoseDetail.setAdapter(adapetr);
		mDiagnoseDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DiagnosticReportActivity.class);
				// Concatenating an empty string turns the UUID into text, and gives "null" if it
				// is null.
				intent.putExtra("DiagnosticReportUUID", data.get(position).getDiagnosticReportUUID() + "");
				startActivity(intent);
			}
		});
		mDiagnoseDetail.setOnScrollListener(onScrollListener);
	}

	private void initData() {
		String url = "https://server.example:8180/cibnws/diagnostic_report/get_diagnostic_report_pageList/";
		if (Constant.user == null) {
			login();
		} else if (Constant.user.getUserCode() == null) {
			login();
		} else {
			showProgressBar();
			OkHttpUtils.get().tag(this).url(url + Constant.user.getUserCode() + "/" + pageNumber + "/" + SIZE + App.getInstance().makeNumbers()).build().execute(new StringCallback() {

				@Override
				public void onError(Call call, Exception e) {
					// isLoading is not cleared here. The scroll listener clears it once the
					// selection leaves the last row while the progress bar is hidden.
					hideProgressBar();
					Toast.makeText(getActivity(), getResources().getString(R.string.myDiagnoseLogErr), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String json) {
					hideProgressBar();
					Log.e(TAG, "我的诊断求返回数据：" + json);
					MyDiagnoseBean response = JsonUtil.getEntityFromJson(json, MyDiagnoseBean.class);
					// A failed or empty reply leaves data, pageNumber and isLoading unchanged.
					if (response != null && response.getHttpCode().equals(Constant.HTTP_CODE) && response.getResult().getContent().size() > 0) {
						data.addAll(response.getResult().getContent());
						// Passing the full accumulated list keeps the adapter's rows in step with
						// data.
						adapetr.setData(data);
						pageNumber = response.getResult().getPageable().getPage();
						pageNumber += 1;
						Log.e(TAG, "pageNumber----" + pageNumber);
						totalNum = response.getResult().getTotal();
						isLoading = false;
					} else {
						Toast.makeText(getActivity(), getResources().getString(R.string.myDiagnoseLogFail), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	protected void showProgressBar() {
		rl_progressBar.setVisibility(View.VISIBLE);
	}

	protected void hideProgressBar() {
		rl_progressBar.setVisibility(View.GONE);
	}

	private void login() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		OkHttpUtils.getInstance().cancelTag(this);
		super.onDestroy();
		data.clear();
		pageNumber = 0;
	}

	//上拉直到集合的最后一个，再自动加载
	private boolean isLoading = false;
	private boolean isShowLastTip = true;
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			Log.e(TAG, "getSelectedItemPosition----" + view.getSelectedItemPosition());
			Log.e(TAG, "totalItemCount----" + totalItemCount);
			// Compares the selected row, not the first visible one, with the last adapter index.
			// Example: totalNum 25, 20 rows loaded, row 19 selected, so page 2 is requested.
			if (view.getSelectedItemPosition() == (totalItemCount -1)) {
				if (!isLoading && totalItemCount < totalNum && totalItemCount != 0) {
					Toast.makeText(getActivity(), getResources().getString(R.string.loadDiagnoseLog), Toast.LENGTH_SHORT).show();
					isLoading = true;
					initData();
				}
			} else if (rl_progressBar.getVisibility() == View.GONE) {
				isLoading = false;//请求已结束（如加载失败），离开最后一条后可再次加载
			}

			// The all-loaded toast appears at most once per instance, when the last of totalNum
			// rows is selected.
			if (totalItemCount == totalNum && totalNum != 0 && (view.getSelectedItemPosition() == (totalNum -1)) && isShowLastTip) {
				isShowLastTip = false;
				Toast.makeText(getActivity(), getResources().getString(R.string.loadDiagnoseFullLog), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	};
}

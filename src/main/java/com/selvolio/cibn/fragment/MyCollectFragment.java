/*
 * Shows the logged-in user's favorites in a grid, fetched in pages of SIZE items by a JSON POST
 * that carries the user code and a Pageable. Paging is driven by BusCollectItem events on the
 * default bus rather than by scrolling. Each event scrolls the grid to the reported position and,
 * near the end of the loaded items, requests the next page. data accumulates every page and, with
 * totalNum and pageNumber, decides whether more remain, while isLoading keeps to one request at a
 * time. With no user code, LoginActivity is opened instead.
 */
package com.selvolio.cibn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.LoginActivity;
import com.selvolio.cibn.adapter.MyCollectAdapetr;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusCollectItem;
import com.selvolio.cibn.bean.reqbean.MyCollectBodyBean;
import com.selvolio.cibn.bean.reqbean.Pageable;
import com.selvolio.cibn.bean.resbean.MyCollectBean;
import com.selvolio.cibn.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyCollectFragment extends Fragment {
	private String TAG = "MyCollectFragment";
	private GridView mGridView;
	private MyCollectAdapetr adapter;
	/**
	 * Running list of all loaded items. Only its size is read, by the paging checks, while the
	 * adapter is handed each new page.
	 */
	private List<MyCollectBean.Result.Content> data = new ArrayList<>();
	private MyCollectBean response;
	private static final int SIZE = 100;
	/**
	 * Next page index to request, set from the reply's page plus one. A reply for page 0 makes the
	 * next request ask for page 1.
	 */
	private int pageNumber = 0;
	private RelativeLayout rl_progressBar;
	private int totalNum = 0;
	/**
	 * Last position reported by a bus event; it is applied again on every layout change.
	 */
	private int position = 0;
	/**
	 * Screen metrics read once in onCreateView; densityDpi picks the scroll offset.
	 */
	private DisplayMetrics metric;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mycollect, null);
		metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);//获取屏幕显示参数metric
		// Registered before initData so events are received once the view exists; onDestroy
		// unregisters.
		Bus.getDefault().register(this);
		initView(view);
		initCtrl();
		initData();
		return view;
	}

	private void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.collect_gridview);
		rl_progressBar = (RelativeLayout) view.findViewById(R.id.rl_progressBar_mycollect);
	}

	private void initCtrl() {
		adapter = new MyCollectAdapetr(getActivity());
		mGridView.setAdapter(adapter);
		mGridView.setOnScrollListener(onScrollListener);
		mGridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Each layout pass, such as after new items arrive, refocuses the grid and selects
				// the stored position again so the selection does not jump.
				mGridView.requestFocus();
				mGridView.setSelection(position);
			}
		});
	}

	private void initData() {
		String url = "https://server.example:8180/cibnws/courseFavorites/favoriteList";
		if (Constant.user == null) {
			login();
		} else if (Constant.user.getUserCode() == null) {
			login();
		} else {
			Pageable pageable = new Pageable();
			pageable.setPage(pageNumber);
			pageable.setSize(SIZE);

			showProgressBar();
			OkHttpUtils.postString().url(url + App.getInstance().makeNumbers()).mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(new Gson().toJson(new MyCollectBodyBean(Constant.user.getUserCode(), pageable))).tag(this).build().execute(new StringCallback() {

				@Override
				public void onError(Call call, Exception e) {
					hideProgressBar();
					// Clearing isLoading lets a later event near the end try again.
					isLoading = false;
					Toast.makeText(getActivity(), getResources().getString(R.string.MyCollectErr), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String json) {
					hideProgressBar();
					Log.e(TAG, json);
					response = JsonUtil.getEntityFromJson(json, MyCollectBean.class);
					// A reply is accepted only when it parsed, its httpCode equals
					// Constant.HTTP_CODE and the page is non-empty. Anything else shows the
					// no-favorites toast and keeps the data already loaded.
					if (response != null && response.getHttpCode().equals(Constant.HTTP_CODE) && response.getResult().getContent().size() > 0) {
						data.addAll(response.getResult().getContent());
						// The adapter gets only this page's items, while data holds all of them.
						adapter.setData(response.getResult().getContent());
						pageNumber = response.getResult().getPageable().getPage();
						pageNumber += 1;
						totalNum = response.getResult().getTotal();
						isLoading = false;
					} else {
						isLoading = false;
						Toast.makeText(getActivity(), getResources().getString(R.string.noCollectLog), Toast.LENGTH_SHORT).show();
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

	/**
	 * 如果收藏item到达底部最后三个，并且未满总数，向服务器请求更多数据。
	 * 如果已经加载完成，则底部提示已经全部加载完成
	 */
	private boolean isLoading = false;
	private boolean isShowLastTip = true;

	@BusReceiver
	public void onBusCollectEvent(BusCollectItem busCollectItem) {
		position = busCollectItem.getPosition();
		// The first three positions scroll flush to the top. Later ones sit lower by an offset
		// chosen by density: 200 px up to 160 dpi, 275 px up to 240 dpi, 350 px above that.
		if (position < 3){
			mGridView.smoothScrollToPositionFromTop(position, 0);
		}
		else {
			int myDpi = metric.densityDpi;
			if (myDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				mGridView.smoothScrollToPositionFromTop(position, 200);
			} else if (myDpi > DisplayMetrics.DENSITY_MEDIUM && myDpi <= DisplayMetrics.DENSITY_HIGH) {
				mGridView.smoothScrollToPositionFromTop(position, 275);
			} else {
				mGridView.smoothScrollToPositionFromTop(position, 350);
			}
		}
		// Near-end test: with 100 items loaded, positions 97 to 99 qualify. A request goes out
		// only if none is running, fewer than totalNum items are loaded and at least one page
		// exists.
		if ((position <= data.size() - 1) && (position >= data.size() - 3)) {
			if (!isLoading){
				if (data.size() < totalNum){
					if (data.size() != 0){
						Toast.makeText(getActivity(), getResources().getString(R.string.loadCollectLog), Toast.LENGTH_SHORT).show();
						isLoading = true;
						initData();
					}
				}
			}
		}

		// Shown at most once per fragment instance, when everything is loaded and the reported
		// position is the last item.
		if (data.size() == totalNum && totalNum != 0 && busCollectItem.getPosition() == totalNum - 1 && isShowLastTip) {
			isShowLastTip = false;
			Toast.makeText(getActivity(), getResources().getString(R.string.loadCollectFullLog), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Both callbacks are empty; loading more is triggered by bus events instead.
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	private void login() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// 取消请求
		OkHttpUtils.getInstance().cancelTag(this);
		Bus.getDefault().unregister(this);
		super.onDestroy();
		// Cleared after the cancel, so a new instance state starts again from page 0.
		data.clear();
		pageNumber = 0;
	}
}

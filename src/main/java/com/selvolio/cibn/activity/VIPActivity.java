/*
 * Lists VIP packages from the server in a grid and starts payment for the one picked. A grid
 * selection arrives as a BusVIPBuy event carrying a position; the handler looks that package up in
 * data, asks for confirmation in a dialog and passes its name, price and type to
 * PayWaysSelectActivity. Each onStart refreshes the title-bar badge and the remaining-days
 * reminder, first from the cached Constant.user and then from a fresh user-info request that
 * overwrites it. The back, home and center buttons and the back key open another screen and call
 * App's removeAllActivity. onDestroy undoes the Bus registration made in onCreate and cancels
 * requests tagged with this activity.
 */
package com.selvolio.cibn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.CustomDialog;
import com.selvolio.cibn.adapter.VIPAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusVIPBuy;
import com.selvolio.cibn.bean.resbean.User;
import com.selvolio.cibn.bean.resbean.VIPMealBean;
import com.selvolio.cibn.bean.resbean.VIPMealResultBean;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VIPActivity extends TitleBarActivity implements View.OnClickListener {
	private String TAG = "VIPActivity";
	private TextView mVIPDay;
	private LinearLayout vipRemind;
	private GridView mGridView;
	private VIPAdapter adapter;
	/**
	 * Shared with the adapter through setData, so a grid position sent in a bus event indexes this
	 * list.
	 */
	private List<VIPMealResultBean> data;
	/**
	 * Set together with viptime by onBusVIPBuyEvent just before showDialog; the dialog's confirm
	 * handler reads both.
	 */
	private int position;
	private RelativeLayout rl_progressBar;
	private String viptime = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActvity(this);
		// Must follow super.onCreate, which sets the title-bar layout and finds its container;
		// this screen's own views exist only after this call, so initView comes next.
		setContentLayout(R.layout.activity_vip);
		Bus.getDefault().register(this);
		initView();
		// The request starts before initCtrl creates the adapter, but its response is delivered
		// asynchronously after onCreate has returned, by which time adapter is set.
		initData();
		initCtrl();
		registListener();
	}

	private void initView() {
		mVIPDay = (TextView) findViewById(R.id.tv_vip_activity);
		vipRemind = (LinearLayout) findViewById(R.id.ll_vip_remind);
		mGridView = (GridView) findViewById(R.id.vip_gridview);
		mVIPDay = (TextView) findViewById(R.id.tv_vip_activity);
		rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar_vip);
		mGridView.setFocusable(true);
		mGridView.requestFocus();
	}

	private void initData() {
		data = new ArrayList<>();
		String url = "https://portal.ott.example:8180/ws/vip_pack/get_all";
		showProgressBar();
		OkHttpUtils.get().tag(this).url(url + App.getInstance().makeNumbers()).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						hideProgressBar();
						Toast.makeText(VIPActivity.this,VIPActivity.this.getResources().getString(R.string.VIPErr), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String responseString) {
						hideProgressBar();
						Log.e(TAG, "VIP列表请求返回数据：" + responseString);
						VIPMealBean vipBean = JsonUtil.getEntityFromJson(responseString,VIPMealBean.class);
						// Success requires the response's HTTP code to equal Constant.HTTP_CODE;
						// the packages are appended to data and the same list is handed to the
						// adapter.
						if (vipBean != null&& vipBean.getHttpCode().equals(Constant.HTTP_CODE)) {
							data.addAll(vipBean.getResult());
							adapter.setData(data);
						} else {
							Toast.makeText(VIPActivity.this,VIPActivity.this.getResources().getString(R.string.VIPFail), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void initCtrl() {
		adapter = new VIPAdapter(this);
		mGridView.setAdapter(adapter);
	}

	private void registListener() {
		getBtn_home().setOnClickListener(this);
		getBtn_back().setOnClickListener(this);
		getBtn_center().setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showVIPState();
		vipHint();
	}

	// 显示VIP剩余天数提示
	private void vipHint() {
		// 剩余天数提示是否显示
		if (Constant.user != null) {
			// Uses the cached user first: the reminder shows for a VIP who is not overdue and
			// whose day count is not 0, and is hidden otherwise, until the request below answers.
			if (Constant.user.getIsVip() && !Constant.user.getIsOverdue()&& Integer.parseInt(Constant.user.getVIPExpireDays()) != 0) {
				vipRemind.setVisibility(View.VISIBLE);
			} else if (!Constant.user.getIsVip()|| (Constant.user.getIsVip() && Constant.user.getIsOverdue())|| (Integer.parseInt(Constant.user.getVIPExpireDays()) == 0)) {
				vipRemind.setVisibility(View.GONE);
			}
		} else {
			vipRemind.setVisibility(View.GONE);
		}
		// 获取用户信息判断是否vip
		OkHttpUtils.get().url("https://portal.ott.example:8180/ws/user/info/"+ SPUtils.getPrefString(this, "UserCode", "") + App.getInstance().makeNumbers()).addHeader("Content-Type", "application/json").build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						vipRemind.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(String responseString) {
						if (responseString!=null) {
							User me = JsonUtil.getEntityFromJson(responseString,User.class);
							if (me != null && me.getResult()!=null) {
								Constant.user = me.getResult();
								showVIPState();
								// Only ever shows the reminder, with the day count as its text,
								// for example "7"; for 0 or less it keeps whatever the cached
								// check decided.
								if (Integer.valueOf(Constant.user.getVIPExpireDays())>0) {
									vipRemind.setVisibility(View.VISIBLE);
									mVIPDay.setText(Constant.user.getVIPExpireDays());
								}
							}
						}
					}
				});
	}

	private void showDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.VIPBuy)
				+ viptime + getResources().getString(R.string.isVIP));
		builder.setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(VIPActivity.this, PayWaysSelectActivity.class);
				// 开通VIP套餐名称
				intent.putExtra("orderName", "VIP" + viptime+ getResources().getString(R.string.Package)); 
				// 开通VIP价格
				intent.putExtra("orderPrice", data.get(position).getVipPrice());
				Log.e(TAG, "VIP页: " + data.get(position).getVipPrice());
				// 开通VIP套餐类型
				intent.putExtra("vipOrderType", data.get(position).getVipType());
				// payType is always 1 for purchases started from this screen.
				intent.putExtra("payType", 1);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			startActivity(new Intent(this, MainActivity.class));
			App.getInstance().removeAllActivity();
			break;
		case R.id.btn_home:
			startActivity(new Intent(this, MainActivity.class));
			App.getInstance().removeAllActivity();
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

	@BusReceiver
	public void onBusVIPBuyEvent(BusVIPBuy event) {
		// position must index data, so the event only works after the package list has loaded.
		this.position = event.getPosition();
		this.viptime=data.get(event.getPosition()).getVipDesc();
		showDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			startActivity(new Intent(this, MainActivity.class));
			App.getInstance().removeAllActivity();
			break;
		default:
			break;
		}
		// Returns super's result even after starting MainActivity, so the default back handling
		// still runs.
		return super.onKeyDown(keyCode, event);
	}

	protected void showProgressBar() {
		rl_progressBar.setVisibility(View.VISIBLE);
	}

	protected void hideProgressBar() {
		rl_progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Cancels requests tagged with this activity, such as the package list from initData, so
		// their callbacks do not touch views after destruction.
		OkHttpUtils.getInstance().cancelTag(this);
		Bus.getDefault().unregister(this);
		super.onDestroy();
	}

}

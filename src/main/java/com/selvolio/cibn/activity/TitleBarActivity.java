/*
 * Base screen that lays out a shared title bar with back, home and center buttons and a VIP badge,
 * plus a content container that subclasses fill. A subclass calls setContentLayout after
 * super.onCreate, because onCreate inflates the bar and looks up ll_main first; called earlier,
 * the content is silently not added. showVIPState reads the shared Constant.user to choose a
 * hidden, dark or light badge.
 */
package com.selvolio.cibn.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvolio.cibn.R;
import com.selvolio.cibn.app.Constant;

public class TitleBarActivity extends BaseActivity {

	private LinearLayout ll_main;
	private Button btn_back, btn_home, btn_center;
	private ImageView iv_vip;
	private RelativeLayout ll_base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_bar);
		initView();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_center = (Button) findViewById(R.id.btn_center);
		iv_vip = (ImageView) findViewById(R.id.iv_vip);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		ll_base = (RelativeLayout) findViewById(R.id.ll_base);
	}

	protected void setContentLayout(int layoutResID) {
		// 打气筒
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout params of the layout's root are dropped; the
		// explicit MATCH_PARENT params make the content fill the container.
		View contentView = layoutInflater.inflate(layoutResID, null);
		ViewGroup.LayoutParams contentViewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(contentViewParams);
		// Clears the content root's own background so the one set on ll_base through setBackground
		// shows through.
		contentView.setBackground(null);
		if (ll_main != null) {
			ll_main.addView(contentView);
		}
	}

	public void showVIPState() {
		if (Constant.user == null) {
			// 非会员
			hideVIP();
		} else {
			if (!Constant.user.getIsVip()) {
				// 非会员
				hideVIP();
			} else {
				// Expired when the overdue flag is set or the day count is zero or less: "0" gives
				// the dark badge, "5" with no overdue flag gives the light one.
				if (Constant.user.getIsOverdue()||Integer.valueOf(Constant.user.getVIPExpireDays())<=0) {
					// 过期
					showVIPDark();
				} else {
					// 未过期
					showVIPLight();
				}
			}
		}
	}

	protected Button getBtn_back() {
		return btn_back;
	}

	protected Button getBtn_home() {
		return btn_home;
	}

	protected Button getBtn_center() {
		return btn_center;
	}

	protected void showVIPLight() {
		iv_vip.setVisibility(View.VISIBLE);
		iv_vip.setImageResource(R.drawable.vip_light);
	}

	protected void showVIPDark() {
		iv_vip.setVisibility(View.VISIBLE);
		iv_vip.setImageResource(R.drawable.vip_dark);
	}

	/**
	 * INVISIBLE rather than GONE keeps the badge's space, so the bar layout does not shift when
	 * the badge appears.
	 */
	protected void hideVIP() {
		iv_vip.setVisibility(View.INVISIBLE);
	}

	protected void setBackground(int resid) {
		ll_base.setBackgroundResource(resid);
	}

	protected void setBackground(Drawable background) {
		ll_base.setBackground(background);
	}

	protected void setBaseLayoutPadding(int padding) {
		ll_base.setPadding(padding, padding, padding, padding);
	}

}

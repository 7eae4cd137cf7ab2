/*
 * Shows the units of the chosen volume and the video courses of one unit, driven by focus and
 * keys. onStart posts the volume code to the unit service, builds one button per returned unit
 * into a slide-in menu, and then calls getKnowledgeData, which fills the grid adapter with the
 * courses of the selected unit. Opening or closing the menu keeps three things in step: the
 * showMenu flag, the grid's focusability and the adapter's item-focus flag. Grid items report
 * focus and clicks back as bus events, which scroll the grid and open the login, diagnose or
 * course screen. The selected unit's code and name, and the breadcrumb names, pass through static
 * fields of Constant.
 */
package com.selvolio.cibn.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.adapter.KnowledgeAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusKnowledgeItem;
import com.selvolio.cibn.bean.reqbean.ReqCourse;
import com.selvolio.cibn.bean.reqbean.ReqUnit;
import com.selvolio.cibn.bean.resbean.Course;
import com.selvolio.cibn.bean.resbean.Unit;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * One onClick and one onFocusChange switch on view id to serve the fixed buttons and the config
 * row. Each unit button built at runtime gets its own anonymous listeners instead.
 */
public class KnowledgeActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener {

	private String TAG = "KnowledgeActivity";
	private LinearLayout ll_unit_item;														// 按单元显示的菜单项
	private Animation showAnim;																// 菜单展示动画
	private Animation dismissAnim;															// 菜单消失动画
	private LinearLayout ll_config;															// 设置
	private ImageView iv_up;																// 向上的箭头图标
	private ImageView iv_down;																// 想下的箭头图标
	private ImageView iv_icon;																// 设置图标
	private GridView gv_knowledge;															// 视频列表
	private ImageButton btn_menu;															// 菜单键
	private Button btn_back;																// 返回键
	private Button btn_home;																// 首页键
	private ImageView iv_vip;																// VIP图标
	private Button btn_center;																// 个人中心按钮
	private TextView tv_config_info;														// 设置信息条
	private LinearLayout menu_layout;														// 菜单布局
	private RelativeLayout rl_progressBar;													// 进度条
	private RelativeLayout ll_main;															// 最外层主体布局
	private ViewGroup ll_menu;																// 菜单布局容器
	private RelativeLayout ll_base;															// 总的基础背景布局
	private KnowledgeAdapter knowledgeAdapter;												// 视频点播的适配器
	private DisplayMetrics metric;															// 菜单项字体大小计算用
	/**
	 * Holds the last parsed unit response and stays null until the first response arrives. The
	 * menu key handler and onRestart check it before toggling the menu.
	 */
	private Unit unit;																		// 数据
	/**
	 * Replaced by each course response. onKnowledgeItemEvent reads its video list to turn a grid
	 * position into a course id.
	 */
	private Course course;																	// 列表数据
	/**
	 * Index of the unit button that last gained focus or was clicked. onStart's response handler
	 * reuses it, so coming back to the screen reloads that unit rather than the first one.
	 */
	private int position = 0;																// 当前位置标记
	private int positionEvent = 0;															// 当前位置标记
	/**
	 * Grid position carried by the latest bus event. It decides both the scroll offset and which
	 * screen a click opens.
	 */
	private int positionReceiver = 0;														// 用来接收条目事件传递过来的position
	/**
	 * True while the unit menu is open. The grid's layout listener reads it so that a layout pass
	 * does not pull focus away from the open menu.
	 */
	private boolean showMenu = false;														// 判断当前对菜单按钮的操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActvity(this);
		setContentView(R.layout.activity_knowledge);
		// 获取到屏幕信息的类
		metric = new DisplayMetrics();
		// Filled here, before onStart's response handler reads densityDpi to size the menu text.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Registration must happen before any grid item posts an event. It is undone in onDestroy
		// before super runs.
		Bus.getDefault().register(this); // 注册当前订阅者
		initView();
		initData();
		initCtrl();
		registListener();
		// The menu key stays unfocusable until a unit list has arrived. The unit response handler
		// turns it back on.
		btn_menu.setFocusable(false);
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_center = (Button) findViewById(R.id.btn_center);
		iv_vip = (ImageView) findViewById(R.id.iv_vip);
		ll_main = (RelativeLayout) findViewById(R.id.ll_main);

		ll_base = (RelativeLayout) findViewById(R.id.ll_base);
		btn_menu = (ImageButton) findViewById(R.id.btn_menu);
		gv_knowledge = (GridView) findViewById(R.id.gv_knowledge);
		ll_menu = (ViewGroup) findViewById(R.id.ll_menu);
		tv_config_info = (TextView) findViewById(R.id.tv_config_info);
		rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);

		// The menu is inflated detached, given a width of 300 dp, and added hidden to ll_menu. It
		// becomes visible only when the menu key runs showAnim.
		menu_layout = (LinearLayout) View.inflate(this, R.layout.menu_layout, null);
		menu_layout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 300), LayoutParams.MATCH_PARENT));

		ll_config = (LinearLayout) menu_layout.findViewById(R.id.ll_config);
		iv_up = (ImageView) menu_layout.findViewById(R.id.iv_up);
		iv_down = (ImageView) menu_layout.findViewById(R.id.iv_down);
		iv_icon = (ImageView) menu_layout.findViewById(R.id.iv_icon);

		ll_unit_item = (LinearLayout) menu_layout.findViewById(R.id.ll_unit_item);

		// 设置不可见
		menu_layout.setVisibility(View.GONE);
		// 添加到容器
		ll_menu.addView(menu_layout);
		// The grid starts unfocusable. The menu handlers set it focusable again when the menu
		// closes.
		gv_knowledge.setFocusable(false);
	}

	private void initData() {
		// 初始化动画
		showAnim = AnimationUtils.loadAnimation(this, R.anim.menu_show);
		dismissAnim = AnimationUtils.loadAnimation(this, R.anim.menu_dismiss);
	}

	private void initCtrl() {
		knowledgeAdapter = new KnowledgeAdapter(this);
		gv_knowledge.setAdapter(knowledgeAdapter);
		// A layout pass of the grid while neither the grid nor the open menu holds the focus, as
		// when a list has just loaded, pulls focus to the grid and selects the first item.
		gv_knowledge.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (showMenu || gv_knowledge.hasFocus()) {
					return;
				}
				gv_knowledge.requestFocus();
				gv_knowledge.setSelection(0);
			}
		});
	}

	private void registListener() {
		btn_menu.setOnClickListener(this);
		btn_menu.setOnFocusChangeListener(this);
		getBtn_back().setOnFocusChangeListener(this);
		getBtn_back().setOnClickListener(this);
		getBtn_home().setOnFocusChangeListener(this);
		getBtn_home().setOnClickListener(this);
		getBtn_center().setOnFocusChangeListener(this);
		getBtn_center().setOnClickListener(this);
		ll_config.setOnFocusChangeListener(this);
		ll_config.setOnClickListener(this);
		// 菜单动画的隐藏
		dismissAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the menu only when the animation ends lets the slide-out play on screen
				// before the view goes away.
				menu_layout.setVisibility(View.GONE);
			}
		});

		showAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 菜单默认选中设置
				ll_config.requestFocus();
			}
		});
	}

	protected void showProgressBar() {
		rl_progressBar.setVisibility(View.VISIBLE);
	}

	protected void hideProgressBar() {
		rl_progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showVIPState();
		Log.e(TAG, "Constant.VOLUME_CODE----" + Constant.VOLUME_CODE);
		// finish() only schedules the close, so the method returns at once and no unit request
		// is sent with a null volume code.
		if (Constant.VOLUME_CODE == null) {
			this.finish();
			return;
		}
		showProgressBar();
		// Grid items stay unfocusable while the unit list loads. They become focusable again once
		// a course list has been set.
		knowledgeAdapter.setItemCanFocus(false);
		// The body is the JSON form of ReqUnit built from the volume code. tag(this) ties the
		// request to this activity.
		OkHttpUtils.postString().url("https://service.example:8180/ws/baseData/unit" + App.getInstance().makeNumbers()).mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(new Gson().toJson(new ReqUnit(Constant.VOLUME_CODE))).tag(this).build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						hideProgressBar();
					}

					@Override
					public void onResponse(String response) {
						hideProgressBar();
						Log.e(TAG, "response----" + response);
						if (response != null) {
							unit = JsonUtil.getEntityFromJson(response, Unit.class);
							// When the parse gives null or an empty unit list, the menu is not
							// rebuilt and no course request is made.
							if (unit != null && unit.getResult() != null && unit.getResult().size() > 0) {
								btn_menu.setFocusable(true);
								// The menu is cleared first because onStart runs again on every
								// return to the screen. Without this, each return would append
								// another full set of unit buttons.
								ll_unit_item.removeAllViews();
								// Text size depends on screen density. For example, 160 dpi gives
								// 24, 240 dpi gives 21, 320 dpi gives 18, and anything denser
								// keeps the default of 20.
								int textSize = 20;
								if (metric.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
									textSize = 24;
								} else if (metric.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metric.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
									textSize = 21;
								} else if (metric.densityDpi > DisplayMetrics.DENSITY_HIGH && metric.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
									textSize = 18;
								}
								for (int i = 0; i < unit.getResult().size(); i++) {
									Button button = new Button(KnowledgeActivity.this);
									button.setBackgroundResource(R.drawable.btn_menu_selector);
									button.setTextSize(textSize);
									button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
									button.setTextColor(getResources().getColor(R.color.textColor));
									button.setText(unit.getResult().get(i).getKnowledge_name());
									button.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// The child index matches the unit's index in the
											// result list, because the buttons are added in list
											// order after the container is cleared.
											position = ll_unit_item.indexOfChild(v);
											getKnowledgeData(position);
											knowledgeAdapter.setItemCanFocus(false);
											// The menu key stays disabled until the course request
											// succeeds or fails. Both paths in getKnowledgeData
											// turn it back on.
											btn_menu.setFocusable(false);
											// 传递给Constant单元的Code
											Constant.UNIT_CODE = unit.getResult().get(position).getCtb_code();
											Constant.UNIT_NAME = unit.getResult().get(position).getKnowledge_name();
											menu_layout.startAnimation(dismissAnim);
											showMenu = false;
										}
									});
									button.setOnFocusChangeListener(new OnFocusChangeListener() {

										@Override
										public void onFocusChange(View v, boolean hasFocus) {
											if (hasFocus) {
												position = ll_unit_item.indexOfChild(v);
												// The up arrow shows while items are above the
												// focused one, the down arrow while items are below.
												// With a single unit both are hidden.
												if (position == 0) {
													iv_up.setVisibility(View.INVISIBLE);
													iv_down.setVisibility(unit.getResult().size() > 1 ? View.VISIBLE : View.INVISIBLE);
												} else if (position == (unit.getResult().size() - 1)) {
													iv_up.setVisibility(View.VISIBLE);
													iv_down.setVisibility(View.INVISIBLE);
												} else {
													iv_up.setVisibility(View.VISIBLE);
													iv_down.setVisibility(View.VISIBLE);
												}

											}
										}
									});
									ll_unit_item.addView(button);
								}

								// 传递给Constant单元的Code
								Constant.UNIT_CODE = unit.getResult().get(position).getCtb_code();
								Constant.UNIT_NAME = unit.getResult().get(position).getKnowledge_name();
								tv_config_info.setText(Constant.STAGE_NAME + "	>	" + Constant.GRADE_NAME + "	>	" + Constant.SUBJECT_NAME + "	>	"
										+ Constant.BOOKTYPE_NAME + "	>	" + Constant.VOLUME_NAME + "	>	" + Constant.UNIT_NAME);
								getKnowledgeData(position);
							}

						}
					}
				});
	}

	/**
	 * The parameter hides the field of the same name. The caller must have a non-null unit whose
	 * result list holds this index.
	 */
	private void getKnowledgeData(int position) {
		showProgressBar();
		// After the first call the field is never null again, even before any response has been
		// parsed.
		if (course == null) {
			course = new Course();
		}
		Log.e(TAG, "KnowledgeData----" + new Gson().toJson(new ReqCourse(unit.getResult().get(position).getCtb_code())));
		// 发送POST请求
		OkHttpUtils.postString().url("https://service.example:8180/ws/courseVideo/courses" + App.getInstance().makeNumbers()).mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(new Gson().toJson(new ReqCourse(unit.getResult().get(position).getCtb_code()))).tag(this).build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						hideProgressBar();
						// After a network failure the menu key is enabled again, so another unit
						// can be picked from the menu.
						Toast.makeText(KnowledgeActivity.this, getResources().getString(R.string.diagnoseTitleErr), Toast.LENGTH_SHORT).show();
						btn_menu.setFocusable(true);
					}

					@Override
					public void onResponse(String response) {
						Log.e(TAG, "KnowledgeActivity----" + response);
						if (response != null) {
							// The progress overlay is cleared only for a non-null response body.
							hideProgressBar();
							course = JsonUtil.getEntityFromJson(response, Course.class);
							// Only a non-empty video list replaces the grid contents. Otherwise a
							// failure toast shows and the grid keeps its previous list.
							if (course.getResult() != null && course.getResult().getReponseVedio() != null && course.getResult().getReponseVedio().size() > 0) {
								tv_config_info.setText(Constant.STAGE_NAME + "	>	" + Constant.GRADE_NAME + "	>	" + Constant.SUBJECT_NAME + "	>	"
										+ Constant.BOOKTYPE_NAME + "	 > 	" + Constant.VOLUME_NAME + "	>	" + Constant.UNIT_NAME);
								// New data makes the grid lay out again. The layout listener then
								// focuses the grid and selects item 0 when the menu is closed.
								knowledgeAdapter.setLists(course.getResult().getReponseVedio());
								knowledgeAdapter.setItemCanFocus(true);
								btn_menu.setFocusable(true);
							} else {
								Toast.makeText(KnowledgeActivity.this, getResources().getString(R.string.diagnoseTitleFail), Toast.LENGTH_SHORT).show();
								btn_menu.setFocusable(true);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and home behave the same way: open the main screen, finish this one, then clear the
		// application's activity list.
		case R.id.btn_back:
			startActivity(new Intent(KnowledgeActivity.this, MainActivity.class));
			this.finish();
			App.getInstance().removeAllActivity();
			break;
		case R.id.btn_home:
			startActivity(new Intent(KnowledgeActivity.this, MainActivity.class));
			this.finish();
			App.getInstance().removeAllActivity();
			break;
		case R.id.btn_center:
			startActivity(new Intent(KnowledgeActivity.this, PersonalCentreActivity.class));
			App.getInstance().removeAllActivity();
			break;
		// The menu key toggles the menu, but only once a unit response exists. Opening makes the
		// grid and its items unfocusable, and closing restores both.
		case R.id.btn_menu:
			if (unit != null && unit.getResult() != null) {
				if (showMenu == true) {
					menu_layout.startAnimation(dismissAnim);
					gv_knowledge.setFocusable(true);
					knowledgeAdapter.setItemCanFocus(true);
					showMenu = false;
				} else {
					menu_layout.setVisibility(View.VISIBLE);
					menu_layout.startAnimation(showAnim);
					gv_knowledge.setFocusable(false);
					knowledgeAdapter.setItemCanFocus(false);
					showMenu = true;
					// Focus is held on the menu key while the slide-in plays. showAnim's end
					// listener then moves it to the config row.
					btn_menu.requestFocus();
				}
			}
			break;
		case R.id.ll_config:
			startActivity(new Intent(this, ConfigActivity.class));
			if (showMenu == true) {
				menu_layout.startAnimation(dismissAnim);
				gv_knowledge.setFocusable(true);
				knowledgeAdapter.setItemCanFocus(true);
				showMenu = false;
			}
			// Resetting to 0 makes the next onStart load the first unit of whatever volume the
			// config screen leaves selected.
			position = 0;
			break;

		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.ll_config:
			if (hasFocus) {
				iv_icon.setImageResource(R.drawable.config_icon_focus);
			} else {
				iv_icon.setImageResource(R.drawable.config_icon);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The dismiss animation starts even when the menu is closed. Its end listener simply
			// sets the menu GONE again.
			menu_layout.startAnimation(dismissAnim);
			if (showMenu == true) {
				gv_knowledge.setFocusable(true);
				knowledgeAdapter.setItemCanFocus(true);
				showMenu = false;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// After opening the main screen and finishing, the key still falls through to
			// super.onKeyDown.
			startActivity(new Intent(KnowledgeActivity.this, MainActivity.class));
			KnowledgeActivity.this.finish();
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			// Up is consumed while the menu key or any top-bar button has focus, so focus cannot
			// move upward from that row.
			if (btn_menu.hasFocus() || getBtn_back().hasFocus() || getBtn_center().hasFocus() || getBtn_home().hasFocus()) {
				return true;
			}
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);

	}

	// 用来接收列表条目事件传递过来的position

	@BusReceiver
	public void onKnowledgeItemEvent(BusKnowledgeItem busKnowledgeItem) {

		// Grid position 0 is the diagnose entry and later positions map to videos one index lower.
		// For example, position 3 opens the video at index 2 of the course list.
		this.positionReceiver = busKnowledgeItem.getPosition();
		Log.e(TAG, "positionEvent" + positionReceiver);
		// The first four positions scroll flush to the top. Later ones stop 200 pixels below it,
		// keeping earlier rows in view.
		if (positionReceiver < 4) {
			Log.e(TAG, "posotion<4");
			gv_knowledge.smoothScrollToPositionFromTop(this.positionReceiver, 0);
		} else {
			Log.e(TAG, "else");
			gv_knowledge.smoothScrollToPositionFromTop(this.positionReceiver, 200);
		}

		if (busKnowledgeItem.isClick()) {
			Intent intent;
			if (positionReceiver == 0) {
				// Without a logged-in user holding a user code, the diagnose entry opens the login
				// screen instead.
				if (Constant.user == null || Constant.user.getUserCode() == null) {
					intent = new Intent(KnowledgeActivity.this, LoginActivity.class);
				} else {
					intent = new Intent(KnowledgeActivity.this, DiagnoseListActivity.class);
				}
			} else {
				intent = new Intent(KnowledgeActivity.this, CourseActivity.class);
				intent.putExtra("DataType", Constant.REQUEST_DATA);
				intent.putExtra("CourseId", course.getResult().getReponseVedio().get(busKnowledgeItem.getPosition() - 1).getId());
			}
			startActivity(intent);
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
	protected void onStop() {
		super.onStop();
		// Starting the dismiss animation on stop hides the menu, so it is closed when the screen
		// comes back.
		menu_layout.startAnimation(dismissAnim);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Forcing showMenu to true makes the check below take its closing branch whenever units
		// exist. That restores the grid's focusability and item focus after a return.
		showMenu = true;
		if (unit != null && unit.getResult() != null) {
			if (showMenu == true) {
				menu_layout.startAnimation(dismissAnim);
				gv_knowledge.setFocusable(true);
				knowledgeAdapter.setItemCanFocus(true);
				showMenu = false;
			} else {
				menu_layout.setVisibility(View.VISIBLE);
				menu_layout.startAnimation(showAnim);
				gv_knowledge.setFocusable(false);
				knowledgeAdapter.setItemCanFocus(false);
				showMenu = true;
				btn_menu.requestFocus();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops bus events from reaching a destroyed
		// activity. Cancelling the animations stops their end listeners from touching the menu
		// later.
		Bus.getDefault().unregister(this);
		showAnim.cancel();
		dismissAnim.cancel();
		super.onDestroy();
	}

	/**
	 * The badge is hidden when there is no user or the user is not a VIP. A VIP who is not overdue
	 * and has more than zero expire days gets the light badge. An overdue VIP, or one with zero or
	 * fewer days, gets the dark badge.
	 */
	public void showVIPState() {
		if (Constant.user == null) {
			hideVIP();
		} else if (Constant.user.getIsVip() == false) {
			hideVIP();
		} else if (Constant.user.getIsOverdue() == false) {
			if (Integer.valueOf(Constant.user.getVIPExpireDays()) > 0) {
				showVIPLight();
			} else {
				showVIPDark();
			}
		} else {// VIP过期 这个时候只需要显示灰色
			showVIPDark();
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

	protected void hideVIP() {
		iv_vip.setVisibility(View.INVISIBLE);
	}

	/**
	 * Takes a drawable resource id. The Drawable overload below sets the object directly.
	 */
	protected void setBackground(int source) {
		ll_base.setBackgroundResource(source);
	}

	protected void setBackground(Drawable background) {
		ll_base.setBackground(background);
	}

	/**
	 * One value pads all four sides of the base layout equally.
	 */
	protected void setBaseLayoutPadding(int padding) {
		ll_base.setPadding(padding, padding, padding, padding);
	}

}

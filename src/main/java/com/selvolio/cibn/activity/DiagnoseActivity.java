/*
 * Runs a timed multiple-choice diagnostic test. onCreate reads the paper code and name from the
 * intent and fetches the questions over HTTP. A successful fetch starts a one-second ticking
 * thread, whose messages the handler turns into elapsed-time text, and shows the first question
 * with its options in the list. Each answer arrives as a BusPaperOpinion bus event, is recorded as
 * a DiagnosticResult and moves pageNum to the next question. After the last question the results
 * and score are posted as JSON, and a report UUID in the reply opens the report screen. The back
 * key and the three title-bar buttons all go through one confirmation dialog, chosen by Flag.
 */
package com.selvolio.cibn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.umeng.analytics.MobclickAgent;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.CustomDialog;
import com.selvolio.cibn.adapter.PaperOpinionAdapter;
import com.selvolio.cibn.app.App;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusPaperOpinion;
import com.selvolio.cibn.bean.reqbean.ReqDiagnosticCommit;
import com.selvolio.cibn.bean.resbean.DiagnosticCommit;
import com.selvolio.cibn.bean.resbean.Subkect;
import com.selvolio.cibn.utils.JsonUtil;
import com.selvolio.cibn.utils.MathUtils;
import com.selvolio.cibn.utils.TextViewUtil;
import com.selvolio.cibn.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 诊断测试Activity
 */
public class DiagnoseActivity extends TitleBarActivity implements View.OnClickListener {

	private String TAG = "DiagnoseActivity";
	private TextView tv_current_page, tv_diagnose_name, tv_page_count, tv_time,
			tv_topic;
	private ListView lv_option;
	private Subkect subkect; // 数据实体
	/**
	 * Question list of the fetched paper; it stays null until a fetch succeeds, and pageNum
	 * indexes into it.
	 */
	private List<Subkect.Result.Questions> questionses;
	private ReqDiagnosticCommit diagnosticCommit;
	/**
	 * One entry is appended per answered question, in answer order, and the whole list is sent
	 * with the final commit.
	 */
	private List<ReqDiagnosticCommit.DiagnosticResult> diagnosticResults;
	private PaperOpinionAdapter adapter;
	private Handler handler;
	/**
	 * Start time in epoch millis, where -1 means not started, so a repeated successful fetch keeps
	 * the first start. Both the elapsed display and useTime are measured from it.
	 */
	private long time = -1; // 计时器
	/**
	 * Zero-based index of the shown question; tv_current_page shows pageNum + 1.
	 */
	private int pageNum = 0; // 当前页码
	private int rightCount = 0; // 正确题目数
	/**
	 * True from the moment the final submit is sent until that submit fails; while it is true,
	 * answer events are ignored so the paper is not submitted twice.
	 */
	private boolean hasCommit = false; // 是否已经提交
	/**
	 * Set just before showDialog so the dialog's confirm button knows where to go.
	 */
	private int Flag = 1; // 1代表返回，2代表主页，3代表个人中心
	/**
	 * Read by the timer thread's loop and by the handler; once it is true, the loop exits after
	 * its current sleep and the display stops changing.
	 */
	private boolean isStop = false; // 是否停止计时器
	private String subkectCode, paperName;
	private RelativeLayout rl_progressBar;
	private int i = 0 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActvity(this);
		setContentLayout(R.layout.activity_diagnose);
		Intent intent = getIntent();
		subkectCode = intent.getStringExtra("subkectCode");
		paperName = intent.getStringExtra("PaperName");
		// Registration lets onPaperOpinionEvent receive answer events; onDestroy unregisters.
		Bus.getDefault().register(this);
		initView();
		showProgressBar();
		// initData only starts the request; its response callback uses adapter, which initCtrl
		// creates on the next line.
		initData();
		initCtrl();
		registListener();
		lv_option.setAdapter(adapter);
	}

	// 初始化控件
	private void initView() {
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		tv_diagnose_name = (TextView) findViewById(R.id.tv_diagnose_name);
		tv_page_count = (TextView) findViewById(R.id.tv_page_count);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_topic = (TextView) findViewById(R.id.tv_topic);
		lv_option = (ListView) findViewById(R.id.lv_option);
		rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		// Lets focusable child views inside the option rows take focus instead of the rows
		// themselves.
		lv_option.setItemsCanFocus(true);
		tv_time.setText("0");
	}

	// 初始化数据
	private void initData() {
		diagnosticCommit = new ReqDiagnosticCommit();
		diagnosticResults = new ArrayList<ReqDiagnosticCommit.DiagnosticResult>();
		// Created on the main thread, so handleMessage runs on the UI thread and may touch
		// tv_time; the timer thread only sends empty messages. The text is now minus time,
		// formatted by TimeUtil.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!isStop)
					tv_time.setText(TimeUtil.dateFormat_Hms(System
							.currentTimeMillis() - time));
			}
		};
		getSubkect(subkectCode); // 获取题目
	}

	/**
	 * On success it parses a Subkect, starts the timer, and shows question pageNum (0 at first)
	 * with its options and the total count. On a network error, or an unparsable or empty question
	 * list, it hides the spinner and shows a failure toast, leaving no question on screen. A null
	 * response does nothing, and the spinner stays.
	 */
	private void getSubkect(String paperCode) {
		OkHttpUtils
				.get()
				.url("https://service.example:8180/ws/paper/get_subject/" + paperCode
						+ App.getInstance().makeNumbers())
				.addHeader("Content-Type", "application/json; charset=utf-8")
				.tag(this).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						hideProgressBar();
						Toast.makeText(
								DiagnoseActivity.this,
								getResources().getString(
										R.string.diagnoseAnswerFail),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {
						Log.e(TAG, "questionses----" + response);
						if (response != null) {
							subkect = JsonUtil.getEntityFromJson(response,
									Subkect.class);
							if (subkect != null && subkect.getResult() != null
									&& subkect.getResult().getQuestions() != null
									&& subkect.getResult().getQuestions().size() > 0) {
								//这里写在onResponse，保证一定在定时内进行诊断测试
								if (time == -1)
									time = System.currentTimeMillis(); // 获取第一次系统时间
								// 开启计时器
								new Thread(new Runnable() {
									@Override
									public void run() {
										while (!isStop) {
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											Message msg = new Message();
											handler.sendMessage(msg);
										}
									}
								}).start();
								hideProgressBar();
								questionses = subkect.getResult()
										.getQuestions();
								// The tag holds the current question index and is updated on each
								// page turn alongside pageNum.
								tv_topic.setTag(pageNum);
								// The stem is numbered: for pageNum 0 the text is "1", then the
								// point string, then the stem.
								new TextViewUtil(DiagnoseActivity.this,
										tv_topic, pageNum + 1
												+ getResources().getString(R.string.point)
												+ questionses.get(pageNum)
														.getStem()).initData();
								// Options are applied only when non-empty; otherwise the adapter
								// keeps its earlier list.
								if (questionses.get(pageNum).getOptionModels() != null
										&& questionses.get(pageNum)
												.getOptionModels().size() > 0) {
									adapter.setList(questionses.get(pageNum)
											.getOptionModels());
								}
								// With 10 questions this shows "/10".
								tv_page_count.setText("/" + questionses.size());
							} else {
								hideProgressBar();
								Toast.makeText(DiagnoseActivity.this,
										getResources().getString(R.string.diagnoseAnswerFail),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	// 初始化Adapter
	private void initCtrl() {
		adapter = new PaperOpinionAdapter(this);
		tv_diagnose_name.setText(paperName);
	}

	private void registListener() {
		getBtn_back().setOnClickListener(this);
		getBtn_home().setOnClickListener(this);
		getBtn_center().setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showVIPState();
	}

	@Override
	public void onClick(View v) {
		// Each button records its destination in Flag and asks for confirmation instead of leaving
		// at once.
		switch (v.getId()) {
		case R.id.btn_back:
			Flag = 1;
			showDialog();
			break;
		case R.id.btn_home:
			Flag = 2;
			showDialog();
			break;
		case R.id.btn_center:
			Flag = 3;
			showDialog();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Flag = 1;
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm acts on Flag: 1 finishes, 2 opens MainActivity and then finishes, and 3 opens
	 * PersonalCentreActivity and then finishes. Any other value only dismisses. Cancel only
	 * dismisses, and the test and timer go on.
	 */
	private void showDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(DiagnoseActivity.this);
		builder.setMessage(getResources().getString(R.string.exitDiagnose));
		builder.setPositiveButton(
				getResources().getString(R.string.Confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (Flag) {
						case 1:
							finish();
							break;
						case 2:
							startActivity(new Intent(DiagnoseActivity.this,
									MainActivity.class));
							finish();
							break;
						case 3:
							startActivity(new Intent(DiagnoseActivity.this,
									PersonalCentreActivity.class));
							finish();
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(
				getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	protected void showProgressBar() {
		rl_progressBar.setVisibility(View.VISIBLE);
	}
	
	protected void hideProgressBar() {
		rl_progressBar.setVisibility(View.GONE);
	}

	/**
	 * Bus回调方法：记录所选答案，最后一题时提交诊断结果，否则翻到下一题
	 */
	@BusReceiver
	public void onPaperOpinionEvent(BusPaperOpinion event) {
		// Answers that arrive while the final submit is in flight, or after it succeeded, are
		// dropped.
		if (hasCommit) {
			return;
		}
		// Position 0 maps to A through position 5 to F; any other position maps to "Z", which
		// scores as wrong unless the answer string is exactly "Z".
		String userOption = "Z";
		switch (event.getPosition()) {
		case 0:
			userOption = "A";
			break;
		case 1:
			userOption = "B";
			break;
		case 2:
			userOption = "C";
			break;
		case 3:
			userOption = "D";
			break;
		case 4:
			userOption = "E";
			break;
		case 5:
			userOption = "F";
			break;
		default:
			userOption = "Z";
			break;
		}
		// The letter must equal the answer string exactly, case included, to count.
		if (userOption.equals(questionses.get(pageNum).getAnswer())) {
			rightCount++;
		}
		// DiagnosticResult is an inner class and needs an enclosing ReqDiagnosticCommit, so a
		// throwaway one is built just to construct it.
		ReqDiagnosticCommit.DiagnosticResult diagnosticResult = new ReqDiagnosticCommit().new DiagnosticResult();
		diagnosticResult.setRightOption(questionses.get(pageNum).getAnswer());
		diagnosticResult.setUserOption(userOption);
		diagnosticResult.setIsRight(questionses
				.get(pageNum).getAnswer().equals(userOption));
		diagnosticResult.setCode(questionses.get(pageNum).getCode());
		// 1-based sequence number, so pageNum 2 gives "3".
		diagnosticResult.setSubjectSn(pageNum + 1 + "");
		// The per-question score comes from the same MathUtils.scoreToDecimals(100, question
		// count) factor that the total score uses below.
		diagnosticResult.setSubjectScore(MathUtils.scoreToDecimals(100,
				questionses.size()) + "");
		diagnosticResult.setVoiceAnalysis(questionses.get(pageNum)
				.getAudioAnalyzePath());
		diagnosticResults.add(diagnosticResult);
		// Only the last question submits; every earlier one advances the page in the else branch.
		if (pageNum == questionses.size() - 1 && !hasCommit) {
			isStop = true;
			hasCommit = true;
			isStop = true;
			Toast.makeText(DiagnoseActivity.this,
					getResources().getString(R.string.diagnoseCommit),
					Toast.LENGTH_SHORT).show();
			// Constant.user must already be set here.
			diagnosticCommit.setUserCode(Constant.user.getUserCode());
			// The cast truncates: a per-question value of 12.5 with 3 right answers gives 37.5,
			// stored as 37.
			diagnosticCommit.setScore((int) (rightCount * MathUtils
					.scoreToDecimals(100, questionses.size())));
			// Whole seconds, floored by integer division, so 95400 ms becomes 95.
			diagnosticCommit.setUseTime((System.currentTimeMillis() - time) / 1000);
			diagnosticCommit.setPaperCode(subkect.getResult().getCode());
			diagnosticCommit.setPaperName(subkect.getResult().getExamName());
			// Grade, subject, stage, volume, version and unit come from shared Constant fields,
			// not from the fetched paper.
			diagnosticCommit.setGradeCode(Constant.GRADE_CODE);
			diagnosticCommit.setGradeName(Constant.GRADE_NAME);
			diagnosticCommit.setSubjectCode(Constant.SUBJECT_CODE);
			diagnosticCommit.setSubjectName(Constant.SUBJECT_NAME);
			diagnosticCommit.setStageCode(Constant.STAGE_CODE);
			diagnosticCommit.setStageName(Constant.STAGE_NAME);
			diagnosticCommit.setVolumeCode(Constant.VOLUME_CODE);
			diagnosticCommit.setVolumeName(Constant.VOLUME_NAME);
			diagnosticCommit.setVersionCode(Constant.BOOKTYPE_CODE);
			diagnosticCommit.setVersionName(Constant.BOOKTYPE_NAME);
			diagnosticCommit.setUnitCode(Constant.UNIT_CODE);
			// The same list object is passed, so the rollback in onError below also changes what a
			// retry sends.
			diagnosticCommit.setDiagnosticResult(diagnosticResults);
			diagnosticCommit.setPaperUUID(subkect.getResult().getPaperUUID());
			Log.e(TAG, "DiagnoseReq----"+new Gson().toJson(diagnosticCommit).toString());
			OkHttpUtils
					.postString()
					.url("https://service.example:8180/ws/diagnostic_report/commit_diagonstic"
							+ App.getInstance().makeNumbers())
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(new Gson().toJson(diagnosticCommit)).tag(this)
					.build().execute(new StringCallback() {
						// pageNum is unchanged and the timer stays stopped, so answering the last
						// question again rebuilds its result and resubmits, with useTime still
						// counted from the first start.
						@Override
						public void onError(Call call, Exception e) {
							Log.w(TAG, "DiagnoseErr----"+e.getMessage());
							// 提交失败时撤回最后一题的答案，再次作答即重新提交
							if (diagnosticResults.remove(diagnosticResults.size() - 1).getIsRight()) {
								rightCount--;
							}
							hasCommit = false;
							Toast.makeText(
									DiagnoseActivity.this,
									getResources().getString(
											R.string.diagnoseCommitErr),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response) {
							if (response != null) {
								// This local shadows the request field of the same name.
								DiagnosticCommit diagnosticCommit = JsonUtil
										.getEntityFromJson(response,
												DiagnosticCommit.class);
								Log.e(TAG, "DiagnosticCommit----"+diagnosticCommit);
								if (diagnosticCommit != null
										&& diagnosticCommit.getResult() != null
										&& diagnosticCommit.getResult()
												.getDiagnosticReportUUID() != null) {
									Toast.makeText(
											DiagnoseActivity.this,
											getResources()
													.getString(
															R.string.diagnoseCommitRight),
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											DiagnoseActivity.this,
											DiagnosticReportActivity.class);
									intent.putExtra(
											"DiagnosticReportUUID",
											diagnosticCommit.getResult()
													.getDiagnosticReportUUID());
									intent.putExtra("DiagnosticPrice", diagnosticCommit.getResult().getDiagnosticPrice());
									startActivity(intent);
									finish();
								}else if(diagnosticCommit != null && diagnosticCommit.getHttpCode().equals("500")){
									Toast.makeText(
											DiagnoseActivity.this,
											getResources()
													.getString(
															R.string.diagnoseCommitFail),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											DiagnoseActivity.this,
											getResources()
													.getString(
															R.string.diagnoseCommitFail),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		} else {
			// pageNum is incremented before the bound check; the check only guards, since the last
			// index is handled above.
			if ((++pageNum) < questionses.size()) {
				tv_current_page.setText((pageNum + 1) + "");
				tv_topic.setTag(pageNum);
				// Copies the current index into shared static state for use outside this class.
				Constant.PAGE_NUM = pageNum;
				new TextViewUtil(this, tv_topic, pageNum + 1
						+ getResources().getString(R.string.point)
						+ questionses.get(pageNum).getStem()).initData();
				adapter.setList(questionses.get(pageNum).getOptionModels());
			}
		}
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

	@Override
	protected void onStop() {
		// Stopping the activity halts the timer and finishes the screen, so leaving it abandons
		// the test.
		isStop = true;
		super.onStop();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pending tick messages are dropped so none update the view after destroy, requests tagged
		// with this activity are cancelled, and bus delivery stops.
		handler.removeCallbacksAndMessages(null);
		OkHttpUtils.getInstance().cancelTag(this);
		Bus.getDefault().unregister(this);
		super.onDestroy();
	}
	
}

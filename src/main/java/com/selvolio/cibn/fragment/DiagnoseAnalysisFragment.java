/*
 * Shows whether one diagnosed question was answered right, the correct and chosen options and the
 * written analysis, and plays the question's optional voice analysis through a shared PlayerUtils
 * instance. onCreateView registers on the event bus, wires the three buttons and the player
 * callbacks, and only then posts DiagnoseFragmentInitOK. Each AnswerResultModel that arrives on
 * the bus fills the texts, and for the last question it hides the next button. The voice button's
 * tag holds RADIO_PLAY or RADIO_PAUSE and decides whether a click starts or pauses playback. isNew
 * makes a question's audio source load again after the next button has released the player.
 */
package com.selvolio.cibn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.pili.pldroid.player.PLMediaPlayer;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.DiagnoseAnalysisActivity;
import com.selvolio.cibn.bean.diagnose.AnaModel;
import com.selvolio.cibn.bean.diagnose.AnswerResultModel;
import com.selvolio.cibn.utils.PlayerUtils;
import com.selvolio.cibn.utils.TextViewUtil;

import java.util.List;

public class DiagnoseAnalysisFragment extends Fragment implements View.OnClickListener {

	private String TAG = DiagnoseAnalysisFragment.class.getSimpleName();

	private TextView tv_result_solution, tv_answer_solution,
			tv_analysis_solution;
	private Button btn_voice, btn_next;
	private ImageButton btn_up;
	private DisplayMetrics metric;

	/**
	 * Tag values kept on the voice button: RADIO_PLAY means the next click starts playback,
	 * RADIO_PAUSE means it pauses.
	 */
	private final int RADIO_PLAY = 0;
	private final int RADIO_PAUSE = 1;

	/**
	 * Set when the question's serial number equals the activity's analysis count; while true, the
	 * prepared callback and voice clicks never show the next button.
	 */
	private boolean isLast = false;

	private boolean isFirstPlay = true;

	private boolean isFirstVisit = true;

	private AnswerResultModel diagnoseAnswerBean;

	private PlayerUtils player;

	/**
	 * True until a data source is given to the player for the current question; the next button
	 * sets it back so the following question loads its own audio instead of resuming the old one.
	 */
	private boolean isNew = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registering before the widgets are built and before DiagnoseFragmentInitOK is posted
		// means any AnswerResultModel posted after this point reaches onAnswerResultModelEvent.
		Bus.getDefault().register(this);
		View view = View.inflate(getActivity(),
				R.layout.fragment_diagnose_solution, null);

		metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		initView(view);
		registListener();
		initPlayer();

		// Posted after initView and initPlayer, so the widgets and player callbacks that a data
		// event touches already exist.
		Bus.getDefault().post("DiagnoseFragmentInitOK");
		return view;
	}

	private void initView(View view) {

		btn_voice = (Button) view.findViewById(R.id.btn_voice_solution);
		// The tag starts at RADIO_PLAY so the first click takes the start-playback branch in
		// onClick.
		btn_voice.setTag(RADIO_PLAY);

		btn_next = (Button) view.findViewById(R.id.btn_next_solution);

		btn_up = (ImageButton) view.findViewById(R.id.btn_up_solution);

		tv_result_solution = (TextView) view
				.findViewById(R.id.tv_result_solution); // 解答结果
		tv_answer_solution = (TextView) view
				.findViewById(R.id.tv_answer_solution);// 解答答案

		tv_analysis_solution = (TextView) view
				.findViewById(R.id.tv_analysis_solution);// 解题解析
	}

	/**
	 * 注册事件监听
	 */
	private void registListener() {
		btn_up.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		btn_next.setOnClickListener(this);

	}

	/**
	 * Stores the question and fills the texts; when the serial number equals the activity's count
	 * (e.g. question 10 of 10) it hides the next button and shows a toast first. The cast requires
	 * the host to be DiagnoseAnalysisActivity.
	 */
	@BusReceiver
	public void onAnswerResultModelEvent(AnswerResultModel diagnoseAnswerBean) {
		this.diagnoseAnswerBean = diagnoseAnswerBean;
		DiagnoseAnalysisActivity diagnoseAnalysisActivity = (DiagnoseAnalysisActivity) getActivity();

		if (Integer.valueOf(diagnoseAnswerBean.getSubjectSn()) == diagnoseAnalysisActivity
				.getAnalysisCount()) {
			isLast = true;

			btn_next.setFocusable(false);
			btn_next.setVisibility(View.GONE);
			Toast.makeText(getActivity(),
					getResources().getString(R.string.lastOption),
					Toast.LENGTH_SHORT).show();
		}
		initData();
	}

	/**
	 * When the player is prepared, the voice button is unlocked, playback starts and the next
	 * button comes back unless this is the last question; when playback completes, the button
	 * returns to the play state.
	 */
	private void initPlayer() {

		player = PlayerUtils.getInstance();

		player.setOnPlayerPreparedListener(new PlayerUtils.onPlayerPreparedListener() {
			@Override
			public void onPrepared(PLMediaPlayer mp) {

				Log.e(TAG, getResources().getString(R.string.videoSetOut));
				btn_voice.setClickable(true);
				btn_voice
						.setText(getResources().getString(R.string.voiceStop));
				player.start();// start() before this callback was ignored
				if (!isLast) {
					btn_next.setFocusable(true);
					btn_next.setClickable(true);
					btn_next.setVisibility(View.VISIBLE);
				}
			}
		});
		player.setOnCompletionListener(new PlayerUtils.onPlayerCompletionListener() {
			@Override
			public void onCompletion(PLMediaPlayer mp) {
				Log.e(TAG, getResources().getString(R.string.videoSetOut));
				setRadioStatus(RADIO_PLAY);
			}
		});
	}

	/****
	 * 设置解题解析文本
	 */
	private void initData() {

		// A right answer shows the right-answer string in blue; a wrong one shows the error string
		// in the search colour.
		tv_result_solution
				.setText(diagnoseAnswerBean.getIsRight() ? getResources()
						.getString(R.string.answerRight) : getResources()
						.getString(R.string.answerErr));
		tv_result_solution.setTextColor(diagnoseAnswerBean.getIsRight() ? getResources()
				.getColor(R.color.textColorBlue) : getResources()
				.getColor(R.color.search));
		// For right option B and user option C this gives the answer label, B, the your-selection
		// label, C.
		tv_answer_solution.setText(getResources().getString(R.string.anwser)
				+ diagnoseAnswerBean.getRightOption()
				+ getResources().getString(R.string.youSelect)
				+ diagnoseAnswerBean.getUserOption());

		new TextViewUtil(getActivity(), tv_analysis_solution,
				fillAnalysis(diagnoseAnswerBean.getAnswerAnalysis()).toString()).initData();
	}

	/**
	 * Starts with the analysis label and adds one key:value line per entry, e.g. entries (k1, a)
	 * and (k2, b) give label + "k1:a\nk2:b\n"; an empty list leaves only the label.
	 */
	private StringBuffer fillAnalysis(List<AnaModel> answerAnalysis) {
		StringBuffer analysisBuf = new StringBuffer();
		analysisBuf.append(getResources().getString(R.string.analysis));
		for (int i = 0; i < answerAnalysis.size(); i++) {

			analysisBuf.append(answerAnalysis.get(i).getAnalyzeKey() + ":");
			analysisBuf.append(answerAnalysis.get(i).getAnalyzeValue() + "\n");
		}
		return analysisBuf;
	}

	/**
	 * Keeps the voice button's text, tag and background in step: RADIO_PLAY shows the
	 * voice-analysis label with the play background, RADIO_PAUSE the stop label with the pause
	 * background, and any other value changes nothing. onClick reads the tag set here.
	 */
	public void setRadioStatus(int status) {
		switch (status) {
		case RADIO_PLAY:
			btn_voice.setText(getResources()
					.getString(R.string.voiceAnalysis));
			btn_voice.setTag(RADIO_PLAY);
			btn_voice
					.setBackgroundResource(R.drawable.fragment_solution_voice_selector);
			break;
		case RADIO_PAUSE:
			btn_voice.setText(getResources().getString(R.string.voiceStop));
			btn_voice.setTag(RADIO_PAUSE);
			btn_voice
					.setBackgroundResource(R.drawable.fragment_solution_voice_pouse_selector);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_up_solution:
			Bus.getDefault().post("DiagnoseStemFragment");
			break;
		case R.id.btn_voice_solution:
			// The tag is read back through toString and Integer.valueOf, so it has to hold one of
			// the two constants.
			switch (Integer.valueOf(v.getTag().toString())) {
			case RADIO_PAUSE:
				setRadioStatus(RADIO_PLAY);
				player.pause();
				break;
			case RADIO_PLAY:
				if (diagnoseAnswerBean.getVoiceAnalysis() != null) {

					setRadioStatus(RADIO_PAUSE);

					// The prepared source is reused only if the player is prepared and this
					// question's source was already set; then only the next button's visibility is
					// adjusted before start().
					if (player.isPrepared() && !isNew) {
						if (!isLast) {
							btn_next.setFocusable(true);
							btn_next.setClickable(true);
							btn_next.setVisibility(View.VISIBLE);
						}else{
							btn_next.setFocusable(false);
							btn_next.setClickable(false);
							btn_next.setVisibility(View.GONE);
						}
					} else {

						// Otherwise the voice button is locked with the loading label and next is
						// hidden until the prepared callback unlocks them; clearing isNew makes
						// later clicks resume instead of reloading.
						btn_voice.setClickable(false);
						btn_voice.setText(getResources().getString(
								R.string.loadVoiceAnalysis));

						btn_next.setFocusable(false);
						btn_next.setClickable(false);
						btn_next.setVisibility(View.GONE);

						player.setDataSource(diagnoseAnswerBean
								.getVoiceAnalysis());
						isNew = false;
					}
					// On the loading path this start comes before preparation; the prepared
					// callback calls start again.
					player.start();
				} else {
					// Without a voice source the button stays in the play state and a toast is
					// shown.
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(R.string.noVoiceAnalysis),
							Toast.LENGTH_SHORT).show();
					setRadioStatus(RADIO_PLAY);
					player.pause();
				}
				break;
			}
			break;
		case R.id.btn_next_solution:
			// Releasing the player and setting isNew makes the next question set a new data source
			// on its first voice click; the button is reset to play before DiagnoseAnalysisNext is
			// posted.
			player.release();
			isNew = true;
			setRadioStatus(RADIO_PLAY);
			Bus.getDefault().post("DiagnoseAnalysisNext");
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the bus registration from onCreateView and releases the shared player.
		Bus.getDefault().unregister(this);
		if (player!=null) {
			player.release();
		}
		
	}
}

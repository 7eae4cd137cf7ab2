/*
 * Shows whether the answer chosen on the previous exercise page was right, lists the question's
 * analysis text and plays its audio analysis, with navigation routed over a shared event bus. It
 * registers on the bus in onCreateView. It learns its question from a BusQuestions event, the
 * chosen option from a BusExerciseItem event, and that it is the last page from the
 * "ExercisePageIndex" string. Its buttons respond by posting page-change strings or by finishing
 * the activity. Audio runs on the shared PlayerUtils instance: the voice button's tag holds its
 * play or pause state, isNew says whether the current question's audio still has to be loaded, and
 * isLast keeps the next button hidden once the final page is reached.
 */
package com.selvolio.cibn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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
import com.selvolio.cibn.activity.KnowledgeActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusExerciseItem;
import com.selvolio.cibn.bean.busbean.BusQuestions;
import com.selvolio.cibn.bean.busbean.BusVideoPosition;
import com.selvolio.cibn.bean.busbean.OptionSelectResult;
import com.selvolio.cibn.bean.resbean.ExerciseFragmentBean;
import com.selvolio.cibn.utils.PlayerUtils;
import com.selvolio.cibn.utils.TextViewUtil;

public class SolutionFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SolutionFragment";
    /**
     * Stored as the voice button's tag. RADIO_PLAY means a press should start audio; RADIO_PAUSE
     * means a press should pause it.
     */
    private final int RADIO_PLAY = 0;
    private final int RADIO_PAUSE = 1;
    private Button btn_voice, btn_next, btn_video, btn_continue;
    private DisplayMetrics metric;
    private TextView tv_option_detail, tv_result_solution, tv_title, tv_result_solution_detail;
    private ImageButton btn_up;
    private OptionSelectResult optionSelect;
    private PlayerUtils player;
    private String VideoName, option_str;
    private ExerciseFragmentBean.Result.Questions questions;
    /**
     * Read from the intent together with DataType. When either says the exercise came from a
     * collection or from intent data, the continue button first restores the course selection from
     * Constant.configInfo.
     */
    private boolean fromCollect = false;
    private int dataType = -1;
    /**
     * isNew stays true until the current question's audio is handed to the player, and is set back
     * to true on moving to the next page. isLast is set once, by the "ExercisePageIndex" event.
     */
    private boolean isNew = true, isLast = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_solution, null);
        // Registered here and unregistered in onDestroy.
        Bus.getDefault().register(this);
        initPlayer();
        initView(view);
        registListener();
        return view;
    }

    private void initView(View view) {
        metric = new DisplayMetrics();
        optionSelect = new OptionSelectResult();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        btn_voice = (Button) view.findViewById(R.id.btn_voice_solution);
        btn_next = (Button) view.findViewById(R.id.btn_next_solution);
        btn_continue = (Button) view.findViewById(R.id.btn_continue_solution);
        btn_video = (Button) view.findViewById(R.id.btn_video_solution);
        btn_up = (ImageButton) view.findViewById(R.id.btn_up_solution);
        tv_result_solution = (TextView) view.findViewById(R.id.tv_result_solution);
        tv_option_detail = (TextView) view.findViewById(R.id.tv_answer_solution_detail);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_result_solution_detail = (TextView) view.findViewById(R.id.tv_result_solution_detail);
        // Starts the button in the play state that onClick reads back from the tag.
        btn_voice.setTag(RADIO_PLAY);
    }

    private void registListener() {
        btn_up.setOnClickListener(this);
        btn_voice.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_next.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only the key-down of DPAD_LEFT is consumed, moving focus from next to the voice
                // button; every other key falls through to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    btn_voice.requestFocus();
                    Log.e("onKey", "onKey");
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void initPlayer() {
        player = PlayerUtils.getInstance();
        player.setOnPlayerPreparedListener(new PlayerUtils.onPlayerPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mPlayer) {
                Log.e(TAG, getResources().getString(R.string.videoSetOut));
                btn_voice.setClickable(true);
                btn_voice.setText(getResources().getString(R.string.voiceStop));
                // Runs once the source is ready. Besides starting playback, it re-enables the
                // voice button and, unless this is the last page, restores the next button that
                // was hidden while loading.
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
                // When the audio ends, the button returns to its play state, so the next press
                // takes the play branch of onClick again.
                setRadioStatus(RADIO_PLAY);
            }
        });
    }

    @BusReceiver
    public void onObjectEvent(BusQuestions busQuestions) {
        // The video name, collect flag and data type come from the hosting activity's intent; only
        // the question itself is taken from the event.
        Intent intent = getActivity().getIntent();
        VideoName = intent.getStringExtra("VideoName");
        fromCollect = intent.getBooleanExtra("fromCollect", false);
        dataType = intent.getIntExtra("DataType", -1);
        tv_title.setText(VideoName);
        questions = busQuestions.getQuestions();

    }

    @BusReceiver
    public void onStringEvent(String msg) {
        // Marks the last page: next is hidden for good and the continue and video buttons appear
        // in its place.
        if (msg.equals("ExercisePageIndex")) {
            btn_next.setFocusable(false);
            btn_next.setVisibility(View.GONE);
            btn_continue.setVisibility(View.VISIBLE);
            btn_video.setVisibility(View.VISIBLE);
            isLast = true;
            Log.e("EventBus", "hideView");
        }
    }

    @BusReceiver
    public void onIntEvent(BusExerciseItem busExerciseItem) {
        // Posts "ExercisePageDown" first, then stores the chosen index so the up button can send
        // it back after "ExercisePageUp".
        Bus.getDefault().post("ExercisePageDown");
        optionSelect.setOptionSelect(busExerciseItem.getPosition());
        if (questions.getAnswer() != null) {
            //判断结果
            int option = busExerciseItem.getPosition();
            // The index becomes a letter by adding 0x41 ('A'). For example, position 0 gives "A"
            // and position 2 gives 'A' + 2 = "C".
            char optionChar = 0x41;
            char c = (char) (option + optionChar);
            option_str = String.valueOf(c);
            // The single-letter choice is compared with the whole answer string, so it matches
            // only an answer that is exactly that letter.
            if (option_str.equals(questions.getAnswer())) {
                btn_next.requestFocus();
                tv_result_solution.setText("你答对了");
                int color = getResources().getColor(R.color.textColorBlue);
                tv_result_solution.setTextColor(color);
                // This request succeeds only when the continue button is visible, that is, on the
                // last page. Otherwise requestFocus fails on the gone button and focus stays on
                // next.
                btn_continue.requestFocus();
            } else {
                btn_voice.requestFocus();
                tv_result_solution.setText("你答错了");
                tv_result_solution.setTextColor(getResources().getColor(R.color.search));
            }

//        展示：你的选择为XXXX，正确答案为：XXXX
            char list[] = questions.getAnswer().toCharArray();
            int index = list[0] - 0x41;
            tv_result_solution_detail.setText("答案:正确答案是" + questions.getAnswer() + ",你的选择是" + option_str);
        } else {
            tv_result_solution.setText("");
            tv_result_solution_detail.setText("");
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("解析:" + "\n");
        // Each analysis entry becomes one "key:value" line under the heading, in list order.
        for (int i = 0; i < questions.getQuesAnalyzes().size(); i++) {
            stringBuffer.append(questions.getQuesAnalyzes().get(i).getAnalyzeKey() + ":");
            stringBuffer.append(questions.getQuesAnalyzes().get(i).getAnalyzeValue() + "\n");
        }
        new TextViewUtil(getActivity(), tv_option_detail, stringBuffer + "").initData();
    }

    /**
     * 设置收音机的播放状态
     */
    public void setRadioStatus(int s) {
        // Any other value leaves the button unchanged. The tag set here is what onClick reads to
        // choose between starting and pausing.
        switch (s) {
            case RADIO_PLAY:
                btn_voice.setText(getResources().getString(R.string.voiceAnalysis));
                btn_voice.setTag(RADIO_PLAY);
                btn_voice.setBackgroundResource(R.drawable.fragment_solution_voice_selector);
                break;
            case RADIO_PAUSE:
                btn_voice.setText(getResources().getString(R.string.voiceStop));
                btn_voice.setTag(RADIO_PAUSE);
                btn_voice.setBackgroundResource(R.drawable.fragment_solution_voice_pouse_selector);
                break;
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up_solution:
                Bus.getDefault().post("ExercisePageUp");
                Bus.getDefault().post(optionSelect);
                break;
            case R.id.btn_voice_solution:
                // The tag is stored as an Integer, so its string form is parsed back to pick the
                // play or pause branch.
                switch (Integer.valueOf(v.getTag().toString())) {
                    case RADIO_PLAY:
                        // Without an audio path, only a toast is shown and the button state is
                        // left as it was.
                        if (questions.getAudioAnalyzePath() != null) {
                            setRadioStatus(RADIO_PAUSE);
                            // Loading a new source disables the voice button and hides next until
                            // onPrepared fires. player.start() below is still called, and
                            // onPrepared calls start again once the source is ready.
                            if (!player.isPrepared() || isNew) {
                                btn_voice.setClickable(false);
                                btn_voice.setText(getResources().getString(R.string.loadVoiceAnalysis));
                                btn_next.setFocusable(false);
                                btn_next.setClickable(false);
                                btn_next.setVisibility(View.GONE);
                                player.setDataSource(questions.getAudioAnalyzePath());
//                        设置为false
                                isNew = false;
                            } else {
                                // Resuming an already loaded source shows next again, except on
                                // the last page.
                                if (!isLast) {
                                    btn_next.setFocusable(true);
                                    btn_next.setClickable(true);
                                    btn_next.setVisibility(View.VISIBLE);
                                } else {
                                    btn_next.setFocusable(false);
                                    btn_next.setClickable(false);
                                    btn_next.setVisibility(View.GONE);
                                }
                            }
                            player.start();
                        } else {
                            Toast.makeText(getActivity(), "暂无语音解析", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case RADIO_PAUSE:
                        player.pause();
                        setRadioStatus(RADIO_PLAY);
                        break;
                }
                break;
            case R.id.btn_next_solution:
                // Releasing the shared player and setting isNew forces the next question's audio
                // to be loaded from its own path.
                player.release();
                setRadioStatus(RADIO_PLAY);
//                设置为true
                isNew = true;
                Bus.getDefault().post("ExercisePageNext");
                break;
            case R.id.btn_continue_solution:
                // Copies ten values from Constant.configInfo into the global Constant selection
                // before KnowledgeActivity opens: the stage, grade, subject, book type and volume
                // codes and names.
                if (fromCollect || dataType == Constant.INTENT_DATA) {
                    Constant.STAGE_CODE = Constant.configInfo.getStageCode();
                    Constant.GRADE_CODE = Constant.configInfo.getGradeCode();
                    Constant.SUBJECT_CODE = Constant.configInfo.getSubjectCode();
                    Constant.BOOKTYPE_CODE = Constant.configInfo.getBookTypeCode();
                    Constant.VOLUME_CODE = Constant.configInfo.getBookTypeVersionCode();
                    Constant.STAGE_NAME = Constant.configInfo.getStageName();
                    Constant.GRADE_NAME = Constant.configInfo.getGradeName();
                    Constant.SUBJECT_NAME = Constant.configInfo.getSubjectName();
                    Constant.BOOKTYPE_NAME = Constant.configInfo.getBookTypeName();
                    Constant.VOLUME_NAME = Constant.configInfo.getBookTypeVersionName();
                }
                startActivity(new Intent(getActivity(), KnowledgeActivity.class));
                Log.e(TAG, "KnowledgeActivity");
                getActivity().finish();
                break;
            case R.id.btn_video_solution:
                // Sends position 0 over the bus for the video screen before this activity closes.
                Bus.getDefault().post(new BusVideoPosition(0));
                getActivity().finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no bus event reaches the fragment after its player is released.
        Bus.getDefault().unregister(this);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

}

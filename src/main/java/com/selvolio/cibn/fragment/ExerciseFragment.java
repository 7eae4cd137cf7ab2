/*
 * Shows one exercise question at a time inside ExerciseActivity, driven by bus events. A
 * BusQuestions event stores the question index and rebuilds the stem and option rows. Tapping an
 * option posts a BusExerciseItem with that option's index, and a later OptionSelectResult
 * highlights the chosen row and locks every option. An "ExercisePageUp" string reveals the next
 * button, whose click posts "ExercisePageDown". The fragment registers on the default bus when its
 * view is created and unregisters in onDestroy.
 */
package com.selvolio.cibn.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.ExerciseActivity;
import com.selvolio.cibn.bean.busbean.BusExerciseItem;
import com.selvolio.cibn.bean.busbean.BusQuestions;
import com.selvolio.cibn.bean.busbean.OptionSelectResult;
import com.selvolio.cibn.bean.resbean.ExerciseFragmentBean;
import com.selvolio.cibn.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ExerciseFragment extends Fragment {
    private TextView tv_topic,tv_title_exercise, tv_option , tv_tab;
    private LinearLayout ll_option_item;
    private String TAG = "ExerciseFragment";
    private ExerciseActivity activity;
    private  int position;
    private ScrollView sv_scrollto;
    private String option_str, VideoName;
    private Context context;
    /**
     * Option text views in row order, so index p here matches the index carried by BusExerciseItem
     * and OptionSelectResult; it is cleared for each new question.
     */
    private List<TextView> optionList = new ArrayList<>();
    private ImageButton ib_next;

    /**
     * The cast means this fragment can only be attached to an ExerciseActivity; any other host
     * throws ClassCastException.
     */
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        activity = (ExerciseActivity) context;

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_exercise, null);
        // Paired with the unregister in onDestroy; the receivers below use views that initView
        // assigns on the next line.
        Bus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_topic = (TextView) view.findViewById(R.id.tv_topic);
        tv_title_exercise = (TextView) view.findViewById(R.id.tv_title_exercise);
        ll_option_item = (LinearLayout) view.findViewById(R.id.ll_option_item);
        sv_scrollto = (ScrollView) view.findViewById(R.id.sv_scrollto);
        ib_next = (ImageButton) view.findViewById(R.id.ib_next);
        sv_scrollto.scrollTo(0, 0);


    }

    @BusReceiver
    public void onStringEvent(String msg){

        // Only the "ExercisePageUp" string is handled; any other string posted on the bus is
        // ignored here.
        if (msg.equals("ExercisePageUp")){
            ib_next.setVisibility(View.VISIBLE);
            ib_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bus.getDefault().post("ExercisePageDown");
                }
            });
        }
    }

    @BusReceiver
    public void onStringOption(OptionSelectResult optingSelect){
        sv_scrollto.scrollTo(0, 0);
        // getOptionSelect() must be a valid index into optionList for the current question,
        // otherwise get throws IndexOutOfBoundsException.
        optionList.get(optingSelect.getOptionSelect()).setBackgroundResource(R.drawable.opinion_exercise_s);
        ll_option_item.setFocusable(false);
        ll_option_item.setClickable(false);
        // Disabling every option row stops a second tap from posting another BusExerciseItem for
        // the same question.
        for (TextView textView : optionList) {
            textView.setFocusable(false);
            textView.setClickable(false);
        }
        Log.e(TAG,"werwer----"+"设置回显");
    }



    @BusReceiver
    public void onObjectEvent(BusQuestions  busQuestions) {
        // The next button stays hidden until an "ExercisePageUp" event arrives for this question.
        ib_next.setVisibility(View.INVISIBLE);
        optionList.clear();
        // position is stored before initQuestionView because the topic line numbers the question
        // from it.
        position = busQuestions.getPosition();

        initQuestionView(busQuestions.getQuestions());
        Log.e(TAG,"position----"+position);
    }

    private void initQuestionView(ExerciseFragmentBean.Result.Questions currentQue) {
        Log.e(TAG,"initQuestionView----"+currentQue.toString());
        VideoName = getActivity().getIntent().getStringExtra("VideoName");

        new TextViewUtil(context,tv_title_exercise, VideoName).initData();
        new TextViewUtil(context,tv_topic, currentQue.getStem()).initData();

        // This second call replaces the plain stem set just above. Java adds position + 1 as ints
        // before joining strings, so position 2 gives "3", then the point resource text, then the
        // stem.
        new TextViewUtil(context,tv_topic, position + 1+ getActivity().getResources().getString(R.string.point) + currentQue.getStem()).initData();
        ll_option_item.removeAllViews();
        // Each option becomes one inflated row. The loop reassigns tv_tab and tv_option, so after
        // it they refer to the last row only.
        for(int p = 0; p<=currentQue.getQuesOptions().size()-1; p++) {
            View option = View.inflate(context, R.layout.item_opinion_exercise, null);
            tv_tab = (TextView) option.findViewById(R.id.tv_tab);
            tv_option = (TextView) option.findViewById(R.id.tv_option);
            optionList.add(tv_option);

            tv_tab.setText(currentQue.getQuesOptions().get(p).getOptionKey());
            new TextViewUtil(context,tv_option, currentQue.getQuesOptions().get(p).getOptionValue()).initData();
            char op = (char) ('A' + p);
            option_str = String.valueOf(op);
            ll_option_item.addView(option);

            // A final copy of the loop index is needed for the anonymous listener, which posts the
            // option's zero-based index rather than its key.
            final int pp = p;
            tv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bus.getDefault().post(new BusExerciseItem("BusExerciseItem", pp));
                    sv_scrollto.scrollTo(0,0);
                }
            });


        }
        // Focus the option text of the first option row
        ((LinearLayout)ll_option_item.getChildAt(0)).getChildAt(1).requestFocus();

    }
    @Override
    public void onDestroy() {
        // Unregisters from the bus so no further event is delivered to this fragment after it is
        // destroyed.
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }
}

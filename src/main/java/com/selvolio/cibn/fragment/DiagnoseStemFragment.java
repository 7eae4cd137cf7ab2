/*
 * Shows the stem of one diagnosed question with its options and highlights the correct option.
 * onCreateView registers on the event bus before posting DiagnoseFragmentInitOK. Each
 * AnswerResultModel received rebuilds the topic text and the option rows. The image button posts
 * the DiagnoseAnalysisFragment string, and the bus registration is removed in onDestroy.
 */
package com.selvolio.cibn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.selvolio.cibn.R;
import com.selvolio.cibn.bean.diagnose.AnswerResultModel;
import com.selvolio.cibn.bean.diagnose.OptModel;
import com.selvolio.cibn.utils.TextViewUtil;

import java.util.List;

public class DiagnoseStemFragment extends Fragment implements View.OnClickListener {

	private ImageButton ib_next;
	private TextView tv_topic;
	private LinearLayout llOptions;
	private AnswerResultModel diagnoseAnswerBean;

	private String TAG = DiagnoseStemFragment.class.getSimpleName();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bus.getDefault().register(this);
		View view = View.inflate(getActivity(),
				R.layout.fragment_diagnose_stem, null);
		initView(view);
		Bus.getDefault().post("DiagnoseFragmentInitOK");
		return view;
	}

	private void initView(View view) {
		tv_topic = (TextView) view.findViewById(R.id.tv_topic);

		ib_next = (ImageButton) view.findViewById(R.id.ib_next);
		ib_next.setOnClickListener(this);
		llOptions = (LinearLayout) view.findViewById(R.id.ll_options);
	}

	@BusReceiver
	public void onAnswerResultModelEvent(AnswerResultModel diagnoseAnswerBean) {
		this.diagnoseAnswerBean = diagnoseAnswerBean;
		initData();
	}

	private void initData() {
		// The topic is the serial number, the point string, then the question text.
		new TextViewUtil(getActivity(), tv_topic, diagnoseAnswerBean
				.getSubjectSn()
				+ getActivity().getResources().getString(R.string.point)
				+ diagnoseAnswerBean.getAnswerInfo()).initData();
		// Old rows are removed first so a second event does not add to the previous question's
		// options.
		llOptions.removeAllViews();
		fillOptions(diagnoseAnswerBean.getOptions());
	}

	/**
	 * Inflates one row per option and fills its tab and text through TextViewUtil.
	 */
	private void fillOptions(List<OptModel> options) {

		for (int i = 0; i < options.size(); i++) {
			View view = View.inflate(getActivity(),
					R.layout.item_diagnose_option, null);
			TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
			TextView tvOption = (TextView) view.findViewById(R.id.tv_option);

			new TextViewUtil(getActivity(), tvTab,
					options.get(i).getOptionKey()).initData();
			new TextViewUtil(getActivity(), tvOption, options.get(i)
					.getOptionValue()).initData();
			
			// Letters come from the index: 65 is 'A' in ASCII, so index 0 gives A, 1 gives B, 2
			// gives C. A row is highlighted when its letter equals getRightOption, so the
			// highlight follows list order, not getOptionKey.
			char option = (char)(i + 65);
			
			String option_str  =  String.valueOf(option);
			
			if (option_str.equals(diagnoseAnswerBean.getRightOption())) {
				tvOption.setBackgroundResource(R.drawable.diagnose_stem_selected);
			}
			llOptions.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_next:
			Bus.getDefault().post("DiagnoseAnalysisFragment");
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreateView.
		Bus.getDefault().unregister(this);
	}
}

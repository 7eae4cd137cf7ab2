/*
 * Lists the weak knowledge points of a diagnostic report received over the event bus, and responds
 * to bus events and the previous button. The list, its adapter and the button listener are set up
 * only when a DiagnosticReportModel event arrives. A WeakListViewPosition event scrolls to a given
 * row, and the previous button posts "DiagnoseKnowledgeChart".
 */
package com.selvolio.cibn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.selvolio.cibn.R;
import com.selvolio.cibn.adapter.WeakKnowledgeAdapter;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;
import com.selvolio.cibn.bean.diagnose.WeakKnowledgePointModel;
import com.selvolio.cibn.bean.diagnose.WeakListViewPosition;

import java.util.List;

public class WeakKnowledgeFragment extends Fragment implements View.OnClickListener {

    private ImageButton ibPrevious;
    private ListView lvWeakKnowledge;
    private DiagnosticReportModel diagnoseResultBean;
    private List<WeakKnowledgePointModel> recommendedCourses;
    private WeakKnowledgeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bus.getDefault().register(this);
        View view = View.inflate(getActivity(), R.layout.fragment_weak_knowledge, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ibPrevious = (ImageButton) view.findViewById(R.id.ib_previous);
        lvWeakKnowledge = (ListView) view.findViewById(R.id.lv_weak_knowledge);
    }

    /**
     * Each report event rebuilds the adapter from the whole report and re-attaches the click
     * listener, so the previous button responds only after the first report has arrived.
     */
    @BusReceiver
    public void onDiagnoseResultBeanEvent(DiagnosticReportModel diagnoseResultBean) {
        this.diagnoseResultBean = diagnoseResultBean;
        initData();
        initCtrl();
        registListener();
    }

    private void initData() {
        //弱点知识
        recommendedCourses = diagnoseResultBean.getRecommendedCourses();
    }

    private void initCtrl() {
        adapter = new WeakKnowledgeAdapter(getActivity(), diagnoseResultBean);
        // Lets focus move into the rows' own focusable views.
        lvWeakKnowledge.setItemsCanFocus(true);
        lvWeakKnowledge.setAdapter(adapter);
    }

    @BusReceiver
    public void onObjectEvent(WeakListViewPosition weakListViewPosition) {
        // Scrolls so the requested row sits 230 pixels below the list's top edge.
        lvWeakKnowledge.smoothScrollToPositionFromTop(weakListViewPosition.getPosition(), 230);
    }

    private void registListener() {
        ibPrevious.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_previous:
                Bus.getDefault().post("DiagnoseKnowledgeChart");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops bus delivery before the fragment is destroyed.
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Draws a bar chart of knowledge mastery from a DiagnosticReportModel received on the bus, with
 * buttons that step to neighbouring diagnosis pages. The bus event stores the model and
 * immediately rebuilds the chart. Each mastery value is converted to a percentage, and the chart's
 * height grows with the number of entries. The previous and next buttons post navigation strings
 * back on the bus. Bus registration starts when the view is created and ends in onDestroy.
 */
package com.selvolio.cibn.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.selvolio.cibn.R;
import com.selvolio.cibn.View.CIBNBarChartView;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KnowledgeBarChartFragment extends Fragment implements View.OnClickListener {
    private CIBNBarChartView barChart;
    private int color_axis;
    private String TAG = "KnowledgeBarChartFragment";
    private DiagnosticReportModel diagnoseResultBean;
    private List<String> yList;
    private List<Float> valueList;
    private ImageButton ibPrevious;
    private ImageButton ibNext;
    private Context context;

    /**
     * Eight colours, parsed from hex strings through rgb() each time an instance is built.
     */
    private int[] color_bars = {
            rgb("#E96983"),
            rgb("#E9C069"),
            rgb("#A5E969"),
            rgb("#6999E9"),
            rgb("#B469E9"),
            rgb("#69D8E9"),
            rgb("#E96983"),
            rgb("#A5E969")
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bus.getDefault().register(this);
        context = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_knowledge_barchart, null);
        initView(view);
        registListener();
        return view;
    }

    private void initView(View view) {
        barChart = (CIBNBarChartView) view.findViewById(R.id.bar_chart_view);

        ibPrevious = (ImageButton) view.findViewById(R.id.ib_previous);
        ibNext = (ImageButton) view.findViewById(R.id.ib_next);
    }

    private void registListener() {
        ibNext.setOnClickListener(this);
        ibPrevious.setOnClickListener(this);
    }

    @BusReceiver
    public void onDiagnoseResultBeanEvent(DiagnosticReportModel diagnoseResultBean) {
        this.diagnoseResultBean = diagnoseResultBean;
        initCIBNBarChart();
    }

    private void initCIBNBarChart() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Log.e(TAG, "widthPixels---" + screenWidth);
        barChart.setmWidthPixels(screenWidth);
        // Chart geometry is set only for widths from 1280 up to but not including 1920; other
        // widths keep whatever the chart view already uses.
        if (screenWidth >= 1280 && screenWidth < 1920) {
            barChart.setOriginX(253);
            barChart.setxLength(733);
            barChart.setCalibrationWidth(133);
            barChart.setAxisWidth(5);
            barChart.setxTextSize(20);    //设置Y轴X的值大小
            barChart.setyTextSize(20);   //设置Y轴y的值大小
            barChart.setBarHeight(33);
            barChart.setBarInterval(13);

        }
        Map<String, Double> knowledgeMasteryMap = diagnoseResultBean.getKnowledgeMasteryMap();
        yList = new ArrayList();
        valueList = new ArrayList();
        // Labels and values are appended in the same pass, so index i in yList labels value i in
        // valueList. Their order follows the map's keySet.
        for (String s : knowledgeMasteryMap.keySet()) {
            // Going through toString turns the Double into a Float, and a mastery of 0.75 is
            // stored as 75.0. A null value in the map would throw here.
            Float value = Float.parseFloat(knowledgeMasteryMap.get(s).toString());
            valueList.add(value * 100);
            yList.add(s);
        }
        barChart.setValueList(valueList);
        barChart.setyValueList(yList);

        ViewGroup.LayoutParams layoutParams = barChart.getLayoutParams();
        // Height grows by 70 pixels per entry, plus one extra row and fixed margins: four entries
        // give 70 * 5 + 25 + 50 + 30 = 455.
        layoutParams.height = 70 * (yList.size() + 1) + 25 + 50 + 30;
        barChart.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_next:
                // This fragment only posts the navigation strings; whichever bus receiver handles
                // them does the page change.
                Bus.getDefault().post("DiagnoseWeakKnowledge");
                break;
            case R.id.ib_previous:
                Bus.getDefault().post("DiagnoseResult");
                break;
        }
    }

    public static int rgb(String s) {
        // Long.parseLong followed by the int cast keeps the low 32 bits. For "#0A0B0C" the value
        // is 0x0A0B0C, and the shifts give red 10, green 11 and blue 12. An alpha byte in an
        // eight-digit string is masked away.
        int color = (int) Long.parseLong(s.replace("#", ""), 16);
        return Color.rgb(
                (color >> 16) & 0x0000000000ff,
                (color >> 8) & 0x0000000000ff,
                (color >> 0) & 0x0000000000ff
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus registration started in onCreateView.
        Bus.getDefault().unregister(this);
    }
}

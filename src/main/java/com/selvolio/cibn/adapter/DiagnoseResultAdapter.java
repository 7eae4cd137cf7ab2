/*
 * Renders a diagnostic report as a grid of numbered answer buttons, one per answer result, colored
 * by right or wrong. The constructor snapshots the right/wrong flags and the bought flag from the
 * report model. The whole model is still passed on when a button is clicked. A click opens the
 * analysis screen only if the report was bought, or the user is a VIP with remaining days above
 * zero; otherwise it shows a toast. Focusing a button posts its position on the event bus.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.DiagnoseAnalysisActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusDiagnoseGridPosition;
import com.selvolio.cibn.bean.diagnose.AnswerResultModel;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseResultAdapter extends BaseAdapter {

    private Context context;
    private DiagnosticReportModel diagnoseResultBean;
    private List<Boolean> booleans;
    private boolean isBuy;

    public DiagnoseResultAdapter(Context context, DiagnosticReportModel diagnoseResultBean) {
        this.context = context;
        this.diagnoseResultBean = diagnoseResultBean;
        // Read once here, so later changes to the model's bought flag are not seen by click
        // handling.
        isBuy = diagnoseResultBean.isBuy();
        booleans = new ArrayList<>();
        // Copies each result's flag in order, so position i always refers to result i and the item
        // count is fixed at construction.
        List<AnswerResultModel> diagnosticResult = diagnoseResultBean.getDiagnosticResult();
        for (AnswerResultModel diagnoseAnswerBean : diagnosticResult) {
            booleans.add(diagnoseAnswerBean.getIsRight());
        }
    }

    @Override
    public int getCount() {
        return booleans.size();
    }

    @Override
    public Object getItem(int position) {
        return booleans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_diagnose_result, null);
            holder.btAnswer = (Button) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Labels are 1-based: position 0 shows "1", position 4 shows "5".
        holder.btAnswer.setText(String.valueOf(position + 1));
        if (booleans.get(position)) {
            holder.btAnswer.setTextColor(context.getResources().getColor(R.color.result_right));
            holder.btAnswer.setBackgroundResource(R.drawable.answer_right_seletor);
        } else {
            holder.btAnswer.setTextColor(context.getResources().getColor(R.color.result_wrong));
            holder.btAnswer.setBackgroundResource(R.drawable.answer_wrong_seletor);
        }
        holder.btAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check on Constant.user comes first so the VIP calls are skipped when
                // there is no user. Example: not bought, VIP, expire days 3 gives 3 > 0 and opens;
                // expire days 0 falls through to the toast.
                if (isBuy || (Constant.user != null && Constant.user.getIsVip() && Integer.valueOf(Constant.user.getVIPExpireDays()) > 0)) {
                    Intent intent = new Intent(context, DiagnoseAnalysisActivity.class);
                    // Passing the whole model as an extra requires it to be Serializable or
                    // Parcelable.
                    intent.putExtra("diagnoseResultBean", diagnoseResultBean);
                    // The 0-based position tells the analysis screen which question to show first.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,context.getResources().getString(R.string.buyDiagnosOrVIP),Toast.LENGTH_SHORT).show();
                }
            }
        });
        //获取焦点时发布当前item的位置
        holder.btAnswer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posts the 0-based position, the same value passed to the analysis screen on
                    // click.
                    Bus.getDefault().post(new BusDiagnoseGridPosition("BusDiagnoseGridPosition",position));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public Button btAnswer;
    }
}

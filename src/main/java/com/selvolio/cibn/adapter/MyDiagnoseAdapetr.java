/*
 * Backs the list of a user's diagnostic reports. Each row shows the paper name, the score with a
 * suffix and the diagnosis date of the Content at its position. Rows are recycled through a
 * ViewHolder kept in the view tag. setData takes over the caller's list and refreshes the list.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.cibn.R;
import com.selvolio.cibn.bean.resbean.MyDiagnoseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * My diagnostic reports, in list order; the fragment handles item clicks.
 */
public class MyDiagnoseAdapetr extends BaseAdapter {

    private Context context;
    private List<MyDiagnoseBean.Result.Content> data;

    public MyDiagnoseAdapetr(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up only here. A recycled row reuses the
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_diagnose, null);
            holder.tv_paper_name = (TextView) convertView.findViewById(R.id.tv_paper_name);
            holder.tv_diagnose_score = (TextView) convertView.findViewById(R.id.tv_diagnose_score);
            holder.tv_diagnose_date = (TextView) convertView.findViewById(R.id.tv_diagnose_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyDiagnoseBean.Result.Content item = data.get(position);
        holder.tv_paper_name.setText(item.getPaperName());
        // The score comes first and the myDiagnoseScore string follows it; for example a score of
        // 85 shows as 85 with that suffix.
        holder.tv_diagnose_score.setText(item.getScore() + context.getString(R.string.myDiagnoseScore));
        holder.tv_diagnose_date.setText(item.getDiagnosticDate());
        return convertView;
    }

    class ViewHolder {
        TextView tv_paper_name;
        TextView tv_diagnose_score;
        TextView tv_diagnose_date;
    }

    /**
     * The list is kept by reference, so later changes to it show only after another notify.
     */
    public void setData(List<MyDiagnoseBean.Result.Content> data) {
        // The fragment passes its whole accumulated list, so the reference is replaced.
        this.data = data;
        notifyDataSetChanged();
    }
}

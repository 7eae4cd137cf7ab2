/*
 * Backs a grid of test papers: each cell shows the paper name in bold on a background that depends
 * on whether the paper is already diagnosed. Clicking a cell picks one of four outcomes from the
 * paper's id, diagnosed flag and report UUID. With no id it shows a toast. A diagnosed paper with
 * a UUID opens the report screen, and one without a UUID shows a toast. An undiagnosed paper opens
 * the diagnose screen. setItemCanFocus switches focusability for every cell at once by redrawing
 * the grid.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.DiagnoseActivity;
import com.selvolio.cibn.activity.DiagnosticReportActivity;
import com.selvolio.cibn.bean.resbean.Paper;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so the grid shows no cells until setPaperDatases is called; must never be null
     * because getCount calls size on it.
     */
    private List<Paper.Result.PaperDatas> paperDatases;
    /**
     * Applied to each cell on every bind, not stored per cell, so toggling it needs a full redraw.
     */
    private boolean itemCanFocus = true;

    public DiagnoseListAdapter(Context context) {
        this.context = context;
        paperDatases = new ArrayList<>();
    }

    public void setItemCanFocus(boolean itemCanFocus) {
        this.itemCanFocus = itemCanFocus;
        //刷新item界面
        notifyDataSetChanged();
    }

    /**
     * 设置测试卷的数据
     */
    public void setPaperDatases(List<Paper.Result.PaperDatas> paperDatases) {
        // Holds the caller's list itself rather than a copy.
        this.paperDatases = paperDatases;
        //刷新item界面
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paperDatases.size();
    }

    @Override
    public Object getItem(int position) {
        return paperDatases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a new list is set.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view gets inflated and looked up; a recycled view reuses the holder cached
        // in its tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gridview_diagnose_list_item, null);
            holder.rl_diagnose_list = (RelativeLayout) convertView.findViewById(R.id.rl_diagnose_list);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //标题字体加粗
        holder.tv_title.getPaint().setFakeBoldText(true);
        holder.tv_title.setText(paperDatases.get(position).getPaperName());
        if(paperDatases.get(position).getDiagnostic()){
            holder.rl_diagnose_list.setBackgroundResource(R.drawable.btn_has_diagnose);
        }else{
            holder.rl_diagnose_list.setBackgroundResource(R.drawable.btn_un_diagnose);
        }

        // Reapplied on every bind because a recycled cell keeps the focusable state from its
        // previous position.
        holder.rl_diagnose_list.setFocusable(itemCanFocus);

        // A new listener is set on each bind so a recycled cell acts on its current position, not
        // the one it was first built for.
        holder.rl_diagnose_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays null on both toast branches, so the launch at the end is skipped for them.
                Intent intent = null;

                if(paperDatases.get(position).getId() != null) {
                    if (paperDatases.get(position).getDiagnostic()) {
                        if (paperDatases.get(position).getDiagnosticReportUUID() != null) {
                            intent = new Intent(context, DiagnosticReportActivity.class);
                            intent.putExtra("DiagnosticReportUUID", paperDatases.get(position).getDiagnosticReportUUID());
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.noDiagnosDetail), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent = new Intent(context, DiagnoseActivity.class);
                        // Extras are matched by exact key string, so the receiving activity must
                        // read "subkectCode" with this spelling.
                        intent.putExtra("subkectCode", paperDatases.get(position).getId());
                        intent.putExtra("PaperName",paperDatases.get(position).getPaperName());
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.noDiagnos), Toast.LENGTH_SHORT).show();
                }

                if(intent != null){
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_diagnose_list;
        TextView tv_title;
    }
}

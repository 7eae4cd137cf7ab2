/*
 * Shows the user's collected courses as a grid with backgrounds cycled by position. Focusing a
 * cell records and posts its position on the event bus. Clicking opens the course screen with the
 * course id. It also copies that course's stage, subject, grade and book fields into the shared
 * Constant.configInfo, so other code reading configInfo sees the chosen course. setData appends to
 * the current list instead of replacing it.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.CourseActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusCollectItem;
import com.selvolio.cibn.bean.resbean.MyCollectBean;
import com.selvolio.cibn.bean.resbean.MyCollectRoot;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapetr extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount is 0 until setData runs.
     */
    private List<MyCollectBean.Result.Content> data;
    /**
     * Seven backgrounds cycled by position: position 8 gives 8 % 7 = 1, the second entry.
     */
    private int[] imgs = {R.drawable.btn_knowledge_selector5, R.drawable.btn_knowledge_selector2,
            R.drawable.btn_knowledge_selector3, R.drawable.btn_knowledge_selector4, R.drawable.btn_knowledge_selector1,
            R.drawable.btn_knowledge_selector6, R.drawable.btn_knowledge_selector7
    };
    private MyCollectRoot root;
    /**
     * Last focused position, written by the focus listener.
     */
    private int pos;

    public MyCollectAdapetr(Context context) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.fragment_mycollect_item, null);
            holder.rl_mycollect = (RelativeLayout) convertView.findViewById(R.id.rl_mycollect);
            holder.tv_courseName_mycollect = (TextView) convertView.findViewById(R.id.tv_courseName_mycollect);
            holder.tv_title_mycollect = (TextView) convertView.findViewById(R.id.tv_title_mycollect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every bind so a recycled cell reports its current position.
        holder.rl_mycollect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pos=position;
                    Bus.getDefault().post(new BusCollectItem("BusCollect", position));
                }

            }
        });
        holder.tv_title_mycollect.setText(data.get(position).getCourseName());

        holder.rl_mycollect.setBackgroundResource(imgs[position % imgs.length]);
        holder.tv_courseName_mycollect.setText(data.get(position).getCourseName());

        holder.rl_mycollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // startActivity only queues the launch, so the configInfo writes below still
                // finish before CourseActivity is created.
                Intent intent = new Intent(context, CourseActivity.class);
                intent.putExtra("CourseId", data.get(position).getCourseId());
                context.startActivity(intent);
                MyCollectBean.Result.Content pageData=data.get(position);
                // Constant.configInfo must already exist; each field is overwritten from the
                // clicked course, including names alongside their codes.
                Constant.configInfo.setCourseId(data.get(position).getCourseId());
                Constant.configInfo.setStageCode(pageData.getStageCode());
                Constant.configInfo.setSubjectCode(pageData.getSubjectCode());
                Constant.configInfo.setGradeCode(pageData.getGradeCode());
                Constant.configInfo.setBookTypeCode(pageData.getBookTypeCode());
                Constant.configInfo.setBookTypeVersionCode(pageData.getBookTypeVersionCode());
                Constant.configInfo.setStageName(pageData.getStageName());
                Constant.configInfo.setSubjectName(pageData.getSubjectName());
                Constant.configInfo.setGradeName(pageData.getGradeName());
                Constant.configInfo.setBookTypeName(pageData.getBookTypeName());
                Constant.configInfo.setBookTypeVersionName(pageData.getBookTypeVersionName());
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_mycollect;
        TextView tv_courseName_mycollect;
        TextView tv_title_mycollect;
    }

    /**
     * Appends to the existing items, so passing the same list twice shows each course twice; the
     * argument must not be null.
     */
    public void setData(List<MyCollectBean.Result.Content> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

}

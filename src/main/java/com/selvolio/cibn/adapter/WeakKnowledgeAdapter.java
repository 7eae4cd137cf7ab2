/*
 * Binds each weak knowledge point of a diagnostic report to a list row showing its name, error
 * count and first recommended video, on a background that cycles through three selectors. The
 * constructor keeps the report and its list, and getCount, getItem and getView read that list by
 * position. Clicking a row's course block opens CourseActivity with the first video's id and the
 * report's grade, stage, volume, subject and version, or shows a toast when the point has no
 * video. Focusing that block posts the row position on the default Bus.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.activity.CourseActivity;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.diagnose.DiagnosticReportModel;
import com.selvolio.cibn.bean.diagnose.WeakKnowledgePointModel;
import com.selvolio.cibn.bean.diagnose.WeakListViewPosition;
import com.selvolio.cibn.bean.diagnose.WebVideoModel;

import java.util.List;

public class WeakKnowledgeAdapter extends BaseAdapter {
    private Context context;

    /**
     * Kept so each click can copy the report's grade, stage, volume, subject and version into the
     * Intent.
     */
    private DiagnosticReportModel diagnoseResultBean;
    /**
     * Must be non-null, since getCount calls size on it.
     */
    private List<WeakKnowledgePointModel> recommendedCourses;
    /**
     * Row backgrounds are picked by position modulo three: row 0 gets red, row 1 yellow, row 2
     * green, and row 4 gives 4 % 3 = 1, so yellow again.
     */
    private int[] imgRes = {R.drawable.weak_bg_red_selector, R.drawable.weak_bg_yellow_selector, R.drawable.weak_bg_green_selector};

    public WeakKnowledgeAdapter(Context context,
                                DiagnosticReportModel diagnoseResultBean) {
        this.context = context;
        this.diagnoseResultBean = diagnoseResultBean;
        recommendedCourses = diagnoseResultBean.getRecommendedCourses();

    }

    @Override
    public int getCount() {
        return recommendedCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendedCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final List<WebVideoModel> videoModelList = recommendedCourses.get(position).getWebVideoModel();
        // With no recycled row, inflate one and cache its child views in a ViewHolder stored as
        // the tag; a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_weak_knowledge, null);
            holder.viewLine = convertView
                    .findViewById(R.id.view_weak_line);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_weak_know_name);
            holder.tvTimes = (TextView) convertView
                    .findViewById(R.id.tv_weak_know_times);
            holder.tvDesc = (TextView) convertView
                    .findViewById(R.id.tv_weak_know_desc);
            holder.llRecommendedCourses = (LinearLayout) convertView
                    .findViewById(R.id.ll_recommended_courses);
            holder.tvWeakVideoName = (TextView) convertView.findViewById(R.id.tv_weak_video_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may still show the line; INVISIBLE keeps
        // its space so all rows share one layout.
        if (position == 0) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
        WeakKnowledgePointModel diagnoseRecommendedCoursesBean = recommendedCourses.get(position);
        holder.tvName.setText(diagnoseRecommendedCoursesBean.getKnowledgeName());
        holder.tvTimes.setText(String.valueOf(diagnoseRecommendedCoursesBean.getErrorTimes()));
        holder.llRecommendedCourses
                .setBackgroundResource(imgRes[(position + 0) % imgRes.length]);
        // Each branch resets visibility, text and click listener, because a recycled row still
        // carries those from the item it showed before.
        if (!(videoModelList == null || videoModelList.isEmpty())) {
            holder.llRecommendedCourses.setVisibility(View.VISIBLE);
            holder.tvWeakVideoName.setText(diagnoseRecommendedCoursesBean.getWebVideoModel().get(0).getVideoName());
            holder.tvDesc.setText(diagnoseRecommendedCoursesBean.getWebVideoModel().get(0).getVideoDesc());

            holder.llRecommendedCourses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!(videoModelList == null || videoModelList.isEmpty())) {
                        Intent intent = new Intent(context, CourseActivity.class);
                        // Only the first video is opened; DataType INTENT_DATA goes with the
                        // report fields placed in this Intent.
                        intent.putExtra("CourseId", videoModelList.get(0).getId());
                        intent.putExtra("GradeCode", diagnoseResultBean.getGradeCode());
                        intent.putExtra("GradeName", diagnoseResultBean.getGradeName());
                        intent.putExtra("StageCode", diagnoseResultBean.getStageCode());
                        intent.putExtra("StageName", diagnoseResultBean.getStageName());
                        intent.putExtra("VolumeCode", diagnoseResultBean.getVolumeCode());
                        intent.putExtra("VolumeName", diagnoseResultBean.getVolumeName());
                        intent.putExtra("SubjectCode", diagnoseResultBean.getSubjectCode());
                        intent.putExtra("SubjectName", diagnoseResultBean.getSubjectName());
                        intent.putExtra("VersionCode", diagnoseResultBean.getVersionCode());
                        intent.putExtra("VersionName", diagnoseResultBean.getVersionName());
                        intent.putExtra("DataType", Constant.INTENT_DATA);
                        context.startActivity(intent);
                    }

                }
            });
        } else {
            holder.llRecommendedCourses.setVisibility(View.VISIBLE);
            // The description is cleared so text left from a recycled row does not remain.
            holder.tvWeakVideoName.setText(context.getResources().getString(R.string.noRecommendVideo));
            holder.tvDesc.setText("");
            holder.llRecommendedCourses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, context.getResources().getString(R.string.noRecommendVideo), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Set on every bind so the posted position matches the row's current item; losing focus
        // posts nothing.
        holder.llRecommendedCourses.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Bus.getDefault().post(new WeakListViewPosition(position));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout ivImg;
        public View viewLine;
        public TextView tvName, tvTimes, tvDesc, tvWeakVideoName;
        public LinearLayout llRecommendedCourses;
    }
}

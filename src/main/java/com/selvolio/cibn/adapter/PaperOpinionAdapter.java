/*
 * Lists the options of one question. Each row shows the option key and the option value, which
 * TextViewUtil renders. A click on the row container posts a BusPaperOpinion on the default Bus
 * with the SUBKECT_OPINION_CLICK tag and the row position. The adapter keeps no selection of its
 * own. setList swaps in the options of the next question.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.app.Constant;
import com.selvolio.cibn.bean.busbean.BusPaperOpinion;
import com.selvolio.cibn.bean.diagnose.OptModel;
import com.selvolio.cibn.utils.SpecialUtil;
import com.selvolio.cibn.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the current diagnostic question; choosing one posts its 0-based position.
 */
public class PaperOpinionAdapter extends BaseAdapter {

    private Context context;
    private List<OptModel> list;

    public PaperOpinionAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so that the click listener made below can post it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_paper_opinion, null);
            holder.ll_paper_opinion = convertView.findViewById(R.id.ll_paper_opinion);
            holder.tv_tab = (TextView) convertView.findViewById(R.id.tv_tab);
            holder.tv_option = (TextView) convertView.findViewById(R.id.tv_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_tab.setText(list.get(position).getOptionKey());
        // A new TextViewUtil is made on every bind, so a recycled row always shows the current
        // option's text.
        new TextViewUtil(context, holder.tv_option, list.get(position).getOptionValue()).initData();
        // The listener is replaced on every bind, so a recycled row posts the position it shows
        // now, not the one it was built for.
        holder.ll_paper_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every answer moves to the next question, so a double click must not answer two.
                if (!SpecialUtil.isFastClick())
                    Bus.getDefault().post(new BusPaperOpinion(Constant.SUBKECT_OPINION_CLICK, position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        View ll_paper_opinion;
        TextView tv_tab;
        TextView tv_option;
    }

    /**
     * Takes over the caller's list. For example, four options give posted positions 0 to 3.
     */
    public void setList(List<OptModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

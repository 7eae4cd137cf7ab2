/*
 * Backs a grid whose first cell is a fixed "diagnose" entry followed by one cell per video
 * knowledge point. setLists prepends an empty placeholder, so position 0 is the diagnose cell and
 * position n shows element n-1 of the caller's list. Focus and click both post a BusKnowledgeItem
 * with the position. The boolean in it is false for focus and true for click, so subscribers tell
 * the two apart. setItemCanFocus switches focusability for all cells by redrawing.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.bean.busbean.BusKnowledgeItem;
import com.selvolio.cibn.bean.resbean.Course;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAdapter extends BaseAdapter {
    private boolean itemCanFocus = true;
    private String TAG = "KnowledgeAdapter";
    /**
     * Reset to false whenever new data is set; becomes true once any cell other than the diagnose
     * cell gains focus.
     */
    private boolean focusChanged = false;
    private Context context;
    private int prePosition = 0;
    private List<Course.Result.ReponseVedio> reponseVedios;
    /**
     * Background used only for the diagnose cell at position 0.
     */
    private int undiagnoseRes = R.drawable.undiagnose_selector;
    /**
     * Backgrounds cycled across the knowledge cells, starting from position 1.
     */
    private int[] imgRes = {R.drawable.btn_knowledge_selector5, R.drawable.btn_knowledge_selector2,
            R.drawable.btn_knowledge_selector3, R.drawable.btn_knowledge_selector4, R.drawable.btn_knowledge_selector1,
            R.drawable.btn_knowledge_selector6, R.drawable.btn_knowledge_selector7
    };
    public KnowledgeAdapter(Context context) {
        this.context = context;
        // Empty until setLists runs, so not even the diagnose cell appears before then.
        reponseVedios = new ArrayList<>();
    }

    public void setItemCanFocus(boolean itemCanFocus) {
        this.itemCanFocus = itemCanFocus;
        //刷新item界面
        notifyDataSetChanged();
    }

    /**
     * 设置知识点数据
     *
     * @param lists 知识点列表
     */
    public void setLists(List<Course.Result.ReponseVedio> lists) {

        // Builds a new list so the caller's list is not modified; three videos give four items.
        List<Course.Result.ReponseVedio> listTmp = new ArrayList<>();
        // An inner-class instance needs its outer instances, hence the chain; its fields are never
        // read because position 0 takes the diagnose branch.
        Course.Result.ReponseVedio reponseVedio = new Course().new Result().new ReponseVedio();
        //在第一个item增加一个“诊断”
        listTmp.add(reponseVedio);
        // The argument must not be null, since addAll is called on it.
        listTmp.addAll(lists);
        this.reponseVedios = listTmp;
        focusChanged = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reponseVedios.size();
    }

    @Override
    public Object getItem(int position) {
        return reponseVedios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gridview_item_knowledge, null);
            holder.rl_knowledge = (RelativeLayout) convertView.findViewById(R.id.rl_knowledge);
            holder.tv_courseName = (TextView) convertView.findViewById(R.id.tv_courseName);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reapplied on each bind because recycled cells keep their old focusable state.
        holder.rl_knowledge.setFocusable(itemCanFocus);

        if(position == 0){//第一个item为 诊断
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_courseName.setText(context.getResources().getString(R.string.diagnose));
            holder.rl_knowledge.setBackgroundResource(undiagnoseRes);
        }else {
            holder.tv_title.setVisibility(View.VISIBLE);
            //标题字体加粗
            holder.tv_title.getPaint().setFakeBoldText(true);
            //数据模型里面第一个为空的对象
            holder.tv_title.setText(reponseVedios.get(position).getVideo_name());
            // Subtracting one skips the diagnose cell: position 1 uses imgRes[0], position 7 uses
            // imgRes[6], and position 8 wraps back to imgRes[0].
            holder.rl_knowledge.setBackgroundResource(imgRes[(position - 1) % imgRes.length]);
            holder.tv_courseName.setText(reponseVedios.get(position).getVideo_name());
        }
        holder.rl_knowledge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e(TAG, "setOnFocusChangeListener----" + position);
                    //item获取焦点发布消息
                    Bus.getDefault().post(new BusKnowledgeItem(position,false));
                    // Focusing the diagnose cell posts the event but leaves focusChanged
                    // untouched.
                    if (position != 0) {
                        focusChanged = true;
                    }
                }

            }
        });
        holder.rl_knowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.getDefault().post(new BusKnowledgeItem(position, true));
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_knowledge;
        TextView tv_courseName;
        TextView tv_title;
    }
}

/*
 * Lists VIP plans, each shown as an image picked by position, a price prefixed with the yuan sign
 * and a description prefixed with a slash. Tapping a plan's image posts a BusVIPBuy with the
 * position. A subscriber then has to map that position back to the plan. setData replaces the
 * whole list and redraws.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxiaoke.bus.Bus;
import com.selvolio.cibn.R;
import com.selvolio.cibn.bean.busbean.BusVIPBuy;
import com.selvolio.cibn.bean.resbean.VIPMealResultBean;

import java.util.ArrayList;
import java.util.List;

public class VIPAdapter extends BaseAdapter {

    private Context context;
    private List<VIPMealResultBean> data;

    public VIPAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the plan object.
        return position;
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
            convertView = View.inflate(context, R.layout.activity_vip_item, null);
            holder.rl_vip = (RelativeLayout) convertView.findViewById(R.id.rl_vip);
            holder.tv_money_vip_buy = (TextView) convertView.findViewById(R.id.tv_money_vip_buy);
            holder.tv_day_vip_buy = (TextView) convertView.findViewById(R.id.tv_day_vip_buy);
            holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image comes from the six-entry imgs array by position, independent of the plan data.
        holder.iv_vip.setImageResource(imgs[position]);
        holder.iv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.getDefault().post(new BusVIPBuy("BusVIPBuy", position));

            }
        });
        // A price of 30 shows as "￥30", followed by the description as "/" plus its text.
        holder.tv_money_vip_buy.setText("￥" + data.get(position).getVipPrice());
        Log.e("VIP价格填充: ", "" + data.get(position).getVipPrice());
        holder.tv_day_vip_buy.setText("/" + data.get(position).getVipDesc());
        return convertView;
    }


    class ViewHolder {
        RelativeLayout rl_vip;
        TextView tv_money_vip_buy;
        TextView tv_day_vip_buy;
        ImageView iv_vip;
    }

    /**
     * Field initializers run at construction, so this array is ready before any getView call
     * despite being declared below it.
     */
    private Integer[] imgs = new Integer[]{
            R.drawable.activity_vip_selector,
            R.drawable.activity_vip_selector1,
            R.drawable.activity_vip_selector2,
            R.drawable.activity_vip_selector3,
            R.drawable.activity_vip_selector4,
            R.drawable.activity_vip_selector5,
    };

    public void setData(List<VIPMealResultBean> data) {
        // Stores the given list itself, which must not be null since getCount calls size on it.
        this.data = data;
        notifyDataSetChanged();
    }
}

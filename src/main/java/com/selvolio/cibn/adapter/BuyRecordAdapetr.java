/*
 * Backs a list of VIP purchase records. getView inflates item_buy_record only for new rows, caches
 * its four text views in a ViewHolder stored as the view tag, and fills them from the bean at the
 * requested position. setData keeps the caller's list itself and refreshes the list, so that list
 * must not change without another notify.
 */
package com.selvolio.cibn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.cibn.R;
import com.selvolio.cibn.bean.resbean.VipBuyListContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP purchase records; rows take no focus, so the ListView's own selection moves.
 */
public class BuyRecordAdapetr extends BaseAdapter {

    private Context context;
    private List<VipBuyListContentBean> data;

    public BuyRecordAdapetr(Context context) {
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
        // The row id is the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first built.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the ListView gives the row its layout params.
            convertView = View.inflate(context, R.layout.item_buy_record, null);
            holder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.tv_vip_days = (TextView) convertView.findViewById(R.id.tv_vip_days);
            holder.tv_buy_date = (TextView) convertView.findViewById(R.id.tv_buy_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipBuyListContentBean item = data.get(position);
        holder.tv_order_name.setText(item.getOrderName());
        // The text is the yuan sign followed by the price's string form.
        holder.tv_order_price.setText("￥" + item.getOrderPrice());
        // The day count comes first and the buyRecordDays string follows it; for example 30 shows
        // as 30 with that suffix.
        holder.tv_vip_days.setText(item.getVipDays() + context.getString(R.string.buyRecordDays));
        holder.tv_buy_date.setText(item.getBuyDate());
        return convertView;
    }

    class ViewHolder {
        TextView tv_order_name;
        TextView tv_order_price;
        TextView tv_vip_days;
        TextView tv_buy_date;
    }

    public void setData(List<VipBuyListContentBean> data) {
        // The fragment passes its whole accumulated list, so the reference is replaced.
        this.data = data;
        notifyDataSetChanged();
    }
}

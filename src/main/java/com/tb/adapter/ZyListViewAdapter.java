/*
 * Shows the main screen's DataBean records in a ListView, newest first. Each row shows the
 * record's time, reason and amount, and a checkbox that appears only when isGone is true. getView
 * reads its record through getItem, so the reversed mapping from position to index exists in one
 * place. Any caller that indexes ls directly from a click position has to apply the same size -
 * position - 1 conversion.
 */
package com.tb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.R;
import com.tb.databean.DataBean;

import java.util.ArrayList;

/**
 * 主页记录列表：新的在上，行 position 对应 ls 的 size - position - 1
 */
public class ZyListViewAdapter extends BaseAdapter {
    private ArrayList<DataBean> ls;   /*定义数据源*/
    private Context context;
    private boolean isGone;           /*为true时显示多选框*/

    public ZyListViewAdapter(ArrayList<DataBean> ls, Context context, boolean isGone) {
        this.ls = ls;
        this.context = context;
        this.isGone = isGone;
    }

    public void setIsGone(boolean isGone) {
        this.isGone = isGone;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        // For ls of size 3, row 0 returns ls[2] and row 2 returns ls[0]. The tests' rows() helper
        // relies on getItem returning records in display order.
        return ls.get(ls.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the displayed position, not the index in ls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview, null);
            viewHolder.time = convertView.findViewById(R.id.item_listview_time);
            viewHolder.shiyou = convertView.findViewById(R.id.item_listview_shiyou);
            viewHolder.jiage = convertView.findViewById(R.id.item_listview_jiage);
            viewHolder.xuanze = convertView.findViewById(R.id.item_listview_xuanze);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DataBean dataBean = (DataBean) getItem(position);
        viewHolder.time.setText(dataBean.getTime());
        viewHolder.shiyou.setText(dataBean.getShiyou());
        viewHolder.jiage.setText(dataBean.getJiage());
        // The box image is set on every bind, because a recycled row may still show the previous
        // record's tick.
        viewHolder.xuanze.setImageResource(dataBean.getIsxuanzhong() ? R.mipmap.duoxuankuang1 : R.mipmap.duoxuankuang);
        // Here true shows the box, the opposite sense from gone in ExpandableAdapter.
        viewHolder.xuanze.setVisibility(isGone ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView shiyou;
        TextView jiage;
        ImageView xuanze;
    }
}

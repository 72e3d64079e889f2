/*
 * Feeds a list of BeiFenDataBean items to a ListView, one row per item, showing its name and a
 * ticked or unticked box chosen from its isIsxuanzhong flag. The adapter keeps the caller's list
 * itself, not a copy, so flags the caller changes on the beans show once the list redraws. Rows
 * are recycled through a ViewHolder kept in each row's tag.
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
import com.tb.databean.BeiFenDataBean;

import java.util.ArrayList;

/**
 * 备份对话框的表单列表：表单名和多选框
 */
public class BeiFenAdapter extends BaseAdapter {
    private ArrayList<BeiFenDataBean> ls;   /*定义数据源*/
    private Context context;

    public BeiFenAdapter(ArrayList<BeiFenDataBean> ls, Context context) {
        this.ls = ls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its child views. A recycled row reuses the holder
        // stored in its tag, which is why setTag must run before the row is returned.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_beifen, null);
            viewHolder.name = convertView.findViewById(R.id.beifen_item_name);
            viewHolder.xuanze = convertView.findViewById(R.id.beifen_item_xuanze);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(ls.get(position).getName());
        viewHolder.xuanze.setImageResource(ls.get(position).isIsxuanzhong() ? R.mipmap.duoxuankuang1 : R.mipmap.duoxuankuang);

        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView xuanze;
    }
}

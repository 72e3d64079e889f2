/*
 * Shows each string of a list as one text row: getView inflates item_textview only when no
 * recycled row is passed in, keeps its TextView in a ViewHolder set as the row's tag, and on reuse
 * reads the holder back instead of searching the view again.
 */
package com.tb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tb.R;

import java.util.List;

public class ZyXuanZeBiaoDanAdapter extends BaseAdapter {
    private List<String> ls;   /*定义数据源*/
    private Context context;

    public ZyXuanZeBiaoDanAdapter(List<String> ls,Context context) {
        this.ls = ls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and its current size is read on every call.
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_textview, null);
            viewHolder.name = convertView.findViewById(R.id.item_textview_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(ls.get(position));

        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}

/*
 * Backs an ExpandableListView of YiBaoXiaoDataBean groups. Each group row shows its nianYue label,
 * its total, a marker and an optional checkbox, and the group's DataBean records are its children.
 * Positions run in reverse: getGroup maps position p to index size - p - 1 of ls, so the last
 * entry is shown on top. getChild and getChildrenCount both go through getGroup, so children
 * always come from the group at that displayed position. setGone only stores the flag, so the list
 * has to be redrawn before the checkboxes appear or hide.
 */
package com.tb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.R;
import com.tb.databean.DataBean;
import com.tb.databean.YiBaoXiaoDataBean;

import java.util.ArrayList;

/**
 * 已处理列表：分组为日期（或年月、年）及其总额，子项为该组的记录。
 * 新的在上，分组 groupPosition 对应 ls 的 size - groupPosition - 1
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private ArrayList<YiBaoXiaoDataBean> ls;   /*定义数据源*/
    private Context context;
    private boolean gone;                      /*为false时（求和模式）显示多选框*/

    public ExpandableAdapter(ArrayList<YiBaoXiaoDataBean> ls, Context context, boolean gone) {
        this.ls = ls;
        this.context = context;
        this.gone = gone;
    }

    public void setGone(boolean gone) {
        this.gone = gone;
    }

    /**
     * 数据源清空后通知列表丢弃旧的分组
     */
    public void clearNotif1() {
        // This invalidates the data outright rather than marking it changed, so the list drops its
        // current groups and child views instead of rebinding them to positions that no longer
        // exist.
        notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return ls.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getLs().size();
    }

    @Override
    public YiBaoXiaoDataBean getGroup(int groupPosition) {
        // With three groups, position 0 reads ls[2] and position 2 reads ls[0]. For an empty ls,
        // getGroupCount is 0, so the list does not ask for any group.
        return ls.get(ls.size() - groupPosition - 1);
    }

    @Override
    public DataBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getLs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The IDs are plain positions, and they shift when groups are added or removed, so they
        // are not reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // No holder is used here. Each bind calls findViewById on the row, which works because
        // every group row comes from the same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ybx_group, null);
        }
        YiBaoXiaoDataBean group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.ybx_group_nianyue)).setText(group.getNianYue());
        ((TextView) convertView.findViewById(R.id.ybx_group_zonge)).setText(group.getZongE());
        // The marker uses GONE rather than INVISIBLE, so it takes no space on groups without the
        // flag.
        convertView.findViewById(R.id.ybx_group_daozhang).setVisibility(group.getISDaoZhang() ? View.VISIBLE : View.GONE);
        ImageView xuanze = convertView.findViewById(R.id.ybx_group_xuanze);
        xuanze.setImageResource(group.isISXuanZhong() ? R.mipmap.duoxuankuang1 : R.mipmap.duoxuankuang);
        // Here true hides the box. This is the opposite sense from isGone in ZyListViewAdapter.
        xuanze.setVisibility(gone ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ybx_child, null);
        }
        DataBean dataBean = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.ybx_child_time)).setText(dataBean.getTime());
        ((TextView) convertView.findViewById(R.id.ybx_child_shiyou)).setText(dataBean.getShiyou());
        ((TextView) convertView.findViewById(R.id.ybx_child_jiage)).setText(dataBean.getJiage());
        convertView.findViewById(R.id.ybx_child_daozhang).setVisibility(dataBean.getisDaoZhang() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

package com.tb.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 描述DIP PX单位转换工具类
 */

public class DpPxUtils {
    public static int dip2px(Context context, float dpValue) {  //根据手机的分辨率从 dp 转成 px
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5, which is 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {  //根据手机的分辨率从 px(像素) 转成 dp
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 计算View的长度
     *
     * @param view
     * @param isHeight true为View的Height，false为View的Width
     * @return 测量得到的高度或宽度，view为null时返回0
     */

    public static int getViewHeight(View view, boolean isHeight) {
        if (view == null) {
            return 0;
        }

        int result = 0;
        if (isHeight) {
            // A raw 0 spec is UNSPECIFIED mode with size 0, so both axes are measured without
            // constraint.
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), 0);
            result = view.getMeasuredHeight();
        } else {
            view.measure(0,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            result = view.getMeasuredWidth();
        }

        return result;
    }

    /*****************
     * 重新计算listView 的高度
     *
     * @param listView
     */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        // A null adapter yields 0 and leaves the layout unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh row for each item, so every row
            // is measured on its own.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them, and none without rows.
        // For example, 3 rows of 100px with a 2px divider give 304px. The list must already have
        // layout params.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        // 把高度赋给ListView
        return params.height;
    }

}

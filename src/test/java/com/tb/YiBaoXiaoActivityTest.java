/*
 * Drives the processed screen (YiBaoXiaoActivity) through the AppTest helpers. Each test starts
 * from the twoDays fixture, reaches the expandable list by flat position, and checks each group's
 * key and total and each child's reason. After any data change, open() must run again: it builds a
 * new activity from the intent the main screen starts, and ybx then points at that activity.
 * Long-press menus and view choices are picked by option index, so the tests depend on the order
 * of those menu entries.
 */
package com.tb;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tb.databean.DataBean;
import com.tb.databean.YiBaoXiaoDataBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The processed screen as the main screen's 已处理 opens it, over 午饭 processed on 20261201 and
 * 打车 and 晚饭 processed today.
 */
public class YiBaoXiaoActivityTest extends AppTest {
    /**
     * Replaced by each open(); a view fetched from it before a reopen belongs to the old screen.
     */
    YiBaoXiaoActivity ybx;

    /**
     * 午饭 is processed alone first, so today's only group holds just it. changeDate then moves that
     * group to 20261201 before 打车 and 晚饭 are processed. The result is today ￥5.5 (2 + 3.5) and
     * 20261201 ￥1.0.
     */
    @Before
    public void twoDays() {
        add("午饭", "1");
        add("打车", "2");
        add("晚饭", "3.5");
        process(2);
        open();
        changeDate(0, "20261201");
        process(0, 1);
        open();
    }

    void open() {
        click(R.id.zy_ybx);
        // Builds the screen from the intent the zy_ybx click started, so it gets whatever extras
        // the main screen put there.
        ybx = Robolectric.buildActivity(YiBaoXiaoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    ExpandableListView list() {
        return ybx.findViewById(R.id.ybx_lv2);
    }

    YiBaoXiaoDataBean group(int g) {
        return (YiBaoXiaoDataBean) list().getExpandableListAdapter().getGroup(g);
    }

    /** Each group as shown, top first: key, total, and 已到账 when settled. */
    List<String> groups() {
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < list().getExpandableListAdapter().getGroupCount(); g++) {
            groups.add(group(g).getNianYue() + " " + group(g).getZongE() + (group(g).getISDaoZhang() ? " 已到账" : ""));
        }
        return groups;
    }

    List<String> children(int g) {
        ExpandableListAdapter adapter = list().getExpandableListAdapter();
        List<String> children = new ArrayList<>();
        for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            children.add(((DataBean) adapter.getChild(g, c)).getShiyou());
        }
        return children;
    }

    /**
     * Flat positions count visible children: with group 0 (two children) expanded, group 1 sits at
     * flat 3, not 1.
     */
    int flat(int g) {
        return list().getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
    }

    void tapGroup(int g) {
        list().performItemClick(null, flat(g), g);
        idle();
    }

    /** Long-press the row at a flat position, then pick an option of its menu. */
    void longPress(int flatPosition, int option) {
        // Calls the listener directly, passing the list as the view and the flat position as both
        // position and id. By the tests, option 0 cancels, 2 marks settled and 3 changes the day.
        list().getOnItemLongClickListener().onItemLongClick(list(), list(), flatPosition, flatPosition);
        tap((ListView) dialog().findViewById(R.id.liebiao_liebiao), option);
    }

    void changeDate(int g, String date) {
        longPress(flat(g), 3);
        field(R.id.xiugairiqi_item_ed).setText(date);
        clickIn(R.id.xiugairiqi_item_ok);
    }

    /**
     * Picks the grouping from the ybx_xuanze dialog: 0 by day, 1 by year and month, 2 by year.
     */
    void view(int option) {
        click(ybx.findViewById(R.id.ybx_xuanze));
        tap((ListView) dialog().findViewById(R.id.liebiao_liebiao), option);
    }

    @Test
    public void groupsByDayNewestFirstOneOpenAtATime() {
        assertEquals("默认账单", ((TextView) ybx.findViewById(R.id.ybx_title)).getText().toString());
        assertEquals(Arrays.asList(TODAY + " ￥5.5", "20261201 ￥1.0"), groups());
        assertEquals(Arrays.asList("打车", "晚饭"), children(0));
        tapGroup(0);
        assertTrue(list().isGroupExpanded(0));
        tapGroup(1);
        assertTrue(list().isGroupExpanded(1));
        assertFalse(list().isGroupExpanded(0));
    }

    @Test
    public void groupByMonthOrYearAndBackByDay() {
        // These rows carry their own times but are processed today, so the day view puts them
        // under TODAY (5.5 + 10 + 20 = 35.5). The month and year views group by those times, with
        // 2026年12月 holding 5.5 + 1.0 = 6.5, which needs today to fall in that month.
        add("2025年12月31日 09:00:00", "旧年", "10");
        add("2026年11月30日 09:00:00", "上月", "20");
        process(0, 1);
        open();
        view(1);
        assertEquals("按  年    月  显示", ((TextView) ybx.findViewById(R.id.ybx_xuanze)).getText().toString());
        assertEquals(Arrays.asList("2026年11月 ￥20.0", "2025年12月 ￥10.0", "2026年12月 ￥6.5"), groups());
        view(2);
        assertEquals(Arrays.asList("2025年 ￥10.0", "2026年 ￥26.5"), groups());
        view(0);
        assertEquals(Arrays.asList(TODAY + " ￥35.5", "20261201 ￥1.0"), groups());
    }

    @Test
    public void sumModeAddsTheTappedGroups() {
        // In sum mode a tap toggles the group's selection instead of expanding it, and ybx_jine
        // shows the selected total: 5.5, then 5.5 + 1.0 = 6.5, then 1.0 once group 0 is tapped
        // again.
        click(ybx.findViewById(R.id.ybx_qiuhe));
        assertEquals("取 消", ((TextView) ybx.findViewById(R.id.ybx_qiuhe)).getText().toString());
        tapGroup(0);
        assertEquals("5.5", ((TextView) ybx.findViewById(R.id.ybx_jine)).getText().toString());
        assertTrue(group(0).isISXuanZhong());
        assertFalse(group(1).isISXuanZhong());
        tapGroup(1);
        assertEquals("6.5", ((TextView) ybx.findViewById(R.id.ybx_jine)).getText().toString());
        tapGroup(0);
        assertEquals("1.0", ((TextView) ybx.findViewById(R.id.ybx_jine)).getText().toString());
        assertFalse(list().isGroupExpanded(0));

        // focusing the search field leaves sum mode: no tick boxes, no selection
        ybx.findViewById(R.id.search_src_text).requestFocus();
        assertFalse(group(1).isISXuanZhong());
        // A freshly built group view, with no view to reuse, shows whether the tick box is still
        // visible for that group.
        assertEquals(View.GONE, list().getExpandableListAdapter().getGroupView(1, false, null, list()).findViewById(R.id.ybx_group_xuanze).getVisibility());
    }

    @Test
    public void cancelSendsTheGroupBackToTheMainList() {
        // Cancel on today's group returns both of its items; a fresh MainActivity shows them back
        // in the main list, newest first.
        longPress(flat(0), 0);
        assertEquals("已没有报销项", toast());
        assertEquals(Collections.singletonList("20261201 ￥1.0"), groups());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("晚饭 ￥3.5", "打车 ￥2"), rows());

        // A group whose unsettled item (打车) comes before its settled one (晚饭).
        process(0);
        open();
        longPress(flat(0), 2);
        process(0);
        open();
        assertEquals(Arrays.asList("打车", "晚饭"), children(0));
        longPress(flat(0), 0);
        assertEquals("未到账项已取消", toast());
        assertEquals(Arrays.asList(TODAY + " ￥3.5 已到账", "20261201 ￥1.0"), groups());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Collections.singletonList("打车 ￥2"), rows());
    }

    @Test
    public void settledMarksTheGroupAndItsItems() {
        tapGroup(0);
        // Group 0 is expanded here, so flat(1) is 3; the settled mark must still show on a rebuilt
        // screen.
        longPress(flat(1), 2);
        assertEquals("钱已到账￥1.0", toast());
        assertEquals(Arrays.asList(TODAY + " ￥5.5", "20261201 ￥1.0 已到账"), groups());
        open();
        assertEquals(Arrays.asList(TODAY + " ￥5.5", "20261201 ￥1.0 已到账"), groups());
        assertTrue(((DataBean) list().getExpandableListAdapter().getChild(1, 0)).getisDaoZhang());

        // Cancel on a group that is already settled reports 全部到账.
        longPress(flat(1), 0);
        assertEquals("全部到账", toast());
    }

    @Test
    public void changeTheDayOfAGroup() {
        longPress(flat(1), 3);
        assertEquals("20261201", field(R.id.xiugairiqi_item_ed).getText().toString());
        // Each input must be refused with the same error. The input doubles as the assert message,
        // so a failure names the input that was let through.
        for (String bad : new String[]{"20091231", "30000001", "", "2018O110"}) {
            field(R.id.xiugairiqi_item_ed).setText(bad);
            clickIn(R.id.xiugairiqi_item_ok);
            assertEquals(bad, "日期标准格式：20180110！\n 最大为30000000", error(R.id.xiugairiqi_item_ed));
        }
        field(R.id.xiugairiqi_item_ed).setText("20261130");
        clickIn(R.id.xiugairiqi_item_ok);
        assertEquals(Arrays.asList(TODAY + " ￥5.5", "20261130 ￥1.0"), groups());

        // only this form's processed rows of that day change
        newForm("工作");
        add("打印", "5");
        process(0);
        // Picks the first form in the form list before the default form's today group is moved.
        // The query then shows that 工作's processed row keeps TODAY in IsXuanZhong.
        tap(forms(), 0);
        changeDate(0, "20261129");
        assertEquals(Arrays.asList("20261130 ￥1.0", "20261129 ￥5.5"), groups());
        assertEquals(Collections.singletonList(TODAY), query("select IsXuanZhong from " + A.TBL_NAME + " where biaodanname='工作'"));

        view(1);
        // In the year-and-month view this menu has three entries, so index 3, used for changing
        // the day, has no entry there.
        list().getOnItemLongClickListener().onItemLongClick(list(), list(), 0, 0);
        assertEquals(3, ((ListView) dialog().findViewById(R.id.liebiao_liebiao)).getAdapter().getCount());
    }

    @Test
    public void searchProcessedItemsByReason() {
        TextView search = ybx.findViewById(R.id.search_src_text);
        search.requestFocus();
        // Totals follow only the matching children: 饭 keeps 晚饭 today (￥3.5) and 午饭 on 20261201.
        search.setText("晚饭");
        idle();
        search.setText("饭");
        idle();
        assertEquals(Arrays.asList(TODAY + " ￥3.5", "20261201 ￥1.0"), groups());
        assertEquals(Collections.singletonList("晚饭"), children(0));
        search.setText("没有");
        idle();
        assertTrue(groups().isEmpty());
        search.setText("");
        idle();
        assertEquals(Arrays.asList(TODAY + " ￥5.5", "20261201 ￥1.0"), groups());

        // an imported amount that is no number is left out of the total
        new MySQL(main).getWritableDatabase().execSQL("update " + A.TBL_NAME + " set je='三元' where sy='晚饭'");
        // open() builds a new screen, so the search field must be fetched again.
        open();
        search = ybx.findViewById(R.id.search_src_text);
        search.requestFocus();
        search.setText("饭");
        idle();
        assertEquals(Arrays.asList(TODAY + " ￥0.0", "20261201 ￥1.0"), groups());
    }
}

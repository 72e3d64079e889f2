/*
 * Drives MainActivity the way a user would, through clicks on its views and dialogs via the
 * AppTest helpers. Each test checks both what the main list shows and what the record and form
 * tables hold. The list is newest first, so row 0 is the latest record added. When the current
 * form has no records, the list shows one placeholder row, which rows() reads as 待添加 待添加. Amounts
 * are stored as text with a ￥ prefix and without trailing zeros.
 */
package com.tb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.support.v7.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startMakesTheDefaultFormAndShowsItsRecordsNewestFirst() {
        assertEquals("默认账单", text(R.id.zhuye_biaodanname));
        assertEquals(Collections.singletonList("默认账单"), query("select biaodanname from " + A.BIAODANMULV_NAME));
        assertEquals(Collections.singletonList("待添加 待添加"), rows());

        add("午饭", "12");
        add("打车", "30");
        // A second activity on the same database lists both records newest first and does not add
        // the default form again.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("打车 ￥30", "午饭 ￥12"), rows());
        assertEquals(Collections.singletonList("默认账单"), query("select biaodanname from " + A.BIAODANMULV_NAME));
    }

    @Test
    public void addSavesAReasonAndAmount() {
        add("午饭", "12.50");
        // 12.50 is saved as ￥12.5, so the amount is normalised before the ￥ prefix is added.
        assertEquals(Collections.singletonList("午饭 ￥12.5"), rows());
        // A new record starts with IsXuanZhong -1 and both flags 0, and it goes into the current
        // form.
        assertEquals(Collections.singletonList("午饭|￥12.5|-1|0|0|默认账单"),
                query("select sy||'|'||je||'|'||IsXuanZhong||'|'||IsBaoXiao||'|'||IsDaoZhang||'|'||biaodanname from " + A.TBL_NAME));
    }

    @Test
    public void addRefusesBadAmountsAndAsksForAnEmptyReason() {
        click(R.id.zy_tj);
        // With both fields empty, the error is set on the amount field.
        clickIn(R.id.xiugai_item_ok);
        assertEquals("添加金额不能为空", error(R.id.xiugai_item_ed_jine));
        field(R.id.xiugai_item_ed_baoxiaoshixiang).setText("午饭");
        // A sum, a second point, a lone minus and a unit suffix are all rejected as not a plain
        // number. The assertion message names the input that failed.
        for (String bad : new String[]{"1+2", "1.2.3", "-", "12元"}) {
            field(R.id.xiugai_item_ed_jine).setText(bad);
            clickIn(R.id.xiugai_item_ok);
            assertEquals(bad, "金额只能为纯数字", error(R.id.xiugai_item_ed_jine));
        }
        // -100000001 passes the number check but fails the size check, so large negative amounts
        // are refused as well.
        field(R.id.xiugai_item_ed_jine).setText("-100000001");
        clickIn(R.id.xiugai_item_ok);
        assertEquals("数值这么大，你确定？", error(R.id.xiugai_item_ed_jine));
        // None of the rejected attempts saved anything, so only the placeholder is listed.
        assertEquals(Collections.singletonList("待添加 待添加"), rows());

        // An empty reason only asks for confirmation. Confirming saves the record with the reason
        // 未注事由.
        field(R.id.xiugai_item_ed_baoxiaoshixiang).setText("");
        field(R.id.xiugai_item_ed_jine).setText("8");
        clickIn(R.id.xiugai_item_ok);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("报销事项未填写，是否继续保存？", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("未注事由 ￥8"), rows());
    }

    @Test
    public void selectedRowsAreTotalled() {
        add("a", "10");
        add("b", "20.5");
        add("c", "30");
        // Rows 0 and 2 are c (30) and a (10), so the total is 40, shown with one decimal. Tapping
        // row 0 again unticks c and leaves 10.
        select(0, 2);
        assertEquals("￥40.0", text(R.id.zy_ze));
        tap((ListView) main.findViewById(R.id.lv), 0);
        assertEquals("￥10.0", text(R.id.zy_ze));
    }

    @Test
    public void selectAllAndClearAll() {
        click(R.id.zy_xz);
        // With no records, select all only shows a toast.
        click(R.id.zy_sc);
        assertEquals("当前没有数据，请添加", toast());

        add("a", "0.1");
        add("b", "0.2");
        click(R.id.zy_xz);
        click(R.id.zy_sc);
        // Selecting 0.1 and 0.2 must display ￥0.3, so the total cannot be shown as a raw double
        // sum.
        assertEquals("￥0.3", text(R.id.zy_ze));
        assertEquals("取消全选", text(R.id.zy_sc));
        click(R.id.zy_sc);
        assertEquals("￥0.0", text(R.id.zy_ze));
        assertEquals("全选", text(R.id.zy_sc));
    }

    @Test
    public void processedRecordsLeaveTheListWithTodaysDate() {
        click(R.id.zy_xz);
        // Confirming with nothing selected only shows a toast.
        click(R.id.zy_qd);
        assertEquals("请先选择数据", toast());

        add("a", "1");
        add("b", "2");
        // Row 0 is b, the newer record. It leaves the list and gets IsBaoXiao 1 and today's
        // yyyyMMdd in IsXuanZhong.
        process(0);
        assertEquals(Collections.singletonList("a ￥1"), rows());
        assertEquals(Collections.singletonList("b"), query("select sy from " + A.TBL_NAME + " where IsBaoXiao=1 and IsXuanZhong=?", TODAY));
        // Processing the last remaining record brings back the placeholder row.
        process(0);
        assertEquals(Collections.singletonList("待添加 待添加"), rows());
    }

    @Test
    public void deleteAfterConfirm() {
        add("a", "1");
        add("b", "2");
        // Row 1 is a, the older record.
        select(1);
        menu("删除");
        assertEquals("请确定是否删除选中项？", ((android.widget.TextView) dialog().findViewById(R.id.if_item_tishi)).getText().toString());
        clickIn(R.id.if_item_ok);
        assertEquals(Collections.singletonList("b ￥2"), rows());
        assertEquals(Collections.singletonList("b"), query("select sy from " + A.TBL_NAME));
    }

    @Test
    public void editTheOneSelectedRecord() {
        add("a", "1");
        add("b", "2.50");
        select(0, 1);
        click(R.id.zy_qd);
        // With two rows ticked, the confirm menu offers two options.
        assertEquals(2, ((ListView) dialog().findViewById(R.id.liebiao_liebiao)).getAdapter().getCount());
        dialog().dismiss();
        // Unticking row 1 (a) leaves only b selected, so the edit option can be chosen.
        tap((ListView) main.findViewById(R.id.lv), 1);

        menu("修改");
        assertEquals("b", field(R.id.xiugai_item_ed_baoxiaoshixiang).getText().toString());
        // The edit dialog shows the amount without the ￥ sign and without the trailing zero.
        assertEquals("2.5", field(R.id.xiugai_item_ed_jine).getText().toString());
        field(R.id.xiugai_item_ed_jine).setText("");
        clickIn(R.id.xiugai_item_ok);
        // An empty amount here gives a different message from the one in the add dialog.
        assertEquals("金额不能为空！", error(R.id.xiugai_item_ed_jine));
        field(R.id.xiugai_item_ed_jine).setText("3.0.1");
        clickIn(R.id.xiugai_item_ok);
        assertEquals("金额只能为纯数字", error(R.id.xiugai_item_ed_jine));

        field(R.id.xiugai_item_ed_baoxiaoshixiang).setText("晚饭");
        field(R.id.xiugai_item_ed_jine).setText("3.0");
        clickIn(R.id.xiugai_item_ok);
        assertEquals(Arrays.asList("晚饭 ￥3", "a ￥1"), rows());
        // The edited record keeps its place in the table after a, while the list still shows it on
        // top.
        assertEquals(Arrays.asList("a|￥1", "晚饭|￥3"), query("select sy||'|'||je from " + A.TBL_NAME));
    }

    private SearchView.SearchAutoComplete searchField() {
        return main.findViewById(R.id.search_src_text);
    }

    @Test
    public void searchByReasonInUnprocessedOrTheWholeForm() {
        add("午饭", "12");
        add("打车", "30");
        add("晚饭", "20");
        // Row 0 is 晚饭, which leaves the unprocessed view.
        process(0);
        searchField().requestFocus();
        // Focusing the search field shows the scope button, which starts on unprocessed records.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_searchxuanze).getVisibility());
        assertEquals("未处理", text(R.id.main_searchxuanze));
        searchField().setText("饭");
        idle();
        // Only 午饭 matches, because 晚饭 is processed.
        assertEquals(Collections.singletonList("午饭 ￥12"), rows());

        // Switching the scope to the whole form reruns the search right away, now with the
        // processed 晚饭 listed first.
        click(R.id.main_searchxuanze);
        assertEquals("整张表", text(R.id.main_searchxuanze));
        assertEquals(Arrays.asList("晚饭 ￥20", "午饭 ￥12"), rows());
        searchField().setText("没有");
        idle();
        // A search with no match shows an empty list, not the placeholder row.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void moveSelectedRecordsToAnotherForm() {
        newForm("工作");
        // newForm made 工作 current, so tapping row 0 switches back to 默认账单 before the records are
        // added.
        tap(forms(), 0);
        add("a", "1");
        add("b", "2");
        searchField().requestFocus();
        click(R.id.main_searchxuanze);
        select(0);
        click(R.id.zy_qd);
        ListView options = dialog().findViewById(R.id.liebiao_liebiao);
        // Index 3 of the confirm menu holds the other form's name, and tapping it moves the
        // selected record to that form.
        assertEquals("工作", options.getAdapter().getItem(3));
        tap(options, 3);
        // Row 0 was b, so only a stays in 默认账单.
        assertEquals(Collections.singletonList("a ￥1"), rows());
        assertEquals(Collections.singletonList("b"), query("select sy from " + A.TBL_NAME + " where biaodanname='工作'"));
    }

    @Test
    public void createAFormAndSwitchToIt() {
        newForm("工作");
        assertEquals("创建表单成功", toast());
        assertEquals("工作", text(R.id.zhuye_biaodanname));
        assertEquals(Arrays.asList("默认账单", "工作"), query("select biaodanname from " + A.BIAODANMULV_NAME));
        add("打印", "5");
        // The new form is current, so the next record is stored under it.
        assertEquals(Collections.singletonList("工作"), query("select biaodanname from " + A.TBL_NAME));
    }

    @Test
    public void createRefusesEmptyOrExistingNamesAndA50thForm() {
        click(R.id.cehua_xinzengbiaodan);
        clickIn(R.id.spinner_item_ok);
        assertEquals("表单名不能为空，请输入后确认！", error(R.id.spinner_item_ed));
        field(R.id.spinner_item_ed).setText("默认账单");
        clickIn(R.id.spinner_item_ok);
        // A name already in the form table is refused, and the field shows the name in its error.
        assertEquals("表单<默认账单>已存在，请重新输入！", error(R.id.spinner_item_ed));
        dialog().dismiss();

        // The forms 表2 to 表50 bring the total to 50 with the default form. The next attempt only
        // shows an alert and adds no form.
        for (int i = 2; i <= 50; i++) {
            newForm("表" + i);
        }
        assertEquals(50, forms().getAdapter().getCount());
        click(R.id.cehua_xinzengbiaodan);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您已建立了49个表单"));
        assertEquals(50, query("select biaodanname from " + A.BIAODANMULV_NAME).size());
    }

    @Test
    public void switchTheCurrentForm() {
        add("a", "1");
        newForm("工作");
        // The new, empty form shows the placeholder row.
        assertEquals(Collections.singletonList("待添加 待添加"), rows());
        // Row 0 of the drawer list is the default form.
        tap(forms(), 0);
        assertEquals("默认账单", text(R.id.zhuye_biaodanname));
        assertEquals(Collections.singletonList("a ￥1"), rows());
    }

    @Test
    public void deleteAFormWithItsRecords() {
        add("a", "1");
        newForm("工作");
        add("b", "2");
        AdapterView.OnItemLongClickListener longPress = forms().getOnItemLongClickListener();
        // Row 1 is 工作, the current form. Deleting it removes its records and makes 默认账单 current
        // again.
        longPress.onItemLongClick(forms(), forms(), 1, 1);
        assertEquals("请确定是否要删除表单<工作>?", ((android.widget.TextView) dialog().findViewById(R.id.if_item_tishi)).getText().toString());
        clickIn(R.id.if_item_ok);
        assertEquals("默认账单", text(R.id.zhuye_biaodanname));
        assertEquals(Collections.singletonList("a ￥1"), rows());
        assertEquals(Collections.singletonList("默认账单"), query("select biaodanname from " + A.BIAODANMULV_NAME));
        assertEquals(Collections.singletonList("a"), query("select sy from " + A.TBL_NAME));
    }

    @Test
    public void helpOpensOneSectionAtATime() {
        click(R.id.main_bangzhu);
        View zy = dialog().findViewById(R.id.bangzhu_zy);
        View bx = dialog().findViewById(R.id.bangzhu_bx);
        // Opening one help section closes the other and sets its arrow icon back. A second click
        // on an open section closes it.
        click(zy);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.bangzhu_zylayout).getVisibility());
        assertEquals(R.mipmap.more_unfold, shadowOf(zy.getBackground()).getCreatedFromResId());
        click(bx);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.bangzhu_bxlayout).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.bangzhu_zylayout).getVisibility());
        assertEquals(R.mipmap.more, shadowOf(zy.getBackground()).getCreatedFromResId());
        click(bx);
        assertEquals(View.GONE, dialog().findViewById(R.id.bangzhu_bxlayout).getVisibility());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        // onKeyDown is called directly. One back press only shows a toast and the activity stays
        // open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void processedButtonOpensTheProcessedScreen() {
        click(R.id.zy_ybx);
        // Only the started intent is checked, so the processed screen itself is not built here.
        assertEquals(YiBaoXiaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

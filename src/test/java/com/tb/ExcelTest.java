/*
 * Drives backup, import and the per-group export through the app's views, then checks the .xls
 * files written under the 个人账单 folder against the database. The helpers here open the drawer
 * dialogs. sheet() flattens a sheet into its name followed by one string per row, with cells
 * joined by "|". ROW builds the same shape in SQL, so a sheet and a query can be compared as plain
 * lists.
 */
package com.tb;

import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ExcelTest extends AppTest {
    /**
     * SQL || concatenation in the same column order as the backup header, so each record reads the
     * way its sheet row does.
     */
    static final String ROW = "time||'|'||sy||'|'||je||'|'||IsXuanZhong||'|'||IsBaoXiao||'|'||IsDaoZhang||'|'||nianYue||'|'||biaodanname";

    static File file(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/个人账单/" + name);
    }

    /** Each row of a sheet, its cells joined by "|". */
    static List<String> sheet(File file, int index) throws Exception {
        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(index);
        List<String> rows = new ArrayList<>();
        // The sheet name comes first so the assertions also check which table a sheet belongs to.
        rows.add(sheet.getName());
        for (int r = 0; r < sheet.getRows(); r++) {
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < sheet.getColumns(); c++) {
                // There is no separator before the first cell. An empty cell still adds its "|",
                // so a row whose last cell is empty ends with "|".
                row.append(c == 0 ? "" : "|").append(sheet.getCell(c, r).getContents());
            }
            rows.add(row.toString());
        }
        workbook.close();
        return rows;
    }

    /** 默认账单 with 午饭 (processed today) and 打车, 工作 with 打印. */
    void twoForms() {
        add("午饭", "12");
        add("打车", "30");
        // Row 0 is the newest record, 打车, so row 1 processes 午饭.
        process(1);
        newForm("工作");
        // newForm makes 工作 current, so 打印 goes into that form.
        add("打印", "5");
    }

    void backUpAll() {
        click(R.id.cehua_beifenshuju);
        click(dialog().findViewById(R.id.beifen_quanxuan));
        clickIn(R.id.beifen_item_ok);
    }

    void deleteForm(int position) {
        ListView forms = main.findViewById(R.id.nav_listview);
        AdapterView.OnItemLongClickListener longPress = forms.getOnItemLongClickListener();
        // The long-press listener is called directly, with the list itself passed as the view.
        longPress.onItemLongClick(forms, forms, position, position);
        clickIn(R.id.if_item_ok);
    }

    void importWith(String password) {
        click(R.id.cehua_daorushuju);
        field(R.id.spinner_item_ed).setText(password);
        clickIn(R.id.spinner_item_ok);
    }

    @Test
    public void backUpTheTickedForms() throws Exception {
        twoForms();
        // No form is ticked yet, so the backup only shows the toast and writes no file.
        click(R.id.cehua_beifenshuju);
        clickIn(R.id.beifen_item_ok);
        assertEquals("请选择需要备份的表单", toast());
        File backup = file("个人表单01.xls");
        assertFalse(backup.exists());
        // Row 1 of the backup list is 工作, the second form made.
        tap((ListView) dialog().findViewById(R.id.beifen_list), 1);
        clickIn(R.id.beifen_item_ok);
        List<String> records = new ArrayList<>(Arrays.asList(A.TBL_NAME, "time|sy|je|IsXuanZhong|IsBaoXiao|IsDaoZhang|nianYue|biaodanname"));
        records.addAll(query("select " + ROW + " from " + A.TBL_NAME + " where biaodanname='工作'"));
        assertEquals(records, sheet(backup, 0));
        assertEquals(Arrays.asList(A.BIAODANMULV_NAME, "biaodanname", "工作"), sheet(backup, 1));

        // a form name may hold a comma
        newForm("出差,外地");
        add("车票", "80");
        // Backing up again writes to the same file name, so the checks below read the new
        // contents.
        backUpAll();
        records = sheet(backup, 0);
        // subList(2, ...) skips the sheet name and the header row. The records must come out in
        // the table's plain query order.
        assertEquals(query("select " + ROW + " from " + A.TBL_NAME), records.subList(2, records.size()));
        assertEquals(Arrays.asList(A.BIAODANMULV_NAME, "biaodanname", "默认账单", "工作", "出差,外地"), sheet(backup, 1));
    }

    @Test
    public void importBringsBackFormsAndRecordsOnce() {
        // With no backup file yet, import reports the missing file, even with the password that is
        // accepted later.
        importWith("1111");
        assertEquals("文件不存在！\n请确定文件目录(SD/个人账单/个人表单01.xls)", toast());

        twoForms();
        backUpAll();
        // Deleting row 1 first leaves 默认账单 at row 0, so both forms go and both tables are empty
        // before the import.
        deleteForm(1);
        deleteForm(0);
        assertEquals(Collections.emptyList(), query("select sy from " + A.TBL_NAME));

        importWith("1234");
        // A wrong password sets an error on the field and keeps the dialog open, so the next
        // attempt reuses it.
        assertEquals("密码错误，请重新输入！", error(R.id.spinner_item_ed));
        field(R.id.spinner_item_ed).setText("1111");
        clickIn(R.id.spinner_item_ok);
        assertEquals(Arrays.asList("默认账单", "工作"), query("select biaodanname from " + A.BIAODANMULV_NAME));
        // 午饭 keeps IsBaoXiao 1 and today's date in IsXuanZhong, so the processed state survives
        // the backup and import.
        assertEquals(Arrays.asList("午饭|1|" + TODAY + "|默认账单", "打车|0|-1|默认账单", "打印|0|-1|工作"),
                query("select sy||'|'||IsBaoXiao||'|'||IsXuanZhong||'|'||biaodanname from " + A.TBL_NAME));
        assertEquals("默认账单", text(R.id.zhuye_biaodanname));
        // Only 打车 is listed, because 午饭 is processed and left the main list.
        assertEquals(Collections.singletonList("打车 ￥30"), rows());
    }

    @Test
    public void groupExcelHoldsItsItemsAndTotal() throws Exception {
        add("午饭", "12");
        add("打车", "30.5");
        // Both records are processed on the same day, so they form one group.
        process(0, 1);
        click(R.id.zy_ybx);
        // The intent MainActivity started is replayed to build the processed screen, so its group
        // list can be driven.
        YiBaoXiaoActivity ybx = Robolectric.buildActivity(YiBaoXiaoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView groups = ybx.findViewById(R.id.ybx_lv2);
        groups.getOnItemLongClickListener().onItemLongClick(groups, groups, 0, 0);
        // Option 1 of the group's long-press menu writes the group's workbook, named after the
        // form and the day.
        tap((ListView) dialog().findViewById(R.id.liebiao_liebiao), 1);

        // The sheet is named for today. The total, 12 + 30.5 = 42.5, appears only in the first
        // data row, and the amounts are without the ￥ sign.
        assertEquals(Arrays.asList(TODAY, "事由|时间|价格(￥)|总额(￥)",
                "午饭|2026年12月16日 10:00:00|12|42.5", "打车|2026年12月16日 10:00:01|30.5|"), sheet(file("默认账单" + TODAY + ".xls"), 0));
    }
}

package com.tb;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tb.databean.DataBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from MainActivity, as the launcher does, and works it through its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
    MainActivity main;
    private int second;

    @Before
    public void startApp() {
        A.BIAODANNAME = "默认账单"; // a new process starts with the default form
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    void click(int id) {
        click(main.findViewById(id));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickIn(int id) {
        click(dialog().findViewById(id));
    }

    static EditText field(int id) {
        return dialog().findViewById(id);
    }

    static CharSequence error(int id) {
        return field(id).getError();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps row or option position of a list as the user would, with the row's own view. */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** 添加: the dialog shows the time it opened at; each record here gets its own second. */
    void add(String reason, String amount) {
        add(String.format("2026年12月16日 10:00:%02d", second++), reason, amount);
    }

    void add(String time, String reason, String amount) {
        click(R.id.zy_tj);
        ((TextView) dialog().findViewById(R.id.xiugai_item_shijian)).setText(time);
        field(R.id.xiugai_item_ed_baoxiaoshixiang).setText(reason);
        field(R.id.xiugai_item_ed_jine).setText(amount);
        clickIn(R.id.xiugai_item_ok);
    }

    /** 新增表单 from the drawer; the new form becomes current. */
    void newForm(String name) {
        click(R.id.cehua_xinzengbiaodan);
        field(R.id.spinner_item_ed).setText(name);
        clickIn(R.id.spinner_item_ok);
    }

    /** The drawer's form list. */
    ListView forms() {
        return main.findViewById(R.id.nav_listview);
    }

    /** The main list as shown, top row first, as "reason amount". */
    List<String> rows() {
        ListView lv = main.findViewById(R.id.lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            DataBean row = (DataBean) lv.getAdapter().getItem(i);
            rows.add(row.getShiyou() + " " + row.getJiage());
        }
        return rows;
    }

    /** 选择, then tap the given rows. */
    void select(int... rows) {
        click(R.id.zy_xz);
        for (int row : rows) {
            tap((ListView) main.findViewById(R.id.lv), row);
        }
    }

    /** 确定, then the named option of its menu. */
    void menu(String option) {
        click(R.id.zy_qd);
        ListView list = dialog().findViewById(R.id.liebiao_liebiao);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(option)) {
                tap(list, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** 添加到已处理 for the given rows. */
    void process(int... rows) {
        select(rows);
        menu("添加到已处理");
    }

    /** The first column of a query on the app's database, one string a row. */
    List<String> query(String sql, String... args) {
        List<String> values = new ArrayList<>();
        Cursor cursor = new MySQL(main).getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}

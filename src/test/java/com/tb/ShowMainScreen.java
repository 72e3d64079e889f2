package com.tb;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tb.databean.DataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (MainActivity, under Robolectric) and prints its main screen:
 * the current form, its rows newest first, and the total. Run it with
 * mvn -B -q test -Dtest=ShowMainScreen
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {
    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("表单: " + ((TextView) activity.findViewById(R.id.zhuye_biaodanname)).getText());
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lv)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            DataBean row = (DataBean) rows.getItem(i);
            System.out.println("  " + row.getTime() + "  " + row.getShiyou() + "  " + row.getJiage());
        }
        System.out.println("合计: " + ((TextView) activity.findViewById(R.id.zy_ze)).getText());
    }
}

/*
 * Shows the items this form has sent for reimbursement and lets the user work with them. Items are
 * rows of A.TBL_NAME with IsBaoXiao = 1 and biaodanname = A.BIAODANNAME, read into
 * YiBaoXiaoDataBean groups in an expandable list. The groups are keyed by the IsXuanZhong value,
 * by the month prefix of time, or by the year prefix. yiBaoXiaoList is the adapter's data and
 * every handler clears and refills it in place, while newLs keeps a copy of the full grouping for
 * the search filter. A long press on a group offers cancelling its unsettled items, writing it to
 * an .xls file, marking it settled, or (only in the IsXuanZhong grouping) changing its key. A sum
 * mode lets taps select groups and adds their totals into qiuhe. db must be opened in onCreate
 * before any loader or action runs.
 */
package com.tb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tb.adapter.ExpandableAdapter;
import com.tb.adapter.ZyXuanZeBiaoDanAdapter;
import com.tb.databean.DataBean;
import com.tb.databean.YiBaoXiaoDataBean;
import com.tb.utils.BarUtils;
import com.tb.utils.DpPxUtils;
import com.tb.utils.ExcelUtils;
import com.tb.utils.PermisionUtils;
import com.tb.utils.ZengZeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * Acts as the listener for the buttons, the list and the search field itself, so each callback
 * below works on the same shared fields.
 */
public class YiBaoXiaoActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SearchView.OnQueryTextListener, View.OnFocusChangeListener {

    private ExpandableListView ybx_lv2;
    private ExpandableAdapter ybxListViewAdapter;
    private TextView ybx_xuanze;
    private TextView ybx_title;
    private ZyXuanZeBiaoDanAdapter zyXuanZeBiaoDanAdapter;
    private ListView ybx_lv;
    private SearchView yibaoxiao_search;


    /**
     * Written only by the cancel action and ShanChuShuJu1; its value after that call picks which
     * of the three cancel outcomes runs.
     */
    private int yiDaoZhangShu = 0;
    /**
     * Sum of the prices cancelled by the last cancel action; the action takes it off the group's
     * total.
     */
    private double quxiaojiage = 0;
    /**
     * Kept so anonymous listeners, where this is the listener object, can still reach the
     * activity.
     */
    private Activity activity = this;
    private AlertDialog.Builder dialog;
    /**
     * Assigned once in onCreate and never again; every reload clears it and adds the new groups,
     * then notifies the adapter it was handed to.
     */
    private ArrayList<YiBaoXiaoDataBean> yiBaoXiaoList;
    /**
     * True is browse mode, where a group tap expands it. False is sum mode, where a group tap
     * selects it and adds its total to qiuhe. The value is pushed to the adapter through setGone.
     */
    private boolean ISGone = true;
    private TextView ybx_qiuhe;
    private TextView ybx_jine;
    /**
     * True only while groups are keyed by IsXuanZhong; it decides whether a long press offers the
     * key-editing action.
     */
    private boolean RiQiOrNianYue = true;
    /**
     * Running total of the selected groups in sum mode; each mode change, regrouping and search
     * reset sets it back to 0.
     */
    double qiuhe = 0;
    /**
     * The three grouping labels. The chosen index picks the loader, and the label shown on
     * ybx_xuanze is later compared with these entries to tell which grouping is active.
     */
    private ArrayList<String> textList;
    /**
     * Copy of the full current grouping that search filters from, so filtering never needs the
     * database.
     */
    private ArrayList<YiBaoXiaoDataBean> newLs;
    /**
     * The SearchView's inner text field, found through the support library's search_src_text id;
     * focus changes are watched on it.
     */
    private SearchView.SearchAutoComplete yibaoxiao_search_text;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after the content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yi_bao_xiao);
        ybx_lv2 = findViewById(R.id.ybx_lv2);
        ybx_xuanze = findViewById(R.id.ybx_xuanze);
        ybx_qiuhe = findViewById(R.id.ybx_qiuhe);
        ybx_jine = findViewById(R.id.ybx_jine);
        ybx_title = findViewById(R.id.ybx_title);
        yibaoxiao_search = findViewById(R.id.yibaoxiao_search);
        yibaoxiao_search_text = yibaoxiao_search.findViewById(R.id.search_src_text);

        ybx_title.setText(A.BIAODANNAME);


        BarUtils.fullScreen(activity);

        qiuhe = 0;

        // The database must be open before getDataToDay below, since every loader and action
        // queries db.
        MySQL mySQL = new MySQL(this);
        db = mySQL.getWritableDatabase();

        yiBaoXiaoList = getDataToDay();
        // A separate list, so later clearing and refilling yiBaoXiaoList for a search does not
        // empty the snapshot.
        newLs = new ArrayList<YiBaoXiaoDataBean>() ;
        newLs.addAll(yiBaoXiaoList);

        ybxListViewAdapter = new ExpandableAdapter(yiBaoXiaoList, YiBaoXiaoActivity.this, ISGone);
        ybx_lv2.setAdapter(ybxListViewAdapter);
        ybx_lv2.setOnChildClickListener(this);
        ybx_lv2.setOnItemLongClickListener(this);
        ybx_lv2.setOnGroupClickListener(this);
        // Keeps at most one group open: expanding one collapses every other index and clears its
        // ISZhanKai flag.
        ybx_lv2.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = ybx_lv2.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        ybx_lv2.collapseGroup(i);
                        yiBaoXiaoList.get(i).setISZhanKai(false);
                    }
                }
            }
        });


        // Order matters: index 0, 1 and 2 map to getDataToDay, getDataToMonth and getDataToYear in
        // onClick.
        textList = new ArrayList<String>();
        textList.add("按添加时间显示");
        textList.add("按  年    月  显示");
        textList.add("按  年          显示");


        ybx_xuanze.setOnClickListener(this);
        ybx_qiuhe.setOnClickListener(this);
        yibaoxiao_search.setOnQueryTextListener(this);
        yibaoxiao_search_text.setOnFocusChangeListener(this);

        // The SearchView itself takes no focus, but its text field does on touch, so onFocusChange
        // fires when the user enters or leaves the field.
        yibaoxiao_search.setFocusable(false);
        yibaoxiao_search_text.setFocusableInTouchMode(true);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps only change anything in sum mode.
        if (!ISGone) {
            yiBaoXiaoList.get(position).setISXuanZhong(!yiBaoXiaoList.get(position).isISXuanZhong());
            if (yiBaoXiaoList.get(position).isISXuanZhong()) {
                qiuhe = qiuhe + Double.parseDouble(yiBaoXiaoList.get(yiBaoXiaoList.size() - position - 1).getZongE().replace("￥", ""));
            } else {
                qiuhe = qiuhe - Double.parseDouble(yiBaoXiaoList.get(yiBaoXiaoList.size() - position - 1).getZongE().replace("￥", ""));

            }
            // Shown rounded to two places: 10.126 becomes 1012.6, rounds to 1013, then shows as
            // 10.13.
            ybx_jine.setText(Math.round(qiuhe * 100) / (double) 100 + "");

            ybxListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
        // i is the flat row, which counts the children of an expanded group, so the group is taken
        // from it and then counted from the end of the list. With 5 groups, group 0 maps to entry 4
        // and group 4 maps to entry 0.
        int position = yiBaoXiaoList.size() - ExpandableListView.getPackedPositionGroup(ybx_lv2.getExpandableListPosition(i)) - 1;
        //弹出窗体的Dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
        //通过流从xml文件获取弹出的view
        final View v = LayoutInflater.from(view.getContext()).inflate(R.layout.item_liebiao, null);
        //将View和Dialog连接起来
        dialogBuilder.setView(v);
        //创建dialog
        final AlertDialog dialog = dialogBuilder.create();
        // No dimming, so the list stays fully visible behind the action menu.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //显示Dialog
        dialog.show();
        // Width is two thirds of the screen in dp, converted back to px. A 1080 px screen at
        // density 3 gives 360 dp, 240 dp after the integer step, then 720 px. It is set after
        // show().
        dialog.getWindow().setLayout(DpPxUtils.dip2px(this, DpPxUtils.px2dip(this, getWindowManager().getDefaultDisplay().getWidth()) * 2 / 3), ViewGroup.LayoutParams.WRAP_CONTENT);


        ListView liebiao_liebiao = v.findViewById(R.id.liebiao_liebiao);

        ArrayList<String> strings = new ArrayList<String>();
        strings.add("取消报销");
        strings.add("生成Excel");
        strings.add("报销已到账");
        // Offered only in the IsXuanZhong grouping, because the action rewrites that column, which
        // is the day grouping's key.
        if (RiQiOrNianYue) {
            strings.add("添加日期修改");
        }


        zyXuanZeBiaoDanAdapter = new ZyXuanZeBiaoDanAdapter(strings, YiBaoXiaoActivity.this);

        liebiao_liebiao.setAdapter(zyXuanZeBiaoDanAdapter);

        liebiao_liebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int liebiao, long id) {
                // liebiao is the row in strings: 0 cancel, 1 Excel, 2 mark settled, 3 edit the
                // key.
                if (liebiao == 0) {

                    //取消报销
                    yiDaoZhangShu = 0;
                    quxiaojiage = 0;

                    // ls is the group's own list; ShanChuShuJu1 removes the cancelled items from
                    // it directly.
                    ArrayList<DataBean> ls = yiBaoXiaoList.get(position).getLs();
                    // The size is taken before the call, because the call shrinks ls and the check
                    // below compares against it.
                    int size = ls.size();
                    ArrayList<DataBean> dataBeans = ShanChuShuJu1(ls);

                    // yiDaoZhangShu of 0 means no settled item was found, so the whole group goes.
                    // If the group still holds as many items as before, every item was settled and
                    // nothing was cancelled. Otherwise the cancelled amount comes off the total, and the
                    // group counts as settled because only settled items remain.
                    if (yiDaoZhangShu == 0) {
                        yiBaoXiaoList.remove(position);
                        ybxListViewAdapter.notifyDataSetChanged();

                        Toast.makeText(getApplicationContext(), "已没有报销项", Toast.LENGTH_SHORT).show();
                    } else if (dataBeans.size() == size) {
                        Toast.makeText(getApplicationContext(), "全部到账", Toast.LENGTH_SHORT).show();
                    } else {
                        // New total is the old text without ￥ minus quxiaojiage, not rounded:
                        // "￥30.0" with 12.5 cancelled becomes "￥17.5".
                        yiBaoXiaoList.get(position).setZongE("￥" + (Double.parseDouble(yiBaoXiaoList.get(position).getZongE().replace("￥", "")) - quxiaojiage));
                        yiBaoXiaoList.get(position).setISDaoZhang(true);

                        ybxListViewAdapter.notifyDataSetChanged();

                        Toast.makeText(getApplicationContext(), "未到账项已取消", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();

                } else if (liebiao == 1) {
                    //生成Excel
                    //权限
                    PermisionUtils.verifyStoragePermissions(activity);

                    //创建表格
                    String path = A.BIAODANNAME + yiBaoXiaoList.get(position).getNianYue() + ".xls";
                    // The sheet and its four header columns are created at path first; the group's
                    // rows are then written to that same path.
                    ExcelUtils.initExcel(path, new String[]{"事由", "时间", "价格(￥)", "总额(￥)"}, yiBaoXiaoList.get(position).getNianYue(), getApplicationContext());

                    //导入数据
                    ExcelUtils.writeObjListToExcel(yiBaoXiaoList.get(position), path, getApplicationContext());
                    dialog.dismiss();
                } else if (liebiao == 2) {
                    ArrayList<DataBean> ls = yiBaoXiaoList.get(position).getLs();
                    // Each item's row is found by its time value, so time serves as the row key
                    // here; every row sharing that time is updated too.
                    for (int s = 0; s < ls.size(); s++) {
                        String timetime = ls.get(s).getTime();
                        //数据库更新
                        ContentValues values = new ContentValues();
                        // Android stores the Boolean as 1, which is what getInt(...) == 1 and the
                        // "1" query arguments elsewhere test for.
                        values.put("IsDaoZhang", true);
                        db.update(A.TBL_NAME, values, "time=?", new String[]{timetime});
                        yiBaoXiaoList.get(position).getLs().get(s).setDaoZhang(true);
                    }
                    // The group's flag is set directly instead of reloading, because every item is
                    // now settled.
                    yiBaoXiaoList.get(position).setISDaoZhang(true);

                    ybxListViewAdapter.notifyDataSetChanged();

                    Toast.makeText(getApplicationContext(), "钱已到账" + yiBaoXiaoList.get(position).getZongE(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                } else if (liebiao == 3) {
                    //弹出窗体的Dialog
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
                    //通过流从xml文件获取弹出的view
                    final View v = LayoutInflater.from(view.getContext()).inflate(R.layout.item_xiugairiqi, null);
                    //将View和Dialog连接起来
                    dialogBuilder.setView(v);
                    //创建dialog
                    final AlertDialog dialog2 = dialogBuilder.create();

                    EditText xiugairiqi_item_ed = v.findViewById(R.id.xiugairiqi_item_ed);
                    TextView xiugairiqi_item_ok = v.findViewById(R.id.xiugairiqi_item_ok);
                    TextView xiugairiqi_item_nook = v.findViewById(R.id.xiugairiqi_item_nook);
                    // The field starts with the group's current key.
                    xiugairiqi_item_ed.setText(yiBaoXiaoList.get(position).getNianYue());

                    dialog2.show();
                    //设置dialog大小
                    dialog2.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 5 / 6), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Outside touches are ignored, so only the two buttons close this dialog.
                    dialog2.setCanceledOnTouchOutside(false);

                    showSoftInputFromWindow(xiugairiqi_item_ed);

                    xiugairiqi_item_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The value is compared as an int, so the text must be digits that parse
                            // as one. It must lie between 20100000 and 30000000 inclusive; 20180110
                            // passes.
                            if (xiugairiqi_item_ed.getText().toString().matches("[0-9]{1,9}") && Integer.parseInt(xiugairiqi_item_ed.getText().toString()) >= 20100000 && Integer.parseInt(xiugairiqi_item_ed.getText().toString()) <= 30000000) {
                                // The old key is read before the update so the where clause still
                                // finds the rows filed under it.
                                String oldString = yiBaoXiaoList.get(position).getNianYue();
                                ContentValues values = new ContentValues();
                                // The typed text becomes the new IsXuanZhong value; getDataToDay
                                // reads that column with getInt, which is why only digits are
                                // accepted.
                                values.put("IsXuanZhong", xiugairiqi_item_ed.getText().toString());
                                // Rows are matched as getDataToDay groups them: this form's
                                // processed rows holding the old IsXuanZhong value.
                                db.update(A.TBL_NAME, values, "IsXuanZhong=? and IsBaoXiao=? and biaodanname=?", new String[]{oldString, "1", A.BIAODANNAME});


                                // Groups are collapsed by the old count before clearing, so no
                                // index stays expanded over a different group after the reload.
                                int count = yiBaoXiaoList.size();
                                for (int j = 0; j < count; j++) {
                                    ybx_lv2.collapseGroup(j);
                                }

                                yiBaoXiaoList.clear();
                                // Reloads the IsXuanZhong grouping, the only one in which this
                                // action is offered.
                                yiBaoXiaoList.addAll(getDataToDay());
                                // Returns to browse mode with a zero sum, as the group order and
                                // totals may have changed.
                                ISGone = true;
                                ybxListViewAdapter.setGone(ISGone);
                                qiuhe = 0;
                                ybx_jine.setText(qiuhe + "");
                                ybx_qiuhe.setText("求 和");
                                ybxListViewAdapter.notifyDataSetChanged();
                                dialog2.dismiss();

                                // Closes the action menu as well as the edit dialog.
                                dialog.dismiss();
                            } else {
                                xiugairiqi_item_ed.setError("日期标准格式：20180110！\n 最大为30000000");
                                xiugairiqi_item_ed.requestFocus();
                            }
                        }
                    });
                    xiugairiqi_item_nook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                            dialog.dismiss();
                        }
                    });

                }
            }
        });


        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }


    private SQLiteDatabase db;

    /**
     * Cancels every unsettled item of a group and removes it from ls in place, so the group's own
     * list shrinks. The caller must zero yiDaoZhangShu and quxiaojiage first: yiDaoZhangShu counts
     * settled items each time a pass meets them, so it is 0 only when the group holds none, and
     * quxiaojiage sums the prices taken off. After each removal the shrunk list is walked again from index 0
     * by the recursive call, which meets the settled items before it again.
     */
    private ArrayList<DataBean> ShanChuShuJu1(ArrayList<DataBean> ls) {

        for (int s = 0; s < ls.size(); s++) {
            String timetime = ls.get(s).getTime();

            // Reads the settled flag from the database, not from the bean, for the row whose time
            // matches.
            Cursor cursor = db.query(A.TBL_NAME, new String[]{"IsDaoZhang"}, "time=?", new String[]{timetime}, null, null, null);
            // Assumes every item has a row with its time; the cursor is read without checking that
            // a row was found.
            cursor.moveToFirst();
            int IsDaoZhang = cursor.getInt(cursor.getColumnIndex("IsDaoZhang"));
            cursor.close();

            if (IsDaoZhang == 1) {
                yiDaoZhangShu++;
            } else {
                //数据库更新
                ContentValues values = new ContentValues();
                // The row stays in the table, but with IsBaoXiao cleared it drops out of every
                // loader's IsBaoXiao = 1 query.
                values.put("IsBaoXiao", false);
                db.update(A.TBL_NAME, values, "time=?", new String[]{timetime});
                // Prices are stored as text with an optional ￥ sign, which is stripped before
                // parsing.
                quxiaojiage = quxiaojiage + Double.parseDouble(ls.get(s).getJiage().replace("￥", ""));
                ls.remove(ls.get(s));
                // Worked case: with [settled B, unsettled A], B is counted, A is removed, and the
                // call on [B] counts B again. yiDaoZhangShu ends at 2, quxiaojiage holds A's
                // price, and ls is [B].
                ls = ShanChuShuJu1(ls);
            }
        }
        return ls;
    }

    /**
     * 返回键响应
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //按月查报销数据
    private ArrayList<YiBaoXiaoDataBean> getDataToMonth() {
        // A new local list that shadows the field; callers copy the result into the field.
        ArrayList<YiBaoXiaoDataBean> yiBaoXiaoList = new ArrayList<YiBaoXiaoDataBean>();
        ArrayList<DataBean> lsyibaoxiao = new ArrayList<DataBean>();

        // First pass collects distinct month keys in cursor order; unlike getDataToDay they are
        // not sorted.
        Cursor dateCursor = db.query(A.TBL_NAME, new String[]{"time"}, "IsBaoXiao=? and biaodanname=?", new String[]{"1", A.BIAODANNAME}, null, null, null);
        List<String> dateList = new ArrayList<String>();
        if (dateCursor.moveToNext()) {
            do {
                String timetime = dateCursor.getString(dateCursor.getColumnIndex("time"));
                // Keeps the text up to the first 月 and puts the 月 back, so a time such as
                // 2018年1月10日 gives 2018年1月. A time with no 月 gives the whole text plus 月.
                String month = timetime.split("月")[0] + "月";
                if (!dateList.contains(month)) {
                    dateList.add(month);
                }
            } while (dateCursor.moveToNext());
        }
        dateCursor.close();

        for (int yibaoxiao = 0; yibaoxiao < dateList.size(); yibaoxiao++) {
            // Each key reruns the full query and keeps the rows whose time contains the key, so n
            // keys cost n + 1 queries.
            Cursor yibaoxiaoData = db.query(A.TBL_NAME, new String[]{"time", "sy", "je", "IsDaoZhang"}, "IsBaoXiao=? and biaodanname=?", new String[]{"1", A.BIAODANNAME}, null, null, null);
            double yiBaoXiaoitemtotal = 0;
            int yibaoxiaoitemIsDaoZhang = 0;
            if (yibaoxiaoData.moveToNext()) {
                do {
                    String timetime = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("time"));

                    if (timetime.contains(dateList.get(yibaoxiao))) {
                        String sy1 = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("sy"));
                        String je = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("je"));
                        int IsDaoZhang = yibaoxiaoData.getInt(yibaoxiaoData.getColumnIndex("IsDaoZhang"));
                        // An amount that is not a number is left out of the total, but its item is
                        // still listed.
                        if (ZengZeUtils.isNumberic(je.replace("￥", ""))) {
                            yiBaoXiaoitemtotal = yiBaoXiaoitemtotal + Double.parseDouble(je.replace("￥", ""));
                        }
                        // IsDaoZhang is 0 or 1, so this counts settled items; when it equals the
                        // item count, every item in the group is settled.
                        yibaoxiaoitemIsDaoZhang = yibaoxiaoitemIsDaoZhang + IsDaoZhang;
                        DataBean dataBean = new DataBean(timetime, sy1, je);
                        dataBean.setDaoZhang(IsDaoZhang == 1);
                        lsyibaoxiao.add(dataBean);
                    }
                } while (yibaoxiaoData.moveToNext());
            }
            yibaoxiaoData.close();
            // Total rounded to two places and prefixed with ￥, as 12.345... shows at most two
            // decimals.
            YiBaoXiaoDataBean yiBaoXiaoDataBean = new YiBaoXiaoDataBean(dateList.get(yibaoxiao), "￥" + (Math.round(yiBaoXiaoitemtotal * 100) / (double) 100), lsyibaoxiao);
            if (yibaoxiaoitemIsDaoZhang == lsyibaoxiao.size()) {
                yiBaoXiaoDataBean.setISDaoZhang(true);
            }
            yiBaoXiaoList.add(yiBaoXiaoDataBean);
            // A new list for the next key, since the previous one now belongs to the bean just
            // added.
            lsyibaoxiao = new ArrayList<DataBean>();


        }
        return yiBaoXiaoList;
    }

    //按年查报销数据
    private ArrayList<YiBaoXiaoDataBean> getDataToYear() {
        ArrayList<YiBaoXiaoDataBean> yiBaoXiaoList = new ArrayList<YiBaoXiaoDataBean>();
        ArrayList<DataBean> lsyibaoxiao = new ArrayList<DataBean>();

        Cursor dateCursor = db.query(A.TBL_NAME, new String[]{"time"}, "IsBaoXiao=? and biaodanname=?", new String[]{"1", A.BIAODANNAME}, null, null, null);
        List<String> dateList = new ArrayList<String>();
        if (dateCursor.moveToNext()) {
            do {
                String timetime = dateCursor.getString(dateCursor.getColumnIndex("time"));
                // Same as the month key, cut at the first 年, so 2018年1月10日 gives 2018年.
                String year = timetime.split("年")[0] + "年";
                if (!dateList.contains(year)) {
                    dateList.add(year);
                }
            } while (dateCursor.moveToNext());
        }
        dateCursor.close();

        // Same per-key pass as getDataToMonth, keeping rows whose time contains the year key.
        for (int yibaoxiao = 0; yibaoxiao < dateList.size(); yibaoxiao++) {
            Cursor yibaoxiaoData = db.query(A.TBL_NAME, new String[]{"time", "sy", "je", "IsDaoZhang"}, "IsBaoXiao=? and biaodanname=?", new String[]{"1", A.BIAODANNAME}, null, null, null);
            double yiBaoXiaoitemtotal = 0;
            int yibaoxiaoitemIsDaoZhang = 0;
            if (yibaoxiaoData.moveToNext()) {
                do {
                    String timetime = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("time"));
                    if (timetime.contains(dateList.get(yibaoxiao))) {
                        String sy1 = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("sy"));
                        String je = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("je"));
                        int IsDaoZhang = yibaoxiaoData.getInt(yibaoxiaoData.getColumnIndex("IsDaoZhang"));
                        if (ZengZeUtils.isNumberic(je.replace("￥", ""))) {
                            yiBaoXiaoitemtotal = yiBaoXiaoitemtotal + Double.parseDouble(je.replace("￥", ""));
                        }
                        yibaoxiaoitemIsDaoZhang = yibaoxiaoitemIsDaoZhang + IsDaoZhang;

                        DataBean dataBean = new DataBean(timetime, sy1, je);
                        dataBean.setDaoZhang(IsDaoZhang == 1);

                        lsyibaoxiao.add(dataBean);
                    }
                } while (yibaoxiaoData.moveToNext());
            }
            yibaoxiaoData.close();
            YiBaoXiaoDataBean yiBaoXiaoDataBean = new YiBaoXiaoDataBean(dateList.get(yibaoxiao), "￥" + (Math.round(yiBaoXiaoitemtotal * 100) / (double) 100), lsyibaoxiao);
            // Marked settled only when every item in the year's group is settled.
            if (yibaoxiaoitemIsDaoZhang == lsyibaoxiao.size()) {
                yiBaoXiaoDataBean.setISDaoZhang(true);

            }
            yiBaoXiaoList.add(yiBaoXiaoDataBean);
            lsyibaoxiao = new ArrayList<DataBean>();


        }
        return yiBaoXiaoList;
    }


    //按天报销数据
    private ArrayList<YiBaoXiaoDataBean> getDataToDay() {
        ArrayList<YiBaoXiaoDataBean> yiBaoXiaoList = new ArrayList<YiBaoXiaoDataBean>();

        ArrayList<DataBean> lsyibaoxiao = new ArrayList<DataBean>();

        // Keys are the integer values of the IsXuanZhong column across this form's processed rows.
        Cursor dateCursor = db.query(A.TBL_NAME, new String[]{"IsXuanZhong"}, "IsBaoXiao=? and biaodanname=?", new String[]{"1", A.BIAODANNAME}, null, null, null);
        List<Integer> dateList = new ArrayList<Integer>();
        if (dateCursor.moveToNext()) {
            do {
                int day = dateCursor.getInt(dateCursor.getColumnIndex("IsXuanZhong"));
                if (!dateList.contains(day)) {
                    dateList.add(day);
                }
            } while (dateCursor.moveToNext());
        }
        dateCursor.close();
        // Ascending numeric order, so 20180110 comes before 20180205.
        Collections.sort(dateList);

        for (int yibaoxiao = 0; yibaoxiao < dateList.size(); yibaoxiao++) {
            // The key goes back to text for the where argument, and only rows filed under that key
            // come back.
            Cursor yibaoxiaoData = db.query(A.TBL_NAME, new String[]{"time", "sy", "je", "IsDaoZhang"}, "IsXuanZhong=? and IsBaoXiao=? and biaodanname=?", new String[]{dateList.get(yibaoxiao) + "", "1", A.BIAODANNAME}, null, null, null);
            double yiBaoXiaoitemtotal = 0;
            int yibaoxiaoitemIsDaoZhang = 0;

            // No empty check: each key came from a row matching the same filter, so the query
            // yields at least one row.
            yibaoxiaoData.moveToFirst();

            do {
                String timetime = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("time"));
                String sy1 = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("sy"));
                String je = yibaoxiaoData.getString(yibaoxiaoData.getColumnIndex("je"));
                int IsDaoZhang = yibaoxiaoData.getInt(yibaoxiaoData.getColumnIndex("IsDaoZhang"));
                if (ZengZeUtils.isNumberic(je.replace("￥", ""))) {
                    yiBaoXiaoitemtotal = yiBaoXiaoitemtotal + Double.parseDouble(je.replace("￥", ""));
                }
                yibaoxiaoitemIsDaoZhang = yibaoxiaoitemIsDaoZhang + IsDaoZhang;

                DataBean dataBean = new DataBean(timetime, sy1, je);
                dataBean.setDaoZhang(IsDaoZhang == 1);

                lsyibaoxiao.add(dataBean);

            } while (yibaoxiaoData.moveToNext());
            yibaoxiaoData.close();

            // The group title is the key as text, for example "20180110".
            YiBaoXiaoDataBean yiBaoXiaoDataBean = new YiBaoXiaoDataBean(dateList.get(yibaoxiao) + "", "￥" + (Math.round(yiBaoXiaoitemtotal * 100) / (double) 100), lsyibaoxiao);
            if (yibaoxiaoitemIsDaoZhang == lsyibaoxiao.size()) {
                yiBaoXiaoDataBean.setISDaoZhang(true);
            }
            yiBaoXiaoList.add(yiBaoXiaoDataBean);
            lsyibaoxiao = new ArrayList<DataBean>();

        }


        return yiBaoXiaoList;
    }

    /*
     * 获取存储卡的可用容量
     */
    private static long getAvailableStorage(Context mContext) {
        String storageDirectory;
        File file = mContext.getExternalFilesDir(null);
        storageDirectory = file.getPath();
        StatFs stat = new StatFs(storageDirectory);
        // Cast to long before multiplying, since 4096 bytes × 1,000,000 blocks is 4,096,000,000,
        // beyond the int range.
        long avalibleSize = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        return avalibleSize;
    }

    /**
     * 设置标题字体
     *
     * @return 字体
     */
    public static WritableCellFormat getHeader() {
        // Bold 10-point Times in blue on yellow, centred, with thin black borders on all sides.
        WritableFont font = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD);
        try {
            font.setColour(Colour.BLUE);
        } catch (WriteException e) {
            e.printStackTrace();
        }
        WritableCellFormat format = new WritableCellFormat(font);
        try {
            format.setAlignment(jxl.format.Alignment.CENTRE);
            format.setVerticalAlignment(VerticalAlignment.CENTRE);
            format.setBorder(jxl.format.Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            format.setBackground(Colour.YELLOW);
        } catch (WriteException e) {
            e.printStackTrace();
        }
        return format;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // ybx_xuanze opens the grouping menu; ybx_qiuhe toggles sum mode.
        if (id == R.id.ybx_xuanze) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v.getContext());
            //通过流从xml文件获取弹出的view
            final View v1 = LayoutInflater.from(v.getContext()).inflate(R.layout.item_liebiao, null);
            //将View和Dialog连接起来
            dialogBuilder.setView(v1);
            //创建dialog
            final AlertDialog dialog = dialogBuilder.create();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.show();
            dialog.getWindow().setLayout(DpPxUtils.dip2px(this, DpPxUtils.px2dip(this, getWindowManager().getDefaultDisplay().getWidth()) * 2 / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches are ignored, so the menu closes only once a grouping is picked.
            dialog.setCanceledOnTouchOutside(false);

            ListView liebiao_liebiao = v1.findViewById(R.id.liebiao_liebiao);


            zyXuanZeBiaoDanAdapter = new ZyXuanZeBiaoDanAdapter(textList, YiBaoXiaoActivity.this);

            liebiao_liebiao.setAdapter(zyXuanZeBiaoDanAdapter);

            liebiao_liebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int liebiao, long id) {
                    // The label shown here is the state the search and focus handlers later read
                    // to reload the same grouping.
                    ybx_xuanze.setText(textList.get(liebiao));
                    // Collapsed by the old count before clearing, so no open index carries over to
                    // the new groups.
                    int count = yiBaoXiaoList.size();
                    for (int i = 0; i < count; i++) {
                        ybx_lv2.collapseGroup(i);
                    }
                    yiBaoXiaoList.clear();
                    if (liebiao == 0) {
                        yiBaoXiaoList.addAll(getDataToDay());
                        RiQiOrNianYue = true;

                    } else if (liebiao == 1) {
                        yiBaoXiaoList.addAll(getDataToMonth());
                        RiQiOrNianYue = false;

                    } else if (liebiao == 2) {
                        yiBaoXiaoList.addAll(getDataToYear());
                        RiQiOrNianYue = false;

                    }

                    // The search snapshot follows the new grouping.
                    newLs.clear();
                    newLs.addAll(yiBaoXiaoList);

                    ISGone = true;
                    ybxListViewAdapter.setGone(ISGone);
                    qiuhe = 0;
                    ybx_jine.setText(qiuhe + "");
                    ybx_qiuhe.setText("求 和");
                    yibaoxiao_search_text.setText("");
                    // If the field had focus, clearing it fires onFocusChange, which reloads the
                    // same grouping again.
                    yibaoxiao_search_text.clearFocus();

                    ybxListViewAdapter.notifyDataSetChanged();

                    dialog.dismiss();
                }
            });
        } else if (id == R.id.ybx_qiuhe) {

            // Each tap flips between browse and sum mode, and the sum starts over either way.
            ISGone = !ISGone;

            ybxListViewAdapter.setGone(ISGone);

            qiuhe = 0;
            ybx_jine.setText(qiuhe + "");

            // Leaving sum mode unselects every group.
            if (ISGone) {
                ybx_qiuhe.setText("求 和");
                for (int i =0;i<yiBaoXiaoList.size();i++){
                    yiBaoXiaoList.get(i).setISXuanZhong(false);
                }
            } else {
                // Entering sum mode collapses every group so taps select instead of expanding.
                ybx_qiuhe.setText("取 消");
                int count = yiBaoXiaoList.size();
                for (int i = 0; i < count; i++) {
                    ybx_lv2.collapseGroup(i);
                    yiBaoXiaoList.get(i).setISZhanKai(false);
                }
            }
            ybxListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child taps are not consumed, so the list handles them as usual.
        return false;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // In browse mode the flag is flipped and false is returned, so ExpandableListView still
        // expands or collapses the group itself.
        if (ISGone) {
            yiBaoXiaoList.get(groupPosition).setISZhanKai(!yiBaoXiaoList.get(groupPosition).isISZhanKai());
            return false;
        } else {
            // In sum mode the entry is counted from the end, as in onItemLongClick: with 3 groups,
            // group 0 maps to entry 2.
            yiBaoXiaoList.get(yiBaoXiaoList.size() - groupPosition - 1).setISXuanZhong(!yiBaoXiaoList.get(yiBaoXiaoList.size() - groupPosition - 1).isISXuanZhong());
            if (yiBaoXiaoList.get(yiBaoXiaoList.size() - groupPosition - 1).isISXuanZhong()) {
                qiuhe = qiuhe + Double.parseDouble(yiBaoXiaoList.get(yiBaoXiaoList.size() - groupPosition - 1).getZongE().replace("￥", ""));
            } else {
                qiuhe = qiuhe - Double.parseDouble(yiBaoXiaoList.get(yiBaoXiaoList.size() - groupPosition - 1).getZongE().replace("￥", ""));
            }
            ybx_jine.setText(Math.round(qiuhe * 100) / (double) 100 + "");
            ybxListViewAdapter.notifyDataSetChanged();
        }
        // Consumed, so the list does not expand a group tapped in sum mode.
        return true;
    }

    //搜索输入框打开键盘
    public void showSoftInputFromWindow(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is set first, and the keyboard is requested 100 ms later from a Timer, whose
        // thread the task then ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    //搜索报销栏
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submitting to SearchView's default action; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query reloads whichever grouping the ybx_xuanze label names and refreshes the
        // snapshot from it.
        if (newText.equals("") || newText == null) {
            qiuhe = 0;
            ybx_jine.setText(qiuhe + "");
            yiBaoXiaoList.clear();
            ybxListViewAdapter.clearNotif1();

            if (textList.get(0).equals(ybx_xuanze.getText().toString())) {
                yiBaoXiaoList.addAll(getDataToDay());
            } else if (textList.get(1).equals(ybx_xuanze.getText().toString())) {
                yiBaoXiaoList.addAll(getDataToMonth());
            } else if (textList.get(2).equals(ybx_xuanze.getText().toString())) {
                yiBaoXiaoList.addAll(getDataToYear());
            }

            ybxListViewAdapter.notifyDataSetChanged();
            newLs.clear();
            newLs.addAll(yiBaoXiaoList);

        } else {
            // Otherwise the list shows only the groups with matching items, built from the
            // snapshot.
            yiBaoXiaoList.clear();
            ybxListViewAdapter.clearNotif1();
            // Filtering runs over newLs, the snapshot of the full view, which only clearing the
            // text reloads, so each text is matched against every group.
            yiBaoXiaoList.addAll(getSeachData(newLs, newText));
            ybxListViewAdapter.notifyDataSetChanged();
        }
        // Returning false lets SearchView carry on with its own handling of the change.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the field resets sum mode, clears the query and reloads the grouping named on
        // ybx_xuanze.
        if (!hasFocus) {
            ChuShiHua();

            yiBaoXiaoList.clear();
            ybxListViewAdapter.clearNotif1();
            yibaoxiao_search_text.setText("");
            if (textList.get(0).equals(ybx_xuanze.getText().toString())) {
                yiBaoXiaoList.addAll(getDataToDay());
            } else if (textList.get(1).equals(ybx_xuanze.getText().toString())) {
                yiBaoXiaoList.addAll(getDataToMonth());
            } else if (textList.get(2).equals(ybx_xuanze.getText().toString())) {
                yiBaoXiaoList.addAll(getDataToYear());
            }

        } else {
            // Entering the field only resets sum mode; the list is left as it is.
            ChuShiHua();
        }
        // Both paths rebuild the snapshot from what the list now shows.
        newLs.clear();
        newLs.addAll(yiBaoXiaoList);
        ybxListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to browse mode with a zero sum and no selection, and collapses every group.
     */
    private void ChuShiHua() {
        ISGone = true;
        ybxListViewAdapter.setGone(ISGone);
        qiuhe = 0;
        ybx_jine.setText(qiuhe + "");
        ybx_qiuhe.setText("求 和");
        int count = yiBaoXiaoList.size();
        for (int i = 0; i < count; i++) {
            ybx_lv2.collapseGroup(i);
            yiBaoXiaoList.get(i).setISXuanZhong(false);
        }
    }


    /**
     * For each group in newLs, keeps the items whose sy text contains newText, ignoring case
     * through toLowerCase. Groups with no match are dropped, so searching "taxi" on [{Taxi,
     * Lunch}, {Hotel}] gives one group holding Taxi.
     */
    private ArrayList<YiBaoXiaoDataBean> getSeachData(ArrayList<YiBaoXiaoDataBean> newLs, String newText) {
        ArrayList<YiBaoXiaoDataBean> groups = new ArrayList<YiBaoXiaoDataBean>();

        for (int i = 0; i < newLs.size(); i++) {
            ArrayList<DataBean> matched = new ArrayList<DataBean>();
            ArrayList<DataBean> items = newLs.get(i).getLs();

            double huiZong = 0;

            for (int j = 0; j < items.size(); j++) {

                if (items.get(j).getShiyou().toLowerCase().contains(newText.toLowerCase())) {
                    DataBean dataBean = items.get(j);
                    matched.add(dataBean);
                    // As in the loaders, an amount that is no number is left out of the total.
                    if (ZengZeUtils.isNumberic(dataBean.getJiage().replace("￥", ""))) {
                        huiZong = huiZong + Double.parseDouble(dataBean.getJiage().replace("￥", ""));
                    }
                }
            }
            if (matched.size() > 0) {
                // The total covers only the matched items and is not rounded here, unlike the
                // loaders.
                YiBaoXiaoDataBean yiBaoXiaoDataBean = new YiBaoXiaoDataBean(newLs.get(i).getNianYue(), "￥" + huiZong, matched);
                // The group keeps the settled flag of its full group, even when only some of its
                // items matched.
                yiBaoXiaoDataBean.setISDaoZhang(newLs.get(i).getISDaoZhang());
                groups.add(yiBaoXiaoDataBean);

            }
        }
        return groups;
    }
}

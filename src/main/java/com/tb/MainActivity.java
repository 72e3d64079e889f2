/*
 * Keeps a list of expense entries, grouped by form, in a local SQLite database, and shows the
 * unprocessed entries (IsBaoXiao 0) of the current form, which is named by A.BIAODANNAME. ls backs
 * the main list and is refilled in place through getData after most changes; newLs is a snapshot
 * taken when the search text gains focus and is the source that filtering reads; ZongJia is the
 * running total of the selected prices. A side pane lists the form names held in spData, which
 * getSpinnerData loads from the directory table: tapping a name switches forms, and a long press
 * deletes that form and its rows. Backup writes the chosen forms' rows and names to two sheets of
 * one Excel file through ExcelUtils, and import reads both sheets back. Most actions end with
 * ChuShiHua, which clears the selection, the total, the search text and the selection bar.
 */
package com.tb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tb.adapter.BeiFenAdapter;
import com.tb.adapter.ZyListViewAdapter;
import com.tb.adapter.ZyXuanZeBiaoDanAdapter;
import com.tb.databean.BeiFenDataBean;
import com.tb.databean.DataBean;
import com.tb.utils.BangZhuUtils;
import com.tb.utils.BarUtils;
import com.tb.utils.DpPxUtils;
import com.tb.utils.ExcelUtils;
import com.tb.utils.PermisionUtils;
import com.tb.utils.ZengZeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, AdapterView.OnItemLongClickListener {


    /**
     * Both values are in dp and are turned into pixels by dp2px when setting zy_rl1's height; at
     * density 2.0 they give 80 and 160 pixels.
     */
    private static final int chuliLow = 40;//底部减法时给出的空间大小
    private static final int chuliHight = 80;//底部加法时给出的空间大小

    /**
     * Main entry list. Its row taps reach onItemClick, which tells it apart from nav_listview by
     * parent id.
     */
    private ListView lv;
    private TextView zy_xz;
    private TextView zy_tj;
    private TextView zy_ze;
    private TextView zy_qd;
    private TextView zy_sc;
    private TextView zy_ybx;
    private TextView zhuye_biaodanname;
    private TextView zhuye_main_bangzhu;
    private LinearLayout ll2;
    private RelativeLayout zy_rl1;

    /**
     * True means selection mode is on: the adapter receives it, ll2 is shown, and taps on list
     * rows toggle selection. ChuShiHua sets it back to false.
     */
    private boolean IsGone = false;//多选框隐藏开关
    /**
     * Tracks whether every row is selected, and flips zy_sc's label between 全选 and 取消全选 to match.
     */
    private boolean ISQuanXuan = false;//全选与取消全选KEY
    /**
     * Boxed flag for the backup dialog's select-all box. BeiFenShuJu resets it to false before any
     * listener unboxes it.
     */
    private Boolean beifen_IsQuanXuan;//全选与取消全选KEY
    /**
     * The first selected row found by QueDingAnNiu; the edit dialog fills its fields from this row
     * and finds the database row by its time text.
     */
    private DataBean xiuGaiBean;//修改数据
    /**
     * Sum of the prices of the selected rows, rounded to two decimals after each change and shown
     * in zy_ze behind a ￥ sign.
     */
    private double ZongJia = 0;//总计价格
    private AlertDialog.Builder dialogA;
    /**
     * Alias of this, used inside anonymous listeners and in dialog width calculations.
     */
    private Activity activity = this;
    /**
     * Set by QueDingAnNiu. Exactly one selected row adds the 修改 (edit) item to the action menu.
     */
    private int selectedCount = 0;//被选择了多少个多选框
    private SearchView mMain_search;
    /**
     * The text field inside the SearchView. Its focus listener takes the search snapshot on focus
     * and restores the unprocessed list when focus is lost.
     */
    private SearchView.SearchAutoComplete mEdit;
    /**
     * Visible and clickable only while the search text has focus; each click flips IsSQL and
     * relabels itself.
     */
    private TextView mMain_searchxuanze;//修改状态按钮
    /**
     * False limits searching to the current form's unprocessed rows; true searches every row of
     * the form and turns QueDingAnNiu's menu into delete/move. ChuShiHua and XinZengAnNiu reset it
     * to false.
     */
    private Boolean IsSQL = false;//搜索作用域标记（整张表/未处理）
    private SlidingPaneLayout drawerLayout;
    private TextView cehua_beifenshuju;
    private TextView cehua_daorushuju;
    private TextView cehua_xinzengbiaodan;

    /**
     * Shows spData in the side pane; it holds the spData reference, so spData is always cleared
     * and refilled rather than replaced.
     */
    private ZyXuanZeBiaoDanAdapter zyXuanZeBiaoDanAdapter;
    private ListView nav_listview;

    private SQLiteDatabase db;

    /**
     * Form names in the order the directory table returns them. A tap position in nav_listview is
     * used directly as an index into this list.
     */
    private List<String> spData;
    private ZyListViewAdapter myAdapter;

    /**
     * The list the main adapter displays. When a form has no rows it holds one placeholder whose
     * fields are all "待添加", and several methods look at ls.get(0) for that marker.
     */
    private ArrayList<DataBean> ls;
    /**
     * Filter source for searching. It is copied from ls when the search gains focus, or reloaded
     * from the database when the scope button is pressed.
     */
    private ArrayList<DataBean> newLs;
    /**
     * One unchecked entry per current form name, rebuilt each time the backup dialog opens.
     */
    private ArrayList<BeiFenDataBean> beifenList;

    /**
     * Form that was current when the search text gained focus. An empty query reloads ls only if
     * the current form is still this one.
     */
    private String oldBiaoDanName;



    /**
     * Order matters here: views are looked up first, the database is opened before getSpinnerData
     * and getData, A.TBL_NAME is set before any query, and spData is filled before its adapter is
     * built and before the current form is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无头显示（不显示标题）
        setContentView(R.layout.activity_main);
        mFindViewById();
        // Grey overlay at 0x66 alpha that covers the main content while the side pane slides open.
        drawerLayout.setSliderFadeColor(Color.parseColor("#66bbbbbb"));
        //全屏
        BarUtils.fullScreen(activity);


        //数据库操作步骤（得到数据库）
        //1.创建数据库帮助类对象
        MySQL tbHelper = new MySQL(MainActivity.this);
        //2.打开或创建数据库帮助类对象
        db = tbHelper.getWritableDatabase();
        // Table name used by every query, insert, update and delete on entry rows in this
        // activity, including backup and import.
        A.TBL_NAME = "zy_bl";

        spData = new ArrayList<String>();

        // Afterwards spData holds at least one name, because getSpinnerData inserts "默认账单" into
        // the directory table when that table is empty.
        getSpinnerData();
        zyXuanZeBiaoDanAdapter = new ZyXuanZeBiaoDanAdapter(spData, MainActivity.this);
        nav_listview.setAdapter(zyXuanZeBiaoDanAdapter);
        nav_listview.setOnItemClickListener(this);
        nav_listview.setOnItemLongClickListener(this);
        // When the default name is not among the stored forms, the first stored form becomes
        // current; otherwise A.BIAODANNAME keeps whatever value it already had.
        if (!spData.contains("默认账单")) {
            A.BIAODANNAME = spData.get(0);
        }


        zhuye_biaodanname.setText(A.BIAODANNAME);
        zy_xz.setOnClickListener(this);
        zy_tj.setOnClickListener(this);
        zy_qd.setOnClickListener(this);
        zy_sc.setOnClickListener(this);
        zy_ybx.setOnClickListener(this);
        mMain_searchxuanze.setOnClickListener(this);
        zhuye_main_bangzhu.setOnClickListener(this);
        zhuye_biaodanname.setOnClickListener(this);
        cehua_beifenshuju.setOnClickListener(this);
        cehua_daorushuju.setOnClickListener(this);
        cehua_xinzengbiaodan.setOnClickListener(this);
        mMain_search.setOnQueryTextListener(this);
        /**
         * 获取数据库里数据
         */
        ls = new ArrayList<DataBean>();
        newLs = new ArrayList<DataBean>();

        // getData never returns an empty list; with no matching rows it returns the single
        // placeholder row.
        ls = getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME});
        // The adapter keeps this same list object, which is why later code changes ls with
        // clear/addAll instead of assigning a new list.
        myAdapter = new ZyListViewAdapter(ls, this, IsGone);
        lv.setAdapter(myAdapter);
        lv.setOnItemClickListener(this);


        // On gaining focus the listener clears the selection, records the form, snapshots ls into
        // newLs and shows the scope button. On losing focus it resets through ChuShiHua, reloads
        // the unprocessed rows and hides the button.
        mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //搜索栏点击打开事件
                if (!hasFocus) {
                    //搜索框失去焦点后的事件
                    ChuShiHua();
                    // ChuShiHua has already cleared the text and IsSQL, so the list goes back to
                    // the current form's unprocessed rows.
                    ls.clear();
                    ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                    myAdapter.notifyDataSetChanged();
                    mMain_searchxuanze.setClickable(false);
                    mMain_searchxuanze.setVisibility(View.GONE);
                } else {
                    // Selection and total are cleared before the snapshot, so search results start
                    // unselected and the total starts at zero.
                    ZongJia = 0;
                    zy_ze.setText("￥" + ZongJia);
                    ISQuanXuan = false;
                    for (int i = 0; i < ls.size(); i++) {
                        DataBean dataBean = ls.get(i);
                        dataBean.setIsxuanzhong(false);
                        ls.set(i, dataBean);
                    }
                    myAdapter.notifyDataSetChanged();
                    zy_sc.setText("全选");

                    // Lets onQueryTextChange skip the reload on empty text if the user has
                    // switched forms during the search.
                    oldBiaoDanName = A.BIAODANNAME;
                    newLs.clear();
                    //使用拷贝而非把地址拷贝过去，这样对newLs操作时，只会更改newLs数据，不会直接改变ls数据，使得返回数据错误或无数据
                    newLs.addAll(ls);


                    // The scope button always starts in the unprocessed state, which matches IsSQL
                    // being false after ChuShiHua.
                    mMain_searchxuanze.setClickable(true);
                    mMain_searchxuanze.setVisibility(View.VISIBLE);
                    mMain_searchxuanze.setText("未处理");

                }
            }
        });

    }

    /**
     * 加载所有点击事件
     * 加载查询条件
     */
    @Override
    public void onClick(View v) {

        // Opening selection mode shows ll2 and raises zy_rl1 to chuliHight dp so the extra buttons
        // fit; closing it hides ll2 and shrinks zy_rl1 back to chuliLow dp.
        if (v.getId() == R.id.zy_xz) {
            //多选框显示与隐藏
            IsGone = !IsGone;
            myAdapter.setIsGone(IsGone);
            myAdapter.notifyDataSetChanged();
            if (IsGone) {
                ll2.setVisibility(View.VISIBLE);

                // The cast requires zy_rl1 to sit inside a RelativeLayout; any other parent throws
                // ClassCastException.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) zy_rl1.getLayoutParams();
                params1.height = dp2px(MainActivity.this, chuliHight);
                zy_rl1.setLayoutParams(params1);

            } else {
                ll2.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) zy_rl1.getLayoutParams();
                params1.height = dp2px(MainActivity.this, chuliLow);
                zy_rl1.setLayoutParams(params1);
            }

        } else if (v.getId() == R.id.zy_tj) {
            //添加按钮操作
            XinZengAnNiu(v);
        } else if (v.getId() == R.id.zy_qd) {
            //确定（勾选）按钮操作
            QueDingAnNiu(v);
        } else if (v.getId() == R.id.zy_sc) {
            //全选按钮操作
            QuanXuanAnNiu();
        } else if (v.getId() == R.id.zy_ybx) {

            //已报销查询
            startActivity(new Intent(this, YiBaoXiaoActivity.class));
        } else if (v.getId() == R.id.zhuye_biaodanname) {

        } else if (v.getId() == R.id.main_bangzhu) {
            //帮助按钮操作
            BangZhuUtils.BangZhuAnNiu(v, MainActivity.this);
        } else if (v.getId() == R.id.main_searchxuanze) {

            // The scope toggle clears the snapshot and the selection, reloads newLs from the
            // database for the new scope, and then reruns the filter with the current text so the
            // list updates at once.
            IsSQL = !IsSQL;
            newLs.clear();
            zy_sc.setText("全选");
            ISQuanXuan = false;
            ZongJia = 0;
            zy_ze.setText("￥" + ZongJia);

            if (IsSQL) {
                //整张表
                newLs.addAll(getData("biaodanname=?", new String[]{A.BIAODANNAME}));
                mMain_searchxuanze.setText("整张表");
            } else {

                //未处理数据
                newLs.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));

                mMain_searchxuanze.setText("未处理");
            }
            // With the text "tax" and IsSQL now true, ls becomes every row of the form whose
            // reason contains "tax", ignoring case.
            onQueryTextChange(mEdit.getText().toString());
        } else if (v.getId() == R.id.cehua_beifenshuju) {
            // Each side-pane action closes the pane once its dialog has been started.
            BeiFenShuJu();
            drawerLayout.closePane();
        } else if (v.getId() == R.id.cehua_daorushuju) {
            DaoRuShuJu(v);
            drawerLayout.closePane();
        } else if (v.getId() == R.id.cehua_xinzengbiaodan) {
            XinZengBiaoDan(v);
            drawerLayout.closePane();
        }
    }

    /**
     * 创建新表单
     *
     * @param v
     */
    private void XinZengBiaoDan(View v) {

        // At 50 names, only a notice dialog appears and no input dialog opens. Neither of its
        // buttons does anything beyond the dialog's own default dismissal.
        if (spData.size() == 50) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setTitle("提示").setMessage("您已建立了49个表单，若想继续新建表单，或许您可以联系开发者。\n开发者QQ：100000001")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog al = dialog.create();
            // Tapping outside does not close the notice; the user must press one of the two
            // buttons.
            al.setCanceledOnTouchOutside(false);
            al.show();
        } else {

            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            // Reuses the single-field item_spinner layout as the input for the new form's name.
            View xialaView = LayoutInflater.from(v.getContext()).inflate(R.layout.item_spinner, null);
            dialog.setView(xialaView);
            final AlertDialog al = dialog.create();
            al.show();
            // Width is the screen width passed through DpPxUtils.px2dip, multiplied by 4/5 with
            // integer division, then passed back through DpPxUtils.dip2px; if px2dip yields 360,
            // the product is 288. Height wraps the content.
            al.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5), WindowManager.LayoutParams.WRAP_CONTENT);
            //  这个设置是点击外面不会退出对话框
            al.setCanceledOnTouchOutside(false);

            final EditText spinner_item_ed = xialaView.findViewById(R.id.spinner_item_ed);
            final TextView spinner_item_ok = xialaView.findViewById(R.id.spinner_item_ok);
            final TextView spinner_item_nook = xialaView.findViewById(R.id.spinner_item_nook);
            final TextView spinner_item_name = xialaView.findViewById(R.id.spinner_item_name);
            spinner_item_name.setText("创建新表单");
            // Focuses the name field and asks for the keyboard after a short delay.
            showSoftInputFromWindow(spinner_item_ed);
            spinner_item_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is rejected when empty or when it already appears in spData; only a
                    // new, non-empty name reaches the insert.
                    if (spinner_item_ed.getText().toString().isEmpty()) {

                        spinner_item_ed.setError("表单名不能为空，请输入后确认！");
                        spinner_item_ed.requestFocus();
                    } else if (spData.contains(spinner_item_ed.getText().toString())) {
                        spinner_item_ed.setError("表单<" + spinner_item_ed.getText().toString() + ">已存在，请重新输入！");
                        spinner_item_ed.requestFocus();
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("biaodanname", spinner_item_ed.getText().toString());
                        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the
                        // success toast appears only for a positive id.
                        long biaodan = db.insert(A.BIAODANMULV_NAME, null, values);
                        if (biaodan > 0) {
                            Toast.makeText(v.getContext(), "创建表单成功", Toast.LENGTH_SHORT).show();
                        }
                        // spData is refilled in place so the nav adapter sees the new name, and
                        // the new form becomes current before its rows are loaded.
                        spData.clear();
                        getSpinnerData();
                        A.BIAODANNAME = spinner_item_ed.getText().toString();
                        zyXuanZeBiaoDanAdapter.notifyDataSetChanged();

                        ls.clear();
                        // A newly created form has no rows yet, so this normally loads the single
                        // placeholder.
                        ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                        myAdapter.notifyDataSetChanged();
                        zhuye_biaodanname.setText(A.BIAODANNAME);
                        ChuShiHua();
                        al.dismiss();
                    }
                }
            });
            spinner_item_nook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    al.dismiss();
                }
            });
            // Tapping the field while it is empty clears any error shown on it.
            spinner_item_ed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spinner_item_ed.getText().toString().isEmpty()) {
                        spinner_item_ed.setText("");
                        spinner_item_ed.setError(null);
                    }
                }
            });

        }
        // These lines run right after the dialog is shown, not after it is confirmed, because show
        // does not block. They reload the current form and reset the search and selection.
        zhuye_biaodanname.setText(A.BIAODANNAME);
        ls.clear();
        ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
        myAdapter.notifyDataSetChanged();
        // Dropping focusability takes focus away from the search text; restoring
        // focus-in-touch-mode lets it be focused again by touch.
        mEdit.setFocusable(false);
        mEdit.setFocusableInTouchMode(true);

        ChuShiHua();
    }

    /**
     * 备份
     * <p>
     * 可选择性备份表单
     */
    private void BeiFenShuJu() {
        ListView listView;
        TextView beifen_item_ok;
        TextView beifen_item_nook;
        ImageView beifen_quanxuan;
        // Reset on every opening, before any listener below unboxes it.
        beifen_IsQuanXuan = false;
        final RelativeLayout beifen_layout;


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);


        View xiugaiView = LayoutInflater.from(this).inflate(R.layout.item_beifenliebiao, null);

        dialog.setView(xiugaiView);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5), WindowManager.LayoutParams.WRAP_CONTENT);
        listView = xiugaiView.findViewById(R.id.beifen_list);
        beifen_item_ok = xiugaiView.findViewById(R.id.beifen_item_ok);
        beifen_item_nook = xiugaiView.findViewById(R.id.beifen_item_nook);
        beifen_layout = xiugaiView.findViewById(R.id.beifen_layout);
        beifen_quanxuan = xiugaiView.findViewById(R.id.beifen_quanxuan);
        // Built fresh from spData each time, with every entry unchecked, so the dialog always
        // reflects the current set of forms.
        beifenList = new ArrayList<>();
        for (int i = 0; i < spData.size(); i++) {

            BeiFenDataBean dataBean = new BeiFenDataBean(spData.get(i), false);
            beifenList.add(dataBean);

        }

        final BeiFenAdapter mBeiFenAdapter = new BeiFenAdapter(beifenList, this);
        listView.setAdapter(mBeiFenAdapter);


        // The list height plus the rest of beifen_layout are added and capped at four fifths of
        // the screen height: on a 1920 px screen the cap is 1536, so a total of 800 is kept as is
        // and 1700 is cut to 1536.
        int height1 = DpPxUtils.setListViewHeightBasedOnChildren(listView);
        int height2 = DpPxUtils.dip2px(MainActivity.this, DpPxUtils.getViewHeight(beifen_layout, true));
        int height = height1 + height2;
        int maxHeight = activity.getWindowManager().getDefaultDisplay().getHeight() * 4 / 5;
        // The cast requires beifen_layout's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) beifen_layout.getLayoutParams();
        if (height < maxHeight) {
            layoutParams.height = height;
            beifen_layout.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = maxHeight;
            beifen_layout.setLayoutParams(layoutParams);
        }

        beifen_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all flips its own flag, swaps the checkbox image, and sets every entry to
                // that flag.
                beifen_IsQuanXuan = !beifen_IsQuanXuan;
                if (beifen_IsQuanXuan) {
                    beifen_quanxuan.setImageResource(R.mipmap.duoxuankuang1);
                } else {
                    beifen_quanxuan.setImageResource(R.mipmap.duoxuankuang);
                }
                for (int i = 0; i < beifenList.size(); i++) {
                    beifenList.get(i).setIsxuanzhong(beifen_IsQuanXuan);
                }
                mBeiFenAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row flips only that row; the count that follows keeps the select-all
                // image in step with the rows.
                beifenList.get(position).setIsxuanzhong(!beifenList.get(position).isIsxuanzhong());

                mBeiFenAdapter.notifyDataSetChanged();

                //已选中个数标记
                int xuanZhongNum = 0;
                for (int i = 0; i < beifenList.size(); i++) {
                    if (beifenList.get(i).isIsxuanzhong()) {
                        xuanZhongNum++;
                    }
                }

                // All rows checked turns select-all on; any smaller count turns it off.
                if (xuanZhongNum == beifenList.size()) {
                    //全选
                    beifen_IsQuanXuan = true;
                    beifen_quanxuan.setImageResource(R.mipmap.duoxuankuang1);
                } else if (xuanZhongNum >= 0 && xuanZhongNum < beifenList.size()) {
                    //个别被选中
                    beifen_IsQuanXuan = false;
                    beifen_quanxuan.setImageResource(R.mipmap.duoxuankuang);
                }
            }
        });
        beifen_item_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i starts at -1, so after the loop i + 1 is the number of checked forms: two
                // checked give i = 1 and makePlaceholders(2) returns "?,?".
                int i = -1;//定义一个判断是否一个都没选的标记
                // The comma-joined text is used only in the log line below; the query itself binds
                // the names.
                String tables = "";
                // The names themselves are the bind arguments, as a name may hold a comma.
                ArrayList<String> names = new ArrayList<String>();
                for (int p = 0; p < beifenList.size(); p++) {

                    if (beifenList.get(p).isIsxuanzhong()) {
                        tables += beifenList.get(p).getName() + ",";
                        names.add(beifenList.get(p).getName());
                        i++;
                    }
                }

                if (i == -1) {

                    Toast.makeText(v.getContext(), "请选择需要备份的表单", Toast.LENGTH_SHORT).show();
                } else {
                    // This drops the trailing comma of the logged list.
                    tables = tables.substring(0, tables.length() - 1);
                    PermisionUtils.verifyStoragePermissions(activity);

                    // Column lists and table names given here match those used by read2DB in
                    // DaoRuShuJu, so backup and import must change together or the sheet layouts
                    // will no longer line up.
                    ExcelUtils.initExcel2(
                            "个人表单01.xls",
                            new String[]{"time", "sy", "je", "IsXuanZhong", "IsBaoXiao", "IsDaoZhang", "nianYue", "biaodanname"},
                            new String[]{"biaodanname"},
                            A.TBL_NAME,
                            A.BIAODANMULV_NAME,
                            getApplicationContext()
                    );

                    Log.e("Main", "==============" + tables);

                    // One placeholder per checked name; names is bound in the same order the
                    // placeholders appear.
                    String sql = "select distinct * from " + A.TBL_NAME + " where biaodanname in (" + makePlaceholders(i + 1) + ")";
                    Cursor cso = db.rawQuery(sql, names.toArray(new String[0]));

                    // The trailing index argument 0 is paired with read2DB's 0 for the entry
                    // table; the form-name table below uses 1 on both sides.
                    ExcelUtils.writeObjListToExcel1(
                            cso,
                            new String[]{"time", "sy", "je", "IsXuanZhong", "IsBaoXiao", "IsDaoZhang", "nianYue", "biaodanname"},
                            "个人表单01.xls",
                            getApplicationContext(),
                            0
                    );


                    String sql1 = "select distinct * from " + A.BIAODANMULV_NAME + " where biaodanname in (" + makePlaceholders(i + 1) + ")";
                    Cursor cso1 = db.rawQuery(sql1, names.toArray(new String[0]));

                    ExcelUtils.writeObjListToExcel1(
                            cso1,
                            new String[]{"biaodanname"},
                            "个人表单01.xls",
                            getApplicationContext(),
                            1
                    );

                    // After the export, the current form is reloaded and the search and selection
                    // are reset, as after other side-pane actions.
                    zhuye_biaodanname.setText(A.BIAODANNAME);
                    ls.clear();
                    ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                    myAdapter.notifyDataSetChanged();
                    mEdit.setFocusable(false);
                    mEdit.setFocusableInTouchMode(true);

                    ChuShiHua();

                    alertDialog.dismiss();
                }
            }
        });
        beifen_item_nook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }

    /**
     * sqlite中IN参数处理
     *
     * @param len
     * @return
     */
    private String makePlaceholders(int len) {
        // A count below 1 throws, because an empty IN list would not be valid SQL.
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // Capacity 2 × len − 1 is exact: len 3 gives "?,?,?", which is five characters.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * 导入数据
     * <p>
     * 默认全部导入
     */
    private void DaoRuShuJu(View v) {

        // The import asks for a fixed code in the same single-field layout used for naming new
        // forms.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
        View xialaView = LayoutInflater.from(v.getContext()).inflate(R.layout.item_spinner, null);
        dialog.setView(xialaView);
        final AlertDialog al = dialog.create();
        al.show();
        al.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5), WindowManager.LayoutParams.WRAP_CONTENT);
        //  这个设置是点击外面不会退出对话框
        al.setCanceledOnTouchOutside(false);

        final EditText spinner_item_ed = xialaView.findViewById(R.id.spinner_item_ed);
        final TextView spinner_item_ok = xialaView.findViewById(R.id.spinner_item_ok);
        final TextView spinner_item_nook = xialaView.findViewById(R.id.spinner_item_nook);
        final TextView spinner_item_name = xialaView.findViewById(R.id.spinner_item_name);
        final TextView spinner_item_tishi = xialaView.findViewById(R.id.spinner_item_tishi);
        // The title shows the code the check below expects.
        spinner_item_name.setText("输入密码(1111)");
        spinner_item_tishi.setText("请输入密码：");
        showSoftInputFromWindow(spinner_item_ed);
        spinner_item_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exact match of the typed text continues; anything else sets an error and
                // keeps the dialog open.
                if (!spinner_item_ed.getText().toString().equals("1111")) {
                    spinner_item_ed.setError("密码错误，请重新输入！");
                    spinner_item_ed.requestFocus();
                } else {

                    // The file path is fixed under external storage; if it is missing, a toast
                    // explains and the dialog closes.
                    File f = new File(Environment.getExternalStorageDirectory() + "/个人账单/个人表单01.xls");
                    if (!f.exists()) {
                        Toast.makeText(getApplication(), "文件不存在！\n请确定文件目录(SD/个人账单/个人表单01.xls)", Toast.LENGTH_SHORT).show();
                        al.dismiss();
                    } else {
                        // The entry sheet goes into A.TBL_NAME first, then the names sheet into
                        // A.BIAODANMULV_NAME; the two calls differ only in sheet index, columns,
                        // table and the final flag.
                        ExcelUtils.read2DB(
                                Environment.getExternalStorageDirectory() + "/个人账单/个人表单01.xls",
                                new String[]{"time", "sy", "je", "IsXuanZhong", "IsBaoXiao", "IsDaoZhang", "nianYue", "biaodanname"},
                                getApplicationContext(),
                                db,
                                0,
                                A.TBL_NAME,
                                false
                        );
                        ExcelUtils.read2DB(
                                Environment.getExternalStorageDirectory() + "/个人账单/个人表单01.xls",
                                new String[]{"biaodanname"},
                                getApplicationContext(),
                                db,
                                1,
                                A.BIAODANMULV_NAME,
                                true
                        );

                        // After the import, spData is rebuilt and the first form is selected by
                        // simulating a tap on it, which goes through onItemClick and sets
                        // A.BIAODANNAME to spData.get(0).
                        al.dismiss();
                        zhuye_biaodanname.setText(A.BIAODANNAME);
                        spData.clear();
                        getSpinnerData();
                        zyXuanZeBiaoDanAdapter.notifyDataSetChanged();
                        ls.clear();
                        ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                        myAdapter.notifyDataSetChanged();
                        ChuShiHua();
                        nav_listview.performItemClick(
                                nav_listview.getChildAt(0),
                                0,
                                nav_listview.getItemIdAtPosition(0));

                    }
                }

            }
        });
        spinner_item_nook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.dismiss();
            }
        });
        spinner_item_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinner_item_ed.getText().toString().isEmpty()) {
                    spinner_item_ed.setText("");
                    spinner_item_ed.setError(null);
                }
            }
        });

        // Like the tail of XinZengBiaoDan, this runs as soon as the dialog appears, before any
        // code is entered.
        zhuye_biaodanname.setText(A.BIAODANNAME);
        ls.clear();
        ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
        myAdapter.notifyDataSetChanged();
        mEdit.setFocusable(false);
        mEdit.setFocusableInTouchMode(true);

        ChuShiHua();
    }

    /**
     * 确定按钮
     * <p>
     * 复选框选中后多一个确定按钮，点击后会显示可选服务
     */
    private void QueDingAnNiu(final View v) {
        // Counts the selected rows and keeps the first one; a later edit works on that row only.
        xiuGaiBean = new DataBean();//可操作修改数据

        selectedCount = 0;//只有选中一个时才能编辑
        for (int i = 0; i < ls.size(); i++) {
            if (ls.get(i).getIsxuanzhong()) {
                selectedCount += 1;
                if (selectedCount == 1) {
                    xiuGaiBean = ls.get(i);
                }
            }

        }

        // With nothing selected, only a toast appears and no menu opens.
        if (selectedCount == 0) {
            Toast.makeText(v.getContext(), "请先选择数据", Toast.LENGTH_LONG).show();
        } else {

            final AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());

            final View xiugaiView = LayoutInflater.from(v.getContext()).inflate(R.layout.item_liebiao, null);
            dialog.setView(xiugaiView);
            final AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            alertDialog.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5), WindowManager.LayoutParams.WRAP_CONTENT);
            ListView list = xiugaiView.findViewById(R.id.liebiao_liebiao);

            ArrayList<String> liebiao = new ArrayList<>();

            // The menu depends on scope and count. Whole-form scope offers delete, a header item,
            // then one item per form; otherwise one selection offers process/delete/edit, and more
            // than one offer process/delete.
            if (IsSQL) {
                //整张表模式
                liebiao.add("删除");
                liebiao.add("移动到表单：");

                for (int i = 0; i < spData.size(); i++) {
                    liebiao.add(spData.get(i));
                }
            } else if (selectedCount == 1) {
                liebiao.add("添加到已处理");
                liebiao.add("删除");
                liebiao.add("修改");
            } else {
                liebiao.add("添加到已处理");
                liebiao.add("删除");
            }

            // The form-list adapter is reused here only to show these plain strings.
            list.setAdapter(new ZyXuanZeBiaoDanAdapter(liebiao, MainActivity.this));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In whole-form mode, position 0 deletes, position 1 is the header and only
                    // shows a hint, and position p ≥ 2 moves rows to spData[p − 2]: with forms [X,
                    // Y], position 3 moves them to Y.
                    if (IsSQL) {
                        //整张表模式
                        if (position == 0) {
                            mShanChuXuanZhong(view);
                            alertDialog.dismiss();
                        } else if (position == 1) {
                            Toast.makeText(view.getContext(), "请选择需要移动到的表单", Toast.LENGTH_SHORT).show();
                        } else {

                            // Rows are matched by their time text, which this file uses as the row
                            // key for every update and delete; every database row with that time
                            // is moved.
                            for (int i = 0; i < ls.size(); i++) {
                                if (ls.get(i).getIsxuanzhong()) {
                                    String time = ls.get(i).getTime();

                                    ContentValues values = new ContentValues();
                                    values.put("biaodanname", spData.get(position - 2));
                                    db.update(A.TBL_NAME, values, "time=?", new String[]{time});
                                } else {
                                    continue;
                                }
                            }
                            alertDialog.dismiss();
                            ls.clear();
                            ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                            myAdapter.notifyDataSetChanged();
                            ChuShiHua();
                        }
                    } else {
                        // Position 0 marks the selected rows as processed and stamps them with
                        // today's date as a yyyyMMdd number.
                        if (position == 0) {
                            //保存数据至已报销
                            Toast.makeText(view.getContext(), "已添加到处理过，点击已处理查看！", Toast.LENGTH_LONG).show();

                            //更新已选中数据的状态，更改为“已报销（即已处理）”。
                            Calendar calendar = Calendar.getInstance();
                            int nian = calendar.get(Calendar.YEAR);
                            int yue = calendar.get(Calendar.MONTH) + 1;
                            int ri = calendar.get(Calendar.DAY_OF_MONTH);
                            String nianyue = "";

                            // The four branches zero-pad month and day to two digits: month 3 and
                            // day 7 give the year followed by "0307".
                            if (yue < 10 && ri < 10) {
                                nianyue = nian + "0" + yue + "0" + ri;
                            } else if (yue >= 10 && ri < 10) {
                                nianyue = nian + "" + yue + "0" + ri;
                            } else if (yue < 10 && ri >= 10) {
                                nianyue = nian + "0" + yue + ri;
                            } else {
                                nianyue = nian + "" + yue + ri;
                            }


                            // ShanChuShuJu writes IsBaoXiao true and the date number for each
                            // selected row and removes those rows from ls.
                            ls = ShanChuShuJu(ls, Integer.valueOf(nianyue));

                            // If every row was processed, the placeholder is added back so
                            // ls.get(0) checks elsewhere still find a row.
                            if (ls.size() == 0) {
                                DataBean dataBean = new DataBean("待添加", "待添加", "待添加");
                                ls.add(dataBean);
                            }

                            ChuShiHua();

                            alertDialog.dismiss();

                        } else if (position == 1) {
                            //删除选中数据
                            mShanChuXuanZhong(view);
                            alertDialog.dismiss();

                        } else if (position == 2) {
                            //修改选中项数据

                            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());

                            // The edit dialog opens filled from xiuGaiBean; the price is shown
                            // without its ￥ sign after ZengZeUtils.subZeroAndDot.
                            final View xialaView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_xiugai, null);
                            dialog.setView(xialaView);

                            final AlertDialog al = dialog.create();

                            final EditText ed1 = xialaView.findViewById(R.id.xiugai_item_ed_baoxiaoshixiang);
                            final EditText ed2 = xialaView.findViewById(R.id.xiugai_item_ed_jine);
                            final TextView di_ok = xialaView.findViewById(R.id.xiugai_item_ok);
                            final TextView shijian = xialaView.findViewById(R.id.xiugai_item_shijian);
                            final TextView no = xialaView.findViewById(R.id.xiugai_item_nook);

                            shijian.setText(xiuGaiBean.getTime());
                            ed1.setText(xiuGaiBean.getShiyou());
                            String yuanJia = xiuGaiBean.getJiage().replace("￥", "");
                            ed2.setText(ZengZeUtils.subZeroAndDot(yuanJia));

                            al.show();
                            al.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 5 / 6), WindowManager.LayoutParams.WRAP_CONTENT);
                            //  这个设置是点击外面不会退出对话框
                            al.setCanceledOnTouchOutside(false);

                            showSoftInputFromWindow(ed1);

                            di_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The amount must be non-empty and accepted by
                                    // ZengZeUtils.isNumberic; the reason may be left empty.
                                    if (ed2.getText().toString().isEmpty()) {

                                        ed2.setError("金额不能为空！");
                                        ed2.requestFocus();

                                    } else if (!ZengZeUtils.isNumberic(ed2.getText().toString())) {
                                        ed2.setError("金额只能为纯数字");
                                        ed2.requestFocus();
                                    } else {
                                        String jine = ZengZeUtils.subZeroAndDot(ed2.getText().toString());
                                        // A whole-number amount loses its fraction: if jine is
                                        // "12.0", 12.0 % 1 is 0 and jine becomes "12".
                                        if (Double.parseDouble(jine) % 1 == 0) {
                                            jine = (int) Double.parseDouble(jine) + "";
                                        }

                                        String time = xiuGaiBean.getTime();
                                        ContentValues values = new ContentValues();
                                        values.put("sy", ed1.getText().toString());
                                        values.put("je", "￥" + jine);
                                        // The database row is updated by time, and the matching
                                        // rows in ls are patched in memory instead of reloading
                                        // the list.
                                        db.update(A.TBL_NAME, values, "time=?", new String[]{time});

                                        for (int i = 0; i < ls.size(); i++) {
                                            if (ls.get(i).getTime().equals(xiuGaiBean.getTime())) {
                                                ls.get(i).setJiage("￥" + jine);
                                                ls.get(i).setShiyou(ed1.getText().toString());
                                                ls.get(i).setIsxuanzhong(false);

                                            }
                                        }
                                        ChuShiHua();

                                        al.dismiss();
                                        alertDialog.dismiss();
                                        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();


                                    }

                                }
                            });
                            // Cancel closes both the edit dialog and the action menu beneath it.
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    al.dismiss();
                                    alertDialog.dismiss();

                                }
                            });
                            ed2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ed2.getText().toString().isEmpty()) {
                                        ed2.setText("");
                                        ed2.setError(null);
                                    }
                                }
                            });

                        }
                    }
                }
            });
        }
    }

    /**
     * 全选按钮
     * <p>
     * 选择全部账单或取消全选账单（实际选中和取消全选）
     */
    private void QuanXuanAnNiu() {
        // The flag flips first, and its new value decides whether this call selects all rows or
        // clears them.
        ISQuanXuan = !ISQuanXuan;
        if (!ls.isEmpty()) {
            // The placeholder row counts as "no data", the same as an empty list.
            if (ls.get(0).getTime().equals("待添加")) {
                Toast.makeText(getApplicationContext(), "当前没有数据，请添加", Toast.LENGTH_LONG).show();
            } else {
                // Only rows that are not yet selected are flipped and added to the total, so rows
                // already selected are not counted twice. A price that is not numeric counts as 0.
                if (ISQuanXuan) {
                    for (int i = 0; i < ls.size(); i++) {
                        if (!ls.get(i).getIsxuanzhong()) {
                            DataBean dataBean = ls.get(i);
                            dataBean.setIsxuanzhong(!dataBean.getIsxuanzhong());
                            ls.set(i, dataBean);

                            double jiage = 0;
                            if (ZengZeUtils.isNumberic(dataBean.getJiage().replace("￥", ""))) {
                                jiage = Double.parseDouble(dataBean.getJiage().replace("￥", ""));
                            }

                            if (dataBean.getIsxuanzhong()) {
                                ZongJia += jiage;
                            } else {
                                ZongJia -= jiage;
                            }
                        }
                        // Rounds to two decimals: 3.456 × 100 is about 345.6, which rounds to 346
                        // and gives 3.46.
                        ZongJia = (double) Math.round(ZongJia * 100) / 100;
                        zy_ze.setText("￥" + ZongJia);
                        zy_sc.setText("取消全选");
                    }
                } else {
                    // Each row's selection flag is inverted and the total is reset to 0.
                    for (int i = 0; i < ls.size(); i++) {
                        DataBean dataBean = ls.get(i);
                        dataBean.setIsxuanzhong(!dataBean.getIsxuanzhong());
                        ls.set(i, dataBean);
                    }
                    ZongJia = 0;
                    zy_ze.setText("￥" + ZongJia);
                    zy_sc.setText("全选");
                }

                myAdapter.notifyDataSetChanged();

            }
        } else {
            Toast.makeText(getApplicationContext(), "当前没有数据，请添加", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 新增按钮
     * <p>
     * 输入并保存用户提交的项目
     */
    private void XinZengAnNiu(final View v) {
        // Adding always works in unprocessed scope: search focus and text are cleared, the scope
        // button is hidden, and the current form's unprocessed rows are reloaded before the dialog
        // opens.
        mEdit.setFocusable(false);
        mEdit.setFocusableInTouchMode(true);

        //新增数据区默认是未处理账单
        IsSQL = false;


        mEdit.setText("");
        mMain_searchxuanze.setClickable(false);
        mMain_searchxuanze.setVisibility(View.GONE);

        ls.clear();
        ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
        myAdapter.notifyDataSetChanged();
        ChuShiHua();


        myAdapter.notifyDataSetChanged();


        AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());

        View xiugaiView = LayoutInflater.from(v.getContext()).inflate(R.layout.item_xiugai, null);
        dialog.setView(xiugaiView);

        final AlertDialog alertDialog = dialog.create();

        final EditText ed1 = xiugaiView.findViewById(R.id.xiugai_item_ed_baoxiaoshixiang);
        final EditText ed2 = xiugaiView.findViewById(R.id.xiugai_item_ed_jine);
        final TextView di_ok = xiugaiView.findViewById(R.id.xiugai_item_ok);
        final TextView shijian = xiugaiView.findViewById(R.id.xiugai_item_shijian);
        final TextView no = xiugaiView.findViewById(R.id.xiugai_item_nook);

        // The time is fixed when the dialog opens and is saved as the row's time column, which
        // later updates and deletes use as the key.
        shijian.setText(getDateToString(System.currentTimeMillis()));
        ed1.setText("");
        ed2.setText("");

        alertDialog.show();
        alertDialog.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 5 / 6), WindowManager.LayoutParams.WRAP_CONTENT);
        //  这个设置是点击外面不会退出对话框
        alertDialog.setCanceledOnTouchOutside(false);

        // One DataBean per dialog, filled on save and appended to ls.
        final DataBean dataBean = new DataBean();

        showSoftInputFromWindow(ed1);
        di_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty amount → error. With a reason, the amount must be numeric and within
                // ±100000000 to be saved. Without a reason, the same checks are followed by a
                // confirmation that saves "未注事由" as the reason.
                if (ed2.getText().toString().isEmpty()) {

                    ed2.setError("添加金额不能为空");
                    ed2.requestFocus();

                } else if (!ed1.getText().toString().isEmpty()) {
                    if (!ZengZeUtils.isNumberic(ed2.getText().toString())) {
                        ed2.setError("金额只能为纯数字");
                        ed2.requestFocus();
                    } else if (Double.parseDouble(ed2.getText().toString()) > 100000000 || Double.parseDouble(ed2.getText().toString()) < -100000000) {
                        ed2.setError("数值这么大，你确定？");
                        ed2.requestFocus();
                    } else {

                        String jine = ZengZeUtils.subZeroAndDot(ed2.getText().toString());
                        if (Double.parseDouble(jine) % 1 == 0) {
                            jine = (int) Double.parseDouble(jine) + "";
                        }

                        dataBean.setTime(shijian.getText().toString());
                        dataBean.setShiyou(ed1.getText().toString());
                        dataBean.setJiage("￥" + jine);

                        // setDb stores IsXuanZhong -1 and both flags false, together with the
                        // current "year month" label and the current form name.
                        setDb(shijian.getText().toString(), ed1.getText().toString(), "￥" + jine, -1, false, false, getDateToNianYue());

                        // ls cannot be empty here, because it was just reloaded through getData; a
                        // lone placeholder is removed before the new row is appended.
                        if (ls.get(0).getTime().equals("待添加")) {
                            ls.remove(0);
                        }
                        ls.add(dataBean);
                        myAdapter.notifyDataSetChanged();
                        ChuShiHua();
                        alertDialog.dismiss();
                    }

                } else {

                    if (!ZengZeUtils.isNumberic(ed2.getText().toString())) {
                        ed2.setError("金额只能为纯数字");
                        ed2.requestFocus();
                    } else if (Double.parseDouble(ed2.getText().toString()) > 100000000 || Double.parseDouble(ed2.getText().toString()) < -100000000) {
                        ed2.setError("数值这么大，你确定？");
                        ed2.requestFocus();
                    } else {
                        // The confirmation runs the same save steps as the branch above, with the
                        // default reason in place of the typed one.
                        dialogA = new AlertDialog.Builder(v.getContext());
                        dialogA.setTitle("确定")
                                .setMessage("报销事项未填写，是否继续保存？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String jine = ZengZeUtils.subZeroAndDot(ed2.getText().toString());
                                        if (Double.parseDouble(jine) % 1 == 0) {
                                            jine = (int) Double.parseDouble(jine) + "";
                                        }

                                        dataBean.setTime(shijian.getText().toString());
                                        dataBean.setShiyou("未注事由");
                                        dataBean.setJiage("￥" + jine);
                                        setDb(shijian.getText().toString(), "未注事由", "￥" + jine, -1, false, false, getDateToNianYue());
                                        if (ls.get(0).getTime().equals("待添加")) {
                                            ls.remove(0);
                                        }
                                        ls.add(dataBean);
                                        myAdapter.notifyDataSetChanged();
                                        ChuShiHua();
                                        alertDialog.dismiss();

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog al = dialogA.create();
                        al.setCanceledOnTouchOutside(false);
                        al.show();
                    }
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ed2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed2.getText().toString().isEmpty()) {
                    ed2.setText("");
                    ed2.setError(null);
                }
            }
        });
    }

    /**
     * 搜索框文本实时响应
     */
    @Override
    public boolean onQueryTextChange(String s) {

        // Every text change first clears the selection and the total, so the total never includes
        // rows that the filter has hidden.
        ZongJia = 0;
        zy_ze.setText("￥" + ZongJia);
        ISQuanXuan = false;
        for (int i = 0; i < ls.size(); i++) {
            DataBean dataBean = ls.get(i);
            dataBean.setIsxuanzhong(false);
            ls.set(i, dataBean);
        }
        zy_sc.setText("全选");
        myAdapter.notifyDataSetChanged();

        //获取到文本框内容
        if (s.equals("") || s == null) {
            //如果文本为空,还原数据
            if (A.BIAODANNAME.equals(oldBiaoDanName)) {
                ls.clear();
                ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                myAdapter.notifyDataSetChanged();
            }
        } else {
            //移除数组全部的内容加上过滤得到的内容
            ls.clear();
            // Filtering always starts from the snapshot, not from ls, so deleting characters
            // widens the results again: for reasons ["Taxi", "taxi fare", "Lunch"], "TAX" keeps
            // the first two.
            ls.addAll(getSeachData(newLs, s));
            myAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting adds nothing, since filtering already happens on every text change.
        return false;
    }

    /**
     * 搜索
     *
     * @param newLs
     * @param filterText
     * @return
     */
    private ArrayList<DataBean> getSeachData(ArrayList<DataBean> newLs, String filterText) {
        //定义新的集合
        ArrayList<DataBean> dataBeen = new ArrayList<>();
        // Case-insensitive substring match on the reason, keeping the snapshot's order. The same
        // DataBean objects are returned, not copies, so selection flags set on results are also
        // seen in newLs.
        for (int i = 0; i < newLs.size(); i++) {
            //获取要过滤的关键字
            String str_item = newLs.get(i).getShiyou();
            //事由包含关键字（不区分大小写）则加入
            if (str_item.toLowerCase().contains(filterText.toLowerCase())) {
                dataBeen.add(newLs.get(i));
            }
        }
        return dataBeen;
    }

    /**
     * 获取sqlite数据
     * 无数据时返回“待添加”占位项
     *
     * @return
     */
    private ArrayList<DataBean> getData(String wherestr, String[] str) {
        //1.准备ArrayList泛型集合，来绑定ListView
        ArrayList<DataBean> dataBeanArrayList = new ArrayList<DataBean>();
        //    2.查询数据库，得到游标
        Cursor cursor = db.query(A.TBL_NAME, new String[]{"time", "je", "sy",}, wherestr,
                str, null, null, null);
        //    3.将游标对应的数据一条条的生成对象，并添加到ArrayList集合中
        if (!cursor.moveToNext()) {
            // The placeholder holds "待添加" in all three fields; callers detect it through either
            // the time or the price.
            dataBeanArrayList.add(new DataBean("待添加", "待添加", "待添加"));
        } else {
            // The moveToNext test above has already moved to the first row; moveToFirst puts the
            // cursor back there so the do-while reads that row too.
            cursor.moveToFirst();
            do {
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String je = cursor.getString(cursor.getColumnIndex("je"));
                String sy = cursor.getString(cursor.getColumnIndex("sy"));

                // Arguments are passed as time, sy, je, which differs from the column order in the
                // query.
                DataBean dataBean = new DataBean(time, sy, je);
                dataBeanArrayList.add(dataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataBeanArrayList;
    }

    /**
     * 现在时间
     *
     * @return
     */
    public static String getDateToString() {
        // Same zero-padded, 24-hour pattern as the long overload below, applied to the current
        // moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 点击条目，多选框选中功能
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * ListVIew点击
         */
        if (parent.getId() == R.id.lv) {

            // Rows react only in selection mode. The tap position is counted from the end of ls:
            // with 5 rows, position 0 toggles ls[4] and position 4 toggles ls[0].
            if (IsGone) {
                if (ls.get(ls.size() - position - 1).getJiage().equals("待添加")) {
                    Toast.makeText(getApplicationContext(), "当前没有数据，请添加", Toast.LENGTH_LONG).show();
                } else {
                    // Deselecting a row that was selected means not every row is selected any
                    // more, so select-all is cleared.
                    if (ls.get(ls.size() - position - 1).getIsxuanzhong()) {
                        zy_sc.setText("全选");
                        ISQuanXuan = false;
                    }

                    DataBean dataBean = ls.get(ls.size() - position - 1);
                    dataBean.setIsxuanzhong(!dataBean.getIsxuanzhong());
                    ls.set(ls.size() - position - 1, dataBean);
                    myAdapter.notifyDataSetChanged();

                    // A price that is not numeric counts as 0; the total is rounded to two
                    // decimals after each tap.
                    double jiage = 0;
                    if (ZengZeUtils.isNumberic(dataBean.getJiage().replace("￥", ""))) {
                        jiage = Double.parseDouble(dataBean.getJiage().replace("￥", ""));
                    }

                    if (dataBean.getIsxuanzhong()) {
                        ZongJia += jiage;
                    } else {
                        ZongJia -= jiage;
                    }

                    ZongJia = (double) Math.round(ZongJia * 100) / 100;
                    zy_ze.setText("￥" + ZongJia);

                    // When the count reaches ls.size(), the button switches to 取消全选.
                    int xuanZhongNum = 0;
                    for (int i = 0; i < ls.size(); i++) {
                        if (ls.get(i).getIsxuanzhong()) {
                            xuanZhongNum += 1;
                        }
                    }
                    if (xuanZhongNum == ls.size()) {
                        ISQuanXuan = true;
                        zy_sc.setText("取消全选");
                    }
                }
            }
        } else if (parent.getId() == R.id.nav_listview) {
            // The tap position indexes spData directly; that form's unprocessed rows are loaded
            // and the view is reset.
            A.BIAODANNAME = spData.get(position);
            zhuye_biaodanname.setText(A.BIAODANNAME);
            ls.clear();
            ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
            myAdapter.notifyDataSetChanged();
            mEdit.setFocusable(false);
            mEdit.setFocusableInTouchMode(true);
            ChuShiHua();
            drawerLayout.closePane();
        }


    }

    /**
     * 长按删除表单，会同时删除表中数据
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // A long press asks for confirmation, then deletes the form's directory row and every
        // entry row carrying its name.
        if (parent.getId() == R.id.nav_listview) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
            View xiugaiView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_if, null);
            dialog.setView(xiugaiView);
            final AlertDialog alertDialog = dialog.create();

            final TextView if_item_ok = xiugaiView.findViewById(R.id.if_item_ok);
            final TextView if_item_nook = xiugaiView.findViewById(R.id.if_item_nook);
            final TextView if_item_tishi = xiugaiView.findViewById(R.id.if_item_tishi);
            final TextView if_item_name = xiugaiView.findViewById(R.id.if_item_name);

            if_item_tishi.setText("请确定是否要删除表单<" + spData.get(position) + ">?");
            if_item_name.setText("删除表单");

            alertDialog.show();
            alertDialog.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5), WindowManager.LayoutParams.WRAP_CONTENT);
            alertDialog.setCanceledOnTouchOutside(false);
            if_item_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db.delete(A.BIAODANMULV_NAME, "biaodanname=?", new String[]{spData.get(position)});
                    db.delete(A.TBL_NAME, "biaodanname=?", new String[]{spData.get(position)});
                    Toast.makeText(getApplicationContext(), "已删除表单：" + spData.get(position), Toast.LENGTH_SHORT).show();

                    // The name is saved before spData is rebuilt, since position may no longer
                    // point to it afterwards.
                    String shanChuBiaoDanName = spData.get(position);
                    spData.clear();
                    // If the last form was deleted, getSpinnerData re-creates the default form, so
                    // spData.get(0) below always exists.
                    getSpinnerData();
                    zyXuanZeBiaoDanAdapter.notifyDataSetChanged();
                    if (shanChuBiaoDanName.equals(A.BIAODANNAME)) {
                        A.BIAODANNAME = spData.get(0);
                    }
                    zhuye_biaodanname.setText(A.BIAODANNAME);
                    ls.clear();
                    ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                    myAdapter.notifyDataSetChanged();

                    ChuShiHua();
                    alertDialog.dismiss();
                }
            });
            if_item_nook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }
        // Returning true consumes the long press, so nav_listview's item click does not also fire.
        return true;
    }

    /**
     * 移除已处理数据，后修改数据
     * <p>
     * 已添加到已处理表，避免被再次添加进已处理
     *
     * @return
     */
    private ArrayList<DataBean> ShanChuShuJu(ArrayList<DataBean> qubeishanchu, int nianyue) {
        // 循环遍历数组，移除包含指定元素的单元
        for (int i = 0; i < qubeishanchu.size(); i++) {
            // For each selected row, the database row is marked processed by time and the item is
            // removed. The method then calls itself on the same list, so the scan restarts from
            // index 0 and no row is skipped after removals shift the indexes: flags [T, T, F] end
            // as [F].
            if (qubeishanchu.get(i).getIsxuanzhong()) {

                String time = qubeishanchu.get(i).getTime();

                ContentValues values = new ContentValues();
                // A Boolean in ContentValues is stored as 1 or 0, so these rows no longer match
                // the IsBaoXiao "0" filter used by getData.
                values.put("IsBaoXiao", true);
                // The processing date number goes into the IsXuanZhong column; newly added rows
                // carry -1 there from XinZengAnNiu.
                values.put("IsXuanZhong", nianyue);
                db.update(A.TBL_NAME, values, "time=?", new String[]{time});

                qubeishanchu.remove(qubeishanchu.get(i));

                qubeishanchu = ShanChuShuJu(qubeishanchu, nianyue);
            }
        }
        return qubeishanchu;
    }

    /**
     * 移除删除数据
     * <p>
     * 直接删数据库数据
     *
     * @param qubeishanchu
     * @return
     */
    private ArrayList<DataBean> ShanChuShuJu1(ArrayList<DataBean> qubeishanchu) {
        // 循环遍历数组，移除包含指定元素的单元
        for (int i = 0; i < qubeishanchu.size(); i++) {
            // Same restart-from-zero recursion as ShanChuShuJu, but each selected row is deleted
            // from the database by time, with a toast for each successful delete.
            if (qubeishanchu.get(i).getIsxuanzhong()) {

                String time = qubeishanchu.get(i).getTime();

                if (db.delete(A.TBL_NAME, "time=?", new String[]{time}) > 0) {
                    Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
                }
                qubeishanchu.remove(qubeishanchu.get(i));

                qubeishanchu = ShanChuShuJu1(qubeishanchu);
            }
        }
        return qubeishanchu;
    }

    /**
     * 初始化表单列表数据
     * <p>
     * 若无数据，则直接生成默认表格名“默认账单”
     */
    private void getSpinnerData() {
        // Reads every directory row. On an empty table, the default name is added both to spData
        // and to the table.
        Cursor cursor = db.query(A.BIAODANMULV_NAME, null, null, null, null, null, null);
        if (!cursor.moveToNext()) {
            spData.add("默认账单");
            ContentValues values = new ContentValues();
            values.put("biaodanname", "默认账单");
            db.insert(A.BIAODANMULV_NAME, null, values);
        } else {
            // The empty-table branch does not clear spData; every caller in this activity passes a
            // new or cleared list.
            spData.clear();
            cursor.moveToFirst();
            do {
                String biaodanname = cursor.getString(cursor.getColumnIndex("biaodanname"));

                spData.add(biaodanname);

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * 像素dp转换
     *
     * @param context
     * @param dpValue
     * @return
     */
    private static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 40 dp at density 1.33 gives 53.2 + 0.5 = 53.7, which
        // truncates to 53.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加数据
     *
     * @param shijian
     * @param shiyou
     * @param jiage
     * @param IsXuanZhong
     * @param IsBaoXiao
     * @param IsDaoZhang
     * @param nianyue
     */
    private void setDb(String shijian, String shiyou, String jiage, int IsXuanZhong, Boolean IsBaoXiao, Boolean IsDaoZhang, String nianyue) {

        /**
         * 添加到数据表
         */
        ContentValues values = new ContentValues();
        // The row goes to the current form, A.BIAODANNAME at the moment of saving.
        values.put("time", shijian);
        values.put("sy", shiyou);
        values.put("je", jiage);
        values.put("nianYue", nianyue);
        values.put("IsXuanZhong", IsXuanZhong);
        // false is stored as 0, which matches the "0" filter, so new rows appear in the
        // unprocessed list.
        values.put("IsBaoXiao", IsBaoXiao);
        values.put("IsDaoZhang", IsDaoZhang);
        values.put("biaodanname", A.BIAODANNAME);

        // insert returns -1 on failure, so the toast appears only when a row was written.
        long addData = db.insert(A.TBL_NAME, null, values);
        if (addData != -1) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 长整型时间转时间格式
     *
     * @param time
     * @return
     */
    private static String getDateToString(long time) {
        Date d = new Date(time);
        // Pattern gives zero-padded year, month, day and a 24-hour time, matching the no-argument
        // getDateToString.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Returns the year, "年 " with a space, the unpadded month and "月"; month 3 gives "…年 3月". This
     * is the value saved in nianYue.
     */
    private static String getDateToNianYue() {
        Calendar calendar = Calendar.getInstance();

        int nian = calendar.get(Calendar.YEAR);
        int yue = calendar.get(Calendar.MONTH) + 1;

        return nian + "年 " + yue + "月";
    }

    /**
     * 获取焦点并延时弹出软键盘
     *
     * @param et
     */
    public void showSoftInputFromWindow(final EditText et) {
        // The field is made focusable before requestFocus, since focus is refused on views that
        // cannot take it.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard is requested 100 ms later, once the requestFocus above has taken effect;
        // the task then ends its timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();

                InputMethodManager inputManager =

                        (InputMethodManager) et.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                // Flag 0 makes a plain request to show the keyboard for this field.
                inputManager.showSoftInput(et, 0);

            }

        }, 100);
    }

    /**
     * findViewById
     */
    private void mFindViewById() {
        // Must run before anything touches these fields; onCreate calls it right after
        // setContentView.
        lv = findViewById(R.id.lv);
        zy_xz = findViewById(R.id.zy_xz);
        zy_tj = findViewById(R.id.zy_tj);
        zy_ze = findViewById(R.id.zy_ze);
        zy_qd = findViewById(R.id.zy_qd);
        zy_sc = findViewById(R.id.zy_sc);
        zy_ybx = findViewById(R.id.zy_ybx);
        zhuye_biaodanname = findViewById(R.id.zhuye_biaodanname);
        ll2 = findViewById(R.id.ll2);
        zy_rl1 = findViewById(R.id.zy_rl1);
        zhuye_main_bangzhu = findViewById(R.id.main_bangzhu);
        mMain_search = findViewById(R.id.main_search);
        // The text field is looked up inside the SearchView by the support library's
        // search_src_text id.
        mEdit = mMain_search.findViewById(R.id.search_src_text);
        mMain_searchxuanze = findViewById(R.id.main_searchxuanze);
        drawerLayout = findViewById(R.id.activity_na);
        cehua_beifenshuju = findViewById(R.id.cehua_beifenshuju);
        cehua_daorushuju = findViewById(R.id.cehua_daorushuju);
        cehua_xinzengbiaodan = findViewById(R.id.cehua_xinzengbiaodan);
        nav_listview = findViewById(R.id.nav_listview);
    }

    /**
     * 删除选中数据（先弹出确认框）
     *
     * @param v
     */
    private void mShanChuXuanZhong(final View v) {
        // Shared confirm layout, also used for form deletion; only its texts differ.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
        View xiugaiView = LayoutInflater.from(v.getContext()).inflate(R.layout.item_if, null);
        dialog.setView(xiugaiView);
        final AlertDialog alertDialog = dialog.create();


        final TextView if_item_ok = xiugaiView.findViewById(R.id.if_item_ok);
        final TextView if_item_nook = xiugaiView.findViewById(R.id.if_item_nook);
        final TextView if_item_tishi = xiugaiView.findViewById(R.id.if_item_tishi);
        final TextView if_item_name = xiugaiView.findViewById(R.id.if_item_name);

        if_item_tishi.setText("请确定是否删除选中项？");
        if_item_name.setText("删除数据");

        alertDialog.show();
        alertDialog.getWindow().setLayout(DpPxUtils.dip2px(activity, DpPxUtils.px2dip(activity, activity.getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5), WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(false);
        if_item_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the database deletes, ls is reloaded from the database rather than kept as
                // edited in memory.
                ls = ShanChuShuJu1(ls);

                ls.clear();
                ls.addAll(getData("IsBaoXiao=? and biaodanname=?", new String[]{"0", A.BIAODANNAME}));
                myAdapter.notifyDataSetChanged();
                ChuShiHua();

                alertDialog.dismiss();
            }
        });
        if_item_nook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Time of the last back press; starting at 0 means the first press always shows the hint.
     */
    private long exitTime = 0;

    /**
     * 按两次退出程序
     */
    private void exit() {
        // A second press within 2000 ms of the first finishes the activity and ends the process;
        // otherwise the time is recorded and a hint is shown.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 返回键触发按两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exit() instead of super.onKeyDown; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化
     * <p>
     * 隐藏list多选框，恢复底部按钮默认大小，清空被选中项，恢复事件被选中的钱数为0，搜索栏初始化
     */
    private void ChuShiHua() {


        // Central reset called after most actions: selection mode off, no rows selected, total 0,
        // the select-all label restored, ll2 hidden and zy_rl1 back to chuliLow.
        IsGone = false;
        myAdapter.setIsGone(IsGone);
        myAdapter.notifyDataSetChanged();

        ZongJia = 0;
        zy_ze.setText("￥" + ZongJia);
        ISQuanXuan = false;
        for (int i = 0; i < ls.size(); i++) {
            DataBean dataBean = ls.get(i);
            dataBean.setIsxuanzhong(false);
            ls.set(i, dataBean);
        }
        zy_sc.setText("全选");
        ll2.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) zy_rl1.getLayoutParams();
        params2.height = dp2px(getApplicationContext(), chuliLow);
        zy_rl1.setLayoutParams(params2);

        // If the search text held text, clearing it calls onQueryTextChange with an empty string.
        // If it had focus, clearFocus runs the focus listener, which reloads the unprocessed rows.
        mEdit.setText("");
        mEdit.clearFocus();
        // Later searches start in unprocessed scope, matching the label the focus listener sets.
        IsSQL = false;
        drawerLayout.closePane();

    }

}

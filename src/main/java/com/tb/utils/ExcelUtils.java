/*
 * Reads and writes .xls workbooks with the jxl library, in a folder on external storage that is
 * made on demand. Writing takes two steps. initExcel or initExcel2 first creates the file with
 * header rows, then a write method reopens it through copy and fills rows from row 1 down. A write
 * on a file that was never created therefore fails. read2DB goes the other way, inserting sheet
 * rows into a SQLite table. Each public method catches its own exceptions and reports failure with
 * a Toast, so the caller never sees an exception.
 */
package com.tb.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.tb.YiBaoXiaoActivity;
import com.tb.databean.DataBean;
import com.tb.databean.YiBaoXiaoDataBean;

import java.io.File;
import java.util.ArrayList;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Excel读写工具类，文件存放在 SD卡/个人账单/
 */
public class ExcelUtils {

    private static File getFile(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/个人账单/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * 在工作表第0行写入表头
     */
    private static void addHeader(WritableSheet sheet, String[] colName) throws Exception {
        for (int col = 0; col < colName.length; col++) {
            // Every header cell takes its format from YiBaoXiaoActivity.getHeader(), so the backup
            // workbook uses that format as well.
            sheet.addCell(new Label(col, 0, colName[col], YiBaoXiaoActivity.getHeader()));
        }
    }

    /**
     * 打开已有的Excel，写入后覆盖原文件
     */
    private static WritableWorkbook copy(File file) throws Exception {
        // A jxl Workbook is read-only. createWorkbook(file, old) makes a writable workbook from
        // its contents that targets the same file. Nothing on disk changes until write() is called
        // on the returned workbook.
        Workbook old = Workbook.getWorkbook(file);
        WritableWorkbook workbook = Workbook.createWorkbook(file, old);
        old.close();
        return workbook;
    }

    /**
     * 新建Excel，第 i 张工作表名为 sheetNames[i]，表头为 colNames[i]
     */
    private static void createExcel(String fileName, String[][] colNames, String[] sheetNames, Context context) {
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(getFile(fileName));
            for (int i = 0; i < sheetNames.length; i++) {
                // createSheet(name, i) puts sheet i at index i, so sheetNames[i] and colNames[i]
                // are paired by position. If colNames is shorter, the index error is caught and
                // shown as the creation failure toast.
                addHeader(workbook.createSheet(sheetNames[i], i), colNames[i]);
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "创建Excel失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新建只有一张工作表的Excel
     */
    public static void initExcel(String fileName, String[] colName, String sheetName, Context context) {
        createExcel(fileName, new String[][]{colName}, new String[]{sheetName}, context);
    }

    /**
     * 新建有两张工作表的Excel（备份用：记录表、表单目录表）
     */
    public static void initExcel2(String fileName, String[] colName0, String[] colName1, String sheetName0, String sheetName1, Context context) {
        createExcel(fileName, new String[][]{colName0, colName1}, new String[]{sheetName0, sheetName1}, context);
    }

    /**
     * 把游标的各行按列名写入第 sheetIndex 张工作表的表头之下，其他工作表保持不变
     */
    public static void writeObjListToExcel1(Cursor cursor, String[] colName, String fileName, Context context, int sheetIndex) {
        try {
            File file = getFile(fileName);
            WritableWorkbook workbook = copy(file);
            WritableSheet sheet = workbook.getSheet(sheetIndex);
            // Row 0 holds the header written when the file was created, so data starts at row 1.
            int row = 1;
            while (cursor.moveToNext()) {
                for (int col = 0; col < colName.length; col++) {
                    // Columns are found by name in the cursor, so every entry of colName must be a
                    // column of the query. The sheet columns follow the order of colName, not the
                    // order of the query.
                    sheet.addCell(new Label(col, row, cursor.getString(cursor.getColumnIndex(colName[col]))));
                }
                row++;
            }
            cursor.close();
            workbook.write();
            workbook.close();
            Toast.makeText(context, "已保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "写入Excel失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把一组已处理记录写入Excel：每行事由、时间、价格，总额写在第一条记录的总额列
     */
    public static void writeObjListToExcel(YiBaoXiaoDataBean yiBaoXiaoDataBean, String fileName, Context context) {
        try {
            File file = getFile(fileName);
            WritableWorkbook workbook = copy(file);
            WritableSheet sheet = workbook.getSheet(0);
            ArrayList<DataBean> ls = yiBaoXiaoDataBean.getLs();
            for (int i = 0; i < ls.size(); i++) {
                sheet.addCell(new Label(0, i + 1, ls.get(i).getShiyou()));
                sheet.addCell(new Label(1, i + 1, ls.get(i).getTime()));
                // The ￥ sign is removed so the cell holds only the number: ￥30.5 becomes 30.5.
                sheet.addCell(new Label(2, i + 1, ls.get(i).getJiage().replace("￥", "")));
            }
            // The total goes only into column 3 of the first data row. For records of 12 and 30.5,
            // row 1 reads 12 in column 2 and 42.5 in column 3, and row 2 has an empty total cell.
            sheet.addCell(new Label(3, 1, yiBaoXiaoDataBean.getZongE().replace("￥", "")));
            workbook.write();
            workbook.close();
            Toast.makeText(context, "已保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "写入Excel失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把第 sheetIndex 张工作表的各行（跳过表头）按列名插入 table；
     * skipExisting 为 true 时，table 已有同值（第一列）的行不再插入
     */
    public static void read2DB(String path, String[] colName, Context context, SQLiteDatabase db, int sheetIndex, String table, boolean skipExisting) {
        try {
            Workbook workbook = Workbook.getWorkbook(new File(path));
            Sheet sheet = workbook.getSheet(sheetIndex);
            // Row 0 is the header, so reading starts at row 1. A sheet with only a header inserts
            // nothing.
            for (int row = 1; row < sheet.getRows(); row++) {
                if (skipExisting) {
                    // Only the first column is checked, against sheet column 0. For the form list
                    // this skips forms that already exist, and when the table is empty nothing is
                    // skipped.
                    Cursor cursor = db.query(table, null, colName[0] + "=?", new String[]{sheet.getCell(0, row).getContents()}, null, null, null);
                    boolean exists = cursor.moveToFirst();
                    cursor.close();
                    if (exists) {
                        continue;
                    }
                }
                ContentValues values = new ContentValues();
                for (int col = 0; col < colName.length; col++) {
                    // Every value is stored as the cell's text from getContents. The sheet's
                    // columns must be in the same order as colName.
                    values.put(colName[col], sheet.getCell(col, row).getContents());
                }
                db.insert(table, null, values);
            }
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "导入Excel失败", Toast.LENGTH_SHORT).show();
        }
    }
}

package com.tb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类：记录表与表单目录表
 */
public class MySQL extends SQLiteOpenHelper {

    public MySQL(Context context) {
        super(context, "tb.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IsXuanZhong holds -1 or the yyyyMMdd day a record was processed; IsBaoXiao and
        // IsDaoZhang are 0/1 flags.
        db.execSQL("create table " + A.TBL_NAME + "(time text, sy text, je text, nianYue text,"
                + " IsXuanZhong integer, IsBaoXiao integer, IsDaoZhang integer, biaodanname text)");
        db.execSQL("create table " + A.BIAODANMULV_NAME + "(biaodanname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

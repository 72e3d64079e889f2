package com.tb;

/**
 * Names shared by both activities: the records table, the form list table and the current form.
 */
public class A {
    public static String TBL_NAME = "zy_bl";            /*记录表*/
    public static String BIAODANMULV_NAME = "biaodanmulv"; /*表单目录表*/
    public static String BIAODANNAME = "默认账单";        /*当前表单*/
}

/*
 * Groups a list of DataBean records under a nianYue label with a zongE text and three flags:
 * selected, isDaoZhang and expanded. The constructor sets only the label, total and list, so every
 * flag starts false. The list is kept by reference, so the caller's later changes to it show here.
 */
package com.tb.databean;

import java.util.ArrayList;

/**
 * 描述已报销实体类
 */

public class YiBaoXiaoDataBean {
    private ArrayList<DataBean> ls;
    private String nianYue;       /*年月*/
    /**
     * Stored as given; nothing here sums the records, so the caller must keep it in step with the
     * list.
     */
    private String zongE;         /*总额*/
    private boolean ISXuanZhong = false;  /*是否选中此账单*/
    private boolean ISDaoZhang;   /*是否到账*/
    private boolean ISZhanKai = false; /*此账单是否展开*/

    public YiBaoXiaoDataBean(String nianYue, String zongE, ArrayList<DataBean> ls) {
        this.nianYue = nianYue;
        this.zongE = zongE;
        this.ls = ls;
    }

    /**
     * Reads the same field as getISDaoZhang.
     */
    public boolean isISDaoZhang() {
        return ISDaoZhang;
    }

    public boolean isISXuanZhong() {
        return ISXuanZhong;
    }

    public void setISXuanZhong(boolean ISXuanZhong) {
        this.ISXuanZhong = ISXuanZhong;
    }

    public boolean getISDaoZhang() {
        return ISDaoZhang;
    }

    public void setISDaoZhang(boolean ISDaoZhang) {
        this.ISDaoZhang = ISDaoZhang;
    }

    public String getNianYue() {
        return nianYue;
    }

    public void setNianYue(String nianYue) {
        this.nianYue = nianYue;
    }

    public String getZongE() {
        return zongE;
    }

    public void setZongE(String zongE) {
        this.zongE = zongE;
    }

    public ArrayList<DataBean> getLs() {
        return ls;
    }

    public void setLs(ArrayList<DataBean> ls) {
        this.ls = ls;
    }

    public boolean isISZhanKai() {
        return ISZhanKai;
    }

    public void setISZhanKai(boolean ISZhanKai) {
        this.ISZhanKai = ISZhanKai;
    }

    @Override
    public String toString() {
        // The list and the selected and expanded flags are left out of this text.
        return "YiBaoXiaoDataBean{" +
                "nianYue='" + nianYue + '\'' +
                ", zongE='" + zongE + '\'' +
                ", ISDaoZhang=" + ISDaoZhang +
                '}';
    }
}

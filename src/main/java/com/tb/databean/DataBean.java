/*
 * Holds one record as three strings, time, shiyou and jiage, plus a selection flag and an
 * isDaoZhang flag, each read and written through its own getter and setter; jiage stays text and
 * is never parsed here.
 */
package com.tb.databean;

/**
 * 描述单条记录的实体类
 */

public class DataBean {
    private String time;
    private String shiyou;
    private String jiage;
    private boolean isxuanzhong = false; /*默认选择框未被选中*/
    private boolean isDaoZhang;   /*此条是否已到账*/

    /**
     * Leaves all three strings null and both flags false until the setters run.
     */
    public DataBean() {
    }

    /**
     * Both flags keep their false defaults.
     */
    public DataBean(String time, String shiyou, String jiage) {
        this.time = time;
        this.shiyou = shiyou;
        this.jiage = jiage;
    }

    public boolean getisDaoZhang() {
        return isDaoZhang;
    }

    public void setDaoZhang(boolean daoZhang) {
        isDaoZhang = daoZhang;
    }

    @Override
    public String toString() {
        // The isDaoZhang flag is left out of this text.
        return "DataBean{" +
                "time='" + time + '\'' +
                ", shiyou='" + shiyou + '\'' +
                ", jiage='" + jiage + '\'' +
                ", isxuanzhong=" + isxuanzhong +
                '}';
    }

    public boolean getIsxuanzhong() {
        return isxuanzhong;
    }

    public void setIsxuanzhong(boolean isxuanzhong) {
        this.isxuanzhong = isxuanzhong;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShiyou() {
        return shiyou;
    }

    public void setShiyou(String shiyou) {
        this.shiyou = shiyou;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }
}

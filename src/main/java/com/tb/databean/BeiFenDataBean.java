/*
 * Holds one backup entry as a name and a selection flag, both changeable through setters, with
 * toString printing both.
 */
package com.tb.databean;

/**
 * 描述备份数据的实体类
 */

public class BeiFenDataBean {
    private String name;           /*名称*/
    private boolean isxuanzhong = false;   /*是否选中*/

    /**
     * Both values come from the caller, so the false default on the flag is always replaced here,
     * since this is the only constructor.
     */
    public BeiFenDataBean(String name, boolean isxuanzhong) {
        this.name = name;
        this.isxuanzhong = isxuanzhong;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsxuanzhong() {
        return isxuanzhong;
    }

    public void setIsxuanzhong(boolean isxuanzhong) {
        this.isxuanzhong = isxuanzhong;
    }

    @Override
    public String toString() {
        return "BeiFenDataBean{" +
                "name='" + name + '\'' +
                ", isxuanzhong=" + isxuanzhong +
                '}';
    }
}

/*
 * Mutable holder for a second-level report entry, keeping an int index and a remark string with no
 * validation in either setter.
 */
package com.sysadex.enterprise.ui.report.model;

/**
 * b端二级标签对象
 */
public class ReportLeaf {

    private int index;
    private String remark; // 公式

    public String getRemark() {
        return remark;
    }

    public int getIndex() {
        return index;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}

/*
 * Mutable holder for a first-level report entry with two int markers, title, code and remark
 * strings, an optional LinkedList of ReportLeaf children, and expanded and visible flags. Every
 * field keeps its Java default (0, null or false) until a setter runs, so callers must handle a
 * null children list and a node that starts collapsed and hidden.
 */
package com.sysadex.enterprise.ui.report.model;

import java.util.LinkedList;

/**
 * b端一级标签对象
 */
public class ReportNode {

    private int index; // level1 标记
    private int childIndex; // child 标记

    private String title; // level1标题
    private String code; // 科目
    private String remark; // 公式

    /**
     * setChildren stores the caller's list reference itself, so later changes to that list show up
     * through getChildren.
     */
    private LinkedList<ReportLeaf> children; // 子节点

    private boolean expanded; // 是否展开
    /**
     * Defaults to false like expanded; nothing in this class ties the two flags together.
     */
    private boolean visible;

    public boolean isExpanded() {
        return expanded;
    }

    public LinkedList<ReportLeaf> getChildren() {
        return children;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public void setChildren(LinkedList<ReportLeaf> children) {
        this.children = children;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}

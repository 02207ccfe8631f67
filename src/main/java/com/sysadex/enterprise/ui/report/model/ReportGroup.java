/*
 * Holds a named group of report nodes: a name string plus the LinkedList of ReportNode children,
 * stored as given by the setters.
 */
package com.sysadex.enterprise.ui.report.model;

import java.util.LinkedList;

public class ReportGroup {

    private LinkedList<ReportNode> children;
    private String name;

    public String getName() {
        return name;
    }

    public LinkedList<ReportNode> getChildren() {
        return children;
    }

    public void setChildren(LinkedList<ReportNode> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }

}

package com.samsung.solution.app.base.central.localapi.rbta;

/**
 * Column model of the rule listing: the column tree and its sort information.
 */
public class ColumnModel {

    public ColumnTreeItem columnTree;

    public SortInfo sortInfo;
}

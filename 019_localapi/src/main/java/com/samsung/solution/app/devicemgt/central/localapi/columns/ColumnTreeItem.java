/*
 * Node of the column tree built by ColumnModel, holding an id, header, type, a sortable flag that
 * is true unless set otherwise, and an optional list of child nodes.
 */
package com.samsung.solution.app.devicemgt.central.localapi.columns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnTreeItem {
    
    private List<ColumnTreeItem> children;
    private String columnId;
    private String header;
    private String type;
    private Boolean sortable = true;

    /**
     * Depth-first search returning true if this node's id or any descendant's id equals the given
     * value; a node with null children ends its branch.
     */
    public boolean containsItem(String item) {
        if (columnId.equals(item)) {
            return true;
        }
        if (children != null) {
            for (ColumnTreeItem child : children) {
                if (child.containsItem(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null children stay null; otherwise the getter gives a read-only view and the setter stores a
     * shallow copy, so later edits to the caller's list do not reach this node.
     */
    public List<ColumnTreeItem> getChildren() {
        return children != null ? Collections.unmodifiableList(children) : null;
    }

    public void setChildren(List<ColumnTreeItem> children) {
        this.children = children != null ? new ArrayList<ColumnTreeItem>(children) : null;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getSortable() {
        return sortable;
    }

    public void setSortable(Boolean sortable) {
        this.sortable = sortable;
    }

}

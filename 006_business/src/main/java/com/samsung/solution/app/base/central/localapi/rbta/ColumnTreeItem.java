package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;

/**
 * One node of the column tree; a null children list marks a leaf.
 */
public class ColumnTreeItem {

    public String columnId;

    public String header;

    public String resourceId;

    public String resourceDisplayName;

    public List<ColumnTreeItem> children;
}

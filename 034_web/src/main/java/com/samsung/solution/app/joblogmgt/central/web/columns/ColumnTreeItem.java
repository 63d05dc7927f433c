/*
 * Node of the column tree; sortable defaults to true for every new node.
 */
package com.samsung.solution.app.joblogmgt.central.web.columns;

public class ColumnTreeItem {
   public Boolean sortable = true;
   public String columnId;
   public String header;
   public String type;
   public ColumnTreeItem[] children;
}

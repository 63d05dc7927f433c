/*
 * Plain data holder carrying one column's identifier for a default column list.
 */
package com.samsung.solution.app.joblogmgt.central.web.columns;

public class ColumnListItem {
   public String columnId;

}

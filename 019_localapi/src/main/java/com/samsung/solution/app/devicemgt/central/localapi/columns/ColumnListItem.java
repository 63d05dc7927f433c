package com.samsung.solution.app.devicemgt.central.localapi.columns;

/**
 * One column of a column list, given by its id.
 */
public class ColumnListItem {

	private String columnId;

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}

package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.io.Serializable;

/**
 * A column of a list, in the order the list shows it.
 */
public class ColumnListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnId;

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}

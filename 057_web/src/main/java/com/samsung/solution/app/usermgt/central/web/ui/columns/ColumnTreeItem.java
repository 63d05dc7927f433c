/*
 * Describes a column for the chooser tree by id, header text, type and sortability. Optional child
 * items nest the same type to any depth.
 */
package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.io.Serializable;
import java.util.List;

/**
 * A column of a list in the tree the column chooser shows.
 */
public class ColumnTreeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnId;
	private String header;
	private String type;
	/**
	 * Defaults to true, so a column is sortable unless setSortable(false) is called.
	 */
	private boolean sortable = true;
	/**
	 * Null rather than empty until set, so code walking the tree must check for null before
	 * iterating a leaf's children.
	 */
	private List<ColumnTreeItem> children;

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

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public List<ColumnTreeItem> getChildren() {
		return children;
	}

	public void setChildren(List<ColumnTreeItem> children) {
		this.children = children;
	}
}

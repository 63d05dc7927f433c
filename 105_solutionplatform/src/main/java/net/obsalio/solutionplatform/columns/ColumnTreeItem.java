/*
 * One node of a column tree, holding a column id, header text, type, sortable flag and an optional
 * list of child nodes. containsItem searches the subtree by id. The children list is copied when
 * set and returned as a read-only view, so callers cannot edit it in place.
 */
package net.obsalio.solutionplatform.columns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnTreeItem {

	private String columnId;
	private List<ColumnTreeItem> children;
	private String header;
	private String type;

	public ColumnTreeItem() {
	}

	/**
	 * Checks this node first, then each child recursively, and stops at the first match. columnId
	 * must be set, since a null id throws NullPointerException here.
	 */
	public boolean containsItem(String item) {
		if (columnId.equals(item)) {
			return true;
		} else {
			if (children != null) {
				for (ColumnTreeItem child : children) {
					if (child.containsItem(item)) return true;
				}
			}
		}
		return false;
	}

	public List<ColumnTreeItem> getChildren() {
		return children != null ? Collections.unmodifiableList(children) : null;
	}

	public void setChildren(List<ColumnTreeItem> children) {
		// Null stays null instead of becoming an empty list; getChildren and containsItem treat it
		// as a leaf.
		this.children = children != null ? new ArrayList<>(children) : null;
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

	// Default value is true
	private Boolean sortable = true;

	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}
}

package net.obsalio.solutionplatform.columns;

/**
 * One entry of the column list: the id of a column shown by default.
 */
public class ColumnListItem {

	private String columnId;

	public ColumnListItem() {
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}

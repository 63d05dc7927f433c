/*
 * Builds a table's column model from a menu tree. The factory overloads all lead to the List
 * overload, which turns each requested id into a flat column item and mirrors the menu's child
 * hierarchy under a root tree item. It also attaches a fresh SortInfo. Callers can then replace
 * any of the three parts through the setters.
 */
package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.ui.remote.view.IMenu;

public class ColumnModel {
	/**
	 * Id given to the synthetic top node, which holds the menu's children but has no header of its
	 * own.
	 */
	private static final String ROOT_COLUMN_ID = "root";
	
    private List<ColumnListItem> columnList;
    private ColumnTreeItem columnTree;
    private SortInfo sortInfo;
    
    /**
     * Passes an empty array, so the column list comes back empty rather than null.
     */
    public static ColumnModel fromResourceMenu(IMenu resourceMenu) {
    	return fromResourceMenu(resourceMenu, new String[0]);
    }
    
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnList) {
    	ColumnModel columnModel = new ColumnModel();
    	
    	// With a null list the column list stays null, and getColumnList then returns null.
    	if (defaultColumnList != null)
    		columnModel.columnList = createDefaultColumnList(resourceMenu, defaultColumnList);
    	
    	columnModel.columnTree = new ColumnTreeItem();
    	columnModel.columnTree.setColumnId(ROOT_COLUMN_ID);
    	columnModel.columnTree.setChildren(createTreeColumnChildren(resourceMenu));
    	columnModel.sortInfo = new SortInfo();
    	
    	return columnModel;
    }
	
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList) {		
		return fromResourceMenu(resourceMenu, Arrays.asList(defaultColumnList));
	}
	
	/**
	 * Builds the column tree items from the child menus, recursively.
	 * Returns null when the menu has no children.
	 */
	private static List<ColumnTreeItem> createTreeColumnChildren(IMenu menu) {
		List<ColumnTreeItem> result = null;
		
		// A menu with no children yields null, so leaf tree items carry null children rather than
		// an empty list.
		if (menu.getChildMenus().size() != 0) {
			List<IMenu> children = menu.getChildMenus();
			result = new ArrayList<>(children.size());
			
			for (IMenu menuItem : children) {
				ColumnTreeItem columnItem = new ColumnTreeItem();
				columnItem.setColumnId(menuItem.getId());
				columnItem.setHeader(menuItem.getDisplayName());
				columnItem.setType(menuItem.getRenderer());
				
				// Only the renderer value "unsortable" clears the sortable flag; any other
				// renderer leaves the item's own default in place.
				if ("unsortable".equals(columnItem.getType()))
					columnItem.setSortable(false);
				
				// Recursion follows the menu depth, so a three-level menu gives a three-level
				// tree.
				columnItem.setChildren(createTreeColumnChildren(menuItem));
				
				result.add(columnItem);
			}
		}
		
		return result;
	}
	
	/**
	 * Each id becomes one item with only its id set, in the given order; duplicate ids yield
	 * duplicate items.
	 */
	private static List<ColumnListItem> createDefaultColumnList(IMenu resourceMenu, List<String> ids) {
		List<ColumnListItem> columnList = new ArrayList<>(ids.size());
		
		for (String id : ids) {
			ColumnListItem columnItem = new ColumnListItem();
			columnItem.setColumnId(id);
			
			columnList.add(columnItem);
		}
		
		return columnList;
	}

	/**
	 * Get the column list items as an unmodifiable list, or null if not set
	 */
	public List<ColumnListItem> getColumnList() {
		return columnList != null ? Collections.unmodifiableList(columnList) : null;
	}

	/**
	 * Set the column list items (stored as a copy)
	 */
	public void setColumnList(List<ColumnListItem> columnList) {
		this.columnList = columnList != null ? new ArrayList<>(columnList) : null;
	}

	public ColumnTreeItem getColumnTree() {
		return columnTree;
	}
	
	/**
	 * Stores the reference as given, unlike setColumnList, which copies.
	 */
	public void setColumnTree(ColumnTreeItem columnTree) {
		this.columnTree = columnTree;
	}

	public SortInfo getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(SortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}

}

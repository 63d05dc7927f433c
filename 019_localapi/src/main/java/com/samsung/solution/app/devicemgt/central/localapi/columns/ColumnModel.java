/*
 * Builds a column layout for a table view from a menu hierarchy: fromResourceMenu turns the menu's
 * child menus into a tree of ColumnTreeItem nodes under a fixed root node and can also produce a
 * flat list of default column ids. The convenience overloads all end in the List-based overload,
 * passing an empty id array and a null checker where none is given. A null checker means no entry
 * is filtered out, and each built model also gets a fresh SortInfo.
 */
package com.samsung.solution.app.devicemgt.central.localapi.columns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ext.ui.remote.view.IMenu;

public class ColumnModel {

	/**
	 * Flat default column list, kept as a private copy and handed out only as a read-only view;
	 * null is passed through unchanged.
	 */
	private List<ColumnListItem> columnList;
	private ColumnTreeItem columnTree;
	private SortInfo sortInfo;
	
	private static final String ROOT_COLUMN_ID = "root";

	public List<ColumnListItem> getColumnList() {
		return columnList != null ? Collections.unmodifiableList(columnList) : columnList;
	}

	public void setColumnList(List<ColumnListItem> columnList) {
		this.columnList = columnList != null ? new ArrayList<ColumnListItem>(columnList) : null;
	}

	public ColumnTreeItem getColumnTree() {
		return columnTree;
	}

	public void setColumnTree(ColumnTreeItem columnTree) {
		this.columnTree = columnTree;
	}

	public SortInfo getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(SortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}

	public static ColumnModel fromResourceMenu(IMenu resourceMenu, AuthorityChecker authorityCheckerService) {
		return fromResourceMenu(resourceMenu, new String[]{}, authorityCheckerService);
	}

	public static ColumnModel fromResourceMenu(IMenu resourceMenu) {
		return fromResourceMenu(resourceMenu, new String[]{}, null);
	}
	
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnList, AuthorityChecker authorityCheckerService) {
		ColumnModel columnModel = new ColumnModel();

		if (defaultColumnList != null) {
			columnModel.columnList = createDefaultColumnList(resourceMenu, defaultColumnList);
		}

		columnModel.columnTree = new ColumnTreeItem();
		columnModel.columnTree.setColumnId(ROOT_COLUMN_ID);
		columnModel.columnTree.setChildren(createTreeColumnChildren(resourceMenu, authorityCheckerService));

		columnModel.sortInfo = new SortInfo();

		return columnModel;
	}
	
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList) {
		return fromResourceMenu(resourceMenu, defaultColumnList, null);
	}
	
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList, AuthorityChecker authorityCheckerService) {
		return fromResourceMenu(resourceMenu, Arrays.asList(defaultColumnList), authorityCheckerService);
	}

	private static List<ColumnTreeItem> createTreeColumnChildren(IMenu menu, AuthorityChecker authorityCheckerService) {
		List<ColumnTreeItem> result = null;
		// Returning null rather than an empty list for a menu without child menus is what later
		// marks a node as a leaf.
		if (menu.getChildMenus().size()!=0) {
			List<IMenu> children = menu.getChildMenus();
			result = new ArrayList<ColumnTreeItem>(children.size());
			for (IMenu menuItem : children) {
				
				// Check permission for the menu item against the logged-in user's authorities
				
				if(authorityCheckerService != null){
					String authority =  menuItem.getAuthority();
					if(authority != null && authority.length() != 0 ){
						// Entries with no authority, or an empty one, are kept; only a non-empty
						// authority the checker refuses drops the entry together with its whole
						// subtree.
						if(!authorityCheckerService.checkAuthority(authority)){
							// Skip creation of the column
							continue;
						}
					}
					
				}
				
				
				ColumnTreeItem columnItem = new ColumnTreeItem();
				columnItem.setColumnId(menuItem.getId());
				columnItem.setHeader(menuItem.getDisplayName());

				List<ColumnTreeItem> childrenList = createTreeColumnChildren(menuItem, authorityCheckerService);
				columnItem.setChildren(childrenList);

				// A node takes its renderer as type only when its child list is null, i.e. its
				// menu had no child menus; otherwise it is a group. Example: a child with renderer
				// "text" and no child menus gets type "text", while one whose child menus were all
				// rejected by the checker gets an empty, non-null list and so becomes "group".
				if (menuItem.getRenderer() != null && childrenList == null) {
					columnItem.setType(menuItem.getRenderer());
				} else {
					columnItem.setType("group");
				}

				result.add(columnItem);
			}
		}
		return result;
	}

	/**
	 * Creates one item per id, in the given order, with only its column id set; duplicate ids give
	 * duplicate items.
	 */
	private static List<ColumnListItem> createDefaultColumnList(IMenu resourceMenu, List<String> ids) {
		
		List<ColumnListItem> columnList = new ArrayList<ColumnListItem>(ids.size());
		for (String id : ids) {

			ColumnListItem columnItem = new ColumnListItem();
			columnItem.setColumnId(id);

			columnList.add(columnItem);
		}
		return columnList;
	}

}

package net.obsalio.solutionplatform.columns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ext.ui.remote.view.IMenu;

/**
 * Maintains columns
 *
 */
public class ColumnModel {

	private static final String ROOT_COLUMN_ID = "root";

	public ColumnModel() {
	}


	private List<ColumnListItem> columnList;

	/**
	 * Returning immutable list.  List must be set via the
	 * setColumnList method.
	 * 
	 * @return unmodifiablelist instance of the columnList.
	 */
	public List<ColumnListItem> getColumnList() {
		// Returns null when no list has been set. Otherwise it returns a read-only view, so the
		// list can be changed only through setColumnList.
		return (columnList != null) ? Collections.unmodifiableList(columnList) : columnList;

	}

	/**
	 * Generates internal list of column list items.  Supports ability
	 * to set to null.
	 * @param columnList column list items to copy
	 */
	public void setColumnList(List<ColumnListItem> columnList) {
		// Copies the list, so later changes to the caller's list have no effect here.
		this.columnList = (columnList != null) ?  new ArrayList<>(columnList) : null;
	}
	
	private ColumnTreeItem columnTree;

	/**
	 * @return columnTree
	 */
	public ColumnTreeItem getColumnTree() {
		return columnTree;
	}

	public void setColumnTree(ColumnTreeItem columnTree) {
		this.columnTree = columnTree;
	}


	private SortInfo sortInfo;

	public SortInfo getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(SortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}

	/**
	 * Create column model based on menu configuration and AuthorityChecker
	 *
	 * @param resourceMenu
	 * @return instance of this class
	 *
	 */
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, AuthorityChecker authorityCheckerService) {
		// An empty default list still produces an empty, non-null columnList.
		return fromResourceMenu(resourceMenu, new String[0], authorityCheckerService);
	}

	public static ColumnModel fromResourceMenu(IMenu resourceMenu) {
		// Authority checks are skipped, so every column is kept.
		return fromResourceMenu(resourceMenu, new String[0], null);
	}

	public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnList, AuthorityChecker authorityCheckerService) {
		return fromResourceMenu(resourceMenu, defaultColumnList, authorityCheckerService, null);
	}

	/**
	 * Creates column model instance based on resource menu object
	 *
	 * @param resourceMenu resource menu instance of object for which column tree should be created
	 * @param defaultColumnList ColumnTreeItem identifiers for default columns list
	 * @param authorityCheckerService AuthorityChecker instance of the service to check user authorities
	 * @param resouceLabelService IResouceLabelService instance of the service to customize IProperty labels
	 * @return instance of this class
	 */
	public static ColumnModel fromResourceMenu(
			IMenu resourceMenu,
			List<String> defaultColumnList,
			AuthorityChecker authorityCheckerService,
			IResouceLabelService resouceLabelService) {

		ColumnModel columnModel = new ColumnModel();

		// When the list is null, columnList is left null and getColumnList returns null.
		if(defaultColumnList != null) {
			columnModel.columnList = createDefaultColumnList(resourceMenu, defaultColumnList);
		}
		// The synthetic "root" node holds the top-level columns. Its children are null when the
		// menu has no child menus.
		columnModel.columnTree = new ColumnTreeItem();
		columnModel.columnTree.setColumnId(ColumnModel.ROOT_COLUMN_ID);
		columnModel.columnTree.setChildren( createTreeColumnChildren(resourceMenu, authorityCheckerService, resouceLabelService) );
		columnModel.sortInfo = new SortInfo();
		return columnModel;
	}

	/**
	 * Create column model based on menu configuration and default column list
	 *
	 * @param resourceMenu
	 * @return instance of this class
	 *
	 */
	public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList) {
		return fromResourceMenu(resourceMenu, defaultColumnList, null);
	}

	public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList, AuthorityChecker authorityCheckerService) {
		return fromResourceMenu(resourceMenu, defaultColumnList, authorityCheckerService, null);
	}

	/**
	 * Creates column model instance based on resource menu object
	 *
	 * @param resourceMenu resource menu instance of object for which column tree should be created
	 * @param defaultColumnList ColumnTreeItem identifiers for default columns list
	 * @param authorityCheckerService AuthorityChecker instance of the service to check user authorities
	 * @param resouceLabelService IResouceLabelService instance of the service to customize IProperty labels
	 * @return instance of this class
	 */
	public static ColumnModel fromResourceMenu(
			IMenu resourceMenu,
			String[] defaultColumnList,
			AuthorityChecker authorityCheckerService,
			IResouceLabelService resouceLabelService) {

		// Arrays.asList throws on a null array, so use the List overload when you need a null
		// default list.
		return fromResourceMenu (resourceMenu, Arrays.asList(defaultColumnList), authorityCheckerService, resouceLabelService);
	}

	/**
	 * Creates column hierarchy based on IMenu object structure
	 *
	 * @param menu IMenu instance for which the tree should be created
	 * @param authorityCheckerService
	 * @param resouceLabelService
	 * @return child columns, or null if the menu has no children
	 */
	private static List<ColumnTreeItem> createTreeColumnChildren(
			IMenu menu,
			AuthorityChecker authorityCheckerService,
			IResouceLabelService resouceLabelService) {

		List<ColumnTreeItem> result = null;

		// Returns null rather than an empty list when there are no children. The caller treats
		// null as a leaf.
		if(menu.getChildMenus().size() != 0) {

			//has children -> go through them and create column list items
			List<IMenu> children = menu.getChildMenus();
			result = new ArrayList<ColumnTreeItem>(children.size());
			for(IMenu menuItem : children) {
				if (authorityCheckerService != null) {
					String authority = menuItem.getAuthority();
					// Menu items with a null or empty authority are always shown.
					if ((authority != null) && (authority.length() != 0)) {
						if (!authorityCheckerService.checkAuthority(authority)) {
							// skip this column
							continue;
						}
					}
				}
				ColumnTreeItem columnItem = new ColumnTreeItem();
				columnItem.setColumnId(menuItem.getId()); //set id from menu
				if(resouceLabelService != null) {
					// The label service is asked for each id. A null result falls back to the
					// menu's display name.
					String labelCustomization = resouceLabelService.customizeResourceLabel(menuItem.getId());
					if(labelCustomization != null) {
						columnItem.setHeader(labelCustomization);
					} else {
						columnItem.setHeader(menuItem.getDisplayName());
					}
				} else {
					columnItem.setHeader(menuItem.getDisplayName()); //set header name
				}

				//try to create children
				List<ColumnTreeItem> childrenList = createTreeColumnChildren(menuItem, authorityCheckerService, resouceLabelService);
				columnItem.setChildren( childrenList );

				//column type (leaf/non-leaf)
				if (menuItem.getRenderer() != null) { // set deafult but checking unsortable renderer
					if (childrenList == null) {  //does not have children, set renderer, but check unsortable
						// An "unsortable" leaf becomes a non-sortable "group" instead of using a
						// renderer type.
						if ("unsortable".equals(menuItem.getRenderer())) {
							columnItem.setSortable(false);
							columnItem.setType("group");
						} else {
							columnItem.setType(menuItem.getRenderer());
						}
					} else {// having child columns should be group, even having custom renderer
						columnItem.setType("group");
					}
				} else { //define that is group
					columnItem.setType("group");
				}

				// If every child is filtered out, the result is an empty list, not null. The
				// parent then stays a group and is not treated as a leaf.
				result.add(columnItem); //add item to the result list
			}
		}

		return result; //result
	}

	/**
	 * Creates list of default columns based on resource menu object
	 * All columns in default list do not have any children or names/headers set.
	 * Method is used to configure default column list.
	 *
	 * @param resourceMenu resource menu instance of object for which column tree should be created
	 * @param ids ColumnTreeItem identifiers for default columns list
	 * @return list of default column items
	 *
	 */
	private static List<ColumnListItem> createDefaultColumnList(IMenu resourceMenu, List<String> ids) {

		// Ids are kept in the given order, duplicates included. They are not checked against
		// resourceMenu.
		List<ColumnListItem> columnList = new ArrayList<ColumnListItem>(ids.size());

		for (String id : ids) {

			ColumnListItem columnItem = new ColumnListItem();
			columnItem.setColumnId(id);
			columnList.add(columnItem);
		}

		return columnList;
	}
}

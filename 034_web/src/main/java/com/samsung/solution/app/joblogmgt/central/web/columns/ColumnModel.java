/*
 * Builds a column description from a menu tree: a flat list of default column ids, a column tree
 * mirroring the menu hierarchy under a fixed root node, and an empty sort descriptor. The no-list
 * and String-array factories funnel into the List-based one, which recurses through the menu to
 * build the tree.
 */
package com.samsung.solution.app.joblogmgt.central.web.columns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obsalio.ext.ui.remote.view.IMenu;

public class ColumnModel{
   private static final String ROOT_COLUMN_ID = "root";

   public ColumnListItem[] columnList;
   public ColumnTreeItem columnTree;
   public SortInfo sortInfo;

   public static ColumnModel fromResourceMenu(IMenu resourceMenu) {
      // An empty array yields an empty, non-null column list.
      return fromResourceMenu(resourceMenu, new String[0]);
   }

   public static ColumnModel fromResourceMenu(IMenu resourceMenu, List<String> defaultColumnList) {
      ColumnModel columnModel = new ColumnModel();

      // Only a null List passed directly leaves columnList null; the root node is built
      // regardless.
      if (defaultColumnList != null) {
         columnModel.columnList = createDefaultColumnList(resourceMenu, defaultColumnList);
      }

      columnModel.columnTree = new ColumnTreeItem();
      columnModel.columnTree.columnId = ROOT_COLUMN_ID;
      columnModel.columnTree.children = createTreeColumnChildren(resourceMenu);
      columnModel.sortInfo = new SortInfo();

      return columnModel;
   }

   public static ColumnModel fromResourceMenu(IMenu resourceMenu, String[] defaultColumnList) {
      return fromResourceMenu(resourceMenu, Arrays.asList(defaultColumnList));
   }

   /**
    * Returns null, not an empty array, for a menu without children, so leaf nodes carry null
    * children.
    */
   private static ColumnTreeItem[] createTreeColumnChildren(IMenu menu) {
      ColumnTreeItem[] result = null;

      if (menu.getChildMenus().size() != 0)
      {
         List<IMenu> children = menu.getChildMenus();
         List<ColumnTreeItem> columnTreeItems = new ArrayList<ColumnTreeItem>(children.size());
         
         for (IMenu menuItem : children)
         {
            ColumnTreeItem columnItem = new ColumnTreeItem();
            columnItem.columnId = menuItem.getId();
            columnItem.header = menuItem.getDisplayName();
            columnItem.type = menuItem.getRenderer();
            // Depth-first recursion; child order follows getChildMenus.
            columnItem.children = createTreeColumnChildren(menuItem);
            columnTreeItems.add(columnItem);
         }
         result = columnTreeItems.toArray(new ColumnTreeItem[columnTreeItems.size()]);
      }
      return result;
   }

   private static ColumnListItem[] createDefaultColumnList(IMenu resourceMenu, List<String> ids) {

      // Each id becomes one item in input order, and duplicates are kept.
      List<ColumnListItem> columnList = new ArrayList<ColumnListItem>(ids.size());
      for (String id : ids) {
         ColumnListItem columnItem = new ColumnListItem();
         columnItem.columnId = id;
         columnList.add(columnItem);
      }

      return columnList.toArray(new ColumnListItem[columnList.size()]);
   }
}

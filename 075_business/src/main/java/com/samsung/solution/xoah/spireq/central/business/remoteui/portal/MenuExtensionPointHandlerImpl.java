/*
 * Keeps a tree of remote UI menus and perspectives that is built up as items arrive in any order.
 * Root menus are created from a list of ids, and they, like every attached menu, sit in a table
 * keyed by fully qualified id. An item whose parent path names no known menu waits in a second
 * table, grouped by that parent path. When a menu is attached, resolveMenu drains the group
 * waiting on its id, recursing down the tree. Removing a menu sends its children and perspectives
 * back to the waiting table, so re-adding it reattaches them.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;

import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.ui.remote.view.WrongPidPathException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Parent links rely on an item's pid path being equal to its parent's fq id.
 */
public class MenuExtensionPointHandlerImpl implements IExtensionPointHandler {

    /**
     * Menus attached to the tree, keyed by fq id; perspectives are never stored here, so nothing
     * can attach beneath one.
     */
    private Map<String, IMenu> resolvedUiTable;
    /**
     * Items waiting for a parent: outer key is the parent path they need, inner key is their own
     * fq id.
     */
    private Map<String, Map<String, IRemoteUiViewItem>> unResolvedUiTable;
    private IMessageCodeManagerService messageCodeManagerService;

    public MenuExtensionPointHandlerImpl(IMessageCodeManagerService messageCodeManager,
                                         BundleContext bundleContext, List<String> menuIdList) throws URISyntaxException {
        messageCodeManagerService = messageCodeManager;
        resolvedUiTable = initResolvedUiTable(bundleContext, menuIdList);
        unResolvedUiTable = new ConcurrentHashMap<String, Map<String, IRemoteUiViewItem>>();
    }

    /**
     * Reads messageCodeManagerService, so the constructor must assign that field before calling
     * this. Each root gets its own id as id, display name and pid path, so a child with pid path
     * "A" attaches to root "A".
     */
    public Map<String, IMenu> initResolvedUiTable(BundleContext bundleContext, List<String> menuIdList) throws URISyntaxException {
        IMenu menuViewItem = null;
        Map<String, IMenu> resolvedUiMap = new ConcurrentHashMap<String, IMenu>();
        for (String menuId : menuIdList) {
            menuViewItem = new RemoteUiMenuImpl(messageCodeManagerService, null, IMenu.class.getName(), menuId, menuId, 0);
            menuViewItem.setDisplayName(menuId);
            menuViewItem.setId(menuId);
            menuViewItem.setPidPath(menuId);

            resolvedUiMap.put(menuId, menuViewItem);
        }
        return resolvedUiMap;
    }

    /**
     * Duplicates are checked only against attached menus; an item with the same fq id that is
     * still waiting is overwritten in its group. Any item that is not a perspective is cast to
     * IMenu, so other types fail with ClassCastException.
     */
    public void addUiItem(IRemoteUiViewItem uiViewItem) throws WrongPidPathException {
        IRemoteUiViewItem remoteUiViewItem = uiViewItem;

        String fqId = remoteUiViewItem.getFqId();
        remoteUiViewItem = resolvedUiTable.get(fqId);
        if (remoteUiViewItem != null) {
            throw new WrongPidPathException(remoteUiViewItem.getFqId(), "MenuExtensionPointHandlerImpl(addUiItem): already exists: " + remoteUiViewItem.toString());
        }

        remoteUiViewItem = uiViewItem;
        if (uiViewItem instanceof IRemoteUiPerspective) {
            addPerspective((IRemoteUiPerspective) uiViewItem);
        }
        else {
            addMenu((IMenu) remoteUiViewItem);
        }
    }

    @Override
    public void deleteUiItem(IRemoteUiViewItem uiViewItem) throws WrongPidPathException {
        IRemoteUiViewItem remoteUiViewItem = uiViewItem;
        if (remoteUiViewItem instanceof IMenu) {
            removeMenu((IMenu) remoteUiViewItem);
        }
        else if (remoteUiViewItem instanceof IRemoteUiPerspective) {
            removeMenuPerspective((IRemoteUiPerspective) remoteUiViewItem);
        }
    }

    @Override
    public IRemoteUiViewItem instance(Bundle bundle, UiEntryXml uiEntryXml) {
        IRemoteUiViewItem remoteUiViewItem = null;
        try {
            if (uiEntryXml.isPerspective()) {
                remoteUiViewItem = new RemoteUiPerspectiveImpl(uiEntryXml.getUiEntry(), bundle);
            }
            else {
                remoteUiViewItem = new RemoteUiMenuImpl(messageCodeManagerService, uiEntryXml.getUiEntry(), bundle);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return remoteUiViewItem;
    }

    /* default scope */IMenu getMenu(String menuFqId) {
        return resolvedUiTable.get(menuFqId);
    }

    /* default scope */Collection<IMenu> getMenus() {
        // A live view of the concurrent map, so it reflects later additions and removals.
        return resolvedUiTable.values();
    }

    private void addMenu(IMenu menuItem) throws WrongPidPathException {
        // The pid path is looked up as an fq id; if no attached menu has it, the menu waits.
        IMenu parentMenu = resolvedUiTable.get(menuItem.getPidPath());
        String fqId = menuItem.getFqId();

        if (parentMenu == null) {
            addToUnresolve(menuItem);
        }
        else {
            ((RemoteUiMenuImpl) parentMenu).addChildMenu(menuItem);
            // Registered before resolveMenu so descendants waiting on this menu, and deeper ones
            // resolved recursively, can find it.
            resolvedUiTable.put(fqId, menuItem);
            resolveMenu(menuItem);
        }
    }

    /**
     * The group for a parent path is created on first use.
     */
    private void addToUnresolve(IRemoteUiViewItem uiItem) {
        String parentIdPath = uiItem.getPidPath();
        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(parentIdPath);
        if (unresolveMap == null) {
            unresolveMap = new ConcurrentHashMap<String, IRemoteUiViewItem>();
            unResolvedUiTable.put(parentIdPath, unresolveMap);
        }
        unresolveMap.put(uiItem.getFqId(), uiItem);
    }

    private void removeFromUnresolve(IRemoteUiViewItem uiItem) {
        String parentIdPath = uiItem.getPidPath();
        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(parentIdPath);
        if (unresolveMap != null) {
            IRemoteUiViewItem uiViewItem = unresolveMap.remove(uiItem.getFqId());
            assert uiViewItem != null : "RemoetUiPortalServiceImpl removeFromUnresolve uiItem not found: " + uiItem;
            // An emptied group is dropped so resolveMenu's null check skips paths with nothing
            // waiting.
            if (unresolveMap.isEmpty()) {
                unresolveMap = unResolvedUiTable.remove(parentIdPath);
                unresolveMap = null;
            }
        }
    }

    /**
     * Each waiting item is taken out of its group before being re-added; since its parent now
     * exists, a menu attaches and recursively resolves its own waiting children.
     */
    private void resolveMenu(IRemoteUiViewItem parentItem) throws WrongPidPathException {
        assert parentItem != null : "RemoteUiPortalServiceImpl(resolve): uiItem_p is null";
        String fqId = parentItem.getFqId();
        Iterator<IRemoteUiViewItem> iterator = null;
        IRemoteUiViewItem uiItem = null;

        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(fqId);
        if (unresolveMap != null) {
            iterator = unresolveMap.values().iterator();
            while (iterator.hasNext()) {
                uiItem = iterator.next();
                if (uiItem instanceof IMenu) {
                    removeFromUnresolve(uiItem);
                    addMenu((IMenu) uiItem);
                    // The iteration restarts over the group after each move, as the move has
                    // changed the group; it ends once the group is empty.
                    iterator = unresolveMap.values().iterator();
                }
                else if (uiItem instanceof IRemoteUiPerspective) {
                    removeFromUnresolve(uiItem);
                    addPerspective((IRemoteUiPerspective) uiItem);
                    iterator = unresolveMap.values().iterator();
                }
            }
        }
    }

    private void removeMenu(IMenu menuItem) {
        // Taken out of both tables, so deleting a menu that is still waiting also works.
        IMenu menu = resolvedUiTable.remove(menuItem.getFqId());
        removeFromUnresolve(menuItem);
        if (menu != null) {
            IMenu parentMenu = menu.getParentMenu();
            ((RemoteUiMenuImpl) parentMenu).removeChildMenu(menu);
            // Children and perspectives are parked under their pid paths, which equal this menu's
            // fq id, so a later addUiItem of the menu reattaches them through resolveMenu.
            List<IMenu> childMenus = menuItem.getChildMenus();
            for (IMenu childMenu : childMenus) {
                addToUnresolve(childMenu);
            }

            List<IRemoteUiPerspective> perspectives = menuItem.getPerspectives();
            for (IRemoteUiPerspective perspective : perspectives) {
                addToUnresolve(perspective);
            }
        }
    }

    private void addPerspective(IRemoteUiPerspective menuPerspective) {
        // Without an attached parent the perspective waits; when attached it is only added to the
        // parent, not to any table.
        IMenu parentMenu = resolvedUiTable.get(menuPerspective.getPidPath());

        if (parentMenu == null) {
            addToUnresolve(menuPerspective);
        }
        else {
            ((RemoteUiMenuImpl) parentMenu).addPerspective(menuPerspective);
        }
    }

    private void removeMenuPerspective(IRemoteUiPerspective menuPerspective) {
        IMenu parentMenu = resolvedUiTable.get(menuPerspective.getPidPath());
        // Cleared from the waiting table first, then detached from its parent if that parent is
        // attached.
        removeFromUnresolve(menuPerspective);
        if (parentMenu != null) {
            ((RemoteUiMenuImpl) parentMenu).removePerspective(menuPerspective);
        }
    }
}

/*
 * Maintains a tree of remote UI menus and perspectives for each resource class. Items arrive
 * through addUiItem and deleteUiItem, and instance builds them from UI entries. Each item is found
 * through a string key of the form "<path>_<resource class>". A child looks for its parent under
 * "<its pid path>_<resource>", while each added menu is stored under "<its fqId>_<resource>", so a
 * child's pid path must equal its parent's fqId. An item whose parent key is not yet in
 * resolvedUiMap waits in unResolvedUiItems under that key until a menu with that key is added, so
 * entries may arrive in any order.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.ui.remote.view.WrongPidPathException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ResourceMenuExtensionPointHandlerImpl implements IExtensionPointHandler {

    /**
     * Holds implicit parents under "<extension point>_<resource>" and every added menu under
     * "<fqId>_<resource>"; a later menu with the same key replaces the earlier one.
     */
    private Map<String, IMenu> resolvedUiMap;

    /**
     * Items still waiting for a parent, grouped by the parent key they need; the whole list for a
     * key is taken out when that parent appears.
     */
    private Map<String, Collection<IRemoteUiViewItem>> unResolvedUiItems;

    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Every resource class name passed to addMenu; getMenuList walks it, and removeMenu never
     * shrinks it.
     */
    private Set<String> resourceSet;

    /**
     * Compared with a menu's pid path in addMenu; only these exact strings lead to an implicit
     * parent being created.
     */
    private static final Collection<String> DEFAULT_MENU_LIST=createDefaultMenuList();

    // extension points for which a parent menu is created on demand
        private static Collection<String> createDefaultMenuList() {
            Collection<String> list = new ArrayList<>();
            list.add("RESOURCE.TOOLBOX");
            list.add("RESOURCE.DETAIL_MENU");
            list.add("RESOURCE.RBTA");
            list.add("RESOURCE.RBTA.CONDITIONS_MENU");
            list.add("RESOURCE.RBTA.ACTIONS_MENU");
            list.add("RESOURCE.RBTA.EVENTS_MENU");
            list.add("RESOURCE.PROPERTY_LISTING");
            return list;
        }

    /**
     * Instantiates a new resource menu extension point handler.
     *
     * @param bundleContext_p the bundle context_ p
     * @param messageCodeManagerService_p the MessageCodeManagerService component
     *
     * @throws URISyntaxException
     */
    public ResourceMenuExtensionPointHandlerImpl(BundleContext bundleContext_p,
                                     IMessageCodeManagerService messageCodeManagerService_p) throws URISyntaxException {
        // Only the message-code service is kept, and it is handed to every menu this handler
        // builds; the bundle context is not stored.
        messageCodeManagerService = messageCodeManagerService_p;
        resolvedUiMap = new ConcurrentHashMap<String, IMenu>();
        unResolvedUiItems = new ConcurrentHashMap<String, Collection<IRemoteUiViewItem>>();
        resourceSet = new HashSet<String>();
    }

    /**
     * Builds and returns a fresh empty concurrent map; the handler's own resolvedUiMap is left as
     * it is.
     */
    public Map<String, IMenu> initResolvedUiTable(final BundleContext bundleContext_p) throws URISyntaxException {
        Map<String, IMenu> resolvedUiMap = new ConcurrentHashMap<String, IMenu>();
        return resolvedUiMap;
    }

    /**
     * Any item that is not a perspective is cast to IMenu, so any other kind of item ends in a
     * ClassCastException.
     */
    public void addUiItem(IRemoteUiViewItem uiViewItem_p) throws WrongPidPathException {
        if (uiViewItem_p instanceof IRemoteUiPerspective) {
            IRemoteUiPerspective perspective = (IRemoteUiPerspective) uiViewItem_p;
            addPerspective(perspective);
        } else {
            IMenu newMenuItem = (IMenu) uiViewItem_p;
            addMenu(newMenuItem);
        }
    }

    /**
     * Menus are checked first; an item that is neither a menu nor a perspective is ignored.
     */
    public void deleteUiItem(IRemoteUiViewItem uiViewItem_p) throws WrongPidPathException {
        if (uiViewItem_p instanceof IMenu) {
            IMenu deletedMenuItem = (IMenu) uiViewItem_p;
            removeMenu(deletedMenuItem);
        } else if (uiViewItem_p instanceof IRemoteUiPerspective) {
            IRemoteUiPerspective deletedPerspectiveItem = (IRemoteUiPerspective) uiViewItem_p;
            removeMenuPerspective(deletedPerspectiveItem);
        }
    }

    /**
     * The entry's isPerspective flag picks the type; if construction throws, the stack trace is
     * printed and null is returned, so callers must handle null.
     */
    public IRemoteUiViewItem instance(Bundle bundle_p, UiEntryXml uiEntryXml_p) {
        IRemoteUiViewItem remoteUiViewItem = null;
        try {
            if (uiEntryXml_p.isPerspective()) {
                remoteUiViewItem = new RemoteUiPerspectiveImpl(uiEntryXml_p.getUiEntry(),
                                                               bundle_p);
            } else {
                remoteUiViewItem = new RemoteUiMenuImpl(messageCodeManagerService,
                                                        uiEntryXml_p.getUiEntry(),
                                                        bundle_p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteUiViewItem;
    }

    /**
     * For each resource class seen so far, takes the menu stored under "<pidPath_p>_<resource>"
     * and skips resources with none there; the order follows the HashSet and is not defined.
     */
    List<IMenu> getMenuList(String pidPath_p) {
        List<IMenu> menuList = new ArrayList<IMenu>();

        for(String resource : resourceSet) {
            IMenu resourceMenu = getMenu(pidPath_p, resource);
            if( resourceMenu != null) {
                menuList.add(resourceMenu);
            }
        }

        return menuList;
    }

    /**
     * pidPath_p may be an extension point, which finds an implicit parent, or a menu's fqId, which
     * finds that menu; for example ("RESOURCE.TOOLBOX.A", "Foo") looks up
     * "RESOURCE.TOOLBOX.A_Foo".
     */
    IMenu getMenu(String pidPath_p, String resourceClassName_p) {
        String menuKey = getResourceKey(resourceClassName_p, pidPath_p);
        return resolvedUiMap.get(menuKey);
    }

    /**
     * The implicit parent gets a null UI entry, id "DEFAULT_ID", rank 0 and, as its pid path, the
     * composite key passed in; on failure it prints the trace and returns null.
     */
    private IMenu createMenuItem(String pidPath_p, String resourceClassName_p) {
        IMenu menu = null;
        try {
            menu = new RemoteUiMenuImpl(messageCodeManagerService, null, resourceClassName_p,
                    "DEFAULT_ID", pidPath_p, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menu;
    }

    /**
     * @param menu_p
     * @throws WrongPidPathException
     */
    private void addMenu(IMenu menu_p) throws WrongPidPathException {
        // Recorded before any lookup, so getMenuList covers this resource even while the menu
        // still waits for a parent.
        resourceSet.add(menu_p.getResourceClassName());

        // Parent key: pid path "RESOURCE.TOOLBOX" and resource "Foo" give "RESOURCE.TOOLBOX_Foo".
        String key = getResourceKey(menu_p.getResourceClassName(), menu_p.getPidPath());
        IMenu menu = resolvedUiMap.get(key);

        // Only pid paths in DEFAULT_MENU_LIST get an implicit parent; for any other missing parent
        // the menu is left waiting.
        if (menu == null && DEFAULT_MENU_LIST.contains(menu_p.getPidPath())) {
            // if no menu is available for this PID, create a new menu item
            menu = createMenuItem(key, menu_p.getResourceClassName());
            resolvedUiMap.put(key, menu);
        }

        if (menu != null) {
            // Parents are expected to be RemoteUiMenuImpl, the type that holds the child list.
            RemoteUiMenuImpl menuImpl = (RemoteUiMenuImpl) menu;
            menuImpl.addChildMenu(menu_p);
        } else {
            // no parent for the menu is available yet
            addToUnresolve(menu_p);
        }

        // for further resolution use fqId
        key = getResourceKey(menu_p);
        // With fqId "RESOURCE.TOOLBOX.A" the menu is stored as "RESOURCE.TOOLBOX.A_Foo", the same
        // key its own children build from their pid path, so later children find it directly.
        resolvedUiMap.put(key, menu_p);

        // Runs after registration so that children that arrived before this menu are attached now.
        resolveMenu(menu_p);
    }

    /**
     * Trying to resolve uiItem_p. The resolving means try to find all
     * unresolved ui elements which parent is uiItem_p, add them to uiItem_p and
     * remove them from the unresolved map
     */
    private void resolveMenu(IMenu menu_p) throws WrongPidPathException {
        assert menu_p != null : "RemoteUiPortalServiceImpl(resolve): uiItem_p is null";
        String key = getResourceKey(menu_p);

        // remove takes the whole waiting list out in one step, so each waiting item is attached
        // once and the key no longer lingers.
        Collection<IRemoteUiViewItem> unResolveList = unResolvedUiItems.remove(key);
        if (unResolveList != null) {
            for (IRemoteUiViewItem remoteUiViewItem : unResolveList) {
                // Waiting menus become child menus and waiting perspectives are added as
                // perspectives; menu_p must be a RemoteUiMenuImpl.
                if (remoteUiViewItem instanceof IMenu) {
                    ((RemoteUiMenuImpl) menu_p).addChildMenu((IMenu) remoteUiViewItem);
                } else if (remoteUiViewItem instanceof IRemoteUiPerspective) {
                    ((RemoteUiMenuImpl) menu_p).addPerspective((IRemoteUiPerspective) remoteUiViewItem);
                }
            }
        }
    }

    /**
     * Add uiItem_p to the unresolved list
     */
    private void addToUnresolve(IRemoteUiViewItem uiItem_p) {
        // Items wait under the key of the parent they need, "<pid path>_<resource>", which is the
        // key resolveMenu builds from the parent's fqId.
        String parentKey = getResourceKey(uiItem_p.getResourceClassName(), uiItem_p.getPidPath());
        Collection<IRemoteUiViewItem> unresolveList = unResolvedUiItems.get(parentKey);
        // The first waiting item for a key creates its list and later ones append to it, so
        // duplicates are kept.
        if (unresolveList == null) {
            unresolveList = new ArrayList<IRemoteUiViewItem>();
            unResolvedUiItems.put(parentKey, unresolveList);
        }
        unresolveList.add(uiItem_p);
    }

    /**
     * Remove uiItem_p from the unresolved list
     */
    private void removeFromUnresolve(IRemoteUiViewItem uiItem_p) {
        String parentKey = getResourceKey(uiItem_p.getResourceClassName(), uiItem_p.getPidPath());
        Collection<IRemoteUiViewItem> unResolveList = unResolvedUiItems.get(parentKey);
        if (unResolveList != null) {
            // Matches by fqId and removes only the first match; the break leaves the for-each
            // right after the removal, which avoids a ConcurrentModificationException on the
            // ArrayList. An emptied list stays in the map.
            for (IRemoteUiViewItem remoteUiViewItem : unResolveList) {
                if (remoteUiViewItem.getFqId().equals(uiItem_p.getFqId())) {
                    unResolveList.remove(remoteUiViewItem);
                    break;
                }
            }
        }
    }

    private void removeMenu(IMenu menu_p) {

        // Only a menu registered under its own fqId key is removed; if none is found, nothing else
        // changes.
        String key = getResourceKey(menu_p);
        IMenu menu = resolvedUiMap.remove(key);
        if (menu != null) {
            // Also drops the menu from any waiting list under its parent key.
            removeFromUnresolve(menu_p);

            // A synthetic or resolved parent is detached; a menu still waiting unresolved has
            // no parent.
            IMenu parentMenu = menu.getParentMenu();
            if (parentMenu != null) {
                ((RemoteUiMenuImpl) parentMenu).removeChildMenu(menu);
            }

            // Children and perspectives of menu_p are queued under their parent key, which is this
            // menu's fqId key, so adding a menu with the same key again reattaches them through
            // resolveMenu.
            List<IMenu> childMenus = menu_p.getChildMenus();
            for (IMenu childMenu : childMenus) {
                addToUnresolve(childMenu);
            }
            List<IRemoteUiPerspective> perspectives = menu_p.getPerspectives();
            for (IRemoteUiPerspective perspective : perspectives) {
                addToUnresolve(perspective);
            }
        }
    }

    /**
     * Perspectives never create an implicit parent; they attach to the menu stored under "<pid
     * path>_<resource>" or wait for it.
     */
    private void addPerspective(IRemoteUiPerspective perspective_p) {
        String parentKey = getResourceKey(perspective_p.getResourceClassName(), perspective_p.getPidPath());
        IMenu parentMenu = resolvedUiMap.get(parentKey);
        if (parentMenu == null) {
            addToUnresolve(perspective_p);
        } else {
            ((RemoteUiMenuImpl) parentMenu).addPerspective(perspective_p);
        }
    }

    /**
     * Clears the perspective from the waiting list and also detaches it from its parent menu when
     * one is registered.
     */
    private void removeMenuPerspective(IRemoteUiPerspective perspective_p) {
        String parentKey = getResourceKey(perspective_p.getResourceClassName(), perspective_p.getPidPath());
        IMenu parentMenu = resolvedUiMap.get(parentKey);
        removeFromUnresolve(perspective_p);

        if (parentMenu != null) {
            ((RemoteUiMenuImpl) parentMenu).removePerspective(perspective_p);
        }
    }

    /*
     * Constructs the key for the tables
     */
    private String getResourceKey(String resource, String extensionPoint) {
        // Joins path and resource with "_": ("Foo", "RESOURCE.TOOLBOX") gives
        // "RESOURCE.TOOLBOX_Foo", and a null part becomes the text "null".
        String key = extensionPoint + "_" + resource;
        return key;
    }

    /**
     * Uses the same format with the item's fqId as the path, so a menu's own key matches its
     * children's parent key.
     */
    private String getResourceKey(IRemoteUiViewItem remoteUiViewItem_p) {
        String extensionPoint = remoteUiViewItem_p.getFqId();
        String resourceClassName = remoteUiViewItem_p.getResourceClassName();
        String key = extensionPoint + "_" + resourceClassName;
        return key;
    }

}

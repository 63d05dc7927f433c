package com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu;

import net.obsalio.context.IXoaContext;

/**
 * Persistence of the usage counts of remote UI menus.
 */
public interface IMenuDaoService {

    /**
     * Adds one to the usage count of the menu.
     */
    void incrementCount(IXoaContext xoaContext, String menuId);

    /**
     * Sets the usage count of the menu back to zero.
     */
    void resetCount(IXoaContext xoaContext, String menuId);
}

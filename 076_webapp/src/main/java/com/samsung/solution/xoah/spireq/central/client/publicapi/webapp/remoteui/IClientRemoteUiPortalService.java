/*
 * Declares the menu, dashboard and shared-library lookups the client calls, plus per-menu
 * counters. Results come back as webapp DTO types such as MenuTree, Perspectives and
 * ClientSharedLibraryDto.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import java.util.List;

/**
 * Remote UI portal methods exposed to the client.
 */
public interface IClientRemoteUiPortalService
{
  MenuTree getRemoteUiMenu(String uiMenuFqId);

  MenuTree getRemoteUiMenuByMessageCode(MessageCodeDto messageCodeDto);

  List<ResourceToolBoxMenu> getResourceToolBoxMenus(String resourceClassName);

  List<MenuTree> getResourceMenus(String extensionPoint, String resourceClassName);

  List<MenuTree> getResourceDetailMenuItems(String resourceClassName);

  List<Perspectives> getDashboards();

  /**
   * The three shared-library lookups narrow step by step: all libraries, then by extension point,
   * then by extension point and resource class.
   */
  List<ClientSharedLibraryDto> getClientSharedLibraryUrls();

  List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPoint(String extensionPoint);

  List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPointResource(String extensionPoint,
      String resourceClassName);

  void incrementCount(String menuId);

  void resetCount(String menuId);
}

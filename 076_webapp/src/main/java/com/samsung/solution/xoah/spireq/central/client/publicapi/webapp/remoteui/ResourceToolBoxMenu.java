package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.obsalio.ext.ui.remote.view.IMenu;

/**
 * POJO representation of a toolbox menu of a resource class; its perspectives are set by the
 * caller.
 */
public class ResourceToolBoxMenu extends MenuTree
{
  public ResourceToolBoxMenu()
  {
  }

  public ResourceToolBoxMenu(IMenu toolbox_p)
  {
    super(toolbox_p);
  }
}

/*
 * Built from an IRemoteUiPerspective and a list of toolbox menus. It copies the plain fields and
 * turns each layout target into a UiLayoutTarget. The layout is optional: without one, layoutType
 * and targets stay null, but the toolbox menu list is set either way.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;

/**
 * POJO representation of a XOA perspective with its layout targets and the toolbox menus of its
 * resource class.
 */
public class Perspectives
{
  private String id;
  private String displayName;
  private String tooltip;
  private String uri;
  /**
   * Primitive, so it reads false after the no-argument constructor.
   */
  private boolean toolboxMenuEnabled;
  private String layoutType;
  /**
   * Null after the no-argument constructor and when the source perspective has no layout;
   * otherwise a new list in the source's order.
   */
  private List<UiLayoutTarget> targets;
  private List<ResourceToolBoxMenu> resourceToolBoxMenus;

  public Perspectives()
  {
  }

  /**
   * Copies the perspective's fields, its layout targets and the given toolbox menus.
   */
  public Perspectives(IRemoteUiPerspective perspective_p, List<ResourceToolBoxMenu> resourceToolBoxMenus_p)
  {
    setId(perspective_p.getId());
    setDisplayName(perspective_p.getDisplayName());
    setTooltip(perspective_p.getToolTip());
    setUri(perspective_p.getUri());
    setToolboxMenuEnabled(perspective_p.isToolboxMenuEnabled());
    // getUiLayout() is called again for each use rather than kept in a local. A layout with no
    // targets gives an empty list, not null.
    if (perspective_p.getUiLayout() != null)
    {
      setLayoutType(perspective_p.getUiLayout().getLayoutType());
      List<UiLayoutTarget> layoutTargets = new ArrayList<UiLayoutTarget>();
      // A null target collection from the layout would throw NullPointerException in this loop.
      for (IUiLayoutTarget target : perspective_p.getUiLayout().getUiLayoutTargets())
      {
        UiLayoutTarget uiLayoutTarget = new UiLayoutTarget();
        uiLayoutTarget.setTargetId(target.getTargetId());
        uiLayoutTarget.setTargetUri(target.getTargetUri());
        layoutTargets.add(uiLayoutTarget);
      }
      setTargets(layoutTargets);
    }
    // The menu list is stored as passed, not copied, so later changes by the caller show through.
    setResourceToolBoxMenus(resourceToolBoxMenus_p);
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id_p)
  {
    this.id = id_p;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public void setDisplayName(String displayName_p)
  {
    this.displayName = displayName_p;
  }

  public String getTooltip()
  {
    return this.tooltip;
  }

  public void setTooltip(String tooltip_p)
  {
    this.tooltip = tooltip_p;
  }

  public String getUri()
  {
    return this.uri;
  }

  public void setUri(String uri_p)
  {
    this.uri = uri_p;
  }

  public boolean isToolboxMenuEnabled()
  {
    return this.toolboxMenuEnabled;
  }

  public void setToolboxMenuEnabled(boolean toolboxMenuEnabled_p)
  {
    this.toolboxMenuEnabled = toolboxMenuEnabled_p;
  }

  public String getLayoutType()
  {
    return this.layoutType;
  }

  public void setLayoutType(String layoutType_p)
  {
    this.layoutType = layoutType_p;
  }

  public List<UiLayoutTarget> getTargets()
  {
    return this.targets;
  }

  public void setTargets(List<UiLayoutTarget> targets_p)
  {
    this.targets = targets_p;
  }

  public List<ResourceToolBoxMenu> getResourceToolBoxMenus()
  {
    return this.resourceToolBoxMenus;
  }

  public void setResourceToolBoxMenus(List<ResourceToolBoxMenu> resourceToolBoxMenus_p)
  {
    this.resourceToolBoxMenus = resourceToolBoxMenus_p;
  }
}

/*
 * Holds one menu or view item as plain properties with getters and setters, plus a child list so
 * callers can build a tree of these objects. The converting constructor reads each property from
 * an IRemoteUiViewItem. For an IMenu it also wraps each message code in a MessageCodeDto and
 * copies the rule. It keeps only the parent's display name and turns the single authority string
 * into a collection. Neither constructor fills children or perspectives, so they stay null until a
 * caller sets them. The no-argument constructor leaves every field null, to be filled through the
 * setters.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.messagecode.IMessageCode;

/**
 * This class is a POJO representation of XOA menu tree
 * 
 * 
 */
public class MenuTree
{
  private String id;
  private String fqId;
  private String pid;
  private String pidPath;
  private String uri;
  private String tooltip;
  private String displayName;
  private String parentName;
  private Integer rank;
  private String foreignResourceClassName;
  private String resourceClassName;
  private String imageUri;
  /**
   * Child nodes; null after either constructor until setChildren is called, so a node without
   * children may hold null rather than an empty list.
   */
  private List<MenuTree> children;
  private List<Perspectives> perspectives;

  private String rule;
  /**
   * Has at most one entry when built from a view item, because the source exposes one authority
   * string.
   */
  private Collection<String> authorityList;
  private String renderer;
  private String helpExtensionPointId;
  /**
   * Never null after the converting constructor, even for non-menu items, but null after the
   * no-argument constructor.
   */
  private List<MessageCodeDto> messageCodeList;

  public MenuTree()
  {
  }

  /**
   * viewItem_p must not be null, since its getters are called at once; fields are copied one by
   * one and no reference to the item is kept.
   */
  public MenuTree(IRemoteUiViewItem viewItem_p)
  {
    setId(viewItem_p.getId());
    setFqId(viewItem_p.getFqId());
    setTooltip(viewItem_p.getToolTip());
    setDisplayName(viewItem_p.getDisplayName());
    setPid(viewItem_p.getPid());
    setPidPath(viewItem_p.getPidPath());
    setRank(viewItem_p.getRank());
    setUri(viewItem_p.getUri());
    setImageUri(viewItem_p.getImageUri());
    setRenderer(viewItem_p.getRenderer());
    setResourceClassName(viewItem_p.getResourceClassName());
    setForeignResourceClassName(viewItem_p.getForeignResourceClassName());
    setHelpExtensionPointId(viewItem_p.getHelpExtensionPointId());

    // Set before the IMenu check so that non-menu items and menus without codes both end up with
    // an empty list instead of null.
    setMessageCodeList(new ArrayList<MessageCodeDto>());
    // Only menu items supply message codes and a rule; for any other view item, rule stays null.
    if (viewItem_p instanceof IMenu)
    {
      IMenu menu = (IMenu) viewItem_p;
      // A null code list from the menu is handled like an empty one.
      if (menu.getMessageCodeList() != null)
      {
        for (IMessageCode messageCode : menu.getMessageCodeList())
        {
          getMessageCodeList().add(new MessageCodeDto(messageCode));
        }
      }
      setRule(menu.getRule());
    }

    // Only the parent's display name is copied, not the parent itself; an item with no parent
    // leaves parentName null.
    if (viewItem_p.getParentMenu() != null)
    {
      setParentName(viewItem_p.getParentMenu().getDisplayName());
    }

    // the view item's single authority, if any, as a list of strings
    authorityList = new ArrayList<String>();
    // A null authority and a zero-length one both leave the list empty, so callers can iterate it
    // without a null check.
    if (viewItem_p.getAuthority() != null && viewItem_p.getAuthority().length() > 0)
    {
      authorityList.add(viewItem_p.getAuthority());
    }
  }

  /**
   * @return the fqId
   */
  public String getFqId()
  {
    return this.fqId;
  }

  /**
   * @param fqId_p
   *          the fqId to set
   */
  public void setFqId(String fqId_p)
  {
    this.fqId = fqId_p;
  }

  /**
   * @return the authorityList
   */
  public Collection<String> getAuthorityList()
  {
    return this.authorityList;
  }

  /**
   * @param authorityList_p
   *          the authorityList to set
   */
  public void setAuthorityList(Collection<String> authorityList_p)
  {
    this.authorityList = authorityList_p;
  }

  public String getRule()
  {
    return this.rule;
  }

  public void setRule(String rule_p)
  {
    this.rule = rule_p;
  }

  public List<MenuTree> getChildren()
  {
    return children;
  }

  /**
   * Stores the caller's list itself, so later changes made by the caller show through this object.
   */
  public void setChildren(List<MenuTree> children)
  {
    this.children = children;
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getPid()
  {
    return pid;
  }

  public void setPid(String pid)
  {
    this.pid = pid;
  }

  public String getPidPath()
  {
    return pidPath;
  }

  public void setPidPath(String pidPath)
  {
    this.pidPath = pidPath;
  }

  public String getUri()
  {
    return uri;
  }

  public void setUri(String uri)
  {
    this.uri = uri;
  }

  public String getTooltip()
  {
    return tooltip;
  }

  public void setTooltip(String tooltip)
  {
    this.tooltip = tooltip;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public void setParentName(String parentName)
  {
    this.parentName = parentName;
  }

  public String getParentName()
  {
    return this.parentName;
  }

  public Integer getRank()
  {
    return rank;
  }

  public void setRank(Integer rank)
  {
    this.rank = rank;
  }

  public void setPerspectives(List<Perspectives> perspectives)
  {
    this.perspectives = perspectives;
  }

  public List<Perspectives> getPerspectives()
  {
    return perspectives;
  }

  public void setResourceClassName(String resourceClassName)
  {
    this.resourceClassName = resourceClassName;
  }

  public String getResourceClassName()
  {
    return resourceClassName;
  }

  /**
   * @return the renderer
   */
  public String getRenderer()
  {
    return this.renderer;
  }

  /**
   * @param renderer_p
   *          the renderer to set
   */
  public void setRenderer(String renderer_p)
  {
    this.renderer = renderer_p;
  }

  public String getForeignResourceClassName()
  {
    return foreignResourceClassName;
  }

  public void setForeignResourceClassName(String foreignResourceClassName_p)
  {
    this.foreignResourceClassName = foreignResourceClassName_p;
  }

  public void setImageUri(String imageUri)
  {
    this.imageUri = imageUri;
  }

  public String getImageUri()
  {
    return imageUri;
  }

  public String getHelpExtensionPointId()
  {
    return helpExtensionPointId;
  }

  public void setHelpExtensionPointId(String helpExtensionPointId_p)
  {
    this.helpExtensionPointId = helpExtensionPointId_p;
  }

  /**
   * Returns the list itself, the same one the constructor appends to, so changes made through it
   * affect this object.
   */
  public List<MessageCodeDto> getMessageCodeList()
  {
    return this.messageCodeList;
  }

  public void setMessageCodeList(List<MessageCodeDto> messageCodeDtoList_p)
  {
    this.messageCodeList = messageCodeDtoList_p;
  }

}

/*
 * Carries one managed domain offered to the current user: its resource id, its name and whether it
 * is the user's default domain, held as plain fields that are filled through the constructor or
 * the setters.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security;

/**
 * POJO representation of a managed domain the current user may manage.
 */
public class ManagedDomainDto
{
  private Long resourceId;
  private String name;
  private boolean defaultDomain;

  public ManagedDomainDto()
  {
  }

  /**
   * Sets all three fields at once; the id is a boxed Long, so it may be passed as null.
   */
  public ManagedDomainDto(Long resourceId_p, String name_p, boolean defaultDomain_p)
  {
    this.resourceId = resourceId_p;
    this.name = name_p;
    this.defaultDomain = defaultDomain_p;
  }

  public Long getResourceId()
  {
    return this.resourceId;
  }

  public void setResourceId(Long resourceId_p)
  {
    this.resourceId = resourceId_p;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name_p)
  {
    this.name = name_p;
  }

  public boolean isDefaultDomain()
  {
    return this.defaultDomain;
  }

  public void setDefaultDomain(boolean defaultDomain_p)
  {
    this.defaultDomain = defaultDomain_p;
  }
}

/*
 * Holds a user's name, password, authorities as plain strings, managed domains as ManagedDomainDto
 * objects and a managed-domain resource id, for transfer over REST. The two-argument constructor
 * fills it from an IXoaUserDetails, turning each GrantedAuthority into its authority string. The
 * managed-domain list is taken from the caller rather than from the source details. The
 * no-argument constructor and the setters let a serializer build the object field by field.
 * toString writes the username, each authority and each managed domain name, and leaves out the
 * password and the resource id.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.GrantedAuthority;

/**
 * <pre>
 * REST DTO interpretation of {@link IXoaUserDetails} with managedDomains 
 * as {@link ManagedDomainDto} and authorities as strings
 * </pre>
 *
 */
public class XoaUserDetailsDto
{

  private String username;
  private String password;

  private Collection<String> authorities;
  private List<ManagedDomainDto> managedDomains;

  private Long managedDomainResourceId;

  /**
   * Leaves every field null, so the authorities and managedDomains collections stay null until
   * their setters are called.
   */
  public XoaUserDetailsDto()
  {
  }

  public XoaUserDetailsDto(IXoaUserDetails xoaUserDetails_p, List<ManagedDomainDto> managedDomains_p)
  {
    this.username = xoaUserDetails_p.getUsername();
    this.password = xoaUserDetails_p.getPassword();

    // A new list is built here, so later changes to the source details' authorities are not
    // reflected in this DTO.
    this.authorities = new ArrayList<String>();
    for (GrantedAuthority grantedAuthority : xoaUserDetails_p.getAuthorities())
    {
      this.authorities.add(grantedAuthority.getAuthority());
    }

    // The caller's list is stored by reference, so the caller's later changes to it show through
    // getManagedDomains.
    this.managedDomains = managedDomains_p;
    this.managedDomainResourceId = xoaUserDetails_p.getManagedDomainResourceId();
  }

  public String getPassword()
  {
    return this.password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getUsername()
  {
    return this.username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public Collection<String> getAuthorities()
  {
    return this.authorities;
  }

  public void setAuthorities(Collection<String> authorities)
  {
    this.authorities = authorities;
  }

  public List<ManagedDomainDto> getManagedDomains()
  {
    return this.managedDomains;
  }

  public void setManagedDomains(List<ManagedDomainDto> managedDomains)
  {
    this.managedDomains = managedDomains;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(" userName: " + this.getUsername() + "\n");
    // Authorities can be null after the no-argument constructor, or when set to null, so the loop
    // is guarded.
    if (this.getAuthorities() != null)
    for (String authority : this.getAuthorities())
    {
      sb.append(" authority: " + authority + "\n");
    }
    // Skipped if managedDomains is null, as it is after the no-argument constructor until set.
    if (this.managedDomains != null)
    for (ManagedDomainDto managedDomain : this.managedDomains)
    {
      sb.append(" managedDomain: " + managedDomain.getName() + "\n");
    }
    return sb.toString();
  }

  public Long getManagedDomainResourceId()
  {
    return this.managedDomainResourceId;
  }

  public void setManagedDomainResourceId(Long managedDomainResourceId)
  {
    this.managedDomainResourceId = managedDomainResourceId;
  }

}

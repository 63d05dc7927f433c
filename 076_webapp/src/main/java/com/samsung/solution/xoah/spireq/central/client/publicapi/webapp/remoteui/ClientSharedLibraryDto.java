/*
 * Copies resource, extension point and URL from an IClientSharedLibrary into plain fields. The
 * no-argument constructor leaves all three null.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.obsalio.ext.ui.remote.view.IClientSharedLibrary;

/**
 * POJO representation of a client shared library.
 */
public class ClientSharedLibraryDto
{
  private String resource;
  private String extensionPoint;
  private String url;

  public ClientSharedLibraryDto()
  {
  }

  public ClientSharedLibraryDto(IClientSharedLibrary clientSharedLibrary_p)
  {
    // Fields are filled through the setters. A null argument throws NullPointerException at this
    // first getter call.
    setResource(clientSharedLibrary_p.getResource());
    setExtensionPoint(clientSharedLibrary_p.getExtensionPoint());
    setUrl(clientSharedLibrary_p.getUrl());
  }

  public String getResource()
  {
    return this.resource;
  }

  public void setResource(String resource_p)
  {
    this.resource = resource_p;
  }

  public String getExtensionPoint()
  {
    return this.extensionPoint;
  }

  public void setExtensionPoint(String extensionPoint_p)
  {
    this.extensionPoint = extensionPoint_p;
  }

  public String getUrl()
  {
    return this.url;
  }

  public void setUrl(String url_p)
  {
    this.url = url_p;
  }
}

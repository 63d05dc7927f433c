package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

/**
 * POJO representation of a layout target (panel id and the uri shown in it).
 */
public class UiLayoutTarget
{
  private String targetId;
  private String targetUri;

  public String getTargetId()
  {
    return this.targetId;
  }

  public void setTargetId(String targetId_p)
  {
    this.targetId = targetId_p;
  }

  public String getTargetUri()
  {
    return this.targetUri;
  }

  public void setTargetUri(String targetUri_p)
  {
    this.targetUri = targetUri_p;
  }
}

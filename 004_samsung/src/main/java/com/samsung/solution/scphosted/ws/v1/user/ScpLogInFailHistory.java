/*
 * Holds, as a REST data object with no logic of its own, a resource id, a user email, a try count
 * and two Calendar times. With no annotated fields, binding goes through the five getter and
 * setter pairs.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class ScpLogInFailHistory
{
  private String resourceId;

  private String userEmail;
  /**
   * All fields are boxed, so each may be null. Nothing here bounds or increments tryCount or
   * relates the two times.
   */
  private Integer tryCount;
  private Calendar untilBlockTime;
  private Calendar lastUpdateTime;

  public static interface IPropertyIds
  {
    /**
     * Only userEmail has a property key; the other four fields have none.
     */
    IProperty<String> UserEmail = new PropertyImpl<String>("userEmail");
  }

  public ScpLogInFailHistory()
  {
    super();
  }

  public ScpLogInFailHistory(String resourceId, String userEmail, Integer tryCount, Calendar untilBlockTime,
      Calendar lastUpdateTime)
  {
    this.resourceId = resourceId;
    this.userEmail = userEmail;
    this.tryCount = tryCount;
    this.untilBlockTime = untilBlockTime;
    this.lastUpdateTime = lastUpdateTime;
  }

  public String getResourceId()
  {
    return this.resourceId;
  }

  public void setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
  }

  public String getUserEmail()
  {
    return this.userEmail;
  }

  public void setUserEmail(String userEmail)
  {
    this.userEmail = userEmail;
  }

  public Integer getTryCount()
  {
    return this.tryCount;
  }

  public void setTryCount(Integer tryCount)
  {
    this.tryCount = tryCount;
  }

  public Calendar getUntilBlockTime()
  {
    return this.untilBlockTime;
  }

  public void setUntilBlockTime(Calendar untilBlockTime)
  {
    this.untilBlockTime = untilBlockTime;
  }

  public Calendar getLastUpdateTime()
  {
    return this.lastUpdateTime;
  }

  public void setLastUpdateTime(Calendar lastUpdateTime)
  {
    this.lastUpdateTime = lastUpdateTime;
  }

}

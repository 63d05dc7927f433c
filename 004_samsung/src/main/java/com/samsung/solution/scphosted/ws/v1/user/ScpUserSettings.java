/*
 * JAXB/Jackson model holding a single user setting, the push-notification flag, serialized by
 * field access. It uses the Boolean wrapper, so the no-argument constructor leaves the flag null
 * rather than false.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
public class ScpUserSettings
{
  @XmlElement
  private Boolean pushNotification;
  
  public ScpUserSettings()
  {
    super();
  }
  
  public ScpUserSettings(Boolean pushNotification)
  {
    this.pushNotification = pushNotification;
  }

  
  public Boolean getPushNotification()
  {
    return pushNotification;
  }

  public void setPushNotification(Boolean pushNotification)
  {
    this.pushNotification = pushNotification;
  }

}

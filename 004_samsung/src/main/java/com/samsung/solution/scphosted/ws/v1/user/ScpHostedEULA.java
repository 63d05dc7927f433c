/*
 * JAXB/Jackson model for the EULA items a user has accepted, grouped into mandatory and optional
 * lists. Because access is by field, serialization reads the fields directly rather than going
 * through the getters and setters. The three ID fields can only be filled by the six-argument
 * constructor or by deserialization, since no setters exist for them; the user ID and both lists
 * also have setters. The nested interfaces hold item-name constants and property descriptors, but
 * nothing in this class checks list entries against them.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * RestAPI Resource that represents the EULA items accepted by a user.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
public class ScpHostedEULA implements IBaseModel
{
  public static final String SERVICE_COLLECTION = "usermgtsvc";
  public static final String RESOURCE_NAME = "eula";
  /**
   * Evaluates to "/scp/host/v1/usermgtsvc/eula".
   */
  public static final String RESOURCE_URL = "/scp/host/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;

  // ID properties
  @XmlElement
  private String resourceId;
  @XmlElement
  private String serviceProviderResourceId;
  @XmlElement
  private String managedDomainResourceId;

  @XmlElement
  private String userResourceId;
  /**
   * Stored as given: the constructors and setter keep the caller's collection, and a null stays
   * null.
   */
  @XmlElement
  private Collection<String> mandatoryEulaList;
  @XmlElement
  private Collection<String> optionalEulaList;

  /**
   * Names for optional items; currently only the marketing entry.
   */
  public interface IEULAOptionalItem
  {
    public static final String MARKETING = "MARKETING";
  }

  /**
   * Names for the items in the mandatory list.
   */
  public interface IEULAMandatoryItem
  {
    public static final String TERMS = "TERMS";
    public static final String PRIVACY = "PRIVACY";
  }

  /**
   * Property descriptors for this model's own fields, adding to those of the base model; each is
   * declared with a String type, including those for the two collection fields.
   */
  public interface IPropertyIds extends IBaseModel.IPropertyIds {
    IProperty<String> userResourceId = new PropertyImpl<String>("userResourceId");
    IProperty<String> mandatoryEulaList = new PropertyImpl<String>("mandatoryEulaList");
    IProperty<String> optionalEulaList = new PropertyImpl<String>("optionalEulaList");
  }

  public ScpHostedEULA(String resourceId, String serviceProviderResourceId, String managedDomainResourceId,
      String userResourceId, Collection<String> mandatoryEulaList, Collection<String> optionalEulaList)
  {
    this.resourceId = resourceId;
    this.serviceProviderResourceId = serviceProviderResourceId;
    this.managedDomainResourceId = managedDomainResourceId;
    this.userResourceId = userResourceId;
    this.mandatoryEulaList = mandatoryEulaList;
    this.optionalEulaList = optionalEulaList;
  }

  /**
   * Leaves the resource, service-provider and managed-domain IDs null, so their getters return
   * null until the object is deserialized with them set.
   */
  public ScpHostedEULA(String userResourceId, Collection<String> mandatoryEulaList, Collection<String> optionalEulaList)
  {
    this.userResourceId = userResourceId;
    this.mandatoryEulaList = mandatoryEulaList;
    this.optionalEulaList = optionalEulaList;
  }

  /**
   * No-argument constructor required for JAXB and Jackson to build instances when deserializing.
   */
  public ScpHostedEULA()
  {
  }

  @Override
  public String getManagedDomainResourceId()
  {
    return this.managedDomainResourceId;
  }

  @Override
  public String getResourceId()
  {
    return this.resourceId;
  }

  @Override
  public String getServiceProviderResourceId()
  {
    return this.serviceProviderResourceId;
  }

  public String getUserResourceId()
  {
    return this.userResourceId;
  }
  
  public void setUserResourceId(String userResourceId){
    this.userResourceId = userResourceId; 
  }
  
  public Collection<String> getMandatoryEulaList()
  {
    return this.mandatoryEulaList;
  }
  
  public void setMandatoryEulaList(Collection<String> mandatoryEulaList){
    this.mandatoryEulaList = mandatoryEulaList;
  }
  
  public Collection<String> getOptionalEulaList()
  {
    return this.optionalEulaList;
  }
  
  public void setOptionalEulaList(Collection<String> optionalEulaList){
    this.optionalEulaList = optionalEulaList;
  }
}

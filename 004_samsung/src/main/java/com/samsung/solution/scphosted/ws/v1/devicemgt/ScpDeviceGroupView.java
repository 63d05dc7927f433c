/*
 * Describes a device group as a flat view, serialised through JAXB and Jackson under the
 * "rest-api" filter. It holds ids linking the group to its managed domain and service provider, a
 * name, a type, and two counts. RESOURCE_URL gives the collection path under the host base, and
 * IPropertyIds offers typed names for four of the properties. Fields are set through the full
 * constructor or the setters, and nothing is validated or derived.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter(value="rest-api")
public class ScpDeviceGroupView {

   public static final String SERVICE_COLLECTION = "devicemgtsvc";
   public static final String RESOURCE_NAME      = "devicegroups";
   /**
    * Evaluates to "/scp/host/v1/devicemgtsvc/devicegroups". It is a compile-time constant inlined
    * into any callers.
    */
   public static final String RESOURCE_URL = "/scp/host/v1" + "/" + SERVICE_COLLECTION + "/"
      + RESOURCE_NAME;


   /**
    * Extends the base property ids with four keys whose strings match this class's field names.
    */
   public interface IPropertyIds extends IBaseModel.IPropertyIds {
      IProperty<String> Name = new PropertyImpl<String>("name");
      IProperty<String> ChildrenGroups = new PropertyImpl<String>("childrenGroups");
      IProperty<String> TotalDevices = new PropertyImpl<String>("totalDevices");
      IProperty<String> Type = new PropertyImpl<String>("type");
   }
   
   private String resourceId;

   private String managedDomainResourceId;

   private String serviceProviderResourceId;

   private String name;

   /**
    * Stored as a boxed Integer, so it can be null when the count was never set.
    */
   private Integer childrenGroups;

   /**
    * A boxed Long, so it is null rather than 0 when absent.
    */
   private Long totalDevices;

   /**
    * A free-text type value; no set of allowed values is enforced here.
    */
   private String type;

   public ScpDeviceGroupView() {
      super();
   }

   /**
    * Takes all seven values in field order. Any of them may be null.
    */
   public ScpDeviceGroupView(String resourceId, String managedDomainResourceId, String serviceProviderResourceId, String name, Integer childrenGroups, Long totalDevices, String type) {
      super();
      this.resourceId = resourceId;
      this.managedDomainResourceId = managedDomainResourceId;
      this.serviceProviderResourceId = serviceProviderResourceId;
      this.name = name;
      this.childrenGroups = childrenGroups;
      this.totalDevices = totalDevices;
      this.type = type;
   }

   public String getResourceId() {
      return resourceId;
   }

   public void setResourceId(String resourceId) {
      this.resourceId = resourceId;
   }

   public String getManagedDomainResourceId() {
      return managedDomainResourceId;
   }

   public void setManagedDomainResourceId(String managedDomainResourceId) {
      this.managedDomainResourceId = managedDomainResourceId;
   }

   public String getServiceProviderResourceId() {
      return serviceProviderResourceId;
   }

   public void setServiceProviderResourceId(String serviceProviderResourceId) {
      this.serviceProviderResourceId = serviceProviderResourceId;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public Integer getChildrenGroups() {
      return childrenGroups;
   }

   public void setChildrenGroups(Integer childrenGroups) {
      this.childrenGroups = childrenGroups;
   }

   public Long getTotalDevices() {
      return totalDevices;
   }

   public void setTotalDevices(Long totalDevices) {
      this.totalDevices = totalDevices;
   }

   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   @Override
   public String toString() {
      // Prints every field, with "null" for unset values.
      return "ScpDeviceGroupView [resourceId=" + resourceId + ", managedDomainResourceId=" + managedDomainResourceId + ", serviceProviderResourceId=" + serviceProviderResourceId + ", name=" + name
         + ", childrenGroups=" + childrenGroups + ", totalDevices=" + totalDevices + ", type=" + type + "]";
   }

}

/*
 * Describes a per-device alert summary, serialised through JAXB and Jackson under the "rest-api"
 * filter. It carries device identity and location plus an error total and counts split into
 * critical, warning and other. RESOURCE_URL gives the collection path under the host base, and
 * IPropertyIds adds typed names for a device group id and a start and end time. Instances are
 * plain mutable beans, and no method checks or computes values.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter(value="rest-api")
public class ScpAlertHistory {
   
   public static final String SERVICE_COLLECTION = "devicemgtsvc";
   public static final String RESOURCE_NAME      = "alerthistory";
   /**
    * Evaluates to "/scp/host/v1/devicemgtsvc/alerthistory". As a compile-time constant it is
    * inlined into classes that read it, so changing it requires recompiling those callers.
    */
   public static final String RESOURCE_URL       = "/scp/host/v1" + "/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;

   
   
   // Device info : RessouceID, ipAddress, location, SerialNumber, ModelName
   // Device group
   // Error Count
   
   

   private String deviceGroupName;
   private String deviceResourceId;
   
   private String deviceIpAddress;
   private String deviceSerialNumber;
   private String deviceModelName;

   private String deviceLocation;
   
   /**
    * The counts are boxed Longs, so an unset count stays null rather than 0.
    */
   private Long errorTotalCount;
   private Long criticalCount;
   private Long warningCount;
   private Long otherCount;
   
   /**
    * Extends the base property ids with three typed keys. None of the three names matches a field
    * declared in this class.
    */
   public interface IPropertyIds extends IBaseModel.IPropertyIds {
      IProperty<String> DeviceGroupResourceId = new PropertyImpl<String>("deviceGroupResourceId");
      IProperty<Calendar> StartTime = new PropertyImpl<Calendar>("startTime");
      IProperty<Calendar> EndTime = new PropertyImpl<Calendar>("endTime");
   }
   
   /**
    * No-argument constructor used when the bean is unmarshalled from JSON or XML.
    */
   public ScpAlertHistory() {
      super();
   }



   /**
    * Takes all ten fields in declaration order. errorTotalCount is stored as given and is not
    * compared with the sum of the critical, warning and other counts.
    */
   public ScpAlertHistory(String deviceGroupName , String deviceResourceId , String deviceIpAddress, String deviceSerialNumber, String deviceModelName, String deviceLocation , Long errorTotalCount, Long criticalCount, Long warningCount, Long otherCount) {
      super();
      this.deviceGroupName = deviceGroupName;
      this.deviceResourceId = deviceResourceId;
      this.deviceIpAddress = deviceIpAddress;
      this.deviceSerialNumber = deviceSerialNumber;
      this.deviceModelName = deviceModelName;
      this.deviceLocation = deviceLocation;
      this.errorTotalCount = errorTotalCount;
      this.criticalCount = criticalCount;
      this.warningCount = warningCount;
      this.otherCount = otherCount;
   }

   public String getDeviceGroupName() {
      return deviceGroupName;
   }

   public void setDeviceGroupName(String deviceGroupName) {
      this.deviceGroupName = deviceGroupName;
   }

   public String getDeviceResourceId() {
      return deviceResourceId;
   }

   public void setDeviceResourceId(String deviceResourceId) {
      this.deviceResourceId = deviceResourceId;
   }

   public String getDeviceIpAddress() {
      return deviceIpAddress;
   }

   public void setDeviceIpAddress(String deviceIpAddress) {
      this.deviceIpAddress = deviceIpAddress;
   }

   public String getDeviceSerialNumber() {
      return deviceSerialNumber;
   }

   public void setDeviceSerialNumber(String deviceSerialNumber) {
      this.deviceSerialNumber = deviceSerialNumber;
   }

   public String getDeviceModelName() {
      return deviceModelName;
   }

   public void setDeviceModelName(String deviceModelName) {
      this.deviceModelName = deviceModelName;
   }

   public String getDeviceLocation() {
      return deviceLocation;
   }

   public void setDeviceLocation(String deviceLocation) {
      this.deviceLocation = deviceLocation;
   }

   public Long getErrorTotalCount() {
      return errorTotalCount;
   }

   public void setErrorTotalCount(Long errorTotalCount) {
      this.errorTotalCount = errorTotalCount;
   }

   public Long getCriticalCount() {
      return criticalCount;
   }

   public void setCriticalCount(Long criticalCount) {
      this.criticalCount = criticalCount;
   }

   public Long getWarningCount() {
      return warningCount;
   }

   public void setWarningCount(Long warningCount) {
      this.warningCount = warningCount;
   }

   public Long getOtherCount() {
      return otherCount;
   }

   public void setOtherCount(Long otherCount) {
      this.otherCount = otherCount;
   }

   @Override
   public String toString() {
      // Lists all ten fields, printing "null" for any that are unset.
      return "ScpAlertHistory [deviceGroupName=" + deviceGroupName + ", deviceResourceId=" + deviceResourceId + ", deviceIpAddress=" + deviceIpAddress + ", deviceSerialNumber=" + deviceSerialNumber
         + ", deviceModelName=" + deviceModelName + ", deviceLocation=" + deviceLocation + ", errorTotalCount=" + errorTotalCount + ", criticalCount=" + criticalCount + ", warningCount=" + warningCount
         + ", otherCount=" + otherCount + "]";
   }

}

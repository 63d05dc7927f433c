/*
 * Extends the platform Device with four extra fields: a pull-print flag, an output license key, a
 * favourite flag and the favourite record's resource id. Each copy constructor reads every value
 * of an existing Device through its getters and passes them to the superclass constructor, then
 * sets the extra fields. This lets a Device obtained elsewhere be turned into this richer type.
 * RESOURCE_URL gives the device collection path under the host base.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import net.obsalio.solutionplatform.ws.v1.devicemgt.Device;

public class ScpDevice extends Device {

   public static final String RESOURCE_NAME = "devices";
   /**
    * Evaluates to "/scp/host/v1/devicemgtsvc/devices".
    */
   public static final String RESOURCE_URL = "/scp/host/v1" + "/" + "devicemgtsvc" + "/" + RESOURCE_NAME;

   /**
    * A primitive flag, so it defaults to false when never set, unlike the nullable favorite.
    */
   private boolean pullPrintEnabled;
   
   private String outputLicenseKey;
   
   /**
    * Boxed, so null means "not set" and is distinct from false.
    */
   private Boolean favorite;
   
   private String favoriteResourceId;
   
   public ScpDevice() {
      super();
   }

   /**
    * Copies 31 values by position, so their order must match the superclass constructor exactly,
    * and a new Device field has to be added here and in the five-argument constructor. A null
    * device fails with NullPointerException at its first getter. favorite and favoriteResourceId
    * stay null.
    */
   public ScpDevice(Device device, boolean pullPrintEnabled, String outputLicenseKey) {
      super(device.getResourceId(),
         device.getServiceProviderResourceId(),
         device.getManagedDomainResourceId(),
         device.getXoaSiteResourceId(),
         device.getDateAdded(),
         device.getSerialNumber(),
         device.getIpAddress(),
         device.getHostName(),
         device.getLocation(),
         device.getManufacturer(),
         device.getModel(),
         device.getMacAddress(),
         device.getAlias(),
         device.getCompanyName(),
         device.getColorMode(),
         device.getDuplex(),
         device.getMonoSpeed(),
         device.getColorSpeed(),
         device.getEngineFirmwareVersion(),
         device.getSystemFirmwareVersion(),
         device.getStatus(),
         device.getPagesPrinted(),
         device.getPagesPrintedSincePowerOn(),
         device.getPagesPrintedMono(), device.getPagesPrintedColor(), device.getUserResourceId(), device.getLastUpdateTime(), device.getDeviceGroupResourceIdSet(), device.getTotalErrors(), device.getTotalWarnings(), device.getState());
      // These two values go through the setters, so any logic added to those setters also runs on
      // copy.
      setPullPrintEnabled(pullPrintEnabled);
      setOutputLicenseKey(outputLicenseKey);
   }


   
   /**
    * The same positional copy as the three-argument constructor, followed by the two favourite
    * values.
    */
   public ScpDevice(Device device, boolean pullPrintEnabled, String outputLicenseKey, Boolean favorite, String favoriateResourceId) {
      super(device.getResourceId(),
         device.getServiceProviderResourceId(),
         device.getManagedDomainResourceId(),
         device.getXoaSiteResourceId(),
         device.getDateAdded(),
         device.getSerialNumber(),
         device.getIpAddress(),
         device.getHostName(),
         device.getLocation(),
         device.getManufacturer(),
         device.getModel(),
         device.getMacAddress(),
         device.getAlias(),
         device.getCompanyName(),
         device.getColorMode(),
         device.getDuplex(),
         device.getMonoSpeed(),
         device.getColorSpeed(),
         device.getEngineFirmwareVersion(),
         device.getSystemFirmwareVersion(),
         device.getStatus(),
         device.getPagesPrinted(),
         device.getPagesPrintedSincePowerOn(),
         device.getPagesPrintedMono(), device.getPagesPrintedColor(), device.getUserResourceId(), device.getLastUpdateTime(), device.getDeviceGroupResourceIdSet(), device.getTotalErrors(), device.getTotalWarnings(), device.getState());
      setPullPrintEnabled(pullPrintEnabled);
      setOutputLicenseKey(outputLicenseKey);
      // The favourite values are assigned directly, so setFavorite and setFavoriteResourceId are
      // not invoked here.
      this.favorite = favorite;
      this.favoriteResourceId = favoriateResourceId;
   }
   
   public boolean isPullPrintEnabled() {
      return pullPrintEnabled;
   }

   public void setPullPrintEnabled(boolean pullPrintEnabled) {
      this.pullPrintEnabled = pullPrintEnabled;
   }

   public String getOutputLicenseKey() {
      return outputLicenseKey;
   }

   public void setOutputLicenseKey(String outputLicenseKey) {
      this.outputLicenseKey = outputLicenseKey;
   }

   public Boolean getFavorite() {
      return favorite;
   }
   
   public void setFavorite(Boolean favorite) {
      this.favorite = favorite;
   }
   
   public String getFavoriteResourceId() {
      return favoriteResourceId;
   }

   public void setFavoriteResourceId(String favoriteResourceId) {
      this.favoriteResourceId = favoriteResourceId;
   }
}

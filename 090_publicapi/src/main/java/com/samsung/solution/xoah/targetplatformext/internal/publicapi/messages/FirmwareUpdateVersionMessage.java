package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Message container for firmware version messages passed through message bus
 *
 *
 */
public class FirmwareUpdateVersionMessage {

   /**
    * Nothing in this class ties the id to the version fields or checks it, so it defaults to 0
    * until set.
    */
   private long id;

   /**
    * The "before" and "after" fields pair up by component (engine, NIC, OS). Each stays null until
    * its setter is called, so readers must allow for a missing side.
    */
   private String beforeEngineVersion;

   private String beforeNicVersion;

   private String beforeOsVersion;

   private String afterEngineVersion;

   private String afterNicVersion;

   private String afterOsVersion;

   /**
    * @return the id
    */
   public long getId() {
      return id;
   }

   /**
    * @param id
    *           the id to set
    */
   public void setId(long id) {
      this.id = id;
   }

   /**
    * @return the beforeEngineVersion
    */
   public String getBeforeEngineVersion() {
      return beforeEngineVersion;
   }

   /**
    * @param beforeEngineVersion
    *           the beforeEngineVersion to set
    */
   public void setBeforeEngineVersion(String beforeEngineVersion) {
      this.beforeEngineVersion = beforeEngineVersion;
   }

   /**
    * @return the beforeNicVersion
    */
   public String getBeforeNicVersion() {
      return beforeNicVersion;
   }

   /**
    * @param beforeNicVersion
    *           the beforeNicVersion to set
    */
   public void setBeforeNicVersion(String beforeNicVersion) {
      this.beforeNicVersion = beforeNicVersion;
   }

   /**
    * @return the beforeOsVersion
    */
   public String getBeforeOsVersion() {
      return beforeOsVersion;
   }

   /**
    * @param beforeOsVersion
    *           the beforeOsVersion to set
    */
   public void setBeforeOsVersion(String beforeOsVersion) {
      this.beforeOsVersion = beforeOsVersion;
   }

   /**
    * @return the afterEngineVersion
    */
   public String getAfterEngineVersion() {
      return afterEngineVersion;
   }

   /**
    * @param afterEngineVersion
    *           the afterEngineVersion to set
    */
   public void setAfterEngineVersion(String afterEngineVersion) {
      this.afterEngineVersion = afterEngineVersion;
   }

   /**
    * @return the afterNicVersion
    */
   public String getAfterNicVersion() {
      return afterNicVersion;
   }

   /**
    * @param afterNicVersion
    *           the afterNicVersion to set
    */
   public void setAfterNicVersion(String afterNicVersion) {
      this.afterNicVersion = afterNicVersion;
   }

   /**
    * @return the afterOsVersion
    */
   public String getAfterOsVersion() {
      return afterOsVersion;
   }

   /**
    * @param afterOsVersion
    *           the afterOsVersion to set
    */
   public void setAfterOsVersion(String afterOsVersion) {
      this.afterOsVersion = afterOsVersion;
   }

}

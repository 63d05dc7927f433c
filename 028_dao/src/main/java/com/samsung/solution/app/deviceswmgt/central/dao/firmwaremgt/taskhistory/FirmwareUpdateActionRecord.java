package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * This class holds the firmware update specific task action result.
 * 
 */
@Entity
@Table(name = "fw_c_update_act")
public class FirmwareUpdateActionRecord extends ActionRecord {
   /** The serial version UID. */
   private static final long serialVersionUID = -6718556118261500748L;

   /**
    * Maps to a NOT NULL column, so the record cannot be flushed while this is unset; the same
    * holds for name, version and size below.
    */
   @Column(name = "rep_name", nullable = false)
   private String repositoryName;

   @Column(name = "name", nullable = false)
   private String name;

   @Column(name = "version", nullable = false)
   private String version;

   /**
    * A primitive long, so an unset size is stored as 0 rather than null.
    */
   @Column(name = "fw_update_size", nullable = false)
   private long size;

   @Column(name = "file_name", nullable = true)
   private String fileName;

   /**
    * The six before/after version columns are nullable and are also written directly by
    * FirmwareUpdateActionRecordManager with a bulk query that bypasses these setters.
    */
   @Column(name = "bef_eng_ver", nullable = true)
   private String beforeEngineVersion;

   @Column(name = "bef_nic_ver", nullable = true)
   private String beforeNicVersion;

   @Column(name = "bef_os_ver", nullable = true)
   private String beforeOsVersion;

   @Column(name = "aft_eng_ver", nullable = true)
   private String afterEngineVersion;

   @Column(name = "aft_nic_ver", nullable = true)
   private String afterNicVersion;

   @Column(name = "aft_os_ver", nullable = true)
   private String afterOsVersion;

   /**
    * Nullable; nothing in this class fills it, so it stays null unless a caller sets it.
    */
   @Column(name = "user_id", nullable = true)
   private String userId;

   /**
    * Get the name of the firmware.
    * 
    * @return The firmware name
    */
   public String getName() {
      return this.name;
   }

   /**
    * Set the name of the firmware.
    * 
    * @param name
    *           The firmware name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Get the firmware version.
    * 
    * @return The version
    */
   public String getVersion() {
      return this.version;
   }

   /**
    * Set the version of the firmware.
    * 
    * @param version
    *           The version
    */
   public void setVersion(String version) {
      this.version = version;
   }

   /**
    * Get the firmware size.
    * 
    * @return The size in bytes
    */
   public long getSize() {
      return this.size;
   }

   /**
    * Set the firmware size.
    * 
    * @param size
    *           The firmware size in bytes
    */
   public void setSize(long size) {
      this.size = size;
   }

   /**
    * Get the repository name.
    * 
    * @return The repository name
    */
   public String getRepositoryName() {
      return this.repositoryName;
   }

   /**
    * Set the repository name.
    * 
    * @param repositoryName
    *           the repository name
    */
   public void setRepositoryName(String repositoryName) {
      this.repositoryName = repositoryName;
   }

   /**
    * Get the file name.
    * 
    * @return The file name
    */
   public String getFileName() {
      return this.fileName;
   }

   /**
    * Set the file name.
    * 
    * @param fileName
    *           The file name
    */
   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

   /**
    * Get the engine version before update.
    * 
    * @return The engine version before update
    */
   public String getBeforeEngineVersion() {
      return beforeEngineVersion;
   }

   /**
    * Set the engine version before update.
    * 
    * @param beforeEngineVersion
    */
   public void setBeforeEngineVersion(String beforeEngineVersion) {
      this.beforeEngineVersion = beforeEngineVersion;
   }

   /**
    * Get the nic version before update.
    * 
    * @return The nic version before update
    */
   public String getBeforeNicVersion() {
      return beforeNicVersion;
   }

   /**
    * Set the nic version before update.
    * 
    * @param beforeNicVersion
    */
   public void setBeforeNicVersion(String beforeNicVersion) {
      this.beforeNicVersion = beforeNicVersion;
   }

   /**
    * Get the os version before update.
    * 
    * @return The os version before update
    */
   public String getBeforeOsVersion() {
      return beforeOsVersion;
   }

   /**
    * Set the os version before update.
    * 
    * @param beforeOsVersion
    */
   public void setBeforeOsVersion(String beforeOsVersion) {
      this.beforeOsVersion = beforeOsVersion;
   }

   /**
    * Get the engine version after update.
    * 
    * @return The engine version having been updated
    */
   public String getAfterEngineVersion() {
      return afterEngineVersion;
   }

   /**
    * Set the engine version after update.
    * 
    * @param afterEngineVersion
    */
   public void setAfterEngineVersion(String afterEngineVersion) {
      this.afterEngineVersion = afterEngineVersion;
   }

   /**
    * Get the nic version after update.
    * 
    * @return The nic version having been updated
    */
   public String getAfterNicVersion() {
      return afterNicVersion;
   }

   /**
    * Set the nic version after update.
    * 
    * @param afterNicVersion
    */
   public void setAfterNicVersion(String afterNicVersion) {
      this.afterNicVersion = afterNicVersion;
   }

   /**
    * Get the os version after update.
    * 
    * @return The os version having been updated
    */
   public String getAfterOsVersion() {
      return afterOsVersion;
   }

   /**
    * Set the os version after update.
    * 
    * @param afterOsVersion
    */
   public void setAfterOsVersion(String afterOsVersion) {
      this.afterOsVersion = afterOsVersion;
   }

   /**
    * Plain accessor for the nullable user_id column.
    */
   public String getUserId() {
      return userId;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }
}

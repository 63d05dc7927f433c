package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

/**
 * This class holds the firmware update action record and its
 * file version.
 * 
 */
public class FirmwareUpdateActionRecordInfo extends FirmwareUpdateActionRecord {
   /**
    * Declares no column mapping of its own, unlike every field of the parent entity.
    */
   private String fileVersion;

   /**
    * Get the file version.
    * 
    * @return The file version
    */
   public String getFileVersion() {
      return fileVersion;
   }

   /**
    * Set the file version.
    * 
    * @param fileVersion
    *           The file version to set
    */
   public void setFileVersion(String fileVersion) {
      this.fileVersion = fileVersion;
   }
}

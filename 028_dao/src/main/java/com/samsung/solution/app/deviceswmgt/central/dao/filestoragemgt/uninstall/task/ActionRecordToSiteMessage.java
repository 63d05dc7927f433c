/*
 * Builds the outgoing site message for one file-storage uninstall action record. createMessage
 * first lets the inherited prepareMessage fill the shared fields, then copies the record's file
 * name, version, repository name, type and file ID onto the message.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common.AbstractFileStorageActionRecordToSiteMessage;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

public class ActionRecordToSiteMessage extends
      AbstractFileStorageActionRecordToSiteMessage<FileStorageUninstallActionRecord, FileStorageMessage> {
   /**
    * Passes the device-info retriever only to the base class; this class keeps no field of its
    * own.
    */
   public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver_p) {
      super(deviceInfoRetreiver_p);
   }

   @Override
   public FileStorageMessage createMessage(FileStorageUninstallActionRecord actionRecord)
         throws ActionRecordToSiteMessageException {
      FileStorageMessage message = new FileStorageMessage();
      // The returned object replaces the local reference, so the file fields below are set on
      // whatever prepareMessage hands back, not necessarily the instance created above.
      message = prepareMessage(actionRecord, message);
      message.setFileName(actionRecord.getName());
      message.setFileVersion(actionRecord.getVersion());
      message.setRepositoryName(actionRecord.getRepositoryName());
      message.setFileType(actionRecord.getType());
      message.setFileID(actionRecord.getFileID());
      return message;
   }
}

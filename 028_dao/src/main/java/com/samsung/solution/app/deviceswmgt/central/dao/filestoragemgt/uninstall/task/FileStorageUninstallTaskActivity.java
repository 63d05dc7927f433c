/*
 * Runs the commit step of a historical file-storage uninstall task for one action record at a
 * time. The record managers, task properties, device-info retriever, converter and message-code
 * retriever all go to the inherited task-activity base. onCommit uses the inherited converter to
 * turn the record into a FileStorageMessage, then sends it through the sender stored here to the
 * given site connection. Each commit builds a fresh message, so nothing about one record carries
 * over to the next.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class FileStorageUninstallTaskActivity extends AbstractHistoricalTaskActivity<FileStorageUninstallTaskRecord,
      FileStorageUninstallActionRecord, FileStorageMessage> {
   /**
    * Sender used by onCommit; set once in the constructor from the fourth constructor argument.
    */
   private ISender<FileStorageMessage> appUninstallSender;

   public FileStorageUninstallTaskActivity(ITaskRecordManager<FileStorageUninstallTaskRecord> taskRecordMgr,
         ITaskActionRecordManager<FileStorageUninstallActionRecord> taskActionRecordMgr,
         HistoricalTaskProperties<FileStorageUninstallActionRecord> taskProps,
         ISender<FileStorageMessage> appStartSender_p, IDeviceInfoRetreiver deviceInfoRetreiver_p,
         IActionRecordToSiteMessage<FileStorageUninstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
         IMessageCodeRetriever messageCodeRetriever_p) {
      super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver_p, actionRecordToSiteMessage,
            messageCodeRetriever_p);
      // Only the sender is kept here; every other collaborator is held by the base class.
      appUninstallSender = appStartSender_p;
   }

   @Override
   public void onCommit(IXoaSiteConnectionSetting connection, FileStorageUninstallActionRecord actionRecord)
         throws ActionRecordToSiteMessageException, CommunicationException {
      // actionRecordToSiteMessage is the converter given to the base constructor; if conversion
      // throws ActionRecordToSiteMessageException, nothing is sent for this record.
      FileStorageMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
      // A CommunicationException from the send propagates unchanged to the caller of onCommit.
      appUninstallSender.send(connection, message);
   }

}

/*
 * Gives the inherited historical task factory its uninstall-specific task activity. The
 * constructor hands the record managers, sender, event service, device-info retriever, converter,
 * task type and message-code retriever to the base class. initTaskActivity later reads the
 * inherited fields and builds a FileStorageUninstallTaskActivity from them and the supplied task
 * properties. The event service and task type go only to the base and are not passed on to the
 * activity.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

public class FileStorageUninstallTaskFactory extends AbstractHistoricalTaskFactory<FileStorageUninstallTaskRecord,
      FileStorageUninstallActionRecord, HistoricalTaskProperties<FileStorageUninstallActionRecord>, FileStorageMessage> {
   /**
    * All arguments, including taskType_p, are forwarded unchanged; this class reads none of them
    * itself.
    */
   public FileStorageUninstallTaskFactory(ITaskRecordManager<FileStorageUninstallTaskRecord> taskRecordMgr,
         ITaskActionRecordManager<FileStorageUninstallActionRecord> taskActionRecordMgr,
         ISender<FileStorageMessage> sender, EventAdmin eventAdminSvc,
         IDeviceInfoRetreiver deviceInfoRetreiver,
         IActionRecordToSiteMessage<FileStorageUninstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
         String taskType_p, IMessageCodeRetriever messageCodeRetriever_p) {
      super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver,
            actionRecordToSiteMessage, taskType_p, messageCodeRetriever_p);
   }

   @Override
   protected void initTaskActivity(HistoricalTaskProperties<FileStorageUninstallActionRecord> taskProps) {
      // Each call replaces the inherited taskActivity with a new instance tied to the given task
      // properties; remoteSender is the inherited sender field, which the activity uses in
      // onCommit.
      taskActivity = new FileStorageUninstallTaskActivity(taskRecordManager,
            taskActionRecordManager, taskProps, remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage,
            messageCodeRetriever);
   }

}

/*
 * Creates batch licensing task activities for the historical task framework. The constructor
 * forwards every dependency to the base factory, including the sender, the event admin service and
 * the task type string. initTaskActivity then builds a BatchLicensingTaskActivity from the given
 * task properties and the managers and services stored in the base class. The new activity is
 * written into the inherited taskActivity field, so each call replaces the activity held there
 * before.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

public class BatchLicensingTaskFactory
        extends
        AbstractHistoricalTaskFactory<BatchLicensingTaskRecord, BatchLicensingActionRecord, HistoricalTaskProperties<BatchLicensingActionRecord>, BatchLicensingActivationMessage> {

    public BatchLicensingTaskFactory(ITaskRecordManager<BatchLicensingTaskRecord> taskRecordMgr,
                                     ITaskActionRecordManager<BatchLicensingActionRecord> taskActionRecordMgr,
                                     ISender<BatchLicensingActivationMessage> sender, EventAdmin eventAdminSvc,
                                      IDeviceInfoRetreiver deviceInfoRetreiver_p,
                                      IActionRecordToSiteMessage<BatchLicensingActionRecord, BatchLicensingActivationMessage> actionRecordToSiteMessage_p,
                                      String taskType_p, IMessageCodeRetriever messageCodeRetriever_p) {
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver_p, actionRecordToSiteMessage_p,
                taskType_p, messageCodeRetriever_p);
    }

    @Override
    protected void initTaskActivity(HistoricalTaskProperties<BatchLicensingActionRecord> taskProps) {
        // remoteSender becomes the activity's activation sender, which its onCommit uses to
        // deliver each message. The task properties are the only input that changes from call to
        // call.
        this.taskActivity = new BatchLicensingTaskActivity(this.taskRecordManager, this.taskActionRecordManager, taskProps,
                this.remoteSender, this.deviceInfoRetreiver, this.actionRecordToSiteMessage, this.messageCodeRetriever);
    }
}

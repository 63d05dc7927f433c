/*
 * Carries out the commit step for each action of a historical batch licensing task. When onCommit
 * is called for an action record, the record is turned into an activation message by the
 * record-to-message converter and then sent over the given site connection by the injected sender.
 * All other collaborators are passed straight to the base task activity: the task and action
 * record managers, task properties, device info retriever and message code retriever. Conversion
 * failures surface as ActionRecordToSiteMessageException and send failures as
 * CommunicationException, and both are thrown to the caller without handling here.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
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

public class BatchLicensingTaskActivity
        extends
        AbstractHistoricalTaskActivity<BatchLicensingTaskRecord, BatchLicensingActionRecord, BatchLicensingActivationMessage> {

    /**
     * Only onCommit uses this sender, and it is kept in this class because the base constructor
     * call does not receive it.
     */
    private ISender<BatchLicensingActivationMessage> batchLicensingActivationSender;

    public BatchLicensingTaskActivity(ITaskRecordManager<BatchLicensingTaskRecord> taskRecordMgr,
                                      ITaskActionRecordManager<BatchLicensingActionRecord> taskActionRecordMgr,
                                      HistoricalTaskProperties<BatchLicensingActionRecord> taskProps,
                                      ISender<BatchLicensingActivationMessage> batchLicensingActivationSender_p,
                                      IDeviceInfoRetreiver deviceInfoRetreiver_p,
                                      IActionRecordToSiteMessage<BatchLicensingActionRecord, BatchLicensingActivationMessage> actionRecordToSiteMessage_p,
                                      IMessageCodeRetriever messageCodeRetriever_p) {
        super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver_p, actionRecordToSiteMessage_p,
                messageCodeRetriever_p);
        this.batchLicensingActivationSender = batchLicensingActivationSender_p;
    }

    @Override
    public void onCommit(IXoaSiteConnectionSetting connection, BatchLicensingActionRecord actionRecord)
            throws CommunicationException, ActionRecordToSiteMessageException {
        // The converter is an inherited field. If createMessage throws, the send below never runs,
        // so no partial message reaches the site.
        BatchLicensingActivationMessage message = this.actionRecordToSiteMessage.createMessage(actionRecord);
        this.batchLicensingActivationSender.send(connection, message);
    }
}

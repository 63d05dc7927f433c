/*
 * Carries out the commit step of a historical application deactivate task. The action record is
 * turned into a deactivate message by the converter held in the base class, and that message is
 * sent over the given site connection with the sender stored here. The task record manager, action
 * record manager, properties, device info retriever, converter and message code retriever all go
 * to the base class; only the sender is kept by this class.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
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

/**
 * Sends request to the site to deactivate application
 */
public class ApplicationDeactivateTaskActivity extends AbstractHistoricalTaskActivity<ApplicationDeactivateTaskRecord, ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> {
	
    /**
     * The sender used by onCommit; it is set once in the constructor.
     */
    private ISender<ApplicationDeactivateMessage> appDeactivateSender;
    
    public ApplicationDeactivateTaskActivity(ITaskRecordManager<ApplicationDeactivateTaskRecord> taskRecordMgr, ITaskActionRecordManager<ApplicationDeactivateActionRecord> taskActionRecordMgr,
            HistoricalTaskProperties<ApplicationDeactivateActionRecord> taskProps, ISender<ApplicationDeactivateMessage> appDeactivateSender_p, IDeviceInfoRetreiver deviceInfoRetreiver_p, 
            IActionRecordToSiteMessage<ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> actionRecordToSiteMessage_p, IMessageCodeRetriever messageCodeRetriever_p) {
        super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver_p, actionRecordToSiteMessage_p, messageCodeRetriever_p);
        appDeactivateSender = appDeactivateSender_p;
    }
        
    /**
     * Message creation runs before sending, so an ActionRecordToSiteMessageException means nothing
     * was sent. A CommunicationException from the send also propagates to the caller, since
     * neither exception is caught here.
     */
    @Override
    public void onCommit(IXoaSiteConnectionSetting connection, ApplicationDeactivateActionRecord actionRecord)  throws CommunicationException, ActionRecordToSiteMessageException{
    	// actionRecordToSiteMessage is the base-class field filled from the constructor's
    	// converter argument.
    	ApplicationDeactivateMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
    	appDeactivateSender.send(connection, message);
    }
    
}

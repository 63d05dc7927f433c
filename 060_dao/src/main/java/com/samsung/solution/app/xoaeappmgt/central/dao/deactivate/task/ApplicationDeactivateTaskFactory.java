/*
 * Supplies the task activity for application deactivate tasks. The constructor passes every
 * argument, including the sender, the event admin service and the task type string, to the base
 * factory. initTaskActivity later combines the inherited fields with the task properties it is
 * given to build a new ApplicationDeactivateTaskActivity.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/** 
 * Creates the task activity for application deactivate tasks.
 */
public class ApplicationDeactivateTaskFactory extends AbstractHistoricalTaskFactory<ApplicationDeactivateTaskRecord, ApplicationDeactivateActionRecord, HistoricalTaskProperties<ApplicationDeactivateActionRecord>, ApplicationDeactivateMessage> {

    
    
    /**
     * None of the arguments is stored here; taskType_p and eventAdminSvc are used only by the base
     * factory.
     */
    public ApplicationDeactivateTaskFactory(ITaskRecordManager<ApplicationDeactivateTaskRecord> taskRecordMgr, ITaskActionRecordManager<ApplicationDeactivateActionRecord> taskActionRecordMgr,
    		ISender<ApplicationDeactivateMessage> sender, EventAdmin eventAdminSvc, IDeviceInfoRetreiver deviceInfoRetreiver_p, IActionRecordToSiteMessage<ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> actionRecordToSiteMessage_p, 
            String taskType_p, IMessageCodeRetriever messageCodeRetriever_p) {
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver_p, actionRecordToSiteMessage_p, taskType_p, messageCodeRetriever_p);        
    }

 

	@Override
	protected void initTaskActivity(HistoricalTaskProperties<ApplicationDeactivateActionRecord> taskProps) {

		// Each call replaces taskActivity with a new activity built from the given properties. The
		// sender reaches the activity through the inherited remoteSender field, and the managers
		// and services come from inherited fields rather than from parameters.
		this.taskActivity = new ApplicationDeactivateTaskActivity(taskRecordManager, taskActionRecordManager, taskProps, remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
    			
	}
}

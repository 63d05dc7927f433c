/*
 * Factory for application install tasks that binds AbstractHistoricalTaskFactory to install task
 * records, install action records and ApplicationInstallMessage. The constructor hands every
 * collaborator and the task type string to the base class. initTaskActivity then builds an
 * ApplicationInstallTaskActivity from the base class fields taskRecordManager,
 * taskActionRecordManager, remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage and
 * messageCodeRetriever, plus the task properties it is given. It stores the result in the
 * inherited taskActivity field.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.install.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

public class	ApplicationInstallTaskFactory
			extends		AbstractHistoricalTaskFactory<
							ApplicationInstallTaskRecord,
							ApplicationInstallActionRecord,
							HistoricalTaskProperties<ApplicationInstallActionRecord>, ApplicationInstallMessage
					> {

	/**
	 * Takes no action of its own. The sender, EventAdmin, converter, task type and message code
	 * retriever are all passed unchanged to the base constructor.
	 */
	public ApplicationInstallTaskFactory(final ITaskRecordManager<ApplicationInstallTaskRecord> taskRecordMgr_p, final ITaskActionRecordManager<ApplicationInstallActionRecord> taskActionRecordMgr_p,
			final ISender<ApplicationInstallMessage> sender, final EventAdmin eventAdminSvc_p, final IDeviceInfoRetreiver deviceInfoRetreiver,
			final IActionRecordToSiteMessage<ApplicationInstallActionRecord, ApplicationInstallMessage> actionRecordToSiteMessage, final String taskType_p, IMessageCodeRetriever messageCodeRetriever_p) {
		super(taskRecordMgr_p, taskActionRecordMgr_p, sender, eventAdminSvc_p, deviceInfoRetreiver, actionRecordToSiteMessage, taskType_p, messageCodeRetriever_p);

	}

	@Override
	protected void initTaskActivity(HistoricalTaskProperties<ApplicationInstallActionRecord> taskProps_p) {
		// Each call replaces taskActivity with a new activity. taskProps_p is the only per-call
		// input, and all other arguments are read from inherited fields, so those fields must
		// already hold the collaborators when this method runs.
		taskActivity = new ApplicationInstallTaskActivity(taskRecordManager, taskActionRecordManager, taskProps_p, remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
	}
}

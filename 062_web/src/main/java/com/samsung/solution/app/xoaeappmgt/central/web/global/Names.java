/*
 * Holds the shared string constants that name the repository, the application and its task types.
 * Each task kind has a provider ID and a service ID, and every pair holds the same fully qualified
 * factory class name.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.global;

public class Names {
	/**
	 * Name of the repository that application data is kept under.
	 */
	public static final String EAM_REPOSITORY_NAME = "EamRepository";
	/**
	 * Application identifier; it is also the base of the task type name below.
	 */
	public static final String APPLICATION_ID = "EnterpriseApplicationManagement";
	/**
	 * Leading text for activity task names.
	 */
	public static final String TASK_NAME_PREFIX = "EamActivity";
	
	/**
	 * For each task kind the provider and service IDs are equal, so code that looks up either one
	 * finds the same factory class.
	 */
	public static final String TASK_ACTIVATE_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";
	public static final String TASK_ACTIVATE_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";
	public static final String TASK_DEACTIVATE_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";
	public static final String TASK_DEACTIVATE_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";
	public static final String TASK_INSTALL_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory";
	public static final String TASK_INSTALL_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory";
	public static final String TASK_START_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";
	public static final String TASK_START_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";
	public static final String TASK_STOP_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";
	public static final String TASK_STOP_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";
	public static final String TASK_UNINSTALL_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";
	public static final String TASK_UNINSTALL_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";
	/**
	 * Batch activation maps to the batch licensing factory and not to an activation-named factory.
	 */
	public static final String TASK_BATCH_ACTIVATION_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory";
	public static final String TASK_BATCH_ACTIVATION_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory";
	/**
	 * Built by concatenation at class load, giving "EnterpriseApplicationManagementTaskType";
	 * changing APPLICATION_ID changes this value too.
	 */
	public static final String XOAEAPPMGT_TASK_TYPE = APPLICATION_ID + "TaskType";
}

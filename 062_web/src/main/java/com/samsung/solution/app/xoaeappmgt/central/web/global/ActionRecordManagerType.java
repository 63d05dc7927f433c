package com.samsung.solution.app.xoaeappmgt.central.web.global;

/**
 * Kind of printer-app management task, which selects the action record manager that holds its
 * history.
 */
public enum ActionRecordManagerType {
	INSTALL,
	UNINSTALL,
	START,
	STOP,
	ACTIVATE,
	DEACTIVATE,
	BATCHACTIVATE
}

/*
 * Enumerates the key types that KeyHandler can enable or disable.
 */
package net.obsalio.ui.local.definition.uidevicehandler;

public enum UIKeyType {
	HELP,
	JOB_STATUS,
	COUNTER_MACHINE_SETUP,
	INTERRUPT,
	RESET,
	STOP,
	CLEAR,
	START,
	ECO,
	ID,
	POWER_SAVE,
	REDIAL,
	ON_HOOK_DIAL,
	CLEAR_ALL
}

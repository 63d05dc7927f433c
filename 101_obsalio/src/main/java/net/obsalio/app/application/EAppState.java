/*
 * Lists the install, update, removal and enablement states of an application.
 */
package net.obsalio.app.application;

public enum EAppState {
	UNKNOWN,
	INSTALLING,
	UPDATING,
	REMOVING,
	DISABLED,
	ENABLED
}

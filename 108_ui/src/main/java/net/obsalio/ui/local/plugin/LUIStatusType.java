package net.obsalio.ui.local.plugin;

/**
 * How the button of a local UI application is shown on the panel portal.
 */
public enum LUIStatusType {
	ENABLED,
	HIDDEN
}

/*
 * Enumerates the two UI types that ScreenProperty.getUIType can return.
 */
package net.obsalio.ui.local.definition.templatemanager.screenproperty;

/**
 * UI Type
 */

public enum UIType {
	UI_TYPE_1,
	UI_TYPE_2
}

package net.obsalio.ui.local.definition.templatemanager.screenproperty;

import net.obsalio.types.UITheme;

/**
 * Characteristics of the Local UI screen
 */

public class ScreenCharacteristics {
	/**
	 * Design theme of the screen
	 */
	public UITheme uiTheme;
}

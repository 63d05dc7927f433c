package net.obsalio.types;

/**
 * Design theme of a device user interface.
 */
public enum UITheme {
	UI_THEME_TYPE_1,
	UI_THEME_TYPE_2,
	UI_THEME_TYPE_3
}

/*
 * Enumerates the device types that IUIDeviceHandler uses to read and set a status string for each
 * device.
 */
package net.obsalio.ui.local.definition.uidevicehandler;

/**
 * Various types of UI Device Types
 */

public enum UIDeviceTypes {
	LED_STATUS_RED,
    LED_STATUS_GREEN,
    LED_START_RED,
    LED_START_GREEN,
    LED_ECO,
    LED_INTERRUPT,
    LED_POWERSAVER,
    LCD_BRIGHTNESS,
    SOUND_VOLUME_BUTTON,
    SOUND_VOLUME_NOTICE,
    SOUND_VOLUME_POWER
}

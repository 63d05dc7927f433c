/*
 * Four per-channel settings for cyan, magenta, yellow and black, each a signed Java byte from -128
 * to 127, stored unchecked.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

public final class ScanCMYKSettings extends StructuredDataType {

	private static final long serialVersionUID = -1044073619978147682L;

	public final byte cyanSetting;
	public final byte magentaSetting;
	public final byte yellowSetting;
	public final byte blackSetting;

	/**
	 * Channel order is cyan, magenta, yellow, black, the same as the ScanCMYKSettingsCapability
	 * constructor.
	 */
	public ScanCMYKSettings(byte cyanSetting_p, byte magentaSetting_p, byte yellowSetting_p, byte blackSetting_p) {

		cyanSetting = cyanSetting_p;
		magentaSetting = magentaSetting_p;
		yellowSetting = yellowSetting_p;
		blackSetting = blackSetting_p;

	}

}

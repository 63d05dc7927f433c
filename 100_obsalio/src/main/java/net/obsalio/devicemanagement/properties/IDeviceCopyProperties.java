/*
 * Declares typed copier property keys, keyed by strings prefixed "Copier", with nested enums for
 * darkness and original type.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceCopyProperties
{
	public static final IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("CopierEnabled");
	public static final IProperty<DarknessEnum> Darkness = new PropertyImpl<DarknessEnum>("CopierDarkness");
	public static final IProperty<OriginalTypeEnum> OriginalType = new PropertyImpl<OriginalTypeEnum>("CopierOriginalType");
	
	/**
	 * Declaration order is not a light-to-dark scale: Lightest has ordinal 3, above Dark at 2, so
	 * comparing ordinals does not rank darkness.
	 */
	public enum DarknessEnum
	{
		Light,
		Normal,
		Dark,
		Lightest,
		Darkest
	}

	public enum OriginalTypeEnum
	{
		Text,
		TextAndPhoto,
		Photo,
		LineArt,
		Color,
		Gray,
		Magazine
	}
}

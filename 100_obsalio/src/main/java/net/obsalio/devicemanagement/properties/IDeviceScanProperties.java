/*
 * Declares typed keys for scanner settings, each key being "Scanner" plus the constant's name,
 * with each enum declared just above the property that takes it.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceScanProperties {
	IProperty<EnabledEnum> Enable = new PropertyImpl<EnabledEnum>("ScannerEnable");
	IProperty<Integer> AdfCapacity = new PropertyImpl<Integer>("ScannerAdfCapacity");
	IProperty<Integer> AdfSpeed = new PropertyImpl<Integer>("ScannerAdfSpeed");

	enum FileFormatEnum {
		Pdf,
		SinglePageTiff,
		MultiPageTiff,
		Jpeg	
	}
	
	IProperty<FileFormatEnum> FileFormat = new PropertyImpl<FileFormatEnum>("ScannerFileFormat");

	/**
	 * Seven constants; IDeviceServiceProperties.OriginalTypeEnum has the first six in the same
	 * order but no Magazine, so converting Magazine to that type with valueOf(name()) throws
	 * IllegalArgumentException.
	 */
	enum OriginalTypeEnum {
		Text,
		TextAndPhoto,
		Photo,
		LineArt,
		Color,
		Gray,
		Magazine	
	}
	
	IProperty<OriginalTypeEnum> OriginalType = new PropertyImpl<OriginalTypeEnum>("ScannerOriginalType");

	/**
	 * Six constants in ascending order of the number in each name, so Dpix100 is ordinal 0 and
	 * Dpix1200 is ordinal 5.
	 */
	enum ResolutionEnum {
		Dpix100,
		Dpix200,
		Dpix300,
		Dpix400,
		Dpix600,
		Dpix1200
	}
	
	IProperty<ResolutionEnum> Resolution = new PropertyImpl<ResolutionEnum>("ScannerResolution");

	enum ColorModeEnum {
		Color,
		Mono,
		Gray	
	}
	
	IProperty<ColorModeEnum> ColorMode = new PropertyImpl<ColorModeEnum>("ScannerColorMode");
}

/*
 * Converts the scanner file format between FileFormatEnum from IDeviceScanProperties and
 * Scanner.FileFormat. getSopApiPropertyValue handles the host-to-device direction and
 * getXoaPropertyValue the device-to-host one. The four cases (Pdf, SinglePageTiff, MultiPageTiff,
 * Jpeg) mirror each other exactly, so MultiPageTiff becomes MULTI_PAGE_TIFF and comes back as
 * MultiPageTiff. Null stays null, and a wrong class or a constant without a case raises an
 * UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scanner;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceScanProperties.FileFormatEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts scanner file format between the framework enum and the device enum in both directions.
 */
public class ScannerFileFormatAdapter extends SimpleSopapiAdapter<FileFormatEnum, Scanner.FileFormat> {

	public ScannerFileFormatAdapter(IProperty<FileFormatEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Checks null first, then the class, then the constant. That order keeps both the cast and the
	 * switch from throwing runtime exceptions.
	 */
	@Override
	protected Scanner.FileFormat getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof FileFormatEnum) {
				FileFormatEnum realValue = (FileFormatEnum) unithruValue;

				switch (realValue) {
				case Pdf: return Scanner.FileFormat.PDF;
				case SinglePageTiff: return Scanner.FileFormat.SINGLE_PAGE_TIFF;
				case MultiPageTiff: return Scanner.FileFormat.MULTI_PAGE_TIFF;
				case Jpeg: return Scanner.FileFormat.JPEG;
				// Any FileFormatEnum constant besides the four listed is refused here, so a format
				// added to the host enum needs a matching case before it can be sent.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address supplied by the base class and the
				// actual class received.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Mirror of the host-to-device switch, in which each of the four cases returns the constant
	 * that maps to it on the way out.
	 */
	@Override
	protected FileFormatEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Scanner.FileFormat) {
				Scanner.FileFormat realValue = (Scanner.FileFormat) sopapiValue;

				switch (realValue) {
				case PDF: return FileFormatEnum.Pdf;
				case SINGLE_PAGE_TIFF: return FileFormatEnum.SinglePageTiff;
				case MULTI_PAGE_TIFF: return FileFormatEnum.MultiPageTiff;
				case JPEG: return FileFormatEnum.Jpeg;
				// A device constant without a case fails here rather than returning null, so an
				// unknown format stays distinct from an absent one.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}

/*
 * Translates the scanner file format between the host enum
 * IDeviceConfigurationParameters.FileFormatEnum and the device enum Scanner.FileFormat. The two
 * enums spell the same seven formats in different cases, so each direction uses its own switch.
 * Null passes through as null. A wrong class or an unlisted constant raises a
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scanner;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the scanner file format between the configuration parameter enum and the device enum in both directions.
 */
public class ScannerFileFormatAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.FileFormatEnum, Scanner.FileFormat> {

	public ScannerFileFormatAdapter(IProperty<IDeviceConfigurationParameters.FileFormatEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host to device: MultiPageTiff becomes MULTI_PAGE_TIFF. Pdf, SinglePagePdf and MultiPagePdf
	 * stay three separate constants on both sides and are not merged.
	 */
	@Override
	protected Scanner.FileFormat getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceConfigurationParameters.FileFormatEnum) {
				IDeviceConfigurationParameters.FileFormatEnum realValue = (IDeviceConfigurationParameters.FileFormatEnum) unithruValue;

				switch (realValue) {
				case Pdf: return Scanner.FileFormat.PDF;
				case SinglePageTiff: return Scanner.FileFormat.SINGLE_PAGE_TIFF;
				case MultiPageTiff: return Scanner.FileFormat.MULTI_PAGE_TIFF;
				case Jpeg: return Scanner.FileFormat.JPEG;
				case SinglePagePdf: return Scanner.FileFormat.SINGLE_PAGE_PDF;
				case MultiPagePdf: return Scanner.FileFormat.MULTI_PAGE_PDF;
				case Xps: return Scanner.FileFormat.XPS;
				// Only a host constant missing from the cases above gets here, and it fails rather
				// than falling back to some default format.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message gives getDestinationAddress() and the class that arrived instead of
				// FileFormatEnum.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device to host: XPS becomes Xps and JPEG becomes Jpeg, and null read from the device returns
	 * null.
	 */
	@Override
	protected IDeviceConfigurationParameters.FileFormatEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Scanner.FileFormat) {
				Scanner.FileFormat realValue = (Scanner.FileFormat) sopapiValue;

				switch (realValue) {
				case PDF: return IDeviceConfigurationParameters.FileFormatEnum.Pdf;
				case SINGLE_PAGE_TIFF: return IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff;
				case MULTI_PAGE_TIFF: return IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff;
				case JPEG: return IDeviceConfigurationParameters.FileFormatEnum.Jpeg;
				case SINGLE_PAGE_PDF: return IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf;
				case MULTI_PAGE_PDF: return IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf;
				case XPS: return IDeviceConfigurationParameters.FileFormatEnum.Xps;
				// A device constant without a case above ends here, so new device formats need a
				// case in this switch too.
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

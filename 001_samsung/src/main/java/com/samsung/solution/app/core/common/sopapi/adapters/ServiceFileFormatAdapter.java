/*
 * Converts the service file format between FileFormatEnum from IDeviceServiceProperties and
 * Service.FileFormat. The four formats Pdf, SinglePageTiff, MultiPageTiff and Jpeg pair one to one
 * with PDF, SINGLE_PAGE_TIFF, MULTI_PAGE_TIFF and JPEG. getSopApiPropertyValue uses the pairing
 * toward the device and getXoaPropertyValue toward the host. Null returns null, and a wrong class
 * or an unlisted constant throws an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties.FileFormatEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts a service file format between the framework enum and the device enum in both directions.
 */
public class ServiceFileFormatAdapter extends SimpleSopapiAdapter<FileFormatEnum, Service.FileFormat> {

	public ServiceFileFormatAdapter(IProperty<FileFormatEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Example: SinglePageTiff returns SINGLE_PAGE_TIFF. A String such as "Pdf" is not parsed but
	 * is rejected by the class check.
	 */
	@Override
	protected Service.FileFormat getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof FileFormatEnum) {
				FileFormatEnum realValue = (FileFormatEnum) unithruValue;

				switch (realValue) {
				case Pdf: return Service.FileFormat.PDF;
				case SinglePageTiff: return Service.FileFormat.SINGLE_PAGE_TIFF;
				case MultiPageTiff: return Service.FileFormat.MULTI_PAGE_TIFF;
				case Jpeg: return Service.FileFormat.JPEG;
				// Any FileFormatEnum constant beyond the four listed is refused here.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The value must already be a FileFormatEnum, and anything else is reported with
				// its class and the destination address.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// No value in, no value out.
		return null;
	}

	/**
	 * Reverse of getSopApiPropertyValue, so JPEG returns Jpeg.
	 */
	@Override
	protected FileFormatEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Service.FileFormat) {
				Service.FileFormat realValue = (Service.FileFormat) sopapiValue;

				switch (realValue) {
				case PDF: return FileFormatEnum.Pdf;
				case SINGLE_PAGE_TIFF: return FileFormatEnum.SinglePageTiff;
				case MULTI_PAGE_TIFF: return FileFormatEnum.MultiPageTiff;
				case JPEG: return FileFormatEnum.Jpeg;
				// A Service.FileFormat constant with no case is refused instead of returning null.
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

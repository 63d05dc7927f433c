/*
 * Converts the service original type between OriginalTypeEnum from IDeviceServiceProperties and
 * Service.OriginalType. Six pairs are handled: Text, TextAndPhoto, Photo, LineArt, Color and Gray.
 * That is one fewer than the scanner original type mapping, which also lists Magazine.
 * getSopApiPropertyValue maps toward the device and getXoaPropertyValue maps back; null passes
 * through, and a wrong class or a constant with no case throws an UnsupportedProperty
 * DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties.OriginalTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the service scan default original type between the framework enum and the device enum in both directions.
 */
public class ServiceOriginalTypeAdapter extends SimpleSopapiAdapter<OriginalTypeEnum, Service.OriginalType> {

	public ServiceOriginalTypeAdapter(IProperty<OriginalTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Example: TextAndPhoto returns TEXT_AND_PHOTO.
	 */
	@Override
	protected Service.OriginalType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof OriginalTypeEnum) {
				OriginalTypeEnum realValue = (OriginalTypeEnum) unithruValue;

				switch (realValue) {
				case Text: return Service.OriginalType.TEXT;
				case TextAndPhoto: return Service.OriginalType.TEXT_AND_PHOTO;
				case Photo: return Service.OriginalType.PHOTO;
				case LineArt: return Service.OriginalType.LINE_ART;
				case Color: return Service.OriginalType.COLOR;
				case Gray: return Service.OriginalType.GRAY;
				// Any OriginalTypeEnum constant other than the six listed is refused here.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Refuses an object of another class, naming that class and the destination
				// address.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		// A null host value gives null.
		return null;
	}

	/**
	 * Inverse of the forward switch, so the two case lists must stay in step for values to
	 * round-trip.
	 */
	@Override
	protected OriginalTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Service.OriginalType) {
				Service.OriginalType realValue = (Service.OriginalType) sopapiValue;

				switch (realValue) {
				case TEXT: return OriginalTypeEnum.Text;
				case TEXT_AND_PHOTO: return OriginalTypeEnum.TextAndPhoto;
				case PHOTO: return OriginalTypeEnum.Photo;
				case LINE_ART: return OriginalTypeEnum.LineArt;
				case COLOR: return OriginalTypeEnum.Color;
				case GRAY: return OriginalTypeEnum.Gray;
				// An unlisted Service.OriginalType constant is reported as unknown.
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

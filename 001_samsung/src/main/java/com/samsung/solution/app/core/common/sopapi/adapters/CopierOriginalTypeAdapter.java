/*
 * Pairs the seven OriginalTypeEnum cases Text, TextAndPhoto, Photo, LineArt, Color, Gray and
 * Magazine one-to-one with the Copier.OriginalType constants of matching name, so a round trip
 * returns the starting value. getSopApiPropertyValue converts toward the device and
 * getXoaPropertyValue back. Both pass null through as null. Both reject a wrong class or an
 * unlisted constant with an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Copier;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceCopyProperties.OriginalTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts copier original type between the framework enum and the device enum in both directions.
 */
public class CopierOriginalTypeAdapter extends SimpleSopapiAdapter<OriginalTypeEnum, Copier.OriginalType> {

	/**
	 * Forwards the host property, attribute name and bean field name to SimpleSopapiAdapter
	 * without change.
	 */
	public CopierOriginalTypeAdapter(IProperty<OriginalTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Only the passed value matters; the device collection is ignored. Example:
	 * OriginalTypeEnum.TextAndPhoto gives Copier.OriginalType.TEXT_AND_PHOTO.
	 */
	@Override
	protected Copier.OriginalType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null means no value, so it returns null instead of failing the class check.
		if (unithruValue != null) {
			if (unithruValue instanceof OriginalTypeEnum) {
				OriginalTypeEnum realValue = (OriginalTypeEnum) unithruValue;

				switch (realValue) {
				case Text: return Copier.OriginalType.TEXT;
				case TextAndPhoto: return Copier.OriginalType.TEXT_AND_PHOTO;
				case Photo: return Copier.OriginalType.PHOTO;
				case LineArt: return Copier.OriginalType.LINE_ART;
				case Color: return Copier.OriginalType.COLOR;
				case Gray: return Copier.OriginalType.GRAY;
				case Magazine: return Copier.OriginalType.MAGAZINE;
				// Only an OriginalTypeEnum constant without a case above reaches this branch, and
				// it throws so that it is not passed on as null.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// This branch catches any non-null value that is not an OriginalTypeEnum and
				// reports its class.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Inverse mapping under the same null and error rules. Example: Copier.OriginalType.LINE_ART
	 * gives OriginalTypeEnum.LineArt.
	 */
	@Override
	protected OriginalTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Copier.OriginalType) {
				Copier.OriginalType realValue = (Copier.OriginalType) sopapiValue;

				switch (realValue) {
				case TEXT: return OriginalTypeEnum.Text;
				case TEXT_AND_PHOTO: return OriginalTypeEnum.TextAndPhoto;
				case PHOTO: return OriginalTypeEnum.Photo;
				case LINE_ART: return OriginalTypeEnum.LineArt;
				case COLOR: return OriginalTypeEnum.Color;
				case GRAY: return OriginalTypeEnum.Gray;
				case MAGAZINE: return OriginalTypeEnum.Magazine;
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

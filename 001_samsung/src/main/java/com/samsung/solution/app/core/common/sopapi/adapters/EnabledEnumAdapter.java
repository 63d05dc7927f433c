/*
 * Two public static helpers hold the mapping; the overridden methods delegate to them, and the
 * helpers can also be called without an adapter instance. The mapping is not symmetric.
 * NOT_INSTALLED and NOT_SUPPORTED both read as NotSupported, which writes back as NOT_SUPPORTED.
 * Any other device constant reads as Unknown, which has no device value. On the write side a null
 * from convertToEnabled becomes an UnsupportedProperty exception, while a null host value still
 * passes through as null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts an enabled flag between the framework enum and the device enum in both directions.
 */
public class EnabledEnumAdapter extends SimpleSopapiAdapter<EnabledEnum, Enabled> {

	/**
	 * Both constructors forward to SimpleSopapiAdapter and differ only in whether a bean field
	 * name is supplied.
	 */
	public EnabledEnumAdapter(IProperty<EnabledEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	public EnabledEnumAdapter(IProperty<EnabledEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Device value to framework value; a feature not installed counts as not supported. Null gives null.
	 */
	public static EnabledEnum convertToEnabledEnum(Enabled enabled) {
		if (enabled == null) {
			return null;
		}
		switch (enabled) {
			case DISABLE: return EnabledEnum.Disable;
			case ENABLE: return EnabledEnum.Enable;
			case NOT_SUPPORTED: return EnabledEnum.NotSupported;
			// A device reporting NOT_INSTALLED reads as NotSupported. Writing that value back
			// sends NOT_SUPPORTED, not NOT_INSTALLED.
			case NOT_INSTALLED: return EnabledEnum.NotSupported;
			// Any other device constant becomes Unknown instead of throwing, unlike the write
			// direction.
			default: return EnabledEnum.Unknown;
		}
	}

	/**
	 * Framework value to device value; values with no device counterpart give null.
	 */
	public static Enabled convertToEnabled(EnabledEnum enabledEnum) {
		if (enabledEnum == null) {
			return null;
		}
		switch (enabledEnum) {
			case Disable: return Enabled.DISABLE;
			case Enable: return Enabled.ENABLE;
			case NotSupported: return Enabled.NOT_SUPPORTED;
			// Unknown, or any other host constant not listed, has no device value and yields null.
			// getSopApiPropertyValue turns that null into an exception.
			default: return null;
		}
	}

	@Override
	protected EnabledEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// Only an Enabled instance is converted; a non-null value of another class throws
		// UnsupportedProperty naming the destination address.
		if (sopapiValue instanceof Enabled) {
			return convertToEnabledEnum((Enabled) sopapiValue);
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

	@Override
	protected Enabled getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof EnabledEnum) {
			Enabled result = convertToEnabled((EnabledEnum) unithruValue);
			// Because null input already returned above, a null result here can only mean an
			// unmapped constant, for example EnabledEnum.Unknown.
			if (result == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + unithruValue);
			}
			return result;
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
	}
}

/*
 * Pairs the four EnablePrintSendErrorEnum cases Disable, Enable, NotSupported and OnError
 * one-to-one with the Scan2Email.EnablePrintSendError constants of matching name, so a value
 * survives a round trip. getSopApiPropertyValue goes toward the device and getXoaPropertyValue
 * back. Both return null for null. Both throw an UnsupportedProperty DeviceManagementException for
 * a wrong class or an unlisted constant.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scan2Email;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceScan2EmailProperties.EnablePrintSendErrorEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the scan to email send report setting between the framework enum and the device enum in both directions.
 */
public class EnablePrintSendErrorAdapter extends SimpleSopapiAdapter<EnablePrintSendErrorEnum, Scan2Email.EnablePrintSendError> {

	/**
	 * Forwards host property, attribute name and bean field name to SimpleSopapiAdapter.
	 */
	public EnablePrintSendErrorAdapter(IProperty<EnablePrintSendErrorEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Converts toward the device using only the passed value. Example:
	 * EnablePrintSendErrorEnum.OnError gives Scan2Email.EnablePrintSendError.ON_ERROR.
	 */
	@Override
	protected Scan2Email.EnablePrintSendError getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null input returns null at the end instead of failing.
		if (unithruValue != null) {
			if (unithruValue instanceof EnablePrintSendErrorEnum) {
				EnablePrintSendErrorEnum realValue = (EnablePrintSendErrorEnum) unithruValue;

				switch (realValue) {
				case Disable: return Scan2Email.EnablePrintSendError.DISABLE;
				case Enable: return Scan2Email.EnablePrintSendError.ENABLE;
				case NotSupported: return Scan2Email.EnablePrintSendError.NOT_SUPPORTED;
				case OnError: return Scan2Email.EnablePrintSendError.ON_ERROR;
				// Only an EnablePrintSendErrorEnum constant without a case above reaches default,
				// and it throws so it is not mistaken for null.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Any other non-null class is rejected here, and the message gives the destination
				// address.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Converts back with the same rules. Example: Scan2Email.EnablePrintSendError.NOT_SUPPORTED
	 * gives EnablePrintSendErrorEnum.NotSupported, as an ordinary value rather than an error.
	 */
	@Override
	protected EnablePrintSendErrorEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Scan2Email.EnablePrintSendError) {
				Scan2Email.EnablePrintSendError realValue = (Scan2Email.EnablePrintSendError) sopapiValue;

				switch (realValue) {
				case DISABLE: return EnablePrintSendErrorEnum.Disable;
				case ENABLE: return EnablePrintSendErrorEnum.Enable;
				case NOT_SUPPORTED: return EnablePrintSendErrorEnum.NotSupported;
				case ON_ERROR: return EnablePrintSendErrorEnum.OnError;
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

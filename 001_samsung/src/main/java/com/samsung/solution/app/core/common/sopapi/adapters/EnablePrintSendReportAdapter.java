/*
 * Pairs the four EnablePrintSendReportEnum cases Disable, Enable, NotSupported and OnError
 * one-to-one with the Fax.EnablePrintSendReport constants of matching name in both directions, so
 * a round trip keeps the value. Null input gives null. A value of the wrong class or a constant
 * with no case throws a DeviceManagementException coded UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties.EnablePrintSendReportEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the fax send report setting between the framework enum and the device enum in both directions.
 */
public class EnablePrintSendReportAdapter extends SimpleSopapiAdapter<EnablePrintSendReportEnum, Fax.EnablePrintSendReport> {

	/**
	 * The arguments are passed unchanged to SimpleSopapiAdapter.
	 */
	public EnablePrintSendReportAdapter(IProperty<EnablePrintSendReportEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host-to-device direction; the device collection is not read. Example:
	 * EnablePrintSendReportEnum.Disable gives Fax.EnablePrintSendReport.DISABLE.
	 */
	@Override
	protected Fax.EnablePrintSendReport getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value falls through to return null.
		if (unithruValue != null) {
			if (unithruValue instanceof EnablePrintSendReportEnum) {
				EnablePrintSendReportEnum realValue = (EnablePrintSendReportEnum) unithruValue;

				switch (realValue) {
				case Disable: return Fax.EnablePrintSendReport.DISABLE;
				case Enable: return Fax.EnablePrintSendReport.ENABLE;
				case NotSupported: return Fax.EnablePrintSendReport.NOT_SUPPORTED;
				case OnError: return Fax.EnablePrintSendReport.ON_ERROR;
				// An EnablePrintSendReportEnum constant with no case above throws here instead of
				// becoming null.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// A non-null value that is not an EnablePrintSendReportEnum is rejected, and its
				// class is reported.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Device-to-host direction with the same null and error rules. Example:
	 * Fax.EnablePrintSendReport.ON_ERROR gives EnablePrintSendReportEnum.OnError.
	 */
	@Override
	protected EnablePrintSendReportEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.EnablePrintSendReport) {
				Fax.EnablePrintSendReport realValue = (Fax.EnablePrintSendReport) sopapiValue;

				switch (realValue) {
				case DISABLE: return EnablePrintSendReportEnum.Disable;
				case ENABLE: return EnablePrintSendReportEnum.Enable;
				case NOT_SUPPORTED: return EnablePrintSendReportEnum.NotSupported;
				case ON_ERROR: return EnablePrintSendReportEnum.OnError;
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

/*
 * Converts the job accounting report login type between the host JobAccountingReportLoginTypeEnum
 * and the device's Service.JobAccountingReportLoginType. Writes go through getSopApiPropertyValue
 * and reads through getXoaPropertyValue. Each direction uses a switch with three pairs. Null
 * passes through as null. Any other class, or a constant without a case, throws an
 * UnsupportedProperty exception. The switches must stay inverse to each other so a read value can
 * be written back as the same device constant.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties.JobAccountingReportLoginTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the job accounting report login type between the framework enum and the device enum in both directions.
 */
public class JACReportLoginTypeAdapter extends SimpleSopapiAdapter<JobAccountingReportLoginTypeEnum, Service.JobAccountingReportLoginType> {

	public JACReportLoginTypeAdapter(IProperty<JobAccountingReportLoginTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Service.JobAccountingReportLoginType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value is not checked further and becomes null.
		if (unithruValue != null) {
			if (unithruValue instanceof JobAccountingReportLoginTypeEnum) {
				JobAccountingReportLoginTypeEnum realValue = (JobAccountingReportLoginTypeEnum) unithruValue;

				// Three explicit pairs. CardReader maps to CARD_READER, so names cannot simply be
				// upper-cased.
				switch (realValue) {
				case None: return Service.JobAccountingReportLoginType.NONE;
				case Console: return Service.JobAccountingReportLoginType.CONSOLE;
				case CardReader: return Service.JobAccountingReportLoginType.CARD_READER;
				// Any host constant besides the three listed is refused here rather than sent to
				// the device.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Wrong-class input, such as a string or a different enum, is reported with its
				// runtime class.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected JobAccountingReportLoginTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// A null device value reads as null. Other values must be the device enum type.
		if (sopapiValue != null) {
			if (sopapiValue instanceof Service.JobAccountingReportLoginType) {
				Service.JobAccountingReportLoginType realValue = (Service.JobAccountingReportLoginType) sopapiValue;

				// Reverse table. For example, a device CONSOLE reads as
				// JobAccountingReportLoginTypeEnum.Console, and NONE reads as None, not as null.
				switch (realValue) {
				case NONE: return JobAccountingReportLoginTypeEnum.None;
				case CONSOLE: return JobAccountingReportLoginTypeEnum.Console;
				case CARD_READER: return JobAccountingReportLoginTypeEnum.CardReader;
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Raised when the device returns an object of another class for this attribute.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}

/*
 * Maps the operation state of a device action between the framework OperationEnum and the device
 * Actions.Operation, one constant to one constant. getSopApiPropertyValue converts outgoing host
 * values and getXoaPropertyValue converts incoming device values. The two switches mirror each
 * other, so a value sent out and read back returns the same constant. Null passes through as null
 * in both directions. A value of the wrong class, or a constant with no case, throws
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Actions;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceActions.OperationEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts a device operation state between the framework enum and the device enum in both directions.
 */
public class OperationAdapter extends SimpleSopapiAdapter<OperationEnum, Actions.Operation> {

	public OperationAdapter(IProperty<OperationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Actions.Operation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null skips every check and ends at the final return null.
		if (unithruValue != null) {
			if (unithruValue instanceof OperationEnum) {
				OperationEnum realValue = (OperationEnum) unithruValue;

				// Each of the six framework constants has its own device constant; for example,
				// InProgress becomes IN_PROGRESS. A case added here needs the matching case in
				// getXoaPropertyValue to keep the round trip.
				switch (realValue) {
				case Other: return Actions.Operation.OTHER;
				case Unknown: return Actions.Operation.UNKNOWN;
				case NotSupported: return Actions.Operation.NOT_SUPPORTED;
				case Idle: return Actions.Operation.IDLE;
				case InProgress: return Actions.Operation.IN_PROGRESS;
				case StartNow: return Actions.Operation.START_NOW;
				// Reached only by a constant with no case above. A constant newly added to
				// OperationEnum is refused here and is not sent as some other state.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the class actually received.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected OperationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Actions.Operation) {
				Actions.Operation realValue = (Actions.Operation) sopapiValue;

				// Mirror of the outgoing switch, so IN_PROGRESS comes back as InProgress.
				switch (realValue) {
				case OTHER: return OperationEnum.Other;
				case UNKNOWN: return OperationEnum.Unknown;
				case NOT_SUPPORTED: return OperationEnum.NotSupported;
				case IDLE: return OperationEnum.Idle;
				case IN_PROGRESS: return OperationEnum.InProgress;
				case START_NOW: return OperationEnum.StartNow;
				// Any device constant without a case above is refused here and is not reported as
				// Unknown or Other.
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

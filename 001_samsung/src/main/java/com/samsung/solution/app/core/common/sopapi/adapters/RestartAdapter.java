/*
 * Maps the restart action between RestartEnum on the framework side and Actions.Restart on the
 * device side, one constant to one constant. getSopApiPropertyValue converts outgoing host values
 * and getXoaPropertyValue converts incoming device values. Both switches cover the same fourteen
 * constants: five state values from Other to InProgress, then nine system actions. A value
 * therefore survives a round trip unchanged. Null passes through as null. The wrong class, or a
 * constant with no case, throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Actions;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceActions.RestartEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the restart operation between the framework enum and the device enum in both directions.
 */
public class RestartAdapter extends SimpleSopapiAdapter<RestartEnum, Actions.Restart> {

	public RestartAdapter(IProperty<RestartEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Actions.Restart getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null skips every check and ends at the final return null.
		if (unithruValue != null) {
			if (unithruValue instanceof RestartEnum) {
				RestartEnum realValue = (RestartEnum) unithruValue;

				// Each system action keeps its own device constant, for example RestartSystem to
				// RESTART_SYSTEM and ShutdownSystem to SHUTDOWN_SYSTEM. This switch therefore
				// never sends a restart request as a shutdown.
				switch (realValue) {
				case Other: return Actions.Restart.OTHER;
				case Unknown: return Actions.Restart.UNKNOWN;
				case NotSupported: return Actions.Restart.NOT_SUPPORTED;
				case Idle: return Actions.Restart.IDLE;
				case InProgress: return Actions.Restart.IN_PROGRESS;
				case DisableSystem: return Actions.Restart.DISABLE_SYSTEM;
				case EnableSystem: return Actions.Restart.ENABLE_SYSTEM;
				case PauseSystem: return Actions.Restart.PAUSE_SYSTEM;
				case ResumeSystem: return Actions.Restart.RESUME_SYSTEM;
				case SuspendSystem: return Actions.Restart.SUSPEND_SYSTEM;
				case WakeupSystem: return Actions.Restart.WAKEUP_SYSTEM;
				case StartupSystem: return Actions.Restart.STARTUP_SYSTEM;
				case RestartSystem: return Actions.Restart.RESTART_SYSTEM;
				case ShutdownSystem: return Actions.Restart.SHUTDOWN_SYSTEM;
				// Reached only by a constant with no case above. A constant newly added to
				// RestartEnum is refused here rather than sent as another action.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the class that was received
				// instead of RestartEnum.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected RestartEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Actions.Restart) {
				Actions.Restart realValue = (Actions.Restart) sopapiValue;

				// Mirror of the outgoing switch over the same fourteen constants. When adding one,
				// add it to both switches in the same position so a gap is easy to spot.
				switch (realValue) {
				case OTHER: return RestartEnum.Other;
				case UNKNOWN: return RestartEnum.Unknown;
				case NOT_SUPPORTED: return RestartEnum.NotSupported;
				case IDLE: return RestartEnum.Idle;
				case IN_PROGRESS: return RestartEnum.InProgress;
				case DISABLE_SYSTEM: return RestartEnum.DisableSystem;
				case ENABLE_SYSTEM: return RestartEnum.EnableSystem;
				case PAUSE_SYSTEM: return RestartEnum.PauseSystem;
				case RESUME_SYSTEM: return RestartEnum.ResumeSystem;
				case SUSPEND_SYSTEM: return RestartEnum.SuspendSystem;
				case WAKEUP_SYSTEM: return RestartEnum.WakeupSystem;
				case STARTUP_SYSTEM: return RestartEnum.StartupSystem;
				case RESTART_SYSTEM: return RestartEnum.RestartSystem;
				case SHUTDOWN_SYSTEM: return RestartEnum.ShutdownSystem;
				// Any device constant without a case above is refused and is not reported as
				// Unknown or Other.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Reached when the device value is not an Actions.Restart. The message gives the
				// destination address and the class received.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}

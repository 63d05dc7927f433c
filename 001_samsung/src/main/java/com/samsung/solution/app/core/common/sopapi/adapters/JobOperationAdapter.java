/*
 * Converts the job operation value between the host JobOperationEnum and the device's
 * SystemSettings.JobOperation. It uses two mirrored switches of eleven cases each.
 * getSopApiPropertyValue maps host to device for writes, and getXoaPropertyValue maps device to
 * host for reads. Both return null for null and throw an UnsupportedProperty exception for a wrong
 * class or a constant without a case. Status-like values such as Idle and command-like values such
 * as PurgeJobs are mapped alike; nothing here restricts which values may be written.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SystemSettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties.JobOperationEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the job operation state between the framework enum and the device enum in both directions.
 */
public class JobOperationAdapter extends SimpleSopapiAdapter<JobOperationEnum, SystemSettings.JobOperation> {

	public JobOperationAdapter(IProperty<JobOperationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected SystemSettings.JobOperation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Null skips all checks and yields null.
		if (unithruValue != null) {
			if (unithruValue instanceof JobOperationEnum) {
				JobOperationEnum realValue = (JobOperationEnum) unithruValue;

				// Each pair is spelled out because the host uses camel case and the device uses
				// upper case with underscores. For example, HoldJobs maps to HOLD_JOBS.
				switch (realValue) {
				case Other: return SystemSettings.JobOperation.OTHER;
				case Unknown: return SystemSettings.JobOperation.UNKNOWN;
				// NotSupported and Unknown are ordinary constants here. They are forwarded as
				// values, not turned into errors or nulls.
				case NotSupported: return SystemSettings.JobOperation.NOT_SUPPORTED;
				case Idle: return SystemSettings.JobOperation.IDLE;
				case InProgress: return SystemSettings.JobOperation.IN_PROGRESS;
				case HoldJobs: return SystemSettings.JobOperation.HOLD_JOBS;
				case ReleaseJobs: return SystemSettings.JobOperation.RELEASE_JOBS;
				case PauseJobs: return SystemSettings.JobOperation.PAUSE_JOBS;
				case ResumeJobs: return SystemSettings.JobOperation.RESUME_JOBS;
				case CancelJobs: return SystemSettings.JobOperation.CANCEL_JOBS;
				case PurgeJobs: return SystemSettings.JobOperation.PURGE_JOBS;
				// Only a host constant absent from the eleven cases reaches this point.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Reached for input that is not a JobOperationEnum. The message carries the
				// destination address and the actual class.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected JobOperationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// A null device value maps to null rather than to Unknown.
		if (sopapiValue != null) {
			if (sopapiValue instanceof SystemSettings.JobOperation) {
				SystemSettings.JobOperation realValue = (SystemSettings.JobOperation) sopapiValue;

				// Inverse of the write table. For example, a device IN_PROGRESS reads as
				// JobOperationEnum.InProgress, and writing that back yields IN_PROGRESS.
				switch (realValue) {
				case OTHER: return JobOperationEnum.Other;
				case UNKNOWN: return JobOperationEnum.Unknown;
				case NOT_SUPPORTED: return JobOperationEnum.NotSupported;
				case IDLE: return JobOperationEnum.Idle;
				case IN_PROGRESS: return JobOperationEnum.InProgress;
				case HOLD_JOBS: return JobOperationEnum.HoldJobs;
				case RELEASE_JOBS: return JobOperationEnum.ReleaseJobs;
				case PAUSE_JOBS: return JobOperationEnum.PauseJobs;
				case RESUME_JOBS: return JobOperationEnum.ResumeJobs;
				case CANCEL_JOBS: return JobOperationEnum.CancelJobs;
				case PURGE_JOBS: return JobOperationEnum.PurgeJobs;
				default:
					// A device constant that this table does not list makes the whole read fail.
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

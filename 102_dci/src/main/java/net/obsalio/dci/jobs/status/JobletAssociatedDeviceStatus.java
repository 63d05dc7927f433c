/*
 * Joblet status reporting on a device tied to the joblet. It carries the device, that device's own
 * ObjectStatus and a device-level severity, all three asserted non-null.
 */
package net.obsalio.dci.jobs.status;

import net.obsalio.dci.devices.DeviceObject;
import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class JobletAssociatedDeviceStatus extends JobletStatus {
	
	private static final long serialVersionUID = 4658697703936141992L;
	public final DeviceObject device;
	public final ObjectStatus status;
	public final JobletAssociatedDeviceSeverity severity;
	
	public JobletAssociatedDeviceStatus(StatusedInterface source, StatusSeverity severity, boolean interventionRequired,
			PointInTime defaultEffectiveTime, DeviceObject device, ObjectStatus status, JobletAssociatedDeviceSeverity deviceSeverity) {
		// The StatusSeverity argument goes to the superclass, while the field named severity keeps
		// the separate JobletAssociatedDeviceSeverity passed as deviceSeverity.
		super(source, severity, interventionRequired, defaultEffectiveTime);
		assert device != null : "device is not optional";
		this.device = device;
		assert status != null : "status is not optional";
		this.status = status;
		assert deviceSeverity != null : "severity is not optional";
		this.severity = deviceSeverity;
	}

}

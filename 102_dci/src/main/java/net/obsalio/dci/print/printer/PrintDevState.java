/*
 * Print device state with no fields of its own: the constructor forwards the general state, green
 * state and lease flag unchanged to DeviceState.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceGreenState;
import net.obsalio.dci.devices.DeviceState;
import net.obsalio.dci.devices.DeviceStateValue;

/**
 * State of a print device.
 */
public final class PrintDevState extends DeviceState {
	private static final long serialVersionUID = 1L;

	public PrintDevState(DeviceStateValue generalState_p, DeviceGreenState greenState_p, boolean isLeased_p) {
		super(generalState_p, greenState_p, isLeased_p);
	}
}

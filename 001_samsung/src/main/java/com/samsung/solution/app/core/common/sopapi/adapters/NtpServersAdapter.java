/*
 * Adapts the writable NTP server table, where the host-side and sopapi item types are both
 * NtpServer, so each direction of conversion is a checked cast. An update copies the wanted entry
 * onto the device entry in place, and the unchanged check compares the two with equals.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.WritebleTablesSopapiAdapter;

import net.obsalio.devicemanagement.DeviceManagementException;

public class NtpServersAdapter extends WritebleTablesSopapiAdapter<NtpServer, NtpServer> {

    public NtpServersAdapter() {
        super(IDeviceConfigurationParameters.NtpServerTable, "scmHrNetworkNTPServerTable");
    }

    /**
     * Rejects anything that is not an NtpServer with IllegalArgumentException. This includes null,
     * because instanceof is false for null.
     */
    private NtpServer castToNtpServer(Object value) {
        if (value instanceof NtpServer) {
            return (NtpServer) value;
        }
        throw new IllegalArgumentException("value must be of " + NtpServer.class.getName() + " type");
    }

    @Override
    public void updateDeviceValue(Object valueToBeStored, Object valueOnDevice) throws DeviceManagementException {
        NtpServer toBeStored = castToNtpServer(valueToBeStored);
        NtpServer onDevice = castToNtpServer(valueOnDevice);

        // Mutates the object passed as valueOnDevice rather than returning a new one, so the
        // change lands in whatever entry the caller supplied.
        onDevice.copyFrom(toBeStored);
    }

    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStored, Object valueOnDevice) throws DeviceManagementException {
        NtpServer toBeStored = castToNtpServer(valueToBeStored);
        NtpServer onDevice = castToNtpServer(valueOnDevice);

        return (toBeStored != null) ? toBeStored.equals(onDevice) : false;
    }

    @Override
    protected NtpServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        return castToNtpServer(tableItem);
    }

    @Override
    protected NtpServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        return castToNtpServer(tableItem);
    }
}

/*
 * Converts network-interface table rows in both directions between the host property's
 * INetworkInterface items and sopapi NetworkInterface attribute objects, for the
 * TableSopapiAdapter base class. getUntithruPropertyTableItem wraps a sopapi row in the immutable
 * nested NetworkInterface. getSopApiPropertyTableItem builds a fresh sopapi object from any
 * INetworkInterface. Both directions carry only the description and the speed.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.INetworkInterface;
import net.obsalio.ext.types.IProperty;

public class NetworkInterfaceTableAdapter extends TableSopapiAdapter<INetworkInterface, com.samsung.dpd.sopapi.attributes.NetworkInterface> {

    public NetworkInterfaceTableAdapter(IProperty<List<INetworkInterface>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected INetworkInterface getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
        if (tableItem == null)
            return null;
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.NetworkInterface) {
            return new NetworkInterface((com.samsung.dpd.sopapi.attributes.NetworkInterface) tableItem);
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.NetworkInterface getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }

        if (tableItem instanceof INetworkInterface) {
            INetworkInterface networkInterfaceTableItem = (INetworkInterface) tableItem;
            // A new sopapi object is built on each call, so the caller's INetworkInterface row is
            // only read, never written.
            com.samsung.dpd.sopapi.attributes.NetworkInterface networkInterface = new com.samsung.dpd.sopapi.attributes.NetworkInterface();
            networkInterface.setDescription(networkInterfaceTableItem.getDescription());
            networkInterface.setSpeed(networkInterfaceTableItem.getSpeed());
            return networkInterface;
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

    /**
     * Read-only snapshot of one sopapi row: both values are read once in the constructor. Later
     * changes made through the source object's setters do not show through.
     */
    public static class NetworkInterface implements INetworkInterface {

        private final String description;
        private final Integer speed;

        /**
         * tableItem must be non-null. getUntithruPropertyTableItem checks for null before calling
         * this.
         */
        public NetworkInterface(com.samsung.dpd.sopapi.attributes.NetworkInterface tableItem) {
            this.description = tableItem.getDescription();
            this.speed = tableItem.getSpeed();
        }

        public String getDescription() {
            return this.description;
        }

        public Integer getSpeed() {
            return this.speed;
        }
    }
}

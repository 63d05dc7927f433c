/*
 * Converts trap server table rows in both directions between the device-management TrapServer and
 * the sopapi TrapServer, as the two TableSopapiAdapter hooks. Index, address, community name and
 * port are copied as they are; only the enable flag is converted, through EnabledEnumAdapter. A
 * null row maps to null, and any other object type raises IncorrectReturnedValueException with the
 * sopapi attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.TrapServer;
import net.obsalio.ext.types.IProperty;

public class TrapServersTableAdapter extends TableSopapiAdapter<TrapServer, com.samsung.dpd.sopapi.attributes.TrapServer> {

    public TrapServersTableAdapter(IProperty<List<TrapServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Reading direction: reads the five fields from a sopapi row and passes them to the TrapServer
     * constructor in the order index, enable flag, address, community name, port.
     */
    @Override
    protected TrapServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.TrapServer) {
            com.samsung.dpd.sopapi.attributes.TrapServer trapServer = (com.samsung.dpd.sopapi.attributes.TrapServer) tableItem;

            java.lang.Integer index_p = trapServer.getIndex();
            EnabledEnum enableServer_p = EnabledEnumAdapter.convertToEnabledEnum(trapServer.getEnableServer());
            java.lang.String address_p = trapServer.getAddress();
            java.lang.String communityName_p = trapServer.getCommunityName();
            java.lang.Integer port_p = trapServer.getPort();


            // The arguments are positional, and address and community name are both strings, so
            // swapping them would still compile but would store each value in the other's place.
            return new TrapServer(index_p, enableServer_p, address_p, communityName_p, port_p);

        } else {

            throw new IncorrectReturnedValueException("The returned value doesn't contain TrapServer objects (" + getSopapiAttributeName() + ")");
        }
    }

    /**
     * Writing direction: fills a new sopapi TrapServer by setters, converting the flag with
     * EnabledEnumAdapter.convertToEnabled; the other four fields, nulls included, are passed on
     * unchanged.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.TrapServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof TrapServer) {
            TrapServer trapServerTableItem = (TrapServer) tableItem;

            com.samsung.dpd.sopapi.attributes.TrapServer trapServer = new com.samsung.dpd.sopapi.attributes.TrapServer();

            java.lang.Integer index_p = trapServerTableItem.getIndex();
            Enabled enableServer_p = EnabledEnumAdapter.convertToEnabled(trapServerTableItem.getEnableServer());
            java.lang.String address_p = trapServerTableItem.getAddress();
            java.lang.String communityName_p = trapServerTableItem.getCommunityName();
            java.lang.Integer port_p = trapServerTableItem.getPort();


            trapServer.setAddress(address_p);
            trapServer.setCommunityName(communityName_p);
            trapServer.setEnableServer(enableServer_p);
            trapServer.setIndex(index_p);
            trapServer.setPort(port_p);

            return trapServer;

        } else {

            throw new IncorrectReturnedValueException("The returned value doesn't contain TrapServer objects (" + getSopapiAttributeName() + ")");
        }
    }

}

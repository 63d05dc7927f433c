/*
 * Converts trap receiver table rows in both directions between the device-management TrapReceiver
 * and the sopapi TrapReceiver, as the two hooks of TableSopapiAdapter. Address and community
 * strings are copied directly, and the status is mapped between the Valid/Invalid and
 * VALID/INVALID constants by a switch. A null row gives null, and any other object type raises
 * IncorrectReturnedValueException carrying the sopapi attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.TrapReceiver;
import net.obsalio.ext.types.IProperty;

public class TrapReceiversTableAdapter extends TableSopapiAdapter<TrapReceiver, com.samsung.dpd.sopapi.attributes.TrapReceiver> {

    public TrapReceiversTableAdapter(IProperty<List<TrapReceiver>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Reading direction: turns one sopapi row into a device-management TrapReceiver. The throws
     * clause names only IncorrectReturnedValueException, the one exception this method raises.
     */
    @Override
    protected TrapReceiver getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.TrapReceiver) {
            com.samsung.dpd.sopapi.attributes.TrapReceiver trapReceiver = (com.samsung.dpd.sopapi.attributes.TrapReceiver) tableItem;
            String address_p = trapReceiver.getAddress();
            String community_p = trapReceiver.getCommunity();
            TrapReceiver.StatusEnum status_p = null;
            com.samsung.dpd.sopapi.attributes.TrapReceiver.Status status = trapReceiver.getStatus();
            // The guard is needed because a switch on a null enum throws NullPointerException; a
            // missing status stays null.
            if (status != null) {
                switch (status) {
                    case INVALID:
                        status_p = TrapReceiver.StatusEnum.Invalid;
                        break;
                    case VALID:
                        status_p = TrapReceiver.StatusEnum.Valid;
                        break;
                    // Statuses other than the two listed map to null instead of failing.
                    default:
                        status_p = null;
                        break;
                }
            }
            // The constructor order is address, community, status. For example, a VALID row with
            // address a and community c becomes TrapReceiver(a, c, Valid).
            return new TrapReceiver(address_p, community_p, status_p);
        } else {
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
    }


    /**
     * Writing direction: builds a sopapi TrapReceiver through setters from a device-management
     * row, with Valid and Invalid mapped back to VALID and INVALID and a null status kept null.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.TrapReceiver getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof TrapReceiver) {
            TrapReceiver trapReceiverTableItem = (TrapReceiver) tableItem;

            com.samsung.dpd.sopapi.attributes.TrapReceiver trapReceiver = new com.samsung.dpd.sopapi.attributes.TrapReceiver();

            String address_p = trapReceiverTableItem.getAddress();
            String community_p = trapReceiverTableItem.getCommunity();
            com.samsung.dpd.sopapi.attributes.TrapReceiver.Status status_p = null;
            TrapReceiver.StatusEnum status = trapReceiverTableItem.getStatus();
            if (status != null) {
                switch (status) {
                    case Invalid:
                        status_p = com.samsung.dpd.sopapi.attributes.TrapReceiver.Status.INVALID;
                        break;
                    case Valid:
                        status_p = com.samsung.dpd.sopapi.attributes.TrapReceiver.Status.VALID;
                        break;
                    default:
                        status_p = null;
                        break;
                }
            }

            trapReceiver.setAddress(address_p);
            trapReceiver.setCommunity(community_p);
            trapReceiver.setStatus(status_p);

            return trapReceiver;

        } else {

            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
    }

}

/*
 * Converts raw-printing table rows between host IRawPrinting items and sopapi RawPrinting
 * attribute objects, for the TableSopapiAdapter base class. Only the enable flag and the port are
 * carried. The enable flag goes through EnabledEnumAdapter in each direction: convertToEnabledEnum
 * when reading and convertToEnabled when writing. The port is copied as it is. Null rows map to
 * null, and other row classes raise IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;
import net.obsalio.ext.types.IProperty;

public class RawPrintingTableAdapter extends TableSopapiAdapter<IRawPrinting, com.samsung.dpd.sopapi.attributes.RawPrinting> {

    public RawPrintingTableAdapter(IProperty<List<IRawPrinting>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected IRawPrinting getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null)
            return null;
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.RawPrinting) {
            return new RawPrinting((com.samsung.dpd.sopapi.attributes.RawPrinting) tableItem);
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.RawPrinting getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }

        if (tableItem instanceof IRawPrinting) {
            IRawPrinting rawPrintingTableItem = (IRawPrinting) tableItem;
            // A new sopapi object is built on each call, and the input row is only read.
            com.samsung.dpd.sopapi.attributes.RawPrinting rawPrinting = new com.samsung.dpd.sopapi.attributes.RawPrinting();
            rawPrinting.setEnable(EnabledEnumAdapter.convertToEnabled(rawPrintingTableItem.getEnable()));
            rawPrinting.setPort(rawPrintingTableItem.getPort());
            return rawPrinting;
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

    /**
     * Immutable snapshot of one sopapi row, with the enable flag already turned into EnabledEnum.
     */
    public static class RawPrinting implements IRawPrinting {

        private final EnabledEnum enable;
        private final Integer port;

        /**
         * The enable conversion runs before the port is read, so a failure there leaves no
         * half-built object behind.
         */
        public RawPrinting(com.samsung.dpd.sopapi.attributes.RawPrinting tableItem) throws DeviceManagementException {
            this.enable = EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnable());
            this.port = tableItem.getPort();
        }

        public EnabledEnum getEnable() {
            return enable;
        }

        public Integer getPort() {
            return port;
        }
    }

}

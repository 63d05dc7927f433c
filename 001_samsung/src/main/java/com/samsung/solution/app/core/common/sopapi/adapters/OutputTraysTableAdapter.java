/*
 * Converts output-tray table rows between the host property's IOutputTray items and sopapi
 * OutputTray attribute objects. Reading wraps each sopapi row in the immutable nested OutputTray,
 * turning the status enum into a string and the sopapi Type into TypeEnum. Writing builds a new
 * sopapi OutputTray and maps those two fields back through the nested class's static
 * convertToStatus and convertToType. Null rows map to null in both directions. Unexpected row
 * classes raise IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SubUnitStatus;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.ext.types.IProperty;

public class OutputTraysTableAdapter extends TableSopapiAdapter<IOutputTray, com.samsung.dpd.sopapi.attributes.OutputTray> {

    public OutputTraysTableAdapter(IProperty<List<IOutputTray>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected IOutputTray getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null)
            return null;
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.OutputTray) {
            return new OutputTray((com.samsung.dpd.sopapi.attributes.OutputTray) tableItem);
        }

        throw new IncorrectReturnedValueException("The returned value doesn't contain objects (" + getSopapiAttributeName() + ")");
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.OutputTray getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }

        if (tableItem instanceof IOutputTray) {
            IOutputTray outputTrayTableItem = (IOutputTray) tableItem;
            // Six plain fields are copied as they are. Status and type go through converters that
            // can throw, and when they do, no partly filled object is returned.
            com.samsung.dpd.sopapi.attributes.OutputTray outputTray = new com.samsung.dpd.sopapi.attributes.OutputTray();
            outputTray.setDescription(outputTrayTableItem.getDescription());
            outputTray.setMaxCapacity(outputTrayTableItem.getMaxCapacity());
            outputTray.setModel(outputTrayTableItem.getModel());
            outputTray.setName(outputTrayTableItem.getName());
            outputTray.setRemainingCapacity(outputTrayTableItem.getRemainingCapacity());
            outputTray.setSerialNumber(outputTrayTableItem.getSerialNumber());
            // On the host side the status is a string, so it must equal a SubUnitStatus constant
            // name. Otherwise convertToStatus throws UnsupportedProperty.
            outputTray.setStatus(OutputTray.convertToStatus(outputTrayTableItem.getStatus()));
            outputTray.setType(OutputTray.convertToType(outputTrayTableItem.getType()));
            return outputTray;
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain objects (" + getSopapiAttributeName() + ")");
    }

    /**
     * Immutable view of one sopapi tray row. Every field is set once in the constructor, and a
     * null status or type is kept as null.
     */
    public static class OutputTray implements IOutputTray {

        private final String description;
        private final Integer maxCapacity;
        private final String model;
        private final String name;
        private final Integer remainingCapacity;
        private final String serialNumber;
        private final TypeEnum type;
        private final String status;

        public OutputTray(com.samsung.dpd.sopapi.attributes.OutputTray outputTray) throws DeviceManagementException {
            this.description = outputTray.getDescription();
            this.maxCapacity = outputTray.getMaxCapacity();
            this.model = outputTray.getModel();
            this.name = outputTray.getName();
            this.remainingCapacity = outputTray.getRemainingCapacity();
            this.serialNumber = outputTray.getSerialNumber();

            // The status is stored through toString, and convertToStatus reads it back with
            // valueOf. The two stay in step as long as toString returns the constant name.
            SubUnitStatus status = outputTray.getStatus();
            if (status == null) {
                this.status = null;
            } else {
                this.status = status.toString();
            }

            com.samsung.dpd.sopapi.attributes.OutputTray.Type type = outputTray.getType();
            if (type != null) {
                // Maps each sopapi Type constant to the TypeEnum constant with the same meaning;
                // for example, MAIL_BOX becomes MailBox. A constant with no case here falls to
                // default, and construction fails with UnsupportedProperty.
                switch (type) {
                    case CONTINUOUS_FAN_FOLD:
                        this.type = TypeEnum.ContinousFanFold;
                        break;
                    case CONTINUOUS_ROLL_DEVICE:
                        this.type = TypeEnum.ContinousRollDevice;
                        break;
                    case MAIL_BOX:
                        this.type = TypeEnum.MailBox;
                        break;
                    case REMOVABLE_BIN:
                        this.type = TypeEnum.RemoveableBin;
                        break;
                    case OTHER:
                        this.type = TypeEnum.Other;
                        break;
                    case UNKNOWN:
                        this.type = TypeEnum.Unknown;
                        break;
                    case UN_REMOVABLE_BIN:
                        this.type = TypeEnum.UnRemoveableBin;
                        break;
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + type);
                }
            } else {
                this.type = null;
            }
        }

        public String getDescription() {
            return description;
        }

        public Integer getMaxCapacity() {
            return maxCapacity;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public Integer getRemainingCapacity() {
            return remainingCapacity;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public TypeEnum getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Null passes through as null. A string that names no SubUnitStatus constant makes valueOf
         * throw IllegalArgumentException, which is rethrown as a DeviceManagementException so
         * callers see only the declared exception type.
         */
        public static SubUnitStatus convertToStatus(String status) throws DeviceManagementException {
            if (status != null) {
                try {
                    return SubUnitStatus.valueOf(status);
                } catch (IllegalArgumentException e) {
                    throw new DeviceManagementException(null,
                            DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + status);
                }
            }
            return null;
        }

        /**
         * Inverse of the constructor's switch: each TypeEnum maps back to the sopapi Type it came
         * from, so a read followed by a write keeps the tray type. For example, RemoveableBin
         * returns REMOVABLE_BIN. Null yields null.
         */
        public static com.samsung.dpd.sopapi.attributes.OutputTray.Type convertToType(TypeEnum type) throws DeviceManagementException {
            if (type != null) {
                switch (type) {
                    case ContinousFanFold:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.CONTINUOUS_FAN_FOLD;
                    case ContinousRollDevice:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.CONTINUOUS_ROLL_DEVICE;
                    case MailBox:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.MAIL_BOX;
                    case RemoveableBin:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.REMOVABLE_BIN;
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.OTHER;
                    case Unknown:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.UNKNOWN;
                    case UnRemoveableBin:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.UN_REMOVABLE_BIN;
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + type);
                }
            }
            return null;
        }
    }
}

/*
 * Reads one printer's attributes by asking a connector for every device on a host, picking the
 * device whose serial number matches, and mapping its fields to the attribute names the Requestor
 * interface uses. getAttributes never throws connection or authentication failures. It places them
 * in every slot of the returned array instead, so callers must check each element's type before
 * using it. Setting properties is not supported. printTestPage goes through the same connector and
 * reports authentication failures as ConnectException.
 */
package com.samsung.dpd.sopapi.wmi;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;
import com.samsung.dpd.sopapi.attributes.MarkerSupplies;
import com.samsung.dpd.sopapi.device.Requestor;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import javax.security.sasl.AuthenticationException;

public class RequestorWmi implements Requestor {

    /**
     * One connector is shared by every instance, so all hosts and credentials are routed through
     * the same object.
     */
    private static final LocalDeviceConnector connector = new LocalDeviceConnector();
    private final String hostName;
    private final String serialNumber;
    private final String adminAccount;
    private final String adminPassword;

    public RequestorWmi(String hostName, String serialNumber, String adminAccount, String adminPassword) {
        this.hostName = hostName;
        this.serialNumber = serialNumber;
        this.adminAccount = adminAccount;
        this.adminPassword = adminPassword;
    }

    @Override
    public Object[] getAttributes(String[] names) {
        int i;
        // The result is position-aligned with names. Slot i answers names[i], and an unrecognised
        // name leaves its slot null.
        Object[] result = new Object[names.length];
        List<LocalDevice> localDeviceList;
        try {
            localDeviceList = connector.getDevices(hostName, adminAccount, adminPassword);
        } catch (AuthenticationException e) {
            // The same exception object is placed in every slot, so every requested attribute
            // reports the reason no value could be read.
            for (i = 0; i < result.length; i++) {
                result[i] = e;
            }
            return result;
        } catch (ConnectException e) {
            for (i = 0; i < result.length; i++) {
                result[i] = e;
            }
            return result;
        }

        LocalDevice localDevice = null;

        // The first device whose serial number equals the configured one wins, and any later
        // duplicates are ignored.
        for (LocalDevice ld : localDeviceList) {
            if (ld.getSerialNumber().equals(serialNumber)) {
                localDevice = ld;
                break;
            }
        }

        if (localDevice == null) {
            // A reachable host that does not list this serial number is reported as a fresh
            // ConnectException in each slot, the same way as an unreachable host.
            for (i = 0; i < result.length; i++) {
                result[i] = new ConnectException();
            }

        } else {
            for (i = 0; i < result.length; i++) {
                if (names[i].equals("serialNumber")) {
                    result[i] = localDevice.getSerialNumber();
                } else if (names[i].equals("modelName")) {
                    result[i] = localDevice.getModel();
                } else if (names[i].equals("manufacturer")) {
                    result[i] = localDevice.getManufacturer();
                } else if (names[i].equals("deviceStatus")) {
                    // The status string is matched exactly: "Normal" gives RUNNING, "Warning"
                    // gives WARNING, and any other text, including a different case, gives DOWN.
                    if (localDevice.getStatus().equals("Normal")) {
                        result[i] = DeviceStatus.RUNNING;
                    } else if (localDevice.getStatus().equals("Warning")) {
                        result[i] = DeviceStatus.WARNING;
                    } else {
                        result[i] = DeviceStatus.DOWN;
                    }
                } else if (names[i].equals("counters")) {
                    result[i] = localDevice.getCounters();
                } else if (names[i].equals("alerts")) {
                    result[i] = localDevice.getAlerts();
                } else if (names[i].equals("pagesPrinted")) {
                    // When the device reports no life count, the slot stays null rather than
                    // holding zero.
                    if (localDevice.getLifeCount() != null) {
                        result[i] = localDevice.getLifeCount().longValue();
                    }
                } else if (names[i].equals("pagesPrintedPowerOn")) {
                    if (localDevice.getPowerOnCount() != null) {
                        result[i] = localDevice.getPowerOnCount().longValue();
                    }
                } else if (names[i].equals("markerSupplies")) {
                    // Each colour is added only when its level is present and within 0 to 100
                    // inclusive. Indexes stay fixed per colour, so a skipped colour leaves a gap.
                    // For example, black 45, cyan null, magenta 120 and yellow 0 give two entries:
                    // black at index 0 with level 45, and yellow at index 3 with level 0. If no
                    // level qualifies, the slot holds an empty list, not null.
                    List<MarkerSupplies> markerSupplies = new ArrayList<MarkerSupplies>();
                    if (localDevice.getBlack() != null && localDevice.getBlack().intValue() >= 0 && localDevice.getBlack().intValue() <= 100) {
                        MarkerSupplies supply = new MarkerSupplies();
                        supply.setColor("black");
                        supply.setMarkerIndex(0);
                        supply.setMarkerSuppliesDescription("Black toner");
                        supply.setMarkerSuppliesClass(MarkerSupplies.MarkerSuppliesClass.SUPPLY_THAT_IS_CONSUMED);
                        supply.setMarkerSuppliesSupplyUnit(MarkerSupplies.MarkerSuppliesSupplyUnit.PERCENT);
                        supply.setMarkerSuppliesType(MarkerSupplies.MarkerSuppliesType.TONER);
                        supply.setMarkerSuppliesLevel(localDevice.getBlack());
                        supply.setMarkerSuppliesMaxCapacity(100);
                        markerSupplies.add(supply);
                    }
                    if (localDevice.getCyan() != null && localDevice.getCyan().intValue() >= 0 && localDevice.getCyan().intValue() <= 100) {
                        MarkerSupplies supply = new MarkerSupplies();
                        supply.setColor("cyan");
                        supply.setMarkerIndex(1);
                        supply.setMarkerSuppliesDescription("Cyan toner");
                        supply.setMarkerSuppliesClass(MarkerSupplies.MarkerSuppliesClass.SUPPLY_THAT_IS_CONSUMED);
                        supply.setMarkerSuppliesSupplyUnit(MarkerSupplies.MarkerSuppliesSupplyUnit.PERCENT);
                        supply.setMarkerSuppliesType(MarkerSupplies.MarkerSuppliesType.TONER);
                        supply.setMarkerSuppliesLevel(localDevice.getCyan());
                        supply.setMarkerSuppliesMaxCapacity(100);
                        markerSupplies.add(supply);
                    }
                    if (localDevice.getMagenta() != null && localDevice.getMagenta().intValue() >= 0 && localDevice.getMagenta().intValue() <= 100) {
                        MarkerSupplies supply = new MarkerSupplies();
                        supply.setColor("magenta");
                        supply.setMarkerIndex(2);
                        supply.setMarkerSuppliesDescription("Magenta toner");
                        supply.setMarkerSuppliesClass(MarkerSupplies.MarkerSuppliesClass.SUPPLY_THAT_IS_CONSUMED);
                        supply.setMarkerSuppliesSupplyUnit(MarkerSupplies.MarkerSuppliesSupplyUnit.PERCENT);
                        supply.setMarkerSuppliesType(MarkerSupplies.MarkerSuppliesType.TONER);
                        supply.setMarkerSuppliesLevel(localDevice.getMagenta());
                        supply.setMarkerSuppliesMaxCapacity(100);
                        markerSupplies.add(supply);
                    }
                    if (localDevice.getYellow() != null && localDevice.getYellow().intValue() >= 0 &&localDevice.getYellow().intValue() <= 100) {
                        MarkerSupplies supply = new MarkerSupplies();
                        supply.setColor("yellow");
                        supply.setMarkerIndex(3);
                        supply.setMarkerSuppliesDescription("Yellow toner");
                        supply.setMarkerSuppliesClass(MarkerSupplies.MarkerSuppliesClass.SUPPLY_THAT_IS_CONSUMED);
                        supply.setMarkerSuppliesSupplyUnit(MarkerSupplies.MarkerSuppliesSupplyUnit.PERCENT);
                        supply.setMarkerSuppliesType(MarkerSupplies.MarkerSuppliesType.TONER);
                        supply.setMarkerSuppliesLevel(localDevice.getYellow());
                        supply.setMarkerSuppliesMaxCapacity(100);
                        markerSupplies.add(supply);
                    }
                    result[i] = markerSupplies;
                }
            }
        }

        return result;
    }

    @Override
    public List<SetOperationResult> setProperties(List<SetOperationValue> values) {
        // Every call throws, whatever list is passed, so this requestor can only read.
        throw new UnsupportedOperationException();
    }

    /**
     * An authentication failure is rethrown as ConnectException carrying the same message, so
     * callers handle a single exception type for both kinds of failure.
     */
    public void printTestPage() throws ConnectException {
        try {
            connector.printTestPage(hostName, serialNumber, adminAccount, adminPassword);
        } catch (AuthenticationException ex) {
            throw new ConnectException(ex.getMessage());
        }
    }
}

/*
 * Flattens a device resource into one object for display: status, id, console text, location, host
 * name, IP address, device type, one toner percentage string for each of cyan, magenta, yellow and
 * black, and a list of input trays. A caller should load the properties from
 * getRequiredDeviceProperties onto the resource before calling createFrom, which then reads them
 * with getPropertyValue. The nested InputTrayDTO turns the negative marker numbers of a tray into
 * words, and calculatePercent turns a supply's level and capacity into a whole percentage.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

public class DeviceDetailDTO {
    private String status;
    private Long id;
    private String consoleText;
    private String location;
    private String hostName;
    private String ipAddress;

    /**
     * Each toner field stays "" when the device reports no toner supply of that colour, becomes
     * "?" when a supply is found but its level can't be computed, and otherwise holds the
     * percentage digits.
     */
    private String tonerC = "";
    private String tonerM = "";
    private String tonerY = "";
    private String tonerK = "";

    private DeviceTypeEnum deviceType;

    /**
     * Stays null when the device has no input tray table.
     */
    private List<InputTrayDTO> inputTrays;

    public static class InputTrayDTO {
        private String status;
        private String mediaName;
        private String name;
        private String type;
        private String maxCapacity;
        private String currentLevel;

        /**
         * Name and media name are copied as given; status and type become their enum names, or
         * stay null when the tray reports none.
         */
        public InputTrayDTO(IInputTray iInputTray) {
            setName(iInputTray.getName());
            setMediaName(iInputTray.getMediaName());

            if (iInputTray.getStatus() != null) {
                setStatus(iInputTray.getStatus().name());
            }
            if (iInputTray.getType() != null) {
                setType(iInputTray.getType().name());
            }

            // negative values are special markers, not capacities
            if (iInputTray.getMaxCapacity() != null) {
                int maxCapacity = iInputTray.getMaxCapacity();
                // Worked example: -2 gives "UNKNOWN", -1 gives "NO_RESTRICTION", and 500 gives
                // "500"; any other negative number, such as -3, is kept as its digits.
                if (maxCapacity == -2) {
                    setMaxCapacity("UNKNOWN");
                }
                else if (maxCapacity == -1) {
                    setMaxCapacity("NO_RESTRICTION");
                }
                else {
                    setMaxCapacity(String.valueOf(maxCapacity));
                }
            }

            if (iInputTray.getCurrentLevel() != null) {
                int currentLevel = iInputTray.getCurrentLevel();
                // The current level also maps -3 to "NOT_EMPTY", so the level 250 gives "250" and
                // -3 gives "NOT_EMPTY".
                if (currentLevel == -3) {
                    setCurrentLevel("NOT_EMPTY");
                }
                else if (currentLevel == -2) {
                    setCurrentLevel("UNKNOWN");
                }
                else if (currentLevel == -1) {
                    setCurrentLevel("NO_RESTRICTION");
                }
                else {
                    setCurrentLevel(String.valueOf(currentLevel));
                }
            }
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public String getMediaName() {
            return mediaName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setMaxCapacity(String maxCapacity) {
            this.maxCapacity = maxCapacity;
        }

        public String getMaxCapacity() {
            return maxCapacity;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

        public String getCurrentLevel() {
            return currentLevel;
        }
    }

    /**
     * Property set the caller should load before createFrom; it lists every property read there.
     */
    private static Collection<IProperty<?>> requiredIDeviceProperties;
    static {
        // Filled once when the class loads; getRequiredDeviceProperties returns this same set
        // instance, not a copy.
        requiredIDeviceProperties = new HashSet<IProperty<?>>();
        requiredIDeviceProperties.add(IDeviceProperties.Location);
        requiredIDeviceProperties.add(IDeviceProperties.HostName);
        requiredIDeviceProperties.add(DeviceAggregate.Status);
        requiredIDeviceProperties.add(IDeviceProperties.IpAddress);
        requiredIDeviceProperties.add(IDeviceProperties.ConsoleDisplayBufferText);
        requiredIDeviceProperties.add(IDeviceProperties.MarkerSuppliesTable);
        requiredIDeviceProperties.add(IDeviceProperties.InputTraysTable);
        requiredIDeviceProperties.add(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
    }

    public static Collection<IProperty<?>> getRequiredDeviceProperties() {
        return requiredIDeviceProperties;
    }

    /**
     * The supply and tray tables are read as raw Lists and cast, so their elements must be
     * IMarkerSupplies and IInputTray instances or the loops throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static DeviceDetailDTO createFrom(IResource iDevice) {
        DeviceDetailDTO device = new DeviceDetailDTO();

        DeviceAggregate.DeviceAggregateStatus deviceStatusEnum = iDevice.getPropertyValue(DeviceAggregate.Status);
        // A missing status becomes "" rather than null.
        String status = deviceStatusEnum == null ? "" : deviceStatusEnum.name();
        device.setStatus(status);

        device.setId(iDevice.getResourceId());
        device.setConsoleText(iDevice.getPropertyValue(IDeviceProperties.ConsoleDisplayBufferText));
        device.setLocation(iDevice.getPropertyValue(IDeviceProperties.Location));
        device.setHostName(iDevice.getPropertyValue(IDeviceProperties.HostName));
        device.setIpAddress(iDevice.getPropertyValue(IDeviceProperties.IpAddress));
        device.setDeviceType(iDevice.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.DeviceType));

        List<IMarkerSupplies> markerSupplies = (List) iDevice.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
        if(markerSupplies != null) {
            for (IMarkerSupplies markerSupply : markerSupplies) {
                // Only supplies of type Toner count; others, such as waste or drum entries, are
                // skipped.
                if (IMarkerSupplies.MarkerSuppliesTypeEnum.Toner.equals(markerSupply.getPrtMarkerSuppliesType())) {
                    String colorant = markerSupply.getPrtMarkerColorantValue();
                    // The colorant match is case-sensitive against lowercase names, so "Cyan" or
                    // any other colour leaves every toner field untouched. When two toner entries
                    // share a colorant, the later one in the table overwrites the earlier.
                    if ("cyan".equals(colorant)) {
                        byte percent = calculatePercent(markerSupply);
                        // A negative result from calculatePercent means the level couldn't be
                        // computed, and it is shown as "?".
                        device.setTonerC(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                    if ("magenta".equals(colorant)) {
                        byte percent = calculatePercent(markerSupply);
                        device.setTonerM(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                    if ("yellow".equals(colorant)) {
                        byte percent = calculatePercent(markerSupply);
                        device.setTonerY(percent >= 0 ? String.valueOf(percent) : "?");
                    }

                    if ("black".equals(colorant)) {
                        byte percent = calculatePercent(markerSupply);
                        device.setTonerK(percent >= 0 ? String.valueOf(percent) : "?");
                    }
                }
            }
        }

        List<IInputTray> iInputTrays = (List) iDevice.getPropertyValue(IDeviceProperties.InputTraysTable);
        if (iInputTrays != null) {
            // The list is sized to the table, and the trays keep the device's order.
            List<InputTrayDTO> inputTrays = new ArrayList<InputTrayDTO>(iInputTrays.size());
            for (IInputTray iInputTray : iInputTrays) {
                inputTrays.add(new InputTrayDTO(iInputTray));
            }
            device.setInputTrays(inputTrays);
        }

        return device;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setTonerC(String tonerC) {
        this.tonerC = tonerC;
    }

    public String getTonerC() {
        return tonerC;
    }

    public void setTonerM(String tonerM) {
        this.tonerM = tonerM;
    }

    public String getTonerM() {
        return tonerM;
    }

    public void setTonerY(String tonerY) {
        this.tonerY = tonerY;
    }

    public String getTonerY() {
        return tonerY;
    }

    public void setTonerK(String tonerK) {
        this.tonerK = tonerK;
    }

    public String getTonerK() {
        return tonerK;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setInputTrays(List<InputTrayDTO> inputTrays) {
        this.inputTrays = inputTrays;
    }

    public List<InputTrayDTO> getInputTrays() {
        return inputTrays;
    }

    public void setConsoleText(String consoleText) {
        this.consoleText = consoleText;
    }

    public String getConsoleText() {
        return consoleText;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Returns -1 when the level is missing or negative, or when the capacity is missing, zero or
     * negative; this also keeps the division below from dividing by zero.
     */
    private static byte calculatePercent(IMarkerSupplies markerSupply) {
        if (markerSupply.getPrtMarkerSuppliesLevel() == null ||
            markerSupply.getPrtMarkerSuppliesLevel().intValue() < 0 ||
            markerSupply.getPrtMarkerSuppliesMaxCapacity() == null ||
            markerSupply.getPrtMarkerSuppliesMaxCapacity().intValue() <= 0) {

            return -1;
        }
        else {
            // Multiplies before dividing so that integer division still gives a percentage. For
            // example, level 37 and capacity 120 give 3700 / 120 = 30, with the fraction dropped.
            return (byte) (markerSupply.getPrtMarkerSuppliesLevel().intValue() * 100 / markerSupply.getPrtMarkerSuppliesMaxCapacity().intValue());
        }
    }
}

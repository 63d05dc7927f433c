package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

/**
 * Flat, display-oriented view of one device built from an IResource. Values read in createFrom
 * should be among getRequiredDeviceProperties().
 */
public class DeviceDetailDTO {

	private String status;

	private Long id;

	/**
	 * The toner fields stay "" when no toner supply of that colour is reported. They become "?"
	 * when the supply exists but its level or capacity is unusable.
	 */
	private String tonerC = ""; // percentage

	private String tonerM = ""; // percentage

	private String tonerY = ""; // percentage

	private String tonerK = ""; // percentage

	private String location;

	private String hostName;

	private String ipAddress; // Note: this is actually IP address or
								// hostname

	private DeviceTypeEnum deviceType;

	private List<InputTrayDTO> inputTrays;

	private String consoleText;

	private String deviceUrl;

	/**
	 * Converts one tray to strings. Null source values leave the matching field null.
	 */
	public static class InputTrayDTO {
		private String name;
		private String mediaName;
		private String status;
		private String type;
		private String maxCapacity;
		private String currentLevel;

		public InputTrayDTO(IInputTray iInputTray) {
			this.setName(iInputTray.getName());
			this.setMediaName(iInputTray.getMediaName());
			if (iInputTray.getStatus() != null) {
				this.setStatus(iInputTray.getStatus().name());
			}
			if (iInputTray.getType() != null) {
				this.setType(iInputTray.getType().name());
			}
			if (iInputTray.getMaxCapacity() != null) {
				int maxCapacity = iInputTray.getMaxCapacity();
				// -2 and -1 become names. Any other number, including other negatives, is passed
				// through as its decimal text.
				if (maxCapacity == -2) {
					this.setMaxCapacity("UNKNOWN");
				} else if (maxCapacity == -1) {
					this.setMaxCapacity("NO_RESTRICTION");
				} else {
					this.setMaxCapacity(String.valueOf(maxCapacity));
				}
			}
			if (iInputTray.getCurrentLevel() != null) {
				int currentLevel = iInputTray.getCurrentLevel();
				// The current level also maps -3. For example, -3 gives "NOT_EMPTY" and 40 gives
				// "40".
				if (currentLevel == -3) {
					this.setCurrentLevel("NOT_EMPTY");
				} else if (currentLevel == -2) {
					this.setCurrentLevel("UNKNOWN");
				} else if (currentLevel == -1) {
					this.setCurrentLevel("NO_RESTRICTION");
				} else {
					this.setCurrentLevel(String.valueOf(currentLevel));
				}
			}
		}

		/**
		 * Sets the status. (used internally)
		 * 
		 * @param status
		 *            the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return this.status;
		}

		/**
		 * Sets the mediaName. (used internally)
		 * 
		 * @param mediaName
		 *            the mediaName to set
		 */
		public void setMediaName(String mediaName) {
			this.mediaName = mediaName;
		}

		public String getMediaName() {
			return this.mediaName;
		}

		/**
		 * Sets the name. (used internally)
		 * 
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Sets the type. (used internally)
		 * 
		 * @param type
		 *            the type to set
		 */
		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return this.type;
		}

		/**
		 * Sets the maxCapacity. (used internally)
		 * 
		 * @param maxCapacity
		 *            the maxCapacity to set
		 */
		public void setMaxCapacity(String maxCapacity) {
			this.maxCapacity = maxCapacity;
		}

		public String getMaxCapacity() {
			return this.maxCapacity;
		}

		/**
		 * Sets the currentLevel. (used internally)
		 * 
		 * @param currentLevel
		 *            the currentLevel to set
		 */
		public void setCurrentLevel(String currentLevel) {
			this.currentLevel = currentLevel;
		}

		public String getCurrentLevel() {
			return this.currentLevel;
		}

	}

	/**
	 * Properties createFrom reads from the resource. The getter hands out this same shared set.
	 */
	private static Collection<IProperty<?>> requiredIDeviceProperties = new HashSet<IProperty<?>>();
	static {
		requiredIDeviceProperties.add(IDeviceProperties.Location);
		requiredIDeviceProperties.add(DeviceAggregate.Status);
		requiredIDeviceProperties.add(IDeviceProperties.IpAddress);
		requiredIDeviceProperties.add(IDeviceProperties.ConsoleDisplayBufferText);
		requiredIDeviceProperties.add(IDeviceProperties.MarkerSuppliesTable);
		requiredIDeviceProperties.add(IDeviceProperties.HostName);
		requiredIDeviceProperties.add(IDeviceProperties.InputTraysTable);
		requiredIDeviceProperties.add(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
		requiredIDeviceProperties.add(IDeviceEwsProperties.EnableSecureTls);

	}

	public static Collection<IProperty<?>> getRequiredDeviceProperties() {
		return requiredIDeviceProperties;
	}

	public static DeviceDetailDTO createFrom(IResource iDevice) {
		DeviceDetailDTO device = new DeviceDetailDTO();
		DeviceAggregate.DeviceAggregateStatus deviceStatusEnum = (DeviceAggregate.DeviceAggregateStatus) iDevice
				.getPropertyValue(DeviceAggregate.Status);
		// A missing status becomes "" rather than null.
		String status = (deviceStatusEnum == null) ? "" : deviceStatusEnum.name();
		device.setStatus(status);
		device.setId(iDevice.getResourceId());
		device.setConsoleText((String) iDevice
				.getPropertyValue(IDeviceProperties.ConsoleDisplayBufferText));
		device.setLocation((String) iDevice.getPropertyValue(IDeviceProperties.Location));
		device.setHostName((String) iDevice.getPropertyValue(IDeviceProperties.HostName));
		device.setIpAddress((String) iDevice.getPropertyValue(IDeviceProperties.IpAddress));
		device.setDeviceType((DeviceTypeEnum) iDevice
				.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.DeviceType));

		@SuppressWarnings("unchecked")
		List<IMarkerSupplies> markerSupplies = (List<IMarkerSupplies>) iDevice
				.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
		if (null != markerSupplies) {
			// Only Toner supplies are used. Colorants match case-sensitively on these four names,
			// and if several supplies share a colour, the last one wins.
			for (IMarkerSupplies markerSupply : markerSupplies) {
				if (IMarkerSupplies.MarkerSuppliesTypeEnum.Toner.equals(markerSupply.getPrtMarkerSuppliesType())) {
					String colorant = markerSupply.getPrtMarkerColorantValue();
					if ("cyan".equals(colorant)) {
						byte percent = calculatePercent(markerSupply);
						// A negative result from calculatePercent is shown as "?".
						device.setTonerC((percent >= 0) ? String.valueOf(percent) : "?");
					}
					if ("magenta".equals(colorant)) {
						byte percent = calculatePercent(markerSupply);
						device.setTonerM((percent >= 0) ? String.valueOf(percent) : "?");
					}
					if ("yellow".equals(colorant)) {
						byte percent = calculatePercent(markerSupply);
						device.setTonerY((percent >= 0) ? String.valueOf(percent) : "?");
					}
					if ("black".equals(colorant)) {
						byte percent = calculatePercent(markerSupply);
						device.setTonerK((percent >= 0) ? String.valueOf(percent) : "?");
					}
				}
			}
		}
		@SuppressWarnings("unchecked")
		List<IInputTray> iInputTrays = (List<IInputTray>) iDevice
				.getPropertyValue(IDeviceProperties.InputTraysTable);
		// The tray table is read without a null check, so the resource must carry it.
		List<InputTrayDTO> inputTrays = new ArrayList<InputTrayDTO>(iInputTrays.size());
		for (IInputTray iInputTray : iInputTrays) {
			inputTrays.add(new InputTrayDTO(iInputTray));
		}
		device.setInputTrays(inputTrays);
		// Only EnabledEnum.Enable selects https. A null or any other value gives http.
		boolean tlsEnabled = EnabledEnum.Enable.equals(iDevice
				.getPropertyValue(IDeviceEwsProperties.EnableSecureTls));
		String protocol = tlsEnabled ? "https" : "http";
		String url = device.getIpAddress();
		if (url.contains(":")) {
                    // IPv6 literals must be bracketed in URLs
                    url = "[" + url + "]";
                    device.setDeviceUrl(String.format("%s://%s", protocol, url));
		} else {
                    device.setDeviceUrl(String.format("%s://%s", protocol, url));
		}
		return device;
	}

	/**
	 * Sets the status. (used internally)
	 * 
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * Sets the id. (used internally)
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * Sets the tonerC. (used internally)
	 * 
	 * @param tonerC
	 *            the tonerC to set
	 */
	public void setTonerC(String tonerC) {
		this.tonerC = tonerC;
	}

	public String getTonerC() {
		return this.tonerC;
	}

	/**
	 * Sets the tonerM. (used internally)
	 * 
	 * @param tonerM
	 *            the tonerM to set
	 */
	public void setTonerM(String tonerM) {
		this.tonerM = tonerM;
	}

	public String getTonerM() {
		return this.tonerM;
	}

	/**
	 * Sets the tonerY. (used internally)
	 * 
	 * @param tonerY
	 *            the tonerY to set
	 */
	public void setTonerY(String tonerY) {
		this.tonerY = tonerY;
	}

	public String getTonerY() {
		return this.tonerY;
	}

	/**
	 * Sets the tonerK. (used internally)
	 * 
	 * @param tonerK
	 *            the tonerK to set
	 */
	public void setTonerK(String tonerK) {
		this.tonerK = tonerK;
	}

	public String getTonerK() {
		return this.tonerK;
	}

	/**
	 * Sets the deviceType. (used internally)
	 * 
	 * @param deviceType
	 *            the deviceType to set
	 */
	public void setDeviceType(DeviceTypeEnum deviceType) {
		this.deviceType = deviceType;
	}

	public DeviceTypeEnum getDeviceType() {
		return this.deviceType;
	}

	/**
	 * Sets the inputTrays. (used internally)
	 * 
	 * @param inputTrays
	 *            the inputTrays to set
	 */
	public void setInputTrays(List<InputTrayDTO> inputTrays) {
		this.inputTrays = inputTrays;
	}

	public List<InputTrayDTO> getInputTrays() {
		return this.inputTrays;
	}

	/**
	 * Sets the consoleText. (used internally)
	 * 
	 * @param consoleText
	 *            the consoleText to set
	 */
	public void setConsoleText(String consoleText) {
		this.consoleText = consoleText;
	}

	public String getConsoleText() {
		return this.consoleText;
	}

	/**
	 * Sets the location. (used internally)
	 * 
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return this.location;
	}

	/**
	 * Sets the hostName. (used internally)
	 * 
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return this.hostName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDeviceUrl() {
		return deviceUrl;
	}

	public void setDeviceUrl(String deviceUrl) {
		this.deviceUrl = deviceUrl;
	}

	/**
	 * Returns -1 when the level is null or negative, or when the capacity is null or not positive.
	 * Otherwise it returns the level as a whole percentage of capacity.
	 */
	private static byte calculatePercent(IMarkerSupplies markerSupply) {
		if ((markerSupply.getPrtMarkerSuppliesLevel() == null)
				|| (markerSupply.getPrtMarkerSuppliesLevel().intValue() < 0)
				|| (markerSupply.getPrtMarkerSuppliesMaxCapacity() == null)
				|| (markerSupply.getPrtMarkerSuppliesMaxCapacity().intValue() <= 0)) {
			return (byte) -1;
		} else {
			// Multiplying before dividing keeps precision, and integer division truncates. For
			// example, level 30 of 120 gives 25, and 199 of 200 gives 99.
			return (byte) ((markerSupply.getPrtMarkerSuppliesLevel().intValue() * 100) / markerSupply
					.getPrtMarkerSuppliesMaxCapacity().intValue());
		}
	}

}

/*
 * Represents one detected serial card reader as the IdReader registered in the IdReaderManager,
 * while the port work stays in the SmartCardReaderDriver that created it. It holds the reader's
 * fixed id and connection type, plus its mutable state, device info and option map. configure
 * forwards to the driver, and each state change is announced through the driver as an event.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver;

import java.util.HashMap;
import java.util.Map;

import javax.usb.UsbDevice;

import net.obsalio.idreader.device.IdReader;
import net.obsalio.idreader.event.IdReaderEvent;

public class SmartCardReader implements IdReader {
	
	private SmartCardReaderDriver driver;

	private final String id;
	private final ConnectionType connectionType;
	
	private DeviceState deviceState;
	private Map<String, String> deviceInfoMap;
	private Map<String, Class<?>> option;
	
    private UsbDevice usbDevice;
	
	public SmartCardReader(SmartCardReaderDriver _driver, String _id, ConnectionType _connectionType, DeviceState _deviceState, Map<String, String> _deviceInfoMap, Map<String, Class<?>> _option) {
		
		// Every argument is required, so a null argument fails at once with NullPointerException.
		if(_driver == null || _id == null || _connectionType == null || _deviceState == null || _deviceInfoMap == null || _option == null)
			throw new NullPointerException("All the parameters of " +  SmartCardReader.class.getSimpleName() 
					                       + " class's constructor should not be null.");
		
		this.driver = _driver;
		this.id = _id;
		this.connectionType = _connectionType;
		this.deviceState = _deviceState;
		this.deviceInfoMap = _deviceInfoMap;
		this.option = _option;
	}

	public void configure(Map<String, Object> configuration) {
		
		// A null or empty map is ignored, so an empty configuration never reaches the driver and
		// never opens the port.
		if(configuration == null || configuration.size() == 0)
			return;

		this.driver.configure(configuration);
	}
	
	public void setDeviceInfo(HashMap<String, String> _deviceInfoMap) {
		this.deviceInfoMap = _deviceInfoMap;
	}

	public void addDeviceInfo(String key, String value) {
		this.deviceInfoMap.put(key, value);
	}
	
	public void deleteDeviceInfo(String key) {
		this.deviceInfoMap.remove(key);
	}

	/**
	 * Returns the stored map itself, so changes made by addDeviceInfo and deleteDeviceInfo are
	 * visible to callers that hold it.
	 */
	public Map<String, String> getDeviceInfo() {
		return this.deviceInfoMap;
	}

	public String getId() {
		return this.id;
	}

	public DeviceState getState() {
		return this.deviceState;
	}
	
	/**
	 * The state is stored before the event is fired because the event copies the reader's current
	 * state into its properties.
	 */
	public void setDeviceState(DeviceState _deviceState) {
		
		this.deviceState = _deviceState;
		
		this.driver.fireEvent(this, IdReaderEvent.IdReaderEventType.IdReaderStateChangeEv, IdReaderEvent.IdReaderDataType.Unknown, "", "");
	}

	public ConnectionType getConnectionType() {
		return this.connectionType;
	}

	public Map<String, Class<?>> getOption() {
		return this.option;
	}

	public UsbDevice getUsbDevice() {
		return usbDevice;
	}

	public void setUsbDevice(UsbDevice usbDevice) {
		this.usbDevice = usbDevice;
	}
}

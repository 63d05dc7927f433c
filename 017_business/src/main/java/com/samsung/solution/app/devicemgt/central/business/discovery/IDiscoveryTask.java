package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.osgi.service.event.Event;

/**
 * 
 *	Interface that should implement the tasks that has been defined on any SPI to discover the devices 
 *	
 */
public interface IDiscoveryTask {
	
	/** 
	 * Gets the {@code Id} of the invoked task.
	 * @return the {@code ID} of the task.
	 */
	Long getResourceId();
	
	/** 
	 * Process a found device. 
	 * @param foundDevice information about the found device. It cannot be null.
	 */
	void processFoundDevice(PreliminaryDataCollectionSendableDevice foundDevice);
	
	/** 
	 * Process a failed device. 
	 * @param failedDevice information about the failed device. It cannot be null.
	 * @param description description with the error produced.
	 */
	void processFailedDevice(PreliminaryDataCollectionSendableDevice failedDevice, String description);
	
	/** 
	 * Process the saved device event
	 * 
	 * @param osgievent the event that contains the device
	 */
	void processDeviceSavedEvent(Event osgievent);
	
	/** 
	 * Notifies that an exception has been produced in any SPI. 
	 * @param exceptionCode information about the exception code 
	 * @param deviceDiscoverySpiName The name of the SPI service that notifies the exception.
	 * @param exceptionMessage additional information about the exception occurred.
	 */	
	void processDiscoveryExecutionException(String deviceDiscoverySpiName, DeviceManagementException.DeviceManagementExceptionCode exceptionCode,
			String exceptionMessage);
	
	/**
	 * Indicates that a discovery spi has ended correctly.<br>
	 *
	 *
	 * @param discoverySpiName The name of the SPI service that notifies the finish.
	 */	
	void processDiscoverySpiServicesExecutionFinished(String discoverySpiName);
	
	/**
	 * Notifies that a discovery spi has changed its progress percentage.
	 *
	 * 
	 * @param discoverySpiName The name of the SPI service that notifies the change
	 * @param discoProgress number of percentage that indicates the progress.
	 */
	void processProgressChanged(String discoverySpiName, int discoProgress);
}

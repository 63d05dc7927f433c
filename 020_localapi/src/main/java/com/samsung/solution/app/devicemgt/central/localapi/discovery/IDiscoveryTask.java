package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.osgi.service.event.Event;

/**
 * Common IDiscoveryTask interface, to allow controlling the discovery tasks only by some basic functions,
 * like processing found device, processing failures ...
 */
public interface IDiscoveryTask {

	/**
	 * get id of the discovery task
	 * @return id of the discovery task
	 */
	Long getResourceId();
	
	/**
	 * Processes a found device for preliminary data collection
	 * @param foundDevice
	 */
	void processFoundDevice(PreliminaryDataCollectionSendableDevice foundDevice);
	
	/**
	 * Processes a failed device
	 * @param foundDevice
	 * @param eventId extra information on the event
	 */
	void processFailedDevice(PreliminaryDataCollectionSendableDevice foundDevice, String eventId);
	
	/**
	 * Processes a save event on a device having discovery result info with the current taskId
	 *  (update the affected counters and so on)
	 * @param event
	 */
	void processDeviceSavedEvent(Event event);
	
	/**
	 * indicated that an excpetion occured
	 * @param message
	 * @param deviceManagementExceptionCode
	 */
	void processDiscoveryExecutionException(String message,
			DeviceManagementException.DeviceManagementExceptionCode deviceManagementExceptionCode, String extraMessage);
	
	/**
	 * indicates that the spi service did not find any more devices to return.
	 * @param string
	 */
	void processDiscoverySpiServicesExecutionFinished(String string);
	
	/**
	 * Handles a progress event from the discovery spis.
	 * @param serviceId
	 * @param progress
	 */
	void processProgressChanged(String serviceId, int progress);

}

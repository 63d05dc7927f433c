package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.osgi.service.event.Event;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dispatcher of the events from the central discovery spi. It receives calls indicating the found devices in the network. It matches
 * {@code taskResourceId} with a registered {@code IDiscoveryTask}; and the request for this {@code taskResourceId} is passed to that task.
 * 
 */
public interface IDiscoveryDispatcher {

	/**
	 * Registers a discovery task for dispatching events.<P>
	 * 
	 * @param discoveryTask The discovery task to register.
	 */
	void registerDiscoveryTask(IDiscoveryTask discoveryTask);
	
	/**
	 * Method invoked when a device is found by the discovery push protocol.<br>
	 * 
	 * @param taskResourceId the task to which send the device found.
	 * @param foundDevice information about the found device.
	 */
	@Transactional
	void onFoundDevice(Long taskResourceId, PreliminaryDataCollectionSendableDevice foundDevice);
	
	/**
	 * Method invoked when a device fails during the discovery.
	 * @param taskResourceId the task to which send the device failed.
	 * @param failedDevice information about the failed device.
	 * @param description description with the error produced.
	 */
	@Transactional
	void onFailedDevice(Long taskResourceId, PreliminaryDataCollectionSendableDevice failedDevice, String description);	

	/**
	 * Indicates that a new progress percentage has been reached for the discovery task.<br>
	 *
	 * @param taskResourceId the discovery task whose progress changed.
	 * @param progress the progress in percentage.
	 * @param discoverySpiName The name of the SPI service that notifies the change
	 */
	@Transactional
	void onDiscoveryProgressChanged(Long taskResourceId, int progress, String discoverySpiName);	

	/**
	 * Indicates that the discovery task ended correctly.<br>
	 *
	 * @param taskResourceId the discovery task that finished.
	 * @param discoverySpiName The name of the SPI service that notifies the finish.
	 */	

	@Transactional
	void onDiscoveryFinished(Long taskResourceId, String discoverySpiName);

	/**
	 * Method invoked when a SPI notifies of an Exception during its execution.<br>
	 * 
	 * @param taskId the task to which send the execution exception.
	 * @param exCode information about the exception code 
	 * @param discoverySpiName The name of the SPI service that notifies the exception.
	 * @param message additional information about the exception occurred.
	 */
	@Transactional
	void onDiscoveryExecutionException(Long taskId, DeviceManagementException.DeviceManagementExceptionCode exCode, String discoverySpiName,
			String message);

	/**
	 * Unregisters a discovery task. After that it will not received anything more from the dispatcher.<br>
	 * 
	 * @param discoveryTask The discovery task to unregister.
	 */
	void unregisterDiscoveryTask(IDiscoveryTask discoveryTask);

	/**
	 * Called when any OSGi event arrives, and should be sent to the associated task
	 * @param taskResourceId the task to which send the event
	 * @param event the arrived event
	 */
	void onOsgiEventArrived(Long taskResourceId, Event event);
	
}

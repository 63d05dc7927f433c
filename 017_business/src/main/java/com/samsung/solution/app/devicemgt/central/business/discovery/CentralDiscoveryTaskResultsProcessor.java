package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import net.obsalio.devicemanagement.properties.IDeviceProperties;

/**
 * Manages the data to generate the results of the discovery. Devices already reported for the task are merged with the
 * previous result instead of being saved again. <br>
 * This class is not thread safe; so one instance per external invocation should be used.
 */
public class CentralDiscoveryTaskResultsProcessor {

	/**
	 * Shared by every push method; all lookups and saves go through it.
	 */
	private final IDiscoveryRepository discoveryRepository;

	/**
	 * Scopes every lookup and every saved result to one discovery task. It must be set before any
	 * push, since a null id is passed straight to the repository.
	 */
	private Long taskResourceId;

	public Long getTaskResourceId() {
		return this.taskResourceId;
	}

	public void setTaskResourceId(final Long taskResourceId) {
		this.taskResourceId = taskResourceId;
	}

	/**
	 * Constructor with params
	 * 
	 * @param discoveryRepository
	 *            the repository to use. It could not be null
	 */
	public CentralDiscoveryTaskResultsProcessor(final IDiscoveryRepository discoveryRepository) {
		this.discoveryRepository = discoveryRepository;
	}

	/**
	 * Pushes a failed device, saving it as discovered with a description. It uses the information into the device: the siteId for managers and
	 * algorithms.<br>
	 * The {@code deviceDiscoveredTime} is set to now. The {@code discoveredTaskStartTime} is taken as param.
	 * 
	 * @param failedDevice
	 *            The information about the device. It cannot be null.
	 * @param description
	 *            the description about the discovery.
	 * @param discoveredTaskStartTime
	 *            the moment in time when the last discovery started. Could be null.
	 * @return it returns always true
	 */
	public boolean pushFailedDevice(final PreliminaryDataCollectionSendableDevice failedDevice, final String description,
			final Date discoveredTaskStartTime) {

		final DiscoveryResult discoveryResult = new DiscoveryResult();
		// The discovery time is when this call runs, not when the task started; the task start
		// time is stored separately below.
		discoveryResult.setDeviceDiscoveredTime(Calendar.getInstance());
		discoveryResult.setDescription(description);
		discoveryResult.setDiscoveryTrackId(this.taskResourceId);
		discoveryResult.setSiteManagerId(failedDevice.getDeviceSiteId());
		// A null start time leaves the result without one instead of failing.
		if (discoveredTaskStartTime != null) {
			final Calendar cal = Calendar.getInstance();
			cal.setTime(discoveredTaskStartTime);
			discoveryResult.setDiscoveryTaskStartTime(cal);
		}
		discoveryResult.setStatus(DiscoveryResult.Status.Failed);
		discoveryResult.setDeviceHostName(failedDevice.getHostName());
		discoveryResult.setIpAddress(failedDevice.getIpAddress());
		discoveryResult.setDeviceMacAddress(failedDevice.getPropertyValue(IDeviceProperties.MacAddress));
		discoveryResult.setDeviceSerialNumber(failedDevice.getPropertyValue(IDeviceProperties.SerialNumber));
		discoveryResult.setDeviceModelName(failedDevice.getPropertyValue(IDeviceProperties.ModelName));
		// A mutable list is stored so that a later pushFoundDevice for the same device can append
		// further algorithms to it.
		discoveryResult.setDiscoveryAlgorithmInfos(new ArrayList<>(Arrays.asList(new DiscoveryResult.DiscoveryAlgorithmInfo(failedDevice
				.getDiscoverySpiServiceId()))));

		// A failed device is always saved as a new row; there is no lookup of an earlier result
		// for this task, so repeated failures give repeated rows.
		this.discoveryRepository.saveDiscoveryResult(discoveryResult);

		return true;

	}

	/**
	 * Complements the information of a previously saved result. It may be used to add a description and a status about the processing in the
	 * non-database layer, after the scheduler saves in database modifications of the device it will be updated into the discovery.
	 * 
	 * @param deviceMarker
	 *            the marker of the device
	 * @param status
	 *            the status of the result
	 * @param description
	 *            an optional description about the discovery process
	 * @param newDeviceFound
	 *            if we are adding a new device
	 */
	public void pushSavedDeviceInformation(final CentralDiscoveryDeviceMarker deviceMarker, final DiscoveryResult.Status status,
			final String description, final boolean newDeviceFound) {
		// Only the serial number is used for the lookup here. If no result exists for this task
		// and serial, the call silently does nothing.
		final DiscoveryResult previouslySavedResult = this.discoveryRepository.getDiscoveryResults(this.taskResourceId, deviceMarker.getSerialNumber(), null,
				null);
		if (previouslySavedResult != null) {
			// These four fields are always overwritten, even when they are null, unlike the
			// null-guarded merge in pushFoundDevice.
			previouslySavedResult.setStatus(status);
			previouslySavedResult.setDeviceId(deviceMarker.getDeviceResourceId());
			previouslySavedResult.setNewlyFound(newDeviceFound);
			previouslySavedResult.setDescription(description);
		}
	}

	/**
	 * Pushes a found device, saving in discovery result.
	 * 
	 * It will discard devices already present in the database for the task. In this case it will join the first found algorithm with the rest of
	 * the algorithms. <br>
	 * For non discarded devices, It uses the information into the device: the siteId for managers and algorithms.<br>
	 * The {@code deviceDiscoveredTime} is set to now.
	 * 
	 * @param foundDevice
	 *            The information about the device. It cannot be null.
	 * @param discoveredTaskStartTime
	 *            the moment in time when the last task started. Could be null.
	 * @return {@code true} if the discovery was added, {@code false } in case of a previous discovery is added with the other algorithms
	 */
	public boolean pushFoundDevice(final PreliminaryDataCollectionSendableDevice foundDevice, final Date discoveredTaskStartTime) {

		final String serialNumber = foundDevice.getPropertyValue(IDeviceProperties.SerialNumber);
		final String macAddress = foundDevice.getPropertyValue(IDeviceProperties.MacAddress);

		// The lookup uses serial number and MAC address, so a device reported by several
		// algorithms in the same task maps to one result.
		final DiscoveryResult previouslySavedResult = this.discoveryRepository.getDiscoveryResults(this.taskResourceId, serialNumber, macAddress);

		if (previouslySavedResult != null) {
			Collection<DiscoveryResult.DiscoveryAlgorithmInfo> infos = previouslySavedResult.getDiscoveryAlgorithmInfos();
			// Results loaded without algorithm infos get a new list, so that the add below cannot
			// throw.
			if (infos == null) {
				final ArrayList<DiscoveryResult.DiscoveryAlgorithmInfo> newInfos = new ArrayList<>();
				previouslySavedResult.setDiscoveryAlgorithmInfos(newInfos);
				infos = newInfos;
			}
			// Each report appends one entry. Two reports of the same device give two entries, with
			// no de-duplication.
			infos.add(new DiscoveryResult.DiscoveryAlgorithmInfo(foundDevice.getDiscoverySpiServiceId()));

			// It could not be overwritten if the scheduler has updated previously, so we guard it
			if (previouslySavedResult.getDescription() == null) {
				// This sets the description to the value it already has, which is null, so the
				// step has no effect.
				previouslySavedResult.setDescription(previouslySavedResult.getDescription());
			}

			// Each of the following fields is filled only when it is still null. Values written
			// earlier, by the first report or by the scheduler, are kept.
			if (previouslySavedResult.getDeviceDiscoveredTime() == null) {
				previouslySavedResult.setDeviceDiscoveredTime(Calendar.getInstance());
			}

			if (previouslySavedResult.getDiscoveryTrackId() == null) {
				previouslySavedResult.setDiscoveryTrackId(this.taskResourceId);
			}

			if (previouslySavedResult.getDiscoveryTaskStartTime() == null && discoveredTaskStartTime != null) {
				final Calendar cal = Calendar.getInstance();
				cal.setTime(discoveredTaskStartTime);
				previouslySavedResult.setDiscoveryTaskStartTime(cal);
			}

			// we ensure we set only if not overwritten
			if (previouslySavedResult.getDeviceHostName() == null) {
				previouslySavedResult.setDeviceHostName(foundDevice.getHostName());
			}
			if (previouslySavedResult.getIpAddress() == null) {
				previouslySavedResult.setIpAddress(foundDevice.getIpAddress());
			}
			if (previouslySavedResult.getDeviceMacAddress() == null) {
				previouslySavedResult.setDeviceMacAddress(foundDevice.getPropertyValue(IDeviceProperties.MacAddress));
			}
			if (previouslySavedResult.getDeviceSerialNumber() == null) {
				previouslySavedResult.setDeviceSerialNumber(foundDevice.getPropertyValue(IDeviceProperties.SerialNumber));
			}
			if (previouslySavedResult.getDeviceModelName() == null) {
				previouslySavedResult.setDeviceModelName(foundDevice.getPropertyValue(IDeviceProperties.ModelName));
			}
			if (previouslySavedResult.getDeviceId() == null) {
				previouslySavedResult.setDeviceId(foundDevice.getResourceId());
			}
			if (previouslySavedResult.getSiteManagerId() == null) {
				previouslySavedResult.setSiteManagerId(foundDevice.getDeviceSiteId());
			}
			// False tells the caller that no new row was saved; the changes are made on the loaded
			// object.
			return false;

		} else {
			// new devices
			final DiscoveryResult newResultToBeSaved = new DiscoveryResult();
			newResultToBeSaved.setDeviceDiscoveredTime(Calendar.getInstance());
			newResultToBeSaved.setDiscoveryTrackId(this.taskResourceId);
			if (discoveredTaskStartTime != null) {
				final Calendar cal = Calendar.getInstance();
				cal.setTime(discoveredTaskStartTime);
				newResultToBeSaved.setDiscoveryTaskStartTime(cal);
			}
			newResultToBeSaved.setDeviceHostName(foundDevice.getHostName());
			newResultToBeSaved.setIpAddress(foundDevice.getIpAddress());
			newResultToBeSaved.setDeviceMacAddress(foundDevice.getPropertyValue(IDeviceProperties.MacAddress));
			newResultToBeSaved.setDeviceSerialNumber(foundDevice.getPropertyValue(IDeviceProperties.SerialNumber));
			newResultToBeSaved.setDeviceModelName(foundDevice.getPropertyValue(IDeviceProperties.ModelName));
			newResultToBeSaved.setDiscoveryAlgorithmInfos(new ArrayList<>(Arrays.asList(new DiscoveryResult.DiscoveryAlgorithmInfo(foundDevice
					.getDiscoverySpiServiceId()))));
			newResultToBeSaved.setSiteManagerId(foundDevice.getDeviceSiteId());
			newResultToBeSaved.setDeviceId(foundDevice.getResourceId());

			this.discoveryRepository.saveDiscoveryResult(newResultToBeSaved);

			// True is returned only when a new result row was saved.
			return true;
		}
	}
}

/*
 * Keeps the job-log device records in step with the device listing. At startup, initialize
 * compares all devices with all job-log device records and queues a state-manager registration for
 * each device that has no record with a known support status; handleEvent queues the same kind of
 * registration for each device-added event. Both paths build the registration object through
 * getJlmDevice and run on one shared pool of ten threads. Once destroy shuts that pool down,
 * further execute calls are rejected, so it belongs at the very end.
 */
package com.samsung.solution.app.joblogmgt.central.business.device.eventhandler;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class DeviceEventHandler implements EventHandler {

	private final LogService logService;
	private final IListingManagerService listingManagerService;
	private final IStateManager stateManager;
	/**
	 * Shared by startup registrations and event handling, so at most ten registrations run at the
	 * same time and the rest wait in the pool's queue.
	 */
	private final ExecutorService executors = Executors.newFixedThreadPool(10);

	public DeviceEventHandler(LogService logService,
			IListingManagerService listingManagerService,
			IStateManager stateManager) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.stateManager = stateManager;
	}

	public void initialize() {
		final IListingService<IDevice> deviceListingService = this.listingManagerService
				.getService(IDevice.class.getName());

		final IListingService<IResource> jobloglistingService = this.listingManagerService
				.getService(JlmDevice.class.getName());
		try {

			List<Object> criteria = new ArrayList<Object>();
			// Both filters start from empty criteria lists, so each listing returns every record
			// of its kind.
			final IQueryFilter qf = deviceListingService.instanceQueryFilter(0,
					-1, null, criteria);

			List<Object> jlmCriteria = new ArrayList<Object>();
			final IQueryFilter jlm_qf = jobloglistingService
					.instanceQueryFilter(0, -1, null, jlmCriteria);

			List<IDevice> devices = deviceListingService.getListing(qf);

			// These device ids are later matched against the foreign resource ids of job-log
			// records, which link a record back to its device.
			List<Long> dids = new ArrayList<Long>();
			for (IDevice device : devices) {
				dids.add(device.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
			}

			List<IResource> jobloDevices = jobloglistingService
					.getListing(jlm_qf);

			List<Long> jlmDids = new ArrayList<Long>();
			for (IResource jlmDevice : jobloDevices) {
				// A record whose support status is Unknown is left out of jlmDids. Its device is
				// therefore registered again, just like a device that has no record at all.
				if (!((JlmDevice) jlmDevice)
						.getJlmSupported().equals(JlmSupportedEnum.Unknown)) {
					jlmDids.add(jlmDevice.getPropertyValue(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId));
				}
			}

			// Register devices that have no known JLM entry yet
			for (final long id : dids) {
				// The check is a linear search of a List, so the startup cost grows with devices
				// times records.
				if (!jlmDids.contains(id)) {
					// Each registration runs as a separate task. A failure is logged and
					// does not stop the other devices.
					this.executors.execute(new Runnable() {

						@Override
						public void run() {
							try {
								JlmDevice jlmd = getJlmDevice(id);

								DeviceEventHandler.this.stateManager
										.addJlmDevice(jlmd);

							} catch (ListingException e) {
								e.printStackTrace();
								DeviceEventHandler.this.logService.log(LogService.LOG_ERROR,
										"failed to register device " + id + ". " + e.getMessage());
							} catch (JlmException e) {
								e.printStackTrace();
								DeviceEventHandler.this.logService.log(LogService.LOG_ERROR,
										"failed to register device " + id + ". " + e.getMessage());
							}
						}
					});
				}
			}

		} catch (ListingException e) {
			e.printStackTrace();
			this.logService.log(LogService.LOG_ERROR,
					"failed to list devices during initialization. " + e.getMessage());
		}
	}

	public void destroy() {
		this.executors.shutdown();
		try {
			// Waits up to 60 seconds for queued registrations. If the wait itself is interrupted,
			// the running tasks are interrupted through shutdownNow.
			this.executors.awaitTermination(60, TimeUnit.SECONDS);
		} catch (final InterruptedException e) {
			this.executors.shutdownNow();
		}
	}

	public void handleEvent(final Event event) {

		String topic = event.getTopic();

		this.logService
				.log(LogService.LOG_INFO,
						"NjaDeviceEventHandler.processNewJACDevice() New Device Event recieved."
								+ topic);

		// Only the device-added topic triggers work. Any other topic is only logged. The work runs
		// on the pool, so the event delivery thread returns at once.
		if (topic.equals("net/obsalio/devicemanagement/device/ADDED")) {
			this.executors.execute(new Runnable() {
				public void run() {
					addJlmDevice(event);
				}

			});
		}
	}

	private void addJlmDevice(Event event) {
		this.logService
				.log(LogService.LOG_INFO,
						"NjaDeviceEventHandler.processNewNjaDevice() New Device Discovery Event recieved. AddTopic");

		try {
			// The event property is keyed by the string form of the resource id. A missing
			// property ends in a NullPointerException and a non-numeric value in a
			// NumberFormatException. The catch-all below logs both cases.
			final Long resourceId = new Long(
					event.getProperty((IResource.IResourcePropertyIds.ResourceId.getId()).toString())
							.toString());

			JlmDevice jlmd = getJlmDevice(resourceId);

			DeviceEventHandler.this.stateManager.addJlmDevice(jlmd);

		} catch (Exception e) {
			e.printStackTrace();
			DeviceEventHandler.this.logService.log(LogService.LOG_ERROR,
					"failed to add new found device to nja repository. "
							+ e.getMessage());

		}
	}

	/**
	 * Looks up the job-log record whose foreign resource id equals the given device id and copies
	 * it into a new JlmDevice. With no match, the result carries only that foreign id.
	 */
	private JlmDevice getJlmDevice(Long foreignResourceId)
			throws ListingException {
		IResource device = null;
		JlmDevice d = new JlmDevice();
		IListingService<IResource> jobloglistingService = this.listingManagerService
				.getService(JlmDevice.class.getName());
		Object criterion = jobloglistingService
				.getRestrictionFactory()
				.eq(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(),
						foreignResourceId);
		IQueryFilter qFilter = jobloglistingService.instanceQueryFilter(0, -1,
				null, Arrays.asList(criterion));
		Iterator<IResource> it = jobloglistingService.getIterator(qFilter
				.getCriteria());

		// Only the first match is used. Any further records with the same foreign id are ignored.
		if (it.hasNext()) {
			device = it.next();
		}

		if (device != null) {
			d.setResourceId(device.getPropertyValue((IResource.IResourcePropertyIds.ResourceId)));
			d.setForeignResourceId(device
					.getPropertyValue((IForeignResource.IForeignResourcePropertyIds.ForeignResourceId)));
			// The copy's JlmId is one greater than the stored value. For example, a stored 4
			// becomes 5.
			d.setJlmId(device.getPropertyValue((JlmDevice.JlmId)) + 1L);
			d.setLastJoblogIndex(device.getPropertyValue((JlmDevice.LastJoblogIndex)));
			d.setJlmState(device.getPropertyValue((JlmDevice.JlmState)));
			d.setJlmSupported(device.getPropertyValue((JlmDevice.JlmSupported)));
			d.setVersion(device.getPropertyValue((JlmDevice.Version)));
		} else {
			d.setForeignResourceId(foreignResourceId);
		}

		return d;
	}

}

/*
 * Marks devices as having completed initial data collection when an OSGi event lists their ids.
 * handleEvent reads the id collection from the event and queues one Handler task on a private
 * executor, so the event thread returns at once. The task looks up each id through the device
 * manager and writes the InitialDataCollectionPerformed state property onto each device it finds.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class InitialDataCollectionPerformedEventHandler implements EventHandler {
	
	private final IDeviceManager deviceManager;
	private final LogService logger;
	private final ExecutorService handlersExecutor;
	
	private static final class InitialDataCollectionPerformedThreadFactory implements ThreadFactory {
		
		/**
		 * Static, so thread numbers keep rising across every factory and handler instance: the
		 * first thread is named InitialDataCollectionPerformed-1, the next -2.
		 */
		final static AtomicInteger threadNumber = new AtomicInteger(1);
		
		@Override
		public Thread newThread(final Runnable r) {
			return new Thread(r, "InitialDataCollectionPerformed-" + threadNumber.getAndIncrement());
		}
	}
	
	private static final class Handler implements Runnable {
		
		private final LogService logger;
		private final IDeviceManager deviceManager;
		private final Collection<Long> deviceIds;
		
		private Handler(final IDeviceManager deviceManager, final LogService logger, final Collection<Long> deviceIds) {
			this.deviceManager = deviceManager;
			this.logger = logger;
			this.deviceIds = deviceIds;
		}
		
		@Override
		public void run() {
			for (final Long deviceId : deviceIds) {
				final IDevice device = deviceManager.getDevice(deviceId);
				// Ids with no matching device are skipped without logging.
				if (device != null) {
					try {
						deviceManager.updateDevice(device, Arrays.asList(new IProperty[] { IDevicePropertiesExtended.deviceDataCollectionState
								.createPropertyWithValue(IDevicePropertiesExtended.DeviceDataCollectionState.InitialDataCollectionPerformed) }));
					} catch (final DeviceManagementException e) {
						// A failed update is logged and the loop goes on to the next id, so one
						// bad device does not block the rest.
						logger.log(LogService.LOG_ERROR, "Error updating initial data collection state", e);
					}
				}
			}
		}
	}
	
	public InitialDataCollectionPerformedEventHandler(final IDeviceManager deviceManager, final LogService logger) {
		this.deviceManager = deviceManager;
		this.logger = logger;
		// The queue is unbounded, so the pool never grows past its single core thread and queued
		// tasks run one at a time in arrival order. Core timeout lets that thread end after 60
		// idle seconds.
		handlersExecutor = new ThreadPoolExecutor(1, 10, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new InitialDataCollectionPerformedThreadFactory());
		((ThreadPoolExecutor) handlersExecutor).allowCoreThreadTimeOut(true);
	}
	
	@Override
	public void handleEvent(final Event deviceEvent) {
		final Object deviceIds = deviceEvent.getProperty("InitalDataCollectionDeviceIds");
		if (deviceIds instanceof Collection<?>) {
			handlersExecutor.execute(new Handler(deviceManager, logger, (Collection<Long>) deviceIds));
		} else {
			// A missing property or one that is not a Collection queues no task.
			logger.log(LogService.LOG_ERROR, "I've received the InitialDataCollectionPerformed event, but there is no device ids");
		}
	}
	
}

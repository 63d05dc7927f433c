/*
 * Keeps one aggregate record per device current by handling OSGi events: device-updated events
 * that carry a property change for one of seven tracked properties, and configuration-finished
 * events that carry a device id and a time. Each accepted event runs inside a
 * RetryOnDeadlockTransactionTemplate callback. The callback loads the aggregate by device resource
 * id, or creates and saves a new one, before applying the change. Property changes are dispatched
 * by property id to private process methods, which map raw device data (status, connection state,
 * toner levels, storage files, channel protocols) onto aggregate fields. Any other topic makes
 * handleEvent throw.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.business.utils.RetryOnDeadlockTransactionTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceAggregateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class DeviceAggregateListener implements EventHandler {

	/**
	 * Upper bound on channel protocol slots; bean property names are built with numeric suffixes
	 * from 1 up to this value.
	 */
	private final static int MAX_CHANNEL_PROTOCOLS = 10;
	/**
	 * Property ids this listener reacts to; change events for any other property are dropped
	 * before a transaction is opened.
	 */
	private static final Set<String> supportedProperties = new HashSet<String>();

	static {
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.Status.getId());
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.MarkerSuppliesTable.getId());
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.InputTraysTable.getId());
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.OutputTraysTable.getId());
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.ConnectionState.getId());
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.StorageFilesTable.getId());
		DeviceAggregateListener.supportedProperties.add(IDeviceProperties.ChannelProtocolTable.getId());
	}

	private final IDeviceAggregateRepository deviceAggregateRepository;

	private final RetryOnDeadlockTransactionTemplate transactionTemplate;

	private final LogService logger;

	public DeviceAggregateListener(final PlatformTransactionManager platformTransactionManager,
			final IDeviceAggregateRepository deviceAggregateRepository, final LogService logger) {
		// Both event branches run their repository work through this template, built once from the
		// injected transaction manager.
		this.transactionTemplate = new RetryOnDeadlockTransactionTemplate(platformTransactionManager, logger);
		this.deviceAggregateRepository = deviceAggregateRepository;
		this.logger = logger;
	}

	@Override
	public void handleEvent(final Event event) {
		// Only the two topics tested below are accepted; anything else raises a RuntimeException
		// to the event dispatcher.
		if (!event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")
				&& !event.getTopic().equals("app/devicemanagement/configuration/CONFIGURATION_FINISHED")) {
			throw new RuntimeException("Unsupported event topic key: " + event.getTopic());
		}

		// Update device aggregate from properties change events
		if (event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")
				&& event.getProperty("XoaPropertyChangedEventKey") != null) {
			final XoaPropertyChangedEvent propChangedEvent = (XoaPropertyChangedEvent) event
					.getProperty("XoaPropertyChangedEventKey");
			// A change with a null or untracked property name returns silently, without logging.
			if ((propChangedEvent.getPropertyName() == null)
					|| !DeviceAggregateListener.supportedProperties.contains(propChangedEvent.getPropertyName())) {
				return;
			}
			final Object value = propChangedEvent.getNewValue();
			// A change to null is logged and ignored, so the aggregate keeps its previous value
			// for that property.
			if (value == null) {
				this.logger.log(LogService.LOG_WARNING,
						MessageFormat.format("Unpredictable property value, property: {0}, value: null", propChangedEvent
								.getPropertyName()));
				return;
			}

			this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
				@SuppressWarnings("unused")
				@Override
				protected void doInTransactionWithoutResult(final TransactionStatus transactionStatus) {
					// The event source must be an IDevice; its resource id is the key for loading
					// or creating the aggregate.
					final Long deviceResourceId = ((IDevice) propChangedEvent.getSource()).getResourceId();
					DeviceAggregate deviceAggregate = DeviceAggregateListener.this.deviceAggregateRepository
							.getDeviceAggregate(deviceResourceId, false);
					// If no aggregate exists, one is created and saved first; if that save fails,
					// the change is logged and not applied.
					if (deviceAggregate == null) {
						deviceAggregate = new DeviceAggregate(deviceResourceId);
						try {
							DeviceAggregateListener.this.deviceAggregateRepository.saveDeviceAggregate(deviceAggregate);
						} catch (final DeviceManagementException e) {
							DeviceAggregateListener.this.logger.log(LogService.LOG_WARNING, MessageFormat.format(
									"Error saving device aggregate for: {0}", deviceResourceId), e);
							return;
						}
					}

					// Re-reads the same payload as propChangedEvent. Input and output tray changes
					// match no branch below, so for them only the fetch-or-create above takes
					// effect.
					XoaPropertyChangedEvent propChanged = ((XoaPropertyChangedEvent) event
							.getProperty("XoaPropertyChangedEventKey"));
					if (IDeviceProperties.MarkerSuppliesTable.getId().equals(propChanged.getPropertyName())) {
						// Unchecked cast: the runtime type of the value must match the property
						// id, or a ClassCastException is thrown inside the transaction callback.
						final List<IMarkerSupplies> markerSupplies = (List<IMarkerSupplies>) value;
						DeviceAggregateListener.this.processMarkerSupplies(deviceAggregate, markerSupplies);
					} else if (IDeviceProperties.StorageFilesTable.getId().equals(propChanged.getPropertyName())) {
						final List<IStorageFile> storageFiles = (List<IStorageFile>) value;
						DeviceAggregateListener.this.processStorageFiles(deviceAggregate, storageFiles);
					} else if (IDeviceProperties.Status.getId().equals(propChanged.getPropertyName())) {
						final IDeviceProperties.DeviceStatusEnum status = (IDeviceProperties.DeviceStatusEnum) value;
						DeviceAggregateListener.this.processStatus(deviceAggregate, status);
					} else if (IDeviceProperties.ConnectionState.getId().equals(propChanged.getPropertyName())) {
						final IDeviceProperties.DeviceConnectionStateEnum connectionState = (IDeviceProperties.DeviceConnectionStateEnum) value;
						DeviceAggregateListener.this.processConnectionState(deviceAggregate, connectionState);
					} else if (IDeviceProperties.ChannelProtocolTable.getId().equals(propChanged.getPropertyName())) {
						final List<IChannelProtocol> channelProtocols = (List<IChannelProtocol>) value;
						DeviceAggregateListener.this.processChannelProtocols(deviceAggregate, channelProtocols);
					}
				}

			});

		}

		// Update last batch configuration performed
		if (event.getTopic().equals("app/devicemanagement/configuration/CONFIGURATION_FINISHED")) {
			// Both properties are cast directly, so a payload of another type throws here rather
			// than reaching the null check.
			final Long deviceResourceId = (Long) event.getProperty("deviceResourceId");
			final Calendar lastUpdate = (Calendar) event.getProperty("time");

			if (deviceResourceId == null || lastUpdate == null) {
				this.logger.log(LogService.LOG_ERROR, "Wrong event recieved for configuration finished, no info attached");
				return;
			}

			this.logger.log(LogService.LOG_DEBUG,
					MessageFormat.format("handleEvent batch config event for device, deviceId: {0}, lastUpdate: {1}",
							String.valueOf(deviceResourceId), lastUpdate.getTime()));

			this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
				@SuppressWarnings("unused")
				@Override
				protected void doInTransactionWithoutResult(final TransactionStatus transactionStatus) {
					DeviceAggregate deviceAggregate = DeviceAggregateListener.this.deviceAggregateRepository
							.getDeviceAggregate(deviceResourceId, false);
					if (deviceAggregate == null) {
						deviceAggregate = new DeviceAggregate(deviceResourceId);
						try {
							DeviceAggregateListener.this.deviceAggregateRepository.saveDeviceAggregate(deviceAggregate);
						} catch (final DeviceManagementException e) {
							DeviceAggregateListener.this.logger.log(LogService.LOG_WARNING, MessageFormat.format(
									"Error saving device aggregate for: {0}", deviceResourceId), e);
							return;
						}
					}
					// The time from the event overwrites any earlier value, with no comparison
					// against the stored one.
					deviceAggregate.setDeviceAggregateLastBatchConfigPerformed(lastUpdate);
					return;
				}
			});
		}
	}

	private void processChannelProtocols(final DeviceAggregate deviceAggregate,
			final List<IChannelProtocol> channelProtocols) {

		// Only the first MAX_CHANNEL_PROTOCOLS entries are written; with 12 protocols, slots 1 to
		// 10 get entries 0 to 9, and with 3, only slots 1 to 3 are set and slots 4 to 10 are left
		// as they were.
		final int length = Math.min(channelProtocols.size(), MAX_CHANNEL_PROTOCOLS);

		// Slots are numbered from 1, so the list index is i - 1; a byte counter is enough because
		// length never exceeds 10.
		for (byte i = 1; i <= length; i++) {

			final IChannelProtocol channelProtocol = channelProtocols.get(i - 1);

			try {
				// PropertyUtils sets properties by reflection, using names such as
				// deviceAggregateChannelProtocolDescription1; on any reflection failure the loop
				// stops, so slots written before the failure keep their new values.
				PropertyUtils.setProperty(deviceAggregate, "deviceAggregateChannelProtocolDescription"
						+ i, channelProtocol.getDescription());
				PropertyUtils.setProperty(deviceAggregate, "deviceAggregateChannelProtocolState" + i,
						channelProtocol.getState());
				PropertyUtils.setProperty(deviceAggregate, "deviceAggregateChannelProtocolType" + i,
						channelProtocol.getType());
			} catch (final IllegalAccessException e) {
				this.logger.log(LogService.LOG_ERROR, "Error processing channel protocols", e);
				return;
			} catch (final InvocationTargetException e) {
				this.logger.log(LogService.LOG_ERROR, "Error processing channel protocols", e);
				return;
			} catch (final NoSuchMethodException e) {
				this.logger.log(LogService.LOG_ERROR, "Error processing channel protocols", e);
				return;
			}

		}
	}

	private void processConnectionState(final DeviceAggregate deviceAggregate,
			final IDeviceProperties.DeviceConnectionStateEnum connectionState) {
		// A Disconnected state always forces a Disconnected status. Any other state only changes
		// the status when the current one is Disconnected, resetting it to Unknown; otherwise the
		// status is left for the next status event to set.
		if (IDeviceProperties.DeviceConnectionStateEnum.Disconnected.equals(connectionState)) {
			deviceAggregate.setDeviceAggregateStatus(DeviceAggregate.DeviceAggregateStatus.Disconnected);
		} else if (DeviceAggregate.DeviceAggregateStatus.Disconnected.equals(deviceAggregate.getDeviceAggregateStatus())) {
			// status was Disconnected, almost certain it's Unknown
			deviceAggregate.setDeviceAggregateStatus(DeviceAggregate.DeviceAggregateStatus.Unknown);
		}
	}

	private void processStatus(final DeviceAggregate deviceAggregate,
			final IDeviceProperties.DeviceStatusEnum status) {
		// Running and Testing both map to Normal and Warning maps to Warning; every other status
		// value, including ones added to the enum later, maps to Error.
		if (IDeviceProperties.DeviceStatusEnum.Running.equals(status)
				|| IDeviceProperties.DeviceStatusEnum.Testing.equals(status)) {
			deviceAggregate.setDeviceAggregateStatus(DeviceAggregate.DeviceAggregateStatus.Normal);
		} else if (IDeviceProperties.DeviceStatusEnum.Warning.equals(status)) {
			deviceAggregate.setDeviceAggregateStatus(DeviceAggregate.DeviceAggregateStatus.Warning);
		} else {
			deviceAggregate.setDeviceAggregateStatus(DeviceAggregate.DeviceAggregateStatus.Error);
		}
	}

	private void processStorageFiles(final DeviceAggregate deviceAggregate, final List<IStorageFile> storageFiles) {
		// True as soon as one file has Permanent persistence; an empty list gives false.
		boolean hasPermanent = false;
		for (final IStorageFile storageFile : storageFiles) {
			if (IStorageFile.PersistenceEnum.Permanent.equals(storageFile.getPersistence())) {
				hasPermanent = true;
				break;
			}
		}
		deviceAggregate.setDeviceAggregateHasPermanentFiles(hasPermanent);
	}

	private void processMarkerSupplies(final DeviceAggregate deviceAggregate,
			final List<IMarkerSupplies> markerSupplies) {
		// A new TonerLevels is built on every call and replaces the stored one, so colours missing
		// from this update do not keep earlier readings.
		final DeviceAggregate.TonerLevels tonerLevels = new DeviceAggregate.TonerLevels();
		final List<IMarkerSupplies> nullMarkerSupplies = new ArrayList<IMarkerSupplies>();
		boolean colorantMarkedSuppliesPresent = false;
		for (final IMarkerSupplies markerSupply : markerSupplies) {
			// Only supplies of type Toner are considered; other supply types are skipped.
			if (!IMarkerSupplies.MarkerSuppliesTypeEnum.Toner.equals(markerSupply.getPrtMarkerSuppliesType())) {
				continue;
			}

			String colorant = markerSupply.getPrtMarkerColorantValue();
			if (colorant != null) {
				// Lower-casing with a fixed locale lets "Cyan" or "CYAN" match the literals below
				// regardless of the default locale.
				colorant = colorant.toLowerCase(Locale.ENGLISH);
			} else {
				// Toners without a colorant are collected for the single-toner fallback after the
				// loop.
				nullMarkerSupplies.add(markerSupply);
			}

			// If two toners report the same colorant, the one later in the list overwrites the
			// earlier level.
			if ("cyan".equals(colorant)) { //$NON-NLS-1$
				colorantMarkedSuppliesPresent = true;
				final byte percent = DeviceAggregateListener.calculatePercent(markerSupply);
				tonerLevels.setCyan((int) percent);
			}
			if ("magenta".equals(colorant)) { //$NON-NLS-1$
				colorantMarkedSuppliesPresent = true;
				final byte percent = DeviceAggregateListener.calculatePercent(markerSupply);
				tonerLevels.setMagenta((int) percent);
			}
			if ("yellow".equals(colorant)) { //$NON-NLS-1$
				colorantMarkedSuppliesPresent = true;
				final byte percent = DeviceAggregateListener.calculatePercent(markerSupply);
				tonerLevels.setYellow((int) percent);
			}
			if ("black".equals(colorant)) { //$NON-NLS-1$
				colorantMarkedSuppliesPresent = true;
				final byte percent = DeviceAggregateListener.calculatePercent(markerSupply);
				tonerLevels.setBlack((int) percent);
			}
		}
		// Only applies when no named colour was found and exactly one toner lacks a colorant; for
		// example, a lone toner at level 40 of 80 is stored as black 50, while two such toners set
		// nothing.
		if (!colorantMarkedSuppliesPresent && (nullMarkerSupplies.size() == 1)) {
			// special case for devices that do not support colorant but have
			// only one toner
			final byte percent = DeviceAggregateListener.calculatePercent(nullMarkerSupplies.get(0));
			tonerLevels.setBlack((int) percent);
		}
		deviceAggregate.setDeviceAggregateTonerLevels(tonerLevels);
	}

	/**
	 * Returns the fill level as a percentage using integer division, or -1 when the level is null
	 * or negative or the capacity is null or not positive.
	 */
	private static byte calculatePercent(final IMarkerSupplies markerSupply) {
		if ((markerSupply.getPrtMarkerSuppliesLevel() != null)
				&& (markerSupply.getPrtMarkerSuppliesLevel().intValue() >= 0)
				&& (markerSupply.getPrtMarkerSuppliesMaxCapacity() != null)
				&& (markerSupply.getPrtMarkerSuppliesMaxCapacity().intValue() > 0)) {
			// Multiplying before dividing keeps precision; level 37 with capacity 120 gives 3700 /
			// 120 = 30.
			return (byte) ((markerSupply.getPrtMarkerSuppliesLevel().intValue() * 100 / markerSupply
					.getPrtMarkerSuppliesMaxCapacity().intValue()));
		} else {
			return -1;
		}
	}
}

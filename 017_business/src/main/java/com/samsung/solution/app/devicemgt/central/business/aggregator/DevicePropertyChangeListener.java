/*
 * Turns device update events into usage facts for the fact aggregator. handleEvent accepts only
 * the device UPDATED topic and three property changes: pages printed, counters table and
 * connection state. It re-attaches the device inside one transaction, dispatches to a single
 * handler and evicts the device afterwards. The pages-printed and counters handlers compare each
 * new reading with the last value stored in a repository, emit delta-based facts, then store the
 * new reading. The counters handler also emits facts with absolute values, weighting large media
 * sizes by the domain's paper ratio. The connection-state handler seeds zero-valued summary paper
 * usage and detailed usage when a device has none yet.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceDetailedUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.MediaSizeComparator;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.Resource2MediaSizeTransformer;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IDeviceMarkerCounterUnitRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IDevicePagesPrintedRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DeviceMarkerCounterUnit;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DevicePagesPrinted;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageResource;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import net.obsalio.ext.types.IPaperRatio;
import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PaperTypeEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.manageddomain.IManagedDomain;

import org.apache.commons.collections.CollectionUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * Keeps no per-event state in fields; every previous counter value is read from and written back
 * to the repositories, so events are processed independently, each in its own transaction.
 */
public class DevicePropertyChangeListener implements EventHandler {

    /**
     * Columns requested from the device listing service in addDefaultSPU; built in the static
     * block because it merges fixed device properties with
     * SummaryPaperUsageResource.supportedProps.
     */
    private static final Collection<IProperty<?>> PROPERTIES;
    
    /**
     * Columns requested from the managed-domain listing when getPaperRatio reads a domain's ratio.
     */
    private static final Collection<IProperty<?>> RATIO_PROPERTIES = Arrays
            .asList(new IProperty[] {
                    IManagedDomain.IManagedDomainPropertyIds.Name,
                    IManagedDomain.IManagedDomainPropertyIds.Description,
                    IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue });

    /**
     * Columns requested from the managed-domain listing when getLargeMediaSizes reads the domain's
     * paper sizes and their paper type.
     */
    private static final Collection<IProperty<?>> SIZES_PROPERTIES = Arrays
            .asList(new IProperty[] {
                    IManagedDomain.IManagedDomainPropertyIds.Name,
                    IManagedDomain.IManagedDomainPropertyIds.Description,
                    IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
                    IPaperSize.IPaperSizeManagedPropertyIds.MediaSize });

    static {
        // CollectionUtils.union keeps a property present in both inputs only once, so overlap with
        // the summary paper usage properties does not duplicate a column.
        final Collection<IProperty<?>> result = CollectionUtils.union(
                Arrays.asList(new IProperty[] { IDeviceProperties.ModelName,
                        IDeviceProperties.SerialNumber,
                        IDeviceProperties.HostName,
                        IDeviceProperties.Location }),
                SummaryPaperUsageResource.supportedProps);
        PROPERTIES = result;
    }
    
    /**
     * Receives every fact built here; nothing is written to fact storage directly.
     */
    private final IFactAggregator factAggregator;
    
    /**
     * Used to re-attach the event's device inside the transaction and to evict it afterwards.
     */
    private final IDeviceManager deviceManager;
    
    private final IListingManagerService listingManager;

    private final IDevicePagesPrintedRepository pagesPrintedRepository;

    /**
     * Stores the last counter seen per device and counter key; counter deltas are measured against
     * it.
     */
    private final IDeviceMarkerCounterUnitRepository markerCounterUnitRepository;

    private final IDeviceDetailedUsageRepository detailedUsageRepository;
    
    private final TransactionOperations transactionOperations;

    private final LogService logger;

    public DevicePropertyChangeListener(
            final IFactAggregator factAggregator,
            final IDeviceManager deviceManager,
            final IListingManagerService listingManager,
            final IDevicePagesPrintedRepository pagesPrintedRepository,
            final IDeviceMarkerCounterUnitRepository markerCounterUnitRepository,
            final IDeviceDetailedUsageRepository detailedUsageRepository,
            final TransactionOperations transactionOperations,
            final LogService logger) {
        this.factAggregator = factAggregator;
        this.deviceManager = deviceManager;
        this.listingManager = listingManager;
        this.pagesPrintedRepository = pagesPrintedRepository;
        this.markerCounterUnitRepository = markerCounterUnitRepository;
        this.detailedUsageRepository = detailedUsageRepository;
        this.transactionOperations = transactionOperations;
        this.logger = logger;
    }

    @Override
    public void handleEvent(final Event event) {
        // Any other topic throws instead of being ignored, so this handler must be subscribed to
        // the UPDATED topic only.
        if (!event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")) {
            throw new RuntimeException("Unsupported event topic key: "
                    + event.getTopic());
        }

        // Updates without a property-change payload are dropped silently.
        if (event.getProperty("XoaPropertyChangedEventKey") == null) {
            return;
        }

        final XoaPropertyChangedEvent propertyChangedEvent = ((XoaPropertyChangedEvent) event
                .getProperty("XoaPropertyChangedEventKey"));
        // Every other property change returns here, before any device lookup or transaction is
        // started.
        if (!IDeviceProperties.PagesPrinted.getId().equals(
                propertyChangedEvent.getPropertyName())
                && !IDeviceProperties.CountersTable.getId().equals(
                        propertyChangedEvent.getPropertyName())
                && !IDeviceProperties.ConnectionState.getId().equals(
                        propertyChangedEvent.getPropertyName())) {
            return;
        }

        final IDevice deviceFromEvent = (IDevice) event
                .getProperty("EventResourceKey");
        if (deviceFromEvent == null) {
            logger.log(LogService.LOG_INFO, "There is no device in event ");
            return;
        }

        final Long deviceResourceId = deviceFromEvent.getResourceId();

        logger.log(LogService.LOG_DEBUG, MessageFormat.format(
                "handleEvent for device, deviceId: {0}, property: {1}",
                String.valueOf(deviceResourceId),
                propertyChangedEvent.getPropertyName()));
        
        // Rejecting null here lets the handlers cast and unbox the value without null checks;
        // onPagesPrinted's comparison with zero would otherwise throw.
        final Object value = propertyChangedEvent.getNewValue();
        if (value == null) {
            logger.log(
                    LogService.LOG_WARNING,
                    MessageFormat.format(
                            "Unpredictable property value, property: {0}, value: {1}",
                            propertyChangedEvent.getPropertyName(), "null"));
            return;
        }

        // Facts are stamped with the event's time, not the time of processing.
        final Calendar currentTime = propertyChangedEvent.getTime();

        // All repository reads and writes and all fact processing for one event run in a single
        // transaction callback.
        transactionOperations
                .execute(new TransactionCallbackWithoutResult() {

                    @Override
                    protected void doInTransactionWithoutResult(
                            TransactionStatus ts) {
                        // just for safety, we attach it again
                        final IDevice device = deviceManager
                                .getOrAttachDevice(deviceFromEvent);
                        // A device the manager cannot return is logged and skipped, and nothing is
                        // evicted.
                        if (device == null) {
                            logger.log(LogService.LOG_INFO,
                                    "There is no device with id: "
                                            + deviceResourceId);
                            return;
                        }

                        try {
                            if (propertyChangedEvent.getPropertyName().equals(
                                    IDeviceProperties.PagesPrinted.getId())) {
                                // The value is cast to Long for PagesPrinted and to a counter list
                                // for CountersTable; a value of another type throws
                                // ClassCastException inside the transaction.
                                onPagesPrinted(device, (Long) value, currentTime);
                            } else if (propertyChangedEvent.getPropertyName()
                                    .equals(IDeviceProperties.CountersTable
                                            .getId())) {
                                onCountersTable(device, (List<IMarkerCounterUnit>) value, currentTime);
                            } else if (propertyChangedEvent.getPropertyName()
                                    .equals(IDeviceProperties.ConnectionState
                                            .getId())) {
                                // Only the non-null check applies to the connection-state value;
                                // its content is never read.
                                onConnectionState(device, currentTime);
                            }

                        } finally {
                            // Runs in finally so the device is evicted even when a handler throws.
                            deviceManager.evictDevice(device);
                        }
                    }

                });
    }

    /**
     * PagesPrinted
     */
    private void onPagesPrinted(final IDevice device, final Long newValue,
            final Calendar currentTime) {
        // A negative reading is logged and leaves the stored baseline unchanged.
        if (newValue < 0) {
            // unsupported value
            logger.log(
                    LogService.LOG_WARNING,
                    "Pages printed is negative for device, deviceId: "
                            + device.getResourceId() + ", property: "
                            + IDeviceProperties.PagesPrinted.getId()
                            + ", new: " + newValue);
            return;
        }

        // load previous value
        DevicePagesPrinted devicePagesPrinted = pagesPrintedRepository
                .get(device.getResourceId());
        final Long oldValue;
        // Without a stored row there is no baseline yet.
        if (devicePagesPrinted == null) {
            oldValue = null;
        } else {
            oldValue = devicePagesPrinted.getPagesPrinted();
        }

        logger.log(LogService.LOG_DEBUG, "Pages printed for device, deviceId: "
                + device.getResourceId() + ", old: " + String.valueOf(oldValue)
                + ", new: " + String.valueOf(newValue));

        final Long pagesPrinted;
        // The first reading becomes the baseline and counts as zero pages, so a device's lifetime
        // total is not reported as usage in one event.
        if (oldValue == null) {
            // first time event occurs
            logger.log(LogService.LOG_DEBUG, "Old value is null for device, deviceId: "
                    + device.getResourceId()
                    + ", property: "
                    + IDeviceProperties.PagesPrinted.getId());
            // create initial entity
            pagesPrintedRepository.add(DevicePagesPrinted.newInstance(
                    device.getResourceId(), newValue));
            pagesPrinted = 0L;
        } else if (oldValue.equals(newValue)) {
            // An unchanged reading still emits facts, with a zero delta, and saves nothing.
            pagesPrinted = 0L;
        } else if (oldValue > newValue) {
            // unpredictable value
            // ignore value
            logger.log(
                    LogService.LOG_WARNING,
                    "Unpredictable property value for device, deviceId: "
                            + device.getResourceId()
                            + ", property: "
                            + IDeviceProperties.PagesPrinted.getId()
                            + ", old: " + oldValue + ", new: " + newValue);
            // A drop is not stored, so later readings are compared with the older, higher
            // baseline; e.g. stored 1000 and new 990 emits nothing and leaves 1000.
            return;
        } else {
            // Example: stored 1000 and new 1050 give 50 pages, and 1050 becomes the new baseline.
            pagesPrinted = newValue - oldValue;

            devicePagesPrinted.setPagesPrinted(newValue);
            pagesPrintedRepository.save(devicePagesPrinted);
        }

        logger.log(LogService.LOG_DEBUG, "pagesPrinted: "
                + pagesPrinted
                + " for device, deviceId: "
                + device.getResourceId() + ", old: " + String.valueOf(oldValue)
                + ", new: " + newValue);  
        
        // Both facts get the same delta and time; they are also sent when the delta is zero.
        factAggregator.processFact(new DeviceUsageFact(device, pagesPrinted, currentTime));
        factAggregator.processFact(new DevicePeakUsageFact(device, pagesPrinted, currentTime));
    }

    /**
     * CountersTable
     */
    private void onCountersTable(final IDevice device, final List<IMarkerCounterUnit> newValue,
                                 final Calendar currentTime) {
        // The four facts are created on first use. The history facts collect deltas stamped with
        // the event time, and the current facts collect absolute counter values.
        DeviceDetailedUsageFact currentFact = null;
        SummaryPaperUsageFact paperFact = null;
        SummaryPaperUsageHistoryFact paperHistoryFact = null;
        DeviceDetailedUsageHistoryFact usageHistoryFact = null;

        final Long domainId = device.getManagedDomainResourceId();
        // Both lookups are per managed domain; large sizes decide which counters are weighted by
        // the ratio.
        final Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes = getLargeMediaSizes(domainId);
        final Float paperRatio = getPaperRatio(domainId); 

        // Without a ratio the whole table is dropped and no counter is stored, so the next table's
        // deltas are measured from the older stored counters.
        if (paperRatio == null) {
            // no data
            logger.log(LogService.LOG_WARNING, "No paperRatio for domain, domainId: "
                    + domainId);
            return;
        }

        // Null counters, null values and negative values are skipped one by one without stopping
        // the rest of the table.
        for (IMarkerCounterUnit newCounter : newValue) {
            if (newCounter == null) {
                logger.log(LogService.LOG_WARNING, "Device, deviceId: "
                        + device.getResourceId() + " sends null counter");
                continue;
            }
            final Long newCounterValue = newCounter.getValue();

            if (newCounterValue == null) {
                logger.log(LogService.LOG_WARNING, "Device, deviceId: "
                        + device.getResourceId() + " sends counter with null value");
                continue;
            }

            if (newCounterValue < 0) {
                logger.log(LogService.LOG_INFO, "Device, deviceId: "
                        + device.getResourceId() + " sends counter with negative value: "
                        + newCounterValue);
                continue;
            }

            // A previous counter is matched on device, color, duplex, media size, unit and job
            // type together.
            final DeviceMarkerCounterUnit oldCounter = markerCounterUnitRepository
                    .get(device.getResourceId(), newCounter.getColor(),
                            newCounter.getDuplex(), newCounter.getMediaSize(),
                            newCounter.getUnit(), newCounter.getJobType());
            final boolean large = largeMediaSizes.contains(newCounter
                    .getMediaSize());
            // A counter seen for the first time gets delta 0, so its existing total becomes a
            // baseline; e.g. stored 200 and new 230 gives delta 30.
            final long delta = oldCounter == null ? 0 : newCounterValue
                    - oldCounter.getValue();
            // Only large sizes use the domain ratio; e.g. with ratio 2 a large-size counter passes
            // 2 and every other counter passes 1.
            final float paperRatioValue = large ? paperRatio : 1f;
            // A zero delta still creates the history facts, so a table of first-seen counters
            // sends history facts with zero values.
            if (delta >= 0) {
                if (paperHistoryFact == null) {
                    paperHistoryFact = new SummaryPaperUsageHistoryFact(device, currentTime);
                }
                PagesPrintedPopulator
                        .populateSummaryPaperUsage(paperHistoryFact, newCounter,
                                large, delta, paperRatioValue);
                if (usageHistoryFact == null) {
                    usageHistoryFact = new DeviceDetailedUsageHistoryFact(device, currentTime);
                }
                PagesPrintedPopulator.populateDeviceUsagePagesPrinted(
                        usageHistoryFact.getPagesPrinted(), newCounter, delta);

            } else {
                // Here oldCounter is non-null, because a missing counter yields delta 0; the
                // negative delta only skips the history facts.
                StringBuilder sb = new StringBuilder();
                sb.append("Device, deviceId: ").append(device.getResourceId())
                        .append(" negative delta: ").append(delta)
                        .append(", oldCounterValue: ").append(oldCounter.getValue())
                        .append(", newCounterValue: ").append(newCounterValue);
                logger.log(LogService.LOG_WARNING, sb.toString());
            }

            // Current facts get the absolute value whatever the delta, including after a negative
            // delta.
            if (currentFact == null) {
                // lazy init
                currentFact = new DeviceDetailedUsageFact(device);
            }
            PagesPrintedPopulator.populateDeviceCounters(
                    currentFact.getCounters(), newCounter, large,
                    newCounterValue);

            if (paperFact == null) {
                // lazy init
                paperFact = new SummaryPaperUsageFact(device);
            }
            PagesPrintedPopulator
                    .populateSummaryPaperUsage(paperFact, newCounter,
                            large, newCounterValue, paperRatioValue);

            // store the latest counter
            if (oldCounter != null) {
                // The stored counter is overwritten even after a negative delta, so the next delta
                // is measured from this lower value.
                oldCounter.copy(newCounter);
                markerCounterUnitRepository.save(oldCounter);
            } else {
                markerCounterUnitRepository.add(new DeviceMarkerCounterUnit(
                        device.getResourceId(), newCounter));
            }
        }

        // History facts are sent before the current facts, and each fact only if at least one
        // counter created it.
        if (paperHistoryFact != null) {
            // nonempty delta, update history
            factAggregator.processFact(paperHistoryFact);
        }
        if (usageHistoryFact != null) {
            factAggregator.processFact(usageHistoryFact);
        }
        if (currentFact != null) {
            factAggregator.processFact(currentFact);
        }

        if (paperFact != null) {
            factAggregator.processFact(paperFact);
        }

    }

    @SuppressWarnings("unchecked")
    private Set<IMarkerCounterUnit.MediaSizeEnum> getLargeMediaSizes(final Long domainId) {
        final IListingService<IResource> service = listingManager
                .getService(IManagedDomain.class.getName(), SIZES_PROPERTIES);

        if (service == null) {
            logger.log(LogService.LOG_WARNING, "No service found");
            // Returns null rather than an empty set when no listing service is registered.
            return null;
        }

        List<IResource> list = null;
        try {
            ArrayList<Object> criteries = new ArrayList<Object>();
            IRestrictionFactory restrictionFactory = service
                    .getRestrictionFactory();

            criteries.add(restrictionFactory.eq(
                    IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId));           

            criteries.add(restrictionFactory.eq(
                    IPaperSize.IPaperSizeManagedPropertyIds.PaperType.getId(), PaperTypeEnum.Large));
          
            list = service.getListing(service.instanceQueryFilter(0, -1, null,
                    criteries));
        } catch (Exception e) {
            // Listing failures are rethrown unchecked and leave the transaction callback.
            throw new RuntimeException(e);
        }

        // The TreeSet orders and compares sizes with MediaSizeComparator, so contains in
        // onCountersTable relies on that comparator.
        final Set<IMarkerCounterUnit.MediaSizeEnum> res 
                = new TreeSet<IMarkerCounterUnit.MediaSizeEnum>(new MediaSizeComparator());
        res.addAll(CollectionUtils.collect(list,
                new Resource2MediaSizeTransformer()));
        return res;
    }
    
    /**
     * Reads the ratio property of the domain whose resource id matches; returns null when no
     * service or no matching domain exists.
     */
    private Float getPaperRatio(final Long domainId) {
        final IListingService<IResource> service = listingManager.getService(
                IManagedDomain.class.getName(), RATIO_PROPERTIES);

        if (service == null) {
            logger.log(LogService.LOG_WARNING, "No service found");
            return null;
        }
        
        List<IResource> list = null;
        try {
            ArrayList<Object> criteries = new ArrayList<Object>();
            IRestrictionFactory restrictionFactory = service
                    .getRestrictionFactory();

            criteries.add(restrictionFactory.eq(
                    IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                    domainId));           

            list = service.getListing(service.instanceQueryFilter(0, -1, null,
                    criteries));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        final Iterator<?> iter = list.iterator();
        if (!iter.hasNext()) {
            // no data
            logger.log(LogService.LOG_WARNING, "No paper ratio, domainId: " + domainId);
            // A null result makes onCountersTable drop the whole counters table.
            return null;
        }

        final IResource entry = (IResource) iter.next(); // assume that list contains only 1 element
        // Only the first entry of the listing is read.
        return entry.getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
    }

    /**
     * ConnectionState
     */
    private void onConnectionState(final IDevice device, final Calendar currentTime) {
        // Each seeding step checks for existing data itself, so repeated connection-state events
        // do not add duplicate defaults.
        addDefaultSPU(device);
        addDefaultDetailedUsage(device);
    }

    
    private void addDefaultSPU(final IDevice device) {
        // Counts the device's listing rows whose summary paper usage Total is set; any such row
        // means defaults are not needed.
        final IListingService<IResource> service = listingManager.getService(
                IDevice.class.getName(), PROPERTIES);

        if (service == null) {
            logger.log(LogService.LOG_WARNING, "No service found");
            return;
        }

        final IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        final Long total;
        try {
            final List<Object> criteries = new ArrayList<Object>();
            criteries.add(restrictionFactory.eq(
                    IResource.IResourcePropertyIds.ResourceId.getId(),
                    device.getResourceId()));
            criteries.add(restrictionFactory.ne(
                    SummaryPaperUsageResource.Total.getId(),
                    null));
          
            total = service.getTotal(service.instanceQueryFilter(0, -1, null,
                    criteries));
        } catch (Exception e) {
            // Listing failures are rethrown unchecked, failing the whole connection-state event.
            throw new RuntimeException(e);
        }

        if (total > 0) {
            return;
        }

        logger.log(LogService.LOG_DEBUG,
                "Add default values for summary paper usage, deviceId: "
                        + device.getResourceId());
        // create default summary paper usage resources with 0 values        
        final SummaryPaperUsageFact paperFact = new SummaryPaperUsageFact(device);
        // Populates the fact with the default zero values rather than with counter readings.
        PagesPrintedPopulator.populateSummaryPaperUsage(paperFact);
        factAggregator.processFact(paperFact);        
    }

    
    /**
     * Sends zero-valued detailed usage counters only when the repository has no detailed usage for
     * this device.
     */
    private void addDefaultDetailedUsage(final IDevice device) {
        // check if device usage exists for deviceId
        if (!detailedUsageRepository.existsForDeviceId(device.getResourceId())) {
            final DeviceDetailedUsageFact fact = new DeviceDetailedUsageFact(device);
            // detailed usage doesn't exist, save initial counters
            PagesPrintedPopulator.populateDeviceCounters(fact.getCounters());
            factAggregator.processFact(fact);
        }
    }

}

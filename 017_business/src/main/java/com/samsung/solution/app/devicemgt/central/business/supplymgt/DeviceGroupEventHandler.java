/*
 * Reacts to device-added-to-group events by rebuilding one device's supply records inside a single
 * transaction. handleEvent filters by topic, reads the device id and target group from the event,
 * and runs readdEntriesForAllGroups through the transaction operations. That method resolves the
 * device and the managed domain's root group through listing services. It then calls
 * processCurrentAggregates and processForecastAggregates. Each of these reads the device's records
 * under the root group before calling its repository's delete with the device id. Only the
 * forecast path feeds the rows it read back into the fact aggregator, one fact per row.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.Resource2ResourceIdTransformer;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesForecastDetailsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesForecastRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesInformationRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesInformationRecord;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

public class DeviceGroupEventHandler implements EventHandler {

    /**
     * Supplies the listing services used to look up devices and device groups by restriction.
     */
    private final IListingManagerService managerService;

    /**
     * Receives one forecast fact per detail row, after the device's forecast records have been
     * deleted.
     */
    private final IFactAggregator factAggregator;

    private final IMarkerSuppliesInformationRepository infoRepository;

    private final IMarkerSuppliesForecastDetailsRepository forecastDetailsRepository;

    private final IMarkerSuppliesForecastRepository forecastRepository;

    /**
     * Runs the whole re-add sequence as one transactional callback.
     */
    private final TransactionOperations transactionOperations;

    private final LogService logger;

    public DeviceGroupEventHandler(IListingManagerService managerService,
            IFactAggregator factAggregator, IMarkerSuppliesInformationRepository repository,
            IMarkerSuppliesForecastDetailsRepository forecastDetailsRepository,
            IMarkerSuppliesForecastRepository forecastRepository,
            TransactionOperations transactionOperations, LogService logger) {
        super();
        this.managerService = managerService;
        this.factAggregator = factAggregator;
        this.infoRepository = repository;
        this.forecastDetailsRepository = forecastDetailsRepository;
        this.forecastRepository = forecastRepository;
        this.transactionOperations = transactionOperations;
        this.logger = logger;
    }

    @Override
    public void handleEvent(Event event) {
        // Any other topic returns at once, so the handler does no lookups or writes for it.
        if (!"samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP".equals(event.getTopic())) {
            // ignore
            return;
        }

        // The event must carry the device id as a Long under resourceId and the group under the
        // targetDeviceGroup key. A missing group fails at getResourceId before the transaction
        // starts.
        final Long deviceId = (Long) event.getProperty("resourceId");
        final IDeviceGroup deviceGroup = (IDeviceGroup) event.getProperty(IDeviceManager.targetDeviceGroup.getId());
        final Long deviceGroupId = deviceGroup.getResourceId();
        logger.log(LogService.LOG_DEBUG, MessageFormat.format(
                "Group event: {0}, resourceId: {1}, deviceGroupId: {2}", event.getTopic(), deviceId,
                deviceGroupId));

        transactionOperations.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus ts) {
                try {
                    // The managed domain comes from the event's group, not from the device, and it
                    // selects which root group is queried.
                    readdEntriesForAllGroups(deviceGroup.getManagedDomainResourceId(), deviceId);
                } catch (ListingException e) {
                    logger.log(LogService.LOG_ERROR, e.getMessage());
                    // The callback cannot throw the checked ListingException, so it is logged and
                    // wrapped in a RuntimeException that ends the transaction callback abnormally.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private void readdEntriesForAllGroups(Long managedDomainId, Long deviceId)
            throws ListingException {

        // Each early return below logs a warning and skips both process steps, so nothing is
        // deleted when the device, its groups or the root group cannot be found.
        IDevice device = getDevice(deviceId);
        if (device == null) {
            logger.log(LogService.LOG_WARNING, MessageFormat.format("No device for id: {0}", deviceId));
            return;
        }

        Collection<IDeviceGroup> groups = device.getAllGroups();
        if (groups == null) {
            logger.log(LogService.LOG_WARNING, MessageFormat.format("No groups for device id: {0}",
                    deviceId));
            return;
        }

        // Maps every group to its resource id. The ids feed the debug line and are passed on to
        // processCurrentAggregates.
        Collection<Long> groupIds = CollectionUtils.collect(groups, new Resource2ResourceIdTransformer());

        logger.log(LogService.LOG_DEBUG, MessageFormat.format(
                "Device: resourceId: {0}, managedDomainResourceId: {1}, allGroupIds: {2}",
                device.getResourceId(), managedDomainId, StringUtils.join(groupIds, ",")));

        Long rootGroupId = getRootGroupId(managedDomainId, deviceId);
        if (rootGroupId == null) {
            logger.log(LogService.LOG_WARNING, MessageFormat.format(
                    "No root group for managedDomainId: {0}, deviceId: {1}", managedDomainId, deviceId));
            return;
        }

        processCurrentAggregates(deviceId, rootGroupId, groupIds);
        processForecastAggregates(device, rootGroupId);
    }

    private void processForecastAggregates(IDevice device, Long rootGroupId) {
        // Null is passed for every other getRecords argument. The rows are read before delete
        // runs, so they are still held in memory for the loop below.
        List<MarkerSuppliesForecastDetailsHistoryRecord> rows = forecastDetailsRepository.getRecords(
                rootGroupId, Arrays.asList(device.getResourceId()), null, null, null, null,
                null, null);
        // Delete runs even when no rows came back. In that case only the warning is logged and no
        // fact is sent.
        forecastRepository.delete(device.getResourceId());
        if (rows.isEmpty()) {
            logger.log(
                    LogService.LOG_WARNING,
                    MessageFormat.format("No details records for deviceId: {0}, groupId: {1}",
                            device.getResourceId(), rootGroupId));
        }
        for (MarkerSuppliesForecastDetailsHistoryRecord row : rows) {
            // The model name is read from the device, not from the row, so every fact for one
            // device carries the same model. For example, three rows send three facts to
            // processFact in list order.
            factAggregator.processFact(new MarkerSuppliesForecastDetailsHistoryFact(
                    device.getResourceId(), device.getPropertyValue(IDeviceProperties.ModelName),
                    row.getSuppliesType(), row.getColorantValue(), row.getExpectedReplacementDate()));
        }
    }

    private void processCurrentAggregates(Long deviceId, Long rootGroupId, Collection<Long> groupIds) {
        // Uses the same read-then-delete order as the forecast path, but the fetched records are
        // only checked for emptiness and no facts are produced from them.
        List<MarkerSuppliesInformationRecord> infos = infoRepository.getRecords(rootGroupId,
                Arrays.asList(deviceId), null, null, null, null, null);
        infoRepository.delete(deviceId);
        if (infos.isEmpty()) {
            logger.log(
                    LogService.LOG_WARNING,
                    MessageFormat.format("No info records for deviceId: {0}, groupId: {1}", deviceId,
                            rootGroupId));
        }
    }

    /**
     * Finds the group of the managed domain whose group type is ALL.
     */
    private Long getRootGroupId(Long managedDomainId, Long deviceId) throws ListingException {
        IListingService<IDeviceGroup> listingService = managerService.getService(IDeviceGroup.class.getName());

        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        restrictions.add(restrictionFactory.eq("managedDomainResourceId",
                managedDomainId));
        restrictions.add(restrictionFactory.eq(StorableDeviceGroup.groupTypeIdProperty.getId(),
                StorableDeviceGroup.DeviceGroupType.ALL));
        // The arguments 0 and 1 are passed along with both restrictions. The loop below returns
        // the first group in the listing, or null when the listing is empty.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, restrictions);
        List<IDeviceGroup> groups = listingService.getListing(queryFilter);

        for (IDeviceGroup rootGr : groups) {
            return rootGr.getResourceId();
        }

        return null;
    }

    private IDevice getDevice(Long deviceId) throws ListingException {
        // Looks up a single device by its resource id in the same way. The loop returns the first
        // match, or null when the listing is empty.
        IListingService<IDevice> listingService = managerService.getService(IDevice.class.getName());

        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, restrictions);

        List<IDevice> groups = listingService.getListing(queryFilter);
        for (IDevice groupId : groups) {
            return groupId;
        }

        return null;
    }
}

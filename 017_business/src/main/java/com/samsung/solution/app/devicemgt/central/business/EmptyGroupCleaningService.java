/*
 * Removes device groups that hold no devices as a data provisioning cleanup step. The cleanup call
 * opens a transaction through the template built in the constructor. It then walks every device
 * group from the listing service and keeps the virtual model groups whose repository device count,
 * over the group and its subgroups, is zero. Only the topmost of those are handed to the device
 * group manager for deletion. The other methods report the identifiers this provider uses.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class EmptyGroupCleaningService implements IDataProvisioningSpiService {

    public static final String DEVICE_GROUPS_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IDeviceGroups";

    private final IListingManagerService     listingManagerService;

    private final IDeviceGroupManager        deviceGroupManager;

    private final IDeviceGroupRepository     deviceGroupRepository;

    private final LogService                 logService;

    private final TransactionTemplate        transactionTemplate;

    public EmptyGroupCleaningService(IListingManagerService listingManagerService,
            IDeviceGroupManager deviceGroupManager, IDeviceGroupRepository deviceGroupRepository, LogService logService,
            PlatformTransactionManager transactionManager) {
        this.listingManagerService = listingManagerService;
        this.deviceGroupManager = deviceGroupManager;
        this.deviceGroupRepository = deviceGroupRepository;
        this.logService = logService;
        // The template wraps the given manager with its default settings. Each cleanup therefore
        // runs in a transaction, joining one already active on the calling thread, and that
        // transaction rolls back when an unchecked exception leaves the callback.
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Override
    public String getResourceClassName() {
        return DEVICE_GROUPS_RESOURCE_CLASS_NAME;
    }

    @Override
    public String getId() {
        return EmptyGroupCleaningService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {

        return "cleaning through the repository";
    }

    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    @Override
    public void cleanup(final Calendar startDate, final Calendar endDate) throws DataProvisioningException {

        transactionTemplate.execute(new TransactionCallbackWithoutResult() {

            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {

                IListingService<IDeviceGroup> deviceGroupListingService = listingManagerService
                        .getService(IDeviceGroup.class.getName());
                Iterator<IDeviceGroup> deviceGroupIterator = deviceGroupListingService.getIterator();

                // Candidates are gathered in full before any deletion, because the parent test
                // below needs the complete set of empty groups to decide which ones are topmost.
                Set<StorableDeviceGroup> emptyDeviceGroups = new HashSet<StorableDeviceGroup>();

                while (deviceGroupIterator.hasNext()) {
                    IDeviceGroup igroup = deviceGroupIterator.next();
                    // Groups that are not StorableDeviceGroup instances are passed over, since the
                    // type and device-count checks need the stored form.
                    if (igroup instanceof StorableDeviceGroup) {
                        StorableDeviceGroup group = (StorableDeviceGroup) igroup;
                        // The type check runs first, so the repository count is requested only for
                        // virtual model groups.
                        if (typeCanBeCleared(group) && devicesAbsentInTheGroupAndSubgroups(group)) {
                            emptyDeviceGroups.add(group);
                        }
                    }
                }
                // Only delete the topmost empty groups; groups whose parent is also empty are skipped
                for (StorableDeviceGroup emptyGroup : emptyDeviceGroups) {
                    // Example: an empty virtual group P with an empty virtual child C puts both in
                    // the set; C is skipped because its parent P is present, and only P reaches
                    // deleteDeviceGroup. A null parent is never in the set, so a root group that
                    // qualifies is always deleted.
                    if (!(emptyDeviceGroups.contains(emptyGroup.getParent()))) {
                        try {
                            deviceGroupManager.deleteDeviceGroup(emptyGroup);
                        } catch (DeviceManagementException e) {
                            // A failed deletion is logged and the loop moves on to the next group.
                            // Because the checked exception is caught here, deletions already made
                            // in this transaction are not rolled back.
                            logService.log(LogService.LOG_ERROR, "Error cleaning empty groups", e);
                        }
                    }
                }
            }
        });
    }

    private boolean devicesAbsentInTheGroupAndSubgroups(StorableDeviceGroup group) {
        // Counts through the repository rather than the in-memory group, and covers the group
        // together with its subgroups in one call.
        return deviceGroupRepository.countDevicesInGroupAndSubgroups(group) == 0;
    }

    private boolean typeCanBeCleared(StorableDeviceGroup group) {
        StorableDeviceGroup.DeviceGroupType deviceGroupType = group.getType();
        // Only virtual model groups are cleaned
        return deviceGroupType == StorableDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP;
    }

}

/*
 * Sets up simulated devices and runs data-collection tasks on them, using the services held in
 * static fields that the four-argument constructor fills in, so such an instance must be built
 * before any other method is called. The two getDevices methods look devices up by IP address and
 * also save each found device's properties in RuntimeResourceStorage under that address, which is
 * where the data-collection provider later reads them. createTask turns the devices into resource
 * ids and builds a runnable task, startTask hands it to the task manager, and waitForComplete
 * blocks on it, in that order.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;

import org.osgi.service.log.LogService;

// Use this class as a utility to configure device properties
public class SimulatedDeviceConfigurationHelperUtil {

    /**
     * Default constructor.
     */
    public SimulatedDeviceConfigurationHelperUtil() {
    }

    /**
     * These fields are static and so shared by every instance; each four-argument construction
     * replaces them for all instances, while the default constructor leaves them as they were.
     */
    private static IDeviceDataCollectionService deviceDataCollectionService;
    private static ITaskManagerService taskManagerService;
    private static IListingManagerService listingManagerService;
    private static LogService logService;

    public SimulatedDeviceConfigurationHelperUtil(LogService logService,
            IDeviceDataCollectionService deviceDataCollectionService,
            ITaskManagerService taskManagerService,
            IListingManagerService listingManagerService) {
        SimulatedDeviceConfigurationHelperUtil.deviceDataCollectionService = deviceDataCollectionService;
        SimulatedDeviceConfigurationHelperUtil.taskManagerService = taskManagerService;
        SimulatedDeviceConfigurationHelperUtil.listingManagerService = listingManagerService;
        SimulatedDeviceConfigurationHelperUtil.logService = logService;
    }

    public ITask createTask(Collection<IDevice> devices,
            Collection<IProperty<?>> properties) {
        // A task is returned only if the collection service created one that is still in the
        // WAITFORSTART state; a missing task, any other state, or any exception all give null.
        ITask task = null;

        try {
            task = deviceDataCollectionService.createRunnableTask(
                    getDeviceResourceIdList(devices), properties);
            if ((task != null)
                    && (task.getTaskState() == ITask.RunningTaskState.WAITFORSTART)) {
                logService.log(
                        LogService.LOG_DEBUG,
                        "SchedulerFixture(createTask): " + task.getTaskName()
                                + " taskname=" + task.getTaskName()
                                + " taskState=" + task.getTaskState()
                                + "starttime=" + task.getStartTime());

                return task;
            } else {
                return null;
            }
        } catch (DeviceManagementException e) {
            // The DeviceManagementException is logged without its message or stack trace, then
            // null is returned like the other failure paths.
            logService.log(LogService.LOG_ERROR, "unable to create task");

            return null;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public boolean startTask(ITask task) {
        boolean retVal = false;

        try {
            // The started task returned by the manager is assigned only to the local parameter, so
            // the caller's reference is unchanged and only the boolean reports the outcome.
            task = taskManagerService.start(task);
            logService.log(
                    LogService.LOG_DEBUG,
                    "SchedulerFixture(startTask): taskName: "
                            + task.getTaskName() + " taskState: "
                            + task.getTaskState());

            // This is reached only if both start and the debug log succeed; any exception from
            // either gives false.
            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();

            retVal = false;
        }

        return retVal;
    }

    public boolean waitForComplete(ITask task) {
        // The meaning of the returned boolean comes from the task manager.
        return taskManagerService.waitForComplete(task);
    }

    /*
     * Method to retrieve previously added devices with the given IP addresses,
     * storing the given properties of each found device by its IP address.
     */
    public Collection<IDevice> getDevices(
            Hashtable<String, Collection<IProperty<?>>> deviceProperties,
            Collection<String> ips) {
        // The listing is limited to the given IPs, so an entry in deviceProperties whose IP
        // matches no stored device is never written to storage.
        List<IDevice> listing = getDevices(ips);
        Collection<IDevice> devices = new ArrayList<IDevice>();

        if (listing == null) {
            return new ArrayList<IDevice>();
        }

        String[] keys = new String[deviceProperties.size()];
        int index = 0;

        for (Enumeration<String> e = deviceProperties.keys(); e
                .hasMoreElements(); index++) {
            keys[index] = e.nextElement();
        }

        for (IDevice iDevice : listing) {
            devices.add(iDevice);

            // The device's IP address is the storage key, so it must match the Hashtable key
            // exactly; a device whose IP has no entry there is stored with the null that
            // Hashtable.get returns.
            String devicePropertyValue = iDevice
                    .getPropertyValue(IDeviceProperties.IpAddress);

            // important to store the discovery properties for future retrieval
            // by the data collection provider
            RuntimeResourceStorage.getInstance().storeResource(
                    devicePropertyValue,
                    deviceProperties.get(devicePropertyValue));
        }

        return devices;
    }

    public List<IDevice> getDevices(Collection<String> ips) {
        IListingService<IDevice> deviceListingService = listingManagerService
                .getService(IDevice.class.getName());
        IRestrictionFactory restrictionFactory = deviceListingService
                .getRestrictionFactory();
        List<Object> criteriaList = new ArrayList<Object>();
        IQueryFilter queryFilter = null;

        try {
            // The restriction keeps only devices whose IpAddress is one of the given strings, and
            // the listing is then ordered by IpAddress.
            Object criteria = restrictionFactory.in(
                    IDeviceProperties.IpAddress.getId(), ips);
            criteriaList.add(criteria);
            List<ListingOrder> orderList = new ArrayList<ListingOrder>();
            orderList.add(new ListingOrder(IDeviceProperties.IpAddress.getId(),
                    true));
            queryFilter = deviceListingService.instanceQueryFilter(0, -1,
                    orderList, criteriaList, null);
        } catch (ListingException e) {
            // A listing error returns an empty list, so a caller cannot tell it apart from finding
            // no devices.
            return new ArrayList<IDevice>();
        }

        return deviceListingService.getListing(queryFilter);
    }

    public Collection<IProperty<?>> getProperties() {
        ArrayList<IProperty<?>> props = new ArrayList<IProperty<?>>();
        // IpAddress is the only property in the collection, so a task built with it collects just
        // that property.
        props.add(IDeviceProperties.IpAddress);
        return props;
    }

    private Collection<Long> getDeviceResourceIdList(
            Collection<IDevice> deviceList) {
        Collection<Long> deviceResourceIdList = new ArrayList<Long>();

        // Resource ids keep the iteration order of the device collection; duplicates are kept, not
        // merged.
        for (IDevice device : deviceList) {
            deviceResourceIdList.add(device.getResourceId());
        }

        return deviceResourceIdList;
    }
}

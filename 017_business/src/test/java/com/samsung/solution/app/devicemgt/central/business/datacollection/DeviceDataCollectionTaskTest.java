/*
 * Builds the real DeviceDataCollectionFactoryService and DeviceDataCollectionService around a
 * collection SPI, a persistence SPI and a device listing. It runs one task for devices 7, 8 and 9,
 * asking for PagesPrinted, and checks both what was persisted for each device and the task's
 * private result. The SPI chooses its answer by the host of the device's connection setting.
 * Persistence merges every persisted property into a map kept per resource id, so values from
 * several persist calls for one device build up there.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties.DeviceConnectionStateEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 9: a data collection task reads the asked properties of each device through the collection
 * SPI and stores them with the device marked active; a device answering with another serial
 * number is stored as disconnected instead; one whose service answers without the serial number (job 42's
 * Kaufland service) keeps what it answered, unverified.
 */
public class DeviceDataCollectionTaskTest {

    /**
     * Each device gets exactly one SNMPv2 setting whose host the SPI reads back. getPropertyValue
     * answers only SerialNumber, so that serial is what the collected one is compared with.
     */
    private static IDevice device(long id, String serial, String host) {
        List<IConnectionSetting> settings = Arrays.<IConnectionSetting>asList(new SnmpV2Setting(host, "public", "private", 1000, 0));
        return Fakes.of(IDevice.class, "getResourceId", id, "getAllConnectionSettings", settings,
                "getPropertyValue", (Function<Object[], Object>) a -> a[0] == IDeviceProperties.SerialNumber ? serial : null);
    }

    @Test
    public void collectedValuesAreStoredPerDevice() throws Exception {
        // printer-7 answers SN7, which matches its device. printer-8 answers SN-OTHER, although
        // its device holds SN8. printer-9 is absent, so its answer has no serial at all.
        Map<String, String> serialAt = Map.of("printer-7", "SN7", "printer-8", "SN-OTHER");
        IDeviceDataCollectionSpiService snmp = Fakes.of(IDeviceDataCollectionSpiService.class, "getId", "snmp", "getProviderId", "p",
                "collect", (Function<Object[], Object>) a -> {
                    // Only the first connection setting is read, which is enough because device()
                    // gives each device a single setting.
                    String host = ((Collection<IConnectionSetting>) a[0]).iterator().next().getHostId();
                    List<Result<ResultEnum, IProperty<?>>> r = new ArrayList<>();
                    if (serialAt.containsKey(host)) {
                        r.add(new Result<ResultEnum, IProperty<?>>(IDeviceProperties.SerialNumber.createPropertyWithValue(serialAt.get(host)), ResultEnum.Ok, "snmp", "p"));
                    }
                    // Every host answers PagesPrinted 1500, so any difference between devices
                    // comes only from the serial check.
                    r.add(new Result<ResultEnum, IProperty<?>>(IDeviceProperties.PagesPrinted.createPropertyWithValue(1500L), ResultEnum.Ok, "snmp", "p"));
                    return r;
                });
        // Keyed by resource id, then by property id; a later persist of the same property
        // overwrites the earlier value.
        Map<Long, Map<String, Object>> stored = new ConcurrentHashMap<>();
        IDeviceResourcePersistenceSpiService persistence = Fakes.of(IDeviceResourcePersistenceSpiService.class,
                "persist", (Function<Object[], Object>) a -> {
                    Map<String, Object> values = stored.computeIfAbsent(((IDevice) a[0]).getResourceId(), k -> new ConcurrentHashMap<>());
                    for (IProperty<?> p : (Collection<IProperty<?>>) a[1]) values.put(p.getId(), p.getValue());
                    return true;
                });
        // getTotal matches the three devices in the iterator; the iterator can be walked only
        // once.
        IListingService<?> devices = Fakes.of(IListingService.class, "getRestrictionFactory", Fakes.of(IRestrictionFactory.class),
                "instanceQueryFilter", Fakes.of(IQueryFilter.class), "getTotal", 3L,
                "getIterator", Arrays.asList(device(7, "SN7", "printer-7"), device(8, "SN8", "printer-8"), device(9, "SN9", "printer-9")).iterator());
        Bundle bundle = Fakes.of(Bundle.class, "getHeaders", new Hashtable<String, String>(), "getSymbolicName", "devicemgt");
        DeviceDataCollectionFactoryService factory = new DeviceDataCollectionFactoryService(Fakes.of(BundleContext.class, "getBundle", bundle),
                Fakes.of(EventAdmin.class), null, Arrays.asList(persistence), null,
                Fakes.of(IProviderManagerSpiService.class, "getXoaService", snmp),
                Fakes.of(IListingManagerService.class, "getService", devices), Fakes.of(LogService.class));

        ITask task = new DeviceDataCollectionService(Fakes.of(LogService.class), factory, null)
                .createRunnableTask(Arrays.asList(7L, 8L, 9L), Arrays.<IProperty<?>>asList(IDeviceProperties.PagesPrinted));
        // run is called directly rather than through a scheduler, so the persisted values can be
        // checked as soon as it returns.
        task.run();

        assertEquals(1500L, stored.get(7L).get(IDeviceProperties.PagesPrinted.getId()));
        // Device 7's serial matches, so it is stored with its pages and marked Active.
        assertEquals(DeviceConnectionStateEnum.Active, stored.get(7L).get(IDeviceProperties.ConnectionState.getId()));
        // For device 8 the map holds exactly one entry, Disconnected; the 1500 pages it answered
        // are not persisted.
        assertEquals(Map.of(IDeviceProperties.ConnectionState.getId(), DeviceConnectionStateEnum.Disconnected), stored.get(8L));
        assertEquals(1500L, stored.get(9L).get(IDeviceProperties.PagesPrinted.getId()));
        // Device 9 answered no serial, so its pages are kept but no connection state is written.
        assertNull(stored.get(9L).get(IDeviceProperties.ConnectionState.getId()));
        DeviceDataCollectionTaskResult result = (DeviceDataCollectionTaskResult) task.getCompletedPrivateData();
        // Two results for device 7: the serial number and the page count.
        assertEquals(2, result.getResultForDevice(7L).size());
        // The mismatched device 8 has no entry in the task result.
        assertNull(result.getResultForDevice(8L));
    }
}

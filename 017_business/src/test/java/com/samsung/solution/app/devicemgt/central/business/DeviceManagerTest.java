package com.samsung.solution.app.devicemgt.central.business;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager.Availability;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import java.text.MessageFormat;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.resource.IOperationDecisionService;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import testkit.Fakes;

/**
 * Job 6: devices are added to the device list, deleted with blocking unless a rule vetoes it, and
 * a blocked device found again is refused.
 */
public class DeviceManagerTest {
    private final Map<Long, StorableDevice> rows = new HashMap<>();
    private final List<String> topics = new ArrayList<>();

    private DeviceManager manager() {
        IDeviceRepository repository = Fakes.of(IDeviceRepository.class,
                "saveDevice", (Function<Object[], Object>) a -> {
                    StorableDevice d = (StorableDevice) a[0];
                    d.setResourceId(rows.size() + 1L);
                    rows.put(d.getResourceId(), d);
                    return d.getResourceId();
                },
                "getDevice", (Function<Object[], Object>) a -> {
                    if (a[0] instanceof Long) return rows.get(a[0]);
                    for (StorableDevice d : rows.values()) if (d.getDeviceSerialNumber().equals(((IDevice) a[0]).getPropertyValue(
                            IDeviceProperties.SerialNumber))) return d;
                    return null;
                },
                "deleteAndBlockDevice", (Function<Object[], Object>) a -> { ((StorableDevice) a[0]).setAvailability(Availability.BLOCKED); return null; });
        IMessageCode code = Fakes.of(IMessageCode.class, "getMessageFormat", new MessageFormat("refused"));
        IOperationDecisionService decisions = Fakes.of(IOperationDecisionService.class, "isAllowed", (Function<Object[], Object>) a ->
                new Result<ResultEnum, List<IMessageCode>>(Arrays.asList(code),
                        "locked".equals(((StorableDevice) a[0]).getDeviceHostName()) ? ResultEnum.Failed : ResultEnum.Ok, "s", "p"));
        return new DeviceManager(repository,
                Fakes.of(IDeviceGroupManagerLocal.class, "registerNewDevice", new DeviceManagementTransactionEvents(),
                        "unregisterDeletedDevice", new DeviceManagementTransactionEvents()),
                Fakes.of(IListingManagerService.class), null, Fakes.of(PlatformTransactionManager.class), decisions,
                Fakes.of(IEventLogService.class), Fakes.of(LogService.class),
                Fakes.of(EventAdmin.class, "sendEvent", (Function<Object[], Object>) a -> topics.add(((Event) a[0]).getTopic())),
                null, null, Fakes.of(IMessageCodeManagerService.class, "instance", code));
    }

    private static StorableDevice discovered(String serial, String host) {
        StorableDevice d = new StorableDevice();
        d.setDeviceSerialNumber(serial);
        d.setDeviceHostName(host);
        d.setManagedDomainResourceId(1L);
        return d;
    }

    @Test
    public void addDeleteWithBlockAndRefuseTheBlockedDevice() throws Exception {
        DeviceManager manager = manager();
        manager.addDevice(discovered("SN1", "lobby"));
        manager.addDevice(discovered("SN2", "locked"));
        assertEquals(2, rows.size());
        assertEquals(Availability.AVAILABLE, rows.get(1L).getAvailability());
        assertTrue(topics.contains("net/obsalio/devicemanagement/device/ADDED"));

        Collection<DeviceDeleteVeto> vetoes = manager.deleteDevices(Arrays.asList(1L, 2L), true);
        assertEquals(1, vetoes.size());
        assertEquals(Long.valueOf(2), vetoes.iterator().next().deviceId);
        assertTrue(rows.get(1L).isBlocked());
        assertFalse(rows.get(2L).isBlocked());

        topics.clear();
        try {
            manager.addDevice(discovered("SN1", "lobby-again"));
            fail("a blocked device is added again");
        } catch (DeviceManagementException expected) {
            assertEquals(Arrays.asList("samsung/unithru/devicemanagement/device/DISCOVERED_BUT_BLOCKED"), topics);
        }
        assertEquals("lobby", rows.get(1L).getDeviceHostName());
    }
}

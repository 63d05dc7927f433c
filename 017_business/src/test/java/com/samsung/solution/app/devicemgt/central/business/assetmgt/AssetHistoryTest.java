package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import testkit.Fakes;

/**
 * Job 14: a device's location or IP change becomes an asset history fact holding the value before
 * and after, for the device and its groups; a repeated value, or another property, records nothing.
 */
public class AssetHistoryTest {
    private final List<DeviceAssetHistoryFact> facts = new ArrayList<>();
    private final IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L, "getPropertyValue",
            (Function<Object[], Object>) a -> a[0] == IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds ? Arrays.asList(1L, 4L) : null);
    private final DevicePropertyChangeListener listener;

    public AssetHistoryTest() {
        Asset lastLocation = new Asset();
        lastLocation.setType(AssetChangeType.DEVICE_LOCATION);
        lastLocation.setNewValue("1st floor");
        listener = new DevicePropertyChangeListener(
                Fakes.of(IFactAggregator.class, "processFact", (Function<Object[], Object>) a -> facts.add((DeviceAssetHistoryFact) a[0])),
                Fakes.of(LogService.class), Fakes.of(IDeviceManager.class, "getOrAttachDevice", device),
                Fakes.of(PlatformTransactionManager.class),
                Fakes.of(IAssetRepository.class, "getAssetPreviousValue",
                        (Function<Object[], Object>) a -> a[1] == AssetChangeType.DEVICE_LOCATION ? lastLocation : null));
    }

    private void update(String property, Object value) {
        Hashtable<String, Object> props = new Hashtable<>();
        props.put("XoaPropertyChangedEventKey", new XoaPropertyChangedEvent(device, property, null, value, Calendar.getInstance()));
        listener.handleEvent(new Event("net/obsalio/devicemanagement/device/UPDATED", (Dictionary<String, ?>) props));
    }

    @Test
    public void locationAndIpChangesBecomeAssetHistory() {
        update(IDeviceProperties.Location.getId(), "2nd floor");
        update(IDeviceProperties.Location.getId(), "1st floor");
        update(IDeviceProperties.IpAddress.getId(), "127.0.0.1");
        update(IDeviceProperties.HostName.getId(), "printer-7");

        assertEquals(2, facts.size());
        assertEquals(AssetChangeType.DEVICE_LOCATION, facts.get(0).getType());
        assertEquals("1st floor", facts.get(0).getOldValue());
        assertEquals("2nd floor", facts.get(0).getNewValue());
        assertEquals(Arrays.asList(1L, 4L), facts.get(0).getDeviceGroupIds());
        assertEquals(AssetChangeType.DEVICE_IP, facts.get(1).getType());
        assertEquals("", facts.get(1).getOldValue());
        assertEquals("127.0.0.1", facts.get(1).getNewValue());
        assertEquals(Long.valueOf(7), facts.get(1).getDeviceId());
    }
}

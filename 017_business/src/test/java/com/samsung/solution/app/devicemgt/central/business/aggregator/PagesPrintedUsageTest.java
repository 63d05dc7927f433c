package com.samsung.solution.app.devicemgt.central.business.aggregator;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IDevicePagesPrintedRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DevicePagesPrinted;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionOperations;
import testkit.Fakes;

/**
 * Job 15: the device's total page counter becomes usage facts of the pages printed since the last
 * reading (overall and in the reading's hour); the first reading is the baseline and a counter that
 * went back is ignored.
 */
public class PagesPrintedUsageTest {

    @Test
    public void counterReadingsBecomeUsageDeltas() {
        Map<Long, DevicePagesPrinted> stored = new HashMap<>();
        Function<Object[], Object> put = a -> { DevicePagesPrinted p = (DevicePagesPrinted) a[0]; stored.put(p.getDeviceResourceId(), p); return p; };
        IDevicePagesPrintedRepository repository = Fakes.of(IDevicePagesPrintedRepository.class,
                "get", (Function<Object[], Object>) a -> stored.get(a[0]), "add", put, "save", put);
        List<DeviceUsageFact> usage = new ArrayList<>();
        List<DevicePeakUsageFact> peaks = new ArrayList<>();
        IFactAggregator aggregator = Fakes.of(IFactAggregator.class, "processFact", (Function<Object[], Object>) a ->
                a[0] instanceof DeviceUsageFact ? usage.add((DeviceUsageFact) a[0]) : peaks.add((DevicePeakUsageFact) a[0]));
        IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L);
        DevicePropertyChangeListener listener = new DevicePropertyChangeListener(aggregator,
                Fakes.of(IDeviceManager.class, "getOrAttachDevice", device), null, repository, null, null,
                Fakes.of(TransactionOperations.class, "execute", (Function<Object[], Object>) a -> ((TransactionCallback<?>) a[0]).doInTransaction(null)),
                Fakes.of(LogService.class));

        Calendar at14 = new GregorianCalendar(2026, Calendar.MARCH, 5, 14, 30);
        for (long reading : new long[] {1200, 1250, 1240, 1300}) {
            Hashtable<String, Object> props = new Hashtable<>();
            props.put("EventResourceKey", device);
            props.put("XoaPropertyChangedEventKey", new XoaPropertyChangedEvent(device, IDeviceProperties.PagesPrinted.getId(), null, reading, at14));
            listener.handleEvent(new Event("net/obsalio/devicemanagement/device/UPDATED", (Dictionary<String, ?>) props));
        }

        List<Long> deltas = new ArrayList<>();
        for (DeviceUsageFact f : usage) deltas.add(f.getPagesPrinted());
        assertEquals(Arrays.asList(0L, 50L, 50L), deltas);
        assertEquals(50L, peaks.get(2).getHourPagesPrinted().getPagesPrintedHour14());
        assertEquals(0L, peaks.get(2).getHourPagesPrinted().getPagesPrintedHour13());
        assertEquals(Long.valueOf(1300), stored.get(7L).getPagesPrinted());
    }
}

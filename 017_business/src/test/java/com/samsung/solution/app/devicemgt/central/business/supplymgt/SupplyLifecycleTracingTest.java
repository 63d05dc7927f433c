package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import net.obsalio.ext.types.IResource;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionOperations;
import testkit.Fakes;

/**
 * Job 13: a new marker supplies table from a device updates the supply lifecycles. A toner with a
 * new serial ends the old lifecycle (pages from install and from empty to replacement) and starts
 * a new one; a toner seen for the first time starts a trace whose status comes from the domain's
 * low/empty thresholds.
 */
public class SupplyLifecycleTracingTest {

    private static IMarkerSupplies supply(String colour, String serial, int level, Integer pages) {
        return Fakes.of(IMarkerSupplies.class, "getPrtMarkerSuppliesType", MarkerSuppliesTypeEnum.Toner,
                "getPrtMarkerColorantValue", colour, "getSerialNumber", serial, "getPrtMarkerSuppliesLevel", level,
                "getPrtMarkerSuppliesMaxCapacity", 100, "getTotalPages", pages);
    }

    @Test
    public void newSerialReplacesTheTonerAndANewTonerStartsATrace() {
        MarkerSuppliesLifecycleDetails oldBlack = new MarkerSuppliesLifecycleDetails();
        oldBlack.setResourceId(11L);
        oldBlack.setDeviceId(7L);
        oldBlack.setSuppliesType(MarkerSuppliesTypeEnum.Toner);
        oldBlack.setColorantValue("black");
        oldBlack.setSuppliesSerialNumber("OLD");
        oldBlack.setPageCountOnFirstUpdate(1200L);
        oldBlack.setPageCountFromFirstUpdateToLow(200L);
        oldBlack.setPageCountFromLowToEmpty(100L);

        List<MarkerSuppliesLifecycleDetails> added = new ArrayList<>();
        List<Object> replaced = new ArrayList<>();
        IMarkerSuppliesLifecycleDetailsRepository repository = Fakes.of(IMarkerSuppliesLifecycleDetailsRepository.class,
                "getCurrent", (Function<Object[], Object>) a -> a.length == 3 && "black".equals(a[2]) ? oldBlack : null,
                "add", (Function<Object[], Object>) a -> { added.add((MarkerSuppliesLifecycleDetails) a[0]); return a[0]; },
                "setReplace", (Function<Object[], Object>) a -> replaced.addAll(Arrays.asList(a)));
        List<Object> facts = new ArrayList<>();
        IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.ModelName ? "M4080" : a[0] == IResource.IResourcePropertyIds.ManagedDomainResourceId ? 1L : null);
        DevicePropertyUpdateTransactionHookImpl hook = new DevicePropertyUpdateTransactionHookImpl(
                Fakes.of(IFactAggregator.class, "processFact", (Function<Object[], Object>) a -> facts.add(a[0])),
                Fakes.of(IDeviceManager.class, "getOrAttachDevice", device),
                new MarkerSuppliesLifecycleDetailsManager(repository, Fakes.of(LogService.class)), null,
                Fakes.of(TransactionOperations.class, "execute", (Function<Object[], Object>) a -> ((TransactionCallback<?>) a[0]).doInTransaction(null)),
                Fakes.of(LogService.class), Fakes.of(IMarkerSuppliesChangeThresholdManager.class),
                Fakes.of(ITroubleRepository.class, "getDefaultSupplyLevel", Map.of("troubleSupplyLevel1", 3, "troubleSupplyLevel2", 10)));

        Calendar now = Calendar.getInstance();
        Hashtable<String, Object> props = new Hashtable<>();
        props.put("XoaPropertyChangedEventKey", new XoaPropertyChangedEvent(device, IDeviceProperties.MarkerSuppliesTable.getId(),
                null, Arrays.asList(supply("black", "NEW", 95, 1600), supply("cyan", "C1", 8, 1600)), now));
        hook.handleEvent(new Event("net/obsalio/devicemanagement/device/UPDATED", (Dictionary<String, ?>) props));

        MarkerSuppliesLifecycleHistoryFact lifecycle = (MarkerSuppliesLifecycleHistoryFact) facts.get(0);
        assertEquals("black", lifecycle.getColorantValue());
        assertEquals(Long.valueOf(400), lifecycle.getPageCountFromInstallToReplace());
        assertEquals(Arrays.asList(11L, now, 100L), replaced);
        assertEquals(2, added.size());
        assertEquals("NEW", added.get(0).getSuppliesSerialNumber());
        assertEquals(StatusEnum.Ready, added.get(0).getStatus());
        assertEquals("cyan", added.get(1).getColorantValue());
        assertEquals(StatusEnum.Low, added.get(1).getStatus());
        assertEquals(Long.valueOf(1600), added.get(1).getPageCountOnFirstUpdate());
    }

    /**
     * A device that reports no total page count still ends a replaced toner's lifecycle and marks a toner
     * that goes low, its unknown page counts taken as 0, instead of rolling the whole table back.
     */
    @Test
    public void aDeviceWithoutAPageCountStillTracesItsToners() {
        MarkerSuppliesLifecycleDetails oldBlack = new MarkerSuppliesLifecycleDetails();
        oldBlack.setResourceId(11L);
        oldBlack.setSuppliesType(MarkerSuppliesTypeEnum.Toner);
        oldBlack.setColorantValue("black");
        oldBlack.setSuppliesSerialNumber("OLD");
        MarkerSuppliesLifecycleDetails oldCyan = new MarkerSuppliesLifecycleDetails();
        oldCyan.setResourceId(12L);
        oldCyan.setSuppliesType(MarkerSuppliesTypeEnum.Toner);
        oldCyan.setColorantValue("cyan");
        oldCyan.setSuppliesSerialNumber("C1");
        oldCyan.setCurrentRemaining(8);
        oldCyan.setStatus(StatusEnum.Ready);

        List<Object> replaced = new ArrayList<>();
        List<Object> low = new ArrayList<>();
        IMarkerSuppliesLifecycleDetailsRepository repository = Fakes.of(IMarkerSuppliesLifecycleDetailsRepository.class,
                "getCurrent", (Function<Object[], Object>) a -> a.length != 3 ? null : "black".equals(a[2]) ? oldBlack : oldCyan,
                "setReplace", (Function<Object[], Object>) a -> replaced.addAll(Arrays.asList(a)),
                "setLow", (Function<Object[], Object>) a -> low.addAll(Arrays.asList(a)));
        IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IResource.IResourcePropertyIds.ManagedDomainResourceId ? 1L : null);
        DevicePropertyUpdateTransactionHookImpl hook = new DevicePropertyUpdateTransactionHookImpl(
                Fakes.of(IFactAggregator.class), Fakes.of(IDeviceManager.class, "getOrAttachDevice", device),
                new MarkerSuppliesLifecycleDetailsManager(repository, Fakes.of(LogService.class)), null,
                Fakes.of(TransactionOperations.class, "execute", (Function<Object[], Object>) a -> ((TransactionCallback<?>) a[0]).doInTransaction(null)),
                Fakes.of(LogService.class), Fakes.of(IMarkerSuppliesChangeThresholdManager.class),
                Fakes.of(ITroubleRepository.class, "getDefaultSupplyLevel", Map.of("troubleSupplyLevel1", 3, "troubleSupplyLevel2", 10)));

        Calendar now = Calendar.getInstance();
        Hashtable<String, Object> props = new Hashtable<>();
        props.put("XoaPropertyChangedEventKey", new XoaPropertyChangedEvent(device, IDeviceProperties.MarkerSuppliesTable.getId(),
                null, Arrays.asList(supply("black", "NEW", 95, null), supply("cyan", "C1", 8, null)), now));
        hook.handleEvent(new Event("net/obsalio/devicemanagement/device/UPDATED", (Dictionary<String, ?>) props));

        assertEquals(Arrays.asList(11L, now, 0L), replaced);
        assertEquals(Arrays.asList(12L, now, 0L), low);
    }
}

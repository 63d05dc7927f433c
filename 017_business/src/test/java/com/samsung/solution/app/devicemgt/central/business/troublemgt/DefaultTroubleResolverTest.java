package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptorPersist;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IAlert.CodeEnum;
import net.obsalio.devicemanagement.properties.types.IAlert.GroupEnum;
import net.obsalio.devicemanagement.types.IDevice;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import testkit.Fakes;

/**
 * Job 12: a device's alerts and detected error state raise its troubles. The error state is kept
 * as the 001 adapter writes it, octets reversed: low paper (first octet 0x80) is stored "0080".
 */
public class DefaultTroubleResolverTest {
    private static final ITroubleDescriptor TONER_LOW = Fakes.of(ITroubleDescriptor.class);

    @BeforeClass
    public static void persist() {
        DefaultTroubleResolver.setDescriptorPersist(Fakes.of(ITroubleDescriptorPersist.class,
                "getPersistentTroubleDescriptor", (Function<Object[], Object>) a -> a[0]));
    }

    private static IDevice device(String errorState, CodeEnum... alertCodes) {
        List<IAlert> alerts = new ArrayList<>();
        for (CodeEnum c : alertCodes) alerts.add(Fakes.of(IAlert.class, "getPrtAlertGroup", GroupEnum.MarkerSupplies, "getPrtAlertCode", c));
        return Fakes.of(IDevice.class, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.AlertTable ? alerts : a[0] == IDeviceProperties.PrinterDetectedErrorState ? errorState : null);
    }

    private static Collection<ITroubleDescriptor> troubles(boolean alertOnly, boolean errorOnly, IDevice device) {
        return new DefaultTroubleResolver(GroupEnum.MarkerSupplies, CodeEnum.MarkerTonerAlmostEmpty, DetectedErrorState.LOW_TONER,
                alertOnly, errorOnly, TONER_LOW).getTroubles(device);
    }

    @Test
    public void raisesATroubleFromTheMatchingAlert() {
        assertEquals(Arrays.asList(TONER_LOW), troubles(true, false, device(null, CodeEnum.CoverOpen, CodeEnum.MarkerTonerAlmostEmpty)));
        assertNull(troubles(true, false, device(null, CodeEnum.MarkerTonerEmpty)));
    }

    @Test
    public void raisesATroubleFromTheDetectedErrorBits() {
        assertEquals(Arrays.asList(TONER_LOW), troubles(false, true, device("00a0")));  // low paper + low toner
        assertNull(troubles(false, true, device("0080")));                               // low paper only
        assertNull(troubles(false, true, device("2000")));                               // the same bit in the other octet
    }

    @Test
    public void needsBothTheAlertAndTheErrorBitWhenNeitherAloneSuffices() {
        assertEquals(Arrays.asList(TONER_LOW), troubles(false, false, device("0020", CodeEnum.MarkerTonerAlmostEmpty)));
        assertNull(troubles(false, false, device("0000", CodeEnum.MarkerTonerAlmostEmpty)));
        assertNull(troubles(false, false, device("0020")));
    }

    /**
     * A device that stays in Warning with no specific trouble keeps its open "Other" trouble; it is neither
     * closed nor opened again, and no trouble event is sent.
     */
    @Test
    public void aDeviceStayingInWarningKeepsItsOtherTrouble() {
        DeviceTrouble other = new DeviceTrouble();
        other.setDeviceId(7L);
        other.setTroubleCode(TroubleDescriptorCode.Other);
        List<Object> saved = new ArrayList<>();
        List<Object> sent = new ArrayList<>();
        IDevice device = Fakes.of(IDevice.class, "getResourceId", 7L, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.Status ? IDeviceProperties.DeviceStatusEnum.Warning : null);
        new DevicePropertyChangeListener(Fakes.of(ITroubleManager.class, "getDeviceTroubles", new ArrayList<>()),
                Fakes.of(ITroubleRepository.class, "getDeviceTroublesCurrent", Arrays.asList(other),
                        "saveTrouble", (Function<Object[], Object>) a -> saved.add(a[0])),
                Fakes.of(IDeviceManager.class, "getOrAttachDevice", device),
                Fakes.of(EventAdmin.class, "sendEvent", (Function<Object[], Object>) a -> sent.add(a[0])),
                Fakes.of(PlatformTransactionManager.class, "getTransaction", Fakes.of(TransactionStatus.class)),
                Fakes.of(LogService.class), null, null, null).processDevice(device);
        assertEquals(Arrays.asList(), saved);
        assertEquals(Arrays.asList(), sent);
    }
}

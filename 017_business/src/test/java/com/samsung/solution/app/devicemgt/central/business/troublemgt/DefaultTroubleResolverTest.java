/*
 * Builds DefaultTroubleResolver for the MarkerSupplies group, the MarkerTonerAlmostEmpty code and
 * the LOW_TONER error bit. It checks which devices raise the TONER_LOW trouble in three modes:
 * alert only, error bits only, and both together. getTroubles answers a list holding the
 * descriptor, or null when nothing matches.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptorPersist;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IAlert.CodeEnum;
import net.obsalio.devicemanagement.properties.types.IAlert.GroupEnum;
import net.obsalio.devicemanagement.types.IDevice;
import org.junit.BeforeClass;
import org.junit.Test;
import testkit.Fakes;

/**
 * Job 12: a device's alerts and detected error state raise its troubles. The error state is kept
 * as the 001 adapter writes it, octets reversed: low paper (first octet 0x80) is stored "0080".
 */
public class DefaultTroubleResolverTest {
    /**
     * One shared descriptor, so equality in the assertions is identity with this instance.
     */
    private static final ITroubleDescriptor TONER_LOW = Fakes.of(ITroubleDescriptor.class);

    @BeforeClass
    public static void persist() {
        // The persist setter is static and runs once before the tests. Its answer returns the
        // descriptor it is given, so getTroubles hands back TONER_LOW itself.
        DefaultTroubleResolver.setDescriptorPersist(Fakes.of(ITroubleDescriptorPersist.class,
                "getPersistentTroubleDescriptor", (Function<Object[], Object>) a -> a[0]));
    }

    /**
     * Every alert is in group MarkerSupplies and differs only by code. The error state is answered
     * as the raw hex string.
     */
    private static IDevice device(String errorState, CodeEnum... alertCodes) {
        List<IAlert> alerts = new ArrayList<>();
        for (CodeEnum c : alertCodes) alerts.add(Fakes.of(IAlert.class, "getPrtAlertGroup", GroupEnum.MarkerSupplies, "getPrtAlertCode", c));
        return Fakes.of(IDevice.class, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.AlertTable ? alerts : a[0] == IDeviceProperties.PrinterDetectedErrorState ? errorState : null);
    }

    /**
     * alertOnly: a matching alert alone suffices. errorOnly: the error bit alone suffices. With
     * neither flag set, both are needed.
     */
    private static Collection<ITroubleDescriptor> troubles(boolean alertOnly, boolean errorOnly, IDevice device) {
        return new DefaultTroubleResolver(GroupEnum.MarkerSupplies, CodeEnum.MarkerTonerAlmostEmpty, DetectedErrorState.LOW_TONER,
                alertOnly, errorOnly, TONER_LOW).getTroubles(device);
    }

    @Test
    public void raisesATroubleFromTheMatchingAlert() {
        assertEquals(Arrays.asList(TONER_LOW), troubles(true, false, device(null, CodeEnum.CoverOpen, CodeEnum.MarkerTonerAlmostEmpty)));
        // An alert of the right group but another code raises nothing, and the result is null
        // rather than an empty list.
        assertNull(troubles(true, false, device(null, CodeEnum.MarkerTonerEmpty)));
    }

    @Test
    public void raisesATroubleFromTheDetectedErrorBits() {
        // The second octet 0xa0 = 0x80 | 0x20, so the low toner bit 0x20 is set next to low paper.
        assertEquals(Arrays.asList(TONER_LOW), troubles(false, true, device("00a0")));  // low paper + low toner
        assertNull(troubles(false, true, device("0080")));                               // low paper only
        // 0x20 in the first octet is a different bit, so it does not match.
        assertNull(troubles(false, true, device("2000")));                               // the same bit in the other octet
    }

    @Test
    public void needsBothTheAlertAndTheErrorBitWhenNeitherAloneSuffices() {
        assertEquals(Arrays.asList(TONER_LOW), troubles(false, false, device("0020", CodeEnum.MarkerTonerAlmostEmpty)));
        // "0000" lacks the bit and "0020" lacks the alert, so each fails when both are required.
        assertNull(troubles(false, false, device("0000", CodeEnum.MarkerTonerAlmostEmpty)));
        assertNull(troubles(false, false, device("0020")));
    }
}

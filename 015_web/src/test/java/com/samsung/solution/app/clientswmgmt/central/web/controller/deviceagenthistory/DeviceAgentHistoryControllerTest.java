package com.samsung.solution.app.clientswmgmt.central.web.controller.deviceagenthistory;

import static org.junit.Assert.*;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryDTO;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryModParams;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import testkit.Fakes;

/**
 * Job 25: the PC-agent history of an installation task lists each client's file, host, user, time
 * and localised result, with the total of matching rows, with the bundle's XOA.properties.
 */
public class DeviceAgentHistoryControllerTest {

    @Test
    public void historyRowsShowClientAndLocalisedResult() throws Exception {
        ApplicationInstallationTaskEntity ok = row(1, "127.0.0.1", "ann", "true");
        ApplicationInstallationTaskEntity unknown = row(2, "localhost", "bob", null);
        IListingService<?> rows = Fakes.of(IListingService.class, "instanceQueryFilter", Fakes.of(IQueryFilter.class),
                "getListing", Arrays.asList(ok, unknown), "getTotal", 7L);
        DeviceAgentHistoryController controller = new DeviceAgentHistoryController(
                Fakes.of(IListingManagerService.class, "getService", rows), null);
        Bundle bundle = Fakes.of(Bundle.class, "getBundleId", 25L, "getResource",
                (Function<Object[], Object>) a -> getClass().getClassLoader().getResource(((String) a[0]).replaceFirst("^/", "")));
        controller.setBundleContext(Fakes.of(BundleContext.class, "getBundle", bundle));
        LocaleContextHolder.setLocale(Locale.ENGLISH);

        DeviceAgentHistoryModParams params = new DeviceAgentHistoryModParams();
        params.setTaskTrackId(42L);
        params.setPageSize(20);
        ListWithTotal<DeviceAgentHistoryDTO> page = controller.getDeviceAgentDetailsForTask(params);

        assertEquals(7L, page.getTotal());
        List<DeviceAgentHistoryDTO> list = page.getList();
        assertEquals(2, list.size());
        assertEquals("SetupPCAgent.exe", list.get(0).getFileName());
        assertEquals("127.0.0.1", list.get(0).getHostIPAddress());
        assertEquals("ann", list.get(0).getUser());
        assertEquals("2026-01-02 03:04", list.get(0).getTime());
        assertEquals("Success", list.get(0).getInstallStatus());
        assertEquals("Complete", list.get(0).getInstallInfo());
        assertEquals("-", list.get(1).getInstallStatus()); // no result reported yet
    }

    private static ApplicationInstallationTaskEntity row(long id, String ip, String user, String status) throws Exception {
        ApplicationInstallationTaskEntity e = new ApplicationInstallationTaskEntity();
        e.setId(id);
        e.setTaskId(42L);
        e.setApplicationFileName("SetupPCAgent.exe");
        e.setClientIP(ip);
        e.setUserId(user);
        e.setInstallStatus(status);
        e.setInstallationDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-01-02 03:04"));
        return e;
    }
}

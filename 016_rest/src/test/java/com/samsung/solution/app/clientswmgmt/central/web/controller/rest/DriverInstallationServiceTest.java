package com.samsung.solution.app.clientswmgmt.central.web.controller.rest;

import static org.junit.Assert.*;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.services.installation.tasks.DriverInstallationTaskFactoryService;
import com.samsung.solution.app.clientswmgmt.central.services.installation.tasks.DriverInstallationTaskSchedulerImpl;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.scheduler.ISpiTask;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 44: the PC agent reports a driver installation to POST /rest/deviceDriver; the report becomes
 * a scheduled task that 013's factory rebuilds and runs, writing the installation history row with
 * driver, device, client, user and result.
 */
public class DriverInstallationServiceTest {

    @Test
    public void installationReportIsRecordedThroughAScheduledTask() throws Exception {
        byte[][] scheduled = new byte[1][];
        ITaskSchedulerService scheduler = Fakes.of(ITaskSchedulerService.class, "instanceScheduledTaskInfo",
                (Function<Object[], Object>) a -> { scheduled[0] = (byte[]) a[5]; return Fakes.of(IScheduledTaskInfo.class); });
        BundleContext context = Fakes.of(BundleContext.class, "getBundle", Fakes.of(Bundle.class, "getSymbolicName", "clientswmgmt"));
        DriverInstallationService rest = new DriverInstallationService();
        rest.setInstallationTaskSchedulerService(new DriverInstallationTaskSchedulerImpl(scheduler, context));
        rest.setXoaContextHolderSpiService(Fakes.of(IXoaContextHolderSpiService.class));
        rest.setLogService(Fakes.of(LogService.class));

        assertNull(rest.getDriverFile("3", "1", "true", "Installed", "2026-01-02 03:04", "127.0.0.1", "ann", "11", "64"));
        assertNotNull("a task was scheduled", scheduled[0]);

        DriverFileInfo driver = new DriverFileInfo();
        driver.setDriverModelId("Example Laser 100");
        List<DriverInstallationTaskEntity> history = new ArrayList<>();
        DriverInstallationTaskFactoryService factory = new DriverInstallationTaskFactoryService(context, Fakes.of(LogService.class),
                Fakes.of(EventAdmin.class), Fakes.of(IFileManager.class, "getFileInfoByDbId", (Function<Object[], Object>) a -> Long.valueOf(3L).equals(a[0]) ? driver : null),
                Fakes.of(IInstallationTaskDao.class, "addTaskInfo", (Function<Object[], Object>) a -> history.add((DriverInstallationTaskEntity) a[0])));
        ISpiTask task = factory.deserialize(scheduled[0]);
        task.setResourceId(9L);
        task.run();

        assertEquals(1, history.size());
        DriverInstallationTaskEntity row = history.get(0);
        assertEquals(9L, row.getTaskId());
        assertEquals(3L, row.getDriverFileId());
        assertEquals("Example Laser 100", row.getDriverName());
        assertEquals(11L, row.getDeviceID());
        assertEquals("127.0.0.1", row.getClientIP());
        assertEquals("ann", row.getUserId());
        assertEquals("true", row.getInstallStatus());
        assertEquals("Installed", row.getInstallInfo());
    }
}

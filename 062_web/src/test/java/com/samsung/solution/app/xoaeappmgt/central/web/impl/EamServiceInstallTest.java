package com.samsung.solution.app.xoaeappmgt.central.web.impl;

import static org.junit.Assert.*;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solutions.dao.entities.ApplicationInfo;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import org.junit.Test;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 20: installing a repository app on a device through EamService schedules a task whose
 * properties 060's ApplicationInstallTaskFactory turns back into a task; run, it records the WAITING
 * action and sends the install message for the app to the device's site.
 */
public class EamServiceInstallTest {

    @Test
    public void installSchedulesATaskThatSendsTheInstallMessageToTheSite() throws Exception {
        Logging.aspectOf().setLogService(Fakes.of(LogService.class)); // 060's tracing aspect, as its Spring context wires it
        IDevice printer = Fakes.of(IDevice.class, "getResourceId", 11L, "getPropertyValue", (Function<Object[], Object>) a ->
                a[0] == IDeviceProperties.IpAddress ? "127.0.0.1" : a[0] == IDeviceProperties.SerialNumber ? "SN-1"
                        : a[0] == IDeviceProperties.ModelName ? "Model X" : "printer-1");
        IDeviceInfoRetreiver devices = Fakes.of(IDeviceInfoRetreiver.class,
                "getDeviceListByIds", (Function<Object[], Object>) a -> ((List<?>) a[0]).contains(11L) ? Collections.singletonList(printer) : new ArrayList<>(),
                "getDeviceById", (Function<Object[], Object>) a -> Long.valueOf(11L).equals(a[0]) ? printer : null,
                "getIXoaSiteConnectionSetting", Fakes.of(IXoaSiteConnectionSetting.class));
        ApplicationInfo app = new ApplicationInfo();
        app.setId(7);
        app.setApplicationId("com.example.scanapp");
        app.setRepositoryName("repo");
        app.setRepositoryFileName("scanapp.par");
        app.setRepositoryFileVersion("1.2");

        byte[][] scheduled = new byte[1][];
        ApplicationManager applicationManager = new ApplicationManager();
        applicationManager.setDeviceInfoRetreiver(devices);
        applicationManager.setParInfoManager(Fakes.of(IParInfoManager.class, "getApplicationInfoById",
                (Function<Object[], Object>) a -> Long.valueOf(7L).equals(a[0]) ? app : null));
        applicationManager.setTaskSchedulerService(Fakes.of(ITaskSchedulerService.class, "instanceScheduledTaskInfo",
                (Function<Object[], Object>) a -> { scheduled[0] = (byte[]) a[5]; return Fakes.of(IScheduledTaskInfo.class); }));
        EamService eam = new EamService(devices, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, // action and task record managers
                null, applicationManager, null, null, null, null);

        Schedule now = new Schedule();
        now.setName("install scanapp");
        now.setType("startNow");
        eam.install(Arrays.asList(11L, 12L), Arrays.asList(7), now); // device 12 is unknown
        assertNotNull("a task was scheduled", scheduled[0]);

        // the platform scheduler hands the bytes to the factory named in them, then runs the task
        List<ApplicationInstallActionRecord> records = new ArrayList<>();
        List<ApplicationInstallMessage> sent = new ArrayList<>();
        ITaskActionRecordManager<ApplicationInstallActionRecord> actions = Fakes.of(ITaskActionRecordManager.class,
                "getActionRecordClass", ApplicationInstallActionRecord.class,
                "addActionRecord", (Function<Object[], Object>) a -> records.add((ApplicationInstallActionRecord) a[0]),
                "updateActionRecord", true,
                "getActionRecordListSize", (Function<Object[], Object>) a -> records.size(),
                "getNumberOfActionsInState", (Function<Object[], Object>) a -> (int) records.stream().filter(r -> r.getState() == a[1]).count(),
                "getActionRecordsByState", (Function<Object[], Object>) a -> records.stream().filter(r -> r.getState() == a[1])
                        .limit((Integer) a[2]).collect(Collectors.toList()));
        ISender<ApplicationInstallMessage> site = Fakes.of(ISender.class, "send", (Function<Object[], Object>) a -> {
            sent.add((ApplicationInstallMessage) a[1]);
            records.forEach(r -> r.setState(ActionStateEnum.SUCCEED)); // the site's reply
            return null;
        });
        ApplicationInstallTaskFactory factory = new ApplicationInstallTaskFactory(Fakes.of(ITaskRecordManager.class), actions, site,
                Fakes.of(EventAdmin.class), devices, new ActionRecordToSiteMessage(devices), "EamInstall", null);
        ISpiTask task = factory.deserialize(scheduled[0]);
        task.setResourceId(5L);
        task.run();

        assertEquals(1, records.size());
        assertEquals("5", records.get(0).getTaskName());
        assertEquals(11L, (long) records.get(0).getDeviceResourceId());
        assertEquals(1, sent.size());
        ApplicationInstallMessage message = sent.get(0);
        assertEquals("127.0.0.1", message.getDeviceIpAddress());
        assertEquals("com.example.scanapp", message.getApplicationId());
        assertEquals("scanapp.par", message.getFileName());
        assertEquals("1.2", message.getFileVersion());
        assertEquals("repo", message.getRepositoryName());
    }
}

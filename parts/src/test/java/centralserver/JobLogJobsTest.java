package centralserver;

import static org.junit.Assert.assertEquals;
import static centralserver.CentralServerFixture.*;

import org.junit.Test;

import com.samsung.solution.app.joblogmgt.central.web.ro.settings.model.SettingsDTO;

/**
 * Job 26 through the started central server: 032-035 joined, the UI services called over
 * /joblogmgt/messagebroker/amf as the Flex client called them; job 27: the usage analysis of a device
 * group's job logs.
 */
public class JobLogJobsTest {

    private static final String WEB = "/joblogmgt";

    @Test
    public void job26SettingsAreSavedAndTheRegularCollectionIsScheduled() throws Exception {
        assertEquals("up", server().contexts().get("com.samsung.solution.app.joblogmgt.central.business"));
        // 032's collection manager made the hourly regular collection, with its factory, at its first start
        assertEquals("Hourly com.samsung.solution.app.joblogmgt.central.business.joblog.task.JoblogsCollectionTaskFactoryService",
                poll("SELECT recurring_interval || ' ' || task_factory_service_id FROM spireq.scheduled_task"
                        + " WHERE task_type = 'com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService'"));
        String cookie = login();
        SettingsDTO settings = new SettingsDTO();
        settings.setJoblogCollectionInterval("Daily");
        settings.setJoblogCollectionAmount("200");
        deployed(cookie);
        amf(WEB, cookie, "njaSettingController", "setNjaSettings", settings);
        Object saved = amf(WEB, cookie, "njaSettingController", "getNjaSettings");
        assertEquals("Daily 200", FileStorageFirmwareJobsTest.prop(saved, "joblogCollectionInterval") + " "
                + FileStorageFirmwareJobsTest.prop(saved, "joblogCollectionAmount"));
        // the new interval reschedules the regular collection
        assertEquals("Daily", poll("SELECT recurring_interval FROM spireq.scheduled_task WHERE task_type ="
                + " 'com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService' AND recurring_interval = 'Daily'"));
    }

    /**
     * Job 27: the print usage analysis of a device group sums the job logs stored for its devices (by
     * serial number and MAC address, the group's devices from device management's listing).
     */
    @Test
    public void job27PrintUsageOfADeviceGroupIsAnalysed() throws Exception {
        String serial = "J27A" + System.nanoTime();
        long device = FileStorageFirmwareJobsTest.deviceAtSite(serial, "site-jl-" + serial);
        String mac = poll("SELECT device_mac_address FROM devicemgt.device WHERE id = " + device);
        long group = Long.parseLong(poll("SELECT g.id FROM devicemgt.device_group g JOIN devicemgt.group_device d"
                + " ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + device));
        try (java.sql.Connection c = connection()) {
            for (int pages : new int[] { 3, 4 }) {
                java.sql.PreparedStatement report = c.prepareStatement("INSERT INTO print_jobs_report (id, simplexmonosmall,"
                        + " totalsmall, grandtotal) VALUES (nextval('hibernate_sequence'), ?, ?, ?)");
                report.setInt(1, pages);
                report.setInt(2, pages);
                report.setInt(3, pages);
                report.executeUpdate();
                java.sql.PreparedStatement log = c.prepareStatement("INSERT INTO joblog (resourceid, serial, mac, endtime,"
                        + " userlogin, usertype, jobtype, print_id) VALUES (nextval('hibernate_sequence'), ?, ?, now(), 'alice',"
                        + " 'Local', 'Print', currval('hibernate_sequence') - 1)");
                log.setString(1, serial);
                log.setString(2, mac);
                log.executeUpdate();
            }
        }
        String cookie = login();
        deployed(cookie);
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("groupId", String.valueOf(group));
        params.put("start", "0");
        params.put("limit", "10");
        flex.messaging.io.amf.client.AMFConnection.registerAlias(
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO",
                flex.messaging.io.amf.ASObject.class.getName());
        Object page = amf(WEB, cookie, "analysisPrintUsageCommonManager", "getPagedData", params);
        // 089's ListDTO goes with its read-only properties (034's BeanProxy): the device's row is in the page
        String rows = String.valueOf(((java.util.Map<?, ?>) page).get("data"));
        assertEquals(rows, true, rows.contains("DeviceSerialNumber=" + serial) && rows.contains("GrandTotal=7")
                && rows.contains("SimplexMonoSmall=7"));
    }

    /** Waits while the web extender is still deploying 034 (its message broker answers 404 until then). */
    static void deployed(String cookie) throws Exception {
        for (int i = 0; i < 120; i++) {
            try {
                amf(WEB, cookie, "njaSettingController", "getNjaSettings");
                return;
            } catch (flex.messaging.io.amf.client.exceptions.ClientStatusException e) {
                if (!String.valueOf(e.getMessage()).contains("FileNotFoundException")) {
                    throw e;
                }
            }
            Thread.sleep(500);
        }
    }
}

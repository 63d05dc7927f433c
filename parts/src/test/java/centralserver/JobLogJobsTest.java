package centralserver;

import static org.junit.Assert.assertEquals;
import static centralserver.CentralServerFixture.*;

import org.junit.Test;

import com.samsung.solution.app.joblogmgt.central.web.ro.settings.model.SettingsDTO;

/**
 * Job 26 through the started central server: 032-035 joined, the UI services called over
 * /joblogmgt/messagebroker/amf as the Flex client called them. (Job 27's analysis lists a group's devices
 * through the device listing, which device management publishes: not joined yet.)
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

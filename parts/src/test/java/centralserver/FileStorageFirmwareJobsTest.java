package centralserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static centralserver.CentralServerFixture.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;

/**
 * Jobs 18 and 19 through the started central server: 027-030 joined, the UI services called over
 * /deviceswmgt/messagebroker/amf as the Flex client called them, the controllers on their URLs.
 */
public class FileStorageFirmwareJobsTest {

    private static final String WEB = "/deviceswmgt";

    @Test
    public void job18FirmwareIsUploadedListedDownloadedAndExported() throws Exception {
        Map<String, String> contexts = server().contexts();
        for (String part : new String[] { "com.samsung.solution.app.deviceswmgt.central.dao",
                "com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt" }) {
            assertEquals(part, "up", contexts.get(part));
        }
        String cookie = login();
        byte[] image = "firmware image V2.01".getBytes("UTF-8");
        assertEquals(200, upload(url(WEB + "/firmwareUpload.do"), cookie, "fw_v2.hd", image,
                "fileName", "fw_v2.hd", "fileVersion", "V2.01", "firmwareModel", "Model X"));

        StoreRequest request = new StoreRequest();
        request.setLimit(10);
        Object reply = amf(WEB, cookie, "repositoryManager", "getFirmwareRepositoryInfo", request);
        assertEquals(1, ((Number) prop(reply, "count")).intValue());
        Object row = ((List<?>) prop(reply, "data")).get(0);
        assertEquals("fw_v2.hd V2.01 Model X 1.0.0", prop(row, "fileName") + " " + prop(row, "fileVersion") + " "
                + prop(row, "firmwareModel") + " " + prop(row, "defaultVersion"));

        // the stored entry by its unique name and the entry version, under the uploaded file name
        assertArrayEquals(image, get(url(WEB + "/firmwareDownload.do?fileName=fw_v2.hd&name=" + prop(row, "name")
                + "&fileVersion=1.0.0"), cookie));

        String csv = new String(get(url(WEB + "/exportRepository.do?columns=fileName&columns=firmwareModel"), cookie), "UTF-16LE");
        assertTrue(csv, csv.contains("File Name") && csv.contains("fw_v2.hd") && csv.contains("Model X"));
    }

    @Test
    public void job18FirmwareUpdateTaskIsMadeForADevice() throws Exception {
        server();
        // 028's FirmwareUpdateTaskFactory, found by 075's task manager through xoa.providerId/serviceId,
        // runs the task: its history record and one action record for the device (resource id 7).
        Class.forName(FirmwareTask.class.getName(), true, hostLoader()).getMethod("schedule", Object.class)
                .invoke(null, systemContext());
        String task = poll("SELECT a.task_name FROM fw_c_update_act a JOIN fw_c_update_task t ON t.task_name = a.task_name"
                + " WHERE a.device_resource_id = 7");
        StoreRequest request = new StoreRequest();
        request.setResourceId(Long.valueOf(task));
        request.setLimit(10);
        Object reply = amf(WEB, login(), "historyManager", "getFirmwareHistoryByTaskId", request);
        Object action = ((List<?>) prop(reply, "data")).get(0);
        assertEquals("10.0.0.7 fw_v3.hd", prop(action, "deviceIpAddress") + " " + prop(action, "fileName"));
    }

    @Test
    public void job19FileIsPushedToTheFileStorageAndListed() throws Exception {
        String cookie = login();
        byte[] macro = "\u001b&f12Y\u001b(s3BLetterhead\u001b&f1X".getBytes("ISO-8859-1"); // PCL: macro id 12, body, end of macro
        // stored and recorded; the answer is then a 500: its success message code is null while 030 belongs
        // to no application of 074's app container (applications come only from signed app packages)
        upload(url(WEB + "/fileStorageUpload.do"), cookie, "letterhead.mac", macro);
        ListSettings settings = new ListSettings();
        settings.setResourceId(5L); // PCL macros
        settings.setPageSize(10);
        // the list's ids (a ListWithTotal answer reaches the client without its read-only list and total), then the file
        List<?> ids = (List<?>) amf(WEB, cookie, "fileStorageFileService", "loadIds", settings);
        assertEquals(1, ids.size());
        Object file = amf(WEB, cookie, "fileStorageFileService", "getFileStorageById", ((Number) ids.get(0)).intValue());
        assertEquals("12 PCL Macro " + macro.length, prop(file, "fileID") + " " + prop(file, "type") + " " + prop(file, "size"));
        assertTrue(String.valueOf(prop(file, "fileName")).startsWith("letterhead.mac^")); // the repository entry's name
    }

    /**
     * Loaded in the host's class loader: schedules a firmware update of fw_v3.hd for the device with
     * resource id 7 (10.0.0.7) through 075's task scheduler, with 028's factory, to run now.
     */
    public static class FirmwareTask {
        public static void schedule(Object context) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            String factory = "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
            com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord action =
                    new com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord();
            action.setDeviceResourceId(7);
            action.setDeviceIpAddress("10.0.0.7");
            action.setRepositoryName("FirmwareRepository");
            action.setName("fw_v3.hd_1");
            action.setVersion("1.0.0");
            action.setFileName("fw_v3.hd");
            com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties<?> props =
                    new com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties<
                            com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord>(
                            factory, factory, "firmware update", "Firmware Management",
                            com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum.START_NEW,
                            java.util.Collections.singletonList(action), "Firmware Management");
            net.obsalio.scheduler.ITaskSchedulerService scheduler = (net.obsalio.scheduler.ITaskSchedulerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskSchedulerService.class.getName()));
            net.obsalio.scheduler.IScheduledTaskInfo info = scheduler.instanceScheduledTaskInfo("Firmware Management",
                    "firmware update", "FirmwareUpdate", factory, factory, props.getBinaryValue(), "admin",
                    net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            info.setRecurringInterval(net.obsalio.scheduler.RecurringIntervalEnum.OnceNotScheduled);
            scheduler.schedule(info);
        }
    }

    /** A bean property of an AMF answer (a typed object or an ASObject map). */
    static Object prop(Object bean, String name) throws Exception {
        if (bean instanceof Map) {
            return ((Map<?, ?>) bean).get(name);
        }
        return new java.beans.PropertyDescriptor(name, bean.getClass()).getReadMethod().invoke(bean);
    }

    /** The body of the 200 answer to a GET in the session of cookie. */
    static byte[] get(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** POST multipart/form-data: the file as the part "Filedata" and the given fields; the answer's status. */
    static int upload(String url, String cookie, String fileName, byte[] content, String... fields) throws Exception {
        String boundary = "----test" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                    + fields[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c;
        // 404 while the web extender is still deploying the web part
        for (int i = 0; ; i++) {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            c.getOutputStream().write(body.toByteArray());
            if (c.getResponseCode() != 404 || i == 120) {
                break;
            }
            Thread.sleep(500);
        }
        return c.getResponseCode();
    }
}

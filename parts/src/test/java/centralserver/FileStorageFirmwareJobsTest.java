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

    static {
        // the task items and the refusals have no no-argument constructor: read as maps
        for (String type : new String[] { "com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareMgtTaskInstanceHistoryItem",
                "com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException" }) {
            flex.messaging.io.ClassAliasRegistry.getRegistry().registerAlias(type, "flex.messaging.io.amf.ASObject");
        }
    }

    @Test
    public void job18FirmwareIsUploadedListedDownloadedExportedAndSentToADevicesSite() throws Exception {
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
        Object row = null; // the site manager's steps store a firmware of their own in this server
        for (Object stored : (List<?>) prop(reply, "data")) {
            row = "fw_v2.hd".equals(prop(stored, "fileName")) ? stored : row;
        }
        assertEquals("fw_v2.hd V2.01 Model X 1.0.0", prop(row, "fileName") + " " + prop(row, "fileVersion") + " "
                + prop(row, "firmwareModel") + " " + prop(row, "defaultVersion"));

        // the stored entry by its unique name and the entry version, under the uploaded file name
        assertArrayEquals(image, get(url(WEB + "/firmwareDownload.do?fileName=fw_v2.hd&name=" + prop(row, "name")
                + "&fileVersion=1.0.0"), cookie));

        String csv = new String(get(url(WEB + "/exportRepository.do?columns=fileName&columns=firmwareModel"), cookie), "UTF-16LE");
        assertTrue(csv, csv.contains("File Name") && csv.contains("fw_v2.hd") && csv.contains("Model X"));

        // the update wizard: 028's FirmwareUpdateTaskFactory, found by 075's task manager through
        // xoa.providerId/serviceId, runs the task: one action record for the device, sent to its site
        String site = "site-fw-" + System.nanoTime();
        long device = deviceAtSite("J27F" + System.nanoTime(), site);
        com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo update =
                new com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo();
        update.setDeviceId(device);
        update.setRepositoryName("FirmwareRepository");
        update.setName((String) prop(row, "name"));
        update.setVersion("1.0.0");
        String task = (String) amf(WEB, cookie, "firmwareManagementService", "wizardStartTask",
                new java.util.ArrayList<Object>(java.util.Arrays.asList(update)),
                new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("taskName", "update " + site)));
        assertTrue(task, task.matches("\\d+"));
        String sent = sentToSite("RunnableActionFactory.firmwaremgt", site);
        assertTrue(sent, sent.contains("<fileName>" + prop(row, "name") + "</fileName>") && sent.contains("<deviceIpAddress>127.0.0.1<"));
        request.setResourceId(Long.valueOf(poll("SELECT a.task_name FROM fw_c_update_act a JOIN fw_c_update_task t"
                + " ON t.task_name = a.task_name WHERE a.device_resource_id = " + device)));
        Object action = ((List<?>) prop(amf(WEB, cookie, "historyManager", "getFirmwareHistoryByTaskId", request), "data")).get(0);
        assertEquals("127.0.0.1 fw_v2.hd", prop(action, "deviceIpAddress") + " " + prop(action, "fileName"));
        // IN_PROGRESS (the ordinal): sent, the site's answer awaited
        assertEquals("1", poll("SELECT state FROM fw_c_update_act WHERE device_resource_id = " + device));
        // the device's firmware history shows the state as text (030's XOA.properties)
        Object history = ((List<?>) amf(WEB, cookie, "historyManager", "getDeviceFirmwareUpgradeHistoryforDevice", device)).get(0);
        assertEquals("In Progress", prop(history, "result"));
    }

    @Test
    public void job19FileIsPushedToTheFileStorageAndListed() throws Exception {
        String cookie = login();
        byte[] macro = "\u001b&f12Y\u001b(s3BLetterhead\u001b&f1X".getBytes("ISO-8859-1"); // PCL: macro id 12, body, end of macro
        // stored and recorded; the answer is the success view, its event text from 030's XOA_MessageCode
        assertEquals(200, upload(url(WEB + "/fileStorageUpload.do"), cookie, "letterhead.mac", macro));
        // the file group tree: All at the root, the four types under it, each with its count
        List<?> root = (List<?>) amf(WEB, cookie, "fileStorageFileService", "getGroups", 0L);
        assertEquals("All true", prop(root.get(0), "name") + " " + prop(root.get(0), "hasChildren"));
        List<?> types = (List<?>) amf(WEB, cookie, "fileStorageFileService", "getGroups", 1L);
        String counts = "";
        for (Object type : types) {
            counts += prop(type, "name") + " " + prop(type, "totalCount") + ",";
        }
        assertTrue(counts, counts.contains("PS Form ") && counts.contains("PCL Macro 1,"));
        ListSettings settings = new ListSettings();
        settings.setResourceId(5L); // PCL macros
        settings.setPageSize(10);
        // the list's ids (a ListWithTotal answer reaches the client without its read-only list and total), then the file
        List<?> ids = (List<?>) amf(WEB, cookie, "fileStorageFileService", "loadIds", settings);
        assertEquals(1, ids.size());
        Object file = amf(WEB, cookie, "fileStorageFileService", "getFileStorageById", ((Number) ids.get(0)).intValue());
        assertEquals("12 PCL Macro " + macro.length, prop(file, "fileID") + " " + prop(file, "type") + " " + prop(file, "size"));
        assertTrue(String.valueOf(prop(file, "fileName")).startsWith("letterhead.mac^")); // the repository entry's name

        // installed on a device over AMF: 027's FileStorageTask schedules 028's install task, which 075's task
        // manager runs; its action is recorded and sent to the device's site, where 031 listens
        String site = "site-fs-" + System.nanoTime();
        long device = deviceAtSite("J27S" + System.nanoTime(), site);
        // the files stored on the device (none reported yet): 018's listing of IStorageFile by device.resourceId
        ListSettings onDevice = new ListSettings();
        onDevice.setResourceId(device);
        assertEquals(0, ((List<?>) amf(WEB, cookie, "fileStorageListService", "loadIds", onDevice)).size());
        com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO now =
                new com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO();
        now.setScheduleType("startNow");
        now.setScheduleName("install " + site);
        assertEquals("Success", amf(WEB, cookie, "fileStorageManagementService", "task",
                new java.util.ArrayList<Integer>(java.util.Arrays.asList((int) device)),
                new java.util.ArrayList<Object>(java.util.Arrays.asList(file)), now, "INSTALL"));
        String sent = sentToSite("InstallRunnableActionFactory.filestoragemgt", site);
        assertTrue(sent, sent.contains("<fileName>" + prop(file, "fileName") + "</fileName>"));
        // IN_PROGRESS (the ordinal): sent, the site's answer awaited
        assertEquals("1", poll("SELECT state FROM fs_c_install_act WHERE device_resource_id = " + device));

        // a macro that pushes the cursor before its id (ESC & f 0 S): the parser passes the push and reads the id
        assertEquals(200, upload(url(WEB + "/fileStorageUpload.do"), cookie, "footer.mac",
                "\u001b&f0S\u001b&f13Y\u001b(s3BFooter\u001b&f1S\u001b&f1X".getBytes("ISO-8859-1")));
        assertEquals("13", poll("SELECT file_id FROM fs_c_file WHERE file_name LIKE 'footer.mac^%'"));
    }

    /** Job 19: a PCL font whose ID command carries 0, given the ID 77 over AMF, is stored with that command replaced. */
    @Test
    public void job19AFontOfId0GivenANewIdIsStoredWithIt() throws Exception {
        String cookie = login();
        String run = "J19I" + System.nanoTime();
        // ESC * c 0 D (font ID 0), ESC ) s 64 W and the 64-byte font header, its name at byte 48
        byte[] font = ("\u001b*c0D\u001b)s64W" + new String(new byte[48], "ISO-8859-1")
                + String.format("%-16s", run.substring(run.length() - 10))).getBytes("ISO-8859-1");
        assertEquals(200, upload(url(WEB + "/fileStorageUpload.do"), cookie, run + ".sfp", font));
        String id = poll("SELECT id FROM fs_c_file WHERE file_name LIKE '" + run + ".sfp^%'");
        assertEquals("I0509U0209", ((List<?>) amf(WEB, cookie, "fileStorageFileService", "setFileIDValue", Long.valueOf(id), "77")).get(0));
        String uri = poll("SELECT e.uri FROM spireq.repository_entry e JOIN fs_c_file f ON f.file_name = e.name"
                + " WHERE f.file_name LIKE '" + run + ".sfp^%'");
        String stored = new String(java.nio.file.Files.readAllBytes(new java.io.File(uri).toPath()), "ISO-8859-1");
        assertTrue(stored, stored.startsWith("\u001b*c77D\u001b)s64W"));
    }

    /**
     * Job 19: two PS forms installed on two printers over AMF; the first printer failed on the first form, the second
     * on the second. The retry of the failed actions sends each printer again only the form it failed on.
     */
    @Test
    public void job19ARetryOfTheFailedInstallsSendsEachPrinterOnlyTheFileItFailedOn() throws Exception {
        server();
        String cookie = login();
        // the managed domain the user works in (the portal opens the module with it): the task's schedule is of it
        get(url(WEB + "/exportRepository.do?columns=fileName&manageDomainResourceId="
                + poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")), cookie);
        String run = "J19R" + System.nanoTime();
        List<Object> files = new java.util.ArrayList<Object>();
        for (String form : new String[] { "21", "22" }) {
            assertEquals(200, upload(url(WEB + "/fileStorageUpload.do"), cookie, run + form + ".prn",
                    ("%!PS-Adobe-3.0 Form\n%%Formname: Retry" + form + "\n/FormType 1 def\n").getBytes("ISO-8859-1")));
            String id = poll("SELECT id FROM fs_c_file WHERE file_name LIKE '" + run + form + ".prn^%'");
            files.add(amf(WEB, cookie, "fileStorageFileService", "getFileStorageById", Integer.parseInt(id)));
        }
        long first = deviceAtSite(run + "A", "site-fs-" + run + "A");
        long second = deviceAtSite(run + "B", "site-fs-" + run + "B");
        com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO now =
                new com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO();
        now.setScheduleType("startNow");
        now.setScheduleName("install " + run);
        assertEquals("Success", amf(WEB, cookie, "fileStorageManagementService", "task",
                new java.util.ArrayList<Integer>(java.util.Arrays.asList((int) first, (int) second)), files, now, "INSTALL"));
        String actions = "FROM fs_c_install_act WHERE device_resource_id IN (" + first + ", " + second + ")";
        String task = poll("SELECT max(task_name) " + actions + " HAVING count(*) = 4");
        String pair = "CASE device_resource_id WHEN " + first + " THEN 'A' ELSE 'B' END || CASE WHEN name LIKE '" + run + "21%' THEN 21 ELSE 22 END";
        // the site's answers: FAILED (3) for the first printer's first form and the second printer's second, SUCCEED (4)
        try (java.sql.Connection c = connection()) {
            c.createStatement().executeUpdate("UPDATE fs_c_install_act SET state = CASE WHEN " + pair + " IN ('A21', 'B22') THEN 3 ELSE 4 END"
                    + " WHERE task_name = '" + task + "'");
        }
        long schedule = Long.parseLong(poll("SELECT resource_id FROM spireq.scheduled_task WHERE task_name = 'install " + run + "'"));
        assertEquals("Success", amf(WEB, cookie, "fileStorageManagementService", "retry", Integer.valueOf(task), schedule, now,
                "Failed", null));
        assertEquals("A21,B22", poll("SELECT string_agg(" + pair + ", ',' ORDER BY device_resource_id, name) " + actions
                + " AND task_name <> '" + task + "' HAVING count(*) >= 2"));
    }

    /**
     * Jobs 18, 19: the lists the user made, exported (CSV, UTF-16LE) and printed (an HTML page): a firmware uploaded and
     * an update task started over AMF, a PS form uploaded and an install task started over AMF; each export and print
     * URL of the repository, the task's actions, the file storage and its task history answers 200 with those rows.
     */
    @Test
    public void job18And19TheListsAreExportedAndPrinted() throws Exception {
        String cookie = login();
        assertEquals(200, upload(url(WEB + "/firmwareUpload.do"), cookie, "fw_print.hd", "firmware V3".getBytes("UTF-8"),
                "fileName", "fw_print.hd", "fileVersion", "V3.00", "firmwareModel", "Model <P>"));
        StoreRequest request = new StoreRequest();
        String name = null;
        for (Object stored : (List<?>) prop(amf(WEB, cookie, "repositoryManager", "getFirmwareRepositoryInfo", request), "data")) {
            name = "fw_print.hd".equals(prop(stored, "fileName")) ? (String) prop(stored, "name") : name;
        }
        String site = "site-print-" + System.nanoTime();
        long device = deviceAtSite("J18P" + System.nanoTime(), site);
        com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo update =
                new com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo();
        update.setDeviceId(device);
        update.setRepositoryName("FirmwareRepository");
        update.setName(name);
        update.setVersion("1.0.0");
        amf(WEB, cookie, "firmwareManagementService", "wizardStartTask", new java.util.ArrayList<Object>(java.util.Arrays.asList(update)),
                new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("taskName", "update " + site)));
        String updateTask = poll("SELECT task_name FROM fw_c_update_act WHERE device_resource_id = " + device);

        assertEquals(200, upload(url(WEB + "/fileStorageUpload.do"), cookie, "print.prn",
                "%!PS-Adobe-3.0 Form\n%%Formname: PrintForm\n/FormType 1 def\n".getBytes("ISO-8859-1")));
        ListSettings forms = new ListSettings();
        forms.setResourceId(3L); // PS forms
        Object file = null;
        for (Object id : (List<?>) amf(WEB, cookie, "fileStorageFileService", "loadIds", forms)) {
            Object stored = amf(WEB, cookie, "fileStorageFileService", "getFileStorageById", ((Number) id).intValue());
            file = String.valueOf(prop(stored, "fileName")).startsWith("print.prn^") ? stored : file;
        }
        com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO now =
                new com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO();
        now.setScheduleType("startNow");
        now.setScheduleName("install " + site);
        amf(WEB, cookie, "fileStorageManagementService", "task", new java.util.ArrayList<Integer>(java.util.Arrays.asList((int) device)),
                new java.util.ArrayList<Object>(java.util.Arrays.asList(file)), now, "INSTALL");
        String installTask = poll("SELECT task_name FROM fs_c_install_act WHERE device_resource_id = " + device);

        String actions = "taskResourceId=" + updateTask + "&columns=deviceIpAddress&columns=fileName";
        String files = "resourceId=3&columns=fileName&columns=type";
        String history = "resourceId=" + installTask + "&columns=ipAddress&columns=info";
        String[][] pages = { // URL, what its rows show
                { "/exportRepository.do?columns=fileName&columns=firmwareModel", "fw_print.hd,Model <P>" },
                { "/printRepository.do?columns=fileName&columns=firmwareModel", "<td>fw_print.hd</td><td>Model &lt;P&gt;</td>" },
                { "/exportFirmwareRepository.do", "fw_print.hd," },
                { "/printFirmwareRepository.do", "<td>fw_print.hd</td>" },
                { "/exportTaskActions.do?" + actions, "127.0.0.1,fw_print.hd" },
                { "/printTaskActions.do?" + actions, "<td>127.0.0.1</td><td>fw_print.hd</td>" },
                { "/exportFirmwareHistory.do?resourceId=" + updateTask, ",127.0.0.1," },
                { "/printFirmwareHistory.do?resourceId=" + updateTask, "<td>fw_print.hd</td>" },
                { "/exportFileStorage.do?" + files, "print.prn^" },
                { "/printFileStorage.do?" + files, "<td>print.prn^" },
                { "/exportFileStorageHistory.do?" + history, "127.0.0.1,Install" },
                { "/printFileStorageHistory.do?" + history, "<td>127.0.0.1</td><td>Install</td>" } };
        for (String[] page : pages) {
            byte[] body = get(url(WEB + page[0]), cookie);
            String text = page[0].startsWith("/export") ? new String(body, "UTF-16LE") : new String(body, "UTF-8");
            assertTrue(page[0] + "\n" + text, text.contains(page[1]));
        }
        // the printed firmware history's update date as a date, not milliseconds
        String printed = new String(get(url(WEB + "/printFirmwareHistory.do?resourceId=" + updateTask), cookie), "UTF-8");
        assertTrue(printed, printed.matches("(?s).*<td>127\\.0\\.0\\.1</td><td>[^<]*</td><td>\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d</td>.*"));
    }

    /**
     * Job 18 (#54): the update wizard and the firmware screens over AMF on a printer of a discovery on the
     * registered site (127.0.0.81: SNMP with its versions, no web server at first): the task name is free, then
     * used; the update fails on the site (nothing takes the firmware), is retried for its failed device and, the
     * printer's web server holding the firmware, stopped; the schedule is renamed and moved; the device's
     * firmware info and history, and the records, name the user; the firmware file is modified and deleted.
     */
    @Test
    public void job18TheWizardsTaskIsRetriedStoppedAndRescheduledAndTheFirmwareFileModifiedAndDeleted() throws Exception {
        server();
        String cookie = login();
        String run = "J54F" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String address = "127.0.0.81";
        org.snmp4j.Snmp printers = sitemanager.SiteManagerJobsTest.printers(run, java.util.Collections.<String, org.snmp4j.smi.Variable>singletonMap(
                "1.3.6.1.2.1.1.1.0", new org.snmp4j.smi.OctetString("Printer 81; OS V1.00; Engine V1.00; NIC V1.00;")), address);
        com.sun.net.httpserver.HttpServer web = null;
        java.util.concurrent.CountDownLatch posted = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch released = new java.util.concurrent.CountDownLatch(1);
        try {
            sitemanager.SiteManagerJobsTest.discover(cookie, "Discovery " + run, address, address, null, "admin", "sec00000");
            String query = "SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "81'";
            long printer = Long.parseLong(poll(query) != null ? poll(query) : poll(query));
            assertEquals(200, upload(url(WEB + "/firmwareUpload.do"), cookie, "fw54.hd", "firmware V5.40".getBytes("ASCII"),
                    "fileName", "fw54.hd", "fileVersion", "V5.40", "firmwareModel", "Model 54"));
            StoreRequest request = new StoreRequest();
            request.setLimit(100);
            Object row = null;
            for (Object stored : (List<?>) prop(amf(WEB, cookie, "firmwareManagementService", "getFirmwareRepositoryInfo", request), "data")) {
                row = "fw54.hd".equals(prop(stored, "fileName")) ? stored : row;
            }
            com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo update =
                    new com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo();
            update.setDeviceId(printer);
            update.setRepositoryName("FirmwareRepository");
            update.setName((String) prop(row, "name"));
            update.setVersion("1.0.0");

            String name = "update " + run;
            assertEquals(Boolean.TRUE, amf(WEB, cookie, "firmwareManagementService", "validateTaskName", name));
            long schedule = Long.parseLong((String) amf(WEB, cookie, "firmwareManagementService", "wizardStartTask",
                    new java.util.ArrayList<Object>(java.util.Arrays.asList(update)),
                    new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("taskName", name))));
            assertEquals(Boolean.FALSE, amf(WEB, cookie, "firmwareManagementService", "validateTaskName", name));
            // FAILED (the ordinal): the site could not send the firmware to the printer, its reason's code (090's text of
            // its firmwaremgt.site.* id: a part's code, Error, High); the scheduler's run names the user
            String act = "SELECT %s FROM fw_c_update_act WHERE device_resource_id = " + printer;
            String failed = null;
            for (int i = 0; i < 4 && failed == null; i++) {
                failed = poll(String.format(act, "state || ' ' || user_id || ' ' || coalesce(error_code, '')") + " AND state > 1");
            }
            assertEquals("3 " + ADMIN + " E0000A0000", failed);
            // 028's UpdateCompleteEventHandler logs the site's answer
            assertEquals("Firmware update failed.", poll("SELECT description FROM spireq.event_log_entry WHERE event = 'Failed to updated " + run + "81 firmware'"));
            assertEquals(ADMIN, poll("SELECT user_id FROM spireq.completed_task WHERE scheduled_task_resource_id = " + schedule));
            List<?> tasks = new java.util.ArrayList<Object>((java.util.Collection<?>) amf(WEB, cookie, "firmwareManagementService", "loadTasks", schedule));
            long failedTask = ((Number) prop(tasks.get(0), "id")).longValue();
            assertEquals(ADMIN + " 1", prop(tasks.get(0), "userId") + " "
                    + prop(amf(WEB, cookie, "firmwareManagementService", "updateTaskInstance", failedTask), "failedDevices"));
            // #73: its history rows, CSV and print name the printer's serial number; the rows the file's size
            request.setResourceId(failedTask);
            Object action = ((List<?>) prop(amf(WEB, cookie, "historyManager", "getFirmwareHistoryByTaskId", request), "data")).get(0);
            assertEquals(run + "81 14", prop(action, "deviceSerialNumber") + " " + ((Number) prop(action, "size")).longValue());
            String csv = new String(get(url(WEB + "/exportFirmwareHistory.do?resourceId=" + failedTask), cookie), "UTF-16LE");
            String page = new String(get(url(WEB + "/printFirmwareHistory.do?resourceId=" + failedTask), cookie), "UTF-8");
            assertTrue(csv + page, csv.contains(",127.0.0.81," + run + "81,") && page.contains("<td>" + run + "81</td>"));

            // the printer's web server takes the firmware now, and holds it: the retry is in progress, and stopped
            web = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(address, 80), 0);
            web.createContext("/FileDownload.cgi", ex -> {
                ex.getRequestBody().readAllBytes();
                posted.countDown();
                try {
                    released.await(60, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
            web.start();
            long retry = ((Number) amf(WEB, cookie, "firmwareManagementService", "retryAllFailedTaskByTaskId", schedule, failedTask,
                    request)).longValue();
            assertTrue("the retry did not reach the printer", posted.await(90, java.util.concurrent.TimeUnit.SECONDS));
            amf(WEB, cookie, "firmwareManagementService", "stopTask", schedule);
            // STOPPED (the ordinal), the task cancelled
            assertEquals("2 " + ADMIN, poll("SELECT state || ' ' || user_id FROM fw_c_update_act WHERE task_name = '" + retry + "' AND state > 1"));
            assertEquals("Cancelled", poll("SELECT task_state FROM spireq.completed_task WHERE task_resource_id = " + retry));

            java.util.Calendar later = java.util.Calendar.getInstance();
            later.add(java.util.Calendar.DAY_OF_MONTH, 1);
            amf(WEB, cookie, "firmwareManagementService", "updateSchedule", schedule, "moved " + run, later);
            assertEquals("moved " + run + " " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(later.getTime()),
                    poll("SELECT task_name || ' ' || to_char(start_time, 'YYYY-MM-DD') FROM spireq.scheduled_task WHERE resource_id = " + schedule));

            try { // the discovery's schedule holds that name
                amf(WEB, cookie, "firmwareManagementService", "updateSchedule", schedule, "Discovery " + run, later);
                org.junit.Assert.fail("renamed as another schedule");
            } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException used) {
                assertTrue(used.toString(), (used.getMessage() + used.getData()).contains("The task name is in use."));
            }

            Object info = amf(WEB, cookie, "firmwareManagementService", "getSelectedDeviceFirmwareInfo", printer);
            List<?> history = (List<?>) amf(WEB, cookie, "firmwareManagementService", "getDeviceFirmwareHistoryInfo", printer);
            assertEquals("V1.00 2 " + ADMIN, prop(info, "deviceEngineFirmwareVersion") + " " + history.size() + " " + prop(history.get(0), "userId"));

            com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo changed =
                    new com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo();
            changed.setId(((Number) prop(row, "id")).longValue());
            changed.setFirmwareModel("Model 54B");
            changed.setFileVersion("V5.41");
            changed.setComment("checked");
            List<Object> ids = new java.util.ArrayList<Object>(java.util.Arrays.asList(((Number) prop(row, "id")).intValue()));
            assertEquals(Boolean.TRUE, amf(WEB, cookie, "firmwareManagementService", "modifyFirmwareFile", changed));
            Object detail = ((List<?>) amf(WEB, cookie, "firmwareManagementService", "getFirmwareFileDetail", ids)).get(0);
            assertEquals("Model 54B V5.41 checked", prop(detail, "firmwareModel") + " " + prop(detail, "fileVersion") + " " + prop(detail, "comment"));
            assertEquals(Boolean.TRUE, amf(WEB, cookie, "firmwareManagementService", "deleteFirmwareFile", ids));
            assertEquals(0, ((List<?>) amf(WEB, cookie, "firmwareManagementService", "getFirmwareFileDetail", ids)).size());
        } finally {
            released.countDown();
            if (web != null) {
                web.stop(0);
            }
            printers.close();
        }
    }

    /**
     * Jobs 18, 19 (#52): a printer the user's discovery finds has its firmware and file storage settings (028's device
     * event handlers: "Unknown" until an operation is done); deleted by the user over AMF, it has them no more.
     */
    @Test
    public void job18And19ADeletedPrintersSettingsAreRemoved() throws Exception {
        long printer = sitemanager.SiteFixture.discovered("J52D" + System.nanoTime(), "127.0.0.82").get(0);
        String rows = " FROM fw_c_dev_settings f JOIN fs_c_dev_settings s ON s.id_pkfk = f.id_pkfk WHERE f.id_pkfk = " + printer;
        assertEquals("Unknown Unknown", poll("SELECT f.last_op_datetime || ' ' || s.last_operation_datetime" + rows));
        amf("/devicemgt", login(), "deviceManagementService", "deleteDevices", new Long[] { printer }, false);
        assertEquals("gone", poll("SELECT 'gone' WHERE NOT EXISTS (SELECT 1 FROM fw_c_dev_settings WHERE id_pkfk = " + printer
                + ") AND NOT EXISTS (SELECT 1 FROM fs_c_dev_settings WHERE id_pkfk = " + printer + ")"));
    }

    /**
     * A device as discovery hands it to 017's device manager, reached through the site manager site:
     * its resource id.
     */
    public static long deviceAtSite(String serial, String site) throws Exception {
        ClassLoader host = hostLoader();
        Class<?> storable = host.loadClass("com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice");
        Object device = storable.newInstance();
        storable.getMethod("setDeviceSerialNumber", String.class).invoke(device, serial);
        storable.getMethod("setDeviceMacAddress", String.class).invoke(device, "00:15:99:00:27:" + (serial.hashCode() & 0x7f));
        storable.getMethod("setDeviceIpAddress", String.class).invoke(device, "127.0.0.1");
        storable.getMethod("setDeviceHostName", String.class).invoke(device, "host-" + serial);
        Class<?> enabled = host.loadClass("net.obsalio.devicemanagement.properties.types.EnabledEnum");
        storable.getMethod("setServiceEnableDeviceFileStorage", enabled).invoke(device, enabled.getField("Enable").get(null));
        storable.getMethod("setManagedDomainResourceId", Long.class).invoke(device,
                Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        Class<?> remoteSite = host.loadClass("com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting");
        storable.getMethod("setRemoteSiteConnectionSetting", remoteSite).invoke(device,
                remoteSite.getConstructor(String.class).newInstance(site));
        Object manager = service("com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager");
        manager.getClass().getMethod("addDevice", host.loadClass("net.obsalio.devicemanagement.types.IDevice")).invoke(manager, device);
        return Long.parseLong(poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + serial + "'"));
    }

    /** The text of the message central sent on the queue to the site (within 30 s, the messages' time to live). */
    static String sentToSite(String queue, String site) throws Exception {
        return (String) Class.forName(SiteQueue.class.getName(), true, hostLoader()).getMethod("receive", String.class, String.class)
                .invoke(null, queue, site);
    }

    /** Loaded in the host's class loader: a consumer on central's broker, as the site's listener on the queue. */
    public static class SiteQueue {
        public static String receive(String queue, String site) throws Exception {
            javax.jms.Connection connection = new org.apache.activemq.ActiveMQConnectionFactory("vm://broker?create=false")
                    .createConnection(site, null); // the broker lets a site consume only the messages to its own id
            try {
                connection.start();
                javax.jms.Session session = connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
                javax.jms.Message message = session.createConsumer(session.createQueue(queue),
                        "unithru_destination = '" + site + "'").receive(30000);
                return message == null ? null : ((javax.jms.TextMessage) message).getText();
            } finally {
                connection.close();
            }
        }
    }

    /** A bean property of an AMF answer (a typed object or an ASObject map). */
    public static Object prop(Object bean, String name) throws Exception {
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
    public static int upload(String url, String cookie, String fileName, byte[] content, String... fields) throws Exception {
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
            c.setReadTimeout(120000); // an answer within two minutes, or the test fails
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

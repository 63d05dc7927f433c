package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static centralserver.CentralServerFixture.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;

import org.junit.Test;

/**
 * The jobs of the base services 006 (business), 007 (DAOs) and 008 (web) through the started central
 * server: the Flex client's AMF calls at /base/messagebroker/amf and the web part's URLs.
 */
public class BaseServicesJobsTest {

    private static final String BASE = "/base";

    static {
        // Result types without a public no-argument constructor, or with read-only properties, come to this client as maps.
        for (String type : new String[] { "net.obsalio.solutionplatform.listing.ListWithTotal",
                "com.samsung.solution.app.base.central.localapi.taskmgt.TaskDTO",
                "com.samsung.solution.app.base.central.web.reportmgt.ReportTemplateDto",
                "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayDTO",
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem",
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem",
                "com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException",
                "com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeNonProxy",
                "com.samsung.solution.app.base.central.web.logmgt.entities.LogDTO",
                "com.samsung.solution.app.base.central.web.logmgt.entities.LogDetailInfo",
                "com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO" }) {
            flex.messaging.io.ClassAliasRegistry.getRegistry().registerAlias(type, "flex.messaging.io.amf.ASObject");
        }
    }

    /** The started server, once /login and /base are deployed. */
    @BeforeClass
    public static void deployed() throws Exception {
        server();
        for (String path : new String[] { "/login/login.do", BASE + "/messagebroker/amf" }) {
            for (int i = 0; i < 120; i++) {
                HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
                try {
                    if (c.getResponseCode() != 404) {
                        break;
                    }
                } catch (java.io.IOException e) {
                    // not listening yet
                }
                Thread.sleep(500);
            }
        }
    }

    @Test
    public void theBasePartsComeUp() throws Exception {
        Map<String, String> contexts = server().contexts();
        for (String part : new String[] { "com.samsung.solution.app.base.central.dao",
                "com.samsung.solution.app.base.central.business" }) {
            assertEquals(contexts.toString(), "up", contexts.get(part));
        }
    }

    /** Job 7: a widget saved on the dashboard comes back among the user's widgets of its domain. */
    @Test
    public void dashboardWidgetIsSavedAndListed() throws Exception {
        String cookie = login();
        String widget = "widget-" + System.nanoTime();
        Object id = amf(BASE, cookie, "dashboardService", "saveState", widgetDto(widget, 77L));
        assertTrue(String.valueOf(id), id instanceof Number);
        String found = null;
        for (Object state : (java.util.Collection<?>) amf(BASE, cookie, "dashboardService", "getStates", 77L)) {
            if (widget.equals(property(state, "widgetId"))) {
                found = property(state, "id") + " " + property(state, "widgetOrder");
            }
        }
        assertEquals(((Number) id).longValue() + " 0", found);
    }

    /** Job 16: a report template saved by the template repository is downloaded at /base/exportTemplate.do. */
    @Test
    public void reportTemplateIsDownloaded() throws Exception {
        String name = "weekly-" + System.nanoTime();
        Object repository = service("com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository");
        repository.getClass().getMethod("saveTemplate", String.class, String.class, byte[].class, boolean.class)
                .invoke(repository, "DeviceReport", name, "template-parameters".getBytes("UTF-8"), false);
        Object template = null;
        for (Object saved : (java.util.Collection<?>) repository.getClass().getMethod("loadTemplates", String.class)
                .invoke(repository, "DeviceReport")) {
            if (name.equals(property(saved, "name"))) {
                template = saved;
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url(BASE + "/exportTemplate.do?templateId=" + property(template, "id")))
                .openConnection();
        c.setRequestProperty("Cookie", login());
        assertEquals(200, c.getResponseCode());
        assertEquals("attachment;filename=\"" + name + ".reporttemplate\"", c.getHeaderField("Content-Disposition"));
        try (java.io.InputStream in = c.getInputStream()) {
            assertEquals("template-parameters", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * Job 16: the print usage report of a device's job logs (032's data provider) is exported at
     * /base/export.do as HTML, PDF and XLS with 105's report exporter.
     */
    @Test
    public void usageReportIsExported() throws Exception {
        String serial = "J16R" + System.nanoTime();
        long device = deviceWithPrintJobs(serial, 3, 4);
        String otherSerial = "J16S" + System.nanoTime();
        long other = deviceWithPrintJobs(otherSerial, 5);
        String cookie = login();
        // Several devices: the report parameters carry their ids separated by white space.
        String export = url(BASE + "/export.do?type=JlmDeviceUsage&options%5BjobType%5D=Print&options%5BdeviceIds%5D=" + device + "+"
                + other + "&format=");
        String html = answer(export + "html", cookie);
        assertTrue(html, html.contains(serial) && html.contains(">7<") && html.contains(otherSerial) && html.contains(">5<"));
        // the same export with no managed domain chosen yet: an empty manageDomainResourceId
        html = answer(export + "html&manageDomainResourceId=", cookie);
        assertTrue(html, html.contains(serial) && html.contains(otherSerial));
        HttpURLConnection pdf = (HttpURLConnection) new URL(export + "pdf&pageSize=a4&orientation=landscape").openConnection();
        pdf.setRequestProperty("Cookie", cookie);
        assertEquals("attachment;filename=\"report.pdf\"", pdf.getHeaderField("Content-Disposition"));
        try (java.io.InputStream in = pdf.getInputStream()) {
            assertEquals("%PDF", new String(in.readAllBytes(), 0, 4, "US-ASCII"));
        }
        HttpURLConnection xls = (HttpURLConnection) new URL(export + "xls").openConnection();
        xls.setRequestProperty("Cookie", cookie);
        try (java.io.InputStream in = xls.getInputStream()) {
            // the OLE2 compound file of an Excel workbook
            assertEquals("d0cf11e0", String.format("%02x%02x%02x%02x", (Object[]) box(in.readAllBytes())));
        }
    }

    /**
     * Job 16: a report template is saved and listed over remoting (reportManager), then a report of it is
     * generated by a report task that 075's scheduler runs at once; the task stores its result and mails the
     * report's link to the recipient the e-mail options name, through the stored SMTP settings.
     */
    @Test
    public void reportTaskRunsAndMailsItsReport() throws Exception {
        String cookie = login();
        long device = deviceWithPrintJobs("J16T" + System.nanoTime(), 2);
        String name = "usage-" + System.nanoTime();
        Map<String, Object> parameters = new java.util.HashMap<String, Object>();
        parameters.put("jobType", "Print");
        parameters.put("deviceIds", String.valueOf(device));
        amf(BASE, cookie, "reportManager", "saveNewReportTemplate", "JlmDeviceUsage", name, parameters);
        String listed = null;
        for (Object template : (java.util.Collection<?>) amf(BASE, cookie, "reportManager", "loadReportTemplates", "JlmDeviceUsage")) {
            if (name.equals(property(template, "name"))) {
                listed = String.valueOf(property(template, "reportTemplateParameters"));
            }
        }
        assertTrue(String.valueOf(listed), listed != null && listed.contains("deviceIds=" + device));

        try (java.net.ServerSocket smtp = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
            Thread listener = new Thread(() -> serveSmtp(smtp, received));
            listener.start();
            smtpSettings(cookie, smtp.getLocalPort());
            flex.messaging.io.amf.ASObject options = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions");
            options.put("name", name);
            options.put("sendByEmail", true);
            options.put("emailTo", "boss@site.test");
            options.put("scheduleIntervalEnum", "OnceNotScheduled");
            options.put("scheduleDate", new java.util.Date());
            parameters.put("reportType", "JlmDeviceUsage");
            parameters.put("common", options);
            parameters.put("managedDomainResourceId", Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
            amf(BASE, cookie, "reportManager", "generateReport", parameters);
            listener.join(60000);
            assertTrue(String.valueOf(received), received.contains("RCPT TO:<boss@site.test>") && received.contains("Subject: " + name));
        }
        assertEquals("Success", poll("SELECT status FROM commonsettings.report_result WHERE report_type = 'JlmDeviceUsage' ORDER BY id DESC LIMIT 1"));
    }

    private static Integer[] box(byte[] bytes) {
        Integer[] boxed = new Integer[4];
        for (int i = 0; i < boxed.length; i++) {
            boxed[i] = bytes[i] & 0xff;
        }
        return boxed;
    }

    /** A device (as discovery adds it) with one print job log of each page count: its resource id. */
    static long deviceWithPrintJobs(String serial, int... pageCounts) throws Exception {
        long device = FileStorageFirmwareJobsTest.deviceAtSite(serial, "site-rp-" + serial);
        String mac = poll("SELECT device_mac_address FROM devicemgt.device WHERE id = " + device);
        try (java.sql.Connection c = connection()) {
            for (int pages : pageCounts) {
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
        return device;
    }

    /** Job 29: a task the scheduler ran to completion is in the completed tasks' list. */
    /** The schedules of a task type with their values (the default domain's data collection schedules). */
    @Test
    public void schedulesAreListed() throws Exception {
        String cookie = login();
        long domain;
        try (java.sql.Connection c = connection(); java.sql.ResultSet rs = c.createStatement()
                .executeQuery("SELECT id FROM sitemgt.managed_domains WHERE default_domain")) {
            assertTrue(rs.next());
            domain = rs.getLong(1);
        }
        java.util.Collection<?> schedules = (java.util.Collection<?>) amf(BASE, cookie, "taskHistoryManagerService", "loadSchedules",
                "net.obsalio.devicemanagement.IDeviceDataCollectionService", domain);
        assertFalse(schedules.isEmpty());
        for (Object schedule : schedules) {
            assertTrue(String.valueOf(schedule), property(schedule, "taskName") != null && property(schedule, "id") != null);
        }
    }

    @Test
    public void completedTaskIsListed() throws Exception {
        String taskId = (String) Class.forName(BaseEchoTaskFactory.class.getName(), true, hostLoader())
                .getMethod("schedule", Object.class).invoke(null, systemContext());
        assertEquals("CompletedNoErrors", poll("SELECT task_state FROM spireq.completed_task WHERE scheduled_task_resource_id = "
                + Long.parseLong(taskId)));
        Object list = amf(BASE, login(), "completedTasksManagement", "getHistoryTaskList", 100, 0, "base echo task", null, null,
                "All", null, Boolean.TRUE);
        assertTrue(String.valueOf(list), property(list, "list") instanceof java.util.Collection);
        String found = null;
        for (Object task : (java.util.Collection<?>) property(list, "list")) {
            if (Long.parseLong(taskId) == ((Number) property(task, "scheduledTaskResourceId")).longValue()) {
                found = property(task, "taskName") + " " + property(task, "userId");
            }
        }
        assertEquals(String.valueOf(list), "base echo task admin", found);
    }

    /**
     * Job 29: the domain's regular collections the user starts over AMF, while they ask a printer the user's
     * discovery found and that is gone since (its SNMP time-outs), list as "Running" in the running list, whose "Running"
     * filter finds them; their schedule lists with its state, and once ended their run with its completed state, which the
     * completed list's filter of that label finds (each list ordered by its state column). The printer is deleted again.
     */
    @Test
    public void runningTaskListsAsRunning() throws Exception {
        String cookie = login();
        String domain = poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        Long gone = sitemanager.SiteFixture.discovered("J29" + System.nanoTime(), "127.0.0.39").get(0);
        java.util.concurrent.FutureTask<Void> collections = new java.util.concurrent.FutureTask<Void>(() -> {
            sitemanager.SiteManagerJobsTest.collectNow(cookie, domain);
            return null;
        });
        new Thread(collections).start();
        String task = "Device Data Collection";
        Object running = null;
        try {
            while (running == null && !collections.isDone()) {
                Thread.sleep(500);
                for (Object row : (java.util.Collection<?>) property(amf(BASE, cookie, "activeTasksManagement", "getActiveTaskList", 100, 0, task, null,
                        null, "Running", "state", Boolean.TRUE), "list")) {
                    running = property(row, "scheduledTaskResourceId") != null ? row : running; // not a discovery's collection
                }
            }
        } finally {
            collections.get();
            amf("/devicemgt", cookie, "deviceManagementService", "deleteDevices", new Long[] { gone }, false);
        }
        assertTrue("no collection listed as running", running != null);
        assertEquals("Running", property(running, "state"));
        assertEquals("Normal", property(row(amf(BASE, cookie, "scheduledTasksManagement", "getTaskList", 100, 0, "RegularDataCollectionTask", null, null, "All", "state",
                Boolean.TRUE), property(running, "scheduledTaskResourceId")), "state"));
        Object completed = row(amf(BASE, cookie, "completedTasksManagement", "getHistoryTaskList", 1000, 0, task, null, null, "Completed No Errors",
                "state", Boolean.TRUE), property(running, "id"));
        assertTrue("not listed as completed", completed != null);
        assertEquals("Completed No Errors", property(completed, "state"));
    }

    /** The row of a task list (ListWithTotal of TaskDTO) of this id, or null. */
    private static Object row(Object list, Object id) throws Exception {
        for (Object task : (java.util.Collection<?>) property(list, "list")) {
            if (((Number) id).longValue() == ((Number) property(task, "id")).longValue()) {
                return task;
            }
        }
        return null;
    }

    /**
     * Jobs 16, 29: two reports made over remoting run in turn; the completed, running and scheduled lists
     * asked with their settings (TaskListSettings, which BlazeDS builds) list them; each run goes under its task's
     * number, after its schedule's, and opens its own result; the first deleted from the task history goes, no schedule.
     */
    @Test
    public void reportRunsGoUnderTheirTasksNumbers() throws Exception {
        String cookie = login();
        String name = "J29N" + System.nanoTime();
        Map<String, Object> parameters = new java.util.HashMap<String, Object>();
        parameters.put("jobType", "Print");
        parameters.put("deviceIds", String.valueOf(deviceWithPrintJobs(name, 2)));
        parameters.put("reportType", "JlmDeviceUsage");
        parameters.put("managedDomainResourceId", Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        flex.messaging.io.amf.ASObject settings = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings");
        long[] ids = new long[4];
        for (int r = 0; r < 2; r++) {
            flex.messaging.io.amf.ASObject options = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions");
            options.put("name", name + r);
            options.put("sendByEmail", false);
            options.put("scheduleIntervalEnum", "OnceNotScheduled");
            options.put("scheduleDate", new java.util.Date());
            parameters.put("common", options);
            amf(BASE, cookie, "reportManager", "generateReport", parameters);
            settings.put("search", name + r);
            for (int i = 0; i < 120 && ids[2 * r + 1] == 0; i++) {
                Thread.sleep(500);
                for (Object run : (java.util.Collection<?>) property(amf(BASE, cookie, "completedTasksManagement", "getCompletedTaskList", settings), "list")) {
                    ids[2 * r] = ((Number) property(run, "scheduledTaskResourceId")).longValue();
                    ids[2 * r + 1] = ((Number) property(run, "id")).longValue();
                }
            }
            assertTrue(String.valueOf(amf(BASE, cookie, "reportManager", "getResultParametersByTaskId", ids[2 * r + 1])).contains("title="));
        }
        // schedule, run, schedule, run
        assertTrue(java.util.Arrays.toString(ids), ids[0] < ids[1] && ids[1] < ids[2] && ids[2] < ids[3]);
        amf(BASE, cookie, "taskHistoryManagerService", "deleteTaskInstance", ids[1]);
        settings.put("search", name);
        assertEquals(1L, ((Number) property(amf(BASE, cookie, "completedTasksManagement", "getCompletedTaskList", settings), "total")).longValue());
        assertEquals(2L, ((Number) property(amf(BASE, cookie, "scheduledTasksManagement", "getScheduledTaskList", settings), "total")).longValue());
        assertEquals(0L, ((Number) property(amf(BASE, cookie, "activeTasksManagement", "getRunningTaskList", settings), "total")).longValue());
    }

    /**
     * Job 29, history expiry: the hourly expiry checks of the printer-app management's tasks (060 on 089's
     * ExpChecker), of the firmware update and of the file storage tasks (028) are scheduled at start; the install,
     * firmware update and file storage install tasks' checks are among the scheduled tasks, run now over the task
     * history destination, and each run is in its schedule's history, completed.
     */
    @Test
    public void expiryCheckIsScheduledAndRuns() throws Exception {
        String cookie = login();
        String[][] checks = { { "Application Install Expiration Checker", "EnterpriseApplicationManagementExpirationCheckerTaskType" },
                { "Firmware Update Expiration Checker", "FirmwareManagementExpirationCheckerTaskType" },
                { "Font/Form/Macro Install Expiration Checker", "FileStorageManagementExpirationCheckerTaskType" } };
        for (String[] check : checks) {
            String name = check[0];
            Object list = amf(BASE, cookie, "scheduledTasksManagement", "getTaskList", 100, 0, name, null, null, "All", null, Boolean.TRUE);
            Long schedule = null;
            for (Object task : (java.util.Collection<?>) property(list, "list")) {
                if (name.equals(property(task, "taskName"))) {
                    assertEquals(check[1], property(task, "taskType"));
                    schedule = ((Number) property(task, "scheduledTaskResourceId")).longValue();
                }
            }
            assertTrue(name + " " + list, schedule != null);
            amf(BASE, cookie, "taskHistoryManagerService", "runScheduleInstanceNow", schedule);
            String state = null;
            for (int i = 0; i < 60 && state == null; i++) {
                Thread.sleep(500);
                for (Object run : (java.util.Collection<?>) amf(BASE, cookie, "taskHistoryManagerService", "loadTasks", schedule)) {
                    state = Boolean.TRUE.equals(property(run, "running")) ? state : (String) property(run, "state");
                }
            }
            assertEquals(name, "CompletedNoErrors", state);
        }
    }

    /**
     * Job 31: the SMTP settings saved over remoting (006's e-mail notification settings) are read back, and a
     * message tried with them reaches an SMTP listener on 127.0.0.1 through the EMAIL service.
     */
    @Test
    public void emailNotificationSettingsAreSavedAndTried() throws Exception {
        try (java.net.ServerSocket smtp = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
            Thread listener = new Thread(() -> serveSmtp(smtp, received));
            listener.start();
            String cookie = login();
            Map<String, Object> settings = smtpSettings(cookie, smtp.getLocalPort());
            assertEquals(settings, amf(BASE, cookie, "emailNotificationServiceConfiguration", "getEmailNotificationSettings"));
            settings.put("address.to", "ann@site.test");
            settings.put("message.subject", "Toner low");
            settings.put("message.text", "Printer 3F: black toner at 5%");
            Object result = amf(BASE, cookie, "emailNotificationServiceConfiguration", "testSettings", settings);
            assertEquals(Boolean.TRUE, property(result, "result"));
            listener.join(30000);
            assertTrue(String.valueOf(received), received.contains("MAIL FROM:<fleet@central.test>")
                    && received.contains("RCPT TO:<ann@site.test>") && received.contains("Subject: Toner low"));
            // saved with authentication off and no login, password or timeout: read back as saved
            for (String key : new String[] {"smtp.login", "smtp.password", "smtp.timeout", "address.to", "message.subject", "message.text"}) {
                settings.remove(key);
            }
            amf(BASE, cookie, "emailNotificationServiceConfiguration", "setEmailNotificationSettings", settings);
            assertEquals(settings, amf(BASE, cookie, "emailNotificationServiceConfiguration", "getEmailNotificationSettings"));
        }
    }

    /** The SMTP settings of jobs 16, 30 and 31 (an SMTP listener on 127.0.0.1), saved over remoting as the settings page does. */
    static Map<String, Object> smtpSettings(String cookie, int port) throws Exception {
        Map<String, Object> settings = new java.util.HashMap<String, Object>();
        settings.put("smtp.host", "127.0.0.1");
        settings.put("smtp.port", String.valueOf(port));
        settings.put("smtp.auth", "false");
        settings.put("smtp.login", "");
        settings.put("smtp.password", "");
        settings.put("smtp.timeout", "5000");
        settings.put("smtp.ssl.enable", "false");
        settings.put("address.from", "fleet@central.test");
        amf(BASE, cookie, "emailNotificationServiceConfiguration", "setEmailNotificationSettings", settings);
        return settings;
    }

    /**
     * Job 32: a managed domain's Twitter account is authorized over remoting by the OAuth PIN flow (the request
     * token's page gives the PIN) and sends a direct message, which the Twitter stand-in on 127.0.0.1 gets from
     * that account, and lists its followers (the stand-in's); the domain's template grid, its ids and a template's
     * recipients are read; a rule's Twitter action (008) sends a template's direct message when a device group is made.
     * twitter4j's base URLs are the start's settings (system properties, as the README gives them).
     */
    @Test
    public void twitterDirectMessageIsSent() throws Exception {
        twitter();
        String cookie = login();
        Long domain = 900000000L + System.nanoTime() % 100000000L;
        // A rule's Twitter action: a direct message template of the domain's account (to bob), a rule of the
        // default domain whose action names it, and a group made over AMF sends it.
        Number templateId = twitterTemplate(cookie, domain);
        int seen = twitter.received().size();
        amf(BASE, cookie, "twitterNotificationApiBusiness", "sendDirectMessage", "Printer 3F: black toner at 5%", "ann", domain);
        assertEquals(java.util.Arrays.asList("DM @ann from @fleetcentral: Printer 3F: black toner at 5%"), twitter.received().subList(seen, twitter.received().size()));
        assertEquals(java.util.Arrays.asList("ann", "bob"), amf(BASE, cookie, "twitterNotificationApiBusiness", "getFollowerScreenNameList", domain));
        // the domain's template grid (its ids) and the template's recipients
        flex.messaging.io.amf.ASObject list = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam");
        list.put("managedDomainResourceId", domain);
        java.util.List<?> ids = (java.util.List<?>) amf(BASE, cookie, "twitterNotificationTemplateDao", "loadIds", list);
        assertEquals(templateId.longValue() + " of 1", ((Number) ids.get(0)).longValue() + " of " + ids.size());
        Map<?, ?> grid = (Map<?, ?>) amf(BASE, cookie, "twitterNotificationTemplateDao", "retrieveTwitterNotificationTemplateList", list);
        assertEquals("groups " + domain, property(((java.util.List<?>) grid.get("list")).get(0), "templateName"));
        assertEquals("bob", property(((java.util.List<?>) amf(BASE, cookie, "twitterNotificationDmUserDao",
                "retrieveTwitterNotificationDmUserById", templateId)).get(0), "twitterUserId"));
        java.util.List<Object> offered = new java.util.ArrayList<Object>();
        for (Object action : (java.util.Collection<?>) amf(BASE, cookie, "resourceEventService", "getRuleComponents",
                "net.obsalio.devicemanagement.types.IDeviceGroup", "Actions")) {
            offered.add(property(action, "foreignResourceClassName"));
        }
        assertTrue(String.valueOf(offered), offered.contains("com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction"));
        Long rule = saveGroupRule(cookie, "tweet rule " + domain, "com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction",
                "{\"templateId\":" + templateId + ",\"locale\":\"en_US\",\"message\":\"Group {deviceGroup.name} added\"}");
        try {
            String title = createGroup("Tweet group ");
            String sent = null;
            for (int i = 0; i < 60 && sent == null; i++) {
                Thread.sleep(500);
                for (String message : twitter.received()) {
                    sent = message.startsWith("DM @bob from @fleetcentral: [") && message.endsWith("] Group " + title + " added") ? message : sent;
                }
            }
            assertTrue(String.valueOf(twitter.received()), sent != null);
        } finally {
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { rule });
        }
    }

    /** Job 32: the highest template id while no template is kept (as before the first one is made) is answered, -1. */
    @Test
    public void theMaxTemplateIdOfNoTemplatesIsAnswered() throws Exception {
        try (java.sql.Connection c = connection()) {
            c.createStatement().executeUpdate("DELETE FROM commonsettings.twitter_notification_dm_user");
            c.createStatement().executeUpdate("DELETE FROM commonsettings.twitter_notification_template");
        }
        assertEquals(-1L, ((Number) amf(BASE, login(), "twitterNotificationTemplateDao", "retrieveTwitterNotificationTemplateMaxId")).longValue());
    }

    /** Job 32: the template grid shows a template that a rule's Twitter action names as used, ids past 127 too (as after many templates). */
    @Test
    public void aTemplateARuleNamesIsShownUsed() throws Exception {
        String cookie = login();
        Long domain = 900000000L + System.nanoTime() % 100000000L;
        try (java.sql.Connection c = connection()) {
            c.createStatement().executeQuery("SELECT setval(pg_get_serial_sequence('commonsettings.twitter_notification_template', 'template_id'), 1000)");
        }
        flex.messaging.io.amf.ASObject template = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO");
        template.put("templateName", "used " + domain);
        template.put("tweet", Boolean.TRUE);
        template.put("managedDomainResourceId", domain);
        amf(BASE, cookie, "twitterNotificationMasterDao", "createTwitterNotificationTemplateWithDmUserList", template, new java.util.ArrayList<Object>());
        flex.messaging.io.amf.ASObject list = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam");
        list.put("managedDomainResourceId", domain);
        Object templateId = ((java.util.List<?>) amf(BASE, cookie, "twitterNotificationTemplateDao", "loadIds", list)).get(0);
        Long rule = saveGroupRule(cookie, "used template " + domain, "com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction",
                "{\"templateId\":" + ((Number) templateId).longValue() + ",\"locale\":\"en_US\",\"message\":\"Group {deviceGroup.name} added\"}");
        try {
            Map<?, ?> grid = (Map<?, ?>) amf(BASE, cookie, "twitterNotificationTemplateDao", "retrieveTwitterNotificationTemplateList", list);
            assertEquals(Boolean.TRUE, property(((java.util.List<?>) grid.get("list")).get(0), "used"));
        } finally {
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { rule });
        }
    }

    /**
     * The Twitter stand-in of this class's steps, started once with twitter4j's base URLs the start's settings (system
     * properties, as the README gives them): twitter4j takes a request token's authorization URL from those it read first.
     */
    private static synchronized twitterstandin.TwitterStandIn twitter() throws Exception {
        if (twitter == null) {
            twitter = new twitterstandin.TwitterStandIn("fleetcentral", "ann", "bob");
            twitter.start();
            System.getProperties().putAll(twitter.settings());
        }
        return twitter;
    }

    private static twitterstandin.TwitterStandIn twitter;

    @org.junit.AfterClass
    public static void twitterStopped() {
        if (twitter != null) {
            twitter.stop();
        }
    }

    /**
     * Authorizes the domain's account with the Twitter stand-in by the OAuth PIN flow over AMF (the request token's
     * page gives the PIN) and makes its direct message template to bob; answers its id.
     */
    private static Number twitterTemplate(String cookie, Long domain) throws Exception {
        Map<String, String> settings = twitter().settings();
        String authorize = (String) amf(BASE, cookie, "twitterNotificationApiBusiness", "getRequestTokenURL", "fleet-consumer",
                "fleet-secret", domain);
        assertTrue(authorize, authorize.startsWith(settings.get("twitter4j.oauth.authorizationURL") + "?oauth_token="));
        java.util.regex.Matcher pin = java.util.regex.Pattern.compile("<code id=\"oauth_pin\">(\\d+)</code>").matcher(answer(authorize));
        assertTrue(pin.find());
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "twitterNotificationApiBusiness", "getOAuthAccessToken", pin.group(1), domain));
        flex.messaging.io.amf.ASObject template = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO");
        template.put("templateName", "groups " + domain);
        template.put("tweet", Boolean.FALSE);
        template.put("managedDomainResourceId", domain);
        flex.messaging.io.amf.ASObject bob = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO");
        bob.put("twitterUserId", "bob");
        amf(BASE, cookie, "twitterNotificationMasterDao", "createTwitterNotificationTemplateWithDmUserList", template,
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(bob)));
        return (Number) amf(BASE, cookie, "twitterNotificationTemplateDao", "retrieveTwitterNotificationTemplateMaxId");
    }

    /** Serves the SMTP conversations of the socket given, one after another, in a thread of its own until it is closed. */
    private static void serveSmtpUntilClosed(java.net.ServerSocket smtp, java.util.List<String> received) {
        new Thread(() -> {
            while (!smtp.isClosed()) {
                try {
                    serveSmtp(smtp, received);
                } catch (java.io.UncheckedIOException closed) {
                    return;
                }
            }
        }).start();
    }

    /** One SMTP conversation: every line the client sends is kept. */
    private static void serveSmtp(java.net.ServerSocket smtp, java.util.List<String> received) {
        try (java.net.Socket s = smtp.accept()) {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), "US-ASCII"));
            java.io.Writer out = new java.io.OutputStreamWriter(s.getOutputStream(), "US-ASCII");
            out.write("220 test SMTP\r\n");
            out.flush();
            boolean data = false;
            for (String line; (line = in.readLine()) != null; ) {
                received.add(line);
                String reply = null;
                if (data) {
                    if (line.equals(".")) {
                        data = false;
                        reply = "250 queued";
                    }
                } else if (line.startsWith("DATA")) {
                    data = true;
                    reply = "354 go on";
                } else {
                    reply = line.startsWith("QUIT") ? "221 bye" : "250 OK";
                }
                if (reply != null) {
                    out.write(reply + "\r\n");
                    out.flush();
                }
                if (line.startsWith("QUIT")) {
                    break;
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Job 37: a backup task that 075's backup/restore manager schedules writes its backup file: the data file of a
     * backup service (the test's own, as an application publishes one) and the meta data that names it; a restore
     * task of that file hands the data file back to the service's restore side.
     */
    @Test
    public void backupTaskWritesItsFileAndRestoreReadsIt() throws Exception {
        File folder = Files.createTempDirectory("backup").toFile();
        File data = new File(folder, "settings.txt");
        Files.write(data.toPath(), "backed up".getBytes("UTF-8"));
        File backup = new File(folder, "central.zip");
        String taskId = (String) Class.forName(Backup.class.getName(), true, hostLoader())
                .getMethod("schedule", Object.class, java.net.URI.class, java.net.URI.class)
                .invoke(null, systemContext(), data.toURI(), backup.toURI());
        assertEquals("CompletedNoErrors", poll("SELECT task_state FROM spireq.completed_task WHERE scheduled_task_resource_id = "
                + Long.parseLong(taskId)));
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(backup)) {
            assertEquals("backed up", new String(zip.getInputStream(zip.getEntry("0_settings.txt")).readAllBytes(), "UTF-8"));
            String metaData = new String(zip.getInputStream(zip.getEntry("backup.meta-data.xml")).readAllBytes(), "UTF-8");
            assertTrue(metaData, metaData.contains("0_settings.txt"));
        }
        taskId = (String) Class.forName(Backup.class.getName(), true, hostLoader())
                .getMethod("restore", Object.class, java.net.URI.class).invoke(null, systemContext(), backup.toURI());
        assertEquals("CompletedNoErrors", poll("SELECT task_state FROM spireq.completed_task WHERE scheduled_task_resource_id = "
                + Long.parseLong(taskId)));
        assertEquals("backed up", new String(Files.readAllBytes(new File(folder, "restored.txt").toPath()), "UTF-8"));
    }

    /** Job 37: a scheduled backup task given another file through 075's backup/restore manager is handed back. */
    @Test
    public void aScheduledBackupTaskIsUpdated() throws Exception {
        File folder = Files.createTempDirectory("backup").toFile();
        File data = new File(folder, "settings.txt");
        Files.write(data.toPath(), "backed up".getBytes("UTF-8"));
        String[] ids = (String[]) Class.forName(Backup.class.getName(), true, hostLoader())
                .getMethod("update", Object.class, java.net.URI.class, java.net.URI.class, java.net.URI.class)
                .invoke(null, systemContext(), data.toURI(), new File(folder, "central.zip").toURI(), new File(folder, "other.zip").toURI());
        assertEquals(ids[0], ids[1]);
    }

    /**
     * Job 37, provisioning: a managed domain's scheduled clean-up of its history, saved over the UI portal's
     * provisioningUiService (076 on 075's provisioning manager, 077's settings), is stored with the monthly
     * trigger of its retention period and listed for the domain.
     */
    @Test
    public void provisioningSettingIsSavedAndListed() throws Exception {
        String cookie = login();
        long domain = 800000000L + System.nanoTime() % 100000000L;
        flex.messaging.io.amf.ASObject setting = new flex.messaging.io.amf.ASObject(
                "com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt");
        setting.put("managedDomainResourceId", domain);
        setting.put("resourceClassName", "net.obsalio.provisioning.IHistory");
        setting.put("cleanupMethodEnum", "PROVISIONING_CLEANUP_SCHEDULED");
        setting.put("dataRetentionPeriod", "PROVISIONING_SCHEDULE_3MONTHS");
        amf("/uiportal", cookie, "provisioningUiService", "saveProvisioningInfo",
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(setting)));
        java.util.List<String> listed = new java.util.ArrayList<String>();
        for (Object info : (java.util.Collection<?>) amf("/uiportal", cookie, "provisioningUiService", "getDataProvisionInfoList", domain)) {
            listed.add(property(info, "resourceClassName") + " " + property(info, "dataRetentionPeriod") + " " + property(info, "triggerType"));
        }
        assertEquals(java.util.Arrays.asList("net.obsalio.provisioning.IHistory PROVISIONING_SCHEDULE_3MONTHS MONTHLY"), listed);
    }

    /**
     * Job 37: the monthly clean-up task is shared by the managed domains; another domain's settings saved
     * without a monthly clean-up leave it in place for the domain that has one.
     */
    @Test
    public void anotherDomainsSettingKeepsTheMonthlyCleanupTask() throws Exception {
        String cookie = login();
        long domain = 800000000L + System.nanoTime() % 100000000L;
        flex.messaging.io.amf.ASObject monthly = new flex.messaging.io.amf.ASObject(
                "com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt");
        monthly.put("managedDomainResourceId", domain);
        monthly.put("resourceClassName", "net.obsalio.provisioning.IHistory");
        monthly.put("cleanupMethodEnum", "PROVISIONING_CLEANUP_SCHEDULED");
        monthly.put("dataRetentionPeriod", "PROVISIONING_SCHEDULE_3MONTHS");
        amf("/uiportal", cookie, "provisioningUiService", "saveProvisioningInfo",
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(monthly)));
        String task = "SELECT count(*) || '' FROM spireq.scheduled_task WHERE task_name = 'DataProvisioning.MONTHLY'";
        assertEquals("1", poll(task));
        flex.messaging.io.amf.ASObject disabled = new flex.messaging.io.amf.ASObject(
                "com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt");
        disabled.put("managedDomainResourceId", domain + 1);
        disabled.put("resourceClassName", "net.obsalio.provisioning.IHistory");
        disabled.put("cleanupMethodEnum", "PROVISIONING_CLEANUP_DISABLED");
        amf("/uiportal", cookie, "provisioningUiService", "saveProvisioningInfo",
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(disabled)));
        assertEquals("1", poll(task));
    }

    /**
     * Job 37: a one-time clean-up scheduled through 075's provisioning manager for tomorrow and updated to start now
     * runs now and hands its service the new start.
     */
    @Test
    public void anUpdatedOneTimeCleanupRunsAtItsNewStart() throws Exception {
        long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        long[] times = (long[]) Class.forName(Provisioning.class.getName(), true, hostLoader())
                .getMethod("update", Object.class, long.class).invoke(null, systemContext(), domain);
        assertEquals(times[0], times[1]);
    }

    /**
     * Job 37: a manual clean-up of the reports' data set over /uiportal runs once at its start time and takes device
     * management's asset report of a device added before it (017's report provisioning SPIs on 018's repositories); it
     * takes every device's older report data, and the device jobs' classes run after this one.
     */
    @Test
    public void reportCleanupRemovesTheOlderAssetHistory() throws Exception {
        String cookie = login();
        long device = FileStorageFirmwareJobsTest.deviceAtSite("J37R" + System.nanoTime(), "site-j37");
        com.samsung.solution.app.devicemgt.central.web.assetmgt.AssetViewSettingsDTO settings =
                new com.samsung.solution.app.devicemgt.central.web.assetmgt.AssetViewSettingsDTO();
        settings.setDeviceId(device);
        settings.setLimit(10);
        String history = "";
        for (int i = 0; i < 60 && !history.matches("(?s).*totalCount=[1-9].*"); i++) {
            Thread.sleep(500);
            history = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "assetManagementService", "getAssetHistory", settings));
        }
        assertTrue(history, history.contains("newValue=Device added"));

        flex.messaging.io.amf.ASObject cleanup = new flex.messaging.io.amf.ASObject(
                "com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt");
        cleanup.put("managedDomainResourceId", Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        cleanup.put("resourceClassName", "net.obsalio.provisioning.IReport");
        cleanup.put("cleanupMethodEnum", "PROVISIONING_CLEANUP_MANUAL");
        cleanup.put("startTime", new java.util.Date());
        amf("/uiportal", cookie, "provisioningUiService", "saveProvisioningInfo",
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(cleanup)));
        for (int i = 0; i < 60 && !history.matches("(?s).*totalCount=0\\b.*"); i++) {
            Thread.sleep(500);
            history = String.valueOf(DeviceManagementJobsTest.untyped(cookie, "assetManagementService", "getAssetHistory", settings));
        }
        assertTrue(history, history.matches("(?s).*totalCount=0(\\.0)?\\b.*"));
    }

    /** Job 33: the working days saved for a customer are read back. */
    @Test
    public void workingTimeIsSavedAndRead() throws Exception {
        String cookie = login();
        flex.messaging.io.amf.ASObject days = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime");
        days.put("customerId", 7);
        days.put("mon", true);
        days.put("sat", true);
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "workingTimeService", "saveWorkingTime", days));
        Object read = amf(BASE, cookie, "workingTimeService", "loadWorkingTime", 7);
        assertEquals("true false true", property(read, "mon") + " " + property(read, "tue") + " " + property(read, "sat"));

        // a holiday saved, listed with its values and deleted by its id
        String name = "holiday-" + System.nanoTime();
        flex.messaging.io.amf.ASObject holiday = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday");
        holiday.put("name", name);
        holiday.put("customerId", 7);
        holiday.put("startHoliday", new java.util.Date());
        holiday.put("endHoliday", new java.util.Date());
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "workingTimeService", "saveHoliday", holiday));
        flex.messaging.io.amf.ASObject settings = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings");
        settings.put("customerId", 7);
        settings.put("orderColumn", "name");
        Object id = null;
        for (Object listed : (java.util.Collection<?>) property(amf(BASE, cookie, "workingTimeService", "loadHolidays", settings), "list")) {
            id = name.equals(property(listed, "name")) ? property(listed, "id") : id;
        }
        assertTrue(String.valueOf(id), id instanceof Number && ((Number) id).intValue() > 0);
        flex.messaging.io.amf.ASObject removed = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday");
        removed.put("id", id);
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "workingTimeService", "removeHoliday", removed));
        for (Object listed : (java.util.Collection<?>) property(amf(BASE, cookie, "workingTimeService", "loadHolidays", settings), "list")) {
            assertFalse(name.equals(property(listed, "name")));
        }
    }

    /** Job 33: a holiday may take a name that another customer's holiday has, when added and when saved again. */
    @Test
    public void holidayNameOfAnotherCustomerIsFree() throws Exception {
        String cookie = login();
        String name = "shared-" + System.nanoTime();
        flex.messaging.io.amf.ASObject holiday = null;
        for (int customerId : new int[] {8, 7}) {
            holiday = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday");
            holiday.put("name", name);
            holiday.put("customerId", customerId);
            holiday.put("startHoliday", new java.util.Date());
            holiday.put("endHoliday", new java.util.Date());
            assertEquals(Boolean.TRUE, amf(BASE, cookie, "workingTimeService", "saveHoliday", holiday));
        }
        flex.messaging.io.amf.ASObject settings = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings");
        settings.put("customerId", 7);
        for (Object listed : (java.util.Collection<?>) property(amf(BASE, cookie, "workingTimeService", "loadHolidays", settings), "list")) {
            holiday.put("id", name.equals(property(listed, "name")) ? property(listed, "id") : holiday.get("id"));
        }
        holiday.put("repeat", true);
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "workingTimeService", "saveHoliday", holiday));
    }

    /** Job 33: an LDAP server setting and a host reached without the proxy are saved and listed. */
    @Test
    public void ldapServerAndNonProxyHostAreSavedAndListed() throws Exception {
        String cookie = login();
        String address = "ldap-" + System.nanoTime() + ".example";
        flex.messaging.io.amf.ASObject ldap = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig");
        ldap.put("resourceId", 0L); // a new setting: no row has resource id 0
        ldap.put("managedDomainResourceId", 1L);
        ldap.put("serverAddress", address);
        ldap.put("port", 389);
        ldap.put("baseDn", "dc=example");
        amf(BASE, cookie, "ldapServerService", "saveLdapSettings", ldap);
        String found = null;
        for (Object setting : (java.util.Collection<?>) amf(BASE, cookie, "ldapServerService", "loadLdapSettings")) {
            if (address.equals(property(setting, "serverAddress"))) {
                found = property(setting, "port") + " " + property(setting, "baseDn");
            }
        }
        assertEquals("389 dc=example", found);
        // no LDAP server answers at the address: refused with its message
        Object resourceId = null;
        for (Object setting : (java.util.Collection<?>) amf(BASE, cookie, "ldapServerService", "loadLdapSettings")) {
            resourceId = address.equals(property(setting, "serverAddress")) ? property(setting, "resourceId") : resourceId;
        }
        try {
            amf(BASE, cookie, "ldapServerService", "validateLdapById", ((Number) resourceId).intValue());
            fail("an LDAP server that does not answer was valid");
        } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
            assertEquals("The LDAP server settings could not be validated.", ((java.util.Map<?, ?>) refused.getData()).get("message"));
        }
        // the server edited (another port) and saved again: an update of it, not a second server of its name
        ldap.put("resourceId", ((Number) resourceId).longValue());
        ldap.put("port", 636);
        assertEquals("The LDAP server has been saved.", property(amf(BASE, cookie, "ldapServerService", "saveLdapWithThrows", ldap), "message"));
        assertEquals("636", poll("SELECT port FROM commonsettings.ldap_servers WHERE server_address = '" + address + "'"));

        String host = "host-" + System.nanoTime() + ".example";
        flex.messaging.io.amf.ASObject nonProxy = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeNonProxy");
        nonProxy.put("nonProxy", host);
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "proxyServerService", "saveNonProxy", nonProxy));
        int listed = 0;
        Object id = null;
        for (Object saved : (java.util.Collection<?>) amf(BASE, cookie, "proxyServerService", "loadNonProxies")) {
            listed += host.equals(property(saved, "nonProxy")) ? 1 : 0;
            id = host.equals(property(saved, "nonProxy")) ? property(saved, "id") : id;
        }
        assertEquals(1, listed);
        // removed by its id, as the client sends it back
        nonProxy.put("id", id);
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "proxyServerService", "removeNonProxy", nonProxy));
        for (Object saved : (java.util.Collection<?>) amf(BASE, cookie, "proxyServerService", "loadNonProxies")) {
            assertFalse(host.equals(property(saved, "nonProxy")));
        }
    }

    /** Job 33: an LDAP server with a base DN (Active Directory's form: defaultNamingContext on its root entry) is validated. */
    @Test
    public void ldapServerWithABaseDnIsValidated() throws Exception {
        com.unboundid.ldap.listener.InMemoryDirectoryServerConfig config =
                new com.unboundid.ldap.listener.InMemoryDirectoryServerConfig("dc=j33,dc=test");
        config.setListenerConfigs(com.unboundid.ldap.listener.InMemoryListenerConfig.createLDAPConfig("ldap",
                java.net.InetAddress.getByName("127.0.0.1"), 0, null));
        config.setCustomRootDSEAttributes(java.util.Arrays.asList(new com.unboundid.ldap.sdk.Attribute("defaultNamingContext", "dc=j33,dc=test")));
        config.addAdditionalBindCredentials("cn=reader", "reader-pw");
        com.unboundid.ldap.listener.InMemoryDirectoryServer directory = new com.unboundid.ldap.listener.InMemoryDirectoryServer(config);
        directory.add("dn: dc=j33,dc=test", "objectClass: domain", "dc: j33");
        directory.startListening();
        try {
            String cookie = login();
            flex.messaging.io.amf.ASObject ldap = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig");
            ldap.put("resourceId", 0L);
            ldap.put("managedDomainResourceId", 1L);
            ldap.put("serverAddress", "localhost");
            ldap.put("port", directory.getListenPort());
            ldap.put("loginId", "cn=reader");
            ldap.put("password", "reader-pw");
            ldap.put("baseDn", "dc=j33,dc=test");
            amf(BASE, cookie, "ldapServerService", "saveLdapSettings", ldap);
            int id = Integer.parseInt(poll("SELECT resource_id FROM commonsettings.ldap_servers WHERE server_address = 'localhost'"
                    + " AND port = " + directory.getListenPort()));
            try {
                amf(BASE, cookie, "ldapServerService", "validateLdapById", id);
                fail("the validation answered no message");
            } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException answered) {
                assertEquals("The LDAP server settings are valid.", ((java.util.Map<?, ?>) answered.getData()).get("message"));
            }
        } finally {
            directory.shutDown(true);
        }
    }

    /** Job 33: an LDAP server whose root entry has no default naming context (OpenLDAP's form) is validated too. */
    @Test
    public void ldapServerWithoutADefaultNamingContextIsValidated() throws Exception {
        com.unboundid.ldap.listener.InMemoryDirectoryServerConfig config =
                new com.unboundid.ldap.listener.InMemoryDirectoryServerConfig("dc=j33b,dc=test");
        config.setListenerConfigs(com.unboundid.ldap.listener.InMemoryListenerConfig.createLDAPConfig("ldap",
                java.net.InetAddress.getByName("127.0.0.2"), 0, null));
        config.addAdditionalBindCredentials("cn=reader", "reader-pw");
        com.unboundid.ldap.listener.InMemoryDirectoryServer directory = new com.unboundid.ldap.listener.InMemoryDirectoryServer(config);
        directory.add("dn: dc=j33b,dc=test", "objectClass: domain", "dc: j33b");
        directory.startListening();
        try {
            String cookie = login();
            flex.messaging.io.amf.ASObject ldap = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig");
            ldap.put("resourceId", 0L);
            ldap.put("managedDomainResourceId", 1L);
            ldap.put("serverAddress", "127.0.0.2"); // localhost and 127.0.0.1 are the other steps' servers
            ldap.put("port", directory.getListenPort());
            ldap.put("loginId", "cn=reader");
            ldap.put("password", "reader-pw");
            ldap.put("baseDn", "dc=j33b,dc=test");
            amf(BASE, cookie, "ldapServerService", "saveLdapSettings", ldap);
            int id = Integer.parseInt(poll("SELECT resource_id FROM commonsettings.ldap_servers WHERE server_address = '127.0.0.2'"
                    + " AND port = " + directory.getListenPort()));
            try {
                amf(BASE, cookie, "ldapServerService", "validateLdapById", id);
                fail("the validation answered no message");
            } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException answered) {
                assertEquals("The LDAP server settings are valid.", ((java.util.Map<?, ?>) answered.getData()).get("message"));
            }
        } finally {
            directory.shutDown(true);
        }
    }

    /**
     * Job 33: a proxy is checked through a listener on this machine, then the proxy setting is saved
     * (twice: the second save updates the one row) and read back. It is saved with the proxy off:
     * a proxy in use is set for the whole JVM, which the test's own calls share.
     */
    @Test
    public void proxyServerSettingIsCheckedSavedAndRead() throws Exception {
        String cookie = login();
        String user = "proxy-" + System.nanoTime();
        int proxyPort;
        try (java.net.ServerSocket proxy = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
            proxy.setSoTimeout(5000);
            proxyPort = proxy.getLocalPort();
            flex.messaging.io.amf.ASObject setting = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig");
            setting.put("proxyUsed", true);
            setting.put("httpProxyHost", "127.0.0.1");
            setting.put("httpProxyPort", proxy.getLocalPort());
            assertEquals(Boolean.TRUE, amf(BASE, cookie, "proxyServerService", "validateSetting", setting, "http", "http://printers.example/"));
            proxy.accept().close();

            setting.put("proxyUsed", false);
            setting.put("authenticate", true);
            setting.put("userName", user);
            for (int port : new int[] {proxy.getLocalPort() + 1, proxy.getLocalPort()}) {
                setting.put("httpsProxyHost", "127.0.0.1");
                setting.put("httpsProxyPort", port);
                assertEquals(Boolean.TRUE, amf(BASE, cookie, "proxyServerService", "saveSetting", setting));
            }
        }
        Object read = amf(BASE, cookie, "proxyServerService", "loadSetting");
        assertEquals("false 127.0.0.1:" + proxyPort + " 127.0.0.1:" + proxyPort + " " + user,
                property(read, "proxyUsed") + " " + property(read, "httpProxyHost") + ":" + property(read, "httpProxyPort")
                + " " + property(read, "httpsProxyHost") + ":" + property(read, "httpsProxyPort") + " " + property(read, "userName"));
    }

    /** Job 33: the home page a user chooses is saved (then changed) and read back. */
    @Test
    public void homeSettingIsSavedAndRead() throws Exception {
        String cookie = login();
        int page = (int) (System.nanoTime() % 1000);
        for (int homeSettingId : new int[] {page + 1, page}) {
            flex.messaging.io.amf.ASObject setting = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSetting");
            setting.put("homeSettingId", homeSettingId);
            assertEquals(Boolean.TRUE, amf(BASE, cookie, "homeSettingService", "saveHomeSetting", setting));
        }
        Object read = property(amf(BASE, cookie, "homeSettingService", "getHomeSetting"), "data");
        assertEquals(page, property(read, "homeSettingId"));
    }

    /**
     * Job 33: the user's home setting groups are saved (in their order) and listed; job 34: each group added
     * is written to the event log (075's event log service, the domain-less application log).
     */
    @Test
    public void homeSettingGroupsAreSavedListedAndLogged() throws Exception {
        String cookie = login();
        String name = "group-" + System.nanoTime();
        java.util.List<Object> groups = new java.util.ArrayList<Object>();
        for (int i : new int[] {2, 1}) {
            flex.messaging.io.amf.ASObject group = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSettingGroup");
            group.put("groupId", 10 + i);
            group.put("groupName", name + "-" + i);
            group.put("sequence", i);
            groups.add(group);
        }
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "homeSettingService", "saveHomeSettingGroup", groups));
        java.util.List<String> listed = new java.util.ArrayList<String>();
        for (Object group : (java.util.Collection<?>) property(amf(BASE, cookie, "homeSettingService", "getHomeSettingGroups"), "data")) {
            listed.add(property(group, "groupId") + " " + property(group, "groupName"));
        }
        assertEquals(java.util.Arrays.asList("11 " + name + "-1", "12 " + name + "-2"), listed);
        assertEquals("Application -1", poll("SELECT log_id || ' ' || managed_domain_resource_id FROM spireq.event_log_entry WHERE description = '"
                + name + "-1 is added.'"));
    }

    /** Job 33: the user's home setting groups stay when none are sent, or when one of the new ones is not stored. */
    @Test
    public void homeSettingGroupsStayWhenTheNewOnesAreNotSaved() throws Exception {
        String cookie = login();
        String name = "kept-" + System.nanoTime();
        java.util.List<Object> groups = new java.util.ArrayList<Object>();
        for (String groupName : new String[] {name, name + "-new", "x".repeat(300)}) {
            flex.messaging.io.amf.ASObject group = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSettingGroup");
            group.put("groupId", 40 + groups.size());
            group.put("groupName", groupName);
            group.put("sequence", groups.size());
            groups.add(group);
        }
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "homeSettingService", "saveHomeSettingGroup",
                new java.util.ArrayList<Object>(groups.subList(0, 1))));
        assertEquals(Boolean.FALSE, amf(BASE, cookie, "homeSettingService", "saveHomeSettingGroup", new java.util.ArrayList<Object>()));
        assertEquals(Boolean.FALSE, amf(BASE, cookie, "homeSettingService", "saveHomeSettingGroup",
                new java.util.ArrayList<Object>(groups.subList(1, 3))));
        java.util.List<String> listed = new java.util.ArrayList<String>();
        for (Object group : (java.util.Collection<?>) property(amf(BASE, cookie, "homeSettingService", "getHomeSettingGroups"), "data")) {
            listed.add(property(group, "groupId") + " " + property(group, "groupName"));
        }
        assertEquals(java.util.Arrays.asList("40 " + name), listed);
    }

    /**
     * Job 34: the event a user's action writes (a home setting group added) is found in the event log list of the
     * default domain (077's listing of IEventLogEntry), localized, with its id among all the listed ids; the
     * application log's details are read, and the entry is deleted.
     */
    @Test
    public void eventLogEntryIsListedAndDeleted() throws Exception {
        String cookie = login();
        String name = "logged-" + System.nanoTime();
        flex.messaging.io.amf.ASObject group = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSettingGroup");
        group.put("groupId", 31);
        group.put("groupName", name);
        group.put("sequence", 1);
        assertEquals(Boolean.TRUE, amf(BASE, cookie, "homeSettingService", "saveHomeSettingGroup",
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(group))));
        flex.messaging.io.amf.ASObject settings = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings");
        settings.put("pageNumber", 0);
        settings.put("pageSize", 10);
        settings.put("search", name);
        settings.put("filter", "Information");
        settings.put("managedDomainResourceId", Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        settings.put("orderColumn", "eventTimeStamp");
        Object list = null;
        for (int i = 0; i < 60 && (list == null || ((Number) property(list, "total")).longValue() == 0); i++) {
            Thread.sleep(500);
            list = amf(BASE, cookie, "logManagementService", "getLogList", settings);
        }
        java.util.List<String> listed = new java.util.ArrayList<String>();
        for (Object entry : (java.util.Collection<?>) property(list, "list")) {
            listed.add(property(entry, "logId") + " " + property(entry, "eventType") + " " + property(entry, "description"));
        }
        assertEquals(java.util.Arrays.asList("Application Information " + name + " is added."), listed);
        java.util.List<?> ids = (java.util.List<?>) amf(BASE, cookie, "logManagementService", "listAllLogsIds", settings);
        assertEquals(String.valueOf(ids), 1, ids.size());
        assertEquals(poll("SELECT id FROM spireq.event_log_entry WHERE description = '" + name + " is added.'"),
                String.valueOf(((Number) ids.get(0)).longValue()));
        assertEquals("Application", property(amf(BASE, cookie, "logManagementService", "getLogIdDetails", "LOGMGMT_LOGID_APPLICATION"), "logId"));
        amf(BASE, cookie, "logManagementService", "deleteSelectedLogs",
                new java.util.ArrayList<Object>(java.util.Collections.singletonList(((Number) ids.get(0)).intValue())));
        assertEquals(0L, ((Number) property(amf(BASE, cookie, "logManagementService", "getLogList", settings), "total")).longValue());
    }

    /** Job 36: the repositories' system default size limits are set and read back (then put back, with the repository removed). */
    @Test
    public void fileManagementSettingsAreSetAndRead() throws Exception {
        String cookie = login();
        Object repositoryService = service("net.obsalio.software.repository.IRepositoryService");
        Class<?> settings = repositoryService.getClass().getClassLoader().loadClass("net.obsalio.software.repository.RepositorySettings");
        String repository = "BASE-" + System.nanoTime();
        repositoryService.getClass().getMethod("create", String.class, settings).invoke(repositoryService,
                repository, settings.getConstructor().newInstance());
        try {
            Object before = amf(BASE, cookie, "fileManagementSettingsService", "getUploadFileSize");
            assertEquals("The file upload settings were saved.", amf(BASE, cookie, "fileManagementSettingsService",
                    "setUploadFileSize", fileSizes("123", "4567")));
            Object read = amf(BASE, cookie, "fileManagementSettingsService", "getUploadFileSize");
            assertEquals("123 4567", property(read, "fileSize") + " " + property(read, "repositorySize"));
            amf(BASE, cookie, "fileManagementSettingsService", "setUploadFileSize",
                    fileSizes((String) property(before, "fileSize"), (String) property(before, "repositorySize")));
        } finally {
            repositoryService.getClass().getMethod("remove", String.class).invoke(repositoryService, repository);
        }
    }

    private static Object fileSizes(String fileSize, String repositorySize) {
        flex.messaging.io.amf.ASObject sizes = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.filemgt.settings.entities.FileManagementSettingsDTO");
        sizes.put("fileSize", fileSize);
        sizes.put("repositorySize", repositorySize);
        return sizes;
    }

    /**
     * Job 34: the debug log level is set for the bundles of every installed application (074's container
     * has none: no signed package is installed) and the system level read from 081's configurations.
     */
    @Test
    public void debugLogLevelIsSetAndRead() throws Exception {
        String cookie = login();
        assertEquals("DEBUGLOGMGMT_SETTINGS_APPLY_SUCCESS", amf(BASE, cookie, "debugLogManagementController", "setLogLevel", "Warning"));
        assertTrue(java.util.Arrays.asList("Off", "Error", "Warning", "Info", "Debug").contains(
                amf(BASE, cookie, "debugLogManagementController", "getLogLevel")));
        // The central server's log archive (006's registry): 081's log folder with 107's diagnostic log, and the
        // OSGi logs of the install layout's OSGI/configuration below the working folder (made here).
        File osgiLogs = new File("OSGI/configuration");
        osgiLogs.mkdirs();
        File osgiLog = new File(osgiLogs, "test-" + System.nanoTime() + ".log");
        Files.write(osgiLog.toPath(), "osgi".getBytes("UTF-8"));
        try {
            Object registry = service("com.samsung.solution.app.base.central.localapi.logging.IDebugLogFilesRegistry");
            File archive = (File) registry.getClass().getMethod("receiveLogFilesFromCentralManager").invoke(registry);
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(archive)) {
                String entries = String.valueOf(java.util.Collections.list(zip.entries()));
                assertTrue(entries, zip.getEntry("SolutionDiagnostic.log") != null && zip.getEntry("OSGI/" + osgiLog.getName()) != null);
            }
        } finally {
            osgiLog.delete();
            osgiLogs.delete();
            osgiLogs.getParentFile().delete();
        }
    }

    /** Job 35: the version files the install area ships (version.xml, 080's version.properties) are read. */
    @Test
    public void versionIsRead() throws Exception {
        Object read = amf(BASE, login(), "versionUiController", "getVersionData");
        assertEquals("1.0.0 2026-12-12 1.0.0 1.0.1.0.20261212", property(read, "version") + " " + property(read, "versionDate")
                + " " + property(read, "platformApiVersion") + " " + property(read, "platformImplementaitonVersion"));
    }

    /** Job 35: the version details name this install's database (its db settings) and its install area. */
    @Test
    public void versionDetailsAreRead() throws Exception {
        Object read = amf(BASE, login(), "versionUiController", "getDetailData");
        assertEquals("printfleet_test " + new java.net.URI(System.getProperty("osgi.install.area")).getPath(),
                property(read, "databaseName") + " " + property(read, "installedPath"));
    }

    /**
     * Job 35: a self-signed certificate made in the central keystore (075's, the install area's keystore
     * file) is listed with its subject and validity; the web server settings name the host's HTTP port and
     * a configured certificate.
     */
    @Test
    public void certificateIsMadeAndWebServerSettingsAreRead() throws Exception {
        String cookie = login();
        String alias = "base-cert-" + System.nanoTime();
        flex.messaging.io.amf.ASObject cert = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntity");
        cert.put("alias", alias);
        cert.put("commonName", "central.test");
        cert.put("organization", "Fleet");
        cert.put("country", "DE");
        cert.put("validity", 30);
        assertEquals("The certificate was created.", amf(BASE, cookie, "keystoreUiController", "createSelfSignedCertificate", cert));
        String found = null;
        for (Object entity : (java.util.Collection<?>) amf(BASE, cookie, "keystoreUiController", "getAvailableCertificates",
                new flex.messaging.io.amf.ASObject("com.samsung.solution.app.base.central.web.keystore.entities.KeystoreProperties"))) {
            if (alias.equals(property(entity, "alias"))) {
                found = property(entity, "commonName") + " " + property(entity, "organization") + " "
                        + property(entity, "country") + " " + property(entity, "validity");
            }
        }
        assertEquals("central.test Fleet DE 30", found);

        com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO settings =
                (com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO) amf(BASE, cookie,
                        "webServerUiController", "getServerSettings");
        assertEquals(new URL(url("/")).getPort() + " false true", settings.getHttpPort() + " "
                + settings.getbSslEnabled() + " " + settings.getbIsCertConfigured());
        // deleted, as the client sends its list of the selected certificates
        flex.messaging.io.amf.ASObject selected = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntityList");
        flex.messaging.io.amf.ASObject entity = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntity");
        entity.put("alias", alias);
        selected.put("certificateList", new Object[] { entity });
        assertEquals("The certificate has been deleted.", amf(BASE, cookie, "keystoreUiController", "deleteCertificate", selected));
        for (Object left : (java.util.Collection<?>) amf(BASE, cookie, "keystoreUiController", "getAvailableCertificates",
                new flex.messaging.io.amf.ASObject("com.samsung.solution.app.base.central.web.keystore.entities.KeystoreProperties"))) {
            assertFalse(alias.equals(property(left, "alias")));
        }
    }

    /** Job 35: the certificate dialog's country list: each country once (CH of de_CH, fr_CH, it_CH), by its code. */
    @Test
    public void certificateCountriesAreListed() throws Exception {
        Object read = amf(BASE, login(), "keystoreUiController", "getAvailableLocales");
        java.util.List<String> countries = new java.util.ArrayList<String>();
        for (Object country : read instanceof Object[] ? java.util.Arrays.asList((Object[]) read) : (java.util.Collection<?>) read) {
            countries.add((String) property(country, "value"));
        }
        assertEquals(new java.util.ArrayList<String>(new java.util.TreeSet<String>(countries)), countries);
        assertTrue(countries.toString(), countries.contains("CH") && countries.contains("DE"));
    }

    /**
     * Job 33: the earlier servers found over SLP: the lookup (multicast to the SLP group) finds this server,
     * which 006's discovery manager advertised at its start as service:syncthru6 on the host's HTTP port.
     */
    @Test
    public void earlierServersAreLookedUp() throws Exception {
        flex.messaging.io.amf.ASObject search = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl.SyncThruListSettings");
        search.put("firstSearch", true);
        search.put("version", "All");
        Object found = amf(BASE, login(), "syncThruDiscoveryService", "findSyncThrus", search);
        String own = "http://" + java.net.InetAddress.getLocalHost().getHostName() + ":" + new URL(url("/")).getPort();
        String version = null;
        for (Object server : (java.util.Collection<?>) property(found, "list")) {
            if (own.equals(property(server, "url"))) {
                version = (String) property(server, "version");
            }
        }
        assertEquals(found.toString(), "SyncThru 6.0", version);
    }

    /**
     * Job 30: a rule made over remoting from the rule builder's menus (017's event "a device group is added" and
     * its e-mail action, declared in 017's META-INF/xoa/XOA_Rbta.xml, built by the factories 017 publishes) is
     * stored by 006's rule manager; a group made over remoting fires the event, 006's rule execution manager
     * runs the action, and its message reaches an SMTP listener on 127.0.0.1. The rule is then deleted.
     */
    @Test
    public void ruleIsMadeAndItsActionRunsOnItsEvent() throws Exception {
        String group = "net.obsalio.devicemanagement.types.IDeviceGroup";
        String added = "net/obsalio/devicemanagement/devicegroup/ADDED";
        String email = "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.TroubleEmailNotificationFactory";
        String cookie = login();
        java.util.List<String> events = new java.util.ArrayList<String>();
        for (Object resource : (java.util.Collection<?>) amf(BASE, cookie, "resourceEventService", "getResourceEvents")) {
            for (Object event : (java.util.Collection<?>) property(resource, "children")) {
                events.add(property(event, "resourceClassName") + " " + property(event, "foreignResourceClassName"));
            }
        }
        assertTrue(String.valueOf(events), events.contains(group + " " + added));

        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        String name = "rule " + System.nanoTime();
        Long id = saveGroupRule(cookie, name, email, "{\"mailto\":\"ops@site.test\",\"subject\":\"Group {Group.name} added\","
                + "\"message\":\"New group\",\"locale\":\"en_US\"}");
        // a second rule of its name is refused (with 006's RbtaException, which this typed client cannot make)
        try {
            saveGroupRule(cookie, name, email, "{}");
            fail("a second rule named " + name);
        } catch (flex.messaging.io.amf.client.exceptions.ClientStatusException refused) {
            assertTrue(String.valueOf(refused), String.valueOf(refused).contains("RbtaException"));
        }
        assertEquals("1", poll("SELECT count(*) FROM commonsettings.rbta_rule WHERE name = '" + name + "'"));
        // The rule list exported as CSV (UTF-16LE after its byte order mark): the header and the rule's row.
        HttpURLConnection csv = (HttpURLConnection) new URL(url(BASE + "/exportRuleList.do?managedDomain=" + domain + "&resourceClassName="
                + group + "&foreignResourceClassName=" + added + "&search=" + java.net.URLEncoder.encode(name, "UTF-8"))).openConnection();
        csv.setRequestProperty("Cookie", cookie);
        try (java.io.InputStream in = csv.getInputStream()) {
            String rows = new String(in.readAllBytes(), "UTF-16LE");
            assertTrue(rows, rows.startsWith("\ufeffName,Creation Date,Modified Date,User") && rows.contains(name + ","));
        }

        try (java.net.ServerSocket smtp = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
            serveSmtpUntilClosed(smtp, received);
            smtpSettings(cookie, smtp.getLocalPort());
            String title = createGroup("Rule group ");
            for (int i = 0; i < 60 && !received.contains("Subject: Group " + title + " added"); i++) {
                Thread.sleep(500);
            }
            assertTrue(String.valueOf(received), received.contains("RCPT TO:<ops@site.test>")
                    && received.contains("Subject: Group " + title + " added"));
        } finally {
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { id });
        }
        assertEquals("0", poll("SELECT count(*) FROM commonsettings.rbta_rule WHERE id = " + id));
    }

    /**
     * Job 30: a rule made over remoting on "a device is added" with 017's device configuration action (of a configuration
     * template saved over AMF) and alert trap action; the user's discovery finds a printer (127.0.0.38), whose ADDED event
     * fires it: the template's location is set on the printer under a schedule of the rule's name (the task history), and
     * the alert trap's configuration task runs for the printer through the site, whose services do not write it (Failed).
     */
    @Test
    public void aRulesConfigurationActionsRunOnADiscoveredPrinter() throws Exception {
        String cookie = login();
        String run = "J30" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String name = "configure " + run;
        DeviceManagementJobsTest.untyped(cookie, "deviceConfigurationManagementService", "saveNewConfigurationTemplate", name,
                new java.util.ArrayList<Object>(java.util.Arrays.asList(DeviceManagementJobsTest.configurationItem("DeviceLocation", "Hall " + run))));
        Object template = null;
        for (Object saved : (java.util.List<?>) DeviceManagementJobsTest.untyped(cookie, "deviceConfigurationManagementService", "loadConfigurationTemplates")) {
            template = name.equals(property(saved, "name")) ? property(saved, "templateId") : template;
        }
        String actions = "com.samsung.solution.app.devicemgt.central.business.configuration.rbta.";
        Long rule = saveRule(cookie, name, "net.obsalio.devicemanagement.types.IDevice", "net/obsalio/devicemanagement/device/ADDED",
                actions + "DeviceConfigurationRbtaActionFactory", String.valueOf(((Number) template).longValue()), actions + "AlertTrapConfigurationRbtaActionFactory", "");
        org.snmp4j.Snmp printer = sitemanager.SiteManagerJobsTest.printers(run, "127.0.0.38");
        try {
            sitemanager.SiteManagerJobsTest.discover(cookie, "Discovery " + run, "127.0.0.38", "127.0.0.38", null);
            String results = "SELECT coalesce(string_agg(r.property_id || ' ' || r.result || ' ' || coalesce(s.task_name, r.result_message_code_key), ', ' ORDER BY r.property_id), '-')"
                    + " FROM devicemgt.device_configuration_history_property_result r LEFT JOIN spireq.scheduled_task s ON s.resource_id = r.schedule_id"
                    + " WHERE r.device_id = (SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "38')";
            String found = poll(results);
            for (int i = 0; i < 120 && !found.matches(".*DeviceLocation Ok.*NetworkAlertTrapInsert.*"); i++) {
                Thread.sleep(1000);
                found = poll(results);
            }
            assertEquals("DeviceLocation Ok " + name + ", NetworkAlertTrapInsert Failed device.discovery.error.unknown.result", found);
        } finally {
            printer.close();
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { rule });
        }
    }

    /**
     * A rule made over AMF on a device trouble, with the Trouble condition on a paper jam (code 5), an e-mail
     * action and a Twitter action (a direct message template of an account authorized with the Twitter stand-in);
     * a printer the user's discovery found (127.0.0.84) then reports its door open (code 1) and a paper jam,
     * which the regular collections the user starts store: one mail comes, of the jam on that printer, none of the door,
     * and one direct message with the printer's fields around the jam's texts.
     */
    @Test
    public void aRuleOnADeviceTroubleMailsItsTroubleOnly() throws Exception {
        String cookie = login();
        String run = "I84" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String domain = poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        java.util.Map<String, org.snmp4j.smi.Variable> rows = new java.util.concurrent.ConcurrentHashMap<>();
        org.snmp4j.Snmp printer = sitemanager.SiteManagerJobsTest.printers(run, rows, "127.0.0.84");
        String troublemgt = "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.";
        Number template = twitterTemplate(cookie, 900000000L + System.nanoTime() % 100000000L);
        int seen = twitter().received().size();
        Long rule = saveRule(cookie, "trouble " + run, "net.obsalio.devicemanagement.types.IDevice",
                "samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE", troublemgt + "TroubleConditionFactory", "{\"troublesSelected\":[5]}",
                troublemgt + "TroubleEmailNotificationFactory", "{\"mailto\":\"ops@site.test\",\"subject\":\"{Alert.AlertName} on {Device.DeviceSerialNumber}\","
                + "\"message\":\"Trouble\",\"locale\":\"en_US\"}", "com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction",
                "{\"templateId\":" + template + ",\"locale\":\"en_US\",\"message\":\"{device.DeviceHostName}: {Alert.AlertName}, {Alert.AlertSeverityLevel}"
                + " at {device.DeviceIpAddress}\"}");
        try (java.net.ServerSocket smtp = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
            serveSmtpUntilClosed(smtp, received);
            smtpSettings(cookie, smtp.getLocalPort());
            sitemanager.SiteManagerJobsTest.discover(cookie, "Discovery " + run, "127.0.0.84", "127.0.0.84", null);
            String query = "SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "84'", found = poll(query);
            Long id = Long.valueOf(found != null ? found : poll(query));
            sitemanager.SiteManagerJobsTest.deleteGonePrinters(cookie, domain, id);
            rows.putAll(sitemanager.SiteManagerJobsTest.coverOpen());
            rows.put("1.3.6.1.2.1.25.3.5.1.2.1", new org.snmp4j.smi.OctetString(new byte[] { 0x0C })); // doorOpen, jammed
            sitemanager.SiteManagerJobsTest.collectNow(cookie, domain);
            for (int i = 0; i < 60 && !received.contains("Subject: Paper jam on " + run + "84"); i++) {
                Thread.sleep(500);
            }
            Thread.sleep(2000);
            java.util.List<String> subjects = new java.util.ArrayList<String>();
            for (String line : received.toArray(new String[0])) {
                if (line.startsWith("Subject: ")) {
                    subjects.add(line);
                }
            }
            assertEquals(String.valueOf(received), java.util.Arrays.asList("Subject: Paper jam on " + run + "84"), subjects);
            String dm = poll("SELECT device_host_name || ': Paper jam, Critical at 127.0.0.84' FROM devicemgt.device WHERE id = " + id);
            java.util.List<String> sent = twitter.received().subList(seen, twitter.received().size());
            assertEquals(String.valueOf(sent), 1, sent.size());
            assertTrue(sent.get(0), sent.get(0).endsWith("] " + dm));
        } finally {
            printer.close();
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { rule });
        }
    }

    /**
     * Saves a rule of the default domain over AMF, of the name given: on a device group added, one action (its
     * factory's foreign resource class name, its parameter: two bytes and the JSON); answers the rule's id.
     */
    private static Long saveGroupRule(String cookie, String name, String actionName, String json) throws Exception {
        return saveRule(cookie, name, "net.obsalio.devicemanagement.types.IDeviceGroup", "net/obsalio/devicemanagement/devicegroup/ADDED",
                actionName, json);
    }

    /**
     * As saveGroupRule, on the event (resource class, topic) given, with its actions (each a factory name and its parameter),
     * a condition where the factory's name ends in ConditionFactory.
     */
    private static Long saveRule(String cookie, String name, String group, String added, String... actionsAndParams) throws Exception {
        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        java.util.ArrayList<Object> actions = new java.util.ArrayList<Object>();
        java.util.ArrayList<Object> conditions = new java.util.ArrayList<Object>();
        for (int i = 0; i < actionsAndParams.length; i += 2) {
            byte[] bytes = actionsAndParams[i + 1].getBytes("UTF-8");
            byte[] param = new byte[bytes.length + 2];
            System.arraycopy(bytes, 0, param, 2, bytes.length);
            flex.messaging.io.amf.ASObject action = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO");
            action.put("resourceClassName", group);
            action.put("foreignResourceClassName", actionsAndParams[i]);
            action.put("paramValue", java.util.Base64.getEncoder().encodeToString(param));
            (actionsAndParams[i].endsWith("ConditionFactory") ? conditions : actions).add(action);
        }
        flex.messaging.io.amf.ASObject rule = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder");
        rule.put("managedDomain", domain);
        rule.put("ruleName", name);
        rule.put("description", "on a new group");
        rule.put("eventResourceClassName", group);
        rule.put("eventForeignResourceClassName", added);
        rule.put("conditions", conditions);
        rule.put("actions", actions);
        amf(BASE, cookie, "ruleManagerBusiness", "saveRule", rule);
        flex.messaging.io.amf.ASObject list = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.rbta.RuleListParam");
        list.put("managedDomain", domain);
        list.put("resourceClassName", group);
        list.put("foreignResourceClassName", added);
        list.put("search", name);
        Object ids = amf(BASE, cookie, "ruleManagerBusiness", "loadIds", list);
        assertEquals(String.valueOf(ids), 1, ((java.util.Collection<?>) ids).size());
        return ((Number) ((java.util.Collection<?>) ids).iterator().next()).longValue();
    }

    /** A device group of the default domain made over /devicemgt's AMF destination; answers its title. */
    private static String createGroup(String prefix) throws Exception {
        String title = prefix + System.nanoTime();
        Map<String, Object> lobby = new java.util.HashMap<String, Object>();
        lobby.put("parentId", Integer.valueOf(poll("SELECT id FROM devicemgt.device_group WHERE type = 'GROUPED' AND managed_domain_id = "
                + "(SELECT id FROM sitemgt.managed_domains WHERE name = 'Default')")));
        lobby.put("title", title);
        lobby.put("description", "made by a rule test");
        amf("/devicemgt", login(), "deviceManagementService", "createGroup", lobby);
        return title;
    }

    /** A bean property of an object the AMF call gave back (a class of the test's class path or a map). */
    private static Object property(Object bean, String name) throws Exception {
        if (bean instanceof Map) {
            return ((Map<?, ?>) bean).get(name);
        }
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && (m.getName().equals("get" + suffix) || m.getName().equals("is" + suffix))) {
                return m.invoke(bean);
            }
        }
        throw new NoSuchMethodException(bean.getClass() + ".get" + suffix);
    }

    private static Object widgetDto(String widgetId, Long domain) throws Exception {
        flex.messaging.io.amf.ASObject dto = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto");
        dto.put("widgetId", widgetId);
        dto.put("managedDomainResourceId", domain);
        return dto;
    }
    /**
     * Job 34: a site manager registered with central (sm/register, as a site's registration does it) gets the site
     * debug log settings: 006's DebugLogSettingsService takes its ADDED event and hands the stored site level to the
     * settings runnable, which holds them back while the new site has not connected (its log line).
     */
    @Test
    public void aNewSitesAddedEventGetsItsDebugLogSettings() throws Exception {
        server();
        ClassLoader host = hostLoader();
        Class<?> log4j = host.loadClass("org.apache.log4j.Logger");
        Object logger = log4j.getMethod("getLogger", String.class).invoke(null,
                "com.samsung.solution.app.base.central.business.logging.RemoteDebugSettingsRunnable");
        java.io.StringWriter lines = new java.io.StringWriter();
        Object appender = host.loadClass("org.apache.log4j.WriterAppender").getConstructor(host.loadClass("org.apache.log4j.Layout"),
                java.io.Writer.class).newInstance(host.loadClass("org.apache.log4j.SimpleLayout").newInstance(), lines);
        log4j.getMethod("addAppender", host.loadClass("org.apache.log4j.Appender")).invoke(logger, appender);
        try {
            String name = "debuglog" + System.nanoTime() + ":node1";
            HttpURLConnection c = (HttpURLConnection) new URL(url("/app.sitemgt.central.web.json/sm/register")).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                    (ADMIN + ":" + adminPassword()).getBytes("UTF-8")));
            c.getOutputStream().write(("managedDomainId=" + poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")
                    + "&name=" + name + "&description=test&type=host").getBytes("UTF-8"));
            String answer = new String(org.apache.commons.io.IOUtils.toByteArray(c.getInputStream()), "UTF-8");
            assertTrue(answer, answer.contains(name));
            String expected = "Sending debug log configuration to remote site " + name + " Aborted. Remote site is disconnected";
            for (int i = 0; i < 60 && !lines.toString().contains(expected); i++) {
                Thread.sleep(500);
            }
            assertTrue(lines.toString(), lines.toString().contains(expected));
        } finally {
            log4j.getMethod("removeAppender", host.loadClass("org.apache.log4j.Appender")).invoke(logger, appender);
        }
    }

    /**
     * CentralServerTest's echo task factory under a service id of its own ("base-echo": two factories of one
     * id are not found), loaded in the host's class loader; schedule registers it and schedules one task now.
     */
    public static class BaseEchoTaskFactory extends CentralServerTest.EchoTaskFactory {
        BaseEchoTaskFactory(org.osgi.service.event.EventAdmin eventAdmin) {
            super(eventAdmin);
        }

        public static String schedule(Object context) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            java.util.Hashtable<String, Object> props = new java.util.Hashtable<String, Object>();
            props.put("xoa.providerId", "Test");
            props.put("xoa.serviceId", "base-echo");
            bc.registerService(net.obsalio.spi.scheduler.ITaskFactorySpiService.class.getName(), new BaseEchoTaskFactory(
                    (org.osgi.service.event.EventAdmin) bc.getService(bc.getServiceReference(org.osgi.service.event.EventAdmin.class.getName()))), props);
            net.obsalio.scheduler.ITaskSchedulerService scheduler = (net.obsalio.scheduler.ITaskSchedulerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskSchedulerService.class.getName()));
            net.obsalio.scheduler.IScheduledTaskInfo info = scheduler.instanceScheduledTaskInfo("central.test", "base echo task", "EchoTask",
                    "Test", "base-echo", "hello".getBytes("UTF-8"), "admin",
                    net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            info.setRecurringInterval(net.obsalio.scheduler.RecurringIntervalEnum.OnceNotScheduled);
            return String.valueOf(scheduler.schedule(info).getResourceId());
        }

        public String getId() {
            return "base-echo";
        }
    }
    /**
     * Job 37's caller, loaded in the host's class loader: publishes a backup and restore service (one data file,
     * then no more; a restored data file is copied to restored.txt beside it) and has 075's backup/restore manager
     * schedule a backup of it, or a restore, to run now.
     */
    public static class Backup implements net.obsalio.spi.backuprestore.IBackupSpiService,
            net.obsalio.spi.backuprestore.IRestoreSpiService {
        private static Backup service;
        private final String id = "base-backup-" + System.nanoTime();
        private java.net.URI data;
        private File folder;

        public static String schedule(Object context, java.net.URI data, java.net.URI output) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            service = new Backup();
            service.data = data;
            service.folder = new File(data).getParentFile();
            java.util.Hashtable<String, Object> props = new java.util.Hashtable<String, Object>();
            props.put("xoa.providerId", service.getProviderId());
            props.put("xoa.serviceId", service.getId());
            bc.registerService(new String[] { net.obsalio.spi.backuprestore.IBackupSpiService.class.getName(),
                    net.obsalio.spi.backuprestore.IRestoreSpiService.class.getName() }, service, props);
            net.obsalio.backuprestore.IBackupRestoreManagerService manager = (net.obsalio.backuprestore.IBackupRestoreManagerService) bc
                    .getService(bc.getServiceReference(net.obsalio.backuprestore.IBackupRestoreManagerService.class.getName()));
            net.obsalio.scheduler.IScheduledTaskInfo info = manager.createScheduleBackupTask("secret",
                    java.util.Collections.<net.obsalio.backuprestore.IBackupService>singletonList(service), output);
            info.setRecurringInterval(net.obsalio.scheduler.RecurringIntervalEnum.OnceNotScheduled);
            net.obsalio.scheduler.ITaskSchedulerService scheduler = (net.obsalio.scheduler.ITaskSchedulerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskSchedulerService.class.getName()));
            return String.valueOf(scheduler.schedule(info).getResourceId());
        }

        /**
         * Schedules a backup of the data for tomorrow, gives it the other file and removes it: the ids of the task
         * scheduled and of the one the update answers.
         */
        public static String[] update(Object context, java.net.URI data, java.net.URI output, java.net.URI other) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            Backup backup = new Backup();
            backup.data = data;
            backup.folder = new File(data).getParentFile();
            java.util.Hashtable<String, Object> props = new java.util.Hashtable<String, Object>();
            props.put("xoa.providerId", backup.getProviderId());
            props.put("xoa.serviceId", backup.getId());
            bc.registerService(net.obsalio.spi.backuprestore.IBackupSpiService.class.getName(), backup, props);
            net.obsalio.backuprestore.IBackupRestoreManagerService manager = (net.obsalio.backuprestore.IBackupRestoreManagerService) bc
                    .getService(bc.getServiceReference(net.obsalio.backuprestore.IBackupRestoreManagerService.class.getName()));
            net.obsalio.scheduler.IScheduledTaskInfo info = manager.createScheduleBackupTask("secret",
                    java.util.Collections.<net.obsalio.backuprestore.IBackupService>singletonList(backup), output);
            info.setRecurringInterval(net.obsalio.scheduler.RecurringIntervalEnum.OnceScheduled);
            info.setStartTime(new java.util.Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
            net.obsalio.scheduler.ITaskSchedulerService scheduler = (net.obsalio.scheduler.ITaskSchedulerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskSchedulerService.class.getName()));
            info = scheduler.schedule(info);
            try {
                net.obsalio.scheduler.IScheduledTaskInfo updated = manager.updateScheduleBackupTask(info, "secret",
                        java.util.Collections.<net.obsalio.backuprestore.IBackupService>singletonList(backup), other);
                return new String[] { String.valueOf(info.getResourceId()), updated == null ? null : String.valueOf(updated.getResourceId()) };
            } finally {
                scheduler.remove(info);
            }
        }

        public static String restore(Object context, java.net.URI backup) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.backuprestore.IBackupRestoreManagerService manager = (net.obsalio.backuprestore.IBackupRestoreManagerService) bc
                    .getService(bc.getServiceReference(net.obsalio.backuprestore.IBackupRestoreManagerService.class.getName()));
            net.obsalio.scheduler.IScheduledTaskInfo info = manager.createScheduleRestoreTask("secret",
                    java.util.Collections.<net.obsalio.backuprestore.IRestoreService>singletonList(service), backup);
            info.setRecurringInterval(net.obsalio.scheduler.RecurringIntervalEnum.OnceNotScheduled);
            net.obsalio.scheduler.ITaskSchedulerService scheduler = (net.obsalio.scheduler.ITaskSchedulerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskSchedulerService.class.getName()));
            return String.valueOf(scheduler.schedule(info).getResourceId());
        }

        public boolean supports(org.osgi.framework.Version version) {
            return true;
        }

        public void restore(net.obsalio.spi.backuprestore.IRestoreSpiSettings settings) {
            try {
                Files.copy(new File(settings.getUriList().get(0)).toPath(), new File(folder, "restored.txt").toPath());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }

        public net.obsalio.spi.backuprestore.IBackupSpiSettings next(String password) {
            java.net.URI next = data;
            data = null;
            return next == null ? null : new net.obsalio.spi.backuprestore.BackupSpiSettings(false,
                    java.util.Collections.singletonList(next), new org.osgi.framework.Version(1, 0, 0), getProviderId(), id);
        }

        public String getDisplayName() {
            return "base backup";
        }

        public String getDescription() {
            return "base backup";
        }

        public org.osgi.framework.Version getVersion() {
            return new org.osgi.framework.Version(1, 0, 0);
        }

        public String getApplicationId() {
            return "central.test";
        }

        public String getAlgorithm() {
            return id;
        }

        public String getId() {
            return id;
        }

        public String getProviderId() {
            return "Samsung.UniThru";
        }

        public String getServiceClassName() {
            return net.obsalio.spi.backuprestore.IBackupSpiService.class.getName();
        }
    }

    /**
     * Job 37's caller of 075's provisioning manager, loaded in the host's class loader: publishes a clean-up service of
     * a resource of its own, has a one-time clean-up of it scheduled for tomorrow in the Default domain and updated to
     * start now; the new start and the start its clean-up is given (within 30 seconds, else 0).
     */
    public static class Provisioning implements net.obsalio.spi.provisioning.IDataProvisioningSpiService {
        private final String id = "base-provisioning-" + System.nanoTime();
        private final java.util.concurrent.BlockingQueue<java.util.Calendar> starts = new java.util.concurrent.LinkedBlockingQueue<java.util.Calendar>();

        public static long[] update(Object context, long domain) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            Provisioning service = new Provisioning();
            java.util.Hashtable<String, Object> props = new java.util.Hashtable<String, Object>();
            props.put("xoa.providerId", service.getProviderId());
            props.put("xoa.serviceId", service.getId());
            bc.registerService(new String[] { net.obsalio.spi.provisioning.IDataProvisioningSpiService.class.getName(),
                    net.obsalio.provisioning.IDataProvisioningService.class.getName() }, service, props);
            net.obsalio.listing.IListingManagerService listings = (net.obsalio.listing.IListingManagerService) bc.getService(
                    bc.getServiceReference(net.obsalio.listing.IListingManagerService.class.getName()));
            final Object managedDomain = listings.getService(net.obsalio.manageddomain.IManagedDomain.class.getName())
                    .getListingByProperty(net.obsalio.manageddomain.IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domain).get(0);
            net.obsalio.spi.context.IXoaContextHolderSpiService holder = (net.obsalio.spi.context.IXoaContextHolderSpiService) bc.getService(
                    bc.getServiceReference(net.obsalio.spi.context.IXoaContextHolderSpiService.class.getName()));
            holder.setContext(() -> (net.obsalio.manageddomain.IManagedDomain) managedDomain);
            try {
                net.obsalio.provisioning.IDataProvisioningManagerService manager = (net.obsalio.provisioning.IDataProvisioningManagerService) bc
                        .getService(bc.getServiceReference(net.obsalio.provisioning.IDataProvisioningManagerService.class.getName()));
                java.util.Calendar tomorrow = java.util.Calendar.getInstance();
                tomorrow.add(java.util.Calendar.DATE, 1);
                net.obsalio.scheduler.IScheduledTaskInfo info = manager.createSchedulableProvision(new net.obsalio.provisioning.DataProvisionInfo(
                        tomorrow, tomorrow, net.obsalio.provisioning.DataProvisioningEnum.Cleanup, service.id));
                java.util.Calendar now = java.util.Calendar.getInstance();
                info.setStartTime(now.getTime());
                manager.updateSchedulableProvision(info, new net.obsalio.provisioning.DataProvisionInfo(
                        now, now, net.obsalio.provisioning.DataProvisioningEnum.Cleanup, service.id));
                java.util.Calendar start = service.starts.poll(30, java.util.concurrent.TimeUnit.SECONDS);
                return new long[] { now.getTimeInMillis(), start == null ? 0 : start.getTimeInMillis() };
            } finally {
                holder.clearContext();
            }
        }

        public void cleanup(java.util.Calendar start, java.util.Calendar end) {
            starts.add(start);
        }

        public String getResourceClassName() {
            return id;
        }

        public String getAlgorithm() {
            return id;
        }

        public String getId() {
            return id;
        }

        public String getProviderId() {
            return "Samsung.UniThru";
        }

        public String getServiceClassName() {
            return net.obsalio.spi.provisioning.IDataProvisioningSpiService.class.getName();
        }
    }

    /**
     * Job 30: a rule saved over remoting is in the rule list exported as CSV (/base/exportRuleList.do) and printed
     * (/base/printRuleList.do: an HTML table of the columns asked for, named by 008's IRule listing menus).
     */
    @Test
    public void ruleListIsExportedAndPrinted() throws Exception {
        String cookie = login();
        String group = "net.obsalio.devicemanagement.types.IDeviceGroup";
        String added = "net/obsalio/devicemanagement/devicegroup/ADDED";
        String name = "printed <rule> " + System.nanoTime();
        Long id = saveGroupRule(cookie, name, "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.TroubleEmailNotificationFactory",
                "{\"mailto\":\"ops@site.test\",\"subject\":\"Group added\",\"message\":\"New group\",\"locale\":\"en_US\"}");
        try {
            String query = "?managedDomain=" + poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'") + "&resourceClassName=" + group
                    + "&foreignResourceClassName=" + added + "&search=" + java.net.URLEncoder.encode(name, "UTF-8");
            HttpURLConnection csv = (HttpURLConnection) new URL(url(BASE + "/exportRuleList.do" + query)).openConnection();
            csv.setRequestProperty("Cookie", cookie);
            assertEquals(200, csv.getResponseCode());
            try (java.io.InputStream in = csv.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-16LE").contains(name + ","));
            }
            String html = answer(url(BASE + "/printRuleList.do" + query + "&columns=name&columns=userId"), cookie);
            assertTrue(html, html.contains("<th>Name</th><th>User</th>"));
            assertTrue(html, html.contains("<td>" + name.replace("<", "&lt;").replace(">", "&gt;") + "</td><td>" + ADMIN + "</td>"));
        } finally {
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { id });
        }
    }

    /**
     * Job 30: a rule on a device group added offers the group's fields (resourceEventService.getColumns of
     * IDeviceGroup: 021's listing menus); the field the user picks, as the rule builder writes it ({resource.column}),
     * puts the name of a group made over AMF in the rule's mail.
     */
    @Test
    public void aGroupRulesMailCarriesTheGroupsFieldPicked() throws Exception {
        String cookie = login();
        Map<Object, String> fields = new java.util.HashMap<Object, String>();
        for (com.samsung.solution.app.base.central.localapi.rbta.ColumnTreeItem column : ((com.samsung.solution.app.base.central.localapi.rbta.ColumnModel) amf(
                BASE, cookie, "resourceEventService", "getColumns", java.util.Arrays.asList("net.obsalio.devicemanagement.types.IDeviceGroup"))).columnTree.children) {
            fields.put(column.header, "{" + column.resourceDisplayName + "." + column.columnId + "}");
        }
        assertTrue(String.valueOf(fields), fields.containsKey("Group name") && fields.containsKey("Group description"));
        Long id = saveGroupRule(cookie, "group fields " + System.nanoTime(), "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.TroubleEmailNotificationFactory",
                "{\"mailto\":\"fields@site.test\",\"subject\":\"Added " + fields.get("Group name") + "\",\"message\":\"New group\",\"locale\":\"en_US\"}");
        try (java.net.ServerSocket smtp = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
            serveSmtpUntilClosed(smtp, received);
            smtpSettings(cookie, smtp.getLocalPort());
            String title = createGroup("Fields group ");
            for (int i = 0; i < 60 && !received.contains("Subject: Added " + title); i++) {
                Thread.sleep(500);
            }
            assertTrue(String.valueOf(received), received.contains("RCPT TO:<fields@site.test>") && received.contains("Subject: Added " + title));
        } finally {
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { id });
        }
    }

    /** Jobs 30, 34: a rule added, renamed and deleted over remoting leaves event log entries with their texts (006's bundle). */
    @Test
    public void aRulesAddRenameAndDeleteAreLoggedWithTheirTexts() throws Exception {
        String cookie = login();
        String name = "logged rule " + System.nanoTime();
        Long id = saveGroupRule(cookie, name, "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.TroubleEmailNotificationFactory", "{}");
        com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder rule = (com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder) amf(
                BASE, cookie, "ruleManagerBusiness", "getRule", id);
        rule.setRuleName(name + " renamed");
        amf(BASE, cookie, "ruleManagerBusiness", "updateRule", rule);
        amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { id });
        flex.messaging.io.amf.ASObject settings = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings");
        settings.put("pageSize", 10);
        settings.put("search", name);
        settings.put("managedDomainResourceId", Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        settings.put("orderColumn", "eventTimeStamp");
        java.util.List<Object> logged = new java.util.ArrayList<Object>();
        for (int i = 0; i < 60 && logged.size() < 3; i++) {
            Thread.sleep(500);
            logged.clear();
            for (Object entry : (java.util.Collection<?>) property(amf(BASE, cookie, "logManagementService", "getLogList", settings), "list")) {
                logged.add(property(entry, "description"));
            }
        }
        for (String text : new String[] { "Rule added: " + name + ".", "Rule updated: " + name, "Rule deleted: " + name + " renamed." }) {
            assertTrue(String.valueOf(logged), String.valueOf(logged).contains(text));
        }
    }

    /** Job 30: a rule whose event is changed over remoting takes a place in that event's rule order, where it is moved up. */
    @Test
    public void aRuleGivenAnotherEventIsMovedInItsOrder() throws Exception {
        String cookie = login();
        String device = "net.obsalio.devicemanagement.types.IDevice";
        String added = "net/obsalio/devicemanagement/device/ADDED";
        Long id = saveGroupRule(cookie, "re-evented " + System.nanoTime(), "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.TroubleEmailNotificationFactory", "{}");
        try {
            com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder rule = (com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder) amf(
                    BASE, cookie, "ruleManagerBusiness", "getRule", id);
            rule.setEventResourceClassName(device);
            rule.setEventForeignResourceClassName(added);
            amf(BASE, cookie, "ruleManagerBusiness", "updateRule", rule);
            amf(BASE, cookie, "ruleManagerBusiness", "changeRuleOrder", id, -1, device, added);
        } finally {
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { id });
        }
    }

    /**
     * Job 30: a rule renamed over remoting to the name of another rule of its domain is refused with the text of 006's
     * message (006's bundle), and so is a rule that is not there.
     */
    @Test
    public void aRuleRenamedToANameInUseIsRefusedWithTheText() throws Exception {
        String cookie = login();
        String email = "com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta.TroubleEmailNotificationFactory";
        String name = "renamed " + System.nanoTime();
        Long[] ids = { saveGroupRule(cookie, name, email, "{}"), saveGroupRule(cookie, name + " 2", email, "{}") };
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        amf.setInstantiateTypes(false); // the fault read as the Flex client reads it
        try {
            amf.connect(url(BASE + "/messagebroker/amf"));
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            amf.addHttpRequestHeader("Cookie", cookie);
            flex.messaging.io.amf.ASObject rule = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder");
            rule.putAll((Map<?, ?>) amf.call("ruleManagerBusiness.getRule", ids[1]));
            rule.put("ruleName", name);
            for (String refusal : new String[] { "Rule with same name exists: " + name + ".", "Rule not found: 1." }) {
                try {
                    amf.call("ruleManagerBusiness.updateRule", rule);
                    fail("updated: " + rule);
                } catch (flex.messaging.io.amf.client.exceptions.ServerStatusException refused) {
                    assertTrue(refused.getMessage() + refused.getData(), String.valueOf(refused.getData()).contains(refusal));
                }
                rule.put("id", -1L);
            }
        } finally {
            amf.close();
            amf(BASE, cookie, "ruleManagerBusiness", "deleteRules", (Object) ids);
        }
    }
}

package centralserver;

import static centralserver.CentralServerFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;

import flex.messaging.io.amf.ASObject;

/** Jobs 20 and 21 through the started central server (062's web part on 060's task factories and package records). */
public class AppManagementJobsTest {

    @Test
    public void aPrinterAppTaskRunsAndAnUnsignedPackageIsRefused() throws Exception {
        server();
        String cookie = login();
        answerWhenDeployed("/xoaeappmgt/messagebroker/amf");

        // Job 20: an install task made through eamService runs through 060's install task factory and
        // is recorded in the task history (no device, no application: no action; ApplicationManager
        // answers no task id for a scheduled task).
        ASObject schedule = new ASObject();
        schedule.put("name", "install nothing");
        schedule.put("type", "startNow");
        amf("/xoaeappmgt", cookie, "eamService", "install", new ArrayList<Long>(), new ArrayList<Integer>(), schedule);
        assertEquals("Application Install", poll("SELECT task_type FROM spireq.completed_task WHERE task_name = 'install nothing'"));
        assertEquals("1", poll("SELECT count(*) || '' FROM eam_c_inst_task t JOIN spireq.completed_task c"
                + " ON t.task_name = c.task_resource_id || '' WHERE c.task_name = 'install nothing'"));
        // the devices as the Flex client sends their ids (AMF integers)
        long printer = FileStorageFirmwareJobsTest.deviceAtSite("J20D" + System.nanoTime(), "site-eam");
        schedule.put("name", "install on a device");
        amf("/xoaeappmgt", cookie, "eamService", "install", new ArrayList<Integer>(java.util.Arrays.asList((int) printer)),
                new ArrayList<Integer>(), schedule);
        assertEquals("Application Install", poll("SELECT task_type FROM spireq.completed_task WHERE task_name = 'install on a device'"));
        // its history (062's UiComptibleListReply, woven with 062's Logging aspect): no actions
        com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest history =
                new com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest();
        java.util.Map<String, Object> parameters = new java.util.HashMap<String, Object>();
        parameters.put("taskResourceId", Integer.valueOf(poll("SELECT task_resource_id FROM spireq.completed_task WHERE task_name = 'install nothing'")));
        parameters.put("statusFilter", "All");
        history.setParameters(parameters);
        Object actions = amf("/xoaeappmgt", cookie, "eamService", "getAllActionRecordsByTaskId", history);
        java.lang.reflect.Field count = actions.getClass().getDeclaredField("count"); // its getter is woven too, with no log service here
        count.setAccessible(true);
        assertEquals(0, count.getInt(actions));

        // Job 20: a package that is not a signed printer app is refused by 060's ParInfoManager with the
        // upload's error answer (its message code is empty: 060 belongs to no application); the entry is removed again.
        String refused = upload("/xoaeappmgt/uploadApplication.do", "notsigned.par", "not a par".getBytes("UTF-8"), cookie);
        assertTrue(refused, refused.startsWith("200 ") && refused.contains("<error>"));
        assertEquals("0", poll("SELECT count(*) || '' FROM eam_c_pckginfo"));
        // job 41: a file that is no package is refused with a code and text (062's XOA_MessageCode), not an empty error
        String wrongType = upload("/xoaeappmgt/uploadApplication.do", "notes.txt", "notes".getBytes("UTF-8"), cookie);
        assertTrue(wrongType, wrongType.matches("(?s).*<code>[^<]+</code>.*<message>[^<]+</message>.*"));

        // Job 21: the serial-number CSV of a batch licensing names each device that 017's device manager keeps
        // (through 006's DeviceInfoRetreiver), in UTF-16 (its byte order mark, then two bytes a character).
        String run = "I29" + System.nanoTime();
        Long id = sitemanager.SiteFixture.discovered(run, "127.0.0.33").get(0);
        String csv = answer(url("/xoaeappmgt/exportserialnumbercsv.do?devices=" + id), cookie).replace("\u0000", "");
        assertTrue(csv, csv.contains("127.0.0.33," + run + "33"));
    }

    /**
     * Job 20: the repository's export (CSV, UTF-16LE) and print page (062's Velocity view printView) answer with their
     * columns' header; no package can be stored (unsigned packages are refused), so they have no rows. A task's actions
     * exported and printed: SiteManagerJobsTest's job 55 step.
     */
    @Test
    public void job20TheRepositoryIsExportedAndPrinted() throws Exception {
        server();
        String cookie = login();
        answerWhenDeployed("/xoaeappmgt/messagebroker/amf");
        String columns = "?columns=infoName&columns=infoRelease&limit=10";
        String csv = answer(url("/xoaeappmgt/exportrepositorytext.do" + columns), cookie).replace("\u0000", "");
        assertTrue(csv, csv.trim().endsWith("Name,Release")); // the byte order mark, the header, no row
        String page = answer(url("/xoaeappmgt/printrepository.do" + columns), cookie);
        assertTrue(page, page.contains("<tr><th>Name</th><th>Release</th></tr>") && !page.contains("<td>"));
    }

    /** Job 20 (#66): a page of the repository's applications answers the count of all of them, so later pages can be reached. */
    @Test
    public void job20ThePagedApplicationsAnswerTheirTotal() throws Exception {
        server();
        String cookie = login();
        answerWhenDeployed("/xoaeappmgt/messagebroker/amf");
        try (java.sql.Connection c = connection()) {
            for (String app : new String[] { "A66", "B66" }) {
                c.createStatement().executeUpdate("INSERT INTO eam_c_appinfo (id_pk, repo_name, repo_file_name, repo_file_ver, info_name,"
                        + " pckg_id, app_id, app_reg_id, vend_reg_id, version, is_verified) VALUES (nextval('hibernate_sequence'), 'r66',"
                        + " '" + app + "', '1.0.0', '" + app + "', 0, '" + app + "', '1', '66', '1.0.0', false)");
            }
        }
        try {
            com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest page =
                    new com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest();
            page.setLimit(1);
            Object applications = amf("/xoaeappmgt", cookie, "eamService", "getRepositoryApplications", page);
            assertEquals(poll("SELECT count(*) || '' FROM eam_c_appinfo"), String.valueOf(
                    new java.beans.PropertyDescriptor("total", applications.getClass()).getReadMethod().invoke(applications)));
        } finally {
            try (java.sql.Connection c = connection()) {
                c.createStatement().executeUpdate("DELETE FROM eam_c_appinfo WHERE repo_name = 'r66'");
            }
        }
    }

    /**
     * Job 20 (#54): a well-formed printer-app package (PackageInfo.xml and app.xml, read against 107's and 106's
     * schemas) that is not signed is read, then refused at 066's signature check with the unsigned message.
     */
    @Test
    public void aWellFormedUnsignedPackageIsRefusedAsUnsigned() throws Exception {
        server();
        String cookie = login();
        answerWhenDeployed("/xoaeappmgt/messagebroker/amf");
        String refused = upload("/xoaeappmgt/uploadApplication.do", "app54.par", unsignedPackage(), cookie);
        assertTrue(refused, refused.startsWith("200 ") && refused.contains("The application package is not signed or not valid."));
        assertEquals("0", poll("SELECT count(*) || '' FROM eam_c_pckginfo"));
    }

    /** A package whose app.xml holds an element that 106's schema does not know is refused as unreadable. */
    @Test
    public void aPackageWhoseAppXmlBreaksItsSchemaIsRefused() throws Exception {
        server();
        String cookie = login();
        answerWhenDeployed("/xoaeappmgt/messagebroker/amf");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("PackageInfo.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Package><Name>App 98</Name><Release>2026-12-21</Release>"
                    + "<Provider>Test</Provider><Version>1.0</Version></Package>\n").getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("app.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Application><Name>App 98</Name><Version>1.0.0</Version>"
                    + "<Vendor>Test</Vendor><VendorRegId>98</VendorRegId><AppRegId>1</AppRegId></Application>\n").getBytes("UTF-8"));
        }
        String refused = upload("/xoaeappmgt/uploadApplication.do", "app98.par", bytes.toByteArray(), cookie);
        assertTrue(refused, refused.startsWith("200 ") && refused.contains("The application package could not be read."));
        assertEquals("0", poll("SELECT count(*) || '' FROM eam_c_pckginfo"));
    }

    /**
     * Jobs 20, 30 (#52): a rule made over AMF on a device added, with 062's condition "the device runs printer apps" and
     * its install and uninstall actions, fires on a printer the user's discovery finds on the site (127.0.0.56, its
     * application interface on the web port of the discovery's login): the condition asks the printer for its apps,
     * and the actions make the rule's install task (no package can be stored: unsigned packages are refused) and an
     * uninstall task of the printer's app for the device, which the printer is asked to do.
     */
    @Test
    public void aRuleInstallsAndUninstallsAppsOnADiscoveredPrinter() throws Exception {
        server();
        String cookie = login();
        answerWhenDeployed("/xoaeappmgt/messagebroker/amf");
        String run = "J52R" + Long.toString(System.nanoTime(), 36).toUpperCase();
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer device = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.56", 80), 0);
        device.createContext("/era/", ex -> {
            asked.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = ("<era><applications><application id=\"2_1\"><applicationInfo><appRegId>1</appRegId><vendorRegId>2</vendorRegId>"
                    + "<name>App One</name><version>1.0</version><status>RUNNING</status><type>CUSTOM</type></applicationInfo>"
                    + "</application></applications></era>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        device.start();
        org.snmp4j.Snmp snmp = sitemanager.SiteManagerJobsTest.printers(run, "127.0.0.56");
        // two rules: a rule's tasks are named after it and the time to the second, and a task's name is unique
        Long install = saveDeviceRule(cookie, "install " + run, ruleComponent("IsXoaDeviceConditionFactory", ""),
                ruleComponent("InstallApplicationActionFactory", "[]"));
        Long uninstall = saveDeviceRule(cookie, "uninstall " + run, ruleComponent("IsXoaDeviceConditionFactory", ""),
                ruleComponent("UninstallApplicationActionFactory", "[{\"vendorId\":\"2\",\"appId\":\"1\",\"appName\":\"App One\",\"version\":\"1.0\"},"
                + "{\"vendorId\":\"2\",\"appId\":\"3\",\"appName\":\"App Two\",\"version\":\"1.0\"}]"));
        try {
            sitemanager.SiteManagerJobsTest.discover(cookie, "Discovery " + run, "127.0.0.56", "127.0.0.56", null, "admin", "sec00000");
            String printer = poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "56'");
            assertEquals("Application Install", poll("SELECT task_type FROM spireq.completed_task WHERE task_name LIKE 'install " + run + ", %'"));
            assertEquals(asked.toString(), "4", poll("SELECT state || '' FROM eam_c_uninst_action WHERE device_resource_id = " + printer
                    + " AND state = 4"));
            assertTrue(asked.toString(), asked.contains("DELETE /era/applications/2_1"));
            // #73: the uninstall task's actions printed, sorted by application as the grid asks: in order, each state in words
            assertEquals("2", poll("SELECT count(*) || '' FROM eam_c_uninst_action WHERE device_resource_id = " + printer + " AND state = 4 HAVING count(*) = 2"));
            String page = answer(url("/xoaeappmgt/printtaskactions.do?taskResourceId=" + poll("SELECT task_name FROM eam_c_uninst_action WHERE device_resource_id = "
                    + printer) + "&columns=applicationName&columns=state&sort=applicationName&dir=ASC"), cookie);
            assertTrue(page, page.matches("(?s).*<td>App One</td><td>Succeeded</td></tr>\\s*<tr><td>App Two</td><td>Succeeded</td>.*"));
        } finally {
            amf("/base", cookie, "ruleManagerBusiness", "deleteRules", (Object) new Long[] { install, uninstall });
            device.stop(0);
            snmp.close();
        }
    }

    /** A rule component of a device (062's factory of the name given), its parameter two bytes and the JSON given. */
    private static ASObject ruleComponent(String factory, String json) throws Exception {
        byte[] bytes = json.getBytes("UTF-8");
        byte[] param = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, param, 2, bytes.length);
        ASObject component = new ASObject("com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO");
        component.put("resourceClassName", "net.obsalio.devicemanagement.types.IDevice");
        component.put("foreignResourceClassName", "com.samsung.solution.app.xoaeappmgt.central.web.rbta." + factory);
        component.put("paramValue", java.util.Base64.getEncoder().encodeToString(param));
        return component;
    }

    /** Saves a rule of the default domain over AMF on a device added (as BaseServicesJobsTest's group rule); answers its id. */
    private static Long saveDeviceRule(String cookie, String name, ASObject condition, ASObject action) throws Exception {
        String device = "net.obsalio.devicemanagement.types.IDevice";
        String added = "net/obsalio/devicemanagement/device/ADDED";
        Long domain = Long.valueOf(poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        ASObject rule = new ASObject("com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder");
        rule.put("managedDomain", domain);
        rule.put("ruleName", name);
        rule.put("description", "on a new device");
        rule.put("eventResourceClassName", device);
        rule.put("eventForeignResourceClassName", added);
        rule.put("conditions", new ArrayList<Object>(java.util.Collections.singletonList(condition)));
        rule.put("actions", new ArrayList<Object>(java.util.Collections.singletonList(action)));
        amf("/base", cookie, "ruleManagerBusiness", "saveRule", rule);
        ASObject list = new ASObject("com.samsung.solution.app.base.central.localapi.rbta.RuleListParam");
        list.put("managedDomain", domain);
        list.put("resourceClassName", device);
        list.put("foreignResourceClassName", added);
        list.put("search", name);
        Object ids = amf("/base", cookie, "ruleManagerBusiness", "loadIds", list);
        assertEquals(String.valueOf(ids), 1, ((java.util.Collection<?>) ids).size());
        return ((Number) ((java.util.Collection<?>) ids).iterator().next()).longValue();
    }

    /** A package as its format gives it (PackageInfo.xml, one application's app.xml at the root), with no signature. */
    static byte[] unsignedPackage() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("PackageInfo.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Package><Name>App 54</Name><Release>2026-12-19</Release>"
                    + "<Provider>Test</Provider><Version>1.0</Version><Description>not signed</Description></Package>\n").getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("app.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Application><Name>App 54</Name><Version>1.0.0</Version>"
                    + "<Provider>Test</Provider><VendorRegId>54</VendorRegId><AppRegId>1</AppRegId></Application>\n").getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /** Waits until the web part answers (it deploys after the contexts are up). */
    private static void answerWhenDeployed(String path) throws Exception {
        for (int i = 0; i < 120; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
            if (c.getResponseCode() != 404) {
                return;
            }
            Thread.sleep(500);
        }
    }

    /** A multipart upload of one file as the Flex client's FileReference sends it (field Filedata). */
    static String upload(String path, String fileName, byte[] content, String cookie) throws Exception {
        String boundary = "----boundary" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"\r\n\r\n" + fileName + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        c.getOutputStream().write(body.toByteArray());
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + (in == null ? "" : new String(in.readAllBytes(), "UTF-8"));
        }
    }
}

package sitemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import centralserver.CentralServerFixture;

/**
 * The site manager of SiteFixture (sitemanager.SiteManager, in a JVM of its own as its command starts it: its own
 * install area and port) beside the central server of CentralServerFixture, joined over the
 * central's broker.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SiteManagerJobsTest {

    private static final String SITE_MANAGER = "site1:node1";

    private static String contexts;

    @BeforeClass
    public static void startBoth() throws Exception {
        contexts = SiteFixture.contexts();
    }

    private static String site(String path) throws Exception {
        return SiteFixture.url(path);
    }

    @Test
    public void a_theSitePartsContextsComeUp() {
        assertTrue(contexts, contexts.contains("com.samsung.solution.xoah.spireq.site=up"));
        assertTrue(contexts, contexts.contains("com.samsung.solution.app.sitemgt.site.business=up"));
        assertTrue(contexts, !contexts.matches(".*=(?!up[,}]).*"));
    }

    /** Job 53: registered on the central with its administrator (a wrong password is refused), the site sends heartbeats. */
    @Test
    public void b_job53RegistersTheSiteManagerAndItsHeartbeatsAreRecorded() throws Exception {
        String central = "cmAddress=127.0.0.1&cmPort=" + CentralServerFixture.port() + "&cmLogin=" + CentralServerFixture.ADMIN;
        assertEquals("{\"error\":\"E0504U4011\"}",
                CentralServerFixture.post(site("/register.html"), "step=1&" + central + "&cmPassword=wrong", null));
        String registered = SiteFixture.registered();
        assertTrue(registered, registered.matches("\\{\"success\":\\{.*\"name\":\"site1:node1\".*\\}\\}"));
        // the status page shows the registration the site stored: its id and the central's broker
        String status = CentralServerFixture.answer(site("/status.html"));
        assertTrue(status, status.contains("Site manager registered") && status.matches("(?s).*<dd id=\"sitemanagerId\">[^<]+</dd>.*")
                && status.contains("<dd id=\"centralmanagerUrl\">tcp://127.0.0.1:61616"));
        // the proxy settings page stores a custom proxy and shows it; the login page its refusal
        String settings = CentralServerFixture.post(site("/settings.html"), "proxyType=custom&proxyAddr=proxy.test&proxyPort=3128"
                + "&proxyAuthLogin=&proxyAuthPassword=", null);
        assertTrue(settings, settings.contains("value=\"custom\" checked") && settings.contains("name=\"proxyAddr\" value=\"proxy.test\"")
                && settings.contains("name=\"proxyPort\" value=\"3128\""));
        assertTrue(CentralServerFixture.answer(site("/settings.html")).contains("value=\"proxy.test\""));
        CentralServerFixture.post(site("/settings.html"), "proxyType=none", null);
        assertTrue(CentralServerFixture.answer(site("/login.html?error=1")).contains("<p id=\"errorCode\">E0504U4011</p>"));
        // The registration's settings connect the site to the central broker; its first heartbeat
        // follows at once: central's HeartbeatHandler records its time.
        assertNotNull(CentralServerFixture.poll("SELECT last_time_connected FROM sitemgt.site_managers WHERE name = '" + SITE_MANAGER + "'"));
    }

    /** Job 53: the register page answers a step that is no number as invalid, not with a server error. */
    @Test
    public void b1_job53TheRegisterPageRefusesAStepThatIsNoNumber() throws Exception {
        assertEquals("{\"error\":\"invalid params\"}", CentralServerFixture.post(site("/register.html"), "step=one&cmAddress=127.0.0.1", null));
    }

    /**
     * Job 5: the user's discovery over remoting (an IP range of two printers and a CSV file naming a third,
     * on the registered site, SNMP responders on 127.0.0.2-4) finds the printers; they are in the domain's
     * device list with what the discovery's initial collection read from them (the list's export).
     */
    @Test
    public void c0_job5AUsersDiscoveryOnTheSiteListsItsPrinters() throws Exception {
        String run = Long.toString(System.nanoTime(), 36).toUpperCase();
        org.snmp4j.Snmp printers = printers(run, "127.0.0.2", "127.0.0.3", "127.0.0.4");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            discover(cookie, "Discovery " + run, "127.0.0.2", "127.0.0.3", "127.0.0.4\n");
            for (int i = 2; i <= 4; i++) {
                assertNotNull("printer " + i + " not found", poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '"
                        + run + i + "' AND availability = 'AVAILABLE'"));
            }
            String ungrouped = CentralServerFixture.poll("SELECT id FROM devicemgt.device_group WHERE type = 'UNGROUPED' AND managed_domain_id = " + domain);
            String xml = CentralServerFixture.answer(CentralServerFixture.url("/devicemgt/exportDeviceList.do?format=xml&deviceGroupId="
                    + ungrouped + "&columns=DeviceSerialNumber&columns=DeviceIpAddress&columns=DeviceLocation&columns=DeviceModelName&columns=DeviceMacAddress"), cookie);
            for (int i = 2; i <= 4; i++) {
                assertTrue(xml, xml.contains(run + i) && xml.contains("127.0.0." + i) && xml.contains("Room " + i));
                // what job 26's enabling keeps of each printer (032 StateRepository.store): its model and MAC address
                assertTrue(xml, xml.contains("Printer " + i) && xml.contains("00:15:99:38:00:0" + i));
            }
            // job 43: a signed REST call lists a printer the discovery found
            centralserver.DeviceManagementJobsTest.theDeviceRestApiListsADeviceToASignedRequestOnly(run + "2");
        } finally {
            printers.close();
        }
    }

    /**
     * Job 5: a CSV discovery schedule (tomorrow's) edited without a new file keeps the file's hosts in its
     * stored task, where the site's CSV discovery reads them.
     */
    @Test
    public void c0a_job5AnEditedCsvScheduleKeepsItsFilesHosts() throws Exception {
        SiteFixture.registered();
        String cookie = CentralServerFixture.login();
        flex.messaging.io.amf.ASObject discovery = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryUIParameters");
        discovery.put("name", "Csv " + System.nanoTime());
        discovery.put("siteManagerName", SITE_MANAGER);
        discovery.put("managedDomainResourceId", Long.valueOf(CentralServerFixture.poll(
                "SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'")));
        discovery.put("scheduleType", "Daily");
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        discovery.put("startDate", tomorrow.getTime());
        discovery.put("csvEnabled", Boolean.TRUE);
        discovery.put("csvFileName", "printers.csv");
        discovery.put("csvFileData", "127.0.0.77\n");
        flex.messaging.io.amf.ASObject snmp = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto");
        snmp.put("snmpV1V2Enabled", Boolean.TRUE);
        snmp.put("defaultSnmpV12ConnectionSettingsUsed", Boolean.TRUE);
        snmp.put("defaultSnmpV3ConnectionSettingsUsed", Boolean.TRUE);
        discovery.put("connectionSettings", snmp);
        Long schedule = ((Number) CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "initializeDiscovery",
                discovery)).longValue();
        String hostStored = "SELECT position(convert_to('127.0.0.77', 'UTF8') IN callback_param) > 0 FROM spireq.scheduled_task"
                + " WHERE resource_id = " + schedule;
        assertEquals("t", CentralServerFixture.poll(hostStored));
        discovery.remove("csvFileData");
        CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "updateDiscoveryScheduleSettings",
                schedule, discovery);
        assertEquals("t", CentralServerFixture.poll(hostStored));
    }

    /**
     * Job 5: the passive discovery settings of the site (the dialog's flags: no mDNS, no SLP, the domain's default SNMP
     * settings) saved over remoting go to the site, which answers them, and are stored: read back over remoting.
     */
    @Test
    public void c1_job5PassiveDiscoverySettingsAreSavedThroughTheSiteAndReadBack() throws Exception {
        SiteFixture.registered();
        String cookie = CentralServerFixture.login();
        Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
        com.samsung.solution.app.devicemgt.central.web.discovery.PassiveDiscoveryUISettings settings =
                new com.samsung.solution.app.devicemgt.central.web.discovery.PassiveDiscoveryUISettings();
        settings.setRemoteSiteId(SiteFixture.SITE_MANAGER);
        settings.setManagedDomainId(domain);
        settings.setSnmpV1V2DefaultsUsed(true);
        settings.setSnmpV3DefaultsUsed(true);
        CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "updatePassiveDicoverySettings", settings);
        com.samsung.solution.app.devicemgt.central.web.discovery.PassiveDiscoveryUISettings read =
                (com.samsung.solution.app.devicemgt.central.web.discovery.PassiveDiscoveryUISettings) CentralServerFixture.amf(
                        "/devicemgt", cookie, "discoveryManagementService", "loadPassiveDicoverySettings", domain, SiteFixture.SITE_MANAGER);
        assertEquals(SiteFixture.SITE_MANAGER, read.getRemoteSiteId());
        assertTrue(read.getSnmpV1V2DefaultsUsed() && read.getSnmpV3DefaultsUsed());
        assertTrue(!read.isMdnsPassiveDiscoveryEnabled() && !read.isSlpPassiveDiscoveryEnabled());
        // the default v1/v2 settings with the dialog's own v3 setting: both stay enabled, v3 with its user name
        com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting v3 =
                new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting();
        v3.setUserName("passive-v3");
        settings.setConnectionSettings(new java.util.ArrayList<net.obsalio.ext.types.IConnectionSetting>(java.util.Arrays.asList(
                new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting(), v3)));
        settings.setSnmpV3DefaultsUsed(false);
        CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "updatePassiveDicoverySettings", settings);
        assertEquals("true true passive-v3", CentralServerFixture.poll("SELECT snmp_v2_enabled || ' ' || snmp_v3_enabled || ' ' "
                + "|| snmp_v3_user_name FROM devicemgt.passive_discovery_settings WHERE remote_site_id = '" + SiteFixture.SITE_MANAGER + "'"));
    }

    /**
     * Job 5: a discovery that the user pauses over remoting while the site scans the silent start of its range (127.0.1.1 on,
     * 256 addresses at a time, each waited for until the timeout) and then resumes goes on on the site: the printer at the
     * range's end (127.0.4.1) is found.
     */
    @Test
    public void c2_job5ADiscoveryPausedAndResumedByTheUserFindsItsPrinter() throws Exception {
        String run = "C2P" + Long.toString(System.nanoTime(), 36).toUpperCase();
        org.snmp4j.Snmp printer = printers(run, "127.0.4.1");
        try {
            String cookie = CentralServerFixture.login();
            long schedule = discover(cookie, "Discovery " + run, "127.0.1.1", "127.0.4.1", null);
            flex.messaging.io.amf.client.AMFConnection.registerAlias("com.samsung.solution.xoah.targetplatformext.internal.publicapi"
                    + ".taskmanagement.taskhistory.management.TaskInstanceHistoryItem", flex.messaging.io.amf.ASObject.class.getName());
            Object task = null;
            for (int i = 0; i < 120 && task == null; i++) {
                Thread.sleep(100);
                for (Object one : (java.util.Collection<?>) CentralServerFixture.amf("/base", cookie, "taskHistoryManagerService",
                        "loadTasks", schedule)) {
                    task = Boolean.TRUE.equals(((java.util.Map<?, ?>) one).get("running")) ? ((java.util.Map<?, ?>) one).get("id") : task;
                }
            }
            CentralServerFixture.amf("/base", cookie, "taskHistoryManagerService", "pauseTaskInstance", task);
            // central sees the pause within a second and tells the site after five more
            Thread.sleep(8000);
            CentralServerFixture.amf("/base", cookie, "taskHistoryManagerService", "resumeTaskInstance", task);
            assertNotNull("printer not found", poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "1'"));
        } finally {
            printer.close();
        }
    }

    /**
     * Job 9 (and the data of 12, 13, 51): the regular collections the user starts now over remoting ask a printer the
     * user's discovery found on the site (127.0.0.10; since then its cover opened, its toner went down, it printed) and
     * store what it answers: its status, its cover open alert as its current trouble, its toner's level and its pages
     * printed, read back as the device list's columns and the device's troubles over remoting.
     */
    @Test
    public void y_job9TheRegularCollectionsStoreAPrintersStatusTroublesSuppliesAndCounters() throws Exception {
        String run = "J9" + Long.toString(System.nanoTime(), 36).toUpperCase();
        java.util.Map<String, org.snmp4j.smi.Variable> rows = new java.util.concurrent.ConcurrentHashMap<>();
        org.snmp4j.Snmp snmp = printers(run, rows, "127.0.0.10");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            discover(cookie, "Discovery " + run, "127.0.0.10", "127.0.0.10", null);
            Long id = Long.valueOf(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "10'"));
            deleteGonePrinters(cookie, domain, id);
            // since the discovery: its cover opened, 60 pages printed, its toner down to 35
            rows.putAll(coverOpen());
            rows.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(1070));
            rows.put("1.3.6.1.2.1.43.11.1.1.9.1.1", new org.snmp4j.smi.Integer32(35));
            collectNow(cookie, domain);
            // stored: the toner's level, the pages printed, the status, the open cover as the device's current trouble (the
            // deleted printers are not asked)
            assertEquals("35", pollLong("SELECT prt_marker_supplies_level FROM devicemgt.device_marker_supplies_table"
                    + " WHERE prt_marker_supplies_level = 35 AND device_id = " + id));
            assertEquals("1070 Warning", pollLong("SELECT device_pages_printed || ' ' || device_status FROM devicemgt.device"
                    + " WHERE device_pages_printed = 1070 AND device_status = 'Warning' AND id = " + id));
            assertEquals("Warning", pollLong("SELECT severity_level FROM devicemgt.device_trouble WHERE trouble_code = 1"
                    + " AND trouble_date_end IS NULL AND device_id = " + id));
            // as the device list and the device's troubles show them
            java.util.Map<String, Object> list = new java.util.HashMap<>();
            list.put("deviceIds", new java.util.ArrayList<Object>(java.util.Arrays.asList(id)));
            list.put("columns", new java.util.ArrayList<Object>(java.util.Arrays.asList("DevicePagesPrinted", "DeviceStatus",
                    "DeviceMarkerSuppliesTable")));
            list.put("pageNumber", 1);
            list.put("pageSize", 10);
            list.put("updateSelection", Boolean.FALSE);
            String row = String.valueOf(centralserver.DeviceManagementJobsTest.untyped(cookie, "deviceManagementService", "getDeviceList", list));
            assertTrue(row, row.contains("DevicePagesPrinted=1070") && row.contains("DeviceStatus=Warning")
                    && row.contains("prtMarkerSuppliesDescription=Black Toner") && row.contains("prtMarkerSuppliesLevel=35"));
            assertTrue(troubles(cookie, id), troubles(cookie, id).contains("Door open"));
        } finally {
            snmp.close();
        }
    }

    /**
     * Jobs 9, 54: a printer that answers the Finisher MIB's device table is read through 026's plug-in as well: the
     * regular collections the user starts now over remoting on the printer the user's discovery found store its pages
     * printed since power on (prtMarkerPowerOnCount), which only 026's mapping holds.
     */
    @Test
    public void yb_job54TheSitesCollectionGoesThroughThePlugInOf026() throws Exception {
        String run = "P26" + Long.toString(System.nanoTime(), 36).toUpperCase();
        java.util.Map<String, org.snmp4j.smi.Variable> rows = new java.util.HashMap<>();
        rows.put("1.3.6.1.2.1.43.30.1.1.2.1.1", new org.snmp4j.smi.Integer32(3)); // finDeviceType
        rows.put("1.3.6.1.2.1.43.10.2.1.5.1.1", new org.snmp4j.smi.Counter32(377)); // prtMarkerPowerOnCount
        rows.put("1.3.6.1.2.1.4.21.1.7.0.0.0.0", new org.snmp4j.smi.IpAddress("127.0.0.254")); // ipRouteNextHop 0.0.0.0
        org.snmp4j.Snmp snmp = printers(run, rows, "127.0.0.54");
        try {
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            discover(cookie, "Discovery " + run, "127.0.0.54", "127.0.0.54", null);
            Long id = Long.valueOf(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "54'"));
            deleteGonePrinters(cookie, domain, id);
            collectNow(cookie, domain);
            assertEquals("377", pollLong("SELECT device_pages_printed_since_power_on FROM devicemgt.device"
                    + " WHERE device_pages_printed_since_power_on = 377 AND id = " + id));
        } finally {
            snmp.close();
        }
    }

    /**
     * The printers of the earlier steps are gone from the network: the user deletes them (all of the domain's but the
     * given one) from the domain, so that its regular collections ask the printers that are there.
     */
    public static void deleteGonePrinters(String cookie, String domain, Long id) throws Exception {
        // as the user waits until the task list shows no collection or discovery writing to them
        assertEquals("idle", pollLong(IDLE));
        String gone = CentralServerFixture.poll("SELECT coalesce(string_agg(id || '', ','), '') FROM devicemgt.device"
                + " WHERE availability = 'AVAILABLE' AND id <> " + id + " AND managed_domain_resource_id = " + domain);
        if (!gone.isEmpty()) {
            java.util.List<Long> ids = new java.util.ArrayList<>();
            for (String one : gone.split(",")) {
                ids.add(Long.valueOf(one));
            }
            CentralServerFixture.amf("/devicemgt", cookie, "deviceManagementService", "deleteDevices", ids.toArray(new Long[0]), false);
        }
    }

    /**
     * The task list: a running task's row keeps the state it was started with, so every row of a collection or discovery
     * counts (a discovery's collection of its printers, a scheduled run of the regular collections).
     */
    private static final String IDLE = "SELECT CASE WHEN count(*) = 0 THEN 'idle' END FROM spireq.active_task"
            + " WHERE task_name LIKE '%Data Collection%' OR task_name LIKE '%DataCollectionTask' OR task_name LIKE 'Discovery%'";

    /**
     * The user waits until the task list shows no collection or discovery running, chooses the domain and starts its
     * regular collections (status and alerts; supplies and counters) now over remoting, and waits until both have ended.
     */
    public static void collectNow(String cookie, String domain) throws Exception {
        assertEquals("idle", pollLong(IDLE));
        com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto context =
                new com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto();
        context.setManageDomainResourceId(Long.parseLong(domain));
        CentralServerFixture.amf("/uiportal", cookie, "xoaClientContextHolderService", "setXoaContext", context);
        // the domain's schedules as the collection screen lists them, by their names
        java.util.List<Integer> regular = new java.util.ArrayList<>();
        for (Object schedule : (Object[]) centralserver.DeviceManagementJobsTest.untyped(cookie, "dataCollectionMgtService",
                "getDataCollectionSchedules")) {
            java.util.Map<?, ?> row = (java.util.Map<?, ?>) schedule;
            if (java.util.Arrays.asList("FirstRegularDataCollectionTask", "SecondRegularDataCollectionTask").contains(row.get("taskName"))) {
                regular.add(((Number) row.get("id")).intValue());
            }
        }
        assertEquals(String.valueOf(regular), 2, regular.size());
        String ids = regular.get(0) + "," + regular.get(1);
        String ended = "SELECT count(*) FROM spireq.completed_task WHERE scheduled_task_resource_id IN (" + ids + ")";
        int before = Integer.parseInt(CentralServerFixture.poll(ended));
        CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "startDataCollectionNow", Long.valueOf(domain), regular);
        assertEquals("ended", pollLong("SELECT CASE WHEN count(*) >= " + (before + 2) + " THEN 'ended' END"
                + ended.substring(ended.indexOf(" FROM"))));
        // a scheduled run that ended meanwhile counts too: the user's runs have ended once none runs
        assertEquals("idle", pollLong(IDLE));
    }

    /** A device's current troubles as the device detail's trouble grid asks 021's trouble service for them. */
    private static String troubles(String cookie, Long device) throws Exception {
        com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings settings =
                new com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings();
        settings.setDeviceId(device);
        settings.setStart(0);
        settings.setLimit(10);
        return String.valueOf(centralserver.DeviceManagementJobsTest.untyped(cookie, "troubleManagementService", "getMoreDeviceTrouble", settings));
    }

    /** The MIB rows of a printer whose cover is open: its status, its error state's door open bit, its alert. */
    public static java.util.Map<String, org.snmp4j.smi.Variable> coverOpen() {
        java.util.Map<String, org.snmp4j.smi.Variable> rows = new java.util.HashMap<>();
        rows.put("1.3.6.1.2.1.25.3.2.1.5.1", new org.snmp4j.smi.Integer32(3)); // hrDeviceStatus warning
        rows.put("1.3.6.1.2.1.25.3.5.1.2.1", new org.snmp4j.smi.OctetString(new byte[] { 0x08 })); // doorOpen
        int[] alert = { 3, 3, 6, 1, 501, 3 }; // prtAlertSeverityLevel critical, training untrained, group cover, index, location, coverOpened
        for (int column = 2; column <= 7; column++) {
            rows.put("1.3.6.1.2.1.43.18.1.1." + column + ".1.1", new org.snmp4j.smi.Integer32(alert[column - 2]));
        }
        rows.put("1.3.6.1.2.1.43.18.1.1.8.1.1", new org.snmp4j.smi.OctetString("Cover open"));
        return rows;
    }

    /** A user's discovery on the registered site over remoting: an IP range and, if given, a CSV file's addresses; the domain's default
     * settings or, given a web login, the dialog's own. The discovery's schedule id. */
    public static long discover(String cookie, String name, String from, String to, String csv, String... webLogin) throws Exception {
        SiteFixture.registered();
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        flex.messaging.io.amf.ASObject range = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.discovery.IPRange");
        range.put("fromIP", from);
        range.put("toIP", to);
        flex.messaging.io.amf.ASObject discovery = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryUIParameters");
        discovery.put("name", name);
        discovery.put("siteManagerName", SITE_MANAGER);
        discovery.put("managedDomainResourceId", Long.valueOf(domain));
        discovery.put("scheduleType", "OnceNotScheduled");
        discovery.put("iprangeEnabled", Boolean.TRUE);
        discovery.put("ipRanges", new java.util.ArrayList<Object>(java.util.Collections.singletonList(range)));
        if (csv != null) {
            discovery.put("csvEnabled", Boolean.TRUE);
            discovery.put("csvFileName", "printers.csv");
            discovery.put("csvFileData", csv);
        }
        // SNMP v1/v2 with the domain's default settings (community public), as the dialog's defaults
        flex.messaging.io.amf.ASObject snmp = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto");
        snmp.put("snmpV1V2Enabled", Boolean.TRUE);
        snmp.put("defaultSnmpV12ConnectionSettingsUsed", Boolean.TRUE);
        snmp.put("defaultSnmpV3ConnectionSettingsUsed", Boolean.TRUE);
        if (webLogin.length == 2) { // the dialog's own settings instead: community public and the web login
            snmp.put("defaultSnmpV12ConnectionSettingsUsed", Boolean.FALSE);
            snmp.put("snmpV12ReadCommunity", "public");
            snmp.put("snmpV12WriteCommunity", "public");
            snmp.put("swsEnabled", Boolean.TRUE);
            snmp.put("defaultEwsConnectionSettingsUsed", Boolean.FALSE);
            snmp.put("swsLogin", webLogin[0]);
            snmp.put("swsPassword", webLogin[1]);
            snmp.put("swsPort", 80);
        }
        discovery.put("connectionSettings", snmp);
        return ((Number) CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "initializeDiscovery", discovery)).longValue();
    }

    /** poll, for up to three minutes */
    private static String pollLong(String query) throws Exception {
        String value = null;
        for (int i = 0; i < 6 && value == null; i++) {
            value = CentralServerFixture.poll(query);
        }
        return value;
    }

    /** poll, for up to a minute */
    private static String poll60(String query) throws Exception {
        String value = CentralServerFixture.poll(query);
        return value == null ? CentralServerFixture.poll(query) : value;
    }

    /** A printer's sysDescr by its address, where it is not "Printer " + the address's last digit (its firmware versions). */
    static final java.util.Map<String, String> sysDescr = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Printers on the given loopback addresses (UDP 161, community public): each answers GET and GETNEXT on a
     * printer's MIB of its own (serial number run + the address's last digit, location "Room " + that digit), and keeps
     * the values a SET gives it.
     */
    public static org.snmp4j.Snmp printers(String run, String... addresses) throws Exception {
        return printers(run, java.util.Collections.<String, org.snmp4j.smi.Variable>emptyMap(), addresses);
    }

    /** Printers as above, each MIB with the rows (OID to value) that the given map holds when it is asked. */
    public static org.snmp4j.Snmp printers(String run, java.util.Map<String, org.snmp4j.smi.Variable> rows, String... addresses) throws Exception {
        org.snmp4j.Snmp snmp = new org.snmp4j.Snmp();
        snmp.getMessageDispatcher().addMessageProcessingModel(new org.snmp4j.mp.MPv1());
        snmp.getMessageDispatcher().addMessageProcessingModel(new org.snmp4j.mp.MPv2c());
        snmp.getMessageDispatcher().addCommandResponder(snmp);
        java.util.Map<String, java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable>> mibs = new java.util.HashMap<>();
        for (String address : addresses) {
            String n = address.substring(address.lastIndexOf('.') + 1);
            java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> mib = new java.util.TreeMap<>();
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.1.0"), new org.snmp4j.smi.OctetString(sysDescr.getOrDefault(address, "Printer " + n)));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.2.0"), new org.snmp4j.smi.OID("1.3.6.1.4.1.236.11.5.1"));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.4.0"), new org.snmp4j.smi.OctetString("Admin " + n));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.5.0"), new org.snmp4j.smi.OctetString("printer" + n));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.6.0"), new org.snmp4j.smi.OctetString("Room " + n));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.2.2.1.3.1"), new org.snmp4j.smi.Integer32(6)); // ifType ethernetCsmacd
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.2.2.1.6.1"), new org.snmp4j.smi.OctetString(
                    new byte[] { 0, 0x15, (byte) 0x99, 0x38, 0, (byte) Integer.parseInt(n) }));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.25.3.2.1.2.1"), new org.snmp4j.smi.OID("1.3.6.1.2.1.25.3.1.5"));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.25.3.2.1.3.1"), new org.snmp4j.smi.OctetString("Printer " + n));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.25.3.5.1.1.1"), new org.snmp4j.smi.Integer32(3));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.25.3.5.1.2.1"), new org.snmp4j.smi.OctetString(new byte[] { 0 }));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.43.5.1.1.17.1"), new org.snmp4j.smi.OctetString(run + n));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.43.10.2.1.4.1.1"), new org.snmp4j.smi.Counter32(1000 + Integer.parseInt(n)));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.43.11.1.1.6.1.1"), new org.snmp4j.smi.OctetString("Black Toner"));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.43.11.1.1.8.1.1"), new org.snmp4j.smi.Integer32(100));
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.43.11.1.1.9.1.1"), new org.snmp4j.smi.Integer32(40));
            mibs.put(address, mib);
            snmp.addTransportMapping(new org.snmp4j.transport.DefaultUdpTransportMapping(new org.snmp4j.smi.UdpAddress(address + "/161")));
        }
        snmp.addCommandResponder(e -> {
            if (!"public".equals(new String(e.getSecurityName()))) {
                return;
            }
            java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> mib = mibs.get(
                    ((org.snmp4j.smi.UdpAddress) e.getTransportMapping().getListenAddress()).getInetAddress().getHostAddress());
            // a row of Null is gone from the MIB (an alert cleared)
            rows.forEach((oid, value) -> {
                if (value instanceof org.snmp4j.smi.Null) {
                    mib.remove(new org.snmp4j.smi.OID(oid));
                } else {
                    mib.put(new org.snmp4j.smi.OID(oid), value);
                }
            });
            boolean v1 = e.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
            org.snmp4j.PDU answer = (org.snmp4j.PDU) e.getPDU().clone();
            answer.setType(org.snmp4j.PDU.RESPONSE);
            for (int i = 0; i < answer.size(); i++) {
                org.snmp4j.smi.VariableBinding binding = answer.get(i);
                if (e.getPDU().getType() == org.snmp4j.PDU.SET) {
                    // a SET is stored: the printer answers the value it was given from then on
                    mib.put(binding.getOid(), binding.getVariable());
                    continue;
                }
                java.util.Map.Entry<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> entry = e.getPDU().getType() == org.snmp4j.PDU.GET
                        ? (mib.containsKey(binding.getOid()) ? new java.util.AbstractMap.SimpleEntry<>(binding.getOid(), mib.get(binding.getOid())) : null)
                        : mib.higherEntry(binding.getOid());
                if (entry != null) {
                    binding.setOid(entry.getKey());
                    binding.setVariable(entry.getValue());
                } else if (!v1) {
                    binding.setVariable(e.getPDU().getType() == org.snmp4j.PDU.GET ? org.snmp4j.smi.Null.noSuchObject : org.snmp4j.smi.Null.endOfMibView);
                } else if (answer.getErrorStatus() == 0) {
                    answer.setErrorStatus(org.snmp4j.PDU.noSuchName);
                    answer.setErrorIndex(i + 1);
                }
            }
            try {
                e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
                        e.getSecurityName(), e.getSecurityLevel(), answer, e.getMaxSizeResponsePDU(), e.getStateReference(),
                        new org.snmp4j.mp.StatusInformation());
                e.setProcessed(true);
            } catch (Exception x) {
                throw new IllegalStateException(x);
            }
        });
        snmp.listen();
        return snmp;
    }

    /**
     * Job 18: a firmware uploaded to central and its update started over AMF (030's firmwareManagementService) on a
     * printer the user's discovery found on the site (127.0.0.70: SNMP with its versions in sysDescr, the web port
     * with the discovery's login): the site's 031 action downloads the firmware from central and 001's
     * FirmwareInstallationTransaction posts it to the printer's FileDownload.cgi, waits for the printer to go off
     * and come back, and reads the new versions; the result and the versions reach central's handlers: the action
     * succeeded with the versions before and after, and the task is completed.
     */
    @Test
    public void d_job18TheSiteUpdatesADiscoveredPrintersFirmware() throws Exception {
        String run = "J18F" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String address = "127.0.0.70";
        sysDescr.put(address, "Printer 70; OS V1.00; Engine V1.00; NIC V1.00;");
        org.snmp4j.Snmp[] snmp = { printers(run, address) };
        java.util.List<String> posted = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer web = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(address, 80), 0);
        web.createContext("/FileDownload.cgi", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            posted.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Authorization")
                    + " " + new String(body, "ISO-8859-1").contains("firmware V3.00"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            // the printer restarts with the new firmware: off for a while, then on with its new versions
            snmp[0].close();
            new Thread(() -> {
                try {
                    Thread.sleep(16000);
                    sysDescr.put(address, "Printer 70; OS V3.00; Engine V3.00; NIC V3.00;");
                    snmp[0] = printers(run, address);
                } catch (Exception e) {
                    posted.add(e.toString());
                }
            }).start();
        });
        web.start();
        try {
            String cookie = CentralServerFixture.login();
            discover(cookie, "Discovery " + run, address, address, null, "admin", "sec00000");
            long printer = Long.parseLong(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "70'"));
            assertEquals(200, centralserver.FileStorageFirmwareJobsTest.upload(CentralServerFixture.url("/deviceswmgt/firmwareUpload.do"),
                    cookie, "fw_site.hd", "firmware V3.00".getBytes("ASCII"), "fileName", "fw_site.hd", "fileVersion", "V3.00"));
            com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest request =
                    new com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest();
            request.setLimit(100);
            com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo update =
                    new com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo();
            for (Object row : (java.util.List<?>) centralserver.FileStorageFirmwareJobsTest.prop(CentralServerFixture.amf("/deviceswmgt",
                    cookie, "repositoryManager", "getFirmwareRepositoryInfo", request), "data")) {
                if ("fw_site.hd".equals(centralserver.FileStorageFirmwareJobsTest.prop(row, "fileName"))) {
                    update.setName((String) centralserver.FileStorageFirmwareJobsTest.prop(row, "name"));
                }
            }
            update.setDeviceId(printer);
            update.setRepositoryName("FirmwareRepository");
            update.setVersion("1.0.0");
            CentralServerFixture.amf("/deviceswmgt", cookie, "firmwareManagementService", "wizardStartTask",
                    new java.util.ArrayList<Object>(java.util.Arrays.asList(update)),
                    new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("taskName", "update " + run)));
            String state = null;
            for (int i = 0; i < 4 && state == null; i++) {
                state = CentralServerFixture.poll("SELECT state || ' ' || coalesce(error_code, '') FROM fw_c_update_act WHERE device_resource_id = "
                        + printer + " AND state > 1");
            }
            assertEquals(state, "[POST /FileDownload.cgi Basic " + java.util.Base64.getEncoder().encodeToString(
                    "admin:sec00000".getBytes("ASCII")) + " true]", posted.toString());
            // SUCCEED (the ordinal), and the task moved to the completed tasks
            assertEquals("4 ", state);
            // the task's device history shows the versions the site read before and after (028's UpdateVersionInfoEventHandler)
            request.setResourceId(Long.valueOf(CentralServerFixture.poll("SELECT task_name FROM fw_c_update_act WHERE device_resource_id = " + printer)));
            Object action = ((java.util.List<?>) centralserver.FileStorageFirmwareJobsTest.prop(CentralServerFixture.amf("/deviceswmgt", cookie,
                    "historyManager", "getFirmwareHistoryByTaskId", request), "data")).get(0);
            String versions = "";
            for (String version : new String[] { "beforeEngineVersion", "beforeNicVersion", "beforeOsVersion", "afterEngineVersion",
                    "afterNicVersion", "afterOsVersion" }) {
                versions += centralserver.FileStorageFirmwareJobsTest.prop(action, version) + " ";
            }
            assertEquals("V1.00 V1.00 V1.00 V3.00 V3.00 V3.00 ", versions);
            assertNotNull(CentralServerFixture.poll("SELECT task_state FROM spireq.completed_task WHERE task_name = 'update " + run + "'"));
        } finally {
            web.stop(0);
            snmp[0].close();
            sysDescr.remove(address);
        }
    }

    /**
     * Jobs 19, 55, 57: a PostScript form uploaded to central's file storage and installed over AMF on a
     * device of the site (port 9100, a stand-in here): 028's install task sends it to the site, whose
     * 031 action has 009 download the file from central (006's replier, over the large data transfer)
     * and sends it to the device; the result comes back to 089's result handler on central: the
     * action succeeded and the task is completed.
     */
    @Test
    public void d_job55And57TheSiteInstallsAFileFromCentralsRepositoryOnADevice() throws Exception {
        try (ServerSocket device = new ServerSocket(9100, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.CompletableFuture<String> received = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
                try (java.net.Socket printer = device.accept()) {
                    return new String(printer.getInputStream().readAllBytes(), "ASCII");
                } catch (Exception e) {
                    return e.toString();
                }
            });
            String cookie = CentralServerFixture.login();
            String form = "%!PS\n%%Formname: form1\n/FormType 1 def\n";
            assertEquals(200, centralserver.FileStorageFirmwareJobsTest.upload(CentralServerFixture.url("/deviceswmgt/fileStorageUpload.do"),
                    cookie, "form1.prn", form.getBytes("ASCII")));
            com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings forms =
                    new com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings();
            forms.setResourceId(3L); // PS forms
            java.util.List<?> ids = (java.util.List<?>) CentralServerFixture.amf("/deviceswmgt", cookie, "fileStorageFileService", "loadIds", forms);
            Object file = null;
            for (Object id : ids) {
                Object listed = CentralServerFixture.amf("/deviceswmgt", cookie, "fileStorageFileService", "getFileStorageById",
                        ((Number) id).intValue());
                // the repository entry's name: the file's, then "^" and more
                file = String.valueOf(centralserver.FileStorageFirmwareJobsTest.prop(listed, "fileName")).startsWith("form1.prn^") ? listed : file;
            }
            assertNotNull(file);
            long printer = centralserver.FileStorageFirmwareJobsTest.deviceAtSite("J55S" + System.nanoTime(), SITE_MANAGER);
            com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO now =
                    new com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO();
            now.setScheduleType("startNow");
            now.setScheduleName("install form1.prn");
            assertEquals("Success", CentralServerFixture.amf("/deviceswmgt", cookie, "fileStorageManagementService", "task",
                    new java.util.ArrayList<Integer>(java.util.Arrays.asList((int) printer)),
                    new java.util.ArrayList<Object>(java.util.Arrays.asList(file)), now, "INSTALL"));
            String sent = received.get(60, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(sent, sent.contains("@PJL PSDOWNLOADFORM NAME=form1.prn SIZE=" + form.length() + " ") && sent.endsWith(form));
            // SUCCEED (the ordinal), and the task moved to the completed tasks
            assertEquals("4", CentralServerFixture.poll("SELECT state || '' FROM fs_c_install_act WHERE device_resource_id = "
                    + printer + " AND state > 1"));
            assertNotNull(CentralServerFixture.poll("SELECT task_state FROM spireq.completed_task WHERE task_name = 'install form1.prn'"));
        }
    }

    /** Jobs 19, 55: a PCL macro installed on a device of the site reaches its port 9100 after a whole PJL line. */
    @Test
    public void d_job55APclMacroReachesTheDeviceAfterItsEndedPjlLine() throws Exception {
        SiteFixture.registered();
        try (ServerSocket device = new ServerSocket(9100, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.CompletableFuture<String> received = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
                try (java.net.Socket printer = device.accept()) {
                    return new String(printer.getInputStream().readAllBytes(), "ISO-8859-1");
                } catch (Exception e) {
                    return e.toString();
                }
            });
            String cookie = CentralServerFixture.login();
            String run = "J55M" + System.nanoTime();
            String macro = "\u001b&f55Y\u001b(s3BLetterhead\u001b&f1X";
            assertEquals(200, centralserver.FileStorageFirmwareJobsTest.upload(CentralServerFixture.url("/deviceswmgt/fileStorageUpload.do"),
                    cookie, run + ".mac", macro.getBytes("ISO-8859-1")));
            Object file = CentralServerFixture.amf("/deviceswmgt", cookie, "fileStorageFileService", "getFileStorageById",
                    Integer.parseInt(CentralServerFixture.poll("SELECT id FROM fs_c_file WHERE file_name LIKE '" + run + ".mac^%'")));
            long printer = centralserver.FileStorageFirmwareJobsTest.deviceAtSite(run, SITE_MANAGER);
            com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO now =
                    new com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO();
            now.setScheduleType("startNow");
            now.setScheduleName("install " + run);
            assertEquals("Success", CentralServerFixture.amf("/deviceswmgt", cookie, "fileStorageManagementService", "task",
                    new java.util.ArrayList<Integer>(java.util.Arrays.asList((int) printer)),
                    new java.util.ArrayList<Object>(java.util.Arrays.asList(file)), now, "INSTALL"));
            assertEquals("\u001b%-12345X@PJL\r\n@PJL FSDOWNLOADMACRO SIZE=" + macro.length() + "\r\n" + macro,
                    received.get(60, java.util.concurrent.TimeUnit.SECONDS));
        }
    }

    /**
     * Job 21: the user activates, then deactivates, the licence of an app of a printer the discovery found on the site
     * (127.0.0.72, its application interface on the web port of the discovery's login) over AMF (062's eamService): the
     * site's 063 action reads the activation request from the printer, asks central for the key, and central's
     * ActivateKeyReplier asks the licence server (the stand-in at http://127.0.0.1, the setting's default), which
     * refuses: no key reaches the printer and the action's history shows it failed. A deactivation's return key,
     * confirmed through central's DeactivateKeyConfirmReplier, is refused the same way.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void e_job21TheSitesLicenceActivationIsRefusedByTheLicenceServer() throws Exception {
        String run = "J21A" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String address = "127.0.0.72";
        org.snmp4j.Snmp snmp = printers(run, address);
        lmsstandin.LmsStandIn lms = new lmsstandin.LmsStandIn(80);
        com.sun.net.httpserver.HttpServer device = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(address, 80), 0);
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        device.createContext("/era/", ex -> {
            asked.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            String app = "<application id=\"app1\"><applicationInfo><appRegId>1</appRegId><vendorRegId>2</vendorRegId><name>App One</name>"
                    + "<version>1.0</version><status>DISABLED</status><type>CUSTOM</type></applicationInfo><licenseInfo>"
                    + "<licenseState>ACTIVATED</licenseState><licenseType>TRIAL</licenseType></licenseInfo>"
                    + "<activationKeyRequest>REQ-21</activationKeyRequest><returnKey>RET-21</returnKey></application>";
            String path = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            byte[] body = (path.equals("GET /era/applications") ? "<era><applications>" + app + "</applications></era>"
                    : "<era>" + app + "</era>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        device.start();
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        try {
            String cookie = CentralServerFixture.login();
            discover(cookie, "Discovery " + run, address, address, null, "admin", "sec00000");
            long printer = Long.parseLong(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "72'"));
            flex.messaging.io.amf.ASObject devices = new flex.messaging.io.amf.ASObject();
            devices.put("devices", new Object[] { (int) printer });
            amf.setInstantiateTypes(false);
            amf.connect(CentralServerFixture.url("/xoaeappmgt/messagebroker/amf"));
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            amf.addHttpRequestHeader("Cookie", cookie);
            java.util.List<?> data = (java.util.List<?>) ((java.util.Map<?, ?>) amf.call("eamService.getCollectedAppInfo", devices)).get("data");
            assertEquals(data + " " + asked, "App One", data.isEmpty() ? null : ((java.util.Map<?, ?>) data.get(0)).get("name"));
            // the licence's serial number the user gives in the activation dialog
            ((java.util.Map<String, Object>) data.get(0)).put("lsn", "LSN-21");
            for (String action : new String[] { "activate", "deactivate" }) {
                flex.messaging.io.amf.ASObject schedule = new flex.messaging.io.amf.ASObject();
                schedule.put("name", action + " " + run);
                schedule.put("type", "startNow");
                CentralServerFixture.amf("/xoaeappmgt", cookie, "eamService", action, new java.util.ArrayList<Object>(data), schedule);
                String table = action.equals("activate") ? "eam_c_act_action" : "eam_c_deact_action";
                // (up to 3 minutes: a failing site action can wait 30 s for its message code in a run of all classes, README)
                assertEquals(lms.asked() + " " + asked, "3", pollLong("SELECT state || '' FROM " + table
                        + " WHERE device_resource_id = " + printer + " AND state > 1"));
                // the user reads the task's history: the printer's action failed
                String task = pollLong("SELECT task_resource_id || '' FROM spireq.completed_task WHERE task_name = '"
                        + action + " " + run + "'");
                com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest history =
                        new com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest();
                java.util.Map<String, Object> parameters = new java.util.HashMap<String, Object>();
                parameters.put("taskResourceId", Integer.valueOf(task));
                parameters.put("statusFilter", "All");
                history.setParameters(parameters);
                java.util.Map<?, ?> actions = (java.util.Map<?, ?>) amf.call("eamService.getAllActionRecordsByTaskId", history);
                java.util.Map<?, ?> first = (java.util.Map<?, ?>) ((java.util.List<?>) actions.get("data")).get(0);
                assertEquals(String.valueOf(actions), address + " FAILED", first.get("deviceIpAddress") + " " + first.get("state"));
            }
            // each time the licence server was asked, and refused: no key reached the printer
            assertEquals("[GET /version, GET /version]", lms.asked().toString());
            assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("GET /era/applications/app1/activationRequest"))
                    && asked.contains("POST /era/applications/app1/activationReturn")
                    && asked.stream().noneMatch(a -> a.contains("activationKey")));
        } finally {
            amf.close();
            device.stop(0);
            lms.stop();
            snmp.close();
        }
    }

    /**
     * Jobs 20, 55: the user lists the apps of a printer the discovery found on the site (127.0.0.71, its
     * application interface on the web port of the discovery's login) and starts one over AMF (062's eamService):
     * central asks the site for the printer's apps (063's DeviceApplicationsInfoReplier), 060's start task sends the
     * ApplicationRunStateMessage to the site, whose 063 action asks the printer, and its result reaches 060's
     * result handler: the printer refuses the first start, the action fails and the task is completed with it
     * in its history, which the user exports and prints; the user's retry of the failed action starts the app.
     */
    @Test
    public void e_job55TheSiteStartsAPrinterApp() throws Exception {
        String run = "J55A" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String address = "127.0.0.71";
        org.snmp4j.Snmp snmp = printers(run, address);
        com.sun.net.httpserver.HttpServer device = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(address, 80), 0);
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        device.createContext("/era/", ex -> {
            asked.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            String app = "<application id=\"app1\"><applicationInfo><appRegId>1</appRegId><vendorRegId>2</vendorRegId><name>App One</name>"
                    + "<version>1.0</version><status>DISABLED</status><type>CUSTOM</type></applicationInfo><licenseInfo>"
                    + "<licenseState>ACTIVATED</licenseState><licenseType>TRIAL</licenseType></licenseInfo></application>";
            String path = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            // the first start is refused (the app is busy), the retried one done
            byte[] body = (path.equals("GET /era/applications") ? "<era><applications>" + app + "</applications></era>"
                    : path.equals("GET /era/applications/app1") ? "<era>" + app + "</era>" : asked.indexOf(ex.getRequestMethod() + " "
                    + ex.getRequestURI()) == asked.size() - 1 ? "<era><error><code>409</code><message>busy</message></error></era>"
                    : "<era/>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        device.start();
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        try {
            String cookie = CentralServerFixture.login();
            discover(cookie, "Discovery " + run, address, address, null, "admin", "sec00000");
            long printer = Long.parseLong(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "71'"));
            flex.messaging.io.amf.ASObject devices = new flex.messaging.io.amf.ASObject();
            devices.put("devices", new Object[] { (int) printer });
            // untyped, as the Flex client keeps them (062's answer types are woven with its Logging aspect, with no log service here)
            amf.setInstantiateTypes(false);
            amf.connect(CentralServerFixture.url("/xoaeappmgt/messagebroker/amf"));
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            amf.addHttpRequestHeader("Cookie", cookie);
            java.util.List<?> data = (java.util.List<?>) ((java.util.Map<?, ?>) amf.call("eamService.getCollectedAppInfo", devices)).get("data");
            assertEquals(data + " " + asked, "App One", data.isEmpty() ? null : ((java.util.Map<?, ?>) data.get(0)).get("name"));
            // the device's own application list (its details) with the texts of its states
            com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams details =
                    new com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams();
            details.setDeviceResourceId((int) printer);
            Object app = ((java.util.List<?>) CentralServerFixture.amf("/xoaeappmgt", cookie, "eamService", "getApplicationsFromDevice", details)).get(0);
            assertEquals("App One Disabled Activated", centralserver.FileStorageFirmwareJobsTest.prop(app, "name") + " "
                    + centralserver.FileStorageFirmwareJobsTest.prop(app, "status") + " " + centralserver.FileStorageFirmwareJobsTest.prop(app, "licenseState"));
            flex.messaging.io.amf.ASObject schedule = new flex.messaging.io.amf.ASObject();
            schedule.put("name", "start " + run);
            schedule.put("type", "startNow");
            CentralServerFixture.amf("/xoaeappmgt", cookie, "eamService", "start", new java.util.ArrayList<Object>(data), schedule);
            // FAILED (the ordinal), and the task moved to the completed tasks (the site's action first asks central for
            // the failure's message code, which may wait 30 s: see README)
            String failed = null;
            for (int i = 0; i < 3 && failed == null; i++) {
                failed = CentralServerFixture.poll("SELECT state || '' FROM eam_c_start_action WHERE device_resource_id = " + printer
                        + " AND state > 1");
            }
            assertEquals("3", failed);
            assertTrue(asked.toString(), asked.contains("PUT /era/applications/app1/state?value=Running"));
            String task = CentralServerFixture.poll("SELECT task_resource_id || ' ' || scheduled_task_resource_id FROM spireq.completed_task"
                    + " WHERE task_name = 'start " + run + "'");
            // the user retries the failed action: a new task, which the printer now does
            amf.call("eamService.retryFailed", Integer.valueOf(task.split(" ")[1]), Integer.valueOf(task.split(" ")[0]));
            assertEquals("4", CentralServerFixture.poll("SELECT state || '' FROM eam_c_start_action WHERE device_resource_id = "
                    + printer + " AND state = 4"));
            assertEquals(asked.toString(), 2, java.util.Collections.frequency(asked, "PUT /era/applications/app1/state?value=Running"));
            // the first task's history lists the device's result
            com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest history =
                    new com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest();
            java.util.Map<String, Object> parameters = new java.util.HashMap<String, Object>();
            parameters.put("taskResourceId", Integer.valueOf(task.split(" ")[0]));
            parameters.put("statusFilter", "All");
            history.setParameters(parameters);
            java.util.Map<?, ?> actions = (java.util.Map<?, ?>) amf.call("eamService.getAllActionRecordsByTaskId", history);
            assertEquals(String.valueOf(actions), address + " FAILED", ((java.util.Map<?, ?>) ((java.util.List<?>) actions.get("data")).get(0))
                    .get("deviceIpAddress") + " " + ((java.util.Map<?, ?>) ((java.util.List<?>) actions.get("data")).get(0)).get("state"));
            // and exports (CSV, UTF-16LE) and prints it (062's Velocity view printView)
            String columns = "?taskResourceId=" + task.split(" ")[0] + "&columns=deviceIpAddress&columns=applicationName&columns=state";
            String csv = CentralServerFixture.answer(CentralServerFixture.url("/xoaeappmgt/exporttaskactions.do" + columns), cookie);
            assertTrue(csv, csv.replace("\u0000", "").contains(address + ",App One,Failed"));
            String page = CentralServerFixture.answer(CentralServerFixture.url("/xoaeappmgt/printtaskactions.do" + columns), cookie);
            assertTrue(page, page.contains("<td>" + address + "</td><td>App One</td><td>Failed</td>"));
        } finally {
            amf.close();
            device.stop(0);
            snmp.close();
        }
    }

    /**
     * Job 10: one configuration task of the user (021's deviceConfigurationManagementService over AMF) gives two printers
     * that the user's discovery found on the site (127.0.0.20, .21) a location and a contact of their own: 017's
     * DeviceConfigurationHandler sends each its DeviceConfigurationRequest to the site, whose 025 replier SETs them over
     * SNMP; the verifying collection reads them back, and each device's history, as the UI reads it, is Ok with that
     * device's values.
     */
    @Test
    public void g_job10TheSiteWritesASettingToADeviceAndCentralKeepsItsHistory() throws Exception {
        String run = "J10" + Long.toString(System.nanoTime(), 36).toUpperCase();
        org.snmp4j.Snmp printers = printers(run, "127.0.0.20", "127.0.0.21");
        try {
            String cookie = CentralServerFixture.login();
            discover(cookie, "Discovery " + run, "127.0.0.20", "127.0.0.21", null);
            java.util.Map<Integer, Long> devices = new java.util.TreeMap<>();
            java.util.ArrayList<Object> pairs = new java.util.ArrayList<Object>();
            for (int n = 20; n <= 21; n++) {
                devices.put(n, Long.valueOf(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + n
                        + "' AND availability = 'AVAILABLE'")));
                flex.messaging.io.amf.ASObject pair = new flex.messaging.io.amf.ASObject(
                        "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters$DeviceConfigItemsPair");
                pair.put("deviceIds", new java.util.ArrayList<Object>(java.util.Arrays.asList(devices.get(n).intValue())));
                java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
                for (String[] value : new String[][] { { "DeviceLocation", "Floor " + n + " " + run }, { "DeviceContact", "Desk " + n } }) {
                    flex.messaging.io.amf.ASObject item = new flex.messaging.io.amf.ASObject(
                            "com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem");
                    item.put("id", value[0]);
                    item.put("data", value[1]);
                    items.add(item);
                }
                pair.put("configurationParams", items);
                pairs.add(pair);
            }
            flex.messaging.io.amf.ASObject configuration = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters");
            configuration.put("name", "Configure " + run);
            configuration.put("scheduleType", "OnceNotScheduled");
            configuration.put("devicePropertiesPair", pairs);
            Object schedule = CentralServerFixture.amf("/devicemgt", cookie, "deviceConfigurationManagementService",
                    "initializeConfiguration", configuration);
            // the schedule's run, as the configuration history lists it, once it is done
            java.util.Map<?, ?> task = null;
            for (int i = 0; i < 240 && (task == null || Boolean.TRUE.equals(task.get("running"))); i++) {
                Thread.sleep(i == 0 ? 0 : 500);
                java.util.List<?> tasks = (java.util.List<?>) centralserver.DeviceManagementJobsTest.untyped(cookie,
                        "deviceConfigurationManagementService", "loadConfigurationTasks", ((Number) schedule).longValue());
                task = tasks == null || tasks.isEmpty() ? null : (java.util.Map<?, ?>) tasks.get(0);
            }
            for (int n = 20; n <= 21; n++) {
                flex.messaging.io.amf.ASObject details = new flex.messaging.io.amf.ASObject(
                        "com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationDetailsModelParameters");
                details.put("deviceId", devices.get(n));
                details.put("taskId", ((Number) task.get("id")).longValue());
                String history = String.valueOf(centralserver.DeviceManagementJobsTest.untyped(cookie,
                        "deviceConfigurationManagementService", "getDetailedConfigurationHistory", details));
                for (String[] value : new String[][] { { "DeviceLocation", "Floor " + n + " " + run }, { "DeviceContact", "Desk " + n } }) {
                    Matcher row = Pattern.compile("\\{[^{}]*descriptorId=" + value[0] + "[^{}]*\\}").matcher(history);
                    assertTrue(history, row.find() && row.group().contains("state=Ok") && row.group().contains("descriptorValue=" + value[1])
                            && row.group().contains("stateDescription=The property was set."));
                }
            }
            assertEquals(String.valueOf(task), "CompletedNoErrors", task.get("state"));
            // the task's device results, as the configuration history lists them: both printers, without errors
            flex.messaging.io.amf.ASObject results = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters");
            results.put("taskTrackId", ((Number) task.get("id")).longValue());
            results.put("pageSize", 10);
            String listed = String.valueOf(centralserver.DeviceManagementJobsTest.untyped(cookie,
                    "deviceConfigurationManagementService", "getConfigurationResult", results));
            assertTrue(listed, listed.contains(run + "20") && listed.contains(run + "21")
                    && listed.split("status=CompletedNoErrors", -1).length == 3);
        } finally {
            printers.close();
        }
    }

    /**
     * Jobs 10, 11: a cloning file uploaded for the model of a printer the user's discovery found on the site (127.0.0.59, its
     * web port with the discovery's login) is applied to it over AMF (item DeviceCloningData): the site's 025
     * HttpSamsungCloningDataConfigurationService posts it to the printer's PrintReadyFile.cgi (file part pfile_download), and
     * the history says Ok; cloned from the printer over AMF, the site asks its features (DCLNGetCloneFeature.cgi) and posts
     * them (CLONE_FEATURES) to DCLNGenCloneData.cgi, whose answer is kept as a cloning file named after the printer.
     */
    @Test
    public void g1_job11ACloningFileIsAppliedToAPrinterOfTheSiteAndReadBack() throws Exception {
        String run = "J11C" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String address = "127.0.0.59";
        org.snmp4j.Snmp snmp = printers(run, address);
        String[] held = { "" };
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer device = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(address, 80), 0);
        device.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
            if (path.equals("/PrintReadyFile.cgi")) { // the file part's content, up to the closing boundary
                int file = body.indexOf("\r\n\r\n", body.indexOf("name=\"pfile_download\"")) + 4;
                held[0] = body.substring(file, body.lastIndexOf("\r\n--"));
            }
            asked.add(ex.getRequestMethod() + " " + path + (path.equals("/DCLNGenCloneData.cgi") ? " " + body : ""));
            byte[] reply = (path.equals("/DCLNGetCloneFeature.cgi") ? "1:ADDRBOOK:0:1;2:SYSTEM:0:1;"
                    : path.equals("/DCLNGenCloneData.cgi") ? held[0] : "").getBytes("ISO-8859-1");
            ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        device.start();
        try {
            String cookie = CentralServerFixture.login();
            discover(cookie, "Discovery " + run, address, address, null, "admin", "sec00000");
            long printer = Long.parseLong(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "59'"));
            String file = run + ".cln";
            assertEquals(200, centralserver.FileStorageFirmwareJobsTest.upload(CentralServerFixture.url("/devicemgt/cloningFileUpload.do"),
                    cookie, file, ("CLONE " + run).getBytes("ASCII"), "deviceModel", "Printer 59", "fileName", file, "fileType", "DeviceCloningData"));
            flex.messaging.io.amf.ASObject item = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem");
            item.put("id", "DeviceCloningData");
            item.put("data", file);
            flex.messaging.io.amf.ASObject pair = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters$DeviceConfigItemsPair");
            pair.put("deviceIds", new java.util.ArrayList<Object>(java.util.Arrays.asList((int) printer)));
            pair.put("configurationParams", new java.util.ArrayList<Object>(java.util.Arrays.asList(item)));
            flex.messaging.io.amf.ASObject configuration = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters");
            configuration.put("name", "Clone " + run);
            configuration.put("scheduleType", "OnceNotScheduled");
            configuration.put("devicePropertiesPair", new java.util.ArrayList<Object>(java.util.Arrays.asList(pair)));
            CentralServerFixture.amf("/devicemgt", cookie, "deviceConfigurationManagementService", "initializeConfiguration", configuration);
            String result = pollLong("SELECT result || ' ' || coalesce(result_message_code_key, '') FROM"
                    + " devicemgt.device_configuration_history_property_result WHERE property_id = 'DeviceCloningData' AND device_id = " + printer);
            assertEquals(asked.toString(), "Ok device.configuration.info.device.property.set.successfully", result);
            assertEquals(asked.toString(), "CLONE " + run, held[0]);
            // the user clones the printer's configuration into a cloning file of its model
            CentralServerFixture.amf("/devicemgt", cookie, "deviceCloningService", "uploadCloningDataFromDevice", printer, "DeviceCloningData");
            assertTrue(asked.toString(), asked.contains("POST /DCLNGenCloneData.cgi CLONE_FEATURES=ADDRBOOK%2CSYSTEM%2C"));
            // its content in the cloning repository (the entry's file), under <host name>_<date>
            String path = CentralServerFixture.poll("SELECT uri FROM spireq.repository_entry WHERE entry_type = 'DeviceCloningData' AND name"
                    + " LIKE (SELECT coalesce(device_host_name, 'null') FROM devicemgt.device WHERE id = " + printer + ") || '\\_%'");
            assertNotNull(asked.toString(), path);
            assertEquals("CLONE " + run, new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), "ASCII"));
        } finally {
            device.stop(0);
            snmp.close();
        }
    }

    /**
     * Job 12: with the domain's listen-traps option on (set over remoting, sent to the site), a trap that a printer
     * the user's discovery found (127.0.0.11) sends to the site's trap port once its cover is open is forwarded to
     * central, whose collection of the device's troubles asks the printer: its open cover is its current trouble.
     * The option saved on twice, one trap starts one collection; saved off once, a trap starts none.
     */
    @Test
    public void h_job12ATrapToTheSiteStartsCentralsCollection() throws Exception {
        String run = "J12" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String cookie = CentralServerFixture.login();
        java.util.Map<String, org.snmp4j.smi.Variable> rows = new java.util.concurrent.ConcurrentHashMap<>();
        org.snmp4j.Snmp printer = printers(run, rows, "127.0.0.11");
        org.snmp4j.Snmp snmp = new org.snmp4j.Snmp(new org.snmp4j.transport.DefaultUdpTransportMapping(
                new org.snmp4j.smi.UdpAddress("127.0.0.11/0")));
        try {
            discover(cookie, "Discovery " + run, "127.0.0.11", "127.0.0.11", null);
            Long id = Long.valueOf(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + run + "11'"));
            // its cover opened
            rows.putAll(coverOpen());
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            // saved on twice; the broker's queue to the site's SiteTrapConfigurationHandler counts the options the site took
            // (those sent to the domain's sites that take none expire unread, and count as dequeued too)
            javax.management.ObjectName queue = new javax.management.ObjectName(
                    "org.apache.activemq:BrokerName=broker,Type=Queue,Destination=SiteTrapConfigurationHandler");
            javax.management.MBeanServer broker = java.lang.management.ManagementFactory.getPlatformMBeanServer();
            java.util.concurrent.Callable<Long> took = () -> (Long) broker.getAttribute(queue, "DequeueCount")
                    - (Long) broker.getAttribute(queue, "ExpiredCount");
            long taken = took.call();
            for (Boolean on : new Boolean[] { Boolean.TRUE, Boolean.TRUE }) {
                CentralServerFixture.amf("/devicemgt", cookie, "troubleManagementService", "setTrapsListenOption", on, Long.valueOf(domain));
            }
            String collections = "SELECT count(*) FROM spireq.completed_task WHERE scheduled_task_resource_id IS NULL AND"
                    + " task_factory_service_id = 'com.samsung.solution.app.devicemgt.central.business.datacollection.DeviceDataCollectionFactoryService'";
            String before = CentralServerFixture.poll(collections);
            String after = before;
            org.snmp4j.CommunityTarget target = new org.snmp4j.CommunityTarget(
                    new org.snmp4j.smi.UdpAddress("127.0.0.1/162"), new org.snmp4j.smi.OctetString("public"));
            target.setVersion(org.snmp4j.mp.SnmpConstants.version2c);
            org.snmp4j.PDU trap = new org.snmp4j.PDU();
            trap.setType(org.snmp4j.PDU.TRAP);
            trap.add(new org.snmp4j.smi.VariableBinding(org.snmp4j.mp.SnmpConstants.snmpTrapOID,
                    new org.snmp4j.smi.OID("1.3.6.1.2.1.43.18.2.0.1")));
            // the site starts listening once central's option reaches it: send until a collection runs
            for (int i = 0; i < 60 && after.equals(before); i++) {
                if (i % 4 == 0) {
                    snmp.send(trap, target);
                }
                Thread.sleep(500);
                after = CentralServerFixture.poll(collections);
            }
            assertTrue(before + " -> " + after, Integer.parseInt(after) > Integer.parseInt(before));
            assertEquals("Warning", CentralServerFixture.poll("SELECT severity_level FROM devicemgt.device_trouble WHERE trouble_code = 1"
                    + " AND trouble_date_end IS NULL AND device_id = " + id));
            assertTrue(troubles(cookie, id), troubles(cookie, id).contains("Door open"));
            // once quiet, one trap starts one collection; saved off once (the site took it), a trap starts none
            for (Boolean on : new Boolean[] { Boolean.TRUE, Boolean.FALSE }) {
                if (!on) {
                    CentralServerFixture.amf("/devicemgt", cookie, "troubleManagementService", "setTrapsListenOption", on, Long.valueOf(domain));
                }
                for (int i = 0; i < 60 && took.call() < taken + (on ? 2 : 3); i++) {
                    Thread.sleep(500);
                }
                assertEquals("options the site took", taken + (on ? 2 : 3), (long) took.call());
                String quiet = String.valueOf(settled(collections));
                snmp.send(trap, target);
                for (int i = 0; i < 60 && quiet.equals(CentralServerFixture.poll(collections)); i++) {
                    Thread.sleep(500);
                }
                assertEquals("saved " + on, Integer.parseInt(quiet) + (on ? 1 : 0), settled(collections));
            }
        } finally {
            snmp.close();
            printer.close();
        }
    }

    /** The count the query gives once it has stayed the same for 10 seconds and the task list shows no collection. */
    private static int settled(String count) throws Exception {
        String running = "SELECT count(*) FROM spireq.active_task WHERE scheduled_task_resource_id IS NULL AND task_factory_service_id"
                + " = 'com.samsung.solution.app.devicemgt.central.business.datacollection.DeviceDataCollectionFactoryService'";
        String last;
        String now = CentralServerFixture.poll(count);
        do {
            last = now;
            Thread.sleep(10000);
            now = CentralServerFixture.poll(count);
        } while (!now.equals(last) || !"0".equals(CentralServerFixture.poll(running)));
        return Integer.parseInt(now);
    }

    /**
     * Jobs 26, 27: a printer the user's discovery finds on the site (SNMP, and the job-log protocol on its web port
     * 127.0.0.5:80) reports its job logs from index 100 on; central asks the site for its state when it is added
     * (032's StateManager, the site's 036 asks /joblog/version/), its collection is enabled and collected now over AMF (034, 032's state and collection
     * tasks, the site asking /joblog/log/...), and the job-log list, the enabling task's device history and the
     * per-device and per-user analyses answer the logs the printer gave.
     */
    @Test
    public void i_job26And27APrintersJobLogsAreCollectedThroughTheSite() throws Exception {
        String run = "I43J" + Long.toString(System.nanoTime(), 36).toUpperCase();
        String serial = run + "5";
        String user = "u" + serial;
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.Map<Long, String> logs = new java.util.TreeMap<>();
        String log = "{\"jobId\":%d,\"jobName\":\"%s\",\"prtMarkerLifeCount\":%d,\"userLogin\":\"" + user + "\","
                + "\"userType\":\"Local\",\"serviceMainType\":\"%s\",\"countInformation\":[{\"paperSize\":\"%s\","
                + "\"mediaPath\":\"Simplex\",\"colorMode\":\"Mono\",\"amount\":%d}],\"startDate\":\"2026/12/12 09:00:00\","
                + "\"endDate\":\"2026/12/12 09:01:00\",\"completeReason\":\"Completed\"}";
        logs.put(101L, String.format(log, 101, "memo.pdf", 3003, "Print", "A4", 3));
        logs.put(102L, String.format(log, 102, "copy", 3005, "Copy", "A3", 2));
        com.sun.net.httpserver.HttpServer printer = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.5", 80), 0);
        printer.createContext("/joblog/", ex -> {
            String path = ex.getRequestURI().getPath();
            asked.add(path);
            String body = "{\"version\":\"1.2\",\"firstIndex\":100}";
            Matcher range = Pattern.compile("/joblog/log/(\\d+)/to/(\\d+)").matcher(path);
            if (range.matches()) {
                body = String.join(",", logs.entrySet().stream().filter(e -> e.getKey() >= Long.parseLong(range.group(1))
                        && e.getKey() <= Long.parseLong(range.group(2))).map(e -> e.getValue()).toArray(String[]::new));
                body = "{\"jobLogList\":[" + body + "]}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        printer.start();
        org.snmp4j.Snmp snmp = printers(run, "127.0.0.5");
        try {
            // the printer found by the user's discovery on the site
            discover(CentralServerFixture.login(), "Discovery " + run, "127.0.0.5", "127.0.0.5", null);
            long id = Long.parseLong(poll60("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + serial + "'"));
            // central asked the site for its job-log state: the printer's start index is kept
            assertEquals("Enable 1.2 100", CentralServerFixture.poll("SELECT jlmsupported || ' ' || version || ' ' || lastjoblogindex"
                    + " FROM jlm_device WHERE lastjoblogindex = 100 AND foreignresourceid = " + id));
            String cookie = CentralServerFixture.login();
            String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO row =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO();
            row.setId(id);
            row.setNjaState("ENABLED");
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO schedule =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO();
            schedule.setScheduleType("OnceNotScheduled");
            schedule.setTaskName("Enable " + serial);
            schedule.setMdId(Long.valueOf(domain));
            CentralServerFixture.amf("/joblogmgt", cookie, "njaDeviceController", "enableCollection",
                    new java.util.ArrayList<Object>(java.util.Arrays.asList(row)), schedule);
            assertNotNull(CentralServerFixture.poll("SELECT 1 FROM jlm_device WHERE jlmstate = 'ENABLED' AND foreignresourceid = " + id));
            CentralServerFixture.amf("/joblogmgt", cookie, "njaDeviceController", "collectJoblogsNow", id, Long.valueOf(domain));
            // (the collection is a task of its own: the printer is asked when it runs)
            for (int i = 0; i < 120 && asked.stream().noneMatch(path -> path.startsWith("/joblog/log/")); i++) {
                Thread.sleep(500);
            }
            // asked from the kept index on, not from 1: both logs are stored and the next collection goes on from 102
            assertTrue(asked.toString(), asked.stream().anyMatch(path -> path.startsWith("/joblog/log/101/to/"))
                    && asked.stream().noneMatch(path -> path.startsWith("/joblog/log/1/to/")));
            assertEquals("102", CentralServerFixture.poll("SELECT lastjoblogindex FROM jlm_device WHERE foreignresourceid = " + id));
            // the A3 copy counts as large: A3 is one of the Large sizes each managed domain gets by default (017's
            // aggregator ManagedDomainEventHandler, 018's paper sizes joined to the domains' listing)
            assertEquals("0 2", CentralServerFixture.poll("SELECT c.totalsmall || ' ' || c.totallarge FROM joblog j JOIN"
                    + " copy_jobs_report c ON c.id = j.copy_id WHERE j.serial = '" + serial + "'"));

            // the job-log list of the device (034)
            com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogListSettings list =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogListSettings();
            list.setDeviceId(id);
            list.setPageSize(10);
            assertEquals(2, ((java.util.List<?>) CentralServerFixture.amf("/joblogmgt", cookie, "njaJoblogController",
                    "getNjaJoblogIds", list)).size());
            String page = String.valueOf(centralserver.JobLogJobsTest.untyped(cookie, "njaJoblogController", "getNjaJoblogs", list));
            assertTrue(page, page.contains("memo.pdf") && page.contains("copy"));
            // the device history of the enabling task, found as the user finds it: the state tasks' schedules, their runs
            Object schedules = centralserver.JobLogJobsTest.untyped(cookie, "njaDeviceController", "loadSchedules",
                    "com.samsung.solution.app.joblogmgt.common.localapi.state.IStateManager", Long.valueOf(domain));
            Object enabling = null;
            for (Object one : (java.util.List<?>) schedules) {
                if (("Enable " + serial).equals(((java.util.Map<?, ?>) one).get("taskName"))) {
                    enabling = ((java.util.Map<?, ?>) one).get("id");
                }
            }
            java.util.List<?> runs = (java.util.List<?>) centralserver.JobLogJobsTest.untyped(cookie, "njaDeviceController",
                    "getTasksForSchedule", enabling);
            assertEquals(String.valueOf(runs), 1, ((java.util.Map<?, ?>) runs.get(0)).get("foundDevices"));
            com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams history =
                    new com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams();
            history.setTaskTrackId(((Number) ((java.util.Map<?, ?>) runs.get(0)).get("id")).longValue());
            history.setPageSize(10);
            String rows = String.valueOf(centralserver.JobLogJobsTest.untyped(cookie, "njaDeviceController",
                    "getDevicesHistoryResults", history));
            assertTrue(rows, rows.contains(serial));
            // the usage of all job types per device and per user of the printer's group
            java.util.Map<String, Object> all = new java.util.HashMap<String, Object>();
            all.put("groupId", Long.valueOf(CentralServerFixture.poll("SELECT g.id FROM devicemgt.device_group g JOIN"
                    + " devicemgt.group_device d ON d.group_id = g.id WHERE g.type = 'UNGROUPED' AND d.device_id = " + id)));
            all.put("start", 0);
            all.put("limit", 1000);
            all.put("jobType", "All");
            flex.messaging.io.amf.client.AMFConnection.registerAlias(
                    "com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO",
                    flex.messaging.io.amf.ASObject.class.getName());
            for (String[] analysis : new String[][] { { "analysisDeviceAllUsageCommonManager", "DeviceSerialNumber=" + serial },
                    { "analysisUserAllUsageCommonManager", "UserId=" + user } }) {
                rows = String.valueOf(((java.util.Map<?, ?>) CentralServerFixture.amf("/joblogmgt", cookie, analysis[0],
                        "getPagedData", all)).get("data"));
                Matcher one = Pattern.compile("\\{[^{}]*" + analysis[1] + "[^{}]*\\}").matcher(rows);
                assertTrue(rows, one.find() && one.group().contains("PrintMono=3") && one.group().contains("CopyMono=2"));
            }
        } finally {
            snmp.close();
            printer.stop(0);
        }
    }

    /** Job 53: central's unregister reaches the site. */
    @Test
    public void z_job53CentralUnregistersTheSiteManager() throws Exception {
        // Central deletes the site manager: its "unregister" command deletes the site's registration.
        String siteManagerId = CentralServerFixture.poll("SELECT id FROM sitemgt.site_managers WHERE name = '" + SITE_MANAGER + "'");
        Object service = CentralServerFixture.service(
                "com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService");
        CentralServerFixture.hostLoader().loadClass(
                "com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService")
                .getMethod("deleteSiteManagerById", long.class).invoke(service, Long.parseLong(siteManagerId));
        String status = null;
        for (int i = 0; i < 60 && (status == null || !status.contains("not registered")); i++) {
            Thread.sleep(500);
            status = CentralServerFixture.answer(site("/status.html"));
        }
        assertTrue(status, status.contains("Site manager not registered"));
    }
}

package sitemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import centralserver.CentralServerFixture;

/**
 * The site manager (sitemanager.SiteManager, in a JVM of its own as its command starts it: its own
 * install area and port) beside the central server of CentralServerFixture, joined over the
 * central's broker.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SiteManagerJobsTest {

    private static final String SITE_MANAGER = "site1:node1";

    private static Process site;
    private static int sitePort;
    private static String contexts;

    @BeforeClass
    public static void startBoth() throws Exception {
        CentralServerFixture.server();
        File installArea = new File(Files.createTempDirectory("site-test").toFile(), "site");
        installArea.mkdirs();
        try (ServerSocket free = new ServerSocket(0)) {
            sitePort = free.getLocalPort();
        }
        site = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.security.jgss/sun.security.krb5=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"),
                "-Dosgi.install.area=" + installArea.toURI(), "-Dsite.http.port=" + sitePort,
                SiteManager.class.getName())
                .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
        File log = new File("target/sitemanager-test.log");
        BufferedReader out = new BufferedReader(new InputStreamReader(site.getInputStream(), "UTF-8"));
        PrintWriter copy = new PrintWriter(new FileWriter(log), true);
        String line;
        while ((line = out.readLine()) != null) {
            copy.println(line);
            if (line.startsWith("[site] contexts: ")) {
                contexts = line;
                break;
            }
        }
        if (contexts == null) {
            throw new IllegalStateException("the site manager did not start: see " + log.getAbsolutePath());
        }
        // The rest of the site's log goes on into the file while the tests run.
        Thread drain = new Thread(() -> {
            try {
                String next;
                while ((next = out.readLine()) != null) {
                    copy.println(next);
                }
            } catch (Exception e) {
                // the site has stopped
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    @AfterClass
    public static void stopSite() throws Exception {
        if (site != null) {
            site.destroy();
            site.waitFor();
        }
    }

    private static String site(String path) {
        return "http://127.0.0.1:" + sitePort + "/sitemanager" + path;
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
        String domains = CentralServerFixture.post(site("/register.html"),
                "step=1&" + central + "&cmPassword=" + CentralServerFixture.adminPassword(), null);
        Matcher domain = Pattern.compile("\\{\"id\":(\\d+),\"name\":\"Default\"\\}|\\{\"name\":\"Default\",\"id\":(\\d+)\\}").matcher(domains);
        assertTrue(domains, domain.find());
        String id = domain.group(1) != null ? domain.group(1) : domain.group(2);
        String registered = CentralServerFixture.post(site("/register.html"), "step=2&" + central
                + "&cmPassword=" + CentralServerFixture.adminPassword() + "&managedDomain=" + id
                + "&siteName=site1&nodeName=node1&description=test&proto=tcp", null);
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
            // since the discovery: its cover opened, 60 pages printed, its toner down to 35
            rows.putAll(coverOpen());
            rows.put("1.3.6.1.2.1.43.10.2.1.4.1.1", new org.snmp4j.smi.Counter32(1070));
            rows.put("1.3.6.1.2.1.43.11.1.1.9.1.1", new org.snmp4j.smi.Integer32(35));
            // the user chooses the domain, whose regular collections (status and alerts; supplies and counters) start now
            com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto context =
                    new com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto();
            context.setManageDomainResourceId(Long.parseLong(domain));
            CentralServerFixture.amf("/uiportal", cookie, "xoaClientContextHolderService", "setXoaContext", context);
            // (getDataCollectionSchedules answers them without their names, read-only properties: the names from the table)
            java.util.List<String> named = java.util.Arrays.asList(CentralServerFixture.poll("SELECT string_agg(resource_id || '', ',')"
                    + " FROM spireq.scheduled_task WHERE task_name IN ('FirstRegularDataCollectionTask', 'SecondRegularDataCollectionTask')"
                    + " AND managed_domain_resource_id = " + domain).split(","));
            java.util.List<Integer> regular = new java.util.ArrayList<>();
            for (Object schedule : (java.util.List<?>) CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService",
                    "getDataCollectionSchedulesIds")) {
                if (named.contains(String.valueOf(((Number) schedule).longValue()))) {
                    regular.add(((Number) schedule).intValue());
                }
            }
            assertEquals(String.valueOf(regular), 2, regular.size());
            CentralServerFixture.amf("/devicemgt", cookie, "dataCollectionMgtService", "startDataCollectionNow", Long.valueOf(domain), regular);
            // stored: the toner's level, the pages printed, the status, the open cover as the device's current trouble (the
            // domain's other devices are collected too, some unreachable: the last step before the site's unregistering,
            // so that their updates do not run into the other steps)
            assertEquals("35", pollLong("SELECT prt_marker_supplies_level FROM devicemgt.device_marker_supplies_table"
                    + " WHERE prt_marker_supplies_level = 35 AND device_id = " + id));
            assertEquals("1070 Warning", pollLong("SELECT device_pages_printed || ' ' || device_status FROM devicemgt.device"
                    + " WHERE device_pages_printed = 1070 AND id = " + id));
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
    private static java.util.Map<String, org.snmp4j.smi.Variable> coverOpen() {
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

    /** A user's discovery on the registered site over remoting: an IP range and, if given, a CSV file's addresses. */
    static void discover(String cookie, String name, String from, String to, String csv) throws Exception {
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
        discovery.put("connectionSettings", snmp);
        assertNotNull(CentralServerFixture.amf("/devicemgt", cookie, "discoveryManagementService", "initializeDiscovery", discovery));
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

    /**
     * Printers on the given loopback addresses (UDP 161, community public): each answers GET and GETNEXT on a
     * printer's MIB of its own (serial number run + the address's last digit, location "Room " + that digit).
     */
    static org.snmp4j.Snmp printers(String run, String... addresses) throws Exception {
        return printers(run, java.util.Collections.<String, org.snmp4j.smi.Variable>emptyMap(), addresses);
    }

    /** Printers as above, each MIB with the rows (OID to value) that the given map holds when it is asked. */
    static org.snmp4j.Snmp printers(String run, java.util.Map<String, org.snmp4j.smi.Variable> rows, String... addresses) throws Exception {
        org.snmp4j.Snmp snmp = new org.snmp4j.Snmp();
        snmp.getMessageDispatcher().addMessageProcessingModel(new org.snmp4j.mp.MPv1());
        snmp.getMessageDispatcher().addMessageProcessingModel(new org.snmp4j.mp.MPv2c());
        snmp.getMessageDispatcher().addCommandResponder(snmp);
        java.util.Map<String, java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable>> mibs = new java.util.HashMap<>();
        for (String address : addresses) {
            String n = address.substring(address.lastIndexOf('.') + 1);
            java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> mib = new java.util.TreeMap<>();
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.1.0"), new org.snmp4j.smi.OctetString("Printer " + n));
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
            if (!"public".equals(new String(e.getSecurityName())) || e.getPDU().getType() == org.snmp4j.PDU.SET) {
                return;
            }
            java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> mib = mibs.get(
                    ((org.snmp4j.smi.UdpAddress) e.getTransportMapping().getListenAddress()).getInetAddress().getHostAddress());
            rows.forEach((oid, value) -> mib.put(new org.snmp4j.smi.OID(oid), value));
            boolean v1 = e.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
            org.snmp4j.PDU answer = (org.snmp4j.PDU) e.getPDU().clone();
            answer.setType(org.snmp4j.PDU.RESPONSE);
            for (int i = 0; i < answer.size(); i++) {
                org.snmp4j.smi.VariableBinding binding = answer.get(i);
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
            assertEquals(1, ids.size());
            Object file = CentralServerFixture.amf("/deviceswmgt", cookie, "fileStorageFileService", "getFileStorageById",
                    ((Number) ids.get(0)).intValue());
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
                    + printer + " AND state <> 1"));
            assertNotNull(CentralServerFixture.poll("SELECT task_state FROM spireq.completed_task WHERE task_name = 'install form1.prn'"));
        }
    }

    /**
     * Job 21: central has the site activate a printer app's licence (the ApplicationActivateMessage of 060's
     * activate task): the site's 063 action reads the activation request from the device (a stand-in), asks
     * central for the key, and central's ActivateKeyReplier asks the licence server (the stand-in at
     * http://127.0.0.1, the setting's default), which refuses: no key reaches the device. A deactivation's
     * return key, confirmed through central's DeactivateKeyConfirmReplier, is refused the same way.
     */
    @Test
    public void e_job21TheSitesLicenceActivationIsRefusedByTheLicenceServer() throws Exception {
        lmsstandin.LmsStandIn lms = new lmsstandin.LmsStandIn(80);
        com.sun.net.httpserver.HttpServer device = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        device.createContext("/era/", ex -> {
            asked.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = ("<era><application><activationKeyRequest>REQ-21</activationKeyRequest><returnKey>RET-21</returnKey>"
                    + "</application></era>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        device.start();
        try {
            CentralServerFixture.hostLoader().loadClass(Activation.class.getName())
                    .getMethod("send", Object.class, String.class, int.class, boolean.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER, device.getAddress().getPort(), true);
            for (int i = 0; i < 120 && lms.asked().isEmpty(); i++) {
                Thread.sleep(500);
            }
            assertEquals("[GET /version]", lms.asked().toString());
            Thread.sleep(2000);
            assertEquals("[GET /era/applications/app1/activationRequest?lsn=LSN-21]", asked.toString());
            CentralServerFixture.hostLoader().loadClass(Activation.class.getName())
                    .getMethod("send", Object.class, String.class, int.class, boolean.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER, device.getAddress().getPort(), false);
            for (int i = 0; i < 120 && lms.asked().size() < 2; i++) {
                Thread.sleep(500);
            }
            assertEquals("[GET /version, GET /version]", lms.asked().toString());
            assertEquals("POST /era/applications/app1/activationReturn", asked.get(1));
        } finally {
            device.stop(0);
            lms.stop();
        }
    }

    /** Central's side of job 21's activation, loaded in the central host's class loader. */
    public static class Activation {
        public static void send(Object context, String siteManager, int devicePort, boolean activate) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.spi.xoacommunication.IConnectionFactorySpiService central =
                    (net.obsalio.spi.xoacommunication.IConnectionFactorySpiService) bc.getService(
                    bc.getServiceReference(net.obsalio.spi.xoacommunication.IConnectionFactorySpiService.class.getName()));
            if (!activate) {
                com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage deactivation =
                        new com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage();
                deactivation.setId(22);
                deactivation.setDeviceIpAddress("127.0.0.1");
                deactivation.setPort(devicePort);
                deactivation.setApplicationId("app1");
                central.<com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage>createSender(
                        "DeactivateRunnableActionFactory.xoaeappmgt", null).send(() -> siteManager, deactivation);
                return;
            }
            com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage message =
                    new com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage();
            message.setId(21);
            message.setDeviceIpAddress("127.0.0.1");
            message.setPort(devicePort);
            message.setApplicationId("app1");
            message.setLsn("LSN-21");
            message.setActionRecordId(21L);
            central.<com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage>createSender(
                    "ActivateRunnableActionFactory.xoaeappmgt", null).send(() -> siteManager, message);
        }
    }

    /**
     * Job 55: central has the site start a printer app (the ApplicationRunStateMessage of 060's
     * start task); the site's 063 action asks the device's application interface (a stand-in); its
     * result goes to 060's result handler on central.
     */
    @Test
    public void e_job55TheSiteStartsAPrinterApp() throws Exception {
        com.sun.net.httpserver.HttpServer device = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        device.createContext("/era/", ex -> {
            asked.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = "<era/>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        device.start();
        try {
            CentralServerFixture.hostLoader().loadClass(AppStart.class.getName())
                    .getMethod("start", Object.class, String.class, int.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER, device.getAddress().getPort());
            for (int i = 0; i < 120 && asked.isEmpty(); i++) {
                Thread.sleep(500);
            }
            assertEquals("[PUT /era/applications/app1/state?value=Running]", asked.toString());
        } finally {
            device.stop(0);
        }
    }

    /** Central's side of job 55's app start, loaded in the central host's class loader. */
    public static class AppStart {
        public static void start(Object context, String siteManager, int devicePort) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.spi.xoacommunication.IConnectionFactorySpiService central =
                    (net.obsalio.spi.xoacommunication.IConnectionFactorySpiService) bc.getService(
                    bc.getServiceReference(net.obsalio.spi.xoacommunication.IConnectionFactorySpiService.class.getName()));
            com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage message =
                    new com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage();
            message.setId(8);
            message.setDeviceIpAddress("127.0.0.1");
            message.setPort(devicePort);
            message.setApplicationId("app1");
            central.<com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage>createSender(
                    "StartRunnableActionFactory.xoaeappmgt", null).send(() -> siteManager, message);
        }
    }

    /**
     * Job 10: a location written to a device of the site through central's configuration task (017's
     * DeviceConfigurationHandler sends the DeviceConfigurationRequest to the site, whose 025 replier
     * writes it over SNMP: an agent on 127.0.0.1:161 standing for the printer); the agent has it and
     * the task's configuration history lists it with its result.
     */
    @Test
    public void g_job10TheSiteWritesASettingToADeviceAndCentralKeepsItsHistory() throws Exception {
        java.util.Map<String, String> mib = new java.util.concurrent.ConcurrentHashMap<>();
        org.snmp4j.Snmp agent = agent(mib);
        try {
            String serial = "I24C" + System.nanoTime();
            String location = "Floor 3, room " + serial;
            // the device's serial number (prtGeneralSerialNumber.1), which the verifying collection checks
            mib.put("1.3.6.1.2.1.43.5.1.1.17.1", serial);
            // on a thread of the central host's class loader, as a call into central comes in: the task manager's
            // threads that the call starts take it on
            java.util.concurrent.FutureTask<Object> configured = new java.util.concurrent.FutureTask<Object>(() ->
                    CentralServerFixture.hostLoader().loadClass(Configuration.class.getName())
                    .getMethod("configure", Object.class, String.class, String.class, String.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER, serial, location));
            Thread caller = new Thread(configured);
            caller.setContextClassLoader(CentralServerFixture.hostLoader());
            caller.start();
            Object deviceId = configured.get(150, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(location, mib.get("1.3.6.1.2.1.1.6.0"));
            // the history is written when the site's reply comes in, and the verifying collection reads the value back
            assertEquals("Ok", CentralServerFixture.poll("SELECT result FROM devicemgt.device_configuration_history_property_result"
                    + " WHERE property_id = 'DeviceLocation' AND device_id = " + deviceId));
        } finally {
            agent.close();
        }
    }

    /**
     * Job 12: with the domain's listen-traps option on (set over remoting, sent to the site), a trap that a printer
     * the user's discovery found (127.0.0.11) sends to the site's trap port once its cover is open is forwarded to
     * central, whose collection of the device's troubles asks the printer: its open cover is its current trouble.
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
            CentralServerFixture.amf("/devicemgt", cookie, "troubleManagementService", "setTrapsListenOption",
                    Boolean.TRUE, Long.valueOf(domain));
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
        } finally {
            snmp.close();
            printer.close();
        }
    }

    /** An SNMP agent on 127.0.0.1:161 answering GET, GETNEXT and SET on the values of mib (OID to text). */
    private static org.snmp4j.Snmp agent(java.util.Map<String, String> mib) throws Exception {
        org.snmp4j.transport.DefaultUdpTransportMapping port = null;
        // the port is free again a moment after the job 54 step's responder closes
        for (int i = 0; port == null; i++) {
            try {
                port = new org.snmp4j.transport.DefaultUdpTransportMapping(new org.snmp4j.smi.UdpAddress("127.0.0.1/161"));
            } catch (java.net.BindException inUse) {
                if (i == 20) {
                    throw inUse;
                }
                Thread.sleep(500);
            }
        }
        org.snmp4j.Snmp agent = new org.snmp4j.Snmp(port);
        agent.addCommandResponder(e -> {
            org.snmp4j.PDU answer = (org.snmp4j.PDU) e.getPDU().clone();
            answer.setType(org.snmp4j.PDU.RESPONSE);
            java.util.TreeMap<org.snmp4j.smi.OID, String> sorted = new java.util.TreeMap<>();
            mib.forEach((oid, value) -> sorted.put(new org.snmp4j.smi.OID(oid), value));
            for (int i = 0; i < answer.size(); i++) {
                org.snmp4j.smi.VariableBinding binding = answer.get(i);
                if (e.getPDU().getType() == org.snmp4j.PDU.SET) {
                    mib.put(binding.getOid().toString(), binding.getVariable().toString());
                    continue;
                }
                java.util.Map.Entry<org.snmp4j.smi.OID, String> entry = e.getPDU().getType() == org.snmp4j.PDU.GETNEXT
                        ? sorted.higherEntry(binding.getOid())
                        : (sorted.containsKey(binding.getOid()) ? new java.util.AbstractMap.SimpleEntry<>(binding.getOid(), sorted.get(binding.getOid())) : null);
                if (entry == null) {
                    answer.setErrorStatus(org.snmp4j.PDU.noSuchName);
                    answer.setErrorIndex(i + 1);
                } else {
                    binding.setOid(entry.getKey());
                    binding.setVariable(new org.snmp4j.smi.OctetString(entry.getValue()));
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
        agent.listen();
        return agent;
    }

    /** Central's side of job 10, loaded in the central host's class loader. */
    public static class Configuration {
        /** Adds a device of the site at 127.0.0.1, runs a configuration task of its location; answers the device's id. */
        public static Long configure(Object context, String siteManager, String serial, String location) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager deviceManager =
                    (com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager) bc.getService(bc.getServiceReference(
                    com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager.class.getName()));
            Long domain = Long.valueOf(CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'"));
            com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice device =
                    new com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice();
            device.setDeviceSerialNumber(serial);
            device.setDeviceMacAddress("00:15:99:00:10:" + (serial.hashCode() & 0x7f));
            device.setDeviceIpAddress("127.0.0.1");
            device.setDeviceHostName("host-" + serial);
            device.setManagedDomainResourceId(domain);
            device.setSnmpV1Settings(new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting(
                    "127.0.0.1", "public", "private", 2000, 1));
            device.setRemoteSiteConnectionSetting(
                    new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting(siteManager));
            deviceManager.addDevice(device);
            Long id = Long.valueOf(CentralServerFixture.poll("SELECT id FROM devicemgt.device WHERE device_serial_number = '" + serial + "'"));
            net.obsalio.devicemanagement.IDeviceConfigurationService configuration =
                    (net.obsalio.devicemanagement.IDeviceConfigurationService) bc.getService(bc.getServiceReference(
                    net.obsalio.devicemanagement.IDeviceConfigurationService.class.getName()));
            net.obsalio.scheduler.ITaskManagerService tasks = (net.obsalio.scheduler.ITaskManagerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskManagerService.class.getName()));
            net.obsalio.scheduler.ITask task = configuration.createRunnableTask(java.util.Collections.singleton(id),
                    java.util.Collections.<net.obsalio.ext.types.IProperty<?>>singleton(
                    net.obsalio.devicemanagement.properties.IDeviceProperties.Location.createPropertyWithValue(location)));
            tasks.waitForComplete(120000, tasks.start(task));
            return id;
        }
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

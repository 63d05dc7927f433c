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
     * Job 56: central asks the site for a device's job logs (the request 032's collection task sends,
     * made by 035's classes on central's connection factory); the site's 036 replier reads them from
     * the device's web server (a TLS stand-in here) and answers.
     */
    @Test
    public void c_job56TheSiteCollectsADevicesJobLogsForCentral() throws Exception {
        File keys = new File(Files.createTempDirectory("device").toFile(), "device.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "device", "-keyalg", "RSA", "-dname", "CN=localhost", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "testpass", "-keypass", "testpass").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "testpass".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "testpass".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer device = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        device.setHttpsConfigurator(new HttpsConfigurator(tls));
        device.createContext("/joblog/", ex -> {
            boolean version = ex.getRequestURI().getPath().equals("/joblog/version/");
            byte[] body = (version ? "{\"version\":\"1.2\"}" : "{\"jobLogList\":[{\"id\":1,\"pages\":3}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        device.start();
        try {
            Object reply = CentralServerFixture.hostLoader().loadClass(JobLogs.class.getName())
                    .getMethod("collect", Object.class, String.class, int.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER, device.getAddress().getPort());
            assertEquals("true 1.2 Enable [{\"id\":1,\"pages\":3}]", reply);
        } finally {
            device.stop(0);
        }
    }

    /** Central's side of job 56, loaded in the central host's class loader. */
    public static class JobLogs {
        public static String collect(Object context, String siteManager, int tlsPort) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.spi.xoacommunication.IConnectionFactorySpiService central =
                    (net.obsalio.spi.xoacommunication.IConnectionFactorySpiService) bc.getService(
                    bc.getServiceReference(net.obsalio.spi.xoacommunication.IConnectionFactorySpiService.class.getName()));
            net.obsalio.xoacommunication.IRequester<com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest,
                    com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply> requester =
                    central.createRequester("JoblogCollectionSiteJmsReplier", "JoblogsCollectionTask",
                    JobLogs.class.getClassLoader());
            com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice printer =
                    new com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice();
            printer.setDeviceIpAddress("127.0.0.1");
            printer.setEwsEnableSecureTls(net.obsalio.devicemanagement.properties.types.EnabledEnum.Enable);
            printer.setEwsSecureTlsPort(tlsPort);
            try {
                com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply reply = requester.sendRequest(
                        () -> siteManager,
                        new com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest("1", "Samsung.UniThru", printer, null))
                        .get();
                return reply.isSuccess() + " " + reply.getVersion() + " " + reply.getSupported() + " " + reply.getResponse();
            } finally {
                // its consumer of the reply queue would take the replies of central's own collection task
                ((org.springframework.beans.factory.DisposableBean) requester).destroy();
            }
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
     * Job 18: a firmware uploaded to central and its update started over AMF (030's firmwareManagementService)
     * on a device of the site: 028's task sends it to the site, whose 031 action downloads the firmware from
     * central and tries the device through 001's device session. The device has no SNMP settings on this path
     * (001 defines none of the firmware version attributes either), so the device's result is a failure,
     * which 089's result handler on central records: the task is completed.
     */
    @Test
    public void d_job18TheSiteAnswersAFirmwareUpdateWithTheDevicesResult() throws Exception {
        String cookie = CentralServerFixture.login();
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
        long printer = centralserver.FileStorageFirmwareJobsTest.deviceAtSite("J18S" + System.nanoTime(), SITE_MANAGER);
        update.setDeviceId(printer);
        update.setRepositoryName("FirmwareRepository");
        update.setVersion("1.0.0");
        CentralServerFixture.amf("/deviceswmgt", cookie, "firmwareManagementService", "wizardStartTask",
                new java.util.ArrayList<Object>(java.util.Arrays.asList(update)),
                new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("taskName", "update fw_site.hd")));
        // FAILED (the ordinal; its error code has no message code on central, 090 belongs to no application),
        // and the task moved to the completed tasks
        assertEquals("3", CentralServerFixture.poll("SELECT state || '' FROM fw_c_update_act WHERE device_resource_id = "
                + printer + " AND state <> 1"));
        assertNotNull(CentralServerFixture.poll("SELECT task_state FROM spireq.completed_task WHERE task_name = 'update fw_site.hd'"));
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
     * Job 54: central asks the site to collect a device's serial number (the DataCollectionRequest
     * 017's data collection handler sends); the site's 025 replier reads it over SNMP from the
     * device (a responder on 127.0.0.1:161, the port the sopapi asks) and answers.
     */
    @Test
    public void f_job54TheSiteCollectsADevicesDataOverSnmp() throws Exception {
        org.snmp4j.Snmp agent = new org.snmp4j.Snmp(new org.snmp4j.transport.DefaultUdpTransportMapping(
                new org.snmp4j.smi.UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(e -> {
            org.snmp4j.PDU answer = (org.snmp4j.PDU) e.getPDU().clone();
            answer.setType(org.snmp4j.PDU.RESPONSE);
            if (!"public".equals(new String(e.getSecurityName()))) {
                return;
            }
            // A printer's MIB of one object, its serial number (prtInputSerialNumber.1).
            java.util.TreeMap<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> mib = new java.util.TreeMap<>();
            mib.put(new org.snmp4j.smi.OID("1.3.6.1.2.1.43.5.1.1.17.1"), new org.snmp4j.smi.OctetString("SN12345"));
            for (int i = 0; i < answer.size(); i++) {
                org.snmp4j.smi.VariableBinding binding = answer.get(i);
                if (e.getPDU().getType() == org.snmp4j.PDU.GETNEXT) {
                    java.util.Map.Entry<org.snmp4j.smi.OID, org.snmp4j.smi.Variable> next = mib.higherEntry(binding.getOid());
                    if (next == null) {
                        answer.setErrorStatus(org.snmp4j.PDU.noSuchName);
                        answer.setErrorIndex(i + 1);
                    } else {
                        binding.setOid(next.getKey());
                        binding.setVariable(next.getValue());
                    }
                } else {
                    org.snmp4j.smi.Variable value = mib.get(binding.getOid());
                    if (value == null) {
                        answer.setErrorStatus(org.snmp4j.PDU.noSuchName);
                        answer.setErrorIndex(i + 1);
                    } else {
                        binding.setVariable(value);
                    }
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
        try {
            Object serial = CentralServerFixture.hostLoader().loadClass(DataCollection.class.getName())
                    .getMethod("serialNumber", Object.class, String.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER);
            assertEquals("Ok SN12345", serial);
            // Central starts a CSV discovery of 127.0.0.1 on the site: the site finds the printer and sends it to central.
            Object found = CentralServerFixture.hostLoader().loadClass(DataCollection.class.getName())
                    .getMethod("discover", Object.class, String.class)
                    .invoke(null, CentralServerFixture.systemContext(), SITE_MANAGER);
            assertEquals("true SUCCESS 11", found);
        } finally {
            agent.close();
        }
    }

    /** Central's side of job 54, loaded in the central host's class loader. */
    public static class DataCollection {
        public static String serialNumber(Object context, String siteManager) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.spi.xoacommunication.IConnectionFactorySpiService central =
                    (net.obsalio.spi.xoacommunication.IConnectionFactorySpiService) bc.getService(
                    bc.getServiceReference(net.obsalio.spi.xoacommunication.IConnectionFactorySpiService.class.getName()));
            net.obsalio.xoacommunication.IRequester<com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionRequest,
                    com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionReply> requester =
                    central.createRequester("SiteDataCollectionReplier", "DeviceDataCollectionHandler", DataCollection.class.getClassLoader());
            java.util.Collection<net.obsalio.ext.types.IConnectionSetting> settings = new java.util.ArrayList<>();
            settings.add(new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting(
                    "127.0.0.1", "public", "private", 2000, 1));
            com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionReply reply = requester.sendRequest(
                    () -> siteManager,
                    new com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionRequest(
                    "com.samsung.solution.app.devicemgt.site.business.datacollection.CoreDeviceDataCollectionService",
                    "Samsung.UniThru", settings,
                    java.util.Collections.singletonList(net.obsalio.devicemanagement.properties.IDeviceProperties.SerialNumber.getId())))
                    .get();
            // its reply listener would take replies to 017's requester on the same queue
            ((org.springframework.beans.factory.DisposableBean) requester).destroy();
            if (reply.getResultExceptionCode() != null) {
                return String.valueOf(reply.getResultExceptionCode());
            }
            StringBuilder out = new StringBuilder();
            for (com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult<?, net.obsalio.ext.types.IProperty<?>> result
                    : reply.getResult()) {
                if (net.obsalio.devicemanagement.properties.IDeviceProperties.SerialNumber.getId().equals(result.getValue().getId())) {
                    out.append(result.getResult()).append(' ').append(result.getValue().getValue());
                }
            }
            return out.toString();
        }

        public static String discover(Object context, String siteManager) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            net.obsalio.spi.xoacommunication.IConnectionFactorySpiService central =
                    (net.obsalio.spi.xoacommunication.IConnectionFactorySpiService) bc.getService(
                    bc.getServiceReference(net.obsalio.spi.xoacommunication.IConnectionFactorySpiService.class.getName()));
            java.util.concurrent.BlockingQueue<com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage> results =
                    new java.util.concurrent.LinkedBlockingQueue<>();
            central.createHandlerContainer("CommonDiscoveryResultMessageHandler",
                    (net.obsalio.xoacommunication.IHandler<com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage>)
                    (site, result) -> results.add(result), 1);
            net.obsalio.xoacommunication.IRequester<com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryRequest,
                    com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryReply> requester =
                    central.createRequester("SiteInitializeDiscoveryReplier", "CentralDiscoveryFactoryService.initializeRequester",
                    DataCollection.class.getClassLoader());
            java.util.Collection<net.obsalio.ext.types.ISnmpManagementAgentSetting> snmp = new java.util.ArrayList<>();
            snmp.add(new com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting(null, "public", "private", 1000, 1));
            java.util.Collection<net.obsalio.ext.types.IProperty<?>> csv = new java.util.ArrayList<>();
            csv.add(com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties.hostListCollection
                    .createPropertyWithValue(new java.util.ArrayList<>(java.util.Arrays.asList("127.0.0.1"))));
            csv.add(net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(snmp));
            java.util.Map<String, java.util.Collection<net.obsalio.ext.types.IProperty<?>>> parameters = new java.util.HashMap<>();
            parameters.put(net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms.Csv.getId(), csv);
            Thread.sleep(2000);
            com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryReply reply = requester.sendRequest(
                    () -> siteManager, new com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryRequest(
                    parameters, 11L, null, null, null, null)).get();
            com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage result =
                    results.poll(60, java.util.concurrent.TimeUnit.SECONDS);
            return reply.isSuccess() + " " + (result == null ? null : result.getResult() + " " + result.getTaskTrackId());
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
     * Job 12: with the domain's listen-traps option on (set over remoting, sent to the site), a trap
     * sent to the site's trap port is forwarded to central, which runs a collection of the device's troubles.
     */
    @Test
    public void h_job12ATrapToTheSiteStartsCentralsCollection() throws Exception {
        String domain = CentralServerFixture.poll("SELECT id FROM sitemgt.managed_domains WHERE name = 'Default'");
        CentralServerFixture.amf("/devicemgt", CentralServerFixture.login(), "troubleManagementService", "setTrapsListenOption",
                Boolean.TRUE, Long.valueOf(domain));
        String collections = "SELECT count(*) FROM spireq.completed_task WHERE scheduled_task_resource_id IS NULL AND"
                + " task_factory_service_id = 'com.samsung.solution.app.devicemgt.central.business.datacollection.DeviceDataCollectionFactoryService'";
        String before = CentralServerFixture.poll(collections);
        String after = before;
        org.snmp4j.Snmp snmp = new org.snmp4j.Snmp(new org.snmp4j.transport.DefaultUdpTransportMapping());
        try {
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
        } finally {
            snmp.close();
        }
        assertTrue(before + " -> " + after, Integer.parseInt(after) > Integer.parseInt(before));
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

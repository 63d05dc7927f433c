package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static centralserver.CentralServerFixture.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/** The central server's host with the joined parts on PostgreSQL (127.0.0.1:5432), as CentralServerFixture starts it. */
public class CentralServerTest {

    @Test
    public void thePartsContextsComeUpWithTheSchemaAndTheSessionFactory() throws Exception {
        CentralServer server = CentralServerFixture.server();
        int port = CentralServerFixture.port();
        String adminPassword = CentralServerFixture.adminPassword();
        Map<String, String> contexts = server.contexts();
        assertTrue(contexts.toString(),
                contexts.containsKey("com.samsung.solution.xoah.targetplatformext.internal.ssfactory"));
        for (Map.Entry<String, String> context : contexts.entrySet()) {
            assertEquals(context.getKey(), "up", context.getValue());
        }
        // 092 publishes the SessionFactory; 091 makes each context publish its ApplicationContextBeanInfo.
        assertEquals("false", server.ask("org.hibernate.SessionFactory", "isClosed"));
        assertTrue(server.ask("com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref.ApplicationContextBeanInfo",
                "getBundleApplicationContext").contains("OsgiBundleXmlApplicationContext(bundle="));
        // 080 gives each bundle its own message code manager; the console commands of 080 and 074 (job 45).
        assertEquals("MessageCode", server.ask("net.obsalio.messagecode.IMessageCodeManagerService", "getAlgorithm"));
        assertTrue(console("srefs_all").contains("licenseDaoService (satisfied"));
        assertTrue(console("ipc_list 10000_4").contains("Can't find application with Id: 10000_4"));
        assertTrue(console("ipc_start 10000_4").contains("Can't find application with Id: 10000_4"));
        // 075 publishes the listing manager; its event log manager made the system logs through 077's DAO.
        assertEquals("Samsung.UniThru", server.ask("net.obsalio.listing.IListingManagerService", "getProviderId"));
        // 105 publishes the report generator services (job 16); its exporter factory makes Jasper exporters.
        assertTrue(server.ask("net.obsalio.solutionplatform.reportgenerator.IReportExporterFactoryService", "newReportExporter")
                .startsWith("net.obsalio.solutionplatform.reportgenerator.exporter.jasper.SolutionReportExporter@"));
        // 106 gives OsgiUtils its bundle context: the parts find bundles by symbolic name through it.
        assertTrue(String.valueOf(Class.forName("net.obsalio.solutionplatform.utils.OsgiUtils", true, hostLoader())
                .getMethod("getBundles", String.class).invoke(null, "net.obsalio.solutionplatform")).contains("net.obsalio.solutionplatform_1.0.0"));
        try (Connection c = DriverManager.getConnection(SERVER + "printfleet_test", "postgres", "");
                ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM spireq.event_log_setting")) {
            assertTrue(rs.next() && rs.getInt(1) >= 2);
        }
        // 092's Liquibase tracker applied common.xml: the change log tables stand.
        try (Connection c = DriverManager.getConnection(SERVER + "printfleet_test", "postgres", "");
                ResultSet rs = c.getMetaData().getTables(null, "public", "databasechangelog%", null)) {
            int tables = 0;
            while (rs.next()) {
                tables++;
            }
            assertEquals(2, tables);
        }
        // 064: the first start looked for bundled packages in Pars/Host, then Pars/SiteManager (none there);
        // job 22's system licence manager answers, and no licence of the system application 10000_4 is installed.
        File pars = new File(new File(new java.net.URI(System.getProperty("osgi.install.area"))), "Pars");
        File[] parFolders = { new File(pars, "Host"), new File(pars, "SiteManager") };
        for (int i = 0; i < 100 && !parFolders[1].isDirectory(); i++) {
            Thread.sleep(100);
        }
        for (File folder : parFolders) {
            assertTrue(folder.getPath(), folder.isDirectory() && folder.list().length == 0);
        }
        assertEquals("null", server.ask("com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager", "getMergedLicense"));
        // 075's task scheduler fires a task of a test task factory through Quartz and BeJob; the
        // task manager runs it and records it as completed through 077's DAOs (jobs 29, 50).
        String taskId = (String) Class.forName(EchoTaskFactory.class.getName(), true, hostLoader())
                .getMethod("schedule", Object.class).invoke(null, systemContext());
        assertEquals("CompletedNoErrors echo hello Expired 0", poll("SELECT c.task_state || ' ' || c.details || ' ' || s.state || ' '"
                + " || (SELECT count(*) FROM spireq.active_task a WHERE a.scheduled_task_resource_id = s.resource_id) FROM spireq.completed_task c JOIN spireq.scheduled_task s"
                + " ON s.resource_id = c.scheduled_task_resource_id WHERE s.resource_id = " + Long.parseLong(taskId)));
        // 082's embedded broker carries a heartbeat that the local site manager "remote1" sends with
        // 082's JMSSender to 041's HeartbeatHandler, which records its address (jobs 49, 28).
        Class.forName(Heartbeat.class.getName(), true, hostLoader()).getMethod("send", Object.class)
                .invoke(null, systemContext());
        assertEquals("127.0.0.1", poll("SELECT ip_address FROM sitemgt.site_managers WHERE name = 'remote1'"));
        // Job 49: 090's replier answers 082's requester (else get() times out); no code: 090 belongs to no application.
        ClassLoader h = hostLoader();
        Object rq = h.loadClass("net.obsalio.spi.xoacommunication.IConnectionFactorySpiService").getMethod("createRequester", String.class, String.class).invoke(service("net.obsalio.spi.xoacommunication.IConnectionFactorySpiService"), "MessageCodeServiceHelperReplier", "MessageCodeServiceHelper");
        assertEquals(null, h.loadClass("net.obsalio.xoacommunication.IReply").getMethod("get").invoke(h.loadClass("net.obsalio.xoacommunication.IRequester").getMethod("sendRequest", h.loadClass("net.obsalio.xoacommunication.IXoaSiteConnectionSetting"), Object.class).invoke(rq, h.loadClass("com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants").getField("CENTRAL_MANAGER_CONNECTION_SETTING").get(null), h.loadClass("com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage").getConstructor(String.class, String.class, String.class).newInstance("Error", "High", "Unknown"))));
        // its consumer of the reply queue would take the site managers' replies (their actions then wait 30 s for a message code)
        rq.getClass().getMethod("destroy").invoke(rq);
        // 050's help pages, deployed by the web extender through 110's deployer, search with 048.
        String help = "http://127.0.0.1:" + port + "/help/";
        assertTrue(answer(help + "searchHelpTopics.html").contains("SEARCH_HELP"));
        assertEquals("{\"elementData\":[]}", answer(help + "helpItems.html?key=SEARCH_HELP&value=toner"));
        // Job 1: 041 added the default managed domain, 053 made its administrator from the file.
        String login = "http://127.0.0.1:" + port + "/login/login.do";
        assertTrue(post(login, "j_username=admin&j_password=wrong&j_locale=en_US", null).startsWith("{\"success\":false"));
        assertEquals("{\"success\":true}", post(login, "j_username=admin&j_password="
                + adminPassword + "&j_locale=en_US", null));
        // 075's Remote UI portal (on 087's PersistenceManager) has the HELP menu that /help/index.html indexes; 080's version manager.
        answer(help + "index.html");
        // Job 39: opening the help indexed 050's help page (its HELP perspective); a word of it finds it, another nothing.
        String found = "";
        for (int i = 0; i < 60 && !found.contains("helpsearch"); i++, Thread.sleep(500)) {
            found = helpSearch(help, "whole");
        }
        assertTrue(found, found.contains("\"title\":\"Searching the help\"") && found.contains("\"fqId\":\"HELP.helpsearch.helpsearch\""));
        assertEquals("{\"elementData\":[]}", helpSearch(help, "toner"));
        // a prefix and a phrase find it too (the highlighter's MemoryIndex, lucene-memory)
        assertTrue(helpSearch(help, "whol*").contains("helpsearch") && helpSearch(help, "%22whole+and%22").contains("helpsearch"));
        assertEquals("Samsung.UniThru", server.ask("com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService", "getProviderId"));
        // Job 36: 075's repository service creates a repository, stored by 077's repository DAO with the system default sizes.
        Object repositoryService = service("net.obsalio.software.repository.IRepositoryService");
        Class<?> settings = repositoryService.getClass().getClassLoader().loadClass("net.obsalio.software.repository.RepositorySettings");
        repositoryService.getClass().getMethod("create", String.class, settings).invoke(repositoryService, "CentralServerTest", settings.getConstructor().newInstance());
        try (Connection c = DriverManager.getConnection(SERVER + "printfleet_test", "postgres", "");
                ResultSet rs = c.createStatement().executeQuery("SELECT name, max_repository_size_mb FROM spireq.repository WHERE name = 'CentralServerTest'")) {
            assertTrue(rs.next() && rs.getString(1).equals("CentralServerTest") && rs.getLong(2) == 10000L);
        }
        // Job 38: 076's Remote UI portal client counts a menu's use through 077's menu DAO (managed domain 0: it passes no context).
        Object portal = service("com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.IClientRemoteUiPortalService");
        portal.getClass().getMethod("incrementCount", String.class).invoke(portal, "HELP");
        assertEquals("0 HELP 1", poll("SELECT managed_domain_resource_id || ' ' || menu_id || ' ' || use_count FROM spireq.menu_count"));
        // Jobs 34, 52: 107's DeadlockWatchdog made its diagnostic log through 081's debug log files service, which zips the log folder.
        Object logFiles = service("com.samsung.solution.xoah.spireq.common.localapi.debug.logging.IDebugLogFilesService");
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile((File) logFiles.getClass().getMethod("archiveAllAvailableLogFiles").invoke(logFiles))) {
            assertTrue(zip.getEntry("SolutionDiagnostic.log") != null);
        }
    }

    /** Job 49: the broker's HTTP tunnel answers a client whose session it does not hold (expired) with an error, not an empty success. */
    @Test
    public void job49TheBrokersTunnelRefusesAClientWithoutSession() throws Exception {
        CentralServerFixture.server();
        HttpURLConnection c = null;
        for (int i = 0; i < 60 && (c == null || c.getResponseCode() == 404); i++, Thread.sleep(500)) {
            c = (HttpURLConnection) new URL(url("/unithru.messagebroker/jms")).openConnection();
            c.setRequestProperty("clientID", "site-without-session");
        }
        assertEquals(400, c.getResponseCode());
    }

    /** The help search's answer for a word, asked in the en_US locale (a browser's Accept-Language). */
    private static String helpSearch(String help, String word) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(help + "helpItems.html?key=SEARCH_HELP&value=" + word).openConnection();
        c.setRequestProperty("Accept-Language", "en-US");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * A task factory for the test, loaded in the host's class loader: its tasks write "echo" and
     * their callback parameter as their details. schedule registers it (provider "Test", service
     * "echo") and schedules one of its tasks to run now.
     */
    public static class EchoTaskFactory implements net.obsalio.spi.scheduler.ITaskFactorySpiService<net.obsalio.spi.types.ISerializableSpi> {
        private final org.osgi.service.event.EventAdmin eventAdmin;

        EchoTaskFactory(org.osgi.service.event.EventAdmin eventAdmin) {
            this.eventAdmin = eventAdmin;
        }

        public static String schedule(Object context) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            java.util.Hashtable<String, Object> props = new java.util.Hashtable<String, Object>();
            props.put("xoa.providerId", "Test");
            props.put("xoa.serviceId", "echo");
            bc.registerService(net.obsalio.spi.scheduler.ITaskFactorySpiService.class.getName(), new EchoTaskFactory(
                    (org.osgi.service.event.EventAdmin) bc.getService(bc.getServiceReference(org.osgi.service.event.EventAdmin.class.getName()))), props);
            net.obsalio.scheduler.ITaskSchedulerService scheduler = (net.obsalio.scheduler.ITaskSchedulerService) bc.getService(
                    bc.getServiceReference(net.obsalio.scheduler.ITaskSchedulerService.class.getName()));
            net.obsalio.scheduler.IScheduledTaskInfo info = scheduler.instanceScheduledTaskInfo("central.test", "echo task", "EchoTask",
                    "Test", "echo", "hello".getBytes("UTF-8"), "admin",
                    net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            info.setRecurringInterval(net.obsalio.scheduler.RecurringIntervalEnum.OnceNotScheduled);
            return String.valueOf(scheduler.schedule(info).getResourceId());
        }

        public net.obsalio.spi.scheduler.ISpiTask deserialize(byte[] bytes) {
            String text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            return new net.obsalio.spi.scheduler.AbstractSpiTask("central.test", "echo", "EchoTask", "admin", eventAdmin,
                    "Test", "echo", "Test", "echo") {
                protected void runTask() {
                    completedTaskDetails = "echo " + text;
                }

                public net.obsalio.spi.types.ISerializableSpi getCallbackProperties() {
                    return null;
                }

                public Long getUserResourceId() {
                    return null;
                }
            };
        }

        public net.obsalio.spi.scheduler.ISpiTask createRunnableTask(net.obsalio.spi.types.ISerializableSpi params) {
            return deserialize(params.getBinaryValue());
        }

        public net.obsalio.spi.types.ISerializableSpi getTaskPropertiesFromBinary(byte[] input) {
            throw new UnsupportedOperationException();
        }

        public void validateParams(net.obsalio.spi.types.ISerializableSpi params) {
        }

        public void validateParams(byte[] binaryTaskProperties) {
        }

        public String getId() {
            return "echo";
        }

        public String getProviderId() {
            return "Test";
        }

        public String getAlgorithm() {
            return "echo";
        }

        public String getServiceClassName() {
            return net.obsalio.spi.scheduler.ITaskFactorySpiService.class.getName();
        }
    }

    /** The local site manager "remote1" on the broker's vm connector, loaded in the host's class loader. */
    public static class Heartbeat {
        public static void send(Object context) throws Exception {
            org.osgi.framework.BundleContext bc = (org.osgi.framework.BundleContext) context;
            com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConnectionFactoryService site =
                    new com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConnectionFactoryService(
                    "vm://broker?create=false", "vm://largedatastore", "remote1", null,
                    (org.osgi.service.event.EventAdmin) bc.getService(bc.getServiceReference(org.osgi.service.event.EventAdmin.class.getName())),
                    (org.osgi.service.log.LogService) bc.getService(bc.getServiceReference(org.osgi.service.log.LogService.class.getName())));
            site.<String>createSender("heartbeat", null).send(site.getCentralManager().getConnectionSetting(), "ping:127.0.0.1");
            site.destroy();
        }
    }

    /** Types a command at the OSGi console (the telnet port of osgi.console), as an operator does; returns its answer. */
    private static String console(String line) throws Exception {
        String address = System.getProperty("osgi.console");
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.indexOf(':') + 1)))) {
            socket.setSoTimeout(60000);
            untilPrompt(socket);
            socket.getOutputStream().write((line + "\r\n").getBytes("US-ASCII"));
            return untilPrompt(socket);
        }
    }

    /**
     * Reads up to the console's prompt as a telnet client: it gives its terminal type (VT100) when asked and
     * refuses the other options the console offers or asks for.
     */
    private static String untilPrompt(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        StringBuilder text = new StringBuilder();
        while (!text.toString().endsWith("g! ")) {
            int b = in.read();
            if (b < 0) {
                throw new AssertionError("the console closed: " + text);
            } else if (b != 255) {
                text.append((char) b);
            } else if ((b = in.read()) == 250) {
                int option = in.read();
                int request = in.read();
                while (b != 255 || request != 240) {
                    b = request;
                    request = in.read();
                }
                if (option == 24) {
                    out.write(new byte[] { (byte) 255, (byte) 250, 24, 0, 'V', 'T', '1', '0', '0', (byte) 255, (byte) 240 });
                }
            } else if (b >= 251) {
                int option = in.read();
                out.write(new byte[] { (byte) 255, (byte) (b == 253 && option == 24 ? 251 : b <= 252 ? 254 : 252), (byte) option });
            }
        }
        return text.toString();
    }
}


package printerstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.json.JSONObject;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.sun.net.httpserver.HttpServer;

/** Starts the printer stand-in with the printer apps and reaches each printer job (58-68) through them. */
// by name: job 65's unlicensed step finds no job of the device stored before job 66 stores one
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrinterStandInTest {

    private static PrinterStandIn printer;
    /** The users of the custom provider's login server, ID to password. */
    private static final Map<String, String> loginServerUsers = new ConcurrentHashMap<String, String>();
    private static HttpServer loginServer;
    /** The job logs the login server was sent. */
    private static final List<String> jobLogs = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** The login server's global policy; its quota server's print quotas, user ID to pages. */
    private static volatile String globalPolicy = "{}";
    private static final Map<String, Integer> quotas = new ConcurrentHashMap<String, Integer>();
    private static final String ADMIN_PASSWORD = "standin-admin-62";
    /** The peer printer: a second stand-in, in a process of its own, at this address of the printers' network. */
    private static final String PEER = "192.0.2.60";
    private static Process peer;
    private static final File PEER_LOG = new File("target/printer-peer.log");

    @BeforeClass
    public static void startPrinter() throws Exception {
        loginServer = startLoginServer();
        // port 80: the usage tracker asks a device's tracker (its own as well) at the device's address
        System.setProperty("printerstandin.web.port", "80");
        // the device's administrator, for the app's admin pages
        System.setProperty("printerstandin.admin.password", ADMIN_PASSWORD);
        // no login provider chosen: the printer takes the one its apps install, the custom provider, asking its
        // login server (plain HTTP)
        // the printer's chosen quota provider: the custom provider's
        System.setProperty("printerstandin.aa.quota", "ScardQuotaProvider");
        System.setProperty("printerstandin.configuration.CP_SecuThruSetting.externalAuthServer",
                "127.0.0.1:" + loginServer.getAddress().getPort());
        System.setProperty("printerstandin.configuration.CP_SecuThruSetting.enableSSL", "1");
        printer = PrinterStandIn.start();
        smartRelease("1");
    }

    @AfterClass
    public static void stopPrinter() throws Exception {
        printer.stop();
        loginServer.stop(0);
        if (peer != null) {
            peer.destroy();
            peer.waitFor();
            new ProcessBuilder("ip", "link", "del", "eth59").inheritIO().start().waitFor();
        }
    }

    @Test
    public void everyBuiltActivatorStarts() throws Exception {
        List<String> started = printer.startedActivators();
        for (String[] app : Device.APPS) {
            boolean built = Device.class.getClassLoader().getResource(app[1].replace('.', '/') + ".class") != null;
            boolean startedByAnother = app.length > 2 && started.contains(app[2]);
            assertEquals(app[1] + " started", built && !startedByAnother, started.contains(app[1]));
        }
    }

    @Test
    public void job68TheAppsHistoryViewerInterfacesAnswer() throws Exception {
        List<String> apps = printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getName");
        assertTrue(apps.toString(), apps.contains("UsageTracker"));
        assertTrue(apps.toString(), apps.contains("SecuThruLite2"));
    }

    @Test
    public void job68TheDevicesViewerDownloadsTheLoginAppsPar() throws Exception {
        // the platform asks the apps' remote pars (IRpar.getLocation): the login app writes its pars into
        // the install folder the platform made for it
        printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getLocation");
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress()
                + "/secuthruxoaweb/download_par.xoa").openConnection();
        connection.setRequestProperty("User-Agent", "SamsungGUIViewer");
        assertEquals(200, connection.getResponseCode());
        // the par: a zip whose app.xml names the app's login page on this server
        String app = null;
        byte[] body = connection.getInputStream().readAllBytes();
        try (java.util.zip.ZipInputStream par = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(body))) {
            for (java.util.zip.ZipEntry entry; (entry = par.getNextEntry()) != null; ) {
                if (entry.getName().equals("app.xml")) {
                    app = new String(par.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertTrue(app, app != null && app.contains("SecuThruLite2") && app.contains("/secuthruxoaweb/customLogin.xoa"));
        // the app marks the transfer once it has written the par
        List<String> states = printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getIParTransferState");
        for (int i = 0; i < 50 && !states.contains("PAR_TRANSFER_PASS"); i++) {
            Thread.sleep(100);
            states = printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getIParTransferState");
        }
        assertTrue(states.toString(), states.contains("PAR_TRANSFER_PASS"));
    }

    @Test
    public void job68TheTextViewerDownloadsTheLineDisplayPar() throws Exception {
        printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getLocation");
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress()
                + "/secuthruxoaweb/download_par.xoa").openConnection();
        connection.setRequestProperty("User-Agent", "SamsungTextViewer");
        assertEquals(200, connection.getResponseCode());
        String app = null;
        try (java.util.zip.ZipInputStream par = new java.util.zip.ZipInputStream(connection.getInputStream())) {
            for (java.util.zip.ZipEntry entry; (entry = par.getNextEntry()) != null; ) {
                if (entry.getName().equals("app.xml")) {
                    app = new String(par.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertTrue(app, app != null && app.contains("/secuthruxoaweb/customLoginLineUI.xoa"));
    }

    @Test
    public void job59ThePrintPanelsPageGetsItsTabTemplate() throws Exception {
        // the panel asks the template of its job list page before its contents
        String answer = get("/securerelease/templateMapper.xoa?cmd=" + java.net.URLEncoder.encode(
                "{\"url\":\"/securerelease/jobListController.xoa\",\"params\":\"\"}", "UTF-8"));
        assertTrue(answer, answer.startsWith("200") && answer.contains("activeTemplate=frames['tabTemplate']")
                && answer.contains("initTab(") && answer.contains("My Jobs") && answer.contains("getContents("));
        // a page the mapping does not name gets the empty template
        answer = get("/securerelease/templateMapper.xoa?cmd=" + java.net.URLEncoder.encode(
                "{\"url\":\"/securerelease/licenseController.xoa\",\"params\":\"\"}", "UTF-8"));
        assertTrue(answer, answer.contains("activeTemplate=frames['emptyTemplate']"));
    }

    @Test
    public void job64TheLoginAppsMibAnswersOnTheSnmpAgent() throws Exception {
        // scmSvcPrintSecuThruRententionPeriod, registered by 004's SNMP activator once its services are there
        OID retention = new OID("1.3.6.1.4.1.236.11.5.11.81.13.6.30.3.0");
        String answer = null;
        for (int i = 0; i < 60 && (answer == null || answer.contains("noSuch")); i++) {
            Thread.sleep(i == 0 ? 0 : 500);
            answer = snmpGet(printer.snmpAddress(), retention);
        }
        // no licence set for the login app: it stays unlicensed and says so
        assertEquals(Arrays.asList("false"), printer.answers(
                "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService", "getLicenseActivationState"));
        assertTrue(answer, answer != null && answer.startsWith(retention.toString()) && !answer.contains("noSuch"));
    }

    @Test
    public void job63APanelUserOfAnLdapServerLogsInThroughTheLdapProvider() throws Exception {
        String aaManager = "net.obsalio.aa.AaManager";
        com.unboundid.ldap.listener.InMemoryDirectoryServer ldap = null;
        try {
            ldap = ldapProvider();
            String login = "/aa_card/j_spring_security_check_card?proc_code=2&j_domain=SLDAP&j_username=ldap63&j_password=";
            printer.showPanelPage(login + "wrong");
            assertFalse(printer.answers(aaManager, "getAuthenticationForLUI").toString().contains("ldap63"));
            // an ID typed with a trailing separator is refused as any wrong ID: the login page again
            String typo = printer.showPanelPage(login.replace("ldap63&", "ldap63,&") + "pw-ldap63");
            assertTrue(typo, typo.startsWith("200") && !printer.answers(aaManager, "getAuthenticationForLUI").toString().contains("ldap63"));
            printer.showPanelPage(login + "pw-ldap63");
            String panelUser = printer.answers(aaManager, "getAuthenticationForLUI").toString();
            assertTrue(panelUser, panelUser.contains("ldap63") && panelUser.contains("Authenticated: true"));
        } finally {
            ldapProviderOff(ldap);
        }
    }

    @Test
    public void job63APanelUserRegistersACardToHisLdapUserAndLogsInWithIt() throws Exception {
        String aaManager = "net.obsalio.aa.AaManager";
        String card = "/aa_card/j_spring_security_check_card?proc_code=1&ontabid=1&j_domain=SLDAP&j_code=63" + System.nanoTime();
        com.unboundid.ldap.listener.InMemoryDirectoryServer ldap = null;
        try {
            ldap = ldapProvider();
            printer.showPanelPage("/aa_card/logout.xoa?type=logoutForJs");
            // an unregistered card: the card login page tells him so (with peer printers: "This card is not registered.")
            String refused = printer.showPanelPage(card + "&filtercheck=firstcard");
            assertTrue(refused, refused.startsWith("200") && refused.contains("<h1>cardlogin</h1>")
                    && refused.matches("(?s).*<p class=\"error\">(MSG_001|This card is not registered\\.)</p>.*"));
            assertEquals(Arrays.asList("null"), printer.answers(aaManager, "getAuthenticationForLUI"));
            // he registers it with his LDAP ID and password, logs out and logs in with the card
            printer.showPanelPage(card + "&filtercheck=cardregister&j_username=ldap63&j_password=pw-ldap63");
            printer.showPanelPage("/aa_card/logout.xoa?type=logoutForJs");
            printer.showPanelPage(card + "&filtercheck=firstcard");
            String panelUser = printer.answers(aaManager, "getAuthenticationForLUI").toString();
            assertTrue(panelUser, panelUser.contains("ldap63") && panelUser.contains("Authenticated: true"));
        } finally {
            ldapProviderOff(ldap);
        }
    }

    @Test
    public void job63TheServerSettingPagesAnswer() throws Exception {
        String custom = get("/secuthrulite.provider.custom.rui.setting.sws/secuThruServer/secuThruServerSetting.sws");
        assertTrue(custom, custom.startsWith("200"));
        String sldap = get("/secuthrulite.provider.sldap.rui.setting.sws/secuThruServer/secuThruServerSetting.sws");
        assertTrue(sldap, sldap.startsWith("200"));
        // the LDAP provider's role grid: the administrator's page gets its rows, a caller without his authority none
        String roles = "/secuthrulite.provider.sldap.rui.setting.sws/secuThruServer/roleTableDCW.sws?page=1&rows=10&sidx=roleName&sord=asc";
        String grid = admin(roles);
        assertTrue(grid, grid.startsWith("200") && grid.contains("DEFAULT"));
        String refused = get(roles);
        assertTrue(refused, refused.startsWith("403") && !refused.contains("DEFAULT"));
        // the administrator applies the custom provider's settings: the same login server over plain HTTP,
        // the panel's auto-logout after 240 s (the panel's timer restarts)
        String applied = admin("/secuthrulite.provider.custom.rui.setting.sws/secuThruServer/secuThruServerSettingApply.sws"
                + "?serverAddress=127.0.0.1:" + loginServer.getAddress().getPort() + "&isSsl=disable&autoLogout=true"
                + "&autoLogoutTime=240");
        assertTrue(applied, applied.startsWith("200") && applied.contains("<dt>resultFlag</dt><dd>Y</dd>")
                && applied.contains("<dt>autoLogoutTime</dt><dd>240</dd>") && applied.contains("<dt>isSsl</dt><dd>false</dd>"));
    }

    @Test
    public void job63TheUsersPrintedJobIsLoggedToTheLoginServer() throws Exception {
        // the custom provider's job-log sender: the printer prints a user's job at once (the login server's
        // global policy, applied in the step before, holds no jobs) and its job log goes to the login server
        String user = "standin63-" + System.nanoTime();
        printer.holdJob(user, "job63.txt", "printed for " + user);
        String log = null;
        for (int i = 0; i < 100 && log == null; i++) {
            Thread.sleep(100);
            for (String sent : jobLogs) {
                log = sent.contains(user) ? sent : log;
            }
        }
        assertTrue(jobLogs.toString(), log != null && log.contains("job63.txt") && log.contains("\"Print\""));
    }

    @Test
    public void job63TheQuotaProviderRefusesAUsersJobOverHisQuota() throws Exception {
        // the login server's policy turns the print quota on, with its quota server; the administrator applies
        // the custom provider's settings (the app takes the policy), and the printer asks the chosen quota
        // provider before it prints a user's job
        String over = "standin63over-" + System.nanoTime();
        String under = "standin63under-" + System.nanoTime();
        quotas.put(over, 0);
        quotas.put(under, 5);
        globalPolicy = "{\"Quota\":{\"URI\":\"http://127.0.0.1:" + loginServer.getAddress().getPort() + "/SecuThruAa/quota\","
                + "\"QuotaSetting\":{\"Enable\":true,\"Print\":true,\"Copy\":false,\"Send\":false,\"Fax\":false}}}";
        try {
            applyServerSettings();
            printer.holdJob(over, "job63-over.txt", "refused for " + over);
            // a user the quota server has no quota for (it answers Fail) is refused too
            String none = "standin63none-" + System.nanoTime();
            printer.holdJob(none, "job63-none.txt", "refused for " + none);
            printer.holdJob(under, "job63-under.txt", "printed for " + under);
            for (int i = 0; i < 100 && !jobLogs.toString().contains(under); i++) {
                Thread.sleep(100);
            }
            assertTrue(jobLogs.toString(), jobLogs.toString().contains("job63-under.txt") && !jobLogs.toString().contains(over)
                    && !jobLogs.toString().contains(none));
        } finally {
            globalPolicy = "{}";
            applyServerSettings();
        }
    }

    @Test
    public void job67TheEmbeddedSiteManagerPagesAnswer() throws Exception {
        // nobody logged in: the status page needs the admin setting authority
        String status = get("/sitemgt.embedded/status.sws");
        assertTrue(status, status.startsWith("200") && status.contains("accessDenine"));
    }

    @Test
    public void job66TheAdministratorAddsACustomPeriod() throws Exception {
        admin("/usagetracker.rui/requestCustomPeriodData.sws");
        // the add popup proposes the week after the last custom period; the administrator applies it
        String popup = admin("/usagetracker.rui/popupCustomPeriodAddAndModifyView.sws?action=add");
        String from = popup.replaceAll("(?s).*<dt>from</dt><dd>([^<]*)</dd>.*", "$1");
        String to = popup.replaceAll("(?s).*<dt>to</dt><dd>([^<]*)</dd>.*", "$1");
        String added = admin("/usagetracker.rui/applyCustomPeriodAction.json.sws?action=add&key=-1&from=" + from + "&to=" + to);
        assertTrue(added, added.startsWith("200") && added.contains("\"result\":\"true\""));
        String list = admin("/usagetracker.rui/requestCustomPeriodData.sws");
        assertTrue(list, list.contains(from) && list.contains(to));
    }

    @Test
    public void job66TheAdministratorCannotAddAPeriodThatEnclosesAnother() throws Exception {
        admin("/usagetracker.rui/requestCustomPeriodData.sws");
        String add = "/usagetracker.rui/applyCustomPeriodAction.json.sws?action=add&key=-1";
        String inner = admin(add + "&from=2090-03-10&to=2090-03-12");
        assertTrue(inner, inner.startsWith("200") && inner.contains("\"result\":\"true\""));
        // a period that starts before the stored one and ends after it overlaps it
        String outer = admin(add + "&from=2090-03-09&to=2090-03-13");
        assertTrue(outer, outer.startsWith("200") && outer.contains("\"result\":\"false\""));
        String list = admin("/usagetracker.rui/requestCustomPeriodData.sws");
        assertTrue(list, list.contains("2090-03-10") && !list.contains("2090-03-09"));
    }

    @Test
    public void job66TheAdministratorImportsAUsageTrackerConfiguration() throws Exception {
        // the configuration file the administrator exported, uploaded again
        String exported = admin("/usagetracker.rui/applyExportConfig.sws");
        assertTrue(exported, exported.startsWith("200") && exported.length() > 10);
        String imported = upload("/usagetracker.rui/applyImportConfig.sws", "UsageTrackerSettings.dat",
                exported.substring(exported.indexOf('\n') + 1));
        assertTrue(imported, imported.startsWith("200") && imported.contains("<dt>errCode</dt><dd>Imported.</dd>"));
    }

    @Test
    public void job66TheUsageTrackerPagesAnswer() throws Exception {
        String device = InetAddress.getLoopbackAddress().getHostAddress();
        // the licensed tracker's pages, its configuration and output count pages for the device's administrator (LOCAL\admin)
        String tracker = "com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker";
        for (int i = 0; i < 60 && printer.answers(tracker, "getMigrationStatus").toString().matches(".*(NONE|READY).*"); i++) {
            Thread.sleep(500);
        }
        printer.setLicense("10000_72", "Activated");
        try {
            String page = get("/usagetracker.rui/popupDeviceDeleteView.sws?deviceIp=" + device);
            for (int i = 0; i < 50 && page.contains("licenseExpiredView"); i++) {
                Thread.sleep(100);
                page = get("/usagetracker.rui/popupDeviceDeleteView.sws?deviceIp=" + device);
            }
            assertTrue(page, page.startsWith("200") && page.contains("popupDeviceDeleteView") && page.contains(device));
            String configuration = admin("/usagetracker.rui/configurationView.sws");
            for (int i = 0; i < 50 && configuration.contains("licenseExpiredView"); i++) {
                Thread.sleep(100);
                configuration = admin("/usagetracker.rui/configurationView.sws");
            }
            assertTrue(configuration, configuration.startsWith("200") && configuration.contains("<h1>configurationView</h1>")
                    && configuration.contains("<dt>isAdmin</dt><dd>true</dd>"));
            String output = admin("/usagetracker.rui/outputCountView.sws");
            assertTrue(output, output.startsWith("200") && output.contains("<h1>outputCountView</h1>"));
            // the administrator sets the cost of an XOA-Web job's small mono page (the device's web services report
            // the jobs): a user's 2 such pages cost 1.00
            String user = "standin66cost-" + System.nanoTime();
            String saved = admin("/usagetracker.rui/configuration.save.sws?numDecimalPlaces=2&unitCostMonoSmallW=0.5"
                    + "&currencyUnit=USD&currencyUnitCustom=&periodType=Monthly&baseMonthDay=1");
            assertTrue(saved, saved.startsWith("200") && saved.contains("<dt>isSaved</dt><dd>true</dd>"));
            assertTrue(post("/usagetracker.xoaweb/processEvent.xoa", "{\"events\":[{\"eventTopic\":\"ws.v1.jobmgt.jobs.job.JobCompleteEv\","
                    + "\"eventContent\":{\"id\":6602,\"accountingPrincipal\":\"" + user + "\",\"type\":\"JT_PRINT_JOB\","
                    + "\"stateDetails\":{\"state\":\"JSK_JOB_COMPLETE_STATE\"},"
                    + "\"jobTime\":{\"jobCompletedTime\":{\"instant\":" + System.currentTimeMillis() + "}},"
                    + "\"attributes\":[{\"@type\":\"ws.v1.CounterAttribute\",\"counter\":{"
                    + "\"@type\":\"ws.v1.device.printdev.PrintCountImpressionsPrinted\",\"count\":2,"
                    + "\"colorUsed\":false,\"largeSizeMedia\":false,\"plexUsed\":\"SP_SIMPLEX\"}}]}}]}").startsWith("200"));
            // the cost page's data: each user's cost, which the tracker asks the device's tracker for
            String costs = admin("/usagetracker.rui/requestUsageData.sws?type=cost&query=output&period=0&device=localhost"
                    + "&searchText=" + user);
            assertTrue(costs, costs.startsWith("200") && costs.contains(user) && costs.contains("=1.00"));
        } finally {
            printer.setLicense("10000_72", "Unknown");
        }
    }

    @Test
    public void job61TheParDownloadHasNothingForABrowser() throws Exception {
        // the par download has nothing for a browser that is no printer viewer, and marks that on the app's IRpar
        assertTrue(get("/secuthruxoaweb/download_par.xoa").startsWith("204"));
        List<String> states = printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getIParTransferState");
        assertTrue(states.toString(), states.contains("PAR_INVALID_XOAWEB_USER_AGENT"));
    }

    @Test
    public void job61TheXoaWebLoginPageAnswers() throws Exception {
        // the device (the stand-in's web services) authenticates its users and nobody is logged in: the login page
        String page = get("/secuthruxoaweb/customLogin.xoa");
        assertTrue(page, page.startsWith("200") && page.contains("<h1>login</h1>") && page.contains("j_loginscreentype"));
        // the login app is not licensed: an ID/password login is refused with the licence message
        String login = "/secuthruxoaweb/customIDLoginAuth.xoa?j_domain=SLDAP&j_userid=&j_password=";
        String refused = get(login);
        assertTrue(refused, refused.startsWith("200") && refused.contains("<h1>login</h1>")
                && refused.contains("<dt>j_errormsg</dt><dd>d_LicenseStatus</dd>"));
        // the login app licensed, the xoaweb login is still refused: its own licence is held under the
        // app's consumer key, which is blanked in the code (no key is made for it)
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String stillRefused = get(login);
            assertTrue(stillRefused, stillRefused.startsWith("200")
                    && stillRefused.contains("<dt>j_errormsg</dt><dd>d_LicenseStatus</dd>"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
        // the line-display login page: its manager has the app's login service
        String line = get("/secuthruxoaweb/customLoginLineUI.xoa");
        assertTrue(line, line.startsWith("200") && line.contains("<h1>lineui/cardLogin</h1>") && line.contains("j_loginscreentype"));
    }

    @Test
    public void job65AJobCompleteEventIsCountedByTheUsageTracker() throws Exception {
        // the device posts the event of a finished print job: 3 simplex mono pages of user standin65
        String event = "{\"events\":[{\"eventTopic\":\"ws.v1.jobmgt.jobs.job.JobCompleteEv\",\"eventContent\":{"
                + "\"id\":6501,\"accountingPrincipal\":\"standin65\",\"type\":\"JT_PRINT_JOB\","
                + "\"stateDetails\":{\"state\":\"JSK_JOB_COMPLETE_STATE\"},"
                + "\"jobTime\":{\"jobCompletedTime\":{\"instant\":" + System.currentTimeMillis() + "}},"
                + "\"attributes\":[{\"@type\":\"ws.v1.CounterAttribute\",\"counter\":{"
                + "\"@type\":\"ws.v1.device.printdev.PrintCountImpressionsPrinted\",\"count\":3,"
                + "\"colorUsed\":false,\"largeSizeMedia\":false,\"plexUsed\":\"SP_SIMPLEX\"}}]}}]}";
        String tracker = "com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker";
        // the device key: the serial number the device's web services give, '-' as '_'
        String deviceKey = "printer_stand_in";
        // the usage tracker opens its database once the platform has said all apps are ready, and
        // moves the platform's job logs into it 10 s later
        for (int i = 0; i < 60 && printer.answers(tracker, "getMigrationStatus").toString().matches(".*(NONE|READY).*"); i++) {
            Thread.sleep(500);
        }
        // the usage tracker is not licensed: the event is not counted
        assertTrue(post("/usagetracker.xoaweb/processEvent.xoa", event).startsWith("200"));
        assertEquals(Arrays.asList("-1"), printer.answers(tracker, "getLastAuditIdx", deviceKey));
        printer.setLicense("10000_72", "Activated");
        try {
            assertTrue(post("/usagetracker.xoaweb/processEvent.xoa", event).startsWith("200"));
            assertEquals(Arrays.asList("6501"), printer.answers(tracker, "getLastAuditIdx", deviceKey));
        } finally {
            printer.setLicense("10000_72", "Unknown");
        }
    }

    @Test
    public void job58ThePanelShowsTheLoginPage() throws Exception {
        // the ID/password page of the panel, with the login tabs the login app's MIB settings give
        String page = printer.showPanelPage("/aa_card/idpwlogin.xoa");
        assertTrue(page, page.startsWith("200") && page.contains("<h1>idpwlogin</h1>") && page.contains("LoginTabList")
                && page.contains("url=/aa_card/idpwlogin.xoa"));
    }

    @Test
    public void job58TheCardLoginPagesClockKeepsTheDaylightSavingOfThePrintersZone() throws Exception {
        // a zone in daylight saving now (one of the two always is); the page's clock is time + timezone
        java.util.TimeZone own = java.util.TimeZone.getDefault();
        java.util.TimeZone zone = java.util.TimeZone.getTimeZone("Europe/Berlin");
        if (!zone.inDaylightTime(new java.util.Date())) {
            zone = java.util.TimeZone.getTimeZone("Australia/Sydney");
        }
        java.util.TimeZone.setDefault(zone);
        try {
            String page = printer.showPanelPage("/aa_card/cardlogin.xoa");
            String offset = "" + zone.getOffset(System.currentTimeMillis());
            assertTrue(page, page.matches("(?s).*timezone[^0-9-]{1,12}" + offset + "\\D.*"));
        } finally {
            java.util.TimeZone.setDefault(own);
        }
    }

    @Test
    public void job58ThePanelLogsInAnIdAndPasswordThroughTheCustomProviderOnlyWhileLicensed() throws Exception {
        String user = "standin-" + System.nanoTime();
        loginServerUsers.put(user, "pw-" + user);
        String login = "/aa_card/j_spring_security_check_card?proc_code=2&j_domain=SCARD&j_username=" + user
                + "&j_password=pw-" + user;
        String aaManager = "net.obsalio.aa.AaManager";
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.showPanelPage("/aa_card/idpwlogin.xoa");
        // no licence set: the login app refuses, back on the ID/password page with its message
        String refused = printer.showPanelPage(login);
        assertTrue(refused, refused.startsWith("200") && refused.contains("<h1>idpwlogin</h1>")
                && refused.contains("License Expired"));
        assertFalse(printer.answers(aaManager, "getAuthenticationForLUI").toString().contains(user));
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            assertTrue(printer.showPanelPage(login).startsWith("200"));
            String panelUser = printer.answers(aaManager, "getAuthenticationForLUI").toString();
            assertTrue(panelUser, panelUser.contains("SCARD\\" + user) && panelUser.contains("Authenticated: true"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job58ThePanelUserLogsOut() throws Exception {
        String user = panelLogin();
        String aaManager = "net.obsalio.aa.AaManager";
        assertTrue(printer.answers(aaManager, "getAuthenticationForLUI").toString().contains(user));
        // the logout page tells the panel (its logout event); the device logs the user out
        printer.showPanelPage("/aa_card/logout.xoa?type=logoutForJs");
        assertEquals(Arrays.asList("null"), printer.answers(aaManager, "getAuthenticationForLUI"));
    }

    @Test
    public void job66ThePanelUsageCountScreenIsTheLoggedInUsersAndSaysTheTrackerIsUnlicensed() throws Exception {
        String user = panelLogin();
        // the usage tracker (10000_72) has no licence: its screen says so
        String page = printer.showPanelPage("/usagetracker.lui/usageCount.xoa");
        assertTrue(page, page.startsWith("200") && page.contains("<h1>usageCount</h1>")
                && page.contains("loginId=SCARD\\" + user) && page.contains("isLicenseActivated=false"));
    }

    @Test
    public void job66TheDevicesTrackerAnswersTheCountsTheLicensedTrackerStoredForAUser() throws Exception {
        String login = panelLogin();
        String user = "SCARD\\\\" + login;
        String tracker = "com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker";
        for (int i = 0; i < 60 && printer.answers(tracker, "getMigrationStatus").toString().matches(".*(NONE|READY).*"); i++) {
            Thread.sleep(500);
        }
        // the device posts a finished print job of the user: 2 simplex mono pages
        String event = "{\"events\":[{\"eventTopic\":\"ws.v1.jobmgt.jobs.job.JobCompleteEv\",\"eventContent\":{"
                + "\"id\":6601,\"accountingPrincipal\":\"" + user + "\",\"type\":\"JT_PRINT_JOB\","
                + "\"stateDetails\":{\"state\":\"JSK_JOB_COMPLETE_STATE\"},"
                + "\"jobTime\":{\"jobCompletedTime\":{\"instant\":" + System.currentTimeMillis() + "}},"
                + "\"attributes\":[{\"@type\":\"ws.v1.CounterAttribute\",\"counter\":{"
                + "\"@type\":\"ws.v1.device.printdev.PrintCountImpressionsPrinted\",\"count\":2,"
                + "\"colorUsed\":false,\"largeSizeMedia\":false,\"plexUsed\":\"SP_SIMPLEX\"}}]}}]}";
        printer.setLicense("10000_72", "Activated");
        try {
            assertTrue(post("/usagetracker.xoaweb/processEvent.xoa", event).startsWith("200"));
            // a tracker (the panel's usage screens through RemoteHost) asks this device for the user's counts
            String counts = post("/usagetracker.core/remoteUsageData/User", "{\"type\":\"Count\",\"query\":\"Output\","
                    + "\"from\":\"2000-01-01 00:00:00\",\"to\":\"2100-01-01 00:00:00\",\"userId\":\"" + user + "\","
                    + "\"searchText\":\"\",\"deviceDetails\":\"\"}");
            assertTrue(counts, counts.startsWith("200") && counts.contains("\"deviceStatus\":\"ConnectedOk\"")
                    && counts.contains("\"MONO_COUNT\":\"2\"") && counts.contains("\"OUTPUT_COUNT\":\"2\""));
            // the panel's usage count screen of the logged-in user asks this device's tracker for them
            String screen = printer.showPanelPage("/usagetracker.lui/usageData.xoa?command=usage&type=count&period=0"
                    + "&admin=false&device=localhost&user=SCARD%5C" + login);
            assertTrue(screen, screen.startsWith("200") && screen.contains("\"dataLoaded\":\"true\"")
                    && screen.contains("\"total\":\"2\""));
        } finally {
            printer.setLicense("10000_72", "Unknown");
        }
    }

    @Test
    public void job59ThePanelListsTheLoggedInUsersHeldJob() throws Exception {
        String user = "standin59-" + System.nanoTime();
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            // the administrator keeps held jobs 48 hours
            assertTrue(admin("/secuthrulite.common.rui/adminSetting.sws?f_submit_type=apply&f_retention_period=48"
                    + "&f_display_button_name=").contains("success"));
            String jobId = printer.holdJob(user, "job59.txt", "held for " + user);
            String list = printer.showPanelPage("/securerelease/jobListController.xoa?userId=SCARD%5C" + user
                    + "&authMode=true&printAuth=true");
            // the panel's job list page of the user (its page sends the user and modes): the held job, its hours left
            assertTrue(list, list.startsWith("200") && list.contains("\"totalNum\":1") && list.contains("job59.txt")
                    && list.contains("\"key\":\"" + jobId + "\"") && list.contains("\"47:5"));
            // the page the user was on is past the last one now: the last page with the job
            list = printer.showPanelPage("/securerelease/jobListController.xoa?userId=SCARD%5C" + user
                    + "&authMode=true&printAuth=true&scrollIndex=1");
            assertTrue(list, list.contains("\"scrollIndex\":1") && list.contains("\"key\":\"" + jobId + "\""));
        } finally {
            admin("/secuthrulite.common.rui/adminSetting.sws?f_submit_type=apply&f_retention_period=24&f_display_button_name=");
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job59ThePanelUserPrintsHisHeldJob() throws Exception {
        String user = panelLogin();
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String jobId = printer.holdJob(user, "job59-print.txt", "printed for " + user);
            String jobs = "/securerelease/jobListController.xoa?userId=SCARD%5C" + user + "&authMode=true&printAuth=true";
            String list = printer.showPanelPage(jobs);
            assertTrue(list, list.contains("\"key\":\"" + jobId + "\""));
            // the print button of the job list: the printing worker hands the job to the print device
            String print = printer.showPanelPage("/securerelease/printJobController.xoa?cmd=print&jobSelected=" + jobId
                    + "&isKeep=FALSE&numberOfCopy=1");
            assertTrue(print, print.startsWith("200") && print.contains("job59-print.txt"));
            for (int i = 0; i < 100 && !printer.printed().toString().contains("printed for " + user); i++) {
                Thread.sleep(100);
            }
            assertTrue(printer.printed().toString(), printer.printed().toString().contains("job59-print.txt x1: printed for " + user));
            // printed, the job leaves the user's held jobs
            String left = printer.showPanelPage(jobs);
            for (int i = 0; i < 50 && !left.contains("\"totalNum\":0"); i++) {
                Thread.sleep(100);
                left = printer.showPanelPage(jobs);
            }
            assertTrue(left, left.startsWith("200") && left.contains("\"totalNum\":0") && !left.contains("job59-print.txt"));
            // print all: each of the user's held jobs
            printer.holdJob(user, "job59-all.txt", "all printed for " + user);
            assertTrue(printer.showPanelPage(jobs).contains("job59-all.txt"));
            assertTrue(printer.showPanelPage("/securerelease/printJobController.xoa?cmd=printAll&isKeep=FALSE").startsWith("200"));
            for (int i = 0; i < 100 && !printer.printed().toString().contains("all printed for " + user); i++) {
                Thread.sleep(100);
            }
            assertTrue(printer.printed().toString(), printer.printed().toString().contains("job59-all.txt x1: all printed for " + user));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job59TheRemoveButtonOfThePrintCancelPageAnswers() throws Exception {
        panelLogin();
        // the print LUI's cancel page and its remove button, with no job marked for removal
        printer.showPanelPage("/securerelease/jobCancelController.xoa");
        String removed = printer.pressPanelButton("actionCommand=removeJob");
        assertTrue(removed, removed.startsWith("200\n{}"));
    }

    @Test
    public void job59SmartReleasePrintsTheUsersHeldJobWhenHeLogsInOnThePanel() throws Exception {
        String user = "standin59-" + System.nanoTime();
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        // the administrator turns smart release on: a user's jobs print when he logs in
        smartRelease("2");
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            printer.holdJob(user, "job59-smart.txt", "released for " + user);
            panelLogin(user);
            for (int i = 0; i < 100 && !printer.printed().toString().contains("released for " + user); i++) {
                Thread.sleep(100);
            }
            assertTrue(printer.printed().toString(), printer.printed().toString().contains("job59-smart.txt x1: released for " + user));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
            smartRelease("1");
            // the print LUI reads the setting at a panel login
            panelLogin();
        }
    }

    @Test
    public void job60APeerDeviceAsksThePrintCoreForAUsersHeldJobsOnlyWhileLicensed() throws Exception {
        String user = "standin60-" + System.nanoTime();
        String device = peer("GET", "/secuthruws/deviceinfo", user, null);
        assertTrue(device, device.startsWith("200") && device.contains("\"ReturnCode\":\"Pass\"")
                && device.contains("\"Device\""));
        // no licence set: the print core refuses to list
        String refused = peer("GET", "/secuthruws/printjob/list", user, null);
        assertTrue(refused, refused.startsWith("200") && refused.contains("ERR_LICENSE_DISABLED"));
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            // licensed, the print core holds the user's print job
            String jobId = printer.holdJob(user, "job60.txt", "held for " + user);
            String list = peer("GET", "/secuthruws/printjob/list", user, null);
            assertTrue(list, list.startsWith("200") && list.contains("\"JobID\":\"" + jobId + "\"")
                    && list.contains("\"DocumentName\":\"job60.txt\""));
            // a peer's user mapping list is encrypted under the hidden key: refused, nothing decoded
            String bind = peer("PUT", "/secuthruws/bindusermappinglist", user, "{\"UserMappingList\":[]}");
            assertTrue(bind, bind.startsWith("200") && bind.contains("\"ReturnCode\":\"Fail\""));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job59APanelUserListsAndDeletesHisJobHeldOnAPeerPrinter() throws Exception {
        String user = panelLogin();
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        peerAddedByTheAdministrator();
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String jobId = peerCall("holdJob", user, "job59-peer.txt", "held on the peer for " + user);
            peerCall("holdJob", "other-" + user, "job59-other.txt", "held on the peer for another user");
            // the panel's remote job page, then its job list command: the print core asks the peer
            String page = printer.showPanelPage("/securerelease/remoteDeviceController.xoa");
            String random = page.replaceAll("(?s).*random=(-?[0-9]+).*", "$1");
            String list = printer.showPanelPage("/securerelease/remoteJobListController.xoa?userId=SCARD%5C" + user
                    + "&authMode=true&printAuth=true&mode=&tempList=list&random=" + random);
            // the user's job only, not the other user's
            assertTrue(list, list.startsWith("200") && list.contains("\"totalNum\":1") && list.contains("job59-peer.txt")
                    && list.contains(PEER) && list.contains("\"" + jobId + "\"") && !list.contains("job59-other.txt"));
            String held = request("http://" + PEER, "GET", "/secuthruws/printjob/list", user, null);
            assertTrue(held, held.contains("job59-peer.txt"));
            // the user deletes it on the remote job page: the peer no longer holds it
            printer.showPanelPage("/securerelease/remoteDeviceController.xoa");
            assertTrue(printer.pressPanelButton("actionCommand=delete&jobSelected=" + PEER + "_" + jobId).startsWith("200"));
            String left = request("http://" + PEER, "GET", "/secuthruws/printjob/list", user, null);
            assertTrue(left, left.startsWith("200") && left.contains("Pass") && !left.contains("job59-peer.txt"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job59APanelUserPrintsHisJobHeldOnAPeerPrinter() throws Exception {
        String user = panelLogin();
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        peerAddedByTheAdministrator();
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String jobId = peerCall("holdJob", user, "job59-peer-print.txt", "fetched from the peer for " + user);
            String page = printer.showPanelPage("/securerelease/remoteDeviceController.xoa");
            String random = page.replaceAll("(?s).*random=(-?[0-9]+).*", "$1");
            String list = printer.showPanelPage("/securerelease/remoteJobListController.xoa?userId=SCARD%5C" + user
                    + "&authMode=true&printAuth=true&mode=&tempList=list&random=" + random);
            assertTrue(list, list.contains("job59-peer-print.txt"));
            // the print button of the remote job page: the print core fetches the job from the peer
            // (its /secuthruws/getprintjob) and hands it to this printer's print device
            String print = printer.showPanelPage("/securerelease/remotePrintJobController.xoa?actionCommand=print"
                    + "&selectedTableRow=" + PEER + "_" + jobId + "&isKeep=false");
            assertTrue(print, print.startsWith("200"));
            for (int i = 0; i < 100 && !printer.printed().toString().contains("fetched from the peer for " + user); i++) {
                Thread.sleep(100);
            }
            assertTrue(printer.printed().toString(), printer.printed().toString().contains("fetched from the peer for " + user));
            String left = request("http://" + PEER, "GET", "/secuthruws/printjob/list", user, null);
            assertTrue(left, left.startsWith("200") && !left.contains("job59-peer-print.txt"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job60TheAdministratorBindsAPeerPrinterIntoTheGroup() throws Exception {
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        peerAddedByTheAdministrator();
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            // the device list page's data: the peer, its status in the page's messages
            String devices = admin("/secuthrulite.common.rui/remoteDeviceListData.sws");
            assertTrue(devices, devices.startsWith("200") && devices.contains("ipAddress=" + PEER)
                    && devices.contains("deviceStatus=Connected"));
            // the bind (its popup lists the peer devices): the group's list goes to each peer, this printer
            // with it (the peer's /bindgroup)
            String popup = admin("/secuthrulite.common.rui/bindResultPopup.sws?userListAlso=false&settingAlso=false");
            assertTrue(popup, popup.startsWith("200") && popup.contains(PEER));
            String bound = admin("/secuthrulite.common.rui/bindGroupAction.sws?command=0&userListAlso=false&settingAlso=false");
            assertTrue(bound, bound.startsWith("200") && bound.contains("\"bindDeviceResult\":\"true\""));
            // the peer's device list now has this printer
            String peers = request("http://" + PEER, "GET", "/secuthrulite.common.rui/bindResultPopup.sws", null, null);
            String own = printer.answers("net.obsalio.ce.network.NetworkSettingsService", "getProperty", "IPv4Address").get(0);
            assertTrue(peers, peers.startsWith("200") && peers.contains(own));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job62TheAdministratorImportsCardUsersFromACsvFile() throws Exception {
        String card = "62" + (System.nanoTime() % 100000) + "9";
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            // the administrator uploads the user list (update policy), then imports it with no encryption key
            String stored = upload("/secuthrulite.common.rui/importUserListStoreFile.sws?import_policy=2", "users.csv",
                    "Card ID,PIN,User ID,Domain,Password,Passcode,Permission,Date\n" + card + ",,standin62csv,LOCAL,,,,\n");
            String file = stored.replaceAll("(?s).*save_file_name=([^,}]*).*", "$1");
            assertTrue(stored, stored.contains("next_page=input_key_value") && file.endsWith("users.csv"));
            String imported = admin("/secuthrulite.common.rui/importUserList.sws?import_policy=update&authorization=&import_to=0"
                    + "&save_file_name=" + java.net.URLEncoder.encode(file, "UTF-8"));
            assertTrue(imported, imported.contains("successImport=true"));
            // the card is the imported user's: adding it again is refused
            String again = admin("/secuthrulite.common.rui/addUser.sws?j_type=CARD&j_key=" + card
                    + "&j_domain=LOCAL&j_user_id=standin62&j_passcode=&j_permission=&j_confirm_duplicate=false");
            assertTrue(again, again.contains("DUPLICATE"));
            // a PIN user with a passcode: the list exported without a key imports back without one
            String pin = "62" + (System.nanoTime() % 100000) + "7";
            assertTrue(admin("/secuthrulite.common.rui/addUser.sws?j_type=PIN&j_key=" + pin + "&j_domain=LOCAL"
                    + "&j_user_id=standin62csv&j_passcode=6262&j_permission=&j_confirm_duplicate=false").contains("\"Pass\""));
            String list = admin("/secuthrulite.common.rui/exportUserList.sws?authorization=");
            String back = upload("/secuthrulite.common.rui/importUserListStoreFile.sws?import_policy=2", "UserList.csv",
                    list.substring(list.indexOf('\n') + 1)).replaceAll("(?s).*save_file_name=([^,}]*).*", "$1");
            String reimported = admin("/secuthrulite.common.rui/importUserList.sws?import_policy=update&authorization=&import_to=0"
                    + "&save_file_name=" + java.net.URLEncoder.encode(back, "UTF-8"));
            assertTrue(list + reimported, list.contains(pin) && reimported.contains("successImport=true"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job62TheAdministratorAddsACardUserOnlyWhileLicensed() throws Exception {
        String add = "/secuthrulite.common.rui/addUser.sws?j_type=CARD&j_key=62" + (System.nanoTime() % 100000)
                + "&j_domain=LOCAL&j_user_id=standin62&j_passcode=&j_permission=&j_confirm_duplicate=false";
        String refused = admin(add);
        assertTrue(refused, refused.startsWith("200") && refused.contains("accessDenineLicense"));
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String added = admin(add);
            assertTrue(added, added.startsWith("200") && added.contains("\"ReturnCode\":\"Pass\""));
            // the card is the user's now: the same card again is refused
            String again = admin(add);
            assertTrue(again, again.contains("\"ReturnCode\":\"Fail\"") && again.contains("DUPLICATE"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job62TheAdministratorExportsAndImportsTheCloningDataAndOpensTheLoginSettingsAfterTheSamsungCloudPage() throws Exception {
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            // a card and a PIN user with passcodes (what a wrong key fails to decrypt), exported under a key of ours
            String card = "62" + (System.nanoTime() % 100000) + "8";
            String add = "/secuthrulite.common.rui/addUser.sws?j_key=" + card
                    + "&j_domain=LOCAL&j_user_id=standin62clone&j_passcode=6262&j_permission=&j_confirm_duplicate=false&j_type=";
            assertTrue(admin(add + "CARD").contains("\"Pass\"") && admin(add + "PIN").contains("\"Pass\""));
            String key = admin("/secuthrulite.common.rui/exportClnoingData.sws?authorization=clone62")
                    .replaceAll("(?s).*<dt>authorization</dt><dd>([^<]*)</dd>.*", "$1");
            String data = admin("/secuthrulite.common.rui/exportClnoingDataExcute.sws?authorization=" + key);
            assertTrue(data, data.startsWith("200") && data.length() > 20);
            // the users deleted and smart release on; the file imported: a wrong key refused, ours brings both back
            String deleted = admin("/secuthrulite.common.rui/doActionRow.sws?action=delete&ids=1@" + card + "-4@" + card);
            assertTrue(deleted, deleted.contains("Ydelete"));
            assertTrue(admin("/secuthrulite.common.rui/adminSetting.sws?f_submit_type=apply&f_smart_release=2&f_time_interval=30"
                    + "&f_display_button_name=").contains("smart_release=2"));
            String stored = upload("/secuthrulite.common.rui/importCloningDataFileStoreFile.sws", "CloningData.dat",
                    data.substring(data.indexOf('\n') + 1));
            String importing = "/secuthrulite.common.rui/importClnoingDataExcute.sws?save_file_name=" + java.net.URLEncoder.encode(
                    stored.replaceAll("(?s).*<dt>save_file_name</dt><dd>([^<]*)</dd>.*", "$1"), "UTF-8") + "&authorization=clone6";
            String refused = admin(importing + "1");
            assertTrue(refused, refused.contains("<dd>badKey</dd>"));
            String imported = admin(importing + "2");
            assertTrue(imported, imported.contains("<dd>importSuccess</dd>"));
            assertTrue(admin(add + "CARD").contains("DUPLICATE") && admin(add + "PIN").contains("DUPLICATE"));
            assertTrue(admin("/secuthrulite.common.rui/adminSetting.sws").contains("smart_release=1"));
            // Samsung Cloud off: the page makes the device's pre-installed provider the current one
            assertTrue(admin("/secuthrulite.common.rui/SamsungCloud.sws").startsWith("200"));
            String settings = admin("/secuthrulite.common.rui/loginSettings.sws");
            assertTrue(settings, settings.startsWith("200"));
            String addUser = admin("/secuthrulite.common.rui/addUserPopup.sws");
            assertTrue(addUser, addUser.startsWith("200") && addUser.contains("str_device_provider_name=Pre-Installed"));
        } finally {
            printer.answers("net.obsalio.aa.AaManager", "setCurrentAaProvider", "ScardAaProvider");
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    @Test
    public void job66ThePanelShowsAnotherUsersUsage() throws Exception {
        panelLogin();
        String other = "standin66other-" + System.nanoTime();
        try {
            trackerCounts(other, 3);
            // the device's tracker lists the users of its logs (remoteLogUserList): the other user's counts
            String screen = printer.showPanelPage("/usagetracker.lui/usageData.xoa?command=usage&type=count&period=0"
                    + "&admin=false&device=localhost&user=" + other);
            assertTrue(screen, screen.contains("\"userId\":\"" + other + "\"") && screen.contains("\"total\":\"3\""));
        } finally {
            printer.setLicense("10000_72", "Unknown");
        }
    }

    @Test
    public void job66ThePanelOpensItsUserPicker() throws Exception {
        String login = panelLogin();
        String picker = printer.showPanelPage("/usagetracker.lui/popupList.xoa?popupType=user");
        assertTrue(picker, picker.startsWith("200") && picker.contains(login));
    }

    @Test
    public void job66TheAdministratorExportsTheUsageAsCsvAndPdf() throws Exception {
        String user = "standin66export-" + System.nanoTime();
        try {
            trackerCounts(user, 2);
            String export = "/usagetracker.rui/applyExportUsage.sws?type=count&query=output&period=0&device=localhost&fileFormat=";
            String csv = admin(export + "CSV").replace("\0", "");
            assertTrue(csv, csv.startsWith("200") && csv.contains(user));
            String pdf = admin(export + "PDF");
            assertTrue(pdf, pdf.startsWith("200\n%PDF"));
        } finally {
            printer.setLicense("10000_72", "Unknown");
        }
    }

    @Test
    public void job66TheAdministratorPicksThisDeviceAndSeesItsUsersUsage() throws Exception {
        String user = "standin66device-" + System.nanoTime();
        try {
            trackerCounts(user, 2);
            // the usage page's device list: "[This device]" and what the page sends for it
            String page = admin("/usagetracker.rui/outputCountView.sws");
            String device = page.replaceAll("(?s).*\\[This device\\]=([^,}]*).*", "$1");
            assertEquals(page, "localhost|localhost|localhost", device);
            String usage = admin("/usagetracker.rui/requestUsageData.sws?type=count&query=output&period=0&device="
                    + device.replace("|", "%7C") + "&searchText=" + user);
            assertTrue(usage, usage.contains("userid0=" + user) && usage.matches("(?s).*total0=2[,}].*"));
        } finally {
            printer.setLicense("10000_72", "Unknown");
        }
    }

    /** The usage tracker licensed (its database open), the device posts a user's finished print job of simplex mono pages. */
    private static void trackerCounts(String user, int pages) throws Exception {
        String tracker = "com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker";
        for (int i = 0; i < 120 && printer.answers(tracker, "getMigrationStatus").toString().matches(".*(NONE|READY).*"); i++) {
            Thread.sleep(500);
        }
        printer.setLicense("10000_72", "Activated");
        assertTrue(post("/usagetracker.xoaweb/processEvent.xoa", "{\"events\":[{\"eventTopic\":\"ws.v1.jobmgt.jobs.job.JobCompleteEv\","
                + "\"eventContent\":{\"id\":" + System.nanoTime() % 100000 + ",\"accountingPrincipal\":\"" + user + "\","
                + "\"type\":\"JT_PRINT_JOB\",\"stateDetails\":{\"state\":\"JSK_JOB_COMPLETE_STATE\"},"
                + "\"jobTime\":{\"jobCompletedTime\":{\"instant\":" + System.currentTimeMillis() + "}},"
                + "\"attributes\":[{\"@type\":\"ws.v1.CounterAttribute\",\"counter\":{"
                + "\"@type\":\"ws.v1.device.printdev.PrintCountImpressionsPrinted\",\"count\":" + pages + ","
                + "\"colorUsed\":false,\"largeSizeMedia\":false,\"plexUsed\":\"SP_SIMPLEX\"}}]}}]}").startsWith("200"));
    }

    /**
     * Starts the peer printer once, licensed (the login app), and has this printer's administrator add it
     * to the printer's peer devices on the device list page (the printer asks the peer's /deviceinfo).
     */
    private static synchronized void peerAddedByTheAdministrator() throws Exception {
        if (peer == null) {
            // the printers' network, as a printer's eth0: the print core asks peers only while an "eth"
            // interface is up, and takes no 127.x address for a peer (the pair goes again when the class ends)
            new ProcessBuilder("ip", "link", "del", "eth59").start().waitFor();
            for (String command : new String[] { "ip link add eth59 type veth peer name eth60", "ip link set eth59 up",
                    "ip link set eth60 up", "ip addr add " + PEER + "/24 dev eth60" }) {
                assertEquals(command, 0, new ProcessBuilder(command.split(" ")).inheritIO().start().waitFor());
            }
            // the apps keep their H2 files at fixed /everest paths: the peer gets a /everest of its own
            String java = System.getProperty("java.home") + "/bin/java";
            peer = new ProcessBuilder("unshare", "-m", "sh", "-c",
                    "mkdir -p /everest && mount -t tmpfs everest /everest && exec \"$0\" \"$@\"", java,
                    "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                    "--add-opens", "java.security.jgss/sun.security.krb5=ALL-UNNAMED",
                    "-Dprinterstandin.web.host=" + PEER, "-Dprinterstandin.web.port=80", "-Dprinterstandin.ws.host=" + PEER,
                    "-Dprinterstandin.snmp.host=" + PEER, "-Dprinterstandin.network.IPv4Address=" + PEER,
                    "-Dprinterstandin.admin.password=" + ADMIN_PASSWORD, "-Dprinterstandin.aa.provider=ScardAaProvider",
                    // what a printer tells its peers about itself
                    "-Dprinterstandin.network.DnsHostName=peer60", "-Dprinterstandin.system.model.name=Stand-in Peer",
                    "-Dprinterstandin.system.device.serialNumber=PEER-60",
                    "-cp", System.getProperty("java.class.path"), "printerstandin.PrinterStandIn")
                    .redirectErrorStream(true).redirectOutput(PEER_LOG).start();
            for (int i = 0; i < 240 && !peerLog().contains("activators started"); i++) {
                assertTrue(peerLog(), peer.isAlive());
                Thread.sleep(500);
            }
            peerCall("setLicense", "10000_69", "Activated");
            String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
            for (int i = 0; i < 50 && !peerCall("answers", mib, "getLicenseActivationState").equals("[true]"); i++) {
                Thread.sleep(100);
            }
            assertEquals("[true]", peerCall("answers", mib, "getLicenseActivationState"));
        }
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String added = admin("/secuthrulite.common.rui/remoteDeviceAdd.sws?ip_address=" + PEER);
            assertTrue(added, added.startsWith("200") && added.matches("(?s).*<dt>actionResult</dt><dd>(successAdd|failAddDuplicate)</dd>.*"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    /**
     * The tester's LDAP server with one user (ldap63), which the administrator applies on the LDAP provider's
     * setting page (users matched by uid below its base), the login app licensed; the device has chosen the LDAP
     * provider.
     */
    private static com.unboundid.ldap.listener.InMemoryDirectoryServer ldapProvider() throws Exception {
        com.unboundid.ldap.listener.InMemoryDirectoryServerConfig config =
                new com.unboundid.ldap.listener.InMemoryDirectoryServerConfig("dc=standin63,dc=test");
        config.setListenerConfigs(com.unboundid.ldap.listener.InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), 0, null));
        config.setSchema(null);
        com.unboundid.ldap.listener.InMemoryDirectoryServer ldap = new com.unboundid.ldap.listener.InMemoryDirectoryServer(config);
        ldap.add("dn: dc=standin63,dc=test", "objectClass: domain", "dc: standin63");
        ldap.add("dn: uid=ldap63,dc=standin63,dc=test", "objectClass: inetOrgPerson", "uid: ldap63", "cn: ldap63",
                "sn: Ldap", "userPassword: pw-ldap63");
        ldap.startListening();
        printer.setLicense("10000_69", "Activated");
        awaitAnswer("com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService", "getLicenseActivationState", "true");
        String applied = admin("/secuthrulite.provider.sldap.rui.setting.sws/secuThruServer/basicSettingApply.sws"
                + "?ldap_ip_value=127.0.0.1&ldap_port_value=" + ldap.getListenPort() + "&ldap_search_value=dc%3Dstandin63%2Cdc%3Dtest"
                + "&ldap_match_id_for_ldap_field_value=2&append_root_to_base_dn_enable_value=true&ldap_ssl_enable_value=false"
                + "&ldap_search_timeout_value=10&ldap_card_auth_mode_value=1&auth_mode_value=1&caching_period_value=1"
                + "&autoLogout=true&autoLogoutTime=240");
        assertTrue(applied, applied.contains("<dt>resultFlag</dt><dd>Y</dd>"));
        printer.answers("net.obsalio.aa.AaManager", "setCurrentAaProvider", "SLDAPAaProvider");
        return ldap;
    }

    /** The custom provider is the device's again, the login app unlicensed, the LDAP server stopped. */
    private static void ldapProviderOff(com.unboundid.ldap.listener.InMemoryDirectoryServer ldap) throws Exception {
        printer.answers("net.obsalio.aa.AaManager", "setCurrentAaProvider", "ScardAaProvider");
        printer.setLicense("10000_69", "Unknown");
        awaitAnswer("com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService", "getLicenseActivationState", "false");
        if (ldap != null) {
            ldap.shutDown(true);
        }
    }

    /**
     * The administrator's secure release setting (the login app licensed meanwhile): smart (auto) release
     * on ("2", a user's jobs of the last 30 minutes print when he logs in on the panel) or off ("1": they
     * wait on the panel's job list).
     */
    private static void smartRelease(String mode) throws Exception {
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            String applied = admin("/secuthrulite.common.rui/adminSetting.sws?f_submit_type=apply&f_smart_release=" + mode
                    + "&f_time_interval=30&f_display_button_name=");
            assertTrue(applied, applied.startsWith("200") && applied.contains("success"));
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
    }

    private static String peerLog() throws Exception {
        return new String(Files.readAllBytes(PEER_LOG.toPath()), StandardCharsets.UTF_8);
    }

    /** Calls a method of the peer printer (a line on its standard input) and answers what it logs. */
    private static synchronized String peerCall(String... words) throws Exception {
        String answer = "[printer] answer: ";
        int answers = peerLog().split(Pattern.quote(answer), -1).length;
        peer.getOutputStream().write((String.join("\t", words) + "\n").getBytes(StandardCharsets.UTF_8));
        peer.getOutputStream().flush();
        for (int i = 0; i < 100 && peerLog().split(Pattern.quote(answer), -1).length == answers; i++) {
            Thread.sleep(100);
        }
        String[] logged = peerLog().split(Pattern.quote(answer), -1);
        assertTrue(String.join(" ", words), logged.length > answers);
        return logged[answers].split("\n")[0];
    }

    /** The administrator applies the custom provider's settings: the test's login server (its global policy). */
    private static void applyServerSettings() throws Exception {
        String applied = admin("/secuthrulite.provider.custom.rui.setting.sws/secuThruServer/secuThruServerSettingApply.sws"
                + "?serverAddress=127.0.0.1:" + loginServer.getAddress().getPort() + "&isSsl=disable&autoLogout=true"
                + "&autoLogoutTime=240");
        assertTrue(applied, applied.startsWith("200") && applied.contains("<dt>resultFlag</dt><dd>Y</dd>"));
    }

    /** A file the administrator uploads on a page of the device's web server (a multipart form's "file", byte for byte). */
    private static String upload(String url, String fileName, String content) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress() + url).openConnection();
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                ("admin:" + ADMIN_PASSWORD).getBytes(StandardCharsets.UTF_8)));
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("--standin\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n--standin--\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return code + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A page of the device's web server as its administrator (HTTP Basic), byte for byte (the cloning data is binary). */
    private static String admin(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress() + url).openConnection();
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                ("admin:" + ADMIN_PASSWORD).getBytes(StandardCharsets.UTF_8)));
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return code + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
    }

    /** A request of a peer device's print core to the printer's peer web service, as the user's session. */
    private static String peer(String method, String url, String user, String body) throws Exception {
        return request(printer.webAddress(), method, url, user, body);
    }

    /**
     * A request to a printer's web server: with a user, as a peer's print core asks for the user's session;
     * without, as the printer's administrator.
     */
    private static String request(String printerAddress, String method, String url, String user, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(printerAddress + url).openConnection();
        connection.setRequestMethod(method);
        if (user == null) {
            connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                    ("admin:" + ADMIN_PASSWORD).getBytes(StandardCharsets.UTF_8)));
        } else {
            connection.setRequestProperty("ST-PP-SessionID", user);
            connection.setRequestProperty("ST-PP-AuthMode", "TRUE");
            connection.setRequestProperty("ST-PP-Protocol-Version", "1.0");
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return code + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs a new user of the custom provider's login server in on the panel (the login app licensed meanwhile). */
    private static String panelLogin() throws Exception {
        return panelLogin("standin-" + System.nanoTime());
    }

    private static String panelLogin(String user) throws Exception {
        loginServerUsers.put(user, "pw-" + user);
        String mib = "com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService";
        printer.setLicense("10000_69", "Activated");
        try {
            awaitAnswer(mib, "getLicenseActivationState", "true");
            printer.showPanelPage("/aa_card/j_spring_security_check_card?proc_code=2&j_domain=SCARD&j_username=" + user
                    + "&j_password=pw-" + user);
        } finally {
            printer.setLicense("10000_69", "Unknown");
            awaitAnswer(mib, "getLicenseActivationState", "false");
        }
        return user;
    }

    private static void awaitAnswer(String serviceInterface, String method, String answer) throws Exception {
        for (int i = 0; i < 50 && !printer.answers(serviceInterface, method).contains(answer); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList(answer), printer.answers(serviceInterface, method));
    }

    /**
     * The custom provider's login server: /SecuThruAa/login passes a user of loginServerUsers with its
     * password (no rights beyond printing), else fails with the server's wrong-password reason;
     * /SecuThruAa/getGlobalPolicy answers globalPolicy, /SecuThruAa/jobLog keeps the job logs put, and
     * /SecuThruAa/quota (the policy's quota server) answers a user's print quota. It serves nothing else (no licence).
     */
    private static HttpServer startLoginServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/SecuThruAa/login", exchange -> {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String id = request.optString("ID");
            String answer = request.optString("PW").equals(loginServerUsers.get(id))
                    ? "{\"ReturnCode\":\"Pass\",\"Policy\":{\"Session\":{\"User\":{\"ID\":\"" + id
                            + "\",\"UserType\":\"internal\"},\"Authorization\":{\"Print\":true,\"Scan\":false,"
                            + "\"FaxTx\":false,\"Copy\":false,\"Color\":false,\"Simplex\":true}}}}"
                    : "{\"ReturnCode\":\"Fail\",\"Reason\":\"AGS_120\"}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // the job logs the printer's job-log sender puts
        server.createContext("/SecuThruAa/jobLog", exchange -> {
            jobLogs.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // its global policy: none beyond the defaults, unless a step sets one
        server.createContext("/SecuThruAa/getGlobalPolicy", exchange -> {
            byte[] body = ("{\"ReturnCode\":\"Pass\",\"Policy\":{\"Global\":" + globalPolicy + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/SecuThruAa/quota", exchange -> {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Integer quota = quotas.get(request.optString("ID"));
            byte[] body = (quota == null ? "{\"ReturnCode\":\"Fail\",\"Reason\":\"no user\"}"
                    : "{\"ReturnCode\":\"Success\",\"Quota\":" + quota + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress() + url).openConnection();
        connection.setRequestProperty("User-Agent", "PrinterStandInTest");
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return code + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress() + url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return code + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String snmpGet(String address, OID oid) throws Exception {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        try {
            snmp.listen();
            CommunityTarget target = new CommunityTarget(GenericAddress.parse("udp:" + address), new OctetString("public"));
            target.setVersion(SnmpConstants.version2c);
            target.setTimeout(2000);
            PDU pdu = new PDU();
            pdu.setType(PDU.GET);
            pdu.add(new VariableBinding(oid));
            ResponseEvent event = snmp.send(pdu, target);
            return event.getResponse() == null ? null : event.getResponse().get(0).toString();
        } finally {
            snmp.close();
        }
    }
}

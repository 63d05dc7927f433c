package printerstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import centralserver.CentralServerFixture;

/** Job 67: the printer's embedded site manager (003 on the printer stand-in) registers with the running central server. */
public class PrinterSiteRegistrationTest {

    private static final String ADMIN_PASSWORD = "standin-admin-" + System.nanoTime();
    private static PrinterStandIn printer;

    @BeforeClass
    public static void startBoth() throws Exception {
        CentralServerFixture.server();
        System.setProperty("printerstandin.web.port", "0");
        System.setProperty("printerstandin.admin.password", ADMIN_PASSWORD);
        printer = PrinterStandIn.start();
    }

    @AfterClass
    public static void stopPrinter() throws Exception {
        if (printer != null) {
            printer.stop();
        }
    }

    @Test
    public void job67RegistersThePrintersSiteManagerWithCentral() throws Exception {
        String central = "f_inputText_CentralManagerAddress_unreg=127.0.0.1&f_inputText_CentralManagerPort_unreg="
                + CentralServerFixture.port() + "&f_comboBox_CentralManagerProtocol_unreg=http&f_inputText_Login_unreg="
                + CentralServerFixture.ADMIN + "&f_inputText_Password_unreg=" + CentralServerFixture.adminPassword();
        // wrong central credentials (a login central does not know, so no account of the shared server is
        // locked): the page says so in the app's message
        String wrong = post("/sitemgt.embedded/validCredential.sws", "f_submit_type=valid&" + central.replace(
                "f_inputText_Login_unreg=" + CentralServerFixture.ADMIN, "f_inputText_Login_unreg=printer67-nobody"));
        assertTrue(wrong, wrong.startsWith("200") && wrong.contains("Invalid credentials"));
        String valid = post("/sitemgt.embedded/validCredential.sws", "f_submit_type=valid&" + central);
        Matcher domain = Pattern.compile("\\{(?:name=Default, )?id=(\\d+)(?:, name=Default)?\\}").matcher(valid);
        assertTrue(valid, domain.find());
        // a form without its site name is shown again with the rest of what was entered
        String unnamed = post("/sitemgt.embedded/applyRegistration.sws", "f_submit_type=apply&" + central
                + "&f_comboBox_ManagedDomain_unreg=" + domain.group(1) + "&f_inputText_SiteName_unreg="
                + "&f_inputText_NodeName_unreg=prn1&f_inputText_Description_unreg=job67&f_protocol_type=1");
        assertTrue(unnamed, unnamed.startsWith("200") && unnamed.contains("<dt>nodeName</dt><dd>prn1</dd>")
                && unnamed.contains("<dt>protocolType</dt><dd>1</dd>"));
        String site = "printer67-" + System.nanoTime();
        String applied = post("/sitemgt.embedded/applyRegistration.sws", "f_submit_type=apply&" + central
                + "&f_comboBox_ManagedDomain_unreg=" + domain.group(1) + "&f_inputText_SiteName_unreg=" + site
                + "&f_inputText_NodeName_unreg=prn1&f_inputText_Description_unreg=job67&f_protocol_type=2");
        assertTrue(applied, applied.startsWith("302"));
        assertEquals("device", CentralServerFixture.poll("SELECT type FROM sitemgt.site_managers WHERE name = '" + site + ":prn1'"));
        // the printer keeps its registration: the site manager's name and the central broker (TCP)
        String stored = printer.answers("com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager",
                "getProperties").toString();
        assertTrue(stored, stored.contains("sitemanager.id=" + site + ":prn1")
                && stored.contains("centralmanager.url=tcp://127.0.0.1:61616"));
        // its status page: registered, not connected (the stand-in has no site messaging)
        String status = post("/sitemgt.embedded/status.sws", "");
        assertTrue(status, status.startsWith("200") && status.contains(site) && status.contains("Not connected"));
        // the same site name again: refused, the page shows why
        String again = post("/sitemgt.embedded/applyRegistration.sws", "f_submit_type=apply&" + central
                + "&f_comboBox_ManagedDomain_unreg=" + domain.group(1) + "&f_inputText_SiteName_unreg=" + site
                + "&f_inputText_NodeName_unreg=prn1&f_inputText_Description_unreg=job67&f_protocol_type=2");
        assertTrue(again, again.startsWith("200") && again.contains("This site manager is registered already."));
    }

    /** Posts a form to the printer's web server as the device's administrator; the answer's code and body. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(printer.webAddress() + url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString(("admin:" + ADMIN_PASSWORD).getBytes(StandardCharsets.UTF_8)));
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return code + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}

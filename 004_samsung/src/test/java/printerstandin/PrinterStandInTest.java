package printerstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Starts the printer stand-in with the printer apps, asks an app service and the apps' web pages. */
public class PrinterStandInTest {

    @Test
    public void theAppsActivatorsStartAndTheirServicesAnswer() throws Exception {
        System.setProperty("printerstandin.web.port", "0");
        PrinterStandIn printer = PrinterStandIn.start();
        try {
            List<String> started = printer.startedActivators();
            for (String activator : Arrays.asList(
                    "net.obsalio.common.internal.CommonActivator",
                    "net.obsalio.core.internal.CoreActivator",
                    "com.samsung.bcps.BCPSInterfaceActivator",
                    "com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver.SmartCardActivator",
                    "com.samsung.solution.bcps.secuthrulite.login.lui.Activator",
                    "com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.sws.SecuThruServerSettingActivator",
                    "com.samsung.solution.bcps.secuthrulite.xoaweb.WebLoginManagerActivator",
                    "com.samsung.solution.bcps.usagetracker.xoaweb.Activator")) {
                assertTrue(activator + " started", started.contains(activator));
            }

            // The IRpar services the 004 and 070 activators register answer with their app names.
            List<String> apps = printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getName");
            assertTrue(apps.toString(), apps.contains("UsageTracker"));
            assertTrue(apps.toString(), apps.contains("SecuThruLite2"));

            // Nothing set, nothing licensed.
            assertEquals(Arrays.asList("[]"), printer.answers("net.obsalio.app.license.XOALicenseContainer", "getAllLicenses"));

            // A .sws page: the usage tracker's device-delete popup shows the device asked for.
            String device = InetAddress.getLoopbackAddress().getHostAddress();
            HttpURLConnection sws = open(printer.webAddress() + "/usagetracker.rui/popupDeviceDeleteView.sws?deviceIp=" + device);
            assertEquals(200, sws.getResponseCode());
            try (InputStream in = sws.getInputStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page, page.contains("popupDeviceDeleteView") && page.contains(device));
            }

            // A .xoa page: the par download has nothing for a browser that is no printer viewer, and
            // marks that on the app's IRpar service.
            assertEquals(204, open(printer.webAddress() + "/secuthrulite.xoaweb/download_par.xoa").getResponseCode());
            List<String> states = printer.answers("com.samsung.bcps.inter.irpar.IRpar", "getIParTransferState");
            assertTrue(states.toString(), states.contains("PAR_INVALID_XOAWEB_USER_AGENT"));
        } finally {
            printer.stop();
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", "PrinterStandInTest");
        return connection;
    }
}

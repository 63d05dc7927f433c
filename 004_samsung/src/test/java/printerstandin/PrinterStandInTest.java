package printerstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Starts the printer stand-in with the printer apps and asks an app service. */
public class PrinterStandInTest {

    @Test
    public void theAppsActivatorsStartAndTheirServicesAnswer() throws Exception {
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
        } finally {
            printer.stop();
        }
    }
}

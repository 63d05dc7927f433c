package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.DeleteJob;
import com.springsource.json.writer.JSONObject;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import testkit.Fakes;

/** The panel's job list: the user's delete all. */
public class JobMainControllerTest {

    @Test(timeout = 30000)
    public void deleteAllOfAJobTheSpoolerCannotRemoveEndsAndTellsTheUser() throws Exception {
        File logKeyFile = new File("obfuscate.key").getAbsoluteFile();
        boolean logKeyWasThere = logKeyFile.exists();
        JobMainController controller = new JobMainController();
        controller.setSecuThruMIBService(Fakes.of(SecuThruMIBService.class));
        controller.setAaManager(Fakes.of(AaManager.class, "getAuthorityChecker",
                Fakes.of(AuthorityChecker.class, "getLoginId", "SCARD\\alice", "checkAuthority", true)));
        controller.setAuthMode(new AuthMode() {
            public boolean getAuthMode() { return true; }
            public String getUserNameforJobList(String userId) { return userId; }
            public void setCurrentUITypeforJS(String javaScript, String pageControllerName) {}
        });
        controller.setConfigurationXOA(Fakes.of(Configuration.class, "getBundleConfiguration", Fakes.of(BundleConfiguration.class)));
        controller.setJobListController(new JobListController() {
            public List<String> getJobIdList4Delete(String userInfo) { return Arrays.asList("7"); }
            protected JSONObject processCommand(JSONObject command) { return new JSONObject(); }
        });
        // the user's job 7 started printing after the list was read: the spooler refuses to remove it
        controller.setSpooler((Spooler) Proxy.newProxyInstance(Spooler.class.getClassLoader(), new Class<?>[] { Spooler.class },
                (proxy, method, args) -> { throw new UnsupportedSpoolJobStatusException((String) args[0], "job is printing"); }));
        Constructor<DeleteJob> deleteJob = DeleteJob.class.getDeclaredConstructor();
        deleteJob.setAccessible(true);
        controller.setDeleteJob(deleteJob.newInstance());
        final List<String> events = new ArrayList<String>();
        controller.setEventMgr(Fakes.of(EventManager.class, "getEventProcessor", Fakes.of(EventProcessor.class,
                "processEvent", (Function<Object[], Object>) a -> events.add(a[1] + " " + a[2]))));
        try {
            JSONObject command = new JSONObject();
            command.put("actionCommand", "deleteAll");
            controller.prepareContentsData(command);
            // the panel tells the user that 1 of his 1 jobs was not deleted
            assertEquals(Arrays.asList("openJobDeleteInfo 1;1"), events);
        } finally {
            if (!logKeyWasThere) {
                logKeyFile.delete();
            }
        }
    }
}

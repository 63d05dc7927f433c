package com.samsung.solution.app.base.central.web.logmgt.controller;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.business.logging.DebugLogConfigSvcImpl;
import com.samsung.solution.xoah.spireq.common.debug.logging.LogListenerImpl;
import java.util.*;
import java.util.function.Function;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogReaderService;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 34: the debug level chosen in the admin UI is set for every bundle of the installed
 * applications, kept in Configuration Admin by 081's log listener, and filters what it writes to the debug log.
 */
public class DebugLogManagementControllerTest {
    private final List<String> written = new ArrayList<>();
    private final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent e) { written.add(e.getLevel() + " " + e.getMessage()); }
        public void close() {}
        public boolean requiresLayout() { return false; }
    };

    @Test
    @SuppressWarnings("unchecked")
    public void theChosenLevelIsStoredForEveryBundleAndFiltersTheLog() throws Exception {
        Hashtable<String, String> stored = new Hashtable<>();
        stored.put("com.samsung.solution.xoah.core", "Debug");
        Configuration pid = Fakes.of(Configuration.class, "getProperties", stored,
                "update", (Function<Object[], Object>) a -> { stored.clear(); stored.putAll((Map<String, String>) a[0]); return null; });
        LogService log = Fakes.of(LogService.class);
        LogListenerImpl listener = new LogListenerImpl(log, Fakes.of(LogReaderService.class),
                Fakes.of(ConfigurationAdmin.class, "getConfiguration", pid), "Info", "com.samsung.solution.xoah.core");
        Logger.getLogger("net.obsalio.solutionplatform.default").addAppender(appender);

        Application devices = Fakes.of(Application.class, "getState", EAppState.values()[0],
                "getAllBundleInfo", Arrays.asList(bundle("com.samsung.solution.xoah.core"), bundle("com.samsung.solution.app.devicemgt.dao")));
        DebugLogManagementController controller = new DebugLogManagementController(new DebugLogConfigSvcImpl(
                Fakes.of(XOAAppContainer.class, "getAllApplications", Collections.singletonList(devices)), log, listener, null), log);

        assertEquals("Debug", controller.getLogLevel());
        assertEquals("DEBUGLOGMGMT_SETTINGS_APPLY_SUCCESS", controller.setLogLevel("Warning"));
        assertEquals("Warning", controller.getLogLevel());
        assertEquals("Warning", stored.get("com.samsung.solution.xoah.core"));
        assertEquals("Warning", stored.get("com.samsung.solution.app.devicemgt.dao"));

        listener.logged(entry("com.samsung.solution.app.devicemgt.dao", LogService.LOG_INFO, "polled"));
        listener.logged(entry("com.samsung.solution.app.devicemgt.dao", LogService.LOG_WARNING, "no answer"));
        listener.logged(entry("some.other.bundle", LogService.LOG_ERROR, "unknown bundle"));
        assertEquals(Arrays.asList("WARN com.samsung.solution.app.devicemgt.dao(Warning):no answer"), written);
    }

    @After
    public void detach() {
        Logger.getLogger("net.obsalio.solutionplatform.default").removeAppender(appender);
    }

    private static BundleInfo bundle(String symbolicName) {
        return Fakes.of(BundleInfo.class, "getMetaInfo", (Function<Object[], Object>) a -> a[0] == EBundleInfoKey.SYMNAME ? symbolicName : "1.0");
    }

    private static LogEntry entry(String symbolicName, int level, String message) {
        return Fakes.of(LogEntry.class, "getBundle", Fakes.of(Bundle.class, "getSymbolicName", symbolicName), "getLevel", level, "getMessage", message);
    }
}

package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import java.util.*;
import java.util.function.Function;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** The rollback of a bundle's uninstall installs the bundle again from the application's temporary folder. */
public class JobletOsgiBundleUnInstallerTest {

    @Test
    public void aBundleWithoutConfigurationIsInstalledAgainOnRollback() throws Exception {
        List<String> installed = new ArrayList<>();
        // the central configuration refuses an empty set, as 075's does
        BundleConfiguration none = Fakes.of(BundleConfiguration.class, "getAll", new HashMap<String, String>(), "putAll",
                (Function<Object[], Object>) a -> { if (((Map<?, ?>) a[0]).isEmpty()) throw new IllegalArgumentException("Map is empty"); return true; });
        BundleContext context = Fakes.of(BundleContext.class, "installBundle",
                (Function<Object[], Object>) a -> { installed.add((String) a[0]); return Fakes.of(Bundle.class); });
        IpcConstants.init(context, Fakes.of(LogService.class), null, Fakes.of(Configuration.class, "getBundleConfiguration", none),
                null, null, null, null, null, null, null, null);
        IApplication application = Fakes.of(IApplication.class, "getTmpAppDirFqPath", "/tmp/app");

        new JobletOsgiBundleUnInstaller(application, Fakes.of(IBundleInfo.class, "getSymbolicName", "plain.bundle",
                "getResourceFileName", "plain.jar")).rollback();
        assertEquals(Arrays.asList("file:/tmp/app/plain.jar"), installed);
    }
}

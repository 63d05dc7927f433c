package com.samsung.solution.app.sptest.central.test.junit.validation.loggingxoaelement;

import java.util.function.Function;
import net.obsalio.ext.log.IDebugLogConfigurationService;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** The in-container debug log test cases judge a service by its answers. */
public class DebugLogConfigurationServiceTestCaseTest {

    @Test
    public void blankNameTestPassesWhenTheServiceRejectsTheEmptyName() {
        IDebugLogConfigurationService service = Fakes.of(IDebugLogConfigurationService.class, "getDebugLogConfiguration",
                (Function<Object[], Object>) a -> { throw new IllegalArgumentException("empty symbolic name"); });
        new DebugLogConfigurationServiceTestCase(Fakes.of(LogService.class), service, Fakes.of(BundleContext.class))
                .testGetDebugLogConfigurationWithBlankNameFailure();
    }
}

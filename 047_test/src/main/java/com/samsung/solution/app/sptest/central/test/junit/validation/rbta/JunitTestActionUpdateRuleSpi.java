/*
 * Rule action that, when executed, passes -1 to the shared static
 * JunitTestEventResult.setTestResult, mirroring JunitTestActionSpi, which passes 1. The
 * constructor hands the rule data and services to RuleSpiBase under the actions menu, and execute
 * turns any failure into a logged warning.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;
import net.obsalio.spi.types.ISerializableSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

/**
 * Test action that decrements the test result when executed.
 */
public class JunitTestActionUpdateRuleSpi extends RuleSpiBase implements IActionSpi {

    /**
     * Constructor
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonParseException
     */
    public JunitTestActionUpdateRuleSpi(final byte[] binaryValue, final IRule rule, final IRuleFactorySpiService ruleFactorySpiService, final IRemoteUiPortalService remoteUiPortalService, final LogService logService, final ObjectMapper mapper)
            throws JsonParseException, JsonMappingException, IOException {
        // Reads the resource id from the rule, so rule must not be null; the actions-menu constant
        // files this action beside JunitTestActionSpi.
        super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService, RuleFactoryBase.RBTA_RESOURCE_ACTIONS_MENU);
    }

    /** {@inheritDoc} */
    @Override
    public void execute(final IExecutionContextSpi executionContext) {

            // Catching every exception keeps a failure from leaving execute and reaching the rule
            // engine.
            try
            {
                // Only the -1 argument tells this action's effect apart from JunitTestActionSpi's
                // 1.
                JunitTestEventResult.setTestResult(-1);
                
            }
            catch (Exception e)
            {
                // logService is the logger handed to RuleSpiBase in the constructor.
                logService.log(LogService.LOG_WARNING, "Cannot print to console:" + e.getMessage());
                // Also writes the full trace to standard error, beyond the one-line log message.
                e.printStackTrace();
            }
    }

    /** {@inheritDoc} */
    @Override
    public ISerializableSpi getSerializableData() {
        // No serializable data of its own; the rule data is the binary value held by the base class.
        return null;
    }
}

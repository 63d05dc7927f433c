package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

/**
 * This class represents example Condition service. It is instantiated when new rule is defined by an user
 * and the user attempts to update Condition menu and option to chose this Condition.
 */
public class JunitTestConditionSpi extends RuleSpiBase implements IConditionSpi {

    /**
     * The evaluateToTrue flag is accepted but not stored, so evaluate does not depend on it.
     */
    public JunitTestConditionSpi(final byte[] binaryValue, final IRule rule, final IRuleFactorySpiService ruleFactorySpiService, final IRemoteUiPortalService remoteUiPortalService, final LogService logService, final boolean evaluateToTrue) {
        // The rule's resource id and the conditions menu resource name go to the base class.
        super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService, RuleFactoryBase.RBTA_RESOURCE_CONDITIONS_MENU);
    }

    /** {@inheritDoc} */
    @Override
    public boolean evaluate(final IExecutionContextSpi executionContext) throws RbtaException {
        // Stays false when the execution context holds no OSGi Event under the Event class name.
        boolean isConditionTrue = false;
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            Object resource = event.getProperty("EventResourceKey");

            // This test is true whether the property is present or not, so any non-null event
            // makes the condition true.
            if (resource == null ||
                resource != null) {
                // For tests "Event" always returns true
                isConditionTrue = true;
            }
        }

        return isConditionTrue;
    }

    /** {@inheritDoc} */
    @Override
    public ISerializableSpi getSerializableData() {
        // No serializable data of its own; the rule data is the binary value held by the base class.
        return null;
    }
}

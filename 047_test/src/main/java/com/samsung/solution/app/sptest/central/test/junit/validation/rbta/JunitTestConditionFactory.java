package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.osgi.service.log.LogService;

/**
 * Rule factory that creates test conditions.
 */
public class JunitTestConditionFactory extends RuleFactoryBase {

    /**
     * Fixed per factory instance and passed on to every condition this factory creates.
     */
    private final boolean evaluateToTrue;

    /**
     * The constructor requires many parameters for the factory as it passes them to the conditions it creates which evaluate to different results (true/false)
     */
    public JunitTestConditionFactory(final IRemoteUiPortalService remoteUiPortalService, final LogService logService, final String algorithm, final String providerId,
                                     final String resourceClassName, final String foreignResourceClassName, final boolean evaluateToTrue)
    {
        // All settings are kept in the base class, which reports them through the
        // IRuleFactorySpiService getters.
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        this.evaluateToTrue = evaluateToTrue;
    }

    /** {@inheritDoc} */
    @Override
    public String getId() {
        // The flag is appended to the id so a true factory and a false factory can be told apart,
        // for example "...JunitTestConditionFactory:true".
        return JunitTestConditionFactory.class.getName()+":"+evaluateToTrue;
    }

    protected IConditionSpi createConditionSpi(final byte[] binaryValue, final IRule rule) throws DeserializerException {
        // Conditions are built without JSON parsing, so unlike the action factories there is no
        // exception to translate here.
        return new JunitTestConditionSpi(binaryValue, rule, this, remoteUiPortalService, logService, evaluateToTrue);
    }

    /** {@inheritDoc} */
    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule) {
        // A new deserializer is made on each call, and it captures the rule so every condition it
        // builds is bound to that rule's resource id.
        return new IDeserializerSpi<IConditionSpi>() {
            /** {@inheritDoc} */
            @Override
            public IConditionSpi deserialize(final byte[] binaryValue) throws DeserializerException {
                // When this method is called it means that a new Rule has been created or an existing Rule has been updated and committed.
                // Each rule consists of the binary value, Condition, Event and Action. Here we should return new XXXSpi instance for
                // according new binary value passed into this method.
                // Note that this method is called multiple times in reaction to various updates of Rules
                logService.log(LogService.LOG_DEBUG, "Creating ConditionSpi for rule: " + rule);
                // Each call builds a new condition instance for the given binary value.
                return createConditionSpi(binaryValue, rule);
            }
        };
    }

    /** {@inheritDoc} */
    @Override
    public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule) {
        // This factory creates conditions only; it provides no event deserializer.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IDeserializerSpi<IActionSpi> getActionDeserializer(final IRule rule) {
        // This factory creates conditions only; it provides no action deserializer.
        return null;
    }
}

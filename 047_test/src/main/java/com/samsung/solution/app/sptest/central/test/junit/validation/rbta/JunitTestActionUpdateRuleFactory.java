package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import java.io.IOException;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

/**
 * Rule factory that creates test actions which decrement the test result.
 */
public class JunitTestActionUpdateRuleFactory extends RuleFactoryBase {

    /**
     * One mapper is created per factory and handed to every action it builds, so the actions share
     * it instead of each making its own.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * The constructor requires many parameters for the factory as it passes them to the actions it creates
     */
    public JunitTestActionUpdateRuleFactory(final IRemoteUiPortalService remoteUiPortalService, final LogService logService, final String algorithm, final String providerId,
                                  final String resourceClassName, final String foreignResourceClassName)
    {
        // All settings are kept in the base class, which reports them through the
        // IRuleFactorySpiService getters.
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
    }

    /** {@inheritDoc} */
    @Override
    public String getId() {
        // The id is the class name, so two instances of this factory report the same id.
        return JunitTestActionUpdateRuleFactory.class.getName();
    }

    /**
     * Turns the JSON and IO errors thrown while building the action into a DeserializerException,
     * the only checked exception the deserializer may throw. Every failure is reported as
     * InvalidParameterValue with the cause attached.
     */
    protected IActionSpi createActionSpi(final byte[] binaryValue, final IRule rule) throws DeserializerException {
        try {
            return new JunitTestActionUpdateRuleSpi(binaryValue, rule, this, remoteUiPortalService, logService, objectMapper);
        } catch (JsonParseException e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            // IOException is caught last because the two Jackson exceptions are more specific IO
            // errors and would never be reached after it.
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public IDeserializerSpi<IActionSpi> getActionDeserializer(final IRule rule) {
        // A new deserializer is made on each call, and it captures the rule so every action it
        // builds is bound to that rule's resource id.
        return new IDeserializerSpi<IActionSpi>() {
            /** {@inheritDoc} */
            @Override
            public IActionSpi deserialize(final byte[] binaryValue) throws DeserializerException {
                // When this method is called it means that a new Rule has been created or an existing Rule has been updated and committed.
                // Each rule consists of the binary value, Condition, Event and Action. Here we should return new XXXSpi instance for
                // according new binary value passed into this method.
                // Note that this method is called multiple times in reaction to various updates of Rules
                logService.log(LogService.LOG_DEBUG, "Creating ActionSpi for rule: " + rule);
                // Each call builds a new action instance, so repeated rule updates never reuse an
                // earlier one.
                return createActionSpi(binaryValue, rule);
            }
        };
    }

    /** {@inheritDoc} */
    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule) {
        return null;
        // Condition is not supported by this service, "null" means that there will be no available Condition for user to select
    }

    /** {@inheritDoc} */
    @Override
    public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule) {
        return null;
        // Event is not supported by this service, "null" means that there will be no available Event for user to select
    }
}

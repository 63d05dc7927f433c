/*
 * Mirrors the action factory for conditions: only getConditionDeserializer returns an object,
 * while the event and action getters return null. The deserializer it returns captures the rule
 * and logs each call at debug level. It then hands the bytes and the rule to createConditionSpi,
 * so a new condition is built on every deserialize call.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.osgi.service.log.LogService;

/**
 * Abstract class that allows to easily implement a model resource rule based
 * condition factory
 *
 */
public abstract class AbstractConditionFactory extends AbstractRuleComponentFactory {

    public AbstractConditionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
            String algorithm, String providerId, String resourceClassName, String foreignResourceClassName) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
    }

    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule) {
        return new IDeserializerSpi<IConditionSpi>() {
            @Override
            public IConditionSpi deserialize(byte[] binaryValue) throws DeserializerException {
                logService.log(LogService.LOG_DEBUG, "Creating ConditionSpi for rule: " + rule);
                return createConditionSpi(binaryValue, rule);
            }
        };
    }

    /**
     * Subclasses implement this to build a condition from the bytes for the rule; any
     * DeserializerException propagates out of deserialize.
     */
    protected abstract IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException;

    /**
     * Null tells callers that no events or actions come from this factory.
     */
    @Override
    public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule) {
        return null;
    }

    @Override
    public IDeserializerSpi<IActionSpi> getActionDeserializer(final IRule rule) {
        return null;
    }
}

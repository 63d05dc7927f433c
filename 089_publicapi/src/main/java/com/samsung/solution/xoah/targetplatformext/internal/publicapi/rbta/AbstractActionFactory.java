/*
 * Supplies the rule engine with action parts only: of the three deserializer getters, just the
 * action one returns an object, while the condition and event ones return null. Each deserializer
 * it hands out keeps the rule it was asked for. On every deserialize call it logs at debug level
 * and passes the bytes and that rule to the subclass's createActionSpi, so each call builds a new
 * action.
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
 * Abstract class that allows to easily implement a model resource rule base
 * action factory
 *
 */
public abstract class AbstractActionFactory extends AbstractRuleComponentFactory {

    public AbstractActionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService, String algorithm,
            String providerId, String resourceClassName, String foreignResourceClassName) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
    }

    /**
     * Null signals that this factory builds no conditions; the event getter below does the same.
     */
    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule) {
        return null;
    }

    @Override
    public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule) {
        return null;
    }

    @Override
    public IDeserializerSpi<IActionSpi> getActionDeserializer(final IRule rule) {
        return new IDeserializerSpi<IActionSpi>() {
            @Override
            public IActionSpi deserialize(byte[] binaryValue) throws DeserializerException {
                logService.log(LogService.LOG_DEBUG, "Creating ActionSpi for rule: " + rule);
                return createActionSpi(binaryValue, rule);
            }
        };
    }

    /**
     * Subclasses turn the bytes into an action for the given rule; a DeserializerException thrown
     * here reaches the caller of deserialize unchanged.
     */
    protected abstract IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException;
}

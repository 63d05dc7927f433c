/*
 * Builds event parts for rules and, unlike the action and condition factories, supplies a default
 * creator instead of an abstract one. Besides the inherited settings, it keeps a factory ID, which
 * getId reports, and a topic and a filter map that are passed into every event it creates. Only
 * getEventDeserializer returns an object; its deserializer logs at debug level and calls
 * createEventSpi with the bytes and the captured rule.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import java.util.Map;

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
 * factory
 *
 */
public class AbstractEventFactory extends AbstractRuleComponentFactory {
    protected final  String factoryId;
    protected final  String topic;
    /**
     * Stored as the given reference; it is not copied here.
     */
    protected final  Map<String, String> filters;

    public AbstractEventFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
            final String factoryId, String algorithm, String providerId, String resourceClassName,
            String foreignResourceClassName, String topic, Map<String, String> filters) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        this.factoryId = factoryId;
        this.topic = topic;
        this.filters = filters;
    }

    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
        return null;
    }

    @Override
    public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule) {
        return new IDeserializerSpi<IEventSpi>() {
            @Override
            public IEventSpi deserialize(byte[] binaryValue) throws DeserializerException {
                logService.log(LogService.LOG_DEBUG, "Creating EventSpi for rule: " + rule);
                return createEventSpi(binaryValue, rule);
            }
        };
    }

    /**
     * Overridable default: builds an AbstractEventSpi with this factory, the topic and the
     * filters. It declares no DeserializerException, so an override cannot throw one.
     */
    protected IEventSpi createEventSpi(byte[] binaryValue, IRule rule) {
        return new AbstractEventSpi(binaryValue, rule, this, topic, filters, remoteUiPortalService, logService);
    }

    @Override
    public IDeserializerSpi<IActionSpi> getActionDeserializer(IRule rule) {
        return null;
    }

    @Override
    public String getId() {
        return factoryId;
    }

}

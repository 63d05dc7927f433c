package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import java.util.Map;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * A model resource rule based event: the OSGi event topic the rule listens to and the filters the
 * event properties must match.
 */
public class AbstractEventSpi extends AbstractRuleComponentSpi implements IEventSpi {

    private static final long serialVersionUID = 1L;

    private final String topic;

    private final Map<String, String> filters;

    public AbstractEventSpi(byte[] binaryValue, final IRule rule, final IRuleFactorySpiService ruleFactorySpiService,
            final String topic, final Map<String, String> filters,
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService) {
        // The event resolves its display menu under the events extension point.
        super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService,
                AbstractRuleComponentFactory.RBTA_RESOURCE_EVENTS_MENU);
        this.topic = topic;
        this.filters = filters;
    }

    @Override
    public ISerializableSpi getSerializableData() {
        // Events carry no serializable data of their own; their state lives in the binary value
        // held by the base class.
        return null;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public Map<String, String> getFilters() {
        return filters;
    }
}

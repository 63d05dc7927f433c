package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * Abstract class that allows to easily implement a model resource rule based
 * condition; subclasses only evaluate the condition.
 */
public abstract class AbstractConditionSpi extends AbstractRuleComponentSpi implements IConditionSpi {

    private static final long serialVersionUID = 1L;

    public AbstractConditionSpi(byte[] binaryValue, final IRule rule, final IRuleFactorySpiService ruleFactorySpiService,
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService) {
        // The condition resolves its display menu under the conditions extension point.
        super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService,
                AbstractRuleComponentFactory.RBTA_RESOURCE_CONDITIONS_MENU);
    }

    @Override
    public ISerializableSpi getSerializableData() {
        // Conditions carry no serializable data of their own; their state lives in the binary
        // value held by the base class.
        return null;
    }
}

/*
 * Base for action objects: it ties an action to the resource ID of its rule and to the actions
 * menu extension point. The inherited menu lookup therefore searches under the actions menu for
 * the child whose foreign resource class name matches the factory's.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * Abstract class that allows to easily implement a model resource rule based
 * action implementation
 *
 */
public abstract class AbstractActionSpi extends AbstractRuleComponentSpi implements IActionSpi {

    private static final long serialVersionUID = 1L;

    public AbstractActionSpi(byte[] binaryValue, final IRule rule, final IRuleFactorySpiService ruleFactorySpiService,
            final IRemoteUiPortalService remoteUiPortalService, final LogService logService) {
        // The rule must not be null, since its resource ID is read here before anything else is
        // stored.
        super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService,
                AbstractRuleComponentFactory.RBTA_RESOURCE_ACTIONS_MENU);
    }

    @Override
    public ISerializableSpi getSerializableData() {
        return null;
    }
}

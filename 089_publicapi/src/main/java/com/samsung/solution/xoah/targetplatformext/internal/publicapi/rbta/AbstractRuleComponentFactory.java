package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * Abstract class that allows to easily implement a model resource rule related
 * factory
 *
 */
public abstract class AbstractRuleComponentFactory implements IRuleFactorySpiService {

    /**
     * Resource extension point IDs under which the remote UI looks up the menu of each rule
     * component kind.
     */
    public static final String RBTA_RESOURCE_EVENTS_MENU = "RESOURCE.RBTA.EVENTS_MENU";
    public static final String RBTA_RESOURCE_CONDITIONS_MENU = "RESOURCE.RBTA.CONDITIONS_MENU";
    public static final String RBTA_RESOURCE_ACTIONS_MENU = "RESOURCE.RBTA.ACTIONS_MENU";

    protected final IRemoteUiPortalService remoteUiPortalService;
    /**
     * Not final and not set here; it is left to subclasses.
     */
    protected IMenu menu;
    protected final String algorithm;
    protected final String providerId;
    protected final String resourceClassName;
    protected final String foreignResourceClassName;
    protected final LogService logService;

    /**
     * {@link AbstractRuleComponentFactory} constructor
     *
     * @param remoteUiPortalService
     *            RUI portal service
     * @param logService
     *            log service
     * @param algorithm
     *            the algorithm as defined in Rule-Based Text API and Rule-Based
     *            Actuator API
     * @param providerId
     *            provider ID
     * @param resourceClassName
     *            resource class name of the resource
     * @param foreignResourceClassName
     *            foreign resource class name
     */
    public AbstractRuleComponentFactory(final IRemoteUiPortalService remoteUiPortalService,
            final LogService logService, final String algorithm, final String providerId,
            final String resourceClassName, final String foreignResourceClassName) {
        this.remoteUiPortalService = remoteUiPortalService;
        this.logService = logService;
        this.algorithm = algorithm;
        this.providerId = providerId;
        this.resourceClassName = resourceClassName;
        this.foreignResourceClassName = foreignResourceClassName;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getServiceClassName() {
        // Always the factory SPI interface name, whatever the subclass, so the service is found by
        // that interface.
        return IRuleFactorySpiService.class.getName();
    }

    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }

    @Override
    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }
}

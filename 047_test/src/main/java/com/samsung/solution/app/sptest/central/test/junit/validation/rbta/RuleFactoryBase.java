/*
 * Shared base for the rule factories: it stores the portal service, log service and identifying
 * strings given at construction and returns them from the factory identity getters. Subclasses
 * read the protected fields directly and pass the portal and log services on to the rule parts
 * they create, choosing one of the menu resource keys for each part. getServiceClassName always
 * reports the rule factory interface, so every subclass shares that service class.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * This is the base class for rule factories used by example services
 */
public abstract class RuleFactoryBase implements IRuleFactorySpiService {

    /**
     * Menu resource keys handed to the rule parts' base class; the actions key is used by the
     * action parts and the conditions key by the condition part.
     */
    public static final String RBTA_RESOURCE_EVENTS_MENU = "RESOURCE.RBTA.EVENTS_MENU";
    public static final String RBTA_RESOURCE_CONDITIONS_MENU = "RESOURCE.RBTA.CONDITIONS_MENU";
    public static final String RBTA_RESOURCE_ACTIONS_MENU = "RESOURCE.RBTA.ACTIONS_MENU";
    protected final IRemoteUiPortalService remoteUiPortalService;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    protected IMenu menu;
    protected final String algorithm;
    protected final String providerId;
    protected final String resourceClassName;
    protected final String foreignResourceClassName;
    protected final LogService logService;


    /**
     * No argument is checked; nulls are stored as given and handed back unchanged by the getters.
     */
    public RuleFactoryBase(final IRemoteUiPortalService remoteUiPortalService, final LogService logService, final String algorithm, final String providerId,
                       final String resourceClassName, final String foreignResourceClassName) {
        this.remoteUiPortalService = remoteUiPortalService;
        this.logService = logService;
        this.algorithm = algorithm;
        this.providerId = providerId;
        this.resourceClassName = resourceClassName;
        this.foreignResourceClassName = foreignResourceClassName;
    }

    /** {@inheritDoc} */
    @Override
    public String getProviderId() {
        return providerId;
    }

    /** {@inheritDoc} */
    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    /** {@inheritDoc} */
    @Override
    public String getServiceClassName() {
        // Same for every subclass, unlike getId, which each factory defines for itself.
        return IRuleFactorySpiService.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }

    /** {@inheritDoc} */
    @Override
    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }
}

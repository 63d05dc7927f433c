/*
 * Builds IsXoaDeviceCondition instances for rules, passing on the listing and application info
 * services it was constructed with, and identifies itself by its own class name.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.service.log.LogService;

public class IsXoaDeviceConditionFactory extends AbstractConditionFactory {

    private IListingManagerService listingManagerService;

    public IsXoaDeviceConditionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
                                       IListingManagerService listingManagerService,
                                       IApplicationInfoService applicationInfoService, String algorithm,
                                       String providerId, String resourceClassName,
                                       String foreignResourceClassName){
        super(remoteUiPortalService,logService, algorithm,providerId,
                         resourceClassName,foreignResourceClassName );
        // These two services are stored only to be forwarded to each condition this factory
        // creates.
        this.listingManagerService = listingManagerService;
        this.applicationInfoService = applicationInfoService;
    }

    private IApplicationInfoService applicationInfoService;
    
    @Override
    public String getId() {
        // The id is the fully qualified class name, so it stays fixed as long as the class is not
        // renamed or moved.
        return IsXoaDeviceConditionFactory.class.getName();
    }

    @Override
    protected IConditionSpi createConditionSpi(final byte[] binaryValue, 
                                               final IRule rule)
        throws DeserializerException {
        // Passes itself as the rule factory SPI service; remoteUiPortalService and logService are
        // not declared here, so they are inherited fields of the superclass.
        return new IsXoaDeviceCondition(binaryValue, rule, this, remoteUiPortalService, logService, listingManagerService, applicationInfoService);
    }
}

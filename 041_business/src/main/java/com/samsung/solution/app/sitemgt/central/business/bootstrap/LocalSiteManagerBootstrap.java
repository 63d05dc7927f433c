/*
 * Seeds the local database at startup with a default managed domain and a default site manager,
 * but only when no managed domain exists yet. Spring calls afterPropertiesSet after the
 * constructor has stored the collaborators. That method looks up the listing service for managed
 * domains, counts them, and only on a count of zero runs the creation inside its own transaction.
 * The domain is added first and its resource id is then passed to the site manager registration,
 * so the two steps must keep that order. A failed service lookup is logged rather than rethrown,
 * so startup continues with nothing created.
 */
package com.samsung.solution.app.sitemgt.central.business.bootstrap;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.manageddomain.IManagedDomain;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.osgi.service.ServiceUnavailableException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * This class manage the creation of default site manager, based on local database
 */
public class LocalSiteManagerBootstrap implements InitializingBean
{
    private final static Logger logger = Logger.getLogger(LocalSiteManagerBootstrap.class);

    /**
     * Managed domain manager service
     */
    private final IManagedDomainManager managedDomainManager;

    /**
     * Site Manager Configuration Service
     */
    private final ISiteManagerConfigurationService siteManagerConfigurationService;

    /**
     * Listing manager service
     */
    private final IListingManagerService listingManagerService;

    /**
     * Transaction template
     */
    private final TransactionTemplate transactionTemplate;

    /**
     * Constructor
     * @param managedDomainManager IManagedDomainManager
     * @param siteManagerConfigurationService ISiteManagerConfigurationService
     * @param listingManagerService IListingManagerService
     * @param transactionManager PlatformTransactionManager
     */
    public LocalSiteManagerBootstrap(
        final IManagedDomainManager managedDomainManager,
        final ISiteManagerConfigurationService siteManagerConfigurationService,
        final IListingManagerService listingManagerService,
        final PlatformTransactionManager transactionManager)
    {
        this.managedDomainManager = managedDomainManager;
        this.siteManagerConfigurationService = siteManagerConfigurationService;
        this.listingManagerService = listingManagerService;
        // PROPAGATION_REQUIRES_NEW makes every execute call start a fresh transaction, suspending
        // any caller transaction. The domain and site manager are therefore committed or rolled
        // back as one unit, independent of surrounding work.
        this.transactionTemplate =
            new TransactionTemplate(transactionManager, new DefaultTransactionDefinition(
                TransactionDefinition.PROPAGATION_REQUIRES_NEW));
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        try
        {
            final IListingService<IManagedDomain> listingService =
                this.listingManagerService.getService(IManagedDomain.class.getName(), 10000);

            // If no listing service is returned, the method does nothing, and the check is not
            // retried later.
            if (listingService != null)
            {
                final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, null);
                final Long managedDomainCount = listingService.getTotal(queryFilter);

                // The null check must come first because comparing the Long with 0L unboxes it.
                // For example, a count of 3 skips creation, null skips creation, and only 0 leads
                // to the default records.
                if ((managedDomainCount != null) && (managedDomainCount == 0L))
                {
                    final ManagedDomain managedDomain =
                        new ManagedDomain("Default", "Default");

                    // This flag marks the new domain as the default one, and it is set before the
                    // domain is persisted inside the callback.
                    managedDomain.setDefaultDomain(true);

                    // Create default managed domain
                    this.transactionTemplate.execute(new TransactionCallbackWithoutResult()
                    {
                        /**
                         * @see org.springframework.transaction.support.TransactionCallbackWithoutResult#doInTransactionWithoutResult(org.springframework.transaction.TransactionStatus)
                         */
                        @Override
                        protected void doInTransactionWithoutResult(
                            final TransactionStatus status)
                        {
                            // A runtime exception thrown here or in the registration below rolls
                            // back the whole transaction, so a domain is never left without its
                            // site manager.
                            LocalSiteManagerBootstrap.this.managedDomainManager
                                .addManagedDomain(managedDomain);

                            // Create default site manager
                            LocalSiteManagerBootstrap.this.siteManagerConfigurationService
                                .registerSiteManager(
                                    managedDomain.getResourceId(),
                                    "remote1", "Default site manager",
                                    "local");
                        }
                    });
                }
            }
        }
        catch (ServiceUnavailableException ex)
        {
            // The exception is swallowed, so bean creation succeeds even though no default domain
            // or site manager was created. Other exceptions from afterPropertiesSet still
            // propagate.
            logger.error("Couldn't initialize", ex);
        }
    }
}

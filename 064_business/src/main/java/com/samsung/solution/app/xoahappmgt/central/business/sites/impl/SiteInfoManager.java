/*
 * Looks up site records through a listing service obtained from the injected listing manager. It
 * can return every site whose managedDomainResourceId matches a managed domain, or the single site
 * with a given resource id. Each public method reports its entry, its normal return and any thrown
 * exception to the Logging aspect, using a join point descriptor built once in the static
 * initializer. ListingException failures are wrapped in SiteInfoManagerException. When no listing
 * service is registered for IXoaSite, the methods return an empty list or null instead of failing.
 */
package com.samsung.solution.app.xoahappmgt.central.business.sites.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging;
import com.samsung.solution.app.xoahappmgt.central.business.sites.ISiteInfoManager;
import com.samsung.solution.app.xoahappmgt.central.business.sites.SiteInfoManagerException;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.xoacommunication.IXoaSite;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SiteInfoManager implements ISiteInfoManager {

    /**
     * Supplies the listing service for IXoaSite on each call. It is set only by the constructor
     * and never checked for null.
     */
    private IListingManagerService listingManagerService;

    /** Join point descriptors used by the logging aspect. */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;

    static {
        try {
            // Builds the signature descriptors for both public methods once, when the class loads,
            // so each call only needs a per-call join point.
            Factory factory = new Factory("SiteInfoManager.java",
                    Class.forName("com.samsung.solution.app.xoahappmgt.central.business.sites.impl.SiteInfoManager"));
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getSiteManagers",
                    "com.samsung.solution.app.xoahappmgt.central.business.sites.impl.SiteInfoManager",
                    "net.obsalio.manageddomain.IManagedDomain:", "managedDomain:",
                    "com.samsung.solution.app.xoahappmgt.central.business.sites.SiteInfoManagerException:",
                    "java.util.List"), 24);
            ajc$tjp_1 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getSiteManager",
                    "com.samsung.solution.app.xoahappmgt.central.business.sites.impl.SiteInfoManager",
                    "java.lang.Long:", "siteManagerResourceId:",
                    "com.samsung.solution.app.xoahappmgt.central.business.sites.SiteInfoManagerException:",
                    "net.obsalio.xoacommunication.IXoaSite"), 56);
        } catch (Throwable undeclared$) {
            // Any failure here, such as the class name not resolving, escapes the static
            // initializer unwrapped and stops the class from loading.
            throw rethrow$(undeclared$);
        }
    }

    public SiteInfoManager(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }



    /**
     * Retrieve all the registered site managers
     * The filter use the managed domain
     *
     * @return a list of all the registered site managers
     */
    @Override
    public List<IXoaSite> getSiteManagers(IManagedDomain managedDomain) throws SiteInfoManagerException {
        // Captures this call's target and managedDomain argument, so the before advice can see
        // them.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, managedDomain);
        try {
            Logging.aspectOf()
                    .ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_0,
                    point);
            // Stays empty and is still returned when no listing service is registered for
            // IXoaSite.
            List returnList = new ArrayList<IXoaSite>();
            try {
                IListingService listingService = listingManagerService.getService(IXoaSite.class.getName());
                if (listingService != null) {
                    // A null managedDomain throws NullPointerException here, which reaches the
                    // after-throwing advice and is rethrown.
                    Long managedDomainResourceId = managedDomain.getResourceId();
                    List restrictions = new ArrayList();
                    restrictions.add(listingService.getRestrictionFactory().eq("managedDomainResourceId",managedDomainResourceId));
                    
                    IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

                    returnList = listingService.getListing(queryFilter);
                }
            } catch (ListingException e) {
                // Only ListingException is wrapped; other exceptions pass through unchanged to the
                // outer catch.
                throw new SiteInfoManagerException(e);
            }
            // Runs only on a normal return, so the after-returning and after-throwing advice never
            // both fire for one call.
            Logging.aspectOf()
                    .ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_0);
            return returnList;
        } catch (Throwable e) {
            Logging.aspectOf()
                    .ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
                    ajc$tjp_0);
            // Rethrowing the caught Throwable compiles because it is effectively final, so Java
            // treats it as carrying only the checked exceptions the try block can throw.
            throw e;
        }
    }

    /**
     * Retrieves the site manager with the specified resource id.
     * @param siteManagerResourceId a long
     * @return Site manager instance
     */
    @Override
    public IXoaSite getSiteManager(Long siteManagerResourceId) throws SiteInfoManagerException {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, siteManagerResourceId);
        try {
            Logging.aspectOf()
                    .ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_1,
                    point);

            IListingService listingService = null;
            IXoaSite returningSite = null;
            // Unlike in getSiteManagers, this lookup sits outside the ListingException handler, so
            // its failures are not wrapped.
            listingService = listingManagerService.getService(IXoaSite.class.getName());

            try {
                if (listingService != null) {
                    List restrictions = new ArrayList();
                    restrictions.add(listingService.getRestrictionFactory().eq(
                        IXoaSite.IXoaSitePropertyIds.ResourceId.getId(),
                        siteManagerResourceId
                    ));
                    
                    // Passes 1 where getSiteManagers passes -1, with the same restriction-list
                    // form.
                    IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, restrictions);
                    final List siteManagers = listingService.getListing(queryFilter);
                    // Any result count other than exactly one, including a null list, leaves
                    // returningSite null.
                    if (siteManagers != null && siteManagers.size() == 1) {
                        returningSite = (IXoaSite) siteManagers.get(0);
                    }

                }
            } catch (ListingException e) {
                throw new SiteInfoManagerException(e);
            }
            Logging.aspectOf()
                    .ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_1);
            // Null means no listing service was registered or no single match was found. Callers
            // must check for it.
            return returningSite;
        } catch (Throwable e) {
            Logging.aspectOf()
                    .ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
                    ajc$tjp_1);
            throw e;
        }
    }

    /**
     * Declares the thrown type as a type parameter, so the unchecked cast lets any Throwable,
     * checked or not, leave the static initializer without being declared or wrapped. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


}

/*
 * Looks up license records through the listing service that the listing manager returns for the
 * ILicense class name, building a criteria list of equality and or restrictions for one query. One
 * lookup finds a license by app id and resource id, and turns a miss into a
 * LicenseRetrieverException that carries an error message code. The other finds a trial or
 * built-in trial license of an app and returns null on a miss. Both services must be set, through
 * the two-argument constructor or the setters, before either lookup runs, because the empty
 * constructor leaves them null.
 */
package com.samsung.solution.app.xoahappmgt.central.business.licmanager.impl;

import com.samsung.solution.app.xoahappmgt.central.business.licmanager.ILicenseRetriever;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.LicenseRetrieverException;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.license.ELicenseType;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class LicenseManagerRetriever implements ILicenseRetriever {
    private IListingManagerService listingManagerService;
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Leaves both services null so they can be supplied later through the setters.
     */
    public LicenseManagerRetriever() {
    }

    public LicenseManagerRetriever(IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService) {
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    public IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Returns the license that matches both the app id and the resource id. A listing error is
     * printed and then reported the same way as no match, by throwing the exception built from the
     * message code.
     */
    @Override
    public ILicense getLicenseByResourceId(String vendorAppId, Long licenseResourceId) throws LicenseRetrieverException {
        ILicense license = null;

        IListingService licenseListingService = this.listingManagerService.getService(ILicense.class.getName());

        List criteriaList = new ArrayList<>();

        try {
            IRestrictionFactory restrictionFactory = licenseListingService.getRestrictionFactory();

            Object appIdCriterion = restrictionFactory.eq(ILicense.ILicensePropertyIds.AppId.getId(), vendorAppId);
            Object resourceIdCriterion = restrictionFactory.eq(ILicense.ILicensePropertyIds.ResourceId.getId(), licenseResourceId);
            criteriaList.add(appIdCriterion);
            criteriaList.add(resourceIdCriterion);
            IQueryFilter queryFilter = licenseListingService.instanceQueryFilter(0, 1, null, criteriaList);

            List licenseList = licenseListingService.getListing(queryFilter);

            // Only a list of exactly one element yields a license. An empty list or a longer one
            // leaves license null and leads to the exception below.
            if (licenseList.size() == 1) {
                license = (ILicense) licenseList.get(0);
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        if (license == null) {
            // The message format is filled with no arguments, and the message code itself is
            // passed along inside the exception.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.get.license.error");
            throw new LicenseRetrieverException(messageCode.getMessageFormat().format(null), messageCode);
        }

        return license;
    }

    /**
     * Here a miss is reported by returning null rather than by an exception. A null listing, an
     * empty or multi-element list and a ListingException all give the caller null.
     */
    @Override
    public ILicense getLicenseForActivation(String vendorAppId) throws LicenseRetrieverException {

        ILicense license = null;
        // The listing service is resolved again on each call, so a manager changed through the
        // setter applies to the next lookup.
        IListingService licenseListingService = this.listingManagerService.getService(ILicense.class.getName());

        List criteriaList = new ArrayList<>();
        IRestrictionFactory restrictionFactory = licenseListingService.getRestrictionFactory();

        try {
            // Only trial or built-in trial licenses of the given app qualify
            Object licenseTypeCriterion = restrictionFactory.or(
                    restrictionFactory.eq(ILicense.ILicensePropertyIds.Type.getId(), ELicenseType.BuiltinTrial),
                    restrictionFactory.eq(ILicense.ILicensePropertyIds.Type.getId(), ELicenseType.Trial));
            Object licenseAppIdCriterion = restrictionFactory.eq(ILicense.ILicensePropertyIds.AppId.getId(), vendorAppId);

            criteriaList.add(licenseTypeCriterion);
            criteriaList.add(licenseAppIdCriterion);
            IQueryFilter queryFilter = licenseListingService.instanceQueryFilter(0, 1, null, criteriaList);

            List licenseList = licenseListingService.getListing(queryFilter);

            if (null == licenseList) {
                return null;
            }

            if (licenseList.size() == 1) {
                license = (ILicense) licenseList.iterator().next();
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return license;
    }
}

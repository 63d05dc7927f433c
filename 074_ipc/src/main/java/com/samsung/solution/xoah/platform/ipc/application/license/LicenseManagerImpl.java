/*
 * Keeps application license records: it builds LicenseImpl objects from an activation key and
 * license number, stores and changes them through the license DAO, and reads them back through the
 * listing service, filtered by state, type and app id. Only getMergedLicense fills the per-app
 * cache of license collections. Every method that writes clears the whole cache, so the next
 * merged read queries again. getMergedLicense combines all of an app's licenses into one summary
 * object, and getMasterLicense picks a single stored license by type priority. isValid checks the
 * device count and the expiry date, and it disables an expired license as a side effect, which
 * writes to the store and clears the cache.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationKey;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.app.application.EAppKey;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

public class LicenseManagerImpl implements ILicenseManager {

    /**
     * Cache of license collections keyed by the app id passed to getMergedLicense. Because a
     * ConcurrentHashMap rejects null keys, that id must not be null. Each write clears the whole
     * map rather than one entry, so a change to one app's license also drops the cached entries of
     * every other app.
     */
    private Map<String, Collection<ILicense>> licenses = new ConcurrentHashMap<>();
    /**
     * Stores licenses. add, update, remove and cleanUpLicenses write through it.
     */
    private ILicenseDaoService licenseDaoService;
    /**
     * Looks up listing services by class name. Here it is used for the ILicense and IDevice
     * listings, which serve every query in this class.
     */
    private IListingManagerService listingManagerService;

    /**
     * Keeps both collaborators without checking them. Each later call needs them to be set.
     */
    public LicenseManagerImpl(ILicenseDaoService licenseDao, IListingManagerService listingManager) {
        this.licenseDaoService = licenseDao;
        this.listingManagerService = listingManager;
    }

    /**
     * Builds a new license from the fields decoded from the activation key, marks it Activated and
     * stamps the current time as its activation date. It returns whatever the DAO returns for the
     * saved record, not licenseToAdd itself.
     */
    @Override
    public ILicense add(ActivationKey activationKey, LicenseNumber licenseNumber) {

        LicenseImpl licenseToAdd = new LicenseImpl();
        // The key stores the license type as a byte, and ELicenseTypeByte maps it to the enum that
        // the query filters compare against.
        ELicenseType licenseType = ELicenseTypeByte.toELicenseType(activationKey.getLicenseKeyType());
        Calendar licenseExpireDate = activationKey.getExpireDate();
        int deviceLimit = activationKey.getDeviceLimit();
        int userLimit = activationKey.getUserLimit();
        int weekPeriod = activationKey.getWeekPeriod();
        int licenseCount = activationKey.getLicenseCount();
        byte distributor = activationKey.getDistributor();
        byte certificationType = activationKey.getCertification();
        byte[] custom = activationKey.getCustom();
        long elapsedDays = activationKey.getElapsedDays();

        long licenseServerLicenseId = licenseNumber.getLicenseId();
        // The stored app id joins the vendor id and app id with an underscore, so vendor 12 with
        // app 345 becomes "12_345". Lookups by app id elsewhere must use this same form.
        String appId = activationKey.getVendorId() + "_" + activationKey.getAppId();

        licenseToAdd.setLicenseSerialNumber(licenseNumber.getLicenseSerialNum());
        licenseToAdd.setActivationDate(Calendar.getInstance());
        licenseToAdd.setLmsServerLicenseId(licenseServerLicenseId);
        licenseToAdd.setAppId(appId);
        licenseToAdd.setState(ELicenseState.Activated);
        licenseToAdd.setActivationKey(activationKey.getActivationKeyString());
        licenseToAdd.setType(licenseType);
        licenseToAdd.setExpireDate(licenseExpireDate);
        licenseToAdd.setDeviceLimit(deviceLimit);
        licenseToAdd.setUserLimit(userLimit);
        licenseToAdd.setWeekPeriod(weekPeriod);
        licenseToAdd.setLicenseCount(licenseCount);
        licenseToAdd.setDistributorType(distributor);
        licenseToAdd.setCertificationType(certificationType);
        licenseToAdd.setCustomData(custom);
        licenseToAdd.setElapsedDays(elapsedDays);

        // The cache is cleared only after the save, so a later getMergedLicense for this app
        // queries the store again and sees the new license.
        ILicense license = licenseDaoService.add(licenseToAdd);
        licenses.clear();

        return license;
    }

    /**
     * Overwrites the key-derived fields of an existing license in place and then saves it. The
     * license must be a LicenseImpl or the casts throw ClassCastException. The app id and
     * activation date are left as they were, so re-activating keeps the first activation time. The
     * state is always reset to Activated, even for a license that was Disabled or Uninstalled.
     */
    @Override
    public ILicense update(ILicense license, ActivationKey activationKey, LicenseNumber licenseNumber) {

        ELicenseType licenseType = ELicenseTypeByte.toELicenseType(activationKey.getLicenseKeyType());
        Calendar licenseExpireDate = activationKey.getExpireDate();
        int deviceLimit = activationKey.getDeviceLimit();
        int userLimit = activationKey.getUserLimit();
        int weekPeriod = activationKey.getWeekPeriod();
        int licenseCount = activationKey.getLicenseCount();
        byte distributor = activationKey.getDistributor();
        byte certificationType = activationKey.getCertification();
        byte[] custom = activationKey.getCustom();
        long elapsedDays = activationKey.getElapsedDays();

        long licenseServerLicenseId = licenseNumber.getLicenseId();

        ((LicenseImpl) license).setLicenseSerialNumber(licenseNumber.getLicenseSerialNum());
        ((LicenseImpl) license).setLmsServerLicenseId(licenseServerLicenseId);
        ((LicenseImpl) license).setState(ELicenseState.Activated);
        ((LicenseImpl) license).setActivationKey(activationKey.getActivationKeyString());
        ((LicenseImpl) license).setType(licenseType);
        ((LicenseImpl) license).setExpireDate(licenseExpireDate);
        ((LicenseImpl) license).setDeviceLimit(deviceLimit);
        ((LicenseImpl) license).setUserLimit(userLimit);
        ((LicenseImpl) license).setWeekPeriod(weekPeriod);
        ((LicenseImpl) license).setLicenseCount(licenseCount);
        ((LicenseImpl) license).setDistributorType(distributor);
        ((LicenseImpl) license).setCertificationType(certificationType);
        ((LicenseImpl) license).setCustomData(custom);
        ((LicenseImpl) license).setElapsedDays(elapsedDays);

        // The private update already clears the cache. Clearing it again here does no harm.
        ILicense result = update(license);
        licenses.clear();

        return result;
    }

    /**
     * When masterLicenseAppId is null, it looks for stored licenses whose app id equals the
     * application's ID. If none are found, it creates and saves one built from the application's
     * info XML, falling back to its application XML when the info XML is null. Otherwise it
     * returns the merged license for masterLicenseAppId if given, or else for the application's
     * ID. The application must be an ApplicationAdapterImpl.
     */
    @Override
    public ILicense add(IApplication application, String masterLicenseAppId) {

        String appId = masterLicenseAppId;
        ILicense license = null;

        if (appId == null) {
            appId = application.getMetaInfo(EAppKey.ID);
        }

        // Stays empty when a master id is given, because the query is then skipped, and the check
        // below then always takes the merged branch. It also stays empty if the query throws, so a
        // query failure leads to a new license being created.
        List<ILicense> licenseList = Collections.emptyList();

        if (masterLicenseAppId == null) {
            try {
                IListingService<ILicense> licenseListingService =
                        listingManagerService.getService(ILicense.class.getName());

                List<Object> criteriaList = new ArrayList<>();
                criteriaList.add(licenseListingService.getRestrictionFactory().eq(
                        ILicense.ILicensePropertyIds.AppId.getId(), application.getMetaInfo(EAppKey.ID)));

                IQueryFilter queryFilter = licenseListingService.instanceQueryFilter(0, -1, null, criteriaList);
                licenseList = licenseListingService.getListing(queryFilter);
            } catch (Exception e) {
                e.printStackTrace();
                IpcConstants.getLogService().log(1, "LicenseManagerImpl(add): exception: " + e.getMessage(), e);
            }
        }

        // Cleared before getMergedLicense runs, so the merged result comes from a fresh query
        // instead of a cached list.
        licenses.clear();

        if ((licenseList.size() == 0) && (masterLicenseAppId == null)) {
            if (((ApplicationAdapterImpl) application).getApplicationInfoXml() != null) {
                license = new LicenseImpl(application, ((ApplicationAdapterImpl) application).getApplicationInfoXml());
            } else {
                license = new LicenseImpl(application, ((ApplicationAdapterImpl) application).getApplicationXml());
            }
            // The DAO's return value is dropped, so the caller receives the object built here
            // rather than the stored copy.
            licenseDaoService.add(license);
        } else {
            license = getMergedLicense(appId);
        }

        return license;
    }

    /**
     * Every write in this class ends with clearing the cache, and this shared save path does that
     * for update and disable.
     */
    private ILicense update(ILicense license) {
        ILicense updatedLicense = licenseDaoService.update(license);
        licenses.clear();
        return updatedLicense;
    }

    /**
     * Marks the license Disabled in place and saves it. isValid calls this for expired licenses,
     * so checking validity can write to the store.
     */
    @Override
    public ILicense disable(ILicense license) {
        ((LicenseImpl) license).setState(ELicenseState.Disabled);
        ILicense result = update(license);

        licenses.clear();
        return result;
    }

    /**
     * Counts the app's Charged and Trial licenses in the Activated, Disabled or Uninstalled state.
     * If more than one exists, this record is removed from the store and only the returned object
     * is marked Uninstalled. If at most one exists, the record stays in the store, marked
     * Uninstalled, so getMasterLicense's last fallback can still find it. For example, with two
     * Charged licenses the one passed in is deleted, and with one it is kept as Uninstalled.
     */
    @Override
    public ILicense uninstall(ILicense licenseToUninstall) {

        ILicense license = null;
        Collection<ILicense> licenseList = getLicenseList(
                new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Activated, ELicenseState.Disabled,
                        ELicenseState.Uninstalled)),
                new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.Charged, ELicenseType.Trial)),
                licenseToUninstall.getAppId());
        if (licenseList.size() > 1) {
            license = remove(licenseToUninstall);
            ((LicenseImpl) license).setState(ELicenseState.Uninstalled);
        } else {
            ((LicenseImpl) licenseToUninstall).setState(ELicenseState.Uninstalled);
            license = update(licenseToUninstall);
        }
        licenses.clear();
        return license;
    }

    @Override
    public ILicense remove(ILicense license) {
        ILicense result = licenseDaoService.remove(license);
        licenses.clear();
        return result;
    }

    /**
     * Deletes the app's BuiltinTrial and Enable licenses, and any license in the Disabled state
     * whatever its type. Licenses of other types in other states remain. A null list from the DAO
     * means nothing is removed. Deletions go through the DAO returned by IpcConstants, not through
     * the field.
     */
    @Override
    public void cleanUpLicenses(IApplication application) {
        String appId = application.getMetaInfo(EAppKey.ID);
        licenses.clear();
        List<ILicense> licenseList = licenseDaoService.getLicenseList(appId);
        if (licenseList != null) {
            for (ILicense license : licenseList) {
                if (license.getType() == ELicenseType.BuiltinTrial
                        || license.getType() == ELicenseType.Enable
                        || license.getState() == ELicenseState.Disabled) {
                    IpcConstants.getLicenseDaoService().remove(license);
                }
            }
        }
    }

    /**
     * Returns every Activated license of any app whose type is one of the six listed, which leaves
     * out Disable and Unknown. It returns an empty list when no license listing service is
     * registered or the query throws.
     */
    @Override
    public Collection<ILicense> getActiveLicenseList() {
        Collection<ILicense> licenseList = Collections.emptyList();
        IListingService<ILicense> licenseListingService =
                listingManagerService.getService(ILicense.class.getName());

        if (licenseListingService != null) {

            try {
                IQueryFilter queryFilter = createLicenseQueryFilter(
                        licenseListingService, new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Activated)),
                        new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.BuiltinTrial, ELicenseType.Enable,
                                ELicenseType.Trial, ELicenseType.Demo, ELicenseType.Charged, ELicenseType.NonCommercial)),
                        null);

                licenseList = licenseListingService.getListing(queryFilter);
            } catch (Exception e) {
                e.printStackTrace();
                IpcConstants.getLogService().log(1, "LicenseManagerImpl(getActiveLicenseList): failed e: " + e.getMessage(), e);
            }
        }

        return licenseList;
    }

    /**
     * Retrieves the license list with specified state, type and application id.
     * @param licenseStates List of states that should match. The states are ORed.
     * @param licenseTypes List of types that should match. The types are ORed.
     * @param masterApplicationId_p Id of the application whose licenses should match. If null then all licenses
     *                       regardless of the application id match.
     * @return The collection of licenses matching the criteria.
     */

    @Override
    public Collection<ILicense> getLicenseList(List<ELicenseState> licenseStates,
            List<ELicenseType> licenseTypes, String masterApplicationId_p) {
        // Gives an empty list, never null, when the listing service is missing or the query fails.
        // The exception is logged and not rethrown, so callers cannot tell a failure from no
        // matches.
        Collection<ILicense> activeLicenseList = Collections.emptyList();
        IListingService<ILicense> licenseListingService =
                listingManagerService.getService(ILicense.class.getName());

        if (licenseListingService != null) {

            try {
                IQueryFilter queryFilter = createLicenseQueryFilter(
                            licenseListingService, licenseStates, licenseTypes, masterApplicationId_p);

                activeLicenseList = licenseListingService.getListing(queryFilter);
            } catch (Exception e) {
                e.printStackTrace();
                IpcConstants.getLogService().log(1, "LicenseManagerImpl(getActiveLicenseList): failed e: " + e.getMessage(), e);
            }
        }

        return activeLicenseList;
    }

    /**
     * Tries three tiers of Activated licenses in order: Charged, then BuiltinTrial, Trial or Demo,
     * then Enable or NonCommercial. It returns the first tier that is not empty, or else the last
     * tier's result, which is then empty. The returned list therefore usually holds licenses from
     * a single tier.
     */
    private Collection<ILicense> getActiveLicenseList(String masterApplicationId_p) {

        Collection<ILicense> licenseList = getLicenseList(
                new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Activated)),
                new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.Charged)),
                masterApplicationId_p);
        if ((licenseList == null) || (licenseList.size() == 0)) {
            licenseList = getLicenseList(new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Activated)),
                    new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.BuiltinTrial, ELicenseType.Trial, ELicenseType.Demo)),
                    masterApplicationId_p);
            if ((licenseList == null) || (licenseList.size() == 0)) {
                licenseList = getLicenseList(new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Activated)),
                        new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.Enable, ELicenseType.NonCommercial)),
                        masterApplicationId_p);
            }
        }

        return licenseList;
    }

    /**
     * Reads the app's licenses from the cache, or on a miss queries the Activated and Disabled
     * ones of six types, leaving out NonCommercial and Unknown, and caches the result. The result
     * is a new LicenseImpl that is not stored, carrying the summed device limit and the dates,
     * state and type of one chosen license.
     */
    @Override
    public ILicense getMergedLicense(String masterApplicationId_p) {

        ILicense mergedLicense = null;
        int totalDeviceLimit = 0;
        Calendar expireDate = null;
        Calendar activateDate = null;
        ELicenseState licenseState = null;
        ELicenseType licenseType = null;
        Collection<ILicense> licenseList = null;

        licenseList = licenses.get(masterApplicationId_p);
        if( licenseList == null ) {
            licenseList = getLicenseList(
                    new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Activated, ELicenseState.Disabled)),
                    new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.BuiltinTrial, ELicenseType.Charged,
                            ELicenseType.Demo, ELicenseType.Enable, ELicenseType.Disable,
                            ELicenseType.Trial)), masterApplicationId_p);
            // getLicenseList never returns null, so an empty result is cached too, and the app
            // reads as having no licenses until some write clears the cache.
            if (licenseList != null) {
                licenses.put(masterApplicationId_p, licenseList);
            }
        }

        // A valid license adds its device limit to the total. Among valid licenses the one with
        // the earliest expiry supplies the dates, state and type: with A valid for 30 more days at
        // limit 5 and B valid for 10 days at limit 3, the total is 8 and B's dates win. An invalid
        // license overwrites those fields and forces Disabled. The next valid license then
        // replaces them, because the state is no longer Activated. Calendar.after(null) is false,
        // so a valid license with no expiry does not replace an Activated choice.
        for (ILicense license : licenseList) {
            // isValid may disable an expired license, which clears the cache while this loop runs.
            // The loop keeps using its local list, and the next call queries again.
            if (isValid(license)) {
                totalDeviceLimit += license.getDeviceLimit();
                if (expireDate == null) {
                    expireDate = license.getExpireDate();
                    activateDate = license.getActivationDate();
                    licenseState = license.getState();
                    licenseType = license.getType();
                } else if ((expireDate.after(license.getExpireDate()) ||
                        (licenseState != ELicenseState.Activated))) {
                    activateDate = license.getActivationDate();
                    expireDate = license.getExpireDate();
                    licenseState = license.getState();
                    licenseType = license.getType();
                }
            } else {
                expireDate = license.getExpireDate();
                activateDate = license.getActivationDate();
                licenseState = ELicenseState.Disabled;
                licenseType = license.getType();
            }
        }

        mergedLicense = new LicenseImpl();

        // With no licenses, the merged result is a placeholder of type Unknown in the Disabled
        // state that carries only the app id. Callers can treat it as not licensed without
        // checking for null.
        if ((licenseList != null) && (licenseList.size() > 0) && (licenseState != null)) {
            ((LicenseImpl) mergedLicense).setType(licenseType);
            ((LicenseImpl) mergedLicense).setAppId(masterApplicationId_p);
            ((LicenseImpl) mergedLicense).setDeviceLimit(totalDeviceLimit);
            ((LicenseImpl) mergedLicense).setExpireDate(expireDate);
            ((LicenseImpl) mergedLicense).setActivationDate(activateDate);
            ((LicenseImpl) mergedLicense).setState(licenseState);

        } else {
            ((LicenseImpl) mergedLicense).setAppId(masterApplicationId_p);
            ((LicenseImpl) mergedLicense).setType(ELicenseType.Unknown);
            ((LicenseImpl) mergedLicense).setState(ELicenseState.Disabled);
        }

        return mergedLicense;
    }

    /**
     * Looks up one license by its resource id. It returns null only when no listing service is
     * registered. Exceptions from the lookup are not caught here.
     */
    @Override
    public ILicense get(Long resourceId) {
        ILicense license = null;
        IListingService<ILicense> licenseListingService =
                listingManagerService.getService(ILicense.class.getName());

        if (licenseListingService != null) {
            license = (ILicense) licenseListingService.getResourceById(
                    ILicense.ILicensePropertyIds.ResourceId.getId(), resourceId);
        }

        return license;
    }

    /**
     * Returns the first Activated license with this serial number, or null when none matches, the
     * service is missing or the query throws. A serial number that belongs only to Disabled or
     * Uninstalled licenses is therefore not found.
     */
    @Override
    public ILicense get(String licenseSerialNumber) {

        ILicense license = null;

        IListingService<ILicense> licenseListingService =
                listingManagerService.getService(ILicense.class.getName());

        if (licenseListingService != null) {
            try {
                List<Object> criteriaList = new ArrayList<>();
                criteriaList.add(licenseListingService.getRestrictionFactory().eq(
                        LicenseImpl.IPrivateLicensePropertyIds.LicenseSerialNumber.getId(), licenseSerialNumber));
                criteriaList.add(licenseListingService.getRestrictionFactory().eq(
                            ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Activated));

                IQueryFilter queryFilter = licenseListingService.instanceQueryFilter(0, -1, null, criteriaList);
                List<ILicense> licenseList = licenseListingService.getListing(queryFilter);
                if (licenseList.size() > 0) {
                    license = licenseList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IpcConstants.getLogService().log(1, "LicenseManagerImpl(get): licenseSerialNumber: "
                        + licenseSerialNumber + " msg: " + e.getMessage(), e);
            }
        }

        return license;
    }

    public ILicense getMasterLicense(String applicationId) {

        /**
         * We select the first valid license from the activated licenses with the priority order below.
         * Charged
         * Trial
         * Demo
         * NonCommercial
         * BuiltinTrial
         * Enable
         * Disable
         * Unknown
         */

        ILicense masterLicense = null;
        // Candidates come from the tiered lookup, so usually only one type group is compared
        // below.
        Collection<ILicense> licenseList = getActiveLicenseList(applicationId);

        if ((licenseList != null) && (licenseList.size() > 0)) {
            Iterator<ILicense> iterator = licenseList.iterator();
            masterLicense = iterator.next();
            ELicenseType masterLicenseType = masterLicense.getType();
            // A Charged license ranks highest, so one found first is returned without scanning
            // further.
            if (masterLicenseType == ELicenseType.Charged) {
                return masterLicense;
            }
            while (iterator.hasNext()) {
                ILicense license = iterator.next();
                ELicenseType iteratorLicenseType = license.getType();
                // A license replaces the current pick only when its type ranks higher. Among
                // licenses of the same type, the first in listing order is kept. For example,
                // [BuiltinTrial, Demo, Trial] picks Demo over BuiltinTrial and then Trial over
                // Demo, giving Trial. No validity check is made here.
                if (masterLicenseType != iteratorLicenseType) {
                    if (iteratorLicenseType == ELicenseType.Charged) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                        break;
                    } else if (iteratorLicenseType == ELicenseType.Trial
                                && masterLicenseType != ELicenseType.Charged) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    } else if (iteratorLicenseType == ELicenseType.Demo
                                && (masterLicenseType != ELicenseType.Trial
                                    &&  masterLicenseType != ELicenseType.Charged)) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    } else if (iteratorLicenseType == ELicenseType.NonCommercial
                                && (masterLicenseType != ELicenseType.Demo
                                    && masterLicenseType != ELicenseType.Trial
                                    && masterLicenseType != ELicenseType.Charged)) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    } else if (iteratorLicenseType == ELicenseType.BuiltinTrial
                                && (masterLicenseType != ELicenseType.NonCommercial
                                    && masterLicenseType != ELicenseType.Demo
                                    && masterLicenseType != ELicenseType.Trial
                                    && masterLicenseType != ELicenseType.Charged)) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    } else if (iteratorLicenseType == ELicenseType.Enable
                                && (masterLicenseType != ELicenseType.BuiltinTrial
                                    && masterLicenseType != ELicenseType.NonCommercial
                                    && masterLicenseType != ELicenseType.Demo
                                    && masterLicenseType != ELicenseType.Trial
                                    && masterLicenseType != ELicenseType.Charged)) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    } else if (iteratorLicenseType == ELicenseType.Disable
                                && (masterLicenseType != ELicenseType.Enable
                                    && masterLicenseType != ELicenseType.BuiltinTrial
                                    && masterLicenseType != ELicenseType.NonCommercial
                                    && masterLicenseType != ELicenseType.Demo
                                    && masterLicenseType != ELicenseType.Trial
                                    && masterLicenseType != ELicenseType.Charged)) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    } else if (iteratorLicenseType == ELicenseType.Unknown
                                && (masterLicenseType != ELicenseType.Disable
                                    && masterLicenseType != ELicenseType.Enable
                                    && masterLicenseType != ELicenseType.BuiltinTrial
                                    && masterLicenseType != ELicenseType.NonCommercial
                                    && masterLicenseType != ELicenseType.Demo
                                    && masterLicenseType != ELicenseType.Trial
                                    && masterLicenseType != ELicenseType.Charged)) {
                        masterLicense = license;
                        masterLicenseType = iteratorLicenseType;
                    }
                }
            }
        } else {
            // With no Activated candidates, it falls back to the first Disabled license of the
            // five listed types in listing order, ignoring the type priority above.
            licenseList = getLicenseList(new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Disabled)),
                    new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.BuiltinTrial, ELicenseType.Charged,
                            ELicenseType.Demo, ELicenseType.Disable, ELicenseType.Trial)),
                    applicationId);

            if (licenseList.size() > 0) {
                masterLicense = licenseList.iterator().next();
            } else {
                // If everything failed from above, fall back to an uninstalled Charged or Trial license.
                licenseList = getLicenseList(
                        new ArrayList<ELicenseState>(Arrays.asList(ELicenseState.Uninstalled)),
                        new ArrayList<ELicenseType>(Arrays.asList(ELicenseType.Charged,
                                ELicenseType.Trial)),
                        applicationId);

                // If even this finds nothing, masterLicense stays null, so callers must handle a
                // null result.
                if (licenseList.size() > 0) {
                    masterLicense = licenseList.iterator().next();
                }
            }
        }

        return masterLicense;
    }

    /**
     * NonCommercial and Enable licenses are always valid. BuiltinTrial, Trial, Demo and Charged
     * must pass the device-count check and then the expiry check. Disable, Unknown and any other
     * type are invalid. An exception is logged and leaves the result as it stood, which is false
     * if the device check threw.
     */
    @Override
    public boolean isValid(ILicense license) {
        boolean retVal = false;
        boolean licenseExpired = false;

        switch (license.getType()) {
        case NonCommercial:
        case Enable:
            retVal = true;
            break;
        case BuiltinTrial:
        case Trial:
        case Demo:
        case Charged:
            try {
                retVal = validLicenseDeviceLimit(license);
                if (retVal) {
                    retVal = validLicenseExpireDate(license);
                    // Expiry is checked only after the device check passes, so a license over its
                    // device limit is reported invalid but is not disabled below.
                    if (!retVal)
                        licenseExpired = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                IpcConstants.getLogService().log(1, "LicenseManagerImpl(isValid) exception: " + e.getMessage(), e);
            }
            break;
        default:
            retVal = false;
            break;
        }

        // Disabling writes to the store and clears the cache. An expired license that is already
        // Disabled is not written again.
        if (licenseExpired && (license.getState() != ELicenseState.Disabled)) {
            disable(license);
        }

        return retVal;
    }

    /**
     * Builds one criterion for the app id when it is not null, one for the states and one for the
     * types. The states and the types are each combined with OR by folding left: [a, b, c] becomes
     * or(or(a, b), c). With a single value the loop does not run and its equality criterion is
     * added on its own. With an empty list nothing is added, so that property is not restricted.
     */
    private IQueryFilter createLicenseQueryFilter(IListingService<ILicense> listingService,
            List<ELicenseState> licenseStates, List<ELicenseType> licenseTypes,
            String appId) throws ListingException {
        List<Object> criteriaList = new ArrayList<>();
        if (appId != null) {
            criteriaList.add(listingService.getRestrictionFactory().eq(
                    ILicense.ILicensePropertyIds.AppId.getId(), appId));
        }

        List<Object> licenseStateCriterionList = new ArrayList<>();
        for (ELicenseState licenseState: licenseStates) {
            licenseStateCriterionList.add(listingService.getRestrictionFactory().eq(
                    ILicense.ILicensePropertyIds.State.getId(), licenseState));
        }

        Object licenseStateCriterion = null;
        for (int i = 1; i < licenseStateCriterionList.size(); i++) {
            if (licenseStateCriterion == null) {
                licenseStateCriterion = listingService.getRestrictionFactory().or(
                        licenseStateCriterionList.get(i - 1),
                        licenseStateCriterionList.get(i));
            } else {
                licenseStateCriterion = listingService.getRestrictionFactory().or(
                        licenseStateCriterion, licenseStateCriterionList.get(i));
            }
        }
        if (licenseStateCriterion != null) {
            criteriaList.add(licenseStateCriterion);
        } else {
            criteriaList.addAll(licenseStateCriterionList);
        }

        List<Object> licenseTypeCriterionList = new ArrayList<>();
        for (ELicenseType licenseType: licenseTypes) {
            licenseTypeCriterionList.add(listingService.getRestrictionFactory().eq(
                    ILicense.ILicensePropertyIds.Type.getId(), licenseType));
        }

        Object licenseTypeCriterion = null;
        for (int i = 1; i < licenseTypeCriterionList.size(); i++) {
            if (licenseTypeCriterion == null) {
                licenseTypeCriterion = listingService.getRestrictionFactory().or(
                        licenseTypeCriterionList.get(i - 1),
                        licenseTypeCriterionList.get(i));
            } else {
                licenseTypeCriterion = listingService.getRestrictionFactory().or(
                        licenseTypeCriterion, licenseTypeCriterionList.get(i));
            }
        }
        if (licenseTypeCriterion != null) {
            criteriaList.add(licenseTypeCriterion);
        } else {
            criteriaList.addAll(licenseTypeCriterionList);
        }

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, criteriaList);

        return queryFilter;
    }

    /**
     * A null license or a null expiry date counts as not expired. A license expires only once the
     * current time is strictly after its expiry date.
     */
    private boolean validLicenseExpireDate(ILicense license) {
        boolean retVal = true;
        if (license != null) {
            Calendar expireDate = license.getExpireDate();
            if (expireDate != null) {
                Calendar curentDate = Calendar.getInstance();
                if (curentDate.after(expireDate)) {
                    retVal = false;
                }
            }
        }

        return retVal;
    }

    /**
     * A device limit of zero or less means no limit and always passes. Otherwise it counts all
     * devices in the device listing, using no criteria and so not only those of this license's
     * app, and fails only when that count exceeds the limit: with a limit of 10, ten devices pass
     * and eleven fail. A missing device listing service also passes.
     */
    private boolean validLicenseDeviceLimit(ILicense license) throws ListingException {
        boolean retVal = true;
        if (license != null) {
            int deviceLimit = license.getDeviceLimit();
            if (deviceLimit > 0) {
                IListingService<IDevice> deviceListingService =
                        listingManagerService.getService(IDevice.class.getName());
                if (deviceListingService != null) {

                    List<Object> criteriaList = new ArrayList<>();
                    IQueryFilter queryFilter = deviceListingService.instanceQueryFilter(0, -1, null,
                            criteriaList);

                    Long totalNumberOfDevices = deviceListingService.getTotal(queryFilter);
                    if (totalNumberOfDevices > deviceLimit) {
                        retVal = false;
                    }
                }
            }
        }

        return retVal;
    }
}

/*
 * Configures passive discovery (mDNS and SLP listening plus SNMP follow-up settings) on remote
 * sites and keeps one shared task registered to receive what those sites find. Two paths lead into
 * startPassiveDiscoveryOnTheSite: applyPassiveDiscoveryParameters with values from a caller, and
 * onMessage with the stored settings when a site reports it has initialized. That method lazily
 * creates and registers the single PassiveDiscoveryTask. It then builds a request whose SNMP
 * settings are resolved against the site's managed domain and sends it to the site. Finally it
 * stores the settings with the enabled flags the site sent back. The passiveDiscoveryTask field is
 * the only mutable state and is guarded by the instance lock.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery.passive;

import com.samsung.solution.app.devicemgt.central.business.discovery.IDiscoveryDispatcher;
import com.samsung.solution.app.devicemgt.central.business.discovery.IDiscoveryTask;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;
import com.samsung.solution.app.devicemgt.common.business.discovery.passive.CommonDiscoveryServiceOnSiteInitializedMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.passive.CommonPassiveDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.passive.CommonPassiveDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class PassiveDiscoveryService implements IPassiveDiscoveryService, IHandler<CommonDiscoveryServiceOnSiteInitializedMessage> {

    /**
     * Holds per-site passive discovery settings; it is read when a site initializes and written
     * after each reply a site returns.
     */
    private final IPassiveDiscoveryRepository passiveDiscoveryRepository;

    private final IDiscoveryDispatcher discoveryDispatcher;
    private final IDiscoveryRepository discoveryRepository;
    private final EventAdmin eventAdmin;
    private final LogService logService;
    private final BundleContext bundleContext;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IConnectionSettingsRepository connectionSettingsRepository;
    private final IListingManagerService listingManagerService;
    /**
     * Sends passive discovery requests to a site and returns a reply handle that the caller waits
     * on.
     */
    private final IRequester<CommonPassiveDiscoveryRequest, CommonPassiveDiscoveryReply> resuester;

    /**
     * Null until the first start on any site; after that the one task is shared by every site and
     * is never replaced.
     */
    private IDiscoveryTask passiveDiscoveryTask = null;

    public PassiveDiscoveryService(BundleContext bundleContext, 
                                   IPassiveDiscoveryRepository passiveDiscoveryRepository,
                                   IDiscoveryDispatcher discoveryDispatcher,
                                   IRequester<CommonPassiveDiscoveryRequest, CommonPassiveDiscoveryReply> resuester,
                                   IDiscoveryRepository discoveryRepository, 
                                   LogService logService,
                                   EventAdmin eventAdmin, 
                                   IMessageCodeManagerService messageCodeManagerService,
                                   IConnectionSettingsRepository connectionSettingsRepository,
                                   IListingManagerService listingManagerService) {

        this.bundleContext = bundleContext;
        this.passiveDiscoveryRepository = passiveDiscoveryRepository;
        this.discoveryDispatcher = discoveryDispatcher;
        this.resuester = resuester;
        this.discoveryRepository = discoveryRepository;
        this.logService = logService;
        this.eventAdmin = eventAdmin;
        this.messageCodeManagerService = messageCodeManagerService;
        this.connectionSettingsRepository = connectionSettingsRepository;
        this.listingManagerService = listingManagerService;
    }

    /**
     * Builds a fresh settings object from the arguments and starts discovery on the site. An
     * interrupt is logged and the method returns normally. Communication and timeout failures
     * become a DeviceManagementException with the "cannot initialize" message code.
     * ListingException and DeviceManagementException thrown while resolving the site's managed
     * domain propagate unchanged.
     */
    @Override
    public void applyPassiveDiscoveryParameters(String remoteSiteId, boolean isSlp, boolean isMdns,
            IXoaSiteConnectionSetting siteConnectionSetting, boolean defaultSnmpV12Used, boolean defaultSnmpV3Used,
            Collection<IConnectionSetting> snmpManagementAgentSettings) throws DeviceManagementException,
            ListingException {

        PassiveDiscoverySettings passiveDiscoverySettings = new PassiveDiscoverySettings();
        passiveDiscoverySettings.setRemoteSiteId(remoteSiteId);
        passiveDiscoverySettings.setSlpPassiveDiscoveryEnabled(isSlp);
        passiveDiscoverySettings.setMdnsPassiveDiscoveryEnabled(isMdns);
        passiveDiscoverySettings.setConnectionSettings(snmpManagementAgentSettings);
        passiveDiscoverySettings.setDefaultV1V2ConnectionSettingsUsed(defaultSnmpV12Used);
        passiveDiscoverySettings.setDefaultV3ConnectionSettingsUsed(defaultSnmpV3Used);
        try {
            startPassiveDiscoveryOnTheSite(siteConnectionSetting, passiveDiscoverySettings);
        } catch (InterruptedException e) {
            logService.log(LogService.LOG_ERROR, "Cannot start initialize passive discovery", e);
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up the stack can still see it.
            Thread.currentThread().interrupt();
        } catch (CommunicationException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        } catch (TimeoutException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Runs when a site reports initialization, and reapplies the stored settings only if mDNS or
     * SLP is Boolean.TRUE; null flags count as off, and no stored settings means nothing is sent.
     * Every failure is logged and none is rethrown, so the handler never throws.
     */
    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            CommonDiscoveryServiceOnSiteInitializedMessage message) {
        try {
            PassiveDiscoverySettings storedSettings = passiveDiscoveryRepository
                    .getPassiveDiscoverySettings(xoaSiteConnectionSetting.getHostId());
            if (storedSettings != null
                    && ( Boolean.TRUE.equals(storedSettings.getMdnsPassiveDiscoveryEnabled()) || Boolean.TRUE
                            .equals(storedSettings.getSlpPassiveDiscoveryEnabled())) ) {

                startPassiveDiscoveryOnTheSite(xoaSiteConnectionSetting, storedSettings);
            }
        } catch (CommunicationException e) {
            logService.log(LogService.LOG_ERROR, "Cannot start initialize passive discovery", e);
        } catch (InterruptedException e) {
            logService.log(LogService.LOG_ERROR, "Cannot start initialize passive discovery", e);
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            logService.log(LogService.LOG_ERROR, "Cannot start initialize passive discovery", e);
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "Cannot start initialize passive discovery", e);
        } catch (DeviceManagementException e) {
            logService.log(LogService.LOG_ERROR, "Cannot start initialize passive discovery", e);
        }
    }

    /**
     * Order matters: the task is registered before the request goes out, and settings are stored
     * only after a reply arrives. If any step throws, the repository keeps its previous settings
     * for the site.
     */
    private void startPassiveDiscoveryOnTheSite(IXoaSiteConnectionSetting siteConnectionSetting,
                                                PassiveDiscoverySettings passiveDiscoverySettings)
        throws CommunicationException, InterruptedException, TimeoutException, ListingException,
            DeviceManagementException {

        // The null check and assignment run under a lock, so only one task is created and
        // registered.
        synchronized (this) {
            if (passiveDiscoveryTask == null) {
                createPassiveDiscoveryTask();
            }
        }

        // computeConnectionSettings runs here, before sending, so an unknown or null remote site
        // id aborts the call without contacting the site.
        CommonPassiveDiscoveryRequest request = new CommonPassiveDiscoveryRequest(
                passiveDiscoverySettings.getMdnsPassiveDiscoveryEnabled(),
                passiveDiscoverySettings.getSlpPassiveDiscoveryEnabled(),
                passiveDiscoverySettings.getDefaultV1V2ConnectionSettingsUsed(),
                passiveDiscoverySettings.getDefaultV3ConnectionSettingsUsed(),
                computeConnectionSettings(passiveDiscoverySettings));
        // The site connection setting chooses the target site; the request carries the flags and
        // the resolved SNMP settings.
        IReply<CommonPassiveDiscoveryReply> reply = resuester.sendRequest(siteConnectionSetting, request);
        // get() waits for the site's answer.
        CommonPassiveDiscoveryReply replyResult = reply.get();
        // The enabled flags in the reply overwrite the requested ones, so the stored settings hold
        // what the site reported. In onMessage this mutates the object that was loaded from the
        // repository.
        passiveDiscoverySettings.setMdnsPassiveDiscoveryEnabled(replyResult.isMdnsPassiveDiscoveryEnabled());
        passiveDiscoverySettings.setSlpPassiveDiscoveryEnabled(replyResult.isSlpPassiveDiscoveryEnabled());
        passiveDiscoveryRepository.setPassiveDiscoverySettings(passiveDiscoverySettings);
    }

    @Override
    public void checkPassiveDiscoveryOnTheSite(String siteManagerName) {
    }

    /**
     * Only called while holding the instance lock. The application id and the current user id are
     * captured once here, so every later start by any caller reuses the ids of the first one.
     */
    private void createPassiveDiscoveryTask() {
        passiveDiscoveryTask = new PassiveDiscoveryTask(this, passiveDiscoveryRepository, discoveryRepository,
                logService, eventAdmin, computeApplicationId(), computeUserId());
        discoveryDispatcher.registerDiscoveryTask(passiveDiscoveryTask);
    }

    /**
     * Starts from copies of the site's own v1/v2 and v3 settings. When either default flag is set,
     * it scans the managed domain's device connection settings. An SNMP entry replaces the
     * matching copy only if that version's default flag is on, but every SNMP entry overwrites the
     * shared timeout and retry count, so the last one iterated wins. Example: v1/v2 default on, v3
     * default off, domain holds one v1 entry with timeout 3000 and retry 2, both versions enabled:
     * the result has the domain's v1 copy and the site's v3 copy, each with timeout 3000 and retry
     * 2.
     */
    private Collection<IConnectionSetting> computeConnectionSettings(PassiveDiscoverySettings passiveDiscoverySettings)
        throws ListingException, DeviceManagementException {

        // Resolved first even when no defaults are used, so a missing or unknown site always
        // raises the "remotesite.notspecified" error.
        Long mdId = computeManagedDomain(passiveDiscoverySettings.getRemoteSiteId());
        Collection<IConnectionSetting> result = new HashSet<>();
        SnmpV1Setting snmpV1ConnectionSettings = new SnmpV1Setting(
                passiveDiscoverySettings.getSnmpV1V2ConnectionSettings());
        SnmpV3Setting snmpV3ConnectionSettings = new SnmpV3Setting(
                passiveDiscoverySettings.getSnmpV3ConnectionSettings());

        // Fallback values used when no SNMP default entry is scanned: timeout 5 * 1000 = 5000 and
        // zero retries.
        Integer defaultTimeout = 5 * 1000;
        Integer defaultRetryCount = 0;

        if (passiveDiscoverySettings.getDefaultV1V2ConnectionSettingsUsed()
                || passiveDiscoverySettings.getDefaultV3ConnectionSettingsUsed()) {

            Collection<IConnectionSetting> defaultSettings = connectionSettingsRepository
                    .loadAllDeviceConnectionSettingsForManagedDomain(mdId);

            for (IConnectionSetting defaultSetting : defaultSettings) {
                if (defaultSetting instanceof ISnmpV1ConnectionSetting) {
                    ISnmpV1ConnectionSetting defaultSettingS12 = (ISnmpV1ConnectionSetting) defaultSetting;
                    if (passiveDiscoverySettings.getDefaultV1V2ConnectionSettingsUsed()) {
                        snmpV1ConnectionSettings = new SnmpV1Setting(defaultSettingS12);
                    }
                    defaultTimeout = defaultSettingS12.getTimeOutValue();
                    defaultRetryCount = defaultSettingS12.getRetryCount();
                } else if (defaultSetting instanceof ISnmpV3ConnectionSetting) {
                    ISnmpV3ConnectionSetting defaultSettingS3 = (ISnmpV3ConnectionSetting) defaultSetting;
                    if (passiveDiscoverySettings.getDefaultV3ConnectionSettingsUsed()) {
                        snmpV3ConnectionSettings = new SnmpV3Setting(defaultSettingS3);
                    }
                    defaultTimeout = defaultSettingS3.getTimeOutValue();
                    defaultRetryCount = defaultSettingS3.getRetryCount();
                }
            }
        }

        // Only versions whose enabled flag is Boolean.TRUE go into the result, so with both off or
        // null the request carries an empty collection. Both versions get the same timeout and
        // retry count.
        if (Boolean.TRUE.equals(passiveDiscoverySettings.getSnmpV2Enabled())) {
            snmpV1ConnectionSettings.setTimeOutValue(defaultTimeout);
            snmpV1ConnectionSettings.setRetryCount(defaultRetryCount);
            result.add(snmpV1ConnectionSettings);
        }

        if (Boolean.TRUE.equals(passiveDiscoverySettings.getSnmpV3Enabled())) {
            snmpV3ConnectionSettings.setTimeOutValue(defaultTimeout);
            snmpV3ConnectionSettings.setRetryCount(defaultRetryCount);
            result.add(snmpV3ConnectionSettings);
        }

        return result;
    }

    /**
     * Looks up the site whose Name equals remoteSiteId through the listing service. Both a null id
     * and a name with no matching site raise the same "remotesite.notspecified" error.
     */
    private Long computeManagedDomain(String remoteSiteId) throws ListingException, DeviceManagementException {
        if (remoteSiteId == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.remotesite.notspecified");
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
        @SuppressWarnings("unchecked")
        IListingService<IXoaSite> siteListingService = listingManagerService
                .<IXoaSite>getService(IXoaSite.class.getName());
        Object criteria = siteListingService.getRestrictionFactory().eq(
                IXoaSite.IXoaSitePropertyIds.Name.getId(), remoteSiteId);
        // The 0, 1 arguments bound the listing query, and only the first site returned is used.
        List<IXoaSite> siteList = siteListingService.getListing(siteListingService.instanceQueryFilter(0, 1, null,
                Arrays.asList(criteria)));
        if (siteList.isEmpty()) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.remotesite.notspecified");
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
        return siteList.get(0).getManagedDomainResourceId();
    }

    private String computeUserId() {
        return SecurityUtils.getUserId();
    }

    private String computeApplicationId() {
        // Derived from the bundle that holds this service; it is stamped onto the discovered
        // devices through the task.
        return OsgiUtils.getApplicationId(bundleContext.getBundle());
    }

    @Override
    public String getId() {
        // The service id is the fully qualified class name.
        return PassiveDiscoveryService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public PassiveDiscoverySettings loadPassiveDiscoveryParameters(String siteManagerName) {
        // Returns whatever the repository holds for this site name, including the enabled flags
        // that were last written from a site reply.
        return passiveDiscoveryRepository.getPassiveDiscoverySettings(siteManagerName);
    }

    @Override
    public String getAlgorithm() {
        return "";
    }

    @Override
    public String getServiceClassName() {
        return IPassiveDiscoveryService.class.getName();
    }
}

/*
 * Moves web server and remote UI authentication settings between a WebServerDTO and the platform
 * services. getServerSettings reads ports, SSL state and certificate alias from the web server
 * service and checks the keystore for any aliases. It also maps the current authentication
 * provider to one of LOCAL, DOMAIN, LDAP or LOCAL_LDAP and adds the stored server ids.
 * setServerSettings takes the same strings back: it applies the web server settings, then either
 * enables the matching provider and login UI for the Rui access point or disables it, and last
 * asks the discovery manager service to change its agent. Server ids live in the XOA_AA bundle
 * configuration, fetched lazily into one field both methods share.
 */
package com.samsung.solution.app.base.central.web.webserver.controller;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.web.keystore.controller.KeystoreUiController;
import com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO;

import java.util.Collections;
import java.util.Map;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.AaExceptionExt;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;
import net.obsalio.spi.webserver.IWebServerSpiService;
import net.obsalio.webserver.IWebServerSettings;
import net.obsalio.webserver.WebServerException;

public class WebServerUiController {
    /**
     * Keys into the maps from getLoginUIs and getAaProviders; both public methods map the
     * authentication strings to these names, so renaming one breaks the round trip.
     */
    private static final String SYNCTHRU_CORE_LOGIN_UI = "UniThru Core AaLoginUi";
    private static final String SYNCTHRU_DOMAIN_LOGIN_UI = "SYNCTHRU_DOMAIN_LOGIN_UI";
    private static final String SYNCTHRU_LDAP_AUTH_PROVIDER = "SYNCTHRU_LDAP_AUTH_PROVIDER";
    private static final String SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER = "SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER";
    private static final String SYNCTHRU_DOMAIN_AUTH_PROVIDER = "SYNCTHRU_DOMAIN_AUTH_PROVIDER";
    private static final String SYNCTHRU_LOCAL_AUTH_PROVIDER = "SYNCTHRU_LOCAL_AUTH_PROVIDER";

    /**
     * Bundle under which the two server-id keys below are stored as decimal strings.
     */
    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_SERVER_ID = "authenticationLdapServerId";
    private static final String AUTHENTICATION_NTLM_DOMAIN_SERVER_ID = "authenticationNtlmDomainServerId";

    private final IWebServerSpiService webService;
    private final Configuration configuration;
    private final IAaManagerSpiService aaManagerService;
    private final KeystoreUiController keystoreService;

    private BundleConfiguration xoaAaBundleConfiguration;

    private IMessageCodeManagerService messageCodeManagerService;
    private ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc;

    public WebServerUiController(IWebServerSpiService webServerService, Configuration configuration, IAaManagerSpiService aaManagerService, KeystoreUiController keystoreService, IMessageCodeManagerService messageCodeManagerService, ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc) {
        this.webService = webServerService;
        this.configuration = configuration;
        this.aaManagerService = aaManagerService;
        this.keystoreService = keystoreService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.syncThruDiscoveryManagerSvc = syncThruDiscoveryManagerSvc;
    }

    public WebServerDTO getServerSettings() {
        IWebServerSettings webserver = null;
        WebServerDTO webServerDTO = new WebServerDTO();
        // using method getServerSettings from WebServerSpiService to get Server
        // Setting
        webserver = webService.getServerSettings();
        // When the service returns no settings, a blank DTO is returned without calling the
        // keystore or the authentication services.
        if (webserver != null) {
            webServerDTO.setAlias(webserver.getSslCertificateAlias());
            // The certificate flag starts true and is cleared only when the keystore returns an
            // empty array; a null array leaves it true.
            webServerDTO.setbIsCertConfigured(true);
            webServerDTO.setbSslEnabled(webserver.isSslEnabled());
            webServerDTO.setHttpPort(webserver.getHttpPort());
            webServerDTO.setHttpsPort(webserver.getHttpsPort());
            webServerDTO.setIpAddress(webserver.getIpAddress());
            String[] keystoreAliasesList = keystoreService.getKeystoreAliases();
            if ((keystoreAliasesList != null) && (keystoreAliasesList.length != 0)) {
                webServerDTO.setbIsCertConfigured(true);
            } else if ((keystoreAliasesList != null) && (keystoreAliasesList.length == 0)) {
                webServerDTO.setbIsCertConfigured(false);
            }

            // NONE stays unless the mode is DEVICE and the current provider's name matches one of
            // the four known providers; any other provider name also gives NONE.
            webServerDTO.setAuthentication("NONE");
            AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();

            if (AaManager.AaMode.DEVICE.equals(aaMode)) {

                String currentProviderName = aaManagerService.getCurrentAaProvider().getName();

                if (SYNCTHRU_LOCAL_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication("LOCAL");

                } else if (SYNCTHRU_DOMAIN_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication("DOMAIN");

                } else if (SYNCTHRU_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication("LDAP");

                } else if (SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication("LOCAL_LDAP");
                }
            }

            // Both ids are read whatever the authentication mode; a stored value that is not a
            // decimal number makes Long.parseLong throw NumberFormatException to the caller.
            String s = getXoaAaBundleConfiguration().get(AUTHENTICATION_NTLM_DOMAIN_SERVER_ID);
            if (s != null) {
                webServerDTO.setSsoNtlmDomainId(Long.parseLong(s));
            }
            s = getXoaAaBundleConfiguration().get(AUTHENTICATION_LDAP_SERVER_ID);
            if (s != null) {
                webServerDTO.setLdapId(Long.parseLong(s));
            }

        }
        return webServerDTO;
    }

    public void setServerSettings(WebServerDTO webServerDTO) throws WebServerException {
        // Only the certificate, SSL, port and password fields are copied into the DTO given to the
        // web server service; the IP address is not passed, and authentication and server ids are
        // handled below.
        WebServerDTO webserver = new WebServerDTO();
        webserver.setAlias(webServerDTO.getAlias());
        webserver.setbIsCertConfigured(webServerDTO.getbIsCertConfigured());
        webserver.setbSslEnabled(webServerDTO.getbSslEnabled());
        webserver.setHttpPort(webServerDTO.getHttpPort());
        webserver.setHttpsPort(webServerDTO.getHttpsPort());
        webserver.setPassword(webServerDTO.getPassword());
        try {
            // using method setServerSettings from WebServerSpiService to set
            // serverSetting
            webService.setServerSettings(webserver);
        } catch (WebServerException e) {
            // A failed web server update stops the method before any authentication change; the
            // original message is passed as the only format argument of the configuration error
            // message.
            e.printStackTrace();
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,"webserver.configuration.error");
            throw new WebServerException(messageCode, WebServerException.WebServerExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{e.getMessage()}));
        }
        String authentication = webServerDTO.getAuthentication();

        Map<String, AaProvider> aaProviderMap = aaManagerService.getAaProviders();

        AaProvider aaProvider = null;
        AaLoginUI aaLoginUi = null;

        // DOMAIN uses its own login UI, the other three the core one. Only DOMAIN and LDAP save a
        // server id, and they save it before the provider is enabled, so the id stays saved even
        // if enabling fails.
        if ("LOCAL".equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_LOCAL_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(SYNCTHRU_CORE_LOGIN_UI);

        } else if ("DOMAIN".equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_DOMAIN_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(SYNCTHRU_DOMAIN_LOGIN_UI);
            getXoaAaBundleConfiguration().put(AUTHENTICATION_NTLM_DOMAIN_SERVER_ID, String.valueOf(webServerDTO.getSsoNtlmDomainId()));

        } else if ("LDAP".equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_LDAP_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(SYNCTHRU_CORE_LOGIN_UI);
            getXoaAaBundleConfiguration().put(AUTHENTICATION_LDAP_SERVER_ID, String.valueOf(webServerDTO.getLdapId()));

        } else if ("LOCAL_LDAP".equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(SYNCTHRU_CORE_LOGIN_UI);
        }

        // A lookup that misses, as for NONE, an unknown string or an uninstalled provider,
        // disables the Rui access point instead of failing.
        if ((aaProvider != null) && (aaLoginUi != null)) {
            try {
                // The provider object is cast to IAaProviderService, so one that does not
                // implement it throws ClassCastException, which the catch below does not handle.
                aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, (IAaProviderService) aaProvider, aaLoginUi,
                        Collections.emptyList());
            } catch (AaExceptionExt e) {
                Throwable cause = e.getCause();
                // A cause that carries its own message code keeps that code and its message; any
                // other cause is reported as the generic unknown web server error.
                if (cause instanceof AbstractBaseException) {
                    throw new WebServerException(
                            ((AbstractBaseException) cause).getMessageCode(), WebServerException.WebServerExceptionCode.Unknown,
                            cause.getMessage());
                } else {
                    e.printStackTrace();
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "webserver.error.unknown");
                    throw new WebServerException(messageCode, WebServerException.WebServerExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
                }

            }
        } else {
            aaManagerService.disable(IAaManagerSpiService.ExternalAccessPointEnum.Rui);
        }

        try {
            // Runs after the settings are applied, whatever the authentication choice; a failure
            // here is only printed, so the changes already made stand.
            syncThruDiscoveryManagerSvc.changeSyncThruAgent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the configuration for the bundle only on first use and reuses it after;
     * getServerSettings and setServerSettings both read and write through this one instance.
     */
    private BundleConfiguration getXoaAaBundleConfiguration() {
        if (xoaAaBundleConfiguration == null) {
            xoaAaBundleConfiguration = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }
        return xoaAaBundleConfiguration;
    }

}

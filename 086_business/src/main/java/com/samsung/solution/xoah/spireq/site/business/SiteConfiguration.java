package com.samsung.solution.xoah.spireq.site.business;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.IJMSConnectionFactoryService;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.activemq.util.URISupport;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Subscribes to the SiteConfiguration modification and listens for events.
 * When the site configuration settings are updated, the jms configuration settings are updated in jms service connection factory
 * When the site management settings are deleted, the jms configuration settings are reset in connection factory.
 */
public class SiteConfiguration implements EventHandler {

    private final IJMSConnectionFactoryService connectionFactoryService;
    private final ISiteConfigurationManager siteConfigurationManager;

    /**
     * Constructor setting the connection factory service and site manager configuration
     * @param connectionFactoryService connection factory service where the properties are set
     */
    public SiteConfiguration(final IJMSConnectionFactoryService connectionFactoryService,
            final ISiteConfigurationManager siteConfigurationManager) {
        // Only the connection factory is checked; a null site configuration manager is accepted
        // here and fails later on first use.
        if (connectionFactoryService == null) {
            throw new IllegalArgumentException("connectionFactoryService is null");
        }
        this.connectionFactoryService = connectionFactoryService;
        this.siteConfigurationManager = siteConfigurationManager;
    }

    public void serviceRegistered(final EventHandler service, final Map<String, String> serviceProperties) {
        // A null result means no stored site manager configuration could be read, so the local
        // in-VM broker settings are applied instead.
        final Properties properties = this.siteConfigurationManager.getProperties();
        if (properties == null) {
            this.connectionFactoryService
                    .updateConnectionParams(
                            "vm://broker?create=false&jms.prefetchPolicy.all=1",
                            "http://localhost:8080/unithru.messagebroker/largedatatransfer",
                            JMSConstants.LOCAL_SITE_CONNECTION_SETTING.getHostId(), "test");
        } else {
            // Values are passed as stored, with no proxy parameters added, unlike the event-driven
            // update path.
            this.connectionFactoryService
                    .updateConnectionParams((String) properties.get(ISiteConfigurationManager.PROPERTY_CENTRALMANAGER_URL_KEY),
                            (String) properties.get(ISiteConfigurationManager.PROPERTY_LARGEDATATRANSFER_URL_KEY),
                            (String) properties.get(ISiteConfigurationManager.PROPERTY_SITEMANAGER_ID_KEY),
                            (String) properties.get(ISiteConfigurationManager.PROPERTY_SITEMANAGER_KEY_KEY));
        }
    }

    /**
     * When the site management configuration modifies
     * @param event event that triggers on site configuration settings change
     */
    public void handleEvent(final Event event) {
        final String topic = event.getTopic();

        // Matches the topic built by the configuration manager as EVENT_TOPIC + storageId +
        // "/DELETE" for the "sitemanager" id; a delete for any other storage id falls through to
        // an update.
        if (topic.endsWith("sitemanager/DELETE")) {
            this.connectionFactoryService.resetConnectionParams();
        } else {
            // Update events for any storage id, including "proxy", trigger a full reread of both
            // the site manager and proxy configurations.
            updateConnection();
        }
    }

    /**
     * Update jms connection factory configuration parameters with properties
     */
    @SuppressWarnings("unchecked")
    private void updateConnection() {
        // Get required properties
        final Properties smProperties = this.siteConfigurationManager.getProperties();
        // Returns null when no proxy configuration is stored, in which case the URLs are used
        // unchanged.
        final Properties proxyProperties = this.siteConfigurationManager
                .getProperties("proxy");

        // Without a stored site manager configuration (the site is not registered) there is no
        // connection to update, e.g. when the proxy settings change before registration.
        if (smProperties == null) {
            return;
        }
        String connectionUrl = smProperties
                .getProperty(ISiteConfigurationManager.PROPERTY_CENTRALMANAGER_URL_KEY);
        String ldtUrl = smProperties
                .getProperty(ISiteConfigurationManager.PROPERTY_LARGEDATATRANSFER_URL_KEY);
        final String smId = smProperties
                .getProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_ID_KEY);
        final String smKey = smProperties
                .getProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_KEY_KEY);

        // Add proxy settings
        if (proxyProperties != null) {
            final Map<String, String> proxyParameters = new HashMap<String, String>();
            proxyParameters.put("proxyHost",
                    proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_HOST_KEY));
            proxyParameters.put("proxyPort",
                    proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_PORT_KEY));
            // Only the exact lower-case string "true" enables authenticated proxy parameters; any
            // other value, or a missing key, leaves login and password out.
            if (Boolean.toString(Boolean.TRUE).equals(
                    proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_AUTH_KEY))) {
                proxyParameters.put("proxyLogin",
                        proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_AUTH_LOGIN_KEY));
                proxyParameters.put("proxyPassword",
                        proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_AUTH_PASSWORD_KEY));
            }

            // Both URLs get the same proxy parameters so the broker connection and large data
            // transfer go through the same proxy.
            connectionUrl = addParametersToUri(connectionUrl, proxyParameters);

            ldtUrl = addParametersToUri(ldtUrl, proxyParameters);
        }

        // Store settings into connection factory
        this.connectionFactoryService.updateConnectionParams(connectionUrl, ldtUrl, smId,
                smKey);
    }

    /**
     * Method used to add parameters to a URI
     * @param uriString
     *                URI string to modify by adding parameters
     * @param parameters
     *                Parameters to add to URI
     * @return Modified URI string
     */
    @SuppressWarnings("unchecked")
    private static String addParametersToUri(final String uriString,
            final Map<String, String> parameters) {
        try {
            final URI uri = new URI(uriString);
            // Copied into a new map so the proxy values can be merged over any query parameters
            // the URI already has; a proxy key already present in the URI is overwritten.
            final Map<String, String> params = new HashMap<String, String>(
                    URISupport.parseParameters(uri));
            params.putAll(parameters);
            return URISupport.createRemainingURI(uri,
                    params).toASCIIString();
        } catch (final URISyntaxException e) {
            // A URI that cannot be parsed is returned unchanged, so proxy settings are silently
            // dropped for it.
            return uriString;
        }
    }
}

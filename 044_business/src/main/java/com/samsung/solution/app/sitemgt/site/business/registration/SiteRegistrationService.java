package com.samsung.solution.app.sitemgt.site.business.registration;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IProxyConfigurationService;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.RegistrationServiceException;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLException;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Service for registering Site on Central Manager
 *
 */
public class SiteRegistrationService implements ISiteRegistrationService {

    /**
     * JSON mapper
     */
    private final ObjectMapper mapper = new ObjectMapper();

    private final ISiteConfigurationManager configurationManager;

    private final IProxyConfigurationService proxyConfigurationService;

    /**
     * Constructor
     * 
     * @param configurationManager Site configuration component
     * @param proxyConfigurationService Service for configuring proxy
     */
    public SiteRegistrationService(ISiteConfigurationManager configurationManager, IProxyConfigurationService proxyConfigurationService) {
        this.configurationManager = configurationManager;
        this.proxyConfigurationService = proxyConfigurationService;
    }

    /**
     * Returns list of Managed Domains
     * 
     * @param cmAddress Central Manager address
     * @param cmPort Central Manager port
     * @param https Use HTTPS
     * @param cmLogin Central Manager login
     * @param cmPassword Central Manager password
     * @return List of managed domains
     * @throws RegistrationServiceException 
     */
    @Override
    public Map<?, ?> listManagedDomains(String cmAddress, int cmPort, boolean https, String cmLogin, String cmPassword) throws RegistrationServiceException {
        HttpClient httpClient = createHttpClient(cmAddress, cmPort, cmLogin, cmPassword);
        // Sent with no form parameters; the managed domain list depends only on the credentials.
        PostMethod sendMethod = new PostMethod(String.format("%s/app.sitemgt.central.web.json/md/list", buildHttpPrefix(https, cmAddress, cmPort)));
        
        sendMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        sendMethod.setDoAuthentication(true);
        try {
        
        int result;
        try {
            result = httpClient.executeMethod(sendMethod);
        } catch (Exception e) {
            throw handleCommonException(e);
        }

        // Only 200 counts as success; any other status, redirects included, goes to the shared
        // error mapping.
        if (result != 200) {
            throw handleCommonHttpError(result, sendMethod);
        } else {
            try {
                // Parse failure of the body maps to the same code as in registration, E0504U9910.
                return mapper.readValue(sendMethod.getResponseBodyAsString(), Map.class);
            } catch (IOException e) {
                throw new RegistrationServiceException("E0504U9910");
            }
        }
        } finally {
            sendMethod.releaseConnection();
        }
    }

    /**
     * Register Site Manager on Central Manager
     * 
     * @param cmAddress Central Manager address
     * @param cmPort Central Manager port
     * @param https Use HTTPS
     * @param managedDomainId ID of target Managed Domain
     * @param siteName Site Name
     * @param nodeName Node Name
     * @param description Site Description
     * @param proto Use the HTTP JMS endpoint instead of plain TCP
     * @param cmLogin Central Manager login
     * @param cmPassword Central Manager password
     * @return Registration response
     * @throws RegistrationServiceException 
     */
    @Override
    public Map<?, ?> registerSiteManager(String cmAddress, int cmPort, boolean https, String managedDomainId, String siteName, String nodeName, String description, boolean proto, String cmLogin, String cmPassword) throws RegistrationServiceException {
        HttpClient httpClient = createHttpClient(cmAddress, cmPort, cmLogin, cmPassword);
        PostMethod sendMethod = new PostMethod(String.format("%s/app.sitemgt.central.web.json/sm/register", buildHttpPrefix(https, cmAddress, cmPort)));
        sendMethod.setDoAuthentication(true);
        sendMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        sendMethod.addParameter("managedDomainId", managedDomainId);
        // Site and node are joined with a colon, e.g. "siteA" and "node1" give "siteA:node1".
        sendMethod.addParameter("name", siteName + ":" + nodeName);
        sendMethod.addParameter("description", description);
        sendMethod.addParameter("type", "host");
        try {
        
        int result;
        try {
            result = httpClient.executeMethod(sendMethod);
        } catch (Exception e) {
            throw handleCommonException(e);
        }
        
        if (result == 200) {            
            Map<?, ?> smRegistration;

            try {
                smRegistration = mapper.readValue(sendMethod.getResponseBodyAsString(), Map.class);
            } catch (IOException e) {
                throw new RegistrationServiceException("E0504U9910");
            }

            String cmUrl = proto ? String.format(
                    "%s/unithru.messagebroker/jms?jms.prefetchPolicy.all=1&readCheckTime=30000&initialDelayTime=10000&keepAliveResponseRequired=true",
                    buildHttpPrefix(https, cmAddress, cmPort)) : String.format("tcp://%s:61616?jms.prefetchPolicy.all=1", cmAddress);// TCP port is hard coded
            
            // Configuration is stored only when the reply has a "success" map; without it the raw
            // reply is still returned and nothing is saved.
            Map<?, ?> res = (Map<?, ?>) smRegistration.get("success");
            
            if (res != null) {
                Properties properties = new Properties();
                properties.setProperty("centralmanager.url", cmUrl);
                properties.setProperty("largedatatransfer.url", String.format("%s/unithru.messagebroker/largedatatransfer", buildHttpPrefix(https, cmAddress, cmPort)));
                // Cast fails with ClassCastException if the server sends a non-string name or key,
                // and setProperty rejects a null value.
                properties.setProperty("sitemanager.id", (String) res.get("name"));
                properties.setProperty("sitemanager.key", (String) res.get("key"));

                try {
                    // Saves the configuration the messaging side reads, so registering again
                    // overwrites the old site id and key.
                    configurationManager.update(properties);
                } catch (IOException e) {
                    throw new RegistrationServiceException("E0504U9911");
                }
            }

            return smRegistration;
        } else
            throw handleCommonHttpError(result, sendMethod);
        } finally {
            sendMethod.releaseConnection();
        }
    }

    /**
     * Perform unregistration
     */
    @Override
    public void unregister() {
        configurationManager.delete();
    }

    /**
     * Returns current configuration properties
     * 
     * @return Configuration
     */
    @Override
    public Properties getStatus() {
        return configurationManager.getProperties();
    }

    /**
     * Common exception handler
     * 
     * @param e Exception raised while executing the request
     * @return Exception to be thrown
     */
    protected RegistrationServiceException handleCommonException(Exception e) {
        // Checks both the JDK and the commons-httpclient ProtocolException, because both can be
        // thrown by executeMethod.
        if (e instanceof ProtocolException || e instanceof org.apache.commons.httpclient.ProtocolException) {
            return new RegistrationServiceException("E0504U9905");
        } else if (e instanceof UnknownHostException) {
            return new RegistrationServiceException("E0504U9904");
        } else if (e instanceof ConnectException) {
            return new RegistrationServiceException("E0504U9903");
        } else if (e instanceof IllegalArgumentException) {
            // Raised for example for a malformed URL or an empty host, so it maps to the
            // invalid-input code.
            return new RegistrationServiceException("E0504U9901");
        } else if (e instanceof SSLException) {
            return new RegistrationServiceException("E0504U9906");
        } else
            return new RegistrationServiceException("E0504U9900");
    }

    /**
     * Common HTTP status errors handler
     * 
     * @param result HTTP status
     * @param httpMethod Executed HTTP method, may be null
     * @return Exception to be thrown
     */
    protected RegistrationServiceException handleCommonHttpError(int result, HttpMethod httpMethod) {
        // An error code header from the server takes priority over the status mapping below; the
        // header name is matched exactly as written.
        if (httpMethod != null) {
            Header messageCodeHeader = httpMethod.getResponseHeader("Solution-Plaform-ErrorCode");

            if (messageCodeHeader != null)
                return new RegistrationServiceException(messageCodeHeader.getValue());
        }

        switch (result) {
        case 401:
            return new RegistrationServiceException("E0504U4011");
        case 403:
            return new RegistrationServiceException("E0504U9902");
        default:
            return new RegistrationServiceException("E0504U9900");
        }
    }

    /**
     * Constructor of URL prefix
     * 
     * @param https Use HTTPS
     * @param host Host address
     * @param port Host port
     * @return Constructed URL prefix
     */
    protected String buildHttpPrefix(boolean https, String host, int port) {
        return String.format("%s://%s:%d", https ? "https" : "http", host, port);
    }

    /**
     * Create HttpClient instance and configure it with user credentials and proxy settings
     * 
     * @param cmAddress Central Manager address 
     * @param cmPort Central Manager port
     * @param cmLogin Central Manager login
     * @param cmPassword Central Manager password
     * @return Instance of configured HttpClient
     */
    protected HttpClient createHttpClient(String cmAddress, int cmPort, String cmLogin, String cmPassword) {
        HttpClient httpClient = new HttpClient();
        // The "Central" realm in the AuthScope means credentials are sent only to challenges from
        // this host, port and realm.
        httpClient.getState().setCredentials(new AuthScope(cmAddress, cmPort, "Central"), new UsernamePasswordCredentials(cmLogin, cmPassword));

        // Proxy settings are read again for each request, so changes apply to the next call
        // without a restart.
        Properties proxyProperties = proxyConfigurationService.getProxySettings();
        if (proxyProperties != null) {
            String proxyHost = proxyProperties.getProperty("proxy.addr");
            int proxyPort = 0;
            String proxyPortStr = proxyProperties.getProperty("proxy.port");
            if (StringUtils.isNotBlank(proxyPortStr)) {
                // A non-numeric port throws NumberFormatException out of the request method
                // without being mapped to a registration code.
                proxyPort = Integer.parseInt(proxyPortStr);
            }
            // The proxy is used only when both host and a positive port are present; otherwise the
            // connection is direct.
            if (StringUtils.isNotBlank(proxyHost) && proxyPort > 0) {
                httpClient.getHostConfiguration().setProxy(proxyHost, proxyPort);
                // Auth is on only for the exact string "true"; any other value, including "TRUE",
                // turns it off.
                if (Boolean.toString(Boolean.TRUE).equals(proxyProperties.getProperty("proxy.auth"))) {
                    String proxyLogin = proxyProperties.getProperty("proxy.auth.login");
                    String proxyPassword = proxyProperties.getProperty("proxy.auth.password");
                    // A blank login skips proxy credentials even with auth on; the password may be
                    // null.
                    if (StringUtils.isNotBlank(proxyLogin)) {
                        httpClient.getState().setProxyCredentials(new AuthScope(proxyHost, proxyPort), new UsernamePasswordCredentials(proxyLogin, proxyPassword));
                    }
                }
            }
        }            
        return httpClient;
    }
}

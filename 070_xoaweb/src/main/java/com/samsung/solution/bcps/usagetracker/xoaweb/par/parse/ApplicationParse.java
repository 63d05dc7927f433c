package com.samsung.solution.bcps.usagetracker.xoaweb.par.parse;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EParProperties;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Application;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import net.obsalio.ce.logging.Logging;

/**
 * Create a par application by properties and javascript configuration.
 */
public final class ApplicationParse {

    /**
     * Fixed entry name put in the remote reference whenever post data is supplied. The content
     * itself is not stored by this class.
     */
    public static final String POST_DATA_FILE = "post.data";

    /**
     * Fixed entry name put in the configuration whenever config data is supplied. The content
     * itself is not stored here.
     */
    public static final String CONFIG_DATA_FILE = "config.json";

    /**
     * Joins login page property keys. Because it is a regex metacharacter, it must be escaped when
     * used with split.
     */
    private static final String PROPERTY_SEPARATOR = ".";

    private ApplicationParse() {
        super();
    }

    /**
     * Parse properties and javascript content to par Application.
     * 
     * @param properties
     *            the properties will be parsed
     * @param postData
     *            javascript file, it may be null if there is no post.data
     * @param bSSL
     *            it is true if use UT Extension Service over SSL
     * @return {@link Application}
     */
    public static Application parseToRparData(Properties properties,
            String postData, boolean bSSL) {
        // Both remote-reference and full applications share the same basic fields. Only the remote
        // part differs between the two paths.
        Application app = buildApplication(properties);

        Application.RemoteRef remoteRef = new Application.RemoteRef();
        String url = properties
                .getProperty(EParProperties.APPLICATION_INSTALLATION_URL
                        .getParamValue());
        // The URL is logged before and after rewriting, so both the configured and the effective
        // value show up in the log.
        if (bSSL == true) {
            Logging.printv(40000,
                    "[UT-Web] parseToRparData- APPLICATION_INSTALLATION_URL= %s",
                    new Object[] { url });
            url = getURL_ForSSL(url);
            Logging.printv(40000,
                    "[UT-Web] parseToRparData - NOW SSL, so url = %s", new Object[] { url });
        }
        remoteRef.setInstallationUrl(url);
        // Only the presence of post data matters here: any non-null string, even an empty one,
        // adds the fixed file name.
        if (postData != null) {
            Application.RemoteRef.PostDataFileName postDataFileName = new Application.RemoteRef.PostDataFileName();
            postDataFileName.setValue(POST_DATA_FILE);
            remoteRef.setPostDataFileName(postDataFileName);
        }
        app.setRemoteRef(remoteRef);
        return app;
    }

    /**
     * Parse properties and config.json to par Application.
     * 
     * @param properties
     *            the properties will be parsed
     * @param configData
     *            config.json content, it may be null if there is no
     *            config.json
     * @param bSSL
     *            it is true if use UT Extension Service over SSL
     * @return {@link Application}
     */
    public static Application parseToIparData(Properties properties,
            String configData, boolean bSSL) {
        // addRemote must run before app.getRemote() is read below. Otherwise authorities, entry
        // points and event delivery would be added to a null remote.
        Application app = buildApplication(properties);
        addResource(properties, app);
        addConfiguration(configData, app);
        addRemote(properties, app, bSSL);
        Application.Remote remote = app.getRemote();
        addAuthorities(properties, remote);
        addEntryPoints(properties, remote, bSSL);
        addEventDelivery(properties, remote, bSSL);
        return app;
    }

    /**
     * Parse application properties to par resource.
     * 
     * @param properties
     *            the properties will be parsed
     * @param app
     *            the application will add a par resource data.
     */
    private static void addResource(Properties properties, Application app) {
        String resourcespath = properties
                .getProperty(EParProperties.APPLICATION_RESOURCE_PATH
                        .getParamValue());
        if (resourcespath != null) {
            // split drops trailing empty strings but keeps inner ones. "a,,b" gives three paths,
            // one of them empty, and surrounding spaces are not trimmed.
            String resourcesArray[] = resourcespath.split(",");
            // Always true after split on a non-null string, so any present property, even an empty
            // one, creates a Resource.
            if (resourcesArray.length > 0) {
                Application.Resource resource = new Application.Resource();
                app.getResource().add(resource);
                for (String resourcePathStr : resourcesArray) {
                    Application.Resource.ResourcePath resourcePath = new Application.Resource.ResourcePath();
                    resourcePath.setValue(resourcePathStr);
                    resource.getResourcePath().add(resourcePath);
                }
            }
        }
    }

    /**
     * Parse application properties to par remote.
     * 
     * @param properties
     *            the properties will be parsed
     * @param app
     *            the application will add a par remote data.
     * @param bSSL
     *            it is true if use UT Extension Service over SSL
     */
    private static void addRemote(Properties properties, Application app,
            boolean bSSL) {
        Application.Remote remote = new Application.Remote();
        remote.setSecret(properties
                .getProperty(EParProperties.APPLICATION_SECRET.getParamValue()));
        remote.setActivationKind(properties
                .getProperty(EParProperties.APPLICATION_ACTIVATION_KIND
                        .getParamValue()));
        // The login page, quota provider and authentication provider each decide for themselves
        // whether they are attached.
        addLoginPage(properties, remote, bSSL);
        addQuotaProvider(properties, remote);
        addAuthenticationProvider(properties, remote);
        app.setRemote(remote);
    }

    /**
     * Parse application properties to par quota provider.
     * 
     * @param properties
     *            the properties will be parsed
     * @param remote
     *            the remote will add a par quota provider data.
     */
    private static void addQuotaProvider(Properties properties,
            Application.Remote remote) {
        Application.Remote.QuotaProvider quotaProvider = new Application.Remote.QuotaProvider();
        quotaProvider
                .setActiveTimeOut(parseToBigInt(properties
                        .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT
                                .getParamValue())));
        quotaProvider
                .setActiveTimeOutRetry(parseToBigInt(properties
                        .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT_RETRY
                                .getParamValue())));
        quotaProvider
                .setInitialTimeOut(parseToBigInt(properties
                        .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_INITIAL_TIME_OUT
                                .getParamValue())));
        quotaProvider.setFailureAction(properties
                .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_FAILURE_ACTION
                        .getParamValue()));

        // The quota provider is attached only if at least one of its own values parsed or was set.
        // A description alone never makes it appear.
        if (quotaProvider.getActiveTimeOut() != null
                || quotaProvider.getActiveTimeOutRetry() != null
                || quotaProvider.getInitialTimeOut() != null
                || quotaProvider.getFailureAction() != null) {
            // The display text decides whether a description is added at all. The locale on its
            // own is ignored.
            if (properties
                    .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT
                            .getParamValue()) != null) {
                Application.Remote.QuotaProvider.Description description = new Application.Remote.QuotaProvider.Description();
                description
                        .setDisplayText(properties
                                .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT
                                        .getParamValue()));

                String localesStr = properties
                        .getProperty(EParProperties.APPLICATION_QUOTA_PROVIDER_DESCRIPTION_LOCALE
                                .getParamValue());
                List<String> locales = description.getLocale();
                if (localesStr != null) {
                    // A comma list such as "en,fr" gives two locales, with no trimming of spaces.
                    String localesArray[] = localesStr.split(",");
                    locales.addAll(Arrays.asList(localesArray));
                }
                List<Application.Remote.QuotaProvider.Description> descriptionList = quotaProvider
                        .getDescription();
                descriptionList.add(description);
            }
            remote.setQuotaProvider(quotaProvider);

        }
    }

    /**
     * Convert a numeric string to BigInteger.
     * 
     * @param object
     *            a String holding a long value
     * @return BigInteger the parsed value, or null if the object is null or
     *         cannot be parsed
     */
    private static BigInteger parseToBigInt(Object object) {
        BigInteger retunedItem = null;
        if (object != null) {
            try {
                // Values outside the long range or non-numeric text, for example "10s" or " 5",
                // throw and are turned into null instead of failing the parse.
                long value = Long.valueOf((String) object);
                retunedItem = BigInteger.valueOf(value);
            } catch (Exception e) {
            }
        }
        return retunedItem;

    }

    /**
     * Parse application properties to par Login page.
     * 
     * @param properties
     *            the properties will be parsed
     * @param remote
     *            the remote will add a par login page data.
     * @param bSSL
     *            it is true if use UT Extension Service over SSL
     */
    private static void addLoginPage(Properties properties,
            Application.Remote remote, boolean bSSL) {
        // One login page is built per distinct id found in the property names, in the order the
        // Properties enumeration returns them.
        List<String> possiblesIds = getLoginPageIdPossibilities(properties);
        List<Application.Remote.LoginPage> loginPages = remote.getLoginPage();
        for (String id : possiblesIds) {
            Application.Remote.LoginPage loginPage = new Application.Remote.LoginPage();
            loginPage
                    .setAutoEnableCardReader(getBooleanValue(properties
                            .getProperty(buildApplicationLoginPageProperties(
                                    id,
                                    EParProperties.APPLICATION_LOGINPAGE_AUTO_ENABLE_CARD_READER))));
            loginPage
                    .setCardReaderLogin(getBooleanValue(properties
                            .getProperty(buildApplicationLoginPageProperties(
                                    id,
                                    EParProperties.APPLICATION_LOGINPAGE_CARD_READER_LOGIN))));
            String url = properties
                    .getProperty(buildApplicationLoginPageProperties(id,
                            EParProperties.APPLICATION_LOGIN_PAGE_URL));
            // The SSL rewrite runs even when the URL property is absent, which is why
            // getURL_ForSSL passes null through.
            if (bSSL == true) {
                Logging.printv(
                        40000,
                        "[UT-Web] addLoginPage- APPLICATION_LOGIN_PAGE_URL= %s",
                        new Object[] { url });
                url = getURL_ForSSL(url);
                Logging.printv(40000,
                        "[UT-Web] addLoginPage- NOW SSL, so url = %s", new Object[] { url });
            }
            loginPage.setLoginPageUrl(url);
            loginPage
                    .setAutoConfigure(properties
                            .getProperty(buildApplicationLoginPageProperties(
                                    id,
                                    EParProperties.APPLICATION_LOGINPAGE_AUTOCONFIGURE)));
            Application.Remote.LoginPage.Description description = new Application.Remote.LoginPage.Description();
            description
                    .setDisplayText(properties
                            .getProperty(buildApplicationLoginPageProperties(
                                    id,
                                    EParProperties.APPLICATION_LOGINPAGE_DESCRIPTION_DISPLAY_TEXT)));

            String localesStr = properties
                    .getProperty(buildApplicationLoginPageProperties(
                            id,
                            EParProperties.APPLICATION_LOGINPAGE_DESCRIPTION_LOCALE));
            List<String> locales = description.getLocale();
            if (localesStr != null) {
                String localesArray[] = localesStr.split(",");
                locales.addAll(Arrays.asList(localesArray));
            }
            loginPage.getDescription().add(description);
            loginPages.add(loginPage);
        }
    }

    /**
     * Add the par authentication provider value into remote if its auto
     * configure value is not null
     * 
     * @param properties
     *            the properties will be parsed
     * @param remote
     *            the remote will add a par authentication provider data.
     */
    private static void addAuthenticationProvider(Properties properties,
            Application.Remote remote) {
        Application.Remote.AuthenticationProvider authenticationProvider = new Application.Remote.AuthenticationProvider();
        authenticationProvider
                .setAutoConfigure(properties
                        .getProperty(EParProperties.APPLICATION_AUTHENTICATIONPROVIDER_AUTOCONFIGURE
                                .getParamValue()));
        // Only the auto configure value decides whether an authentication provider element is
        // written.
        if (authenticationProvider.getAutoConfigure() != null) {
            remote.setAuthenticationProviderr(authenticationProvider);
        }
    }

    /**
     * Build login page property with the format "<type of property>.<index of
     * id>.<property name>"
     * 
     * @param id
     *            the id of properties
     * @param property
     *            the name of properties
     * @return String the property after format
     */
    private static String buildApplicationLoginPageProperties(String id,
            EParProperties property) {
        // Example: for id "1" the key is the login page prefix, then ".1.", then the property's
        // own name.
        StringBuilder returnedItem = new StringBuilder();
        returnedItem.append(EParProperties.APPLICATION_LOGINPAGE
                .getParamValue());
        returnedItem.append(PROPERTY_SEPARATOR);
        returnedItem.append(id);
        returnedItem.append(PROPERTY_SEPARATOR);
        returnedItem.append(property.getParamValue());
        return returnedItem.toString();
    }

    private static List<String> getLoginPageIdPossibilities(Properties properties) {
        List<String> returnedItem = new ArrayList<String>();
        for (Enumeration<?> e = properties.propertyNames(); e
                .hasMoreElements();) {
            // Any key containing the login page prefix anywhere is taken as a login page key. The
            // id is the second dot-separated segment, so "loginpage.2.url" yields "2".
            String propertyName = (String) e.nextElement();
            if (propertyName.contains(EParProperties.APPLICATION_LOGINPAGE
                    .getParamValue())) {
                String propertyArray[] = propertyName.split("\\"
                        + PROPERTY_SEPARATOR);
                // A matching key with no dot after the prefix throws
                // ArrayIndexOutOfBoundsException here.
                String folderId = propertyArray[1];
                // Deduplicates ids, since each login page has several keys sharing one id.
                if (!returnedItem.contains(folderId)) {
                    returnedItem.add(folderId);
                }

            }

        }
        return returnedItem;
    }

    private static Boolean getBooleanValue(String value) {
        Boolean returnedItem = null;
        if (value != null) {
            try {
                // Boolean.valueOf yields true only for "true" in any case after trimming, and
                // false for every other text, so "yes" becomes false rather than null.
                returnedItem = Boolean.valueOf(value.trim());
            } catch (Exception e) {
            }
        }
        return returnedItem;
    }

    /**
     * Add the par configuration value into application if the configuration
     * data is not null.
     * 
     * @param configData
     *            the configuration data.
     * @param app
     *            the application will add a par configuration data.
     */
    private static void addConfiguration(String configData, Application app) {
        if (configData != null) {
            Application.Configuration.ConfigurationFileName configFileName = new Application.Configuration.ConfigurationFileName();
            configFileName.setValue(CONFIG_DATA_FILE);
            Application.Configuration config = new Application.Configuration();
            config.getConfigurationFileName().add(configFileName);
            app.getConfiguration().add(config);
        }
    }

    /**
     * Build basic data of par application.
     * 
     * @param properties
     *            the properties will be parsed
     * @return {@link Application}
     */
    private static Application buildApplication(Properties properties) {
        Application app = new Application();
        // Every application built here is given the remote kind, whatever the properties say.
        app.setAppKind(EParProperties.APPLICATION_REMOTE.getParamValue());
        app.setVendorRegId(properties
                .getProperty(EParProperties.APPLICATION_VENDOR_REG_ID
                        .getParamValue()));
        app.setAppRegId(properties.getProperty(EParProperties.APPLICATION_REG_ID
                .getParamValue()));
        app.setName(properties.getProperty(EParProperties.APPLICATION_NAME
                .getParamValue()));
        app.setVersion(properties.getProperty(EParProperties.APPLICATION_VERSION
                .getParamValue()));
        app.setRelease(properties.getProperty(EParProperties.APPLICATION_RELEASE
                .getParamValue()));
        app.setProvider(properties.getProperty(EParProperties.APPLICATION_PROVIDER
                .getParamValue()));
        app.setDescription(properties
                .getProperty(EParProperties.APPLICATION_DESCRIPTION
                        .getParamValue()));
        app.setPlatformFilter(properties
                .getProperty(EParProperties.APPLICATION_PLATFORM_FILTER
                        .getParamValue()));
        return app;
    }

    /**
     * Add the par entry points value into remote if the url, schema, entry
     * point name and requires authentication values are all set.
     * 
     * @param properties
     *            the properties will be parsed
     * @param remote
     *            the remote will add a par entry points data.
     * @param bSSL
     *            it is true if use UT Extension Service over SSL
     */
    private static void addEntryPoints(Properties properties,
            Application.Remote remote, boolean bSSL) {
        // All four values must be present, or no entry point is added at all. A partial set is
        // silently dropped.
        if (properties.getProperty(EParProperties.APPLICATION_URL
                .getParamValue()) == null
                || properties.getProperty(EParProperties.APPLICATION_SCHEMA
                        .getParamValue()) == null
                || properties
                        .getProperty(EParProperties.APPLICATION_ENTRYPOINT_NAME
                                .getParamValue()) == null
                || properties
                        .getProperty(EParProperties.APPLICATION_REQUIRES_AUTHENTICATION
                                .getParamValue()) == null) {
            return;
        }
        List<Application.Remote.EntryPoints> entryPoints = remote.getEntryPoints();
        Application.Remote.EntryPoints entryPoint = new Application.Remote.EntryPoints();
        entryPoint.setSchema(properties
                .getProperty(EParProperties.APPLICATION_SCHEMA.getParamValue()));
        entryPoint
                .setName(properties
                        .getProperty(EParProperties.APPLICATION_ENTRYPOINT_NAME
                                .getParamValue()));
        String url = properties
                .getProperty(EParProperties.APPLICATION_URL.getParamValue());
        if (bSSL == true) {
            Logging.printv(40000,
                    "[UT-Web] addEntryPoints- APPLICATION_URL= %s", new Object[] { url });
            url = getURL_ForSSL(url);
            Logging.printv(40000, "[UT-Web] addEntryPoints - NOW SSL, so url = %s", new Object[] { url });
        }
        entryPoint.setUrl(url);
        entryPoint
                .setRequiresAuthentication(Boolean
                        .valueOf(properties
                                .getProperty(EParProperties.APPLICATION_REQUIRES_AUTHENTICATION
                                        .getParamValue())));
        entryPoints.add(entryPoint);
    }

    /**
     * Add the par event delivery value into remote if any property have value
     * and delete the object if all the object do not set any value.
     * 
     * @param properties
     *            the properties will be parsed
     * @param remote
     *            the remote will add a par event delivery data.
     * @param bSSL
     *            it is true if use UT Extension Service over SSL
     */
    private static void addEventDelivery(Properties properties,
            Application.Remote remote, boolean bSSL) {
        // A new remote never has event delivery yet, so this normally creates a fresh one and
        // attaches it before it is filled in.
        Application.Remote.EventDelivery eventDelivery = remote.getEventDelivery();
        if (eventDelivery == null) {
            eventDelivery = new Application.Remote.EventDelivery();
            remote.setEventDelivery(eventDelivery);
        }
        String deliveryMechanism = properties
                .getProperty(EParProperties.APPLICATION_DELIVERY_MECHANISM
                        .getParamValue());
        eventDelivery.setDeliveryMechanism(deliveryMechanism);

        String url = properties
                .getProperty(EParProperties.APPLICATION_EVENT_URL
                        .getParamValue());
        if (bSSL == true) {
            Logging.printv(40000, "[UT-Web] addEventDelivery- APPLICATION_EVENT_URL= %s", new Object[] { url });
            url = getURL_ForSSL(url);
            Logging.printv(40000, "[UT-Web] addEventDelivery- NOW SSL, so url = %s", new Object[] { url });
        }
        eventDelivery.setEventUrl(url);

        String topicFilter = properties
                .getProperty(EParProperties.APPLICATION_TOPIC_FILTER
                        .getParamValue());
        if (topicFilter != null) {
            String topicFilterArray[] = topicFilter.split(",");
            eventDelivery.getTopicFilter().addAll(
                    Arrays.asList(topicFilterArray));
        }
        // Absent values are detected only after the object has been filled, and the element is
        // then removed. An empty but present topic filter still keeps it.
        if (deliveryMechanism == null && url == null && topicFilter == null) {
            remote.setEventDelivery(null);
        }
    }

    /**
     * Add the par authorities value into remote.
     * 
     * @param properties
     *            the properties will be parsed
     * @param remote
     *            the remote will add a par authorities data.
     */
    private static void addAuthorities(Properties properties,
            Application.Remote remote) {
        String authorities = properties
                .getProperty(EParProperties.APPLICATION_AUTHORITIES
                        .getParamValue());
        if (authorities != null) {
            String authoritiesArray[] = authorities.split(",");
            remote.getAuthorities().addAll(Arrays.asList(authoritiesArray));
        }
    }

    private static String getURL_ForSSL(String text){
        if (text == null || !text.startsWith("http") || text.startsWith("https")) {
            return text;
        }
        String temp = text.substring(4); // rest of the url after "http"
        return "https" + temp;
    }
}

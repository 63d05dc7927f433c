package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.Application;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.enums.ParProperties;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import net.obsalio.ce.logging.Logging;

/**
 * Classe dedita alla costruzione dell'oggetto modello {@link Application} a
 * partire dai dati presenti.
 */
public final class ApplicationParse {

    /*
     * File
     */
    public static final String POST_DATA_FILE = "post.data";

    public static final String CONFIG_DATA_FILE = "config.json";

    private static final String PROPERTY_SEPARATOR = ".";

    private ApplicationParse() {
    }

    // -------------------------------------------------------------------------
    // Costruzione oggetti
    // -------------------------------------------------------------------------
    /**
     * Permette di costruire un oggetto {@link Application} a partire dalle
     * informazioni presenti all'interno del par.
     *
     * @param postData Dati post legati all'applicazione
     * @return oggetto modello {@link Application}
     */
    public static Application parseToRparData(Properties properties, String postData, boolean bSSL) {

        // Dati base
        Application app = buildApplication(properties);

        // The remote reference is always set on an rpar application, even when the installation
        // URL is null.
        Application.RemoteRef ref = new Application.RemoteRef();
        String url = properties.getProperty(ParProperties.APPLICATION_INSTALLATION_URL.getParamValue());
        if (bSSL == true) {
            Logging.printv(40000, "[SPP_XOAWeb] parseToRparData- APPLICATION_INSTALLATION_URL= %s", new Object[]{url});
            url = getURL_ForSSL(url);
            Logging.printv(40000, "[SPP_XOAWeb] parseToRparData - NOW SSL, so url = %s", new Object[]{url});
        }
        ref.setInstallationUrl(url);

        // Only the fixed file name is recorded; the content of postData is not used here, just
        // whether it is present.
        if (postData != null) {
            Application.RemoteRef.PostDataFileName fn = new Application.RemoteRef.PostDataFileName();
            fn.setValue(POST_DATA_FILE);
            ref.setPostDataFileName(fn);
        }

        app.setRemoteRef(ref);

        return app;
    }

    /**
     * Permette di costruire un oggetto {@link Application} a partire dalle
     * informazioni presenti all'interno del par.
     *
     * @param properties proprietÓˆ del par
     * @param configData eventuali dati di configurazioe dell'applicazione
     * @return oggetto modello {@link Application} popolato
     */
    public static Application parseToIparData(Properties properties, String configData, boolean bSSL) {

        // Dati base
        Application app = buildApplication(properties);

        // Costruzione oggetti
        addResource(properties, app);
        // The order matters: addRemote creates the Remote object that the three following steps
        // fill in.
        addConfiguration(configData, app);
        addRemote(properties, app, bSSL);

        // This is never null because addRemote always sets a new Remote.
        Application.Remote remote = app.getRemote();
        addAuthorities(properties, remote);
        addEntryPoints(properties, remote, bSSL);
        addEventDelivery(properties, remote, bSSL);

        return app;
    }

    // -------------------------------------------------------------------------
    // Resource
    // -------------------------------------------------------------------------
    /**
     * Permette di gestire la risorsa dell'applicazione.
     *
     * @param properties proprietÓˆ definite all'interno dle par
     * @param app modello dell'applicazione dove impostare l'oggetto creato
     */
    private static void addResource(Properties properties, Application app) {

        String resources = properties.getProperty(ParProperties.APPLICATION_RESOURCE_PATH.getParamValue());
        if (resources != null) {
            // Paths are split on commas without trimming, so "a, b" yields " b" with a leading
            // space; an empty value gives one empty path.
            String[] resourcesArray = resources.split(",");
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

    // -------------------------------------------------------------------------
    // REMOTE
    // -------------------------------------------------------------------------
    /**
     * Permette di gestire tutto l'insiee di informazioni legate al tag
     * <Remote>.
     *
     * @param properties properties
     * @param app modello dell'applicazione
     */
    private static void addRemote(Properties properties, Application app, boolean bSSL) {
        Application.Remote remote = new Application.Remote();
        remote.setSecret(properties.getProperty(ParProperties.APPLICATION_SECRET.getParamValue()));
        remote.setActivationKind(properties.getProperty(ParProperties.APPLICATION_ACTIVATION_KIND.getParamValue()));

        // Aggiunta pagine di login
        addLoginPage(properties, remote, bSSL);

        // Gestione quota 
        addQuotaProvider(properties, remote);

        // AUTHENTICATION PROVIDER
        addAuthenticationProvider(properties, remote);

        app.setRemote(remote);
    }

    /**
     * Permette di gestire la costuzione dell'oggeto che rappresenta la gestione
     * della quota nel par di una applicazione.
     *
     * @param properties properties del par
     * @param remote modello dell'oggetto remote
     */
    private static void addQuotaProvider(Properties properties, Application.Remote remote) {
        Application.Remote.QuotaProvider quota = new Application.Remote.QuotaProvider();
        quota.setActiveTimeOut(parseToBigInt(properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT.getParamValue())));
        quota.setActiveTimeOutRetry(parseToBigInt(properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT_RETRY.getParamValue())));
        quota.setInitialTimeOut(parseToBigInt(properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_INITIAL_TIME_OUT.getParamValue())));
        quota.setFailureAction(properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_FAILURE_ACTION.getParamValue()));

        // The quota provider is attached only if at least one of its four values is present; an
        // unparseable number counts as absent.
        if (quota.getActiveTimeOut() != null ||
                quota.getActiveTimeOutRetry() != null ||
                quota.getInitialTimeOut() != null ||
                quota.getFailureAction() != null) {

            // A description is added only when display text exists; locales with no display text
            // are ignored.
            if (properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT.getParamValue()) != null) {
                Application.Remote.QuotaProvider.Description description = new Application.Remote.QuotaProvider.Description();
                description.setDisplayText(properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT.getParamValue()));

                String localesStr = properties.getProperty(ParProperties.APPLICATION_QUOTA_PROVIDER_DESCRIPTION_LOCALE.getParamValue());
                List<String> locales = description.getLocale();
                if (localesStr != null) {
                    String[] localesArray = localesStr.split(",");
                    locales.addAll(Arrays.asList(localesArray));
                }

                List<Application.Remote.QuotaProvider.Description> descriptionList = quota.getDescription();
                descriptionList.add(description);
            }

            remote.setQuotaProvider(quota);
        }
    }

    /**
     * Permette di eseguire il parse di un BigInteger a partire da un oggetto.
     *
     * @param object oggetto contenente l'informazione da trasformare
     * @return {@link BigInteger} risultante
     */
    private static BigInteger parseToBigInt(Object object) {
        BigInteger retunedItem = null;

        if (object != null) {
            try {
                // The value must fit in a long, so larger numbers, decimals or surrounding spaces
                // give null instead of an error.
                retunedItem = BigInteger.valueOf(Long.valueOf((String) object));
            } catch (Exception e) {
                retunedItem = null;
            }
        }

        return retunedItem;
    }

    /**
     * Permette di costruire tutti i possibili login page presenti all'interno
     * del par.
     *
     * @param properties properties del par
     * @param remote Gestore remoto
     */
    private static void addLoginPage(Properties properties, Application.Remote remote, boolean bSSL) {
        // One login page is built per distinct id, in the order the property names are enumerated,
        // which is not defined for Properties.
        List<String> possiblesIds = getLoginPageIdPossibilities(properties);

        // Costruzione
        List<Application.Remote.LoginPage> loginPages = remote.getLoginPage();
        for (String id : possiblesIds) {
            Application.Remote.LoginPage loginPage = new Application.Remote.LoginPage();
            // Missing values stay null; any text other than "true", ignoring case, gives false.
            loginPage.setAutoEnableCardReader(getBooleanValue(properties.getProperty(
                    buildApplicationLoginPageProperties(id, ParProperties.APPLICATION_LOGINPAGE_AUTO_ENABLE_CARD_READER))));
            loginPage.setCardReaderLogin(getBooleanValue(properties.getProperty(
                    buildApplicationLoginPageProperties(id, ParProperties.APPLICATION_LOGINPAGE_CARD_READER_LOGIN))));

            
            String url = properties.getProperty(buildApplicationLoginPageProperties(id, ParProperties.APPLICATION_LOGIN_PAGE_URL));
            if (bSSL == true) {
                Logging.printv(40000, "[SPP_XOAWeb] addLoginPage- APPLICATION_LOGIN_PAGE_URL= %s", new Object[]{url});
                url = getURL_ForSSL(url);
                Logging.printv(40000, "[SPP_XOAWeb] addLoginPage- NOW SSL, so url = %s", new Object[]{url});
            }
            loginPage.setLoginPageUrl(url);
            
            

            // Auto configure
            loginPage.setAutoConfigure(properties.getProperty(
                    buildApplicationLoginPageProperties(id, ParProperties.APPLICATION_LOGINPAGE_AUTOCONFIGURE)));

            // Descrizione
            Application.Remote.LoginPage.Description description = new Application.Remote.LoginPage.Description();
            // A description is always added to each login page, even when all its values are null.
            description.setDisplayText(properties.getProperty(
                    buildApplicationLoginPageProperties(id, ParProperties.APPLICATION_LOGINPAGE_DESCRIPTION_DISPLAY_TEXT)));

            String localesStr = properties.getProperty(
                    buildApplicationLoginPageProperties(id, ParProperties.APPLICATION_LOGINPAGE_DESCRIPTION_LOCALE));
            List<String> locales = description.getLocale();
            if (localesStr != null) {
                String[] localesArray = localesStr.split(",");
                locales.addAll(Arrays.asList(localesArray));
            }
            loginPage.getDescription().add(description);

            // Aggiunta
            loginPages.add(loginPage);
        }

    }

    /**
     * Permette la gestione dell'authetication provider
     *
     * @param properties properties del par
     * @param remote oggetto remote dei dati
     */
    private static void addAuthenticationProvider(Properties properties, Application.Remote remote) {
        Application.Remote.AuthenticationProvider authenticationProvider = new Application.Remote.AuthenticationProvider();
        authenticationProvider.setAutoConfigure(properties.getProperty(
                ParProperties.APPLICATION_AUTHENTICATIONPROVIDER_AUTOCONFIGURE.getParamValue()));

        // The authentication provider is attached only when AutoConfigure is set.
        if (authenticationProvider.getAutoConfigure() != null) {
            remote.setAuthenticationProviderr(authenticationProvider);
        }
    }

    /**
     * Permette di costruire il nome della property completo esteso con l'id.
     *
     * @param id identificativo pagina di login
     * @param property enum della property
     * @return {@link String} rappresentante la property
     */
    private static String buildApplicationLoginPageProperties(String id, ParProperties property) {
        StringBuilder returnedItem = new StringBuilder();

        // For example, id "1" with the LoginPageUrl suffix builds "LoginPage.1.LoginPageUrl".
        returnedItem.append(ParProperties.APPLICATION_LOGINPAGE.getParamValue());
        returnedItem.append(PROPERTY_SEPARATOR);
        returnedItem.append(id);
        returnedItem.append(PROPERTY_SEPARATOR);
        returnedItem.append(property.getParamValue());

        return returnedItem.toString();
    }

    /**
     * Permette di estrarre l'elenco delle singole pagine di login presenti nel
     * par.
     *
     * @param properties properties presenti nel par
     * @return {@link List} di {@link String} contenente l'elenco dei possibili
     * id presenti
     */
    private static List<String> getLoginPageIdPossibilities(Properties properties) {
        List<String> returnedItem = new ArrayList<>();

        Enumeration<?> propertyNames = properties.propertyNames();
        while (propertyNames.hasMoreElements()) {
            String propertyName = (String) propertyNames.nextElement();

            // The match is a substring test, so keys such as "LoginPageUrl" also qualify.
            if (propertyName.contains(ParProperties.APPLICATION_LOGINPAGE.getParamValue())) {
                String[] propertyArray = propertyName.split("\\" + PROPERTY_SEPARATOR);
                // The id is the second dot-separated segment; a matching key with no dot throws
                // ArrayIndexOutOfBoundsException.
                String folderId = propertyArray[1];

                // The contains check keeps ids unique across the several keys of each page.
                if (!returnedItem.contains(folderId)) {
                    returnedItem.add(folderId);
                }
            }
        }

        return returnedItem;
    }

    /**
     * Permette di ottenere un {@link Boolean} da una semplice stringa.
     *
     * @param value stringa rappresentante il boolean
     * @return {@link Boolean}
     */
    private static Boolean getBooleanValue(String value) {
        Boolean returnedItem = null;

        if (value != null) {
            try {
                // Boolean.valueOf does not throw, so the catch is never reached; the trim lets "
                // true " count as true.
                returnedItem = Boolean.valueOf(value.trim());
            } catch (Exception e) {
                returnedItem = null;
            }
        }

        return returnedItem;
    }

    // -------------------------------------------------------------------------
    // Configuration
    // -------------------------------------------------------------------------
    /**
     * Permette di inizializzare un oggetto di configurazione a partire dai
     * config data passati al costruttore.
     *
     * @param configData Stringa contenente i dati di configurazione persenti
     * all'interno del par
     * @param app oggetto applicazione
     */
    private static void addConfiguration(String configData, Application app) {

        if (configData != null) {
            Application.Configuration.ConfigurationFileName configFileName = new Application.Configuration.ConfigurationFileName();
            // Only the fixed name "config.json" is recorded when configData is present.
            configFileName.setValue(CONFIG_DATA_FILE);
            Application.Configuration config = new Application.Configuration();
            config.getConfigurationFileName().add(configFileName);
            app.getConfiguration().add(config);
        }
    }

    // -------------------------------------------------------------------------
    // Application
    // -------------------------------------------------------------------------
    /**
     * Permette di costruire l'oggetto di {@link Application} a partire dai dati
     * del file delle properties.
     *
     * @param properties properties del par dell'applicazione
     * @return {@link Application} creata
     */
    private static Application buildApplication(Properties properties) {

        Application app = new Application();

        // The app kind is always the literal "Remote", taken from the enum constant's text rather
        // than from the properties.
        app.setAppKind(ParProperties.APPLICATION_REMOTE.getParamValue());
        app.setVendorRegId(properties.getProperty(ParProperties.APPLICATION_VENDOR_REG_ID.getParamValue()));
        app.setAppRegId(properties.getProperty(ParProperties.APPLICATION_REG_ID.getParamValue()));
        app.setName(properties.getProperty(ParProperties.APPLICATION_NAME.getParamValue()));
        app.setVersion(properties.getProperty(ParProperties.APPLICATION_VERSION.getParamValue()));
        app.setRelease(properties.getProperty(ParProperties.APPLICATION_RELEASE.getParamValue()));
        app.setProvider(properties.getProperty(ParProperties.APPLICATION_PROVIDER.getParamValue()));
        app.setDescription(properties.getProperty(ParProperties.APPLICATION_DESCRIPTION.getParamValue()));
        app.setPlatformFilter(properties.getProperty(ParProperties.APPLICATION_PLATFORM_FILTER.getParamValue()));

        return app;
    }

    // -------------------------------------------------------------------------
    // EntryPoint
    // -------------------------------------------------------------------------
    /**
     * Permette di valorizzare l'oggetto di {@link Application.Remote.EntryPoints}
     * a partire dalle properties passate.
     *
     * @param properties properties del par
     * @param remote oggetto remoto
     */
    private static void addEntryPoints(Properties properties, Application.Remote remote, boolean bSSL) {

        // The entry point is added only when all four keys are present; RequiredAuthorities is
        // optional.
        if (properties.getProperty(ParProperties.APPLICATION_URL.getParamValue()) != null &&
                properties.getProperty(ParProperties.APPLICATION_SCHEMA.getParamValue()) != null &&
                properties.getProperty(ParProperties.APPLICATION_ENTRYPOINT_NAME.getParamValue()) != null &&
                properties.getProperty(ParProperties.APPLICATION_REQUIRES_AUTHENTICATION.getParamValue()) != null) {

            List<Application.Remote.EntryPoints> entryPoints = remote.getEntryPoints();
            Application.Remote.EntryPoints entryPoint = new Application.Remote.EntryPoints();
            entryPoint.setSchema(properties.getProperty(ParProperties.APPLICATION_SCHEMA.getParamValue()));
            entryPoint.setName(properties.getProperty(ParProperties.APPLICATION_ENTRYPOINT_NAME.getParamValue()));
            
            
            String url = properties.getProperty(ParProperties.APPLICATION_URL.getParamValue());
            if (bSSL == true) {
                Logging.printv(40000, "[SPP_XOAWeb] addEntryPoints- APPLICATION_URL= %s", new Object[]{url});
                url = getURL_ForSSL(url);
                Logging.printv(40000, "[SPP_XOAWeb] addEntryPoints - NOW SSL, so url = %s", new Object[]{url});
            }
            entryPoint.setUrl(url);
            
            // Any value other than "true", ignoring case, gives false.
            entryPoint.setRequiresAuthentication(Boolean.valueOf(properties.getProperty(ParProperties.APPLICATION_REQUIRES_AUTHENTICATION.getParamValue())));

            if (properties.getProperty(ParProperties.APPLICATION_REQUIRES_AUTHORITIES.getParamValue()) != null) {
                // The whole value is added as a single authority, unlike Authorities, which is
                // split on commas.
                entryPoint.getRequiredAuthorities().add(properties.getProperty(ParProperties.APPLICATION_REQUIRES_AUTHORITIES.getParamValue()));
            }

            entryPoints.add(entryPoint);
        }
    }

    // -------------------------------------------------------------------------
    // EventDelivery
    // -------------------------------------------------------------------------
    /**
     * Permette di valorizzare l'oggetto {@link Application.Remote.EventDelivery}
     * a partire dai dati sulle properties.
     *
     * @param properties properties propie del par
     * @param remote oggetto remote
     */
    private static void addEventDelivery(Properties properties, Application.Remote remote, boolean bSSL) {
        Application.Remote.EventDelivery eventDelivery = remote.getEventDelivery();

        // An existing EventDelivery is reused, and a new one is created only when none is set.
        if (eventDelivery == null) {
            eventDelivery = new Application.Remote.EventDelivery();
            remote.setEventDelivery(eventDelivery);
        }

        String deliveryMechanism = properties.getProperty(ParProperties.APPLICATION_DELIVERY_MECHANISM.getParamValue());
        eventDelivery.setDeliveryMechanism(deliveryMechanism);

        
        
        String url = properties.getProperty(ParProperties.APPLICATION_EVENT_URL.getParamValue());
        if (bSSL == true) {
            Logging.printv(40000, "[SPP_XOAWeb] addEventDelivery- APPLICATION_EVENT_URL= %s", new Object[]{url});
            url = getURL_ForSSL(url);
            Logging.printv(40000, "[SPP_XOAWeb] addEventDelivery- NOW SSL, so url = %s", new Object[]{url});
        }
        eventDelivery.setEventUrl(url);

        
        String topicFilter = properties.getProperty(ParProperties.APPLICATION_TOPIC_FILTER.getParamValue());
        if (topicFilter != null) {
            String[] topicFilterArray = topicFilter.split(",");
            eventDelivery.getTopicFilter().addAll(Arrays.asList(topicFilterArray));
        }

        
        // Se non è impostato nessun dato lo imposto a null
        if (deliveryMechanism == null && url == null && topicFilter == null) {
            remote.setEventDelivery(null);
        }
    }

    // -------------------------------------------------------------------------
    // Authorities
    // -------------------------------------------------------------------------
    /**
     * Permette la gestione delle autorizzazioni presenti nell'applicazione.
     *
     * @param properties dal file del par
     * @param remote dati remoti dell'applicazione
     */
    private static void addAuthorities(Properties properties, Application.Remote remote) {
        String authorities = properties.getProperty(ParProperties.APPLICATION_AUTHORITIES.getParamValue());

        if (authorities != null) {
            String[] authoritiesArray = authorities.split(",");
            remote.getAuthorities().addAll(Arrays.asList(authoritiesArray));
        }
    }

    
    // Sostituisce i primi 4 caratteri ("http") dell'url con "https"
    private static String getURL_ForSSL(final String text){
        // Null input stays null.
        if (text == null) {
            return null;
        }
        // Only a value starting with "http" but not "https" is changed; any other value is
        // returned as it is.
        if (!text.startsWith("http") || text.startsWith("https")) {
            return text;
        }
        String temp = text.substring(4);
        return "https"+temp;
    }
}

package net.obsalio.solutionplatform.utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.obsalio.ext.types.IServiceType;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Static helpers for OSGi bundles, services, events and locale resource bundles, all sharing one
 * bundle context held in a static field.
 */
public class OsgiUtils {
    private static final Logger logger = Logger.getLogger(OsgiUtils.class);

    private static final String BUNDLE_ID_SEPARATOR = "##";

    private static volatile BundleContext bundleContext;

    public static BundleContext getBundleContext() {
        if (bundleContext == null) {
            synchronized (OsgiUtils.class) {
                if (bundleContext == null) {
                    try {
                        // Blocks for up to ten seconds until setBundleContext supplies a context.
                        // It can still return null after a timeout or an interrupt, so callers
                        // must handle null.
                        OsgiUtils.class.wait(10*1000);
                    } catch (InterruptedException e) {
                        // do nothing but return null
                    }
                }
            }
        }

        return bundleContext;
    }

    /**
     * Holder for ResourceBundle and its ClassLoader.
     * Keeps the ClassLoader referenced as long as the
     * ResourceBundle is cached.
     */
    private static class ResourceBundleHolder {
        public ClassLoader classLoader;
        public ResourceBundle resourceBundle;

        public ResourceBundleHolder(ClassLoader classLoader, ResourceBundle resourceBundle) {
            this.classLoader = classLoader;
            this.resourceBundle = resourceBundle;
        }
    }

    /**
     * This map is used to cache ResourceBundles.
     * It uses bundle.getBundleId() in conjunction with
     * the locale and the resource bundle path as a key.
     */
    private static final ConcurrentMap<String, ResourceBundleHolder>
        resourceBundles = new ConcurrentHashMap<>();

    /**
     * This map is used to track keys not found in
     * resourceBundles. This is an optimization. It
     * avoids opening resource bundles for a key
     * which cannot be found.
     */
    private static final Map<String, String> notFoundKeys =
         new ConcurrentHashMap<>();

    /**
     * Stays null when clearCache cannot be looked up, and removeResourceBundlesForBundle then
     * skips clearing the JDK cache.
     */
    private static Method clearCacheMethod;

    static {
        clearCacheMethod = null;
        try {
            clearCacheMethod = ResourceBundle.class.getMethod("clearCache",
                    new Class[]{ClassLoader.class});
        } catch (SecurityException e) {
            logger.error(e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            logger.error("Can't get 'clearCache' method for ResourceBundle. " + "Running under Java 1.5?");
        }
    }

    /**
     * Weak keys let an entry go once its class loader is no longer reachable. The outer map is
     * synchronized; each inner map is concurrent.
     */
    private static Map<ClassLoader, Map<String, ResourceBundle>> classLoaderToResourceBundleCache = Collections
            .synchronizedMap(new WeakHashMap<ClassLoader, Map<String, ResourceBundle>>());

    /**
     * A non-null context wakes every thread waiting in getBundleContext. A null context only
     * clears the field.
     */
    public static void setBundleContext(BundleContext context) {
        if (context != null) {
            synchronized (OsgiUtils.class) {
                bundleContext = context;
                OsgiUtils.class.notifyAll();
            }
        }
        else {
            synchronized (OsgiUtils.class) {
                bundleContext = null;
            }
        }
    }

    public static void removeResourceBundlesForBundle(Bundle bundle) {
        // The trailing separator makes the prefix exact, so bundle 1 does not match keys of bundle
        // 12 ("1##" against "12##").
        String bundleId = new Long(bundle.getBundleId()).toString() + BUNDLE_ID_SEPARATOR;

        Iterator<Map.Entry<String, ResourceBundleHolder>> it = resourceBundles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ResourceBundleHolder> entry = it.next();
            if (entry.getKey().startsWith(bundleId)) {
                // Removing through the iterator is allowed on a ConcurrentHashMap while other
                // threads read it.
                it.remove();
                if (clearCacheMethod != null) {
                    try {
                        // Also clears the JDK's own ResourceBundle cache for this loader, so a
                        // reloaded bundle does not get stale bundles back.
                        clearCacheMethod.invoke(ResourceBundle.class,
                            new Object[]{entry.getValue().classLoader});
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        // ignored
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Negative entries for the bundle are dropped too, so a reinstalled bundle can find
        // resources that were missing before.
        Iterator<Map.Entry<String, String>> it2 = notFoundKeys.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, String> entry = it2.next();
            if (entry.getKey().startsWith(bundleId)) {
                it2.remove();
            }
        }
    }

    //////////////////////////
    //  static methods for management of OSGi bundles
    //////////////////////////

    /**
     * Returns the application Id for the given bundle.
     * @param bundle Bundle
     * @return String for a bundle as combination of the symbolic name and the version
     */
    public static String getApplicationId(Bundle bundle) {
        String version = bundle.getHeaders().get(Constants.BUNDLE_VERSION);
        // Example: symbolic name "a.b" with version "1.0.0" gives "a.b_1.0.0". A missing version
        // header gives the suffix "null".
        String applicationId = bundle.getSymbolicName() + "_" + version;
        return applicationId;
    }

    /**
     * Returns the bundle for the given OSGi symbolic name and bundle version
     * @param bundleContext Bundle context of the calling bundle
     * @param symbolicName Symbolic name of the bundle
     * @param version Bundle version of the bundle
     * @return OSGi Bundle
     */
    public static Bundle getBundle(BundleContext bundleContext, String symbolicName, String version) {
        Bundle returnBundle = null;

        Bundle[] bundleList = bundleContext.getBundles();
        for (Bundle bundle : bundleList) {
           String bundleVersion = bundle.getHeaders().get(Constants.BUNDLE_VERSION);
           String bundleSymbolicName = bundle.getSymbolicName();
           // The version is compared as a header string, so "1.0" and "1.0.0" do not match.
           // Returns the first match, or null when there is none.
           if (symbolicName.equals(bundleSymbolicName) && version.equals(bundleVersion)) {
               returnBundle = bundle;
               break;
           }
        }
        return returnBundle;
    }

    public static Bundle getBundle(String symbolicName, String version) {
        return getBundle(getBundleContext(), symbolicName, version);
    }

    /**
     * Returns the bundles for the given OSGi symbolic name
     * @param symbolicName Symbolic name of the bundle
     * @return List of bundles
     */
    public static List<Bundle> getBundles(String symbolicName) {
        List<Bundle> returnBundleList = new ArrayList<>();

        // Throws NullPointerException if no bundle context arrives within the wait in
        // getBundleContext.
        Bundle[] bundleList = getBundleContext().getBundles();
        for (Bundle bundle : bundleList) {
           String bundleSymbolicName = bundle.getSymbolicName();
           if (symbolicName.equals(bundleSymbolicName)) {
               returnBundleList.add(bundle);
           }
        }
        return returnBundleList;
    }

    /**
     * Load a resource bundle for the specified id (path)
     * @param bundle Bundle containing the resource.
     * @param resourceFilePath Path within the bundle.
     * @return Resource bundle or <code>null</code> if no bundle exists for the specified locale.
     */
    public static ResourceBundle loadResourceBundle(final Bundle bundle, String resourceFilePath) {

        // Uses the Spring thread locale and falls back to the JVM default.
        Locale locale = LocaleContextHolder.getLocale();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return loadResourceBundle (bundle, resourceFilePath, locale);
    }

    public static boolean existsResourceBundle(final Bundle bundle, String resourceFilePath) {
        Locale locale = LocaleContextHolder.getLocale();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        try {
            // Looks the bundle up directly, without the caches that loadResourceBundle uses.
            java.util.ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceFilePath,
                                                                               locale,
                                                                               new BundleProxyClassLoader(bundle));
            return resourceBundle != null;
        } catch(MissingResourceException e) {
            return false;
        }
    }
    /**
     * Load a resource bundle for the specified id (path).
     * @param bundle Bundle containing the resource.
     * @param resourceFilePath Path within the bundle.
     * @param locale Locale
     * @return Resource bundle or <code>null</code> if no bundle exists for the specified locale.
     */
    public static ResourceBundle loadResourceBundle(final Bundle bundle, String resourceFilePath, Locale locale) {
        StringBuilder sb = new StringBuilder();
        sb.append(bundle.getBundleId());
        sb.append(BUNDLE_ID_SEPARATOR);
        sb.append(locale);
        sb.append(BUNDLE_ID_SEPARATOR);
        sb.append(resourceFilePath);
        // Example key for bundle 7, locale de_DE and path "msg": "7##de_DE##msg".
        final String key = sb.toString();

        ResourceBundleHolder resourceBundleHolder = resourceBundles.get(key);
        ResourceBundle resourceBundle = null;
        if (resourceBundleHolder != null) {
            resourceBundle = resourceBundleHolder.resourceBundle;
        }

        // A key recorded as not found is never retried until clearNotFoundCache or
        // removeResourceBundlesForBundle removes it.
        if (resourceBundle == null && !notFoundKeys.containsKey(key)) {
            // The proxy loader is kept in the holder so that removeResourceBundlesForBundle can
            // clear the JDK cache for that same loader.
            BundleProxyClassLoader bundleProxyClassLoader = new BundleProxyClassLoader(bundle);
            // no resource bundle was found, see if we can load it
            resourceBundle = loadResourceBundle(resourceFilePath, bundleProxyClassLoader, locale);

            if (resourceBundle != null) {
                resourceBundles.put(key,
                    new ResourceBundleHolder(bundleProxyClassLoader, resourceBundle));
            }
            else {
                // the resource bundle wasn't found, add dummy value to avoid
                // doing this over and over
                notFoundKeys.put(key, "");
            }
        }
        return resourceBundle;
    }

    /**
     * Load a resource bundle for the specified id (path). This method tries to
     * retrieve the resource bundle using the passed in ClassLoader. If the
     * resource bundle could not be loaded, <code>null</code> is returned.
     * @param resourceFilePath Id for the resource bundle
     * @param classLoader ClassLoader
     * @return Resource bundle or <code>null</code> if no bundle exists for the specified locale.
     */
    public static ResourceBundle loadResourceBundle(String resourceFilePath, ClassLoader classLoader) {
        Locale locale = LocaleContextHolder.getLocale();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return loadResourceBundle(resourceFilePath, classLoader, locale);
    }

    /**
     * Load a resource bundle for the specified id (path). This method tries to
     * retrieve the resource bundle using the passed in ClassLoader. If the
     * resource bundle could not be loaded, <code>null</code> is returned.
     * @param resourceFilePath Id for the resource bundle
     * @param classLoader ClassLoader
     * @param locale Locale
     * @return Resource bundle or <code>null</code> if no bundle exists for the specified locale.
     */
    public static ResourceBundle loadResourceBundle(String resourceFilePath,
            ClassLoader classLoader, Locale locale) {
        // The per-class-loader cache is checked first; it is keyed by locale plus base name.
        ResourceBundle resourceBundle = getCachedResourceBundle(classLoader, resourceFilePath,
                locale);
        if (resourceBundle == null) {
            //should be added to the cache if found
            try {
                resourceBundle = ResourceBundle.getBundle(resourceFilePath, locale, classLoader);
                if (resourceBundle != null) {
                    putResourceBundleToCache(classLoader, resourceFilePath, locale, resourceBundle);
                }
            }
            catch (MissingResourceException ex) {
                // not there.
            }
        }

        if (resourceBundle != null) {
            Locale rbLocale = resourceBundle.getLocale();
            // A bundle that fell back to another language is rejected, so only the requested
            // language or the root bundle (empty language) is returned. The fallback bundle stays
            // cached by loader.
            if (rbLocale == null || ((resourceBundle.getLocale().getLanguage().length() > 0) &&
                !resourceBundle.getLocale().getLanguage().equals(locale.getLanguage()))) {
                resourceBundle = null;
            }
        }
        else {
            logger.error("(" + classLoader + "): couldn't find resourceBundle at path " + resourceFilePath + " for locale " + locale);
        }

        return resourceBundle;
    }

    /**
     * <p>
     * Puts a resource bundle to the cache.
     * </p>
     * <p>
     * A rb can belong to a resource. This method puts the rb to this rb set.
     * </p>
     * @param classLoader
     *            Resource related classloader of rb.
     * @param baseName
     *            Base name of rb.
     * @param locale
     *            Locale.
     * @param rb
     *            Rb.
     */
    private static void putResourceBundleToCache(ClassLoader classLoader,
            String baseName, Locale locale, ResourceBundle rb) {

        Map<String, ResourceBundle> map = null;

        // The get and the put must happen under one lock so two threads cannot each create an
        // inner map for the same loader.
        synchronized (classLoaderToResourceBundleCache) {
            map = classLoaderToResourceBundleCache.get(classLoader);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                classLoaderToResourceBundleCache.put(classLoader, map);
            }
        }

        String key = constructKey(baseName, locale);
        map.put(key, rb);
    }

    /**
     * <p>
     * Constructs a key for the cache.
     * </p>
     * <p>
     * Format of the ID:
     * </p>
     * <p>
     * [locale.toString()]##[basename]
     * </p>
     * @param baseName
     *            Base name of the rb bundle.
     * @param locale
     *            Locale of the rb bundle.
     * @return Constructed key.
     */
    private static String constructKey(String baseName, Locale locale) {
        // Example: locale fr plus base name "msg" gives "fr##msg".
        return locale.toString() + BUNDLE_ID_SEPARATOR + baseName;
    }

    private static ResourceBundle getCachedResourceBundle(
            ClassLoader classLoader, String baseName, Locale locale) {
        ResourceBundle ret = null;
        synchronized (classLoaderToResourceBundleCache) {
            Map<String, ResourceBundle> map = classLoaderToResourceBundleCache
                    .get(classLoader);
            if (map != null) {
                String key = constructKey(baseName, locale);
                ret = map.get(key);
            }
        }
        return ret;
    }

    public static void clearNotFoundCache() {
        notFoundKeys.clear();
    }

    /**
     * Uses the shared context, so this throws NullPointerException if no context arrives within
     * the wait.
     */
    private static ServiceReference[] getServiceReferences(String serviceClassName, String filter) {
        return getServiceReferences(getBundleContext(), serviceClassName, filter);
    }

    public static ServiceReference[] getServiceReferences(BundleContext bundleContext, String serviceClassName, String filter) {
        ServiceReference[] serviceReferences = null;

        try {
            // Every failure, including an invalid filter syntax, is logged and turned into a null
            // result.
            serviceReferences = bundleContext.getServiceReferences(serviceClassName, filter);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return serviceReferences;
    }

    public static Object getSingleService(BundleContext bundleContext, String serviceClassName, String filter) {
        ServiceReference[] serviceReferences = getServiceReferences(bundleContext, serviceClassName, filter);
        // Returns null both when there is no match and when more than one service matches.
        if (serviceReferences != null && serviceReferences.length == 1) {
            return bundleContext.getService(serviceReferences[0]);
        }
        return null;
    }

    public static IServiceType getXoaServices(String serviceClassName, String providerId, String serviceId) {
        IServiceType xoaService = null;

        // The ids are put into the LDAP filter without escaping. Example: provider "p" and service
        // "s" give "(&(xoa.providerId=p)(xoa.serviceId=s))".
        String filter = "(&(xoa.providerId=" + providerId + ")(" + "xoa.serviceId" + "=" + serviceId + "))";
        ServiceReference[] serviceReferences = getServiceReferences(serviceClassName, filter);

        if (serviceReferences != null && serviceReferences.length > 0) {
            // When several services match, the first reference returned is used.
            xoaService = (IServiceType) getBundleContext().getService(serviceReferences[0]);
        }
        return xoaService;
    }

    public static String getTargetPlatformPath() {

        String targetPlatformDir = null;

        // Only the presence of the property matters, not its value.
        String isHisfConsole = System.getProperties().getProperty("unithru.console");
        if (isHisfConsole != null) {
            targetPlatformDir =  System.getProperties().getProperty("user.dir") + File.separator;
        }
        else {


            targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
            if (targetPlatformDir != null) {
                try {
                    // osgi.install.area is a URL string; an unescaped one (for example with spaces)
                    // is used as the path with any file: prefix removed.
                    URI uri = new URI(targetPlatformDir);
                    targetPlatformDir = uri.getPath();
                } catch (URISyntaxException e) {
                    if (targetPlatformDir.startsWith("file:")) {
                        targetPlatformDir = targetPlatformDir.substring("file:".length());
                    }
                }
            }
        }

        return targetPlatformDir;

    }

    public static org.osgi.service.event.Event createEvent(String topic) {
        return createEvent(topic, Collections.<String, Object> emptyMap());
    }

    public static org.osgi.service.event.Event createEvent(String topic, Map<String, ?> properties) {
        // The properties are copied into a Hashtable; Hashtable rejects null values with
        // NullPointerException.
        return new Event(topic, new Hashtable<>(properties));
    }

    public static org.osgi.service.event.Event createEvent(String topic, Properties properties) {
        Dictionary<String, Object> map = new Hashtable<String, Object>();
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            // Keys are converted to strings because Event properties need String keys.
            map.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return new Event(topic, map);
    }

}

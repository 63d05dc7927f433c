/*
 * Base class for remote UI items built from UI entries; it holds their metadata and turns
 * display-name and tooltip keys into text. The text comes from the resource bundle
 * "/META-INF/xoa/XOA" of the item's OSGi bundle, loaded first through OsgiUtils with the bundle
 * and then through a class loader. Those loaders are cached per bundle id in a static map shared
 * by all items. Lookups use the request locale from Spring's LocaleContextHolder and may retry in
 * Locale.US. removeResourceBundle marks an item Deleted, after which it returns no text, and
 * toEvent packs the item and its fields into an OSGi Event.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;

import java.net.URISyntaxException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.solutionplatform.utils.BundleProxyClassLoader;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.ui.remote.view.IllegalIDFormatException;
import net.obsalio.ui.remote.view.RemoteUIViewItemImpl;

import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * The Class AbstractRemoteUiViewItemImpl.
 */
public abstract class AbstractRemoteUiViewItemImpl extends RemoteUIViewItemImpl
        implements IRemoteUiViewItem {

    /**
     * Locale for the second lookup, used when the first lookup yields only the not-found text.
     */
    private static final Locale DEFAULT_LOCALE = Locale.US;

    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_APPLICATION_RESOURCE_NAME = "XOA";
    private static final String XOA_RESOURCE_FILE_NAME =
            XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_APPLICATION_RESOURCE_NAME;

    /**
     * Only Active items resolve text; removeResourceBundle sets Deleted, and nothing here sets
     * Active again.
     */
    private enum StatusEnum {
        Active,
        Deleted,
    }

    /**
     * Shared by every item: the first item of a bundle puts a loader here and later ones reuse it.
     * removeResourceBundle on any item removes the loader for all items of that bundle.
     */
    private static ConcurrentMap<Long, ClassLoader> classLoaderMap =
            new ConcurrentHashMap<Long, ClassLoader>();

    protected String id;

    protected String renderer;

    protected String foreignResourceClassName;

    protected String resourceClassName;

    protected Bundle bundle;

    protected String displayNameKey;

    protected String toolTipKey;

    protected boolean authenticationRequired;

    protected String imageUri;

    /**
     * Set through setParent; the UI-entry constructor sets it to null.
     */
    protected IMenu parent;

    protected String helpExtensionPointId;

    private StatusEnum status;

    /**
     * Static and set through setLogService; it must be set before a missing key is looked up,
     * because that path logs through it.
     */
    protected static LogService logService;

    /**
     * Read once at class load; when true, the not-found text is returned as it is instead of being
     * retried in Locale.US.
     */
    static final boolean enableNleMessages;
    static
    {
        // only "true" enables non-localized messages
        String enableNleMessagesStr = System.getProperty("spireq.enable.non.localized.errors","false");
        enableNleMessages = "true".equals(enableNleMessagesStr);
    }

    /**
     * Instantiates a new remote ui view item impl.
     *
     * @param bundle_p
     *            the bundle_p
     * @param resourceClassName_p
     *            the resource class name_p
     * @param id_p
     *            the id_p
     * @param pidPath_p
     *            the pid path_p
     * @param rank_p
     *            the rank_p
     */
    public AbstractRemoteUiViewItemImpl(Bundle bundle_p,
            String resourceClassName_p,
            String id_p,
            String pidPath_p,
            int rank_p) {
        bundle = bundle_p;
        resourceClassName = resourceClassName_p;
        setId(id_p);
        setPidPath(pidPath_p);
        setRank(rank_p);

        // Every new item starts Active, so text lookups work until removeResourceBundle is called.
        status = StatusEnum.Active;

        // putIfAbsent keeps the loader from the first item with this bundle id; a null bundle
        // caches nothing.
        if (bundle != null) {
            // the bundle may be null
            classLoaderMap.putIfAbsent(bundle.getBundleId(),
                    new BundleProxyClassLoader(bundle));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id_p) throws IllegalIDFormatException {
        id = id_p;
    }

    /**
     * Instantiates a new remote ui view item impl.
     *
     * @param bundle_p
     *            the bundle_p
     * @param uiEntry_p
     *            the ui entry_p
     * @throws URISyntaxException
     *             the URI syntax exception
     */
    public AbstractRemoteUiViewItemImpl(final Bundle bundle_p,
            final AbstractUiEntry uiEntry_p)
            throws URISyntaxException {
        // The entry's extension point becomes the pid path; renderer and URI are set only when the
        // entry has them, while the authority is always set, even to null.
        this(bundle_p, uiEntry_p.getResourceClassName(), uiEntry_p.getId(),
             uiEntry_p.getExtenionPoint(), uiEntry_p.getRank());
        if (uiEntry_p.getRenderer() != null) {
            this.renderer = uiEntry_p.getRenderer().getRenderer();
        }

        helpExtensionPointId = uiEntry_p.getHelpExtensionPointId();

        foreignResourceClassName = uiEntry_p.getForeignResourceClassName();
        displayNameKey = uiEntry_p.getDisplayNameKey();
        toolTipKey = uiEntry_p.getToolTipKey();
        imageUri = uiEntry_p.getImageUri();
        authenticationRequired = uiEntry_p.isAuthenticationRequired();
        if (uiEntry_p.getUri() != null) {
            setUri(uiEntry_p.getUri());
        }
        setAuthority(uiEntry_p.getAuthority());

        parent = null;
    }

    protected void setParent(IMenu parent_p) {
        parent = parent_p;
    }

    /**
     * @param logService_p
     *            the logService_p to set
     */
    public static void setLogService(LogService logService_p) {
        logService = logService_p;
    }

    public String getImageUri() {
        return imageUri;
    }

    /**
     * Returns null for a null or empty key without any lookup; otherwise it does the same
     * localized lookup as getDisplayName.
     */
    public String getToolTip() {
        String returnValue = null;
        if ((toolTipKey != null) && (toolTipKey.length() > 0)) {
            returnValue = getResourceValue(toolTipKey);
        }
        return returnValue;
    }

    /**
     * May return null, for a deleted item or one without a bundle, or the not-found text if the
     * key is missing in every locale tried.
     */
    public String getDisplayName() {
        return getResourceValue(displayNameKey);
    }

    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public String getRenderer() {
        return renderer;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public IMenu getParentMenu() {
        return parent;
    }

    /**
     * Joins pid path and id with a dot: "RESOURCE.TOOLBOX" and "A" give "RESOURCE.TOOLBOX.A", and
     * a null part becomes "null".
     */
    public String getFqId() {
        String key = null;
        key = getPidPath() + "." + getId();

        return key;
    }

    public String getHelpExtensionPointId() {
        return helpExtensionPointId;
    }

    /**
     * Both ids must be non-null, otherwise IllegalArgumentException is thrown.
     */
    public Event toEvent(String topic_p, String providerId_p,
            String serviceId_p) {
        if ((providerId_p != null) && (serviceId_p != null)) {
            // Hashtable rejects null values, so every nullable field is stored as "" instead.
            Dictionary<String, Object> eventProperties =
                    new Hashtable<String, Object>();
            eventProperties.put("providerId", providerId_p);
            eventProperties.put("serviceId", serviceId_p);
            // The item itself goes into the event so that receivers can reach it directly.
            eventProperties.put("EventResourceKey", this);
            eventProperties.put("id", (getId() == null) ? "" : getId()); //$NON-NLS-1$
            eventProperties.put("fqId", (getFqId() == null) ? "" : getFqId()); //$NON-NLS-1$
            eventProperties.put("pid", (getPid() == null) ? "" : getPid()); //$NON-NLS-1$
            eventProperties.put("pidPath", (getPidPath() == null) ? "" : getPidPath()); //$NON-NLS-1$
            eventProperties.put("uri", (getUri() == null) ? "" : getUri()); //$NON-NLS-1$
            // displayName and toolTip carry the raw keys, not localized text.
            eventProperties
                    .put("displayName", (displayNameKey == null) ? "" : displayNameKey); //$NON-NLS-1$
            eventProperties.put("authority", (getAuthority() == null) ? "" : getAuthority()); //$NON-NLS-1$
            eventProperties.put("renderer", (getRenderer() == null) ? "" : getRenderer()); //$NON-NLS-1$
            eventProperties.put("resourceClassName", (getResourceClassName() == null) ? "" : getResourceClassName()); //$NON-NLS-1$
            eventProperties.put("foreignResourceClassName", 
            		(getForeignResourceClassName() == null) ? "" : getForeignResourceClassName()); //$NON-NLS-1$

            eventProperties.put("toolTip", (toolTipKey == null) ? "" : toolTipKey); //$NON-NLS-1$
            eventProperties.put("imageUri", (getImageUri() == null) ? "" : getImageUri()); //$NON-NLS-1$
            eventProperties.put("authenticationRequired", isAuthenticationRequired()); //$NON-NLS-1$
            eventProperties.put("helpExtensionPointId", 
            		(getHelpExtensionPointId() == null) ? "" : getHelpExtensionPointId()); //$NON-NLS-1$
            return new Event(topic_p, eventProperties);
        } else {
            throw new IllegalArgumentException(
                    "AbstractRemoteUiViewItemImpl(toEvent): providerId: " + providerId_p + " serviceId: " //$NON-NLS-1$
                            + serviceId_p);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // getToolTip here runs a resource lookup, which may log a missing key.
        StringBuffer sb = new StringBuffer();
        sb.append(" id: " + getId() + " pidPath: " + getPidPath() + "\n");
        sb.append(" resourceClassName: " + getResourceClassName() + "\n");
        sb.append(" foreignResourceClassName: " + getForeignResourceClassName() + "\n");
        sb.append(" bundleSymbolicName: " +
                  ((getBundle() == null)
                          ? "bundle null"
                          : (getBundle().getSymbolicName() + "\n")));
        sb.append(" displayNameKey: " + displayNameKey + "\n");
        sb.append(" tooltip: " + getToolTip() + "\n");
        sb.append(" imageUri: " + getImageUri() + "\n");
        sb.append(" helpExtensionPointId: " + getHelpExtensionPointId() + "\n");

        return sb.toString();
    }

    /**
     * Needs a non-null bundle; it drops the cached loader for the whole bundle id but marks only
     * this item Deleted.
     */
    public void removeResourceBundle() {
        classLoaderMap.remove(bundle.getBundleId());
        status = StatusEnum.Deleted;
    }

    /**
     * Starts from defaultValue and replaces it only when a bundle is found, the key is non-null
     * and the key exists; a missing key is logged and the default is kept.
     */
    private String getResourceValueForLocale(String resourceKey,
            String defaultValue, Locale locale) {
        ResourceBundle resourceBundle;
        String result = defaultValue;
        resourceBundle = getResourceBundle(locale);
        // Skips the lookup when the requested key is null.
        if (resourceBundle != null && resourceKey != null) {
            try {
                result = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException mre) {
                logService.log(
                        LogService.LOG_ERROR,
                        "AbstractRemoteUiViewItemImpl(getDisplayName): key: " //$NON-NLS-1$
                                + resourceKey
                                + " not found for bundle: " + getBundle().getSymbolicName());
            }
        }

        return result;
    }

    private String getResourceValue(final String resourceKey) {
        String resourceValue = null;

        // Deleted items and items without a bundle skip every lookup and return null.
        if (this.status == StatusEnum.Active && getBundle() != null) {
            // The not-found text also serves as a marker: a result equal to it means the lookup
            // failed.
            String defaultValue =
                    "resourceKey: " + resourceKey + " NOT Found for bundle: " + getBundle().getSymbolicName(); //$NON-NLS-1$
            // Uses the locale Spring has bound to the current thread, or the JVM default if there
            // is none.
            Locale locale = LocaleContextHolder.getLocale();
            if (locale ==  null) {
                locale = Locale.getDefault();
            }

            resourceValue = getResourceValueForLocale(resourceKey, defaultValue, locale);

            // If the request locale is de_DE and that lookup returns only the marker, this retry
            // asks the US bundle; if that also fails, the marker text is returned.
            if (resourceValue.equals(defaultValue) && !enableNleMessages)
            {
                resourceValue = getResourceValueForLocale(resourceKey, defaultValue, DEFAULT_LOCALE);
            }

        } // End if active

        return resourceValue;
    }

    /**
     * Tries OsgiUtils with the bundle itself, then the cached proxy class loader; returns null
     * when neither yields a bundle or no loader is cached, as after removeResourceBundle.
     */
    private ResourceBundle getResourceBundle(Locale locale) {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(
                getBundle(), XOA_RESOURCE_FILE_NAME, locale);
        if (resourceBundle == null) {
            ClassLoader classLoader = classLoaderMap.get(bundle.getBundleId());
            resourceBundle = (classLoader != null) ?
                    OsgiUtils.loadResourceBundle(
                            XOA_RESOURCE_FILE_NAME, classLoader) : null;
        }
        return resourceBundle;
    }
}

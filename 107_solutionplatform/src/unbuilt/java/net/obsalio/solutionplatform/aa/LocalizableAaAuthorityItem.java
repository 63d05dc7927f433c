package net.obsalio.solutionplatform.aa;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Localisable implementation of {@link AaAuthorityItem}
 *
 * @see LocalizableAaAuthorityImpl
 */
public class LocalizableAaAuthorityItem extends AaAuthorityItem {

    private BundleContext bundleContext;
    /** The directory of the resource file */
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
    /** The name of the resource file */
    private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA_Authority";

    /**
     * @param dataNameKey_p the name of the item
     * @param dataValue_p the value of the item
     * @param bundleContext_p the bundle context
     */
    public LocalizableAaAuthorityItem(String dataNameKey_p, String dataValue_p, BundleContext bundleContext_p) {
        super(dataNameKey_p, dataValue_p);
        this.bundleContext = bundleContext_p;
    }

    @Override
    public String getItemName() {
        // Stored name is a resource key; this returns its localized text, or the key itself when
        // no bundle or entry exists.
        String dataNameKey = super.getItemName();
        ResourceBundle resourceBundle = getResourceBundle();
        if (resourceBundle != null) {
            try {
                return resourceBundle.getString(dataNameKey);
            } catch (MissingResourceException e) {
                /*
                 * the value is not in the resource file, this is not an error and we use the value key itself
                 */
                return dataNameKey;
            }
        }
        return dataNameKey;
    }

    /**
     * @return the resource bundle
     */
    protected ResourceBundle getResourceBundle() {
        // Same resource path as LocalizableAaAuthorityImpl, so item and authority texts live in
        // one bundle file.
        ServiceContainer.log(LogService.LOG_DEBUG, "trying to get resource bundle for bundleContext: "
            + this.bundleContext);
        final String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_AUTHORITY_RESOURCE_NAME;
        try {
            return OsgiUtils.loadResourceBundle(this.bundleContext.getBundle(), resourceFilePath);
        } catch (RuntimeException e) {
            ServiceContainer.log(LogService.LOG_ERROR, "couldn't get bundle from bundleContext: " + this.bundleContext,
                e);
            // Rethrown after logging so a broken bundle context surfaces to the caller instead of
            // silently yielding the raw key.
            throw e;
        }
    }

}

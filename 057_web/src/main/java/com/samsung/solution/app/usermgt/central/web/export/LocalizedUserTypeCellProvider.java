/*
 * Maps a user's type string to a localized export label by looking up KEY_PREFIX plus the type in
 * the XOA resource bundle, and falls back to the raw type name when no bundle can be loaded.
 * setBundleContext must run before the first cell is filled.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.ResourceBundle;

import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

public class LocalizedUserTypeCellProvider 
implements ISpecialCellProvider, BundleContextAware
{
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA";
    
    private static final String KEY_PREFIX = "usermanagement.export.user.type.name.";   
    private BundleContext bundleContext = null;

    /**
     * @see net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider#getPropertyValue(java.lang.Object)
     */
    @Override
    public String getPropertyValue(Object obj) throws Exception
    {
        // Non-User objects keep "Unknown", which is then localized like any type through the key
        // usermanagement.export.user.type.name.Unknown.
        String typeName = "Unknown";
        if (obj instanceof User)
        {
            typeName = ((User) obj).getType(); 
        }
        
        ResourceBundle resourceBundle = getResourceBundle();
        if (resourceBundle != null)
        {
            // A type with no matching key makes getString throw MissingResourceException instead
            // of falling back to the type name.
            return (resourceBundle.getString(KEY_PREFIX + typeName));
        }
        return (typeName);
    }
    
    protected ResourceBundle getResourceBundle()
    {
        String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_AUTHORITY_RESOURCE_NAME;
        return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
    }

    /**
     * @see org.springframework.osgi.context.BundleContextAware#setBundleContext(org.osgi.framework.BundleContext)
     */
    @Override
    public void setBundleContext(BundleContext bundleContext)
    {
        this.bundleContext = bundleContext;
    }
}

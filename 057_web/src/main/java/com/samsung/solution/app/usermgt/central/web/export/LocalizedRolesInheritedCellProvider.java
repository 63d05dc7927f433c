/*
 * Turns a user's role-assignment flag into a localized export cell reading either inherited or
 * individual, taken from the XOA resource bundle of the bundle given by setBundleContext, which
 * must be called first. The bundle is loaded again for every cell.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.ResourceBundle;

import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

public class LocalizedRolesInheritedCellProvider 
implements ISpecialCellProvider, BundleContextAware
{
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA";
    private BundleContext bundleContext = null;

    /**
     * @see net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider#getPropertyValue(java.lang.Object)
     */
    @Override
    public String getPropertyValue(Object obj) throws Exception
    {
        ResourceBundle resourceBundle = getResourceBundle();
        if (resourceBundle != null)
        {
            // Rows must be User instances, as the cast assumes.
            User user = (User) obj;
            if (user.isRolesInherited())
            {
                // getString throws MissingResourceException when the key is absent from the
                // bundle.
                return (resourceBundle.getString("usermanagement.export.role.assignment.inherited"));
            }
            else
            {
                return (resourceBundle.getString("usermanagement.export.role.assignment.individual"));
            }
        }
        // Without a bundle the cell value is null rather than any fallback text.
        return (null);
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

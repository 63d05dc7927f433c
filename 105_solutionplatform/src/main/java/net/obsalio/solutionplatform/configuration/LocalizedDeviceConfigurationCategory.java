/*
 * Configuration category whose display name is looked up in a resource bundle loaded from an OSGi
 * bundle each time getName is called. If the lookup cannot be made or the key is missing, it falls
 * back to the name passed to the superclass. equals and hashCode build on the superclass results
 * and additionally compare the id. makeCopy goes through the copy constructor, so a copy keeps the
 * same bundle, log service, key and resource path.
 */
package net.obsalio.solutionplatform.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class LocalizedDeviceConfigurationCategory extends DeviceConfigurationCategory {

    private final Bundle bundle;
    private final String labelLocalizationKey;
    private final String resourceFilePath;
    /**
     * The id is stored here as well as in the superclass so that equals and hashCode can compare
     * it directly.
     */
    private final String id;
    private final LogService logService;
    
    public LocalizedDeviceConfigurationCategory(String name, String id, Integer priority, Bundle bundle, 
            LogService logService, String labelLocalizationKey, String resourceFilePath) {
        super(name, id, priority);
        this.id = id;
        this.bundle = bundle;
        this.logService = logService;
        this.labelLocalizationKey = labelLocalizationKey;
        this.resourceFilePath = resourceFilePath;
    }
    
    public LocalizedDeviceConfigurationCategory(String name, String id, Bundle bundle, 
            LogService logService, String labelLocalizationKey, String resourceFilePath) {
        // Same as the other constructor except that no priority is passed to the superclass.
        super(name, id);
        this.id = id;
        this.bundle = bundle;
        this.logService = logService;
        this.labelLocalizationKey = labelLocalizationKey;
        this.resourceFilePath = resourceFilePath;
    }
    
    protected LocalizedDeviceConfigurationCategory(final LocalizedDeviceConfigurationCategory localizedDeviceConfigurationCategory) {
        // Field references are copied rather than cloned, so the copy shares the original's Bundle
        // and LogService instances.
        super(localizedDeviceConfigurationCategory);
        this.id = localizedDeviceConfigurationCategory.id;
        this.bundle = localizedDeviceConfigurationCategory.bundle;
        this.logService = localizedDeviceConfigurationCategory.logService;
        this.labelLocalizationKey = localizedDeviceConfigurationCategory.labelLocalizationKey;
        this.resourceFilePath = localizedDeviceConfigurationCategory.resourceFilePath;
    }
    
    @Override
    public String getName() {
        try {
            // The lookup happens only when the key, the path and the bundle are all set; otherwise
            // the superclass name is returned.
            if (labelLocalizationKey != null && resourceFilePath != null && bundle != null) {
                ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                if (resourceBundle != null) {
                    return resourceBundle.getString(labelLocalizationKey);
                }
            }
        } catch (MissingResourceException e) {
            // A missing key goes to the LogService when one was supplied, and otherwise its stack
            // trace is printed; in both cases the superclass name is returned.
            if (logService != null) {
                logService.log(LogService.LOG_ERROR, "Cannot get localization string: " + labelLocalizationKey);
            } else {
                e.printStackTrace();
            }
        }
        return super.getName();
    }
    
    public DeviceConfigurationCategory makeCopy() {
        return new LocalizedDeviceConfigurationCategory(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // The result mixes the id into the superclass hash; for example, a super hash of 7 and a
        // null id give 31*7+0 = 217.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (!super.equals(obj)) {
            return false;
        }
        
        // This exact-class check means an instance of a subclass is never equal to this one, even
        // when it has the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LocalizedDeviceConfigurationCategory other = (LocalizedDeviceConfigurationCategory) obj;
        // The ids are compared null-safely: two null ids are equal, and a null id never equals a
        // non-null one.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }
    
}

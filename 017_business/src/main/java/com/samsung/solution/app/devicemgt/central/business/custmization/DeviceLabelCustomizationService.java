/*
 * Supplies replacement labels for device columns from a properties file that is read once, at
 * construction. Lookups by property id or by label text return the mapped value, or null when the
 * file has no entry for that key.
 */
package com.samsung.solution.app.devicemgt.central.business.custmization;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.columns.IResouceLabelService;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class DeviceLabelCustomizationService implements IResouceLabelService {
	
	private static final Logger logger = Logger.getLogger(DeviceLabelCustomizationService.class);

    private static final String CUSTOMIZATION_PATH_PROPERTY = "com.samsung.solution.app.devicemgt.central.business.custmization.customization.property.path";
    private static final String DEFAULT_CUSTOMIZATION_PATH = "devicelist.properties";
    private final Properties customization;

    public DeviceLabelCustomizationService() {
        // When the system property is set, it names the file. Otherwise devicelist.properties is
        // resolved against the working directory.
        String customizationPath = System.getProperty(CUSTOMIZATION_PATH_PROPERTY);
        InputStream customizationStream = null;
        customization = new Properties();
        try {
            File customizationFile = null;
            if (customizationPath != null)
                customizationFile = new File(customizationPath);
            else
                customizationFile = new File(DEFAULT_CUSTOMIZATION_PATH);
            // A missing file is not an error: the map stays empty and every lookup returns null.
            if (customizationFile.exists()) {
                customizationStream = new FileInputStream(customizationFile);
                customization.load(customizationStream);
            }
        } catch (IOException e) {
            logger.error("cannot load customization file", e);
            // Clearing the map ensures a load that fails partway leaves no partial set of labels
            // behind.
            customization.clear();
        } finally {
            IOUtils.closeQuietly(customizationStream);
        }
    }
    
	public String customizeResourceLabel(IProperty<?> property) {
		// Keys in the file are matched against the property's id, not against its display label.
		return customization.getProperty(property.getId());
	}

	@Override
	public String customizeResourceLabel(String propertyLabel) {
		return customization.getProperty(propertyLabel);
	}

	/**
	 * Returns the fully qualified name of the IDevice type as this service's resource class name.
	 */
	public String getResouceClassName() {		
		return IDevice.class.getName();
	}

	

}

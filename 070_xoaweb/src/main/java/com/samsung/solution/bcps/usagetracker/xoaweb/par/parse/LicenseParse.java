package com.samsung.solution.bcps.usagetracker.xoaweb.par.parse;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EParProperties;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.License;

import java.util.Properties;

/**
 * Create a par license by properties.
 */
public final class LicenseParse {

    private LicenseParse() {
        super();
    }

    /**
     * Parse the properties to par license
     * 
     * @param properties
     *            the properties will be parsed
     * @return {@link License}
     */
    public static License parse(Properties properties) {
        // A License is always returned, even when the EULA property is absent. Its file name is
        // then null.
        License license = new License();
        // Only the EULA file name is taken from the properties. Every other License field keeps
        // its default.
        String eulaFileName = properties
                .getProperty(EParProperties.LICENSE_EULA_FILE_NAME
                        .getParamValue());
        license.setEULAFileName(eulaFileName);
        return license;
    }

}

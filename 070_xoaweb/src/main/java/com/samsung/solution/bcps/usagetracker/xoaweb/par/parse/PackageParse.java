/*
 * Builds a par Package bean by copying five package keys from a Properties object, one setter per
 * key. A key that is absent leaves its field null.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par.parse;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EParProperties;

import java.util.Properties;

/**
 * Create a par package by properties.
 */
public final class PackageParse {

    private PackageParse() {
        super();
    }

    /**
     * Parse the properties to par package
     * 
     * @param properties
     *            the properties will be parsed
     * @return {@link com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Package}
     */
    public static com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Package parse(
            Properties properties) {
        // The fully qualified name is needed because the simple name Package would resolve to
        // java.lang.Package.
        com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Package parPackage = new com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Package();
        parPackage
                .setDescription(properties
                        .getProperty(EParProperties.PACKAGE_DESCRIPTION
                                .getParamValue()));
        parPackage.setName(properties.getProperty(EParProperties.PACKAGE_NAME
                .getParamValue()));
        parPackage.setProvider(properties
                .getProperty(EParProperties.PACKAGE_PROVIDER.getParamValue()));
        parPackage.setRelease(properties
                .getProperty(EParProperties.PACKAGE_RELEASE.getParamValue()));
        // As with the other keys, a missing version key sets null here. No default value is
        // substituted.
        parPackage.setVersion(properties
                .getProperty(EParProperties.PACKAGE_VERSION.getParamValue()));
        return parPackage;
    }

}

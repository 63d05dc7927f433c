package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.Package;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.enums.ParProperties;

import java.util.Properties;

/**
 * Classe contenente i metodi di creazione e popolazione di oggetti a partire da
 * oggetti properties del par.
 */
public final class PackageParse {

    /**
     * A private constructor is used because this class only has static methods.
     */
    private PackageParse() {
    }

    // -------------------------------------------------------------------------
    // PACKAGE
    // -------------------------------------------------------------------------
    /**
     * Permette di creare un oggetto {@link Package} a partire dai dati
     * all'interno della properties.
     *
     * @param properties properties del par 
     * @return oggetto {@link Package}
     */
    public static Package parse(Properties properties) {
        // A Package is always returned; each missing key leaves its field null, even Version,
        // which is required in the XML.
        Package parPackage = new Package();

        // The properties are read under the Package-prefixed keys, so application keys such as
        // "Name" do not affect the package.
        parPackage.setDescription(properties.getProperty(ParProperties.PACKAGE_DESCRIPTION.getParamValue()));
        parPackage.setName(properties.getProperty(ParProperties.PACKAGE_NAME.getParamValue()));
        parPackage.setProvider(properties.getProperty(ParProperties.PACKAGE_PROVIDER.getParamValue()));
        parPackage.setRelease(properties.getProperty(ParProperties.PACKAGE_RELEASE.getParamValue()));
        parPackage.setVersion(properties.getProperty(ParProperties.PACKAGE_VERSION.getParamValue()));

        return parPackage;
    }

}

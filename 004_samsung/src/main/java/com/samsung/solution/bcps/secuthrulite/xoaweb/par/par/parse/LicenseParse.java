package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.License;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.enums.ParProperties;

import java.util.Properties;

/**
 * This class only has static methods; the private constructor prevents it from being instantiated.
 */
public final class LicenseParse {

    private LicenseParse() {
    }

    /**
     * Permette di creare un oggetto {@link License} a partire dai dati
     * all'interno della properties passata.
     *
     * @param properties properties del par
     * @return oggetto modello {@link License}
     */
    public static License parse(Properties properties) {
        // A License is always returned, with its EULA file name left null when the key is absent.
        License license = new License();

        String eulaFileName = properties.getProperty(ParProperties.LICENSE_EULA_FILE_NAME.getParamValue());
        license.setEULAFileName(eulaFileName);

        return license;
    }

}

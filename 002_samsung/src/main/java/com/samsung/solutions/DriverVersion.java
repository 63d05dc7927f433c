package com.samsung.solutions;

import org.osgi.framework.Version;

public class DriverVersion extends Version {

    public DriverVersion(String aVersion) {
        // Surrounding whitespace is stripped before the OSGi parser sees the string; a null
        // argument throws here.
        super(aVersion.trim());
    }

    public String incrementMicroVersion() {
        int aMicro = super.getMicro();
        aMicro = aMicro + 1;
        final Version newVersion = new Version(super.getMajor(), super.getMinor(), aMicro);
        return getModifiedVersion(newVersion.toString());
    }

    public String getTranslatedVersion() {
        final Version translateToVersion = new Version(super.getMajor(), super.getMinor(), super.getMicro());
        return getModifiedVersion(translateToVersion.toString());
    }

    /**
     * Since OSGI version loses some information, it only record up to 3 digits
     * ex) 1.0.12 --> loses the last 4 in 1.0.12.4
     * To fullfill the original length or the version, convert back to
     * 4 digit version string by adding in another zero manually if it's
     * the case.
     */
    private String getModifiedVersion(String aVersionStr) {
        if (aVersionStr != null) {
            final String[] keyParts = aVersionStr.split("\\.");
            // A Version built from three numbers prints as three parts, so this always appends
            // ".0".
            if (keyParts.length <= 3) {
                aVersionStr = aVersionStr + ".0";
            }
        }
        return aVersionStr;
    }
}

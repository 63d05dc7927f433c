/*
 * Describes an installer PAR whose application descriptor is built from properties plus a JSON
 * config. That config and any resource streams listed in the properties are added as extra zip
 * entries. The constructor captures everything; toParFile then runs the base build, which calls
 * writeExtraFiles after the standard entries.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EParProperties;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.parse.ApplicationParse;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.parse.LicenseParse;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.parse.PackageParse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipOutputStream;

public final class IParFile extends BaseParFile {
    private final String configData;
    /**
     * Maps entry names to content streams, taken from the properties under the EXTRA_FILES key;
     * null when no resources were listed.
     */
    protected Map<String, InputStream> extraFiles;

    public IParFile(Properties properties, String configData, InputStream licenseInputStream, boolean _bSSL) {
        super();
        parPackage = PackageParse.parse(properties);
        parLicense = LicenseParse.parse(properties);
        parApplication = ApplicationParse.parseToIparData(properties, configData, _bSSL);
        this.licenseInputStream = licenseInputStream;
        this.configData = configData;
        extraFiles = extractExtraFiles(properties);
    }

    @Override
    protected void writeExtraFiles(ZipOutputStream zos) throws IOException {
        if (configData != null) {
            copyFileStringToPar(zos, "config.json", configData);
        }

        if (extraFiles != null) {
            // Entries whose stream is null are skipped by writeFileToPar; the streams are not
            // closed here.
            for (Map.Entry<String, InputStream> item : extraFiles.entrySet()) {
                writeFileToPar(zos, item.getKey(), item.getValue());
            }
        }
    }

    public void toParFile(OutputStream outputParStream) throws IOException {
        makeParFile(outputParStream);
    }

    /**
     * A missing key yields null; a stored value that is not a Map makes this cast fail in the
     * constructor.
     */
    private Map<String, InputStream> extractExtraFiles(Properties properties) {
        return (Map<String, InputStream>) properties.get(EParProperties.EXTRA_FILES.getParamValue());

    }
}

/*
 * Builds an install-side par archive. The constructor derives the package, license and application
 * beans from the given Properties, with the application also shaped by the config text and the SSL
 * flag. toParFile hands off to ParFile.makeParFile, which writes the standard entries and then
 * calls writeExtraFiles here to append config.json and any extra files.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.enums.ParProperties;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse.ApplicationParse;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse.LicenseParse;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse.PackageParse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipOutputStream;

/**
 * IParFile store Extra Files
 */
public final class IParFile extends ParFile{
    private final String configData;
    /**
     * Maps a zip entry name to the stream whose bytes become that entry; a null map or null stream
     * value adds nothing.
     */
    protected Map<String, InputStream> extraFiles;

    /**
     * IParFile store Extra Files
     * @param properties
     * @param configData
     * @param licenseInputStream
     */
    public IParFile(Properties properties, String configData, InputStream licenseInputStream, boolean _bSSL){
        this.parPackage = PackageParse.parse(properties);
        this.parLicense = LicenseParse.parse(properties);
        // Unlike the package and license beans, the application bean depends on configData and the
        // SSL flag, not on the Properties alone.
        this.parApplication = ApplicationParse.parseToIparData(properties,configData,_bSSL);
        this.licenseInputStream = licenseInputStream;
        this.configData = configData;
        // Taken from the Properties under the EXTRA_FILES key; if that key is absent, get returns
        // null and no extra files are written.
        this.extraFiles = this.extractExtraFiles(properties);
    }

    @Override
    protected void writeExtraFiles(ZipOutputStream zos)throws IOException{
        // config.json is added only when configData is non-null, because copyFileStringToPar needs
        // a non-null string.
        if(configData != null){
            this.copyFileStringToPar(zos, "config.json", this.configData);
        }

        if(extraFiles != null){
            // Entries go in the map's iteration order; a name equal to one already written makes
            // ZipOutputStream throw a ZipException.
            for(Map.Entry<String, InputStream> item : extraFiles.entrySet()){
                writeFileToPar(zos, item.getKey(), item.getValue());
            }
        }
    }

    public void toParFile(OutputStream outputParStream) throws IOException{
        makeParFile(outputParStream);
    }
    private Map<String, InputStream> extractExtraFiles(Properties properties){
        return (Map<String, InputStream>)properties.get(ParProperties.EXTRA_FILES.getParamValue());
    }

}

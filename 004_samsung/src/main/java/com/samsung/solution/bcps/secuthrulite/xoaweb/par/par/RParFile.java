/*
 * Builds the result-side par archive. Its package and license beans come from the Properties, and
 * its application bean comes from the Properties plus the post data and the SSL flag. Through
 * ParFile.makeParFile it writes the standard entries, and its only extra entry is post.data.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse.ApplicationParse;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse.LicenseParse;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.parse.PackageParse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipOutputStream;

/**
 * RParFile store PostData
 */
public final class RParFile extends ParFile{
    /**
     * The same text shapes the application bean and becomes the body of the post.data entry.
     */
    private final String postData;

    /**
     * RParFile store PostData
     * @param properties
     * @param postData
     * @param liscenseInputStream
     * @param bSSL
     */
    public RParFile(Properties properties, String postData, InputStream liscenseInputStream,boolean bSSL){
        this.parPackage = PackageParse.parse(properties);
        this.parApplication = ApplicationParse.parseToRparData(properties, postData,bSSL);
        this.parLicense = LicenseParse.parse(properties);
        this.licenseInputStream = liscenseInputStream;
        this.postData = postData;
    }

    @Override
    protected void writeExtraFiles(ZipOutputStream zos) throws IOException {
        // With null postData, the archive holds only the three XML entries and the EULA entry.
        if(postData != null){
            this.copyFileStringToPar(zos, "post.data", this.postData);
        }
    }

    public void toParFile(OutputStream outputParStream) throws IOException{
        makeParFile(outputParStream);

    }
}

/*
 * Describes a launcher PAR whose application descriptor comes from properties and optional post
 * data. When post data is present it is also stored as a post.data entry. The constructor gathers
 * everything and toParFile runs the base build.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par;

import com.samsung.solution.bcps.usagetracker.xoaweb.par.parse.ApplicationParse;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.parse.LicenseParse;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.parse.PackageParse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipOutputStream;

public final class RParFile extends BaseParFile {
    private final String postData;

    public RParFile(Properties properties, String postData, InputStream liscenseInputStream, boolean bSSL) {
        super();
        parPackage = PackageParse.parse(properties);
        parApplication = ApplicationParse.parseToRparData(properties, postData, bSSL);
        parLicense = LicenseParse.parse(properties);
        this.licenseInputStream = liscenseInputStream;
        this.postData = postData;
    }

    @Override
    protected void writeExtraFiles(ZipOutputStream zos) throws IOException {
        // MakeParFile passes null here when isPostdata is false, so no post.data entry is written.
        if(postData != null) {
            copyFileStringToPar(zos, "post.data", postData);
        }
    }

    public void toParFile(OutputStream outputParStream) throws IOException {
        makeParFile(outputParStream);
    }
}

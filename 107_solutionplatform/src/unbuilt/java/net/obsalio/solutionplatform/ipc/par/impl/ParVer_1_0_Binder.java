/*
 * Completes an already parsed package description by reading each application's app.xml and adding
 * it to the ParXml it was given. ParVersionManager.getParBinder creates this binder after finding
 * and parsing PackageInfo.xml, whatever version that file reports. parse modifies the given ParXml
 * and returns that same object.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.IOException;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.ParXml;

/**
 * Version 1.0 binder implements ParBinder.
 * Reads the app.xml files of the applications listed in the package meta data.
 *
 */
public class ParVer_1_0_Binder implements IParBinder {

    public static final String PAR_META_FILE_NAME = "PackageInfo.xml";
    public static final String APP_META_FILE_NAME = "app.xml";
    public static final String LICENSE_META_FILE_NAME = "license.xml";
    public static final String VERIFICATION_KEY_FILE_NAME = "verification.key";

    private String rootDirPath;
    private ParXml parXml;

    /**
     * Instantiates a new v 1 0 binder.
     *
     * @param rootdirPath the rootdir path
     * @param xml the xml
     */
    public ParVer_1_0_Binder(String rootdirPath, ParXml xml) {
        this.rootDirPath = rootdirPath;
        this.parXml = xml;
        // Changes the caller's ParXml so that it carries the extraction root. A null xml throws
        // NullPointerException here.
        this.parXml.setParPath(rootDirPath);
    }

    /** {@inheritDoc}
     */
     @Override
     public ParXml parse() throws XOAAppException {
         // No listed application directories means a single app.xml next to PackageInfo.xml, and
         // its application directory stays unset.
         if (parXml.getParApplicationList().size() == 0) {
             File appMetaFile = new File(rootDirPath, APP_META_FILE_NAME);
             AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
             parXml.addAppInfo(appInfoXml);
         } else {
             for (String appDir : parXml.getParApplicationList()) {
                 // Each listed directory is resolved against the root, so "calc" under root
                 // "/tmp/ex" reads "/tmp/ex/calc/app.xml".
                 String appInfoXmlPath = rootDirPath + File.separator + appDir + File.separator
                         + APP_META_FILE_NAME;
                 File appMetaFile = new File(appInfoXmlPath);
                 // Example: root "/tmp/ex" with directory "../x" resolves to "/tmp/x/app.xml",
                 // which lies outside the root, so INVALID_METADATA_PAR is thrown before that file
                 // is parsed.
                 if (!isInsideDir(rootDirPath, appMetaFile)) {
                     throw new XOAAppException("Invalid application directory in PAR: " + appDir,
                             XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
                 }
                 AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
                 // Recording the directory lets each application be located under its own
                 // subdirectory later.
                 appInfoXml.setParApplicationDir(appDir);
                 parXml.addAppInfo(appInfoXml);
             }
         }

         return parXml;
    }

    /**
     * Canonical paths resolve ".." and links first. The trailing separator keeps "/tmp/ex2" from
     * matching root "/tmp/ex", and an IOException counts as outside.
     */
    private static boolean isInsideDir(String rootDirPath, File file) {
        try {
            String base = new File(rootDirPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}

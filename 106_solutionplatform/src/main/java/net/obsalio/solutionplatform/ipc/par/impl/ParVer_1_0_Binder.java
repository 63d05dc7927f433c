package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.ParXml;

/**
 * Binder for PAR format version 1.0, provided by {@link ParVersionManager}.
 * 
 */
public class ParVer_1_0_Binder implements IParBinder {

    /**
     * <b>PAR info file format version is 1.0.  files are:</b>
     * <ul>
     * <li>"PackageInfo.xml"</li>
     * <li>"app.xml"</li>
     * <li>"license.xml"</li>
     * <li>"verification.key"</li>
     * 
     * </ul>
     */
    public static final String  PAR_META_FILE_NAME          = "PackageInfo.xml";
    public static final String  APP_META_FILE_NAME          = "app.xml";
    public static final String  LICENSE_META_FILE_NAME      = "license.xml";
    public static final String  VERIFICATION_KEY_FILE_NAME  = "verification.key";
    private String rootDirPath;
    private ParXml parXml;
    
    /**
     * Instantiate this object. 
     * @param rootdirPath_p Root directory, understand installation directory.
     * @param parXml_p Output parameter , which is set during parse method.
     */
    public ParVer_1_0_Binder(String rootdirPath_p, ParXml parXml_p) {
        this.rootDirPath = rootdirPath_p;
        this.parXml = parXml_p;
        this.parXml.setParPath(rootDirPath);
    }


    /**
     * Parse the app.xml of every application from the installation directory
     * and add it to member "parXml".
     * {@inheritDoc}
     * @return Shall return Parxml with the meta information of all app.xml files.
     * @throws XOAAppException
     * @see net.obsalio.solutionplatform.ipc.par.impl.IParBinder#parse()
     */
    public ParXml parse() throws XOAAppException {
        // No application directories listed: a single app.xml in the root
        // directory. Otherwise one app.xml per listed application directory.
        if (parXml.getParApplicationList().size() == 0) {
            File appMetaFile = new File(rootDirPath, APP_META_FILE_NAME);
            AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
            parXml.addAppInfo(appInfoXml);
        } else {
            final java.util.List<String> parApplicationList = parXml.getParApplicationList();
            for (String appDir : parApplicationList) {
                String appInfoXmlPath = rootDirPath + File.separator + appDir + File.separator + APP_META_FILE_NAME;
                File appMetaFile = new File(appInfoXmlPath);
                
                final AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
                appInfoXml.setParApplicationDir(appDir);
                parXml.addAppInfo(appInfoXml);
            }
        }
        
        return parXml;
    }

}

package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.FilenameFilter;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.xml.ParXml;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

/**
 * <h2>PacVersionManager.</h2>
 * Provides the binder that parses the meta data of a PAC3 package.
 *
 */
public class ParVersionManager {

    public static final String PAR_META_FILE_NAME = "PackageInfo.xml";

    /**
     * Create an PacVersionManager, which provide ParBinder, to parse the pac3 file.
     *
     * @param rootpath
     */
    public ParVersionManager(String rootpath) {
    }

    /**
     * Gets the par binder.
     *
     * @param rootpath the rootpath
     * @return the par binder
     * @throws XOAAppException the XOA app exception
     */
    IParBinder getParBinder(String rootpath) throws XOAAppException {

        ParXml parXml = null;
        File parMetafile = null;
        File[] packageInfoXmlFile = null;

        // A null root yields a null binder rather than an exception.
        if (rootpath == null) {
            return null;
        }

        File rootdir = new File(rootpath);

        String parVersion = null;

        if (parXml == null) {
            // Look for the package meta file in the root directory.
            boolean valid = false;
            if (rootdir.exists() && rootdir.isDirectory()) {
                packageInfoXmlFile = rootdir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.equalsIgnoreCase(PAR_META_FILE_NAME);
                    }
                });

                if (null != packageInfoXmlFile && 0 < packageInfoXmlFile.length) {
                    valid = true;
                    parMetafile = packageInfoXmlFile[0];
                }
            }
            boolean validPar = valid;
            if (validPar) {
                parXml = ParXml.parse(parMetafile);
            }
        }

        // A missing or unparsable PackageInfo.xml is reported as a missing resource.
        if (parXml == null) {
            throw new XOAAppException("Par XML is null", XOAAppException.EXOAAppExceptionCode.MISSING_RESOURCE, null);
        }

        // TODO: GET PAC VERSION AND FORWARD TO RIGHT BINDER CLASS.
        parVersion = parXml.getVersion();
        // Every package gets the version 1.0 binder whatever version the metadata declares; the
        // version is only logged.
        IParBinder parBinder = new ParVer_1_0_Binder(rootpath, parXml);
        ServiceContainer.log(4, "ParVersionManager(getParBinder): parVersion: " + parVersion);

        return parBinder;
    }

}

package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.FilenameFilter;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.xml.ParXml;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

/**
 * Finds the PackageInfo.xml of a par root directory and hands out a binder for it. Once a parse
 * succeeds, the parsed meta data is cached in parXml for the life of the instance.
 */
public class ParVersionManager
{
    public static final String PAR_META_FILE_NAME = "PackageInfo.xml";

    private File rootdir = null;
    private String rootpath = "";
    private ParXml parXml;
    private File parMetafile = null;

    /**
     * A null rootpath leaves rootdir null and rootpath empty, so isValidPar later reports false
     * and no meta file is parsed.
     */
    public ParVersionManager(String rootpath)
    {

        if (null != rootpath)
        {
            this.rootpath = rootpath;
            rootdir = new File(rootpath);
        }
    }

    /**
     * Checks whether the par root directory contains the PackageInfo.xml meta file
     * 
     * @return true if the meta file was found
     */
    private boolean isValidPar()
    {
        boolean valid = false;

        // for the par root directory only one Meta file is expected
        if (rootdir != null && rootdir.exists() && rootdir.isDirectory())
        {

            // only the meta file name is accepted
            FilenameFilter filter = new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    // The match ignores case, so a file named packageinfo.xml is accepted as well.
                    return name.equalsIgnoreCase(PAR_META_FILE_NAME);
                }
            };
            File[] packageInfoXmlFile = rootdir.listFiles(filter);
            if (null != packageInfoXmlFile && 0 < packageInfoXmlFile.length)
            {
                // first entry is checked, only one entry expected
                valid = true;
                // If several names match, listFiles gives no order, so which one is taken is not
                // fixed.
                parMetafile = packageInfoXmlFile[0];
            }

        }

        return valid;
    }

    /**
     * Creates a ParBinder for the par
     * 
     * @return IParBinder - the binder
     * @throws XOAAppException
     */
    IParBinder getParBinder() throws XOAAppException
    {
        String parVersion = null;
        parVersion = getParVersion();

        // Without a readable meta file there is nothing to bind.
        if (parXml == null)
        {
            throw new XOAAppException("[IPC] " + PAR_META_FILE_NAME + " not found in " + rootpath,
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
        }
        // The binder is built the same way whatever version was read.
        IParBinder parBinder = new ParVer_1_0_Binder(rootpath, parXml);
        ServiceContainer.getLogService().log(4, "ParVersionManager(getParBinder): parVersion: " + parVersion);
        return parBinder;
    }

    /**
     * Get the version, given in the PackageInfo.xml
     * 
     * @return String - version of the par, or null if none was found
     */
    private String getParVersion() throws XOAAppException
    {
        String parVersion = null;

        // After one successful parse the file is not read again. After a failed lookup the
        // directory is checked again on the next call.
        if (parXml == null && isValidPar())
        {
            parXml = ParXml.parse(parMetafile);
        }
        if (parXml != null)
        {
            parVersion = parXml.getVersion();
        }

        return parVersion;
    }
}

package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.FileUtils;
import org.osgi.service.log.LogService;

public class ParProcessorImpl implements IParProcessor {

    private File parFile = null;
    private String parFileDirPath;

    /**
     * @param parFile
     *            the downloaded PAR file
     */
    public ParProcessorImpl(final File parFile) {
        this.parFile = parFile;
    }

    /*
     * (non-Javadoc)
     * @see
     * net.obsalio.solutionplatform.ipc.par.IParProcessor#load(java.lang
     * .String)
     */
    @Override
    public IAppPackage load(String extractionPath_p) throws XOAAppException {
        IAppPackage appPackage = null;

        // unzip file in order to parsing.
        try {
            parFileDirPath = ParDecompressor.extractFile(extractionPath_p, parFile);
        }
        catch (XOAAppException e) {
            e.printStackTrace();
            ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC] fail to load app", e);
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC] fail to unzip", e);
            throw new XOAAppException("Zip File error..", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }

        try {
            appPackage = parseFile(parFileDirPath);

        }
        catch (XOAAppException e) {
            e.printStackTrace();
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new XOAAppException("MetaFile in PAR file is not valid..", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }
        return appPackage;
    }

    /*
     * (non-Javadoc)
     * @see net.obsalio.solutionplatform.ipc.par.IParProcessor#cleanUp()
     */
    @Override
    public void cleanUp() throws XOAAppException {
        FileUtils.deleteQuietly(parFile);
    }

    /**
     * @param newInstallFileDir
     *            : parsing xml file in PAR
     * @return return PAR object, this object may be used by caller.
     * @throws XOAAppException
     */
    private IAppPackage parseFile(String newInstallFileDir) throws XOAAppException {

        AppPackageImpl packageInfo = null;
        //1) Create new Object to represent PackageInfo.xml meta data.
        packageInfo = new AppPackageImpl(newInstallFileDir, parFile);
        //2) Parse, read Xml data and set them to new object.
        packageInfo.parse();

        return packageInfo;
    }

}

/*
 * Turns a PAR archive on disk into a parsed IAppPackage. load unzips it through ParDecompressor,
 * then builds an AppPackageImpl over the extracted directory and parses it. Every failure reaches
 * the caller as an XOAAppException; silent only suppresses logging.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * This class is used to process the pac3 formatted file.
 * It extracts the file and loads the application package from it.
 *
 */
public class ParProcessorImpl implements IParProcessor {
    private static final Logger logger = Logger.getLogger(ParProcessorImpl.class);
    private File parFile = null;
    /**
     * Set by load to the directory the archive was extracted into.
     */
    private String parFileDirPath;

    /**
     * Instantiates a new par processor.
     *
     * @param parFile the par file
     */
    public ParProcessorImpl(File parFile) {
        this.parFile = parFile;
    }


    @Override
    public IAppPackage load(String extractionPath, boolean silent) throws XOAAppException {
        try {
            parFileDirPath = ParDecompressor.extractFile(extractionPath, parFile);
        } catch (XOAAppException e) {
            if (!silent) {
                logger.error("[XOA-E App Management] fail to load app", e);
            }
            throw e;
        } catch (Exception e) {
            if (!silent) {
                logger.error("[XOA-E App Management] fail to unzip", e);
            }
            // Failures during extraction that are not XOAAppException are wrapped as OTHER_ERROR,
            // with the cause kept.
            throw new XOAAppException("Zip File error.", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }

        try {
            // The package keeps both the extraction directory and the archive, so its cleanupTemp
            // can remove both.
            AppPackageImpl packageInfo = new AppPackageImpl(parFileDirPath, this.parFile);
            packageInfo.parse();
            return packageInfo;
        } catch (XOAAppException e) {
            if (!silent) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (!silent) {
                logger.error(e.getMessage(), e);
            }
            // Any other exception from parsing is wrapped as OTHER_ERROR, with the cause kept.
            throw new XOAAppException("[XOA-E App Management] MetaFile in PAR file is not valid.",
                    XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);

        }
    }

    @Override
    public void cleanUp() throws XOAAppException {
        // Deletes only the archive; the extracted directory is removed by the package's
        // cleanupTemp.
        FileUtils.deleteQuietly(parFile);
    }

}

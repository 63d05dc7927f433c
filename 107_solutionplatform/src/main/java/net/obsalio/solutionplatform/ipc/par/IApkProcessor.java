package net.obsalio.solutionplatform.ipc.par;

import net.obsalio.app.XOAAppException;

/**
 * Produces an IApkPackage from a PAR file. Call cleanUp once the processor is no longer needed.
 */
public interface IApkProcessor
{

    /**
     * Unzips all files of a PAR. <br>
     * <ul>
     * <li>If a file already exists in the extractLocation file will be reused.</li>
     * <li>If the file does not exist it is loaded and extracted.</li>
     * </ul>
     * 
     * @param extractionFilePath absolute path where unzipped PAR is stored. File paths within the PAR
     *            are relative to this location.
     * @param ignoreErrorMessage if true, errors are not logged
     * @return an instance of {@link IApkPackage}
     * @throws XOAAppException in case of I/O errors
     */
    public IApkPackage load(String extractionFilePath, boolean ignoreErrorMessage) throws XOAAppException;

    /**
     * Clean up the resources used by the current processor (e.g. by deleting temp files). This shall be
     * done after this processor is no more used.
     * 
     * @throws XOAAppException
     */
    public void cleanUp() throws XOAAppException;

}

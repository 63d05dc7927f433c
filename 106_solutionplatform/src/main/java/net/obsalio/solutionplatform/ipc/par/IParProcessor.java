package net.obsalio.solutionplatform.ipc.par;

import net.obsalio.app.XOAAppException;

/**
 * Representation of uploaded file - Par
 * 
 * 
 */
public interface IParProcessor {

    /**
     * Interpret / parse file to {@link IAppPackage}
     * @param extractionPath_p directory the PAR file is extracted to
     * @return the loaded application package
     * @throws XOAAppException
     */
    IAppPackage load(String extractionPath_p) throws XOAAppException;

    /**
     * Clean-up the temporal file/s from file system.
     * 
     * @throws XOAAppException
     */
    void cleanUp() throws XOAAppException;

}

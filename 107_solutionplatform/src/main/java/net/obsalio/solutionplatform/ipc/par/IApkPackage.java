package net.obsalio.solutionplatform.ipc.par;

import net.obsalio.app.par.AppPackage;

/**
 * Extracted app package whose temp files the caller removes with cleanupTemp once done.
 */
public interface IApkPackage extends AppPackage
{
    /**
     * Returns the parent path where package resides
     * 
     * @return path where package was extracted
     */
    public String getInstallFileDir();

    /**
     * Returns the parent path where PAR resides
     * 
     * @return fully qualified file path where package was created
     */
    public String getParFqPath();

    /**
     * Deletes temp files as created through {@link IApkProcessor#load(String, boolean)}
     */
    public void cleanupTemp();

}

package net.obsalio.solutionplatform.ipc.par;

import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.par.AppPackage;

/**
 * Extracted app package whose temp files the caller removes with cleanupTemp once done.
 */
public interface IAppPackage extends AppPackage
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
     * Deletes temp files as created through {@link IParProcessor#load(String, boolean)}
     */
    public void cleanupTemp();

    /**
     * Reads the package meta data and the apps it holds
     */
    public void parse() throws XOAAppException;

    /**
     * Returns the selected apps, or all apps when none is selected
     */
    public List<Application> getAllSelectedApp();

}

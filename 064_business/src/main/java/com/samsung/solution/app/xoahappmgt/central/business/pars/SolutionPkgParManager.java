/*
 * Registers an install package from a file path by validating the file, extracting it into a new
 * package-info entity and saving that entity through the package-info manager. Removal looks the
 * record up by id and deletes it only when it is found. Failures from the validator, extractor and
 * store are rethrown wrapped in SolutionPkgParManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.business.pars;

import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IParExtractor;
import com.samsung.solution.app.xoahappmgt.central.business.startup.ParExtractorException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo.IPkgInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo.PkgInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionPkgParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionPkgParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.IValidationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationCheckerException;

import java.io.File;
import java.util.List;

/**
 * Collaborators are supplied once through the constructor and never reassigned, so one instance
 * uses the same validator, extractor and store for every call.
 */
public class SolutionPkgParManager implements ISolutionPkgParManager
{
    private IValidationChecker validationChecker;
    private IParExtractor parExtractor;
    private ISolutionAppParManager solutionAppParManager;
    private IPkgInfoManager pkgInfoManager;

    public SolutionPkgParManager(
        IValidationChecker validationChecker,
        IParExtractor parExtractor,
        ISolutionAppParManager solutionAppParManager,
        IPkgInfoManager pkgInfoManager)
    {
        this.validationChecker = validationChecker;
        this.parExtractor = parExtractor;
        this.solutionAppParManager = solutionAppParManager;
        this.pkgInfoManager = pkgInfoManager;
    }


    @Override
    public CentralManagerPckgInfoEntity addPackageInfo(final String filePath) throws SolutionPkgParManagerException
    {
        CentralManagerPckgInfoEntity centralManagerPckgInfoEntity = null;
        // Becomes true only after the store call returns, so the finally block can tell a
        // completed add from one that threw, including unchecked exceptions that pass through the
        // catch clauses.
        boolean isSuccess = false;
        // Stays null if validation throws before extraction, and that null is what reaches cleanUp
        // in the finally block.
        IExtractedParToolset extractedParToolset = null;

        try
        {
            File file = new File(filePath);
            validationChecker.checkIfValid(file);

            // The same instance is passed to extractParFile and then saved and returned, so
            // whatever the extractor sets on it is what gets stored.
            centralManagerPckgInfoEntity = new CentralManagerPckgInfoEntity();

            extractedParToolset = parExtractor.extractParFile(file, centralManagerPckgInfoEntity);
            extractedParToolset.getExtractionPath();

            // save file info
            pkgInfoManager.addInstallPackage(centralManagerPckgInfoEntity);
           
            isSuccess = true;
        }
        catch (ValidationCheckerException vce)
        {
            throw new SolutionPkgParManagerException(vce);
        }
        catch (ParExtractorException pee)
        {
            throw new SolutionPkgParManagerException(pee);
        }
        catch (PkgInfoManagerException ime)
        {
            throw new SolutionPkgParManagerException(ime);
        }
        finally
        {
            // Runs on every exit path, so the extracted toolset is released whether or not the
            // entity was saved; after a validation failure the argument is still null.
            parExtractor.cleanUp(extractedParToolset);

            // True only when a step threw; the wrapped exception still propagates once this block
            // finishes.
            if (!isSuccess)
            {
                // rollback
                rollbackQuietly();
            }
            
        }
        // Reached only on success, because each caught failure is rethrown.
        return centralManagerPckgInfoEntity;
    }

    @Override
    public void removePackageInfo(final long id) throws SolutionPkgParManagerException
    {
        try
        {
            // Looking the record up first makes removing an unknown id a silent no-op rather than
            // a delete call on the store.
            CentralManagerPckgInfoEntity centralManagerPckgInfoEntity = pkgInfoManager.getInstallPackage(CentralManagerPckgInfoEntity.class, id);

            if (centralManagerPckgInfoEntity != null)
            {
                pkgInfoManager.removeInstallPackage(CentralManagerPckgInfoEntity.class, id);
            }

        }
        catch (PkgInfoManagerException ime)
        {
            // Only the store's exception is caught here, so unchecked exceptions from the lookup
            // or delete pass through unwrapped.
            throw new SolutionPkgParManagerException(ime);
        }
    }
    
    @Override
    public List<CentralManagerPckgInfoEntity> getPackageInfoList(final int start, final int limit, final String search, final String sort,
    	    final String dir) throws SolutionPkgParManagerException
    {
        return null;
    }

    @Override
    public List<Long> getAllPackageInfoIds(int start, int limit, String search, String sort, String dir) throws SolutionPkgParManagerException
    {
        return null;
    }
    
    @Override
    public int getPackageInfoListFullSize(String search, String sort, String dir) throws SolutionAppParManagerException
    {
        return 0;
    }
    
    private void rollbackQuietly()
    {
          
    }
}

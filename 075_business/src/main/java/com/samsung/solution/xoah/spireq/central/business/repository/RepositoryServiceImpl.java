/*
 * Implements the repository service as a thin layer over a repository DAO service. Each call
 * forwards to the DAO, logs the outcome at debug level and returns the DAO's result. Creation
 * substitutes this service's configured size limits when the caller asks for system defaults. DAO
 * exceptions from create and remove are logged with their stack trace and rethrown as a
 * RepositoryException carrying the Unknown message code. The remaining methods report fixed
 * identity strings.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRepositoryDaoService;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepositoryDaoException;

import java.util.List;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;

import org.osgi.service.log.LogService;

/**
 * The business layer of repository service.
 */
public class RepositoryServiceImpl implements IRepositoryService {
    
    private IRepositoryDaoService repositoryDaoService;
    private LogService logService;
    /**
     * Applied only in create, and only when the given settings ask for system defaults.
     */
    private long defaultMaxRepositorySize;
    private long defaultMaxFileSize;

    /**
     * The constructor.
     * @param loggerService The log service for logging in repository service.
     * @param repDaoService The repository dao service.
     * @param defaultMaxRepositorySize The default max size of 
     * a repository.
     * @param defaultMaxFileSize The default max size of a file 
     * which could be uploaded to a repository.
     */
    public RepositoryServiceImpl(
        LogService loggerService,
        IRepositoryDaoService repDaoService,
        long defaultMaxRepositorySize,
        long defaultMaxFileSize) {

        this.logService = loggerService;
        this.repositoryDaoService = repDaoService;
        this.defaultMaxRepositorySize = defaultMaxRepositorySize;
        this.defaultMaxFileSize = defaultMaxFileSize;
    }

    /*
     * Create a repository with specific settings.
     */
    @Override
    public IRepository create(String name,
                              RepositorySettings repositorySettings_p)
            throws RepositoryException {
        IRepository repository = null;
        try{

            // Null settings, and settings that do not ask for defaults, reach the DAO unchanged.
            // Otherwise a new settings object keeps the caller's flag and allowed extension list
            // but takes both size limits from this service, replacing any sizes the caller gave.
            if(repositorySettings_p != null
               && repositorySettings_p.getUseSystemDefaults()){

               repositorySettings_p = new RepositorySettings(
                    repositorySettings_p.getUseSystemDefaults(),
                    defaultMaxRepositorySize,
                    defaultMaxFileSize,
                    repositorySettings_p.getAllowedExtensionList());
            }

            repository =  repositoryDaoService.createRepository(name,
                repositorySettings_p);

            logService.log(LogService.LOG_DEBUG, "Repository " + name + " has been created.");
            return repository;
        } catch(RepositoryDaoException e){
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "Failed to create " + name + " repository", e);
            // The DAO message becomes the single argument of the Unknown code's message format,
            // and the DAO exception is kept as the cause.
            Object[] args = {e.getMessage()};
            throw new RepositoryException(
                XoahSpiReqMesssageCodes.Unknown,
                RepositoryException.RepositoryExceptionCode.Unknown,
                XoahSpiReqMesssageCodes.Unknown.getMessageFormat()
                      .format(args), e);
        }
    }

    /*
     * Get all the repositories.
     */
    @Override
    public List<IRepository> getRepositories() {
        List<IRepository> listOfReps = repositoryDaoService.getAllRepositories();
        // size is read on the DAO result directly, so the DAO has to return a list, possibly
        // empty, rather than null.
        if(listOfReps.size() > 0){
            logService.log(LogService.LOG_DEBUG, "Get the list of repositories. "
                + listOfReps.size() + " repositories has been found.");
        } else {
            logService.log(LogService.LOG_DEBUG, "No repository has been found.");
        }

        return listOfReps;
    }

    /*
     * Get the named repository.
     */
    @Override
    public IRepository getRepository(String name) {
        // A missing repository is not an error: null is returned and the miss is only logged at
        // debug level.
        IRepository repository = repositoryDaoService.getRepositoryByName(name);

        if(null != repository){
            logService.log(LogService.LOG_DEBUG, name + " repository has been found.");
        } else {
            logService.log(LogService.LOG_DEBUG, "Canot find " + name + " repository.");
        }
        return repository;
    }

    /*
     * Delete the named repository.
     */
    @Override
    public IRepository remove(String name) throws RepositoryException {
        // The lookup runs before deletion so the removed repository can be returned. If no
        // repository has that name, the delete is still attempted and null is returned when it
        // succeeds.
        IRepository rep = this.getRepository(name);
        try{
            repositoryDaoService.removeRepositoryByName(name);
            logService.log(LogService.LOG_DEBUG, name + " repository has been deleted.");
            return rep;
        } catch(RepositoryDaoException e){
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "Failed to delete " + name + " repository", e);

            Object[] args = {e.getMessage()};
            throw new RepositoryException(
                XoahSpiReqMesssageCodes.Unknown,
                RepositoryException.RepositoryExceptionCode.Unknown,
                XoahSpiReqMesssageCodes.Unknown.getMessageFormat()
                      .format(args), e);
        }
    }

    @Override
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    @Override
    public String getId() {
        // The class's fully qualified name serves as the service id, so moving or renaming the
        // class changes it.
        return RepositoryServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        // Reports the IRepositoryService interface name, not this implementation's class name.
        return IRepositoryService.class.getName();
    }

    /*
     * Not implemented yet.
     */
    @Override
    public IRepository rename(String repositoryName,
                              String newRepositoryName)
            throws RepositoryException {
        return null;
    }

}

/*
 * Installs one application from a package. manageApplication fetches the package stream for the
 * identifier, loads it into the app container and picks the matching application. onManage then
 * selects only that application, starts the container's install, registers the resulting jobs and
 * blocks until the tracker reports them done. The loaded package is kept in a field between the
 * two steps, so onManage depends on manageApplication having set it first. Concurrent calls on one
 * instance share that field. Failures become ApplicationManagerException, and a null result means
 * no matching application was found.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.installer;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.AppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.IApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;
import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.IParRequestor;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.ParRequestorException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.io.IOUtils;

/**
 * Install application in ongoing process
 */
public class ApplicationInstaller implements IApplicationManager {

    private IParRequestor parRequestor;
    private XOAAppContainer xoaAppContainer;
    private JobCompletionTracker jobCompletionTracker;
    private AppFinder appFinder;
    private IMessageCodeRetriever messageCodeRetriever;
    private IJobRegistry jobRegistry;
    /**
     * Written by manageApplication and read by onManage; cleared at the start of every
     * manageApplication call.
     */
    private AppPackage appPackage;

    public ApplicationInstaller(IParRequestor parRequestor, XOAAppContainer xoaAppContainer, JobCompletionTracker jobCompletionTracker,
            AppFinder appFinder, IMessageCodeRetriever messageCodeRetriever, IJobRegistry jobRegistry) {
        this.parRequestor = parRequestor;
        this.xoaAppContainer = xoaAppContainer;
        this.jobCompletionTracker = jobCompletionTracker;
        this.appFinder = appFinder;
        this.messageCodeRetriever = messageCodeRetriever;
        this.jobRegistry = jobRegistry;
    }

    @Override
    public ProcessedApplication manageApplication(ApplicationIdentificator applicationIdentificator) throws ApplicationManagerException {
        ProcessedApplication result = null;

        Application application = null;
        InputStream inputStream = null;
        appPackage = null;

        try {
            // Load the package with application to be installed in App container
            inputStream = parRequestor.getParInputStream(applicationIdentificator);
            // A missing stream is reported as a repository request error carrying its own message
            // code.
            if (null == inputStream) {
                IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                        "xoahappmgt.app.mgt.repo.file.request.error");
                throw new ApplicationManagerException(messageCode.getMessageFormat().format(null), messageCode);
            } else {
                // Container load failures are caught below as XOAAppException and reported with
                // the load error code.
                appPackage = xoaAppContainer.loadAppPackage(inputStream);
                List<Application> apps = appPackage.getAllApplications();
                // Default type identification
                application = appFinder.find(apps, applicationIdentificator);
                // When no application in the package matches the identifier, nothing is installed
                // and null is returned.
                if (null != application) {
                    result = onManage(application);
                }
            }
        } catch (XOAAppException e1) {
            IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.app.mgt.ipc.load.error");
            throw new ApplicationManagerException(messageCode.getMessageFormat().format(null), messageCode, e1);
        } catch (ParRequestorException e) {
            // Requestor failures are wrapped directly, without a message code of their own.
            throw new ApplicationManagerException(e);
        } finally {
            // Runs on every path, including the exception paths; closeQuietly also accepts the
            // null stream left when the request fails early.
            IOUtils.closeQuietly(inputStream);
        }

        return result;
    }

    public ProcessedApplication onManage(Application application) throws ApplicationManagerException {
        ProcessedApplication result = null;
        List<Application> appList = new ArrayList<Application>();
        appList.add(application);
        // Narrows the package so that the install covers only the application that was found, not
        // every application in it.
        appPackage.selectApplications(appList);
        try {
            List<AppJob> appJobs = xoaAppContainer.installAppPackage(appPackage);
            Map<Long, AppJob> appJobMap = jobRegistry.add(appJobs);
            // Blocks the calling thread until the tracker reports the registered jobs as complete.
            jobCompletionTracker.waitForComplete(appJobMap);
            // The reported id is the first key the HashMap yields. With a single install job, that
            // is that job's registry id.
            Long[] keys = appJobMap.keySet().toArray(new Long[appJobMap.keySet().size()]);
            result = new ProcessedApplication(keys[0], application);
        } catch (XOAAppException e) {
            IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.app.mgt.ipc.install.error");
            throw new ApplicationManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }

        return result;
    }

}

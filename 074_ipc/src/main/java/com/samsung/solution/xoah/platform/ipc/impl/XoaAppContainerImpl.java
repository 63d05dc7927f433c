/*
 * Manages the application packages and applications of an OSGi platform: it loads a package from a
 * stream, installs or updates its applications, uninstalls single applications and answers
 * application queries. loadAppPackage extracts the package, checks its code signature against a
 * master certificate when signing is on, and wraps the result in an AppPackageAdapterImpl.
 * installAppPackagePrivate only accepts such adapters, builds install or update jobs and runs them
 * one at a time. The public install methods then register new installs with the license manager
 * and run resource joblets. Install and uninstall share activeJobMap, keyed by application ID, so
 * that at most one job runs per application; package events go out through EventAdmin.
 */
package com.samsung.solution.xoah.platform.ipc.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.codesign.JarVerifier;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.IpcJob;
import com.samsung.solution.xoah.platform.ipc.application.job.IpcJobCreator;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.app.XOAAppIllegalStateException;
import net.obsalio.app.XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.job.AppJob.EJobCommand;
import net.obsalio.app.job.AppJob.EJobResult;
import net.obsalio.app.job.AppJob.EJobState;
import net.obsalio.app.par.AppPackage;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService.SystemEventLogIds;
import net.obsalio.ext.types.Result;
import net.obsalio.resource.IOperationDecisionService.ResourceOperationEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.ipc.application.ApplicationImpl;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;
import net.obsalio.solutionplatform.ipc.par.ParFactory;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.Filter;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class XoaAppContainerImpl implements XOAAppContainer {

	/**
	 * OSGi EventAdmin topics for package events, each formed from BaseTopic plus a suffix; install
	 * sends AddTopic before running jobs and RemoveTopic once the package's temporary files are
	 * cleaned up.
	 */
	public interface IAppPackageEventKeys {
		
		//Note: These keys are used as OSGi event topics for AppPackage events.
		public static final String BaseTopic = "net/obsalio/app/par/apppackage";
		public static final String AddTopic = BaseTopic + "/ADDED";
		public static final String RemoveTopic = BaseTopic + "/DELETED";
		public static final String UpdateTopic = BaseTopic + "/UPDATED";
	}
	
	/**
	 * loadAppPackage names the extraction directory with this prefix plus the middle of the
	 * received file name.
	 */
	public static final String decompressedParDirPrefix = "TempPAR_";

    // Active job map.
    private Map<String, IpcJob> activeJobMap = new ConcurrentHashMap<String, IpcJob>();

    //CodeSign flag
    private Boolean ipcCodeSign;

    /**
     * Receives the synchronous sendEvent calls for package add and remove events, so listeners run
     * before the install methods go on.
     */
    private EventAdmin eventAdminService;

    //Master cert that we will verify against
    private static final X509Certificate certificate = loadCert();

    /**
     * On the solution platform SDK, isCodeSign ignores ipcCodeSign and never verifies signatures.
     */
    public XoaAppContainerImpl(Boolean ipcCodeSign, EventAdmin eventAdminService) {
        this.ipcCodeSign = ipcCodeSign;
        this.eventAdminService = eventAdminService;
    }

	@Override
	public List<Application> getAllApplications() {
		
		// If the application manager is not initialized yet, callers get an empty list, not an
		// exception.
		List<Application> xoaApplicationList = Collections.emptyList();
		
		if (IpcConstants.getApplicationManagerService().isInitialized()) {
			xoaApplicationList = IpcConstants.getApplicationManagerService().getApplications();
		}

		return xoaApplicationList;
	}

	@Override
	public List<Application> getApplications(Bundle bundle) {
		
		// Applications are found by the bundle's symbolic name and its Bundle-Version header.
		List<Application> applicationList = IpcConstants.getApplicationManagerService().getApplicationsByBundle(bundle.getSymbolicName(), bundle.getHeaders().get("Bundle-Version"));
		
		// If the host bundle has no applications, its fragments are tried in order and the first
		// one with applications wins; if none has any, the last empty lookup result is returned.
		if (applicationList.size() <= 0) {
			Bundle[] fragmentList = IpcConstants.getPackageAdminService().getFragments(bundle);
			Bundle fragment;
			if (fragmentList != null) {
				for (int i = 0; i < fragmentList.length; ++i) {
					fragment = fragmentList[i];
					
					applicationList = IpcConstants.getApplicationManagerService().getApplicationsByBundle(
							fragment.getSymbolicName(), 
							fragment.getHeaders().get("Bundle-Version"));
					
					if (applicationList.size() > 0) {
						break;
					}					
				}
			}
		}
		
		return applicationList;
	}

	@Override
	public List<AppJob> installAppPackage(
			AppPackage appPackage) throws XOAAppException {

		// The shared install routine logs per-job failures and does not throw them, so the jobs
		// must be checked for success here.
		List<AppJob> appJobList = installAppPackagePrivate(appPackage);
		
		//Iterate and update LM, for all installed apps
		for (AppJob appJob : appJobList) {
			Application application = appJob.getApplication();
			
			// Only successful jobs count; the license manager is told only about new installs, not
			// updates, while resource joblets run after either.
			if (appJob.getJobResult() == EJobResult.Success) {
				
				if (appJob.getJobCommand() == EJobCommand.InstallJob) {
					IpcConstants
						.getLicenseManager()
						.add((IApplication)application, 
							 ((ApplicationAdapterImpl)application).getApplicationInfoXml().getMasterLicenseAppId());
			        
				}
		        
				// process resource joblets
				List<Joblet> resourceProcessorJobletList = IpcJobCreator.getResourceProcessorList(application);
				// Each joblet is executed and then committed before the next one starts; an
				// exception here leaves the remaining joblets and jobs unprocessed and reaches the
				// caller.
				for (Joblet joblet : resourceProcessorJobletList) {
					joblet.execute();
					joblet.commit();
				}
		        
			}
		}
		return appJobList;
	}

	/**
	 * Installs several packages in turn and gathers all their jobs, then does the same license and
	 * joblet pass as installAppPackage over the combined list.
	 */
	public List<AppJob> installAppPackageList(
			List<AppPackage> appPackageList) throws XOAAppException {

		List<AppJob> appJobList = new ArrayList<AppJob>();
		List<AppJob> tmpJobList;
		
		 try {
		 	for (AppPackage appPackage : appPackageList) {
				tmpJobList = installAppPackagePrivate(appPackage);
				appJobList.addAll(tmpJobList);
			}
			
			//Iterate and update LM, for all installed apps
			for (AppJob appJob : appJobList) {
				Application application = appJob.getApplication();
				
				if (appJob.getJobResult() == EJobResult.Success) {
					
					if (appJob.getJobCommand() == EJobCommand.InstallJob) {
						IpcConstants
							.getLicenseManager()
							.add((IApplication)application, 
								 ((ApplicationAdapterImpl)application).getApplicationInfoXml().getMasterLicenseAppId());
				        
					}
			        
					// process resource joblets
					List<Joblet> resourceProcessorJobletList = IpcJobCreator.getResourceProcessorList(application);
					for (Joblet joblet : resourceProcessorJobletList) {
						joblet.execute();
						joblet.commit();
					}
			        
				}
			}
		} finally {
			// This runs even if a joblet or license step throws, and it carries the whole package
			// list under the remove topic.
			Event event = instanceParEvent(IAppPackageEventKeys.RemoveTopic, appPackageList);
			eventAdminService.sendEvent(event);
		}
		
		return appJobList;
	}

	@Override
	public AppPackage loadAppPackage(InputStream inputStream)
			throws XOAAppException {
		
		IAppPackage appPackage = null;
		String extractionPath = null;
		FileInputStream fis = null;

		//Create and track for cleanup
		IParProcessor parProcessor = null;
		
		try {
			extractionPath = IpcConstants.instance().getParTempDir();
			// Example: a received time of 12345 ms gives <parTempDir>/rcv12345.ipc.
			extractionPath +=  File.separator + "rcv" + System.currentTimeMillis() + ".ipc";
			
			// The processor is kept so that the finally block can clean up its files whether
			// loading succeeds or fails.
			parProcessor = ParFactory.loadParProcessor(inputStream, extractionPath);

			File parFile = new File(extractionPath);

			//Verify the PAR code signature when required
			if (isCodeSign()) {
				// A null certificate means loadCert failed when the class loaded; the
				// SecurityException thrown here becomes an INVALID_CERTIFICATE error below.
				if (certificate == null) {
					throw new SecurityException("Master certificate is not available for code signature verification");
				}
				JarVerifier.verify(parFile, certificate);
			}
			
			//Update extraction path to the APP dir i.e. the dir into which PAR contents are extracted/unzipped.
			String parFileName = parFile.getName();
			// Drops the three-letter prefix and the four-character extension, so rcv12345.ipc
			// becomes the directory TempPAR_12345 next to the file.
			extractionPath = parFile.getParent() + File.separator + 
					   		 decompressedParDirPrefix + 
					   		 parFileName.substring(3, parFileName.length() - 4); 

			// The package is loaded from the extracted directory, not from the received file.
			appPackage = parProcessor.load(extractionPath);
				
		} 	catch (XOAAppException e) {
			
			//Log in Event Log
			//Raise Exception.
			IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("loadAppPackage failed for stream", "IPC", 
				    EventTypeEnum.Error, e.getMessage(), "IPC", SecurityUtils.getUserId());
		    
			eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR,"[IPC] fail to load app - XOAAppException", e);
            e.printStackTrace();
            
			// Errors of the application type are logged and rethrown unchanged, keeping their own
			// code.
			throw e;
		} 	catch (SecurityException se) {
			
			//Log in Event Log
			//Raise Exception.
			IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("Package could not be validated", "IPC", 
				    EventTypeEnum.Error, se.getMessage(), "IPC", SecurityUtils.getUserId());
		    
			eventLog(SystemEventLogIds.Security.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR,"[IPC] fail to load par - Exception", se);
            se.printStackTrace();
            
			// Signature failures go to the Security event log and come back as
			// INVALID_CERTIFICATE.
			throw new XOAAppException("Load Par Error..", EXOAAppExceptionCode.INVALID_CERTIFICATE, se);
		} catch (Exception e) {
			
			//Log in Event Log
			//Raise Exception.
			IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("loadAppPackage failed for stream", "IPC", 
				    EventTypeEnum.Error, e.getMessage(), "IPC", SecurityUtils.getUserId());
		    
			eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR,"[IPC] fail to load app - Exception", e);
            e.printStackTrace();
            
			// Any other failure is wrapped as OTHER_ERROR after being logged.
			throw new XOAAppException("Load App Error..", EXOAAppExceptionCode.OTHER_ERROR, e);
		} finally {
			
			/*
			 * cleanup existing set of files.
			 */
			if (parProcessor != null) {
				// Cleanup runs on success too, so the processor must already have produced
				// everything the returned package needs.
				parProcessor.cleanUp();
			}
			
			// The caller's stream is always closed here, whether loading succeeded or not.
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(fis);
		}
		
		return new AppPackageAdapterImpl(appPackage);
	}

	@Override
	public AppJob uninstall(Application application) throws XOAAppException {
		assert(application != null) : "XoaAppContainerImpl(uninstall) application is null";
		
		List<AppJob> appJobList = null;
		List<IpcJob> ipcJobList = Collections.emptyList();

		IApplication iApplication = (IApplication)application;
		// check ACL
		if (IpcConstants.getOperationDecisionService().isAllowed(iApplication, ResourceOperationEnum.Remove.name()).getResult() == Result.ResultEnum.Ok) {

			// The ID is the key into activeJobMap shared with install, so an uninstall is refused
			// while an install job for the same ID is running.
			String applicationId = application.getMetaInfo(EAppKey.ID);
			IpcJob activeJob = activeJobMap.get(applicationId);
			if (activeJob != null) {
				
				//Log in Event Log
				//Raise Exception.
				IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("uninstall failed for application: " + applicationId, "IPC", 
					    EventTypeEnum.Error, "There is already an active job associated with application: " + applicationId, "IPC", SecurityUtils.getUserId());
			    
				eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
				
				throw new XOAAppIllegalStateException(
						"There is already an active job associated with application: " + applicationId,
						EXOAAppIllegalStateExceptionCode.APP_REQUEST_CONFLICTED, null);
			}

			// Only applications whose files are in the active directory count as installed.
			if (!iApplication.isAppInActiveDir()) {

				//Log in Event Log
				//Raise Exception.
				IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("uninstall failed for application: " + applicationId, "IPC", 
					    EventTypeEnum.Error, "application: " + applicationId + " is not installed.", "IPC", SecurityUtils.getUserId());
			    
				eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
				
				throw new XOAAppIllegalStateException(
						"application: " + applicationId + " is not installed.",
						EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED, null);
			}

			IpcJobCreator ipcJobCreator = new IpcJobCreator();
			ipcJobList = ipcJobCreator.createUninstallJob(application);

			for (IpcJob job: ipcJobList) {					

				// putIfAbsent claims the ID atomically; if another job claimed it after the check
				// above, this job is skipped and not run.
				activeJob = activeJobMap.putIfAbsent(applicationId, job);
				
				if (activeJob == null) {
					
					//Claimed in the active job map above
					try {
						job.start();
						job.commit();
					} 	catch (Exception e) {
						
						e.printStackTrace();
						
						// The original exception is kept as the cause; the finally block still
						// frees the ID for later jobs.
						throw new XOAAppException("uninstall failed for app: " + applicationId, EXOAAppExceptionCode.OTHER_ERROR, e);
					} finally { 
						//Remove from active map
						activeJobMap.remove(applicationId);
					}
				}
			}
		} else {
			// The Remove operation was denied by the operation decision service.
			throw new XOAAppException("uninstall not permitted for application: " + application.getMetaInfo(EAppKey.ID), EXOAAppExceptionCode.OTHER_ERROR, null);
		}
		//build the "AppJobList" based on the IpcJobList
		appJobList = new ArrayList<AppJob>(ipcJobList);

		// Exactly one uninstall job is expected; the assert only runs when assertions are enabled.
		assert(appJobList.size() == 1) : "XoaAppContainer: app job list is not equal to 1.  size is: " + appJobList.size();
		return appJobList.get(0);
	}

	/**
	 * Utility method to help in invoking install on Single AppPackage.
	 * 
	 * @param appPackage package to install
	 * @return the jobs created for the package
	 * @throws XOAAppException
	 */
	private List<AppJob> installAppPackagePrivate(AppPackage appPackage) throws XOAAppException {

		List<Application> applicationList = appPackage.getAllApplications();

		List<AppJob> appJobList;
		List<IpcJob> ipcJobList = Collections.emptyList();

		try {
			
			//throw exception if IPC has not loaded the PAR
			boolean ipcLoaded = ((AppPackageAdapterImpl)appPackage).isIpcLoaded();  
			// Only packages that loadAppPackage returned and marked as loaded by IPC get past this
			// check; anything else fails with INVALID_CERTIFICATE.
			if (!ipcLoaded) {
				throw new XOAAppException("XOAAppContainer(installAppPackage) failed as it has not been verified.  "
						+ "Please load package through IPC.", 
						EXOAAppExceptionCode.INVALID_CERTIFICATE, null);
			}
			
			// check which application meet the platform filter requirements
			for (Application application : applicationList) {
				
				ApplicationImpl applicationImpl = (ApplicationImpl)application;

				String platformFilter = applicationImpl.getAppInfoXml().getPlatformFilter();
	
				// A null filter counts as a match; for a matching application the extracted
				// directory is moved into the application temp directory under the same name.
				if (checkPlatformFilter(platformFilter)) {
					File tmpParDirFile = new File(applicationImpl.getInstallDir());
					
					File tmpAppDirFile = new File(IpcConstants.instance().getAppTempDir() + File.separator + tmpParDirFile.getName());
					
					tmpParDirFile.renameTo(tmpAppDirFile);
	
				} 
			}

			// create install job
			IpcJobCreator ipcJobCreator = new IpcJobCreator();
			ipcJobList = ipcJobCreator.createInstallOrUpdateJob(appPackage);

		    //Raise an APP Event
			Event event = instanceParEvent(IAppPackageEventKeys.AddTopic, appPackage);
			// Listeners get the add event before any job runs.
			eventAdminService.sendEvent(event);

			// start install job
			for (IpcJob job: ipcJobList) {

				try {
					IApplication application = (IApplication)job.getApplication();
									
					String appId = application.getMetaInfo(EAppKey.ID);
					// Jobs are marked Pending before claiming, so a job skipped because its ID is
					// taken stays Pending in the returned list.
					job.setJobState(EJobState.Pending);
					
					// Claims the application ID; a null result means no other install or uninstall
					// job holds it.
					IpcJob activeJob = activeJobMap.putIfAbsent(appId, job);
					
					if (activeJob == null) {

						//Claimed in the active job map above
						
						try {
							// if all pass, start process
							if (application.validateFilter()) {
								job.start();
								job.commit();
							} else {
								// If the application's own filter check fails, the job is closed
								// as canceled with a dependency error and its temp directories are
								// removed.
								job.setJobResult(EJobResult.SystemCanceled_dependencyError);
								job.setJobState(EJobState.Completed);
								
								//Cleanup
								application.cleanupTempDirs();
							}
						} finally {
							//Remove from active map
							activeJobMap.remove(appId);
						}
					}
				
				} catch (Exception e) {
					
					//Log in Event Log
					IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("installAppPackage failed for job: " + job, "IPC", 
						    EventTypeEnum.Error, e.getMessage(), "IPC", SecurityUtils.getUserId());
				    
					// A failing job is only logged; the loop goes on with the next job.
					eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
					
					e.printStackTrace();
					IpcConstants.getLogService().log(LogService.LOG_ERROR,"XoaAppContainerImpl(installAppPackage(AppPackage): failed for job: " + 
						job + " exception: " + e.getMessage(), e);
				}
			}		
		} catch (Exception e) {
			
			//Log in Event Log
			IEventLogEntry eventLogEntry = IpcConstants.getEventLogService().instance("installAppPackage failed for appPackage: " + appPackage.getMetaInfo(EAppPackageKey.NAME), "IPC", 
				    EventTypeEnum.Error, e.getMessage(), "IPC", SecurityUtils.getUserId());
			
			// Failures outside the job loop, such as an unloaded package, are logged and
			// swallowed; every application's temp directories are removed, and the method still
			// returns whatever jobs were created.
			eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
			
			//Atleast log the exception, we cant return back exceptions.
			e.printStackTrace();
			IpcConstants.getLogService().log(LogService.LOG_ERROR,"XoaAppContainerImpl(installAppPackage(AppPackage): failed: " + e.getMessage(), e);
			
			for (Application application : applicationList) {
				IApplication iApplication = (IApplication)application;
				
				iApplication.cleanupTempDirs();
			}
			
		} finally {
			
			// Cleanup
			((IAppPackage)appPackage).cleanupTemp();
			
		    //Raise an APP Event
			Event event = instanceParEvent(IAppPackageEventKeys.RemoveTopic, appPackage);
			// The package's temp files are cleaned and the remove event sent on every path,
			// including failure.
			eventAdminService.sendEvent(event);
		}
		
		//build the "AppJobList" based on the IpcJobList.
		appJobList = new ArrayList<AppJob>(ipcJobList);
		
		
		// The list is empty when the failure happened before jobs were created.
		return appJobList;
	}
	
	/**
	 * Utility method to check if Codesigning is required.
	 * @return false on the solution platform SDK, otherwise the configured flag
	 */
	private boolean isCodeSign() {
		
		boolean retVal = true;

    	// The SDK never checks signatures; elsewhere the flag given to the constructor decides.
    	if (IpcConstants.isSolutionPlatformSdk()) {
    		retVal = false;
    	} else {
            retVal = ipcCodeSign;
    	}
        return retVal;
    }

    /**
	 * Utility method to add an Event Log entry in central location.
	 * This method will be used for best effort event logging hence we will not worry about what we get back.
	 * @param eventLogId
	 * @param eventLogEntry
	 */
	private void eventLog(String eventLogId, IEventLogEntry eventLogEntry) {
		
		// Best effort: a failure to write the event log is printed and swallowed so it cannot hide
		// the error being reported.
		try {
			IpcConstants.getEventLogService().addEvent(eventLogId, eventLogEntry);
		}
        catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Private method to instance OSGi events from Packages
	 * @param topic
	 * @param appPackage
	 * @return the event
	 */
	private Event instanceParEvent(String topic, AppPackage appPackage) {
		
		@SuppressWarnings("unchecked")
		Dictionary<String, Object> eventProperties = new Hashtable();
	    // Listeners find the package, or the package list in the overload below, under the key
	    // EventResourceKey.
	    eventProperties.put("EventResourceKey", appPackage);
	    return new Event(topic, eventProperties);
	}

	/**
	 * Private method to instance OSGi events from Packages
	 * @param topic
	 * @param appPackageList
	 * @return the event
	 */
	private Event instanceParEvent(String topic, List<AppPackage> appPackageList) {
		
		@SuppressWarnings("unchecked")
		Dictionary<String, Object> eventProperties = new Hashtable();
	    eventProperties.put("EventResourceKey", appPackageList);
	    return new Event(topic, eventProperties);
	}

	/**
	 * Check the specified platform filter against the platform versions to see if Application can be installed.
	 * @param platformFilter
	 * @return true if the filter is null or matches
	 */
	public static boolean checkPlatformFilter(String platformFilter) {
		// A null filter means no platform restriction, so the result stays true.
		boolean retVal = true;
		
		if (platformFilter != null) {
		
			try {
				
				// The string is parsed as an OSGi LDAP-style filter; a syntax error is caught
				// below and gives false.
				Filter filter = IpcConstants.getBundleContext().createFilter(platformFilter);
				
				@SuppressWarnings("unchecked")
				Dictionary<String, Object> dictionary = new Hashtable();
				
				String version;
				// Each of the three platform version keys is added only when the version manager
				// returns a value, so a filter that needs a missing key cannot match it.
				version = IpcConstants.getVersionManagerService().getVersion("xoa.platform.api.version");
				if (version != null) {
					dictionary.put("xoa.platform.api.version", version);
				}
				version = IpcConstants.getVersionManagerService().getVersion("xoa.platform.impl.version");
				if (version != null) {
					dictionary.put("xoa.platform.impl.version", version);
				}
				version = IpcConstants.getVersionManagerService().getVersion("xoa.platform.core.version");
				if (version != null) {
					dictionary.put("xoa.platform.core.version", version);
				}
				
				// Example: the filter (xoa.platform.api.version=2.0) with an API version of 2.0 in
				// the dictionary matches and returns true.
				retVal = filter.match(dictionary);
			
			} catch (Exception e) {
				// Any failure, including an unreachable service, rejects the application instead
				// of letting it install.
				retVal = false;
				e.printStackTrace();
				IpcConstants.getLogService().log(LogService.LOG_ERROR,"XoaAppContainerImpl(checkPlatformFilter): platformFilter: " + platformFilter + " exception: " + e.getMessage(), e);
			}
		}
		
		return retVal;
	}

    /**
     * Utility to load the master certificate
     * @return the certificate, or null if it could not be loaded
     */
    private static X509Certificate loadCert() {

        X509Certificate certificate = null;
        InputStream keyStoreIs = null;

        try {
           String keyStorePassword = "KEYSTORE_PASSWORD";
           String alias = "samsung";

           // Initialize keyStore
           keyStoreIs = XoaAppContainerImpl.class.getResourceAsStream("/META-INF/xoa/SEC_store.jks");
           // Called once from the static initializer, so the keystore is read a single time per
           // class load.
           KeyStore keyStore = KeyStore.getInstance("JKS");
           keyStore.load(keyStoreIs, keyStorePassword.toCharArray());

           // Only the certificate under the alias is kept; if the alias is absent the result is
           // null and signing checks will fail.
           certificate = (X509Certificate) keyStore.getCertificate(alias);
         } catch (Exception e) {
           e.printStackTrace();
           // Errors are only logged; the method returns null and does not throw, so class loading
           // still succeeds.
           IpcConstants.getLogService().log(LogService.LOG_ERROR,"XoaAppContainer(loadCert): exception: " + e.getMessage(), e);
         } finally {
             // The keystore stream is closed on every path, even when the resource was not found.
             IOUtils.closeQuietly(keyStoreIs);
         }

         // Null here makes every code-signed load fail in loadAppPackage.
         return certificate;
    }
}

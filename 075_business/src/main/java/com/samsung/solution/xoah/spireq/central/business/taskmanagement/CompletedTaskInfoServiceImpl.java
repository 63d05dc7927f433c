/*
 * Removes completed-task records through a DAO. On construction, it makes sure three rollover
 * settings exist in a bundle configuration section. The constructor obtains the Configuration from
 * the given service factory and takes the section named by CONFIGURATION_BUNDLE_ID. For each of
 * activeRolloverId, maxRolloverEntries and entriesPerRolloverId, it writes the string default when
 * no value is stored. It throws a RuntimeException when the section cannot be obtained or a
 * default cannot be written. remove delegates to the DAO and rewraps any TaskManagerException
 * under a generic message code.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.service.log.LogService;

public class CompletedTaskInfoServiceImpl implements ICompletedTaskInfoService {

	private ICompletedTaskDao completedTaskDao;
	private LogService logService;
	private Configuration configuration;
	private String CONFIGURATION_BUNDLE_ID = "XOA_SPI";
	/**
	 * These three start out holding the key names, but the constructor replaces each with the
	 * value read from the configuration. They keep null when a key was missing, because the
	 * default is written to the configuration, not to the field.
	 */
	private String maxRolloverEntriesValue  = "maxRolloverEntries";
	private String activeRolloverIdValue = "activeRolloverId";
	private String entriesPerRolloverIdValue = "entriesPerRolloverId";
	/**
	 * Defaults are stored as strings, since the configuration put and get calls used here take and
	 * return strings.
	 */
	private String defaultMaxRolloverEntriesValue = "2";
	private String defaultActiveRolloverIdValue = "1";
	private String defaultEntriesPerRolloverIdValue = "500";
	BundleConfiguration bc;
	
	public CompletedTaskInfoServiceImpl(LogService logService_p, ICompletedTaskDao completedTaskDao_p, BundleContext bundleContext_p, ServiceFactory configurationServiceFactory_p) {
		logService = logService_p;
		completedTaskDao = completedTaskDao_p;
		// The service is requested on behalf of this bundle, with null passed as the registration
		// argument.
		configuration = (Configuration) ( configurationServiceFactory_p.getService(bundleContext_p.getBundle(),null));
		if(configuration!=null){
			bc=configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
		}
		// Reached both when the factory returned no Configuration and when the configuration has
		// no section for the id.
		if(bc==null){
			throw new RuntimeException(" CompletedTaskInfoServiceImpl BundleConfiguration is null");
		}
		boolean result = false;
		// The overwrite flag is true, but put is only called when get returned null, so existing
		// values are never replaced.
		boolean overWrite = true;
		activeRolloverIdValue = bc.get("activeRolloverId");			
		// For example, when activeRolloverId is absent, "1" is stored under that key; a false
		// return from put aborts construction.
		if (activeRolloverIdValue==null) {
			result = bc.put("activeRolloverId", defaultActiveRolloverIdValue,overWrite);
			if(!result){
				throw new RuntimeException(" CompletedTaskInfoServiceImpl Failed to set defaultActiveRolloverIdValue");				
			}			
		}
		maxRolloverEntriesValue  = bc.get("maxRolloverEntries");
		if (maxRolloverEntriesValue ==null) {
			result = bc.put("maxRolloverEntries", defaultMaxRolloverEntriesValue,overWrite);
			if(!result){
				throw new RuntimeException(" CompletedTaskInfoServiceImpl Failed to set defaultMaxRolloverEntriesValue");				
			}
		}
		
		entriesPerRolloverIdValue = bc.get("entriesPerRolloverId");
		if (entriesPerRolloverIdValue==null) {
			result = bc.put("entriesPerRolloverId", defaultEntriesPerRolloverIdValue,overWrite);
			if(!result){
				throw new RuntimeException(" CompletedTaskInfoServiceImpl Failed to set defaultEntriesPerRolloverIdValue");				
			}
		}
		 
		logService.log(LogService.LOG_DEBUG, "CompletedTaskInfoServiceImpl constructor");
	}
	

	@Override
	public ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo)	throws TaskManagerException {
		ICompletedTaskInfo retVal = null;
		
		try {
			//Call DAO to remove completed task
			retVal= completedTaskDao.remove(completedTaskInfo);
		}catch (TaskManagerException te) {
			te.printStackTrace();
			logService.log(LogService.LOG_ERROR, "CompletedTaskInfoService(remove): exception: " + te + " completed task: " + completedTaskInfo);
			
			//Wrap TaskManagerException with CompletedTaskInfoService Exception
			Object[] args = {te.getMessage()};
			// The new exception uses the generic Unknown message code, formatted with the original
			// message as its only argument. It keeps the original task-manager code and the
			// original exception as the cause.
			throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, te.getTaskManagerExceptionCode(), XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), te);
		}
		
		return retVal;
	}

	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getId() {
		return CompletedTaskInfoServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return ICompletedTaskInfoService.class.getName();
	}

}

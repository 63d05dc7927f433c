/*
 * Answers a request carrying an ApplicationIdentificator with the ApplicationInfo that the
 * injected IRepositoryInfoRetriever looks up for it. Both the retriever and the LogService are set
 * through setters and must be present before onRequest runs. A retriever failure is logged and
 * becomes a null reply rather than an exception passed to the caller.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class ApplicationInfoReplier implements IReplier<ApplicationIdentificator, ApplicationInfo> 
{


	public ApplicationInfoReplier() {
	}

	private IRepositoryInfoRetriever localRetriever;
	private LogService logService;
	
	/**
	 * The connection setting is not consulted; the reply depends only on the identificator handed
	 * to the retriever.
	 */
	@Override
	public ApplicationInfo onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ApplicationIdentificator request) 
	{
		// Stays null when the retriever throws, so the caller receives null instead of an
		// exception.
		ApplicationInfo applicationInfo = null;
		
		try {
			applicationInfo = localRetriever.getApplicationInfo(request);
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}
		
		return applicationInfo;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;	
	}

	public LogService getLogService() {
		return logService;
	}
	
	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}

	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}
	
}

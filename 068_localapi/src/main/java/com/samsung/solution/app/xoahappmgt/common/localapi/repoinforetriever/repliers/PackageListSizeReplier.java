/*
 * Replies with the package list size reported by the injected IRepositoryInfoRetriever. The
 * request object and the connection setting are ignored, so any payload works as a trigger.
 * Retriever and LogService are set through setters before use.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class PackageListSizeReplier implements IReplier<Object, Integer> 
{

	public PackageListSizeReplier() {
	}

	@Override
	public Integer onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			Object request) {
		// Boxed Integer so that a retrieval failure is reported as null rather than as a
		// misleading zero.
		Integer size = null;
		try {
			size = localRetriever.getPackageListSize();
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}
		
		return size;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;	
	}

	public LogService getLogService() {
		return logService;
	}
	
	private LogService logService;
	private IRepositoryInfoRetriever localRetriever;
	
	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}

	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}
	
}

/*
 * Resolves an ApplicationIdentificator to the ParInfo describing its install package by delegating
 * to the injected IRepositoryInfoRetriever. It logs through the injected LogService when the
 * retriever fails, and both collaborators are set through setters before onRequest runs.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class InstallPackageInfoReplier 
implements IReplier<ApplicationIdentificator, ParInfo> {
	
	public InstallPackageInfoReplier() {
		 
	}
	
	private IRepositoryInfoRetriever localRetriever;
	private LogService logService;
	
	@Override
	public ParInfo onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ApplicationIdentificator request) {
		
		// Left null if getInstallPackageInfo throws, so a failed lookup reaches the caller as a
		// null reply; the connection setting plays no part.
		ParInfo parInfo = null;
		
		try {
			parInfo = localRetriever.getInstallPackageInfo(request);
		} catch (RepositoryInfoRetrieverException e) {
			// Only the exception message is logged at error level; the full trace goes to standard
			// error on the next line.
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}
		
		return parInfo;
	}

	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}

	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}

}

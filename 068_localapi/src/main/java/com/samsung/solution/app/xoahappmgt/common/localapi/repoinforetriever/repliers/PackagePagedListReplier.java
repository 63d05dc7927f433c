/*
 * Serves one page of ParInfo entries by passing the PagedPackageListRequestMessage's from, page
 * size, filter, filter string, order-by and ascending values unchanged to the injected
 * IRepositoryInfoRetriever. The retriever and LogService are set through setters before onRequest
 * runs.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PagedPackageListRequestMessage;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import java.util.List;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class PackagePagedListReplier 
implements IReplier<PagedPackageListRequestMessage, List<ParInfo>> 
{

	public PackagePagedListReplier() {
	}

	@Override
	public List<ParInfo> onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			PagedPackageListRequestMessage request) 
	{	
		// Remains null when the retriever throws; the log entry is then the only record of the
		// failure.
		List<ParInfo> parInfos = null;
		
		try {
			// The request fields map one to one onto the retriever's parameters in this order, so
			// the message must carry all six; no defaults are filled in here.
			parInfos = localRetriever.getPackagePagedList(request.getFrom(), request.getPageSize(), 
				request.getFilter(), request.getFilterString(), request.getOrderBy(), request.isAsc());
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}
		
		return parInfos;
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

/*
 * Answers an ApplicationIdentificator request with a BinaryTransferMessage wrapping the site
 * package stream from the injected IRepositoryInfoRetriever. It mirrors the central-package
 * replier but calls getSitePackageInputStream. Retriever and LogService are injected through
 * setters and must be set before onRequest.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;

import java.io.InputStream;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class SitePackageInputStreamReplier 
implements IReplier<ApplicationIdentificator, BinaryTransferMessage> {
	

	@Override
	public BinaryTransferMessage onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ApplicationIdentificator request) 
	{	
		
		// Built up front so the caller gets a message even on failure; in that case no stream has
		// been set on it.
		BinaryTransferMessage binaryTransferMessage = new BinaryTransferMessage();	
		
		try {
			// The connection setting is not used to choose the source; only the identificator
			// reaches the retriever.
			InputStream inputStream = localRetriever.getSitePackageInputStream(request);
			binaryTransferMessage.setBinaryInputStream(inputStream);
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}
		return binaryTransferMessage;
	}
	
	private LogService logService;
	private IRepositoryInfoRetriever localRetriever;

	public void setLogService(LogService logService) {
		this.logService = logService;	
	}

	public LogService getLogService() {
		return logService;
	}
	
	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}

	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}
}

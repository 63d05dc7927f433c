/*
 * Answers an ApplicationIdentificator request with a BinaryTransferMessage that wraps the central
 * package stream obtained from the injected IRepositoryInfoRetriever. The retriever and LogService
 * come in through setters and must be set before onRequest is called. Unlike the info repliers,
 * this one returns a message object even when retrieval fails.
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

public class CentralPackageInputStreamReplier 
implements IReplier<ApplicationIdentificator, BinaryTransferMessage> {
	
	private IRepositoryInfoRetriever localRetriever;

	@Override
	public BinaryTransferMessage onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ApplicationIdentificator request) 
	{	
		
		// Created before the lookup so that a failed retrieval still yields a message, just one
		// with no input stream set on it.
		BinaryTransferMessage binaryTransferMessage = new BinaryTransferMessage();	
		
		try {
			InputStream inputStream = localRetriever.getCentralPackageInputStream(request);
			// The stream is handed over unread; whoever consumes the message does the reading.
			binaryTransferMessage.setBinaryInputStream(inputStream);
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}
		return binaryTransferMessage;
	}
	
	private LogService logService;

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

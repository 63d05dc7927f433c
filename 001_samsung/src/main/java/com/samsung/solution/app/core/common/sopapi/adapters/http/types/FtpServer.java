/*
 * Extends the library FTP server settings with an IP type. Every other setting goes unchanged to
 * the superclass constructor, and the IP type is kept in a final field that getIpType reads.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;

public class FtpServer extends net.obsalio.devicemanagement.properties.types.FtpServer {

	private static final long serialVersionUID = -2568641189046529977L;
	
	/**
	 * Set once in the constructor; null is accepted because nothing checks it.
	 */
	private final IPType ipType;
	
	public FtpServer(
	        Integer index,
	        String uri,
	        Integer port, String loginName,
	        String loginPassword, String alias, 
	        EnabledEnum enabledAnonymous, 
			Integer connectionTimeout, 
			String fileDirectory, String fileName,
			net.obsalio.devicemanagement.properties.types.FtpServer
					.FileExistModeEnum fileExistMode, IPType ipType) {
		
		super(index, uri, port, loginName, loginPassword, alias, enabledAnonymous, connectionTimeout,
				fileDirectory, fileName, fileExistMode);
		
		this.ipType = ipType;
	}

	public IPType getIpType() {
		return ipType;
	}	
}

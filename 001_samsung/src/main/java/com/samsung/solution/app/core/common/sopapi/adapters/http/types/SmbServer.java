/*
 * Extends the library SMB server settings with an IP type. The share name, login domain and
 * remaining settings go unchanged to the superclass constructor, and the IP type is kept in a
 * final field exposed by getIpType.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;

public class SmbServer extends net.obsalio.devicemanagement.properties.types.SmbServer {

	private static final long serialVersionUID = 9008398207880802911L;
	
	/**
	 * Assigned once; the constructor accepts null without checking it.
	 */
	private final IPType ipType;
	
	public SmbServer(Integer index,
			String uri,
			Integer port,
			String loginName,
			String loginPassword,
			String alias,
			String shareName,
			EnabledEnum enableAnonymous,
			Integer connectionTimeout, String loginDomain,
			String fileDirectory, String fileName,
			net.obsalio.devicemanagement.properties.types.SmbServer
					.FileExistModeEnum fileExistMode, IPType ipType) {
		
		super(index, uri, port, loginName, loginPassword, alias, shareName, enableAnonymous, connectionTimeout,
				loginDomain, fileDirectory, fileName, fileExistMode);
		
		this.ipType = ipType;
	}

	public IPType getIpType() {
		return ipType;
	}
}

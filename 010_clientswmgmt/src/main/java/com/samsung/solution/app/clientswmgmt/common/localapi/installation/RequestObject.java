package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * Names the operation a driver listing request asks for.
 */
public class RequestObject {

	public enum OperationNameEnum {
		GetDriverFileList
	}

	private OperationNameEnum operationName;

	public OperationNameEnum getOperationName() {
		return operationName;
	}

	public void setOperationName(OperationNameEnum operationName) {
		this.operationName = operationName;
	}
}

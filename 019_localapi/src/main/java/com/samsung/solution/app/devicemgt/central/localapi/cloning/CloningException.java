package com.samsung.solution.app.devicemgt.central.localapi.cloning;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Device cloning local exception, carrying the kind of failure.
 */
public class CloningException extends AbstractBaseException {

	private static final long serialVersionUID = 1L;

	/**
	 * Cloning exception codes.
	 */
	public enum CloningCode {
		/** A device management operation failed */
		DeviceManagementError,
		/** A cloning file could not be added */
		CloningFileAddError
	}

	private final CloningCode cloningCode;

	public CloningException(IMessageCode messageCode, CloningCode cloningCode, String message) {
		super(message, messageCode);
		this.cloningCode = cloningCode;
	}

	public CloningCode getCloningCode() {
		return cloningCode;
	}
}

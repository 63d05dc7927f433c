package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Supply management local exception, carrying the kind of failure.
 */
public class SupplyManagementException extends AbstractBaseException {

	private static final long serialVersionUID = 1L;

	/**
	 * Supply management exception codes.
	 */
	public enum SupplyManagementExceptionCode {
		/** A required value is null */
		NullPointerException,
		/** Input is unavailable */
		UnavailableInput,
		/** Error in a listing service invocation */
		ListingServiceError,
		/** Error in a DB transaction */
		HibernateError
	}

	private final SupplyManagementExceptionCode supplyManagementExceptionCode;

	public SupplyManagementException(IMessageCode messageCode, SupplyManagementExceptionCode supplyManagementExceptionCode,
			String message) {
		super(message, messageCode);
		this.supplyManagementExceptionCode = supplyManagementExceptionCode;
	}

	public SupplyManagementExceptionCode getSupplyManagementExceptionCode() {
		return supplyManagementExceptionCode;
	}
}

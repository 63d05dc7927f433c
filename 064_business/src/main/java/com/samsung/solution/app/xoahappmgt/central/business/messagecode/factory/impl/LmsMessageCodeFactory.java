/*
 * Maps an LMS exception to a message code by testing its runtime type against a fixed list of
 * exception classes and asking the injected message code manager service for an Error, High
 * severity code under the key of the first match. The service is set once in the constructor and
 * reused on every call. Types that match no listed class share one generic operation key.
 */
package com.samsung.solution.app.xoahappmgt.central.business.messagecode.factory.impl;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsConnectException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsDemoLicenseExpired;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsKeyDoesNotExist;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsKeyIsAlreadyReturned;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseAbandoned;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNotFound;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNumberExpired;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsNoMoreActivationKeys;
import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Maps LMS exceptions to message codes.
 */
public class LmsMessageCodeFactory implements IMessageCodeFactory<LmsException> {

	/**
	 * Set only by the constructor; if it is null, every call to get fails with
	 * NullPointerException.
	 */
	IMessageCodeManagerService messageCodeManagerService;

    public LmsMessageCodeFactory(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

	/**
	 * Exactly one branch assigns messageCode, so the null initializer is always overwritten before
	 * the return.
	 */
	@Override
	public IMessageCode get(LmsException exception) {
		IMessageCode messageCode = null;
        // Types are tested in written order and the first match wins, so if one listed exception
        // extends another, the subtype must be tested before its parent or its branch is never
        // reached.
        if(exception instanceof LmsConnectException)    {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.comm.connect.error");
        }
        else if(exception instanceof LmsDemoLicenseExpired)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.license.demo.expired.error");
        }
        else if(exception instanceof LmsKeyDoesNotExist)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.activation.key.not.exist.error");
        }
        else if(exception instanceof LmsKeyIsAlreadyReturned)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.license.returned.error");
        }
        else if(exception instanceof LmsLicenseAbandoned)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.license.abandoned.error");
        }
        else if(exception instanceof LmsLicenseNotFound)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.license.not.found.error");
        }
        else if(exception instanceof LmsLicenseNumberExpired)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.license.expired.error");
        }
        else if(exception instanceof LmsNoMoreActivationKeys)
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.license.no.more.activation.error");
        }
        else
        {
        	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.operation.error");
        }

        return messageCode;
	}

}

/*
 * Translates a license exception into a message code by switching on the enum code it carries and
 * asking the injected message code manager service for an Error, High severity code under a key
 * chosen for that case. The service is set once in the constructor and used on every call, and the
 * factory keeps no other state.
 */
package com.samsung.solution.app.xoahappmgt.central.business.messagecode.factory.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;

import net.obsalio.app.license.XOALicenseException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class LicenseContainerMessageCodeFactory implements IMessageCodeFactory<XOALicenseException> 
{
    IMessageCodeManagerService messageCodeManagerService;
    
    public LicenseContainerMessageCodeFactory(IMessageCodeManagerService messageCodeManagerService) 
    {
        this.messageCodeManagerService = messageCodeManagerService;
    }

	/**
	 * Every branch builds the code the same way and differs only in the key; for example, an
	 * exception whose code is EXPIRED_KEY yields the expired key entry.
	 */
	public IMessageCode get(XOALicenseException exception) 
    {
    	IMessageCode messageCode = null;
    	
    	// Switching on a null code throws NullPointerException before any case is chosen.
    	switch (exception.getCode())
    	{
    	case INVALID_KEY:
    		messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.invalid.key.error");
    		break;
    		
    	case EXPIRED_KEY:
    		messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.expired.key.error");
    		break;
    		
    	case INVALID_ACTION:
    		messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.invalid.action.error");
    		break;
    		
    	case RETURNED_OLD_KEY:
    		messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.returned.license.key.error");
    		break;
    		
    	case OLD_LICENSE_NOT_RETURNED:
    		messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.old.license.not.returned.error");
    		break;
    	
    	// Any code not listed above falls back to the unknown license error key, so every non-null
    	// code gets a message.
    	default:
    		messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.unknown.error");
    		break;
    	}
    	
        return messageCode;
    }

}

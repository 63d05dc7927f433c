/*
 * Gates an uploaded archive on its signature check: checkIfValid asks the injected verification
 * checker to validate the file, and if that fails it builds a message code from the fixed error
 * key and throws it inside a ValidationCheckerException. A file that passes returns with no
 * effect.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import java.io.File;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class ValidationChecker implements IValidationChecker {

	private IMessageCodeManagerService messageCodeManagerService;
	
	private IValidationVerificationChecker validationVerificationChecker;

	
	public ValidationChecker(IMessageCodeManagerService messageCodeManagerService, IValidationVerificationChecker validationVerificationChecker) {
		this.messageCodeManagerService = messageCodeManagerService;
		this.validationVerificationChecker = validationVerificationChecker;
	}
	
	public void checkIfValid(File file) throws ValidationCheckerException {

		if(!validationVerificationChecker.validatePar(file)){

			// Type Error and severity High are fixed here; the exception carries both the
			// formatted text and the message code object.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.file.validation.error");
			
			throw new ValidationCheckerException(
					messageCode.getMessageFormat().format(null), //no parameters are set here
					messageCode);
		}
		
	}

	
}

/*
 * Converts any exception sent toward a Flex client into a MessageException that carries the
 * original cause and message. For an AbstractBaseException it also sets a code: the serialized
 * message code decoded as UTF-8, or "ServerError" when that code is null.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.exceptions.translator;

import flex.messaging.MessageException;

import java.io.UnsupportedEncodingException;

import net.obsalio.ext.types.AbstractBaseException;

import org.springframework.flex.core.ExceptionTranslator;

public class AppExceptionsTranslator implements ExceptionTranslator {
	@Override
	public boolean handles(Class<?> clazz) {
		// Returning true for every class makes this translator claim all exceptions.
		return true;
	}

	@Override
	public MessageException translate(Throwable throwable) {
		MessageException messageException = new MessageException();

		if(throwable != null) {
			messageException.setRootCause(throwable);
			messageException.setMessage(throwable.getMessage());

			if(throwable instanceof AbstractBaseException) {
				AbstractBaseException abstractBaseException = (AbstractBaseException) throwable;

				try {
					if(abstractBaseException.getMessageCode() != null){
						messageException.setCode(new String(((AbstractBaseException) throwable).getMessageCode().serialize(), "utf8"));
					} else {
						messageException.setCode("ServerError");
					}
				} catch (UnsupportedEncodingException e) {
					// If decoding fails, the code stays unset but the exception is still returned.
					e.printStackTrace();
				}
			}
		}

		return messageException;
	}
}

/*
 * Turns any Throwable raised on the Flex remoting side into a MessageException whose code
 * identifies the failure. Known message codes are serialized into the code. Database connection
 * failures get a fixed code and message, and everything else gets a generic unknown code. The
 * cases are tried in a fixed order, and the first one that applies wins.
 */
package net.obsalio.solutionplatform.web.flex;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import flex.messaging.MessageException;

import java.io.UnsupportedEncodingException;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.messagecode.utils.MessageCodeException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.flex.core.ExceptionTranslator;

/**
 * 
 * The default implementation of {@link ExceptionTranslator}. This treats 
 * exceptions of type {@link MessageCodeException} specially by converting them 
 * to corresponding {@link MessageException}. 
 * 
 *
 */
public class ExceptionTranslatorImpl implements ExceptionTranslator {
	private static final Logger logger = LoggerFactory.getLogger(ExceptionTranslatorImpl.class);

	private static final String UNKNOWN_EXCEPTION_CODE = "E0003P9002";
	private static final String DB_CONNECTION_PROBLEM_CODE = "E0003P9004";
	private static final String DB_CONNECTION_PROBLEM_MSG = "Cannot connect to the database server.";

	private IMessageCodeManagerService messageCodeManagerService;

	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Claims every exception class, so this translator handles all of them.
	 */
	public boolean handles(Class<?> clazz) {
		return Boolean.TRUE;
	}

	public MessageException translate(Throwable throwable) {
		MessageException exception = new MessageException();
		// A null throwable yields a MessageException with no cause, message or code.
		if (throwable == null) {
			logger.warn("Handling null throwable.");
			return exception;
		}
		exception.setRootCause(throwable);
		exception.setMessage(throwable.getMessage());
		AbstractBaseException ex = null;
		if (throwable instanceof AbstractBaseException){
			ex = (AbstractBaseException) throwable;
		}
		// Wrapping is tried only when the throwable is not already an AbstractBaseException and
		// the service has been injected.
		if (ex == null && messageCodeManagerService != null) {
			ex = MessageCodeIdException.wrapInAbstractBaseException(throwable, messageCodeManagerService);
		}
		if (ex != null) {
			IMessageCode messageCode = ex.getMessageCode();
			setMessageCodeForException(exception, messageCode);
		} else if (throwable instanceof MessageCodeException) {
			IMessageCode messageCode = ((MessageCodeException) throwable).getMessageCode();
			setMessageCodeForException(exception, messageCode);
		} else if (checkDBConnectionProblem(throwable)) {
			exception.setCode(DB_CONNECTION_PROBLEM_CODE);
			exception.setMessage(DB_CONNECTION_PROBLEM_MSG);
		} else {
			logger.warn("Handling unknown exception.", throwable);
			exception.setCode(UNKNOWN_EXCEPTION_CODE);
		}
		return exception;
	}

	/**
	 * The code becomes the message code's serialized bytes, read as UTF-8; a null message code
	 * falls back to the unknown code.
	 */
	private void setMessageCodeForException(MessageException exception, IMessageCode messageCode) {
		try {
			if (messageCode != null) {
				String messageCodeSerialized = new String(messageCode.serialize(), "utf8");
				logger.info("Handling known exception: " + messageCodeSerialized);
				exception.setCode(messageCodeSerialized);
			} else {
				logger.warn("Handling unknown exception.", exception.getRootCause());
				exception.setCode(UNKNOWN_EXCEPTION_CODE);
			}
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Check whether the incident was caused by a database problem.
	 * 
	 * @param throwable
	 *            the exception that should be checked
	 * @return <code>true</code> if the exception is caused by DB problem,
	 *         <code>false</code> else
	 */
	private boolean checkDBConnectionProblem(Throwable throwable) {
		// getThrowables returns the throwable followed by its chain of causes, so a driver failure
		// wrapped several levels deep is still found.
		for (Throwable t : ExceptionUtils.getThrowables(throwable)) {
			if (t != null && t.getStackTrace() != null) {
				for (StackTraceElement stackTraceElement : t.getStackTrace()) {
					// Matches frames in the SQL Server JDBC connection class whose method is
					// checkClosed or terminate; the first match ends the search.
					if ("com.microsoft.sqlserver.jdbc.SQLServerConnection".equals(stackTraceElement.getClassName())
							&& ("checkClosed".equals(stackTraceElement.getMethodName()) || "terminate"
									.equals(stackTraceElement.getMethodName()))) {
						logger.info("Handling DB problem", throwable);
						return true;
					}
				}
			}
		}
		return false;
	}
}

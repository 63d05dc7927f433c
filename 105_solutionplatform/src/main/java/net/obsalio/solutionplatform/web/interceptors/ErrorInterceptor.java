/*
 * Wraps a method invocation so that any throwable it raises is logged at error level with the
 * method name and full stack trace, then rethrown unchanged.
 */
package net.obsalio.solutionplatform.web.interceptors;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.osgi.service.log.LogService;

public class ErrorInterceptor implements MethodInterceptor {
	private final LogService logger;

	public ErrorInterceptor(LogService logger) {
		this.logger = logger;
	}

	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {

		try {
			return methodInvocation.proceed();
		} catch (Throwable e) {

			String errorMessage = MessageFormat.format("{0} failed, error: {1}", methodInvocation.getMethod()
					.getName(), getExceptionStackTrace(e));

			logger.log(LogService.LOG_ERROR, errorMessage);
			// Rethrowing the same throwable keeps the interceptor transparent, so callers still
			// see the original exception type and trace.
			throw e;
		}
	}

	/**
	 * Prints the trace to standard error and renders it into a string; if rendering fails, both
	 * exception messages are used so the log still gets text.
	 */
	private static String getExceptionStackTrace(Throwable e) {
		e.printStackTrace();
		String s;

		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			s = sw.toString();
		} catch (Throwable e2) {
			s = "printStackTrace failed, error: " + e2.getMessage() + ", original error: " + e.getMessage();
		}
		return s;
	}
}

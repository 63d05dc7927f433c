/*
 * Times each intercepted call with the nanosecond clock, logs the method name and elapsed
 * milliseconds at debug level through the FMT template, and returns the result untouched.
 */
package net.obsalio.solutionplatform.web.interceptors;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.osgi.service.log.LogService;

public class PerformanceInterceptor implements MethodInterceptor {

	private final static String FMT = "\n========= Start Performance log =============\n" + 
			"1. executing method: {0}\n" + 
			"2. time: {1} ms\n" + 
			"========= End Performance log =============";

	private final LogService logger;

	public PerformanceInterceptor(LogService logger) {
		this.logger = logger;
	}

	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {

		Method method = methodInvocation.getMethod();

		long startTime = System.nanoTime();

		// If proceed throws, the exception propagates and no timing entry is logged.
		Object result = methodInvocation.proceed();

		long endTime = System.nanoTime();

		// The conversion truncates, so 1,999,999 ns is logged as 1 ms.
		logger.log(LogService.LOG_DEBUG, MessageFormat.format(FMT, method.getName(),
				TimeUnit.MILLISECONDS.convert(endTime - startTime, TimeUnit.NANOSECONDS)));

		return result;
	}
}

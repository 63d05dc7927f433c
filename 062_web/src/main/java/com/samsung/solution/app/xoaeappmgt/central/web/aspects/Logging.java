/*
 * Logs at debug level on entry to and normal return from each method run in the web package tree,
 * and at error level when one throws. Entry lines carry the target object and each argument's
 * toString text, with password values masked. All advice writes through one LogService on the
 * single eager instance that aspectOf returns, so setLogService must be called on it before any
 * advised method runs; otherwise each advice throws NullPointerException.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.aspects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.osgi.service.log.LogService;

/**
 * <code>Logging</code> is used for logging of web interface events of
 * Administration
 */
@Aspect
public class Logging {
	private static final String HIDDEN_PASS = " Password: *******";
	private LogService logService;

	/**
	 * Leaves out this aspect's own methods, so advice bodies are not advised in turn.
	 */
	@Pointcut("execution(* com.samsung.solution.app.xoaeappmgt.central.web..*.*(..)) && !within(com.samsung.solution.app.xoaeappmgt.central.web.aspects.Logging)")
	void traced() {
	}

	/**
	 * toString is excluded because createParameterListMessage calls toString on the target and on
	 * each argument; advising it would log again from inside a log call.
	 */
	@Before("traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))")
	public void before(JoinPoint.StaticPart staticPart, JoinPoint point) {
		Signature signature = staticPart.getSignature();
		logService.log(LogService.LOG_DEBUG, new StringBuilder().append(
				"Entering [").append(signature.getDeclaringType().getName())
				.append(".").append(signature.getName()).append("]").append(
				createParameterListMessage(point)).toString());
	}

	/**
	 * The empty returning value binds nothing, so the result is not logged.
	 */
	@AfterReturning(pointcut = "traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", returning = "")
	public void afterReturning(JoinPoint.StaticPart staticPart) {
		Signature signature = staticPart.getSignature();
		logService.log(LogService.LOG_DEBUG, new StringBuilder().append(
				"Returning normally from [").append(signature.toShortString())
				.append("]").toString());
	}

	/**
	 * The exception still reaches the caller after this runs. Only its message is logged, and a
	 * null message prints as "null".
	 */
	@AfterThrowing(pointcut = "traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", throwing = "ex")
	public void afterThrowing(Throwable ex, JoinPoint.StaticPart staticPart) {
		Signature signature = staticPart.getSignature();
		logService.log(LogService.LOG_ERROR, new StringBuilder().append(
				"Exception occured [").append(
				signature.getDeclaringType().getName()).append(".").append(
				signature.getName()).append("]").toString());
		logService.log(LogService.LOG_ERROR, new StringBuilder().append(
				"Exception message is [").append(ex.getMessage()).append("]")
				.toString());
	}

	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	/**
	 * Builds "\n\t[This: <target>]\n\t[Args: (a,b)]". For example, "u=bob Password:x1,r=1" becomes
	 * "u=bob Password: *******,r=1". A null argument writes nothing but keeps its comma, so (null,
	 * "a") gives "(,a)".
	 */
	private String createParameterListMessage(JoinPoint point) {
		final StringBuffer paramBuffer = new StringBuffer();
		paramBuffer.append("\n\t[This: ").append(point.getThis());
		final Object[] arguments = point.getArgs();
		paramBuffer.append("]\n\t[Args: (");
		final int length = arguments.length;
		for (int i = 0; i < length; i++) {
			final Object argument = arguments[i];
			if (argument != null) {
				// Mask passwords before they reach the log
				paramBuffer.append(argument.toString().replaceAll(
						" Password:[^,]*", HIDDEN_PASS));
			}
			if (i != length - 1) {
				paramBuffer.append(',');
			}
		}
		paramBuffer.append(")]");
		return paramBuffer.toString();
	}

	/** The one instance the woven classes of this bundle report to; configured like any bean. */
	private static final Logging ajc$perSingletonInstance = new Logging();

	public static Logging aspectOf() {
		return ajc$perSingletonInstance;
	}

	/**
	 * Always true, since the instance is created when the class loads.
	 */
	public static boolean hasAspect() {
		return true;
	}

	/** Entry points the woven classes call, named as the weaver names the advice above. */
	public void ajc$before$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$1$1c5b1801(JoinPoint.StaticPart tjp, JoinPoint jp) {
		before(tjp, jp);
	}

	public void ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$2$1c5b1801(JoinPoint.StaticPart tjp) {
		afterReturning(tjp);
	}

	public void ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_web_aspects_Logging$3$1c5b1801(Throwable ex, JoinPoint.StaticPart tjp) {
		afterThrowing(ex, tjp);
	}
}

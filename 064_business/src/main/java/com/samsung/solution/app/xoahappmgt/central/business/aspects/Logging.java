/*
 * Traces each method execution under the business package tree, except this aspect and any
 * toString or hashCode, to an OSGi LogService. Entry is logged at debug level with the receiver
 * and arguments, a normal return at debug level with the short signature, and a throw at error
 * level as two messages plus a stack trace on standard error. All three advice methods share the
 * logService field, so it has to be set through setLogService before any traced method runs; the
 * advice calls it with no null check.
 */
package com.samsung.solution.app.xoahappmgt.central.business.aspects;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.osgi.service.log.LogService;

@Aspect 
public class Logging { 

	private LogService logService; 

	//
	// every method execution in the business layer, except inside this aspect
	//
	@Pointcut("execution(* com.samsung.solution.app.xoahappmgt.central.business..*.*(..)) && !within(com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging)") 
	void traced() {} 

	/**
	 * Excluding toString matters because createParameterListMessage appends the receiver, which
	 * calls its toString; if that toString were traced, logging it would call toString again
	 * without end.
	 */
	@Before("traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))") 
	public void logBefore(JoinPoint thisJoinPoint) { 
		org.aspectj.lang.Signature sg = thisJoinPoint.getSignature(); 
		logService.log(
				LogService.LOG_DEBUG,
				"Entering [" + sg.getDeclaringType().getName() + "." + sg.getName() + "]" + createParameterListMessage(thisJoinPoint) 
				); 
	} 

	@AfterReturning(pointcut="traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))") 
	public void logAfterReturning(JoinPoint.StaticPart thisJoinPoint) { 
		org.aspectj.lang.Signature sg = thisJoinPoint.getSignature(); 
		logService.log(
				LogService.LOG_DEBUG, 
				"Returning normally from [" + sg.toShortString() + "]"
				); 
	}

	@AfterThrowing(pointcut="traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", throwing = "ex") 
	public void logAfterThrowing(Throwable ex, JoinPoint.StaticPart thisJoinPoint) { 
		org.aspectj.lang.Signature sg = thisJoinPoint.getSignature(); 
		logService.log(
				LogService.LOG_ERROR, 
				"Exception occured [" + sg.getDeclaringType().getName() + "." + sg.getName() + "]"
				); 

		// The whole trace goes into one message, so a single log entry holds the multi-line text
		// between the brackets.
		logService.log(
				LogService.LOG_ERROR, 
				"Stack trace [" + getStringStackTrace(ex) + "]"
				); 

		// The same exception is also written to standard error, so every failure shows up both in
		// the log and on the console.
		ex.printStackTrace(System.err);
	} 

	public LogService getLogService() { 
		return logService;
	} 

	public void setLogService(LogService logService) {
		this.logService = logService; 
	} 
	
	/**
	 * For receiver "svc" and arguments 1 and null the result is "\n\t[This: svc]\n\t[Args:
	 * (1,null)]"; a static method has no receiver and yields "This: null".
	 */
	private String createParameterListMessage(JoinPoint joinPoint)
	{
		StringBuffer paramBuffer = new StringBuffer();
		
		Object thisContext = joinPoint.getThis();
		
		paramBuffer.append("\n\t[This: ").append(thisContext).append("]");
		
		Object[] arguments = joinPoint.getArgs();
		
		paramBuffer.append("\n\t[Args: (");
		
		int paramCount = arguments.length;

		for (int i = 0; i < paramCount; i++)
		{
			Object argument = arguments[i];
			
			paramBuffer.append(argument);
			
			// The comma goes only between arguments, so there is no trailing comma and zero
			// arguments give "()".
			if (i != paramCount - 1) paramBuffer.append(',');
		}
		
		paramBuffer.append(")]");
		return paramBuffer.toString();
	}
	
	private String getStringStackTrace(Throwable ex)
	{
		// Prints the full trace, causes included, into an in-memory writer so it can be embedded
		// in a log message.
		StringWriter errors = new StringWriter();
		
		ex.printStackTrace(new PrintWriter(errors));
		
		return errors.toString();
	}

	/** The one instance the woven classes of this bundle report to; configured like any bean. */
	private static final Logging ajc$perSingletonInstance = new Logging();

	/**
	 * All advice calls go through this single instance, so the LogService set on it is the one
	 * every traced class uses.
	 */
	public static Logging aspectOf() {
		return ajc$perSingletonInstance;
	}

	/**
	 * True in every case, because the instance exists from class initialization onward.
	 */
	public static boolean hasAspect() {
		return true;
	}

	/** Entry points the woven classes call, named as the weaver names the advice above. */
	public void ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(JoinPoint.StaticPart tjp, JoinPoint jp) {
		logBefore(jp);
	}

	public void ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(JoinPoint.StaticPart tjp) {
		logAfterReturning(tjp);
	}

	public void ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(Throwable ex, JoinPoint.StaticPart tjp) {
		logAfterThrowing(ex, tjp);
	}
}

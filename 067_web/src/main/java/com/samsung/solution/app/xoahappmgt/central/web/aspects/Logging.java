/*
 * Traces method execution in the web package and its subpackages. On entry it logs a debug line
 * with the receiver and arguments, on normal return another debug line, and on an exception two
 * error lines plus a trace on System.err. One statically held instance is returned by aspectOf,
 * and the three entry points at the end forward to the advice methods. All output goes through the
 * LogService field, so setLogService must be called before any traced method runs.
 */
package com.samsung.solution.app.xoahappmgt.central.web.aspects;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.osgi.service.log.LogService;

@Aspect
public class Logging {

  private LogService logService;

  /**
   * Leaves out this aspect's own code so its logging calls are never traced themselves.
   */
  @Pointcut("execution(* com.samsung.solution.app.xoahappmgt.central.web..*.*(..)) && !within(com.samsung.solution.app.xoahappmgt.central.web.aspects.Logging)")
  void traced() {
  }

  /**
   * toString is left out because building the entry message calls toString on the receiver and on
   * every argument, so advising it would re-enter this advice without end.
   */
  @Before("traced() && ( " + "!execution(String *.toString()) && " + "!execution(int *.hashCode())"
      + ")")
  public void logBefore(JoinPoint.StaticPart tjp, JoinPoint jp) {
    Signature sig = tjp.getSignature();

    StringBuilder msgBuffer = new StringBuilder();
    msgBuffer.append("Entering [").append(sig.getDeclaringType().getName()).append(".")
        .append(sig.getName()).append("]");
    msgBuffer.append(createParameterListMessage(jp));
    // Fails with NullPointerException while no LogService has been set.
    logService.log(LogService.LOG_DEBUG, msgBuffer.toString());
  }

  @AfterReturning(pointcut = "traced() && ( " + "!execution(String *.toString()) && "
      + "!execution(int *.hashCode())" + ")", returning = "")
  public void logAfterReturning(JoinPoint.StaticPart tjp) {
    Signature sig = tjp.getSignature();
    StringBuilder msgBuffer = new StringBuilder();
    // toShortString gives an abbreviated signature, unlike the full declaring type name used on
    // entry and on exception.
    msgBuffer.append("Returning normally from [").append(sig.toShortString()).append("]");
    logService.log(LogService.LOG_DEBUG, msgBuffer.toString());
  }

  @AfterThrowing(pointcut = "traced() && ( " + "!execution(String *.toString()) && "
      + "!execution(int *.hashCode())" + ")", throwing = "ex")
  public void logAfterThrowing(Throwable ex, JoinPoint.StaticPart tjp) {

    Signature sig = tjp.getSignature();

    // Exception
    StringBuilder msgBuffer = new StringBuilder();
    msgBuffer.append("Exception occured [").append(sig.getDeclaringType().getName()).append(".")
        .append(sig.getName()).append("]");
    logService.log(LogService.LOG_ERROR, msgBuffer.toString());

    // Stack Trace
    msgBuffer = new StringBuilder();
    msgBuffer.append("Stack trace [").append(getStringStackTrace(ex)).append("]");
    logService.log(LogService.LOG_ERROR, msgBuffer.toString());

    // After-throwing advice does not stop the exception, which still reaches the caller.
    ex.printStackTrace(System.err);

  }

  public LogService getLogService() {
    return logService;
  }

  public void setLogService(LogService logService) {
    this.logService = logService;
  }

  /**
   * With arguments "a" and 5 this gives "\n\t[This: <receiver>]\n\t[Args: (a,5)]". With no
   * arguments the list is "()", and for a static method the receiver prints as null.
   */
  private String createParameterListMessage(JoinPoint joinPoint) {

    StringBuffer paramBuffer = new StringBuffer();
    paramBuffer.append("\n\t[This: ").append(joinPoint.getThis());

    Object[] arguments = joinPoint.getArgs();
    int length = arguments.length;

    paramBuffer.append("]\n\t[Args: (");
    for (int i = 0; i < length; i++) {
      Object argument = arguments[i];
      paramBuffer.append(argument);
      // A comma goes only between arguments, never after the last one.
      if (i != length - 1) {
        paramBuffer.append(',');
      }
    }
    paramBuffer.append(")]");
    return paramBuffer.toString();
  }

  /**
   * Renders the whole stack trace, causes included, into one string for a single log entry.
   */
  private String getStringStackTrace(Throwable ex) {
    StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
    return errors.toString();
  }

	/** The one instance the woven classes of this bundle report to; configured like any bean. */
	private static final Logging ajc$perSingletonInstance = new Logging();

	/**
	 * Returns the same instance on every call, so one LogService serves all traced calls.
	 */
	public static Logging aspectOf() {
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return true;
	}

	/** Entry points the woven classes call, named as the weaver names the advice above. */
	public void ajc$before$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$1$1c5b1801(JoinPoint.StaticPart tjp, JoinPoint jp) {
		logBefore(tjp, jp);
	}

	public void ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$2$1c5b1801(JoinPoint.StaticPart tjp) {
		logAfterReturning(tjp);
	}

	public void ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_web_aspects_Logging$3$1c5b1801(Throwable ex, JoinPoint.StaticPart tjp) {
		logAfterThrowing(ex, tjp);
	}
}

/*
 * Writes debug log lines on entry to and normal return from every method executed in the dao
 * package and its subpackages, and error lines when one throws. Entry lines include the target
 * object and each argument's text, with password values masked. The aspect itself and toString and
 * hashCode methods are left out of tracing. One static instance, reached through aspectOf, serves
 * all traced classes, and its LogService must be set before any traced method runs, because every
 * advice method calls it.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.aspects;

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
    /**
     * Keeps the leading space and label, so a replaced match reads " Password: *******" in place
     * of the original.
     */
    private static final String HIDDEN_PASS = " Password: *******";
    private LogService logService;

    /**
     * Excluding this class stops the aspect from tracing its own methods.
     */
    @Pointcut(value = "execution(* com.samsung.solution.app.xoaeappmgt.central.dao..*.*(..)) && !within(com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging)")
    void traced() {

    }

    /**
     * Building the entry message calls toString on the target and arguments; tracing toString
     * would re-enter this advice for each of those calls.
     */
    @Before("traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))")
    public void logEntry(JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPointStaticPart.getSignature();
        logService.log(LogService.LOG_DEBUG, "Entering [" + signature.getDeclaringType().getName() + "." + signature.getName() + "]"
                + this.createParameterListMessage(thisJoinPoint));
    }

    @AfterReturning(pointcut = "traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", returning = "")
    public void logReturn(JoinPoint.StaticPart thisJoinPointStaticPart) {
        Signature signature = thisJoinPointStaticPart.getSignature();
        logService.log(LogService.LOG_DEBUG, "Returning normally from [" + signature.toShortString() + "]");
    }

    /**
     * Only the method name and exception message are logged; the exception still propagates to the
     * caller.
     */
    @AfterThrowing(pointcut = "traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", throwing = "ex")
    public void logException(Throwable ex, JoinPoint.StaticPart thisJoinPointStaticPart) {
        Signature signature = thisJoinPointStaticPart.getSignature();
        logService.log(LogService.LOG_ERROR, "Exception occured [" + signature.getDeclaringType().getName() + "." + signature.getName() + "]");
        logService.log(LogService.LOG_ERROR, "Exception message is [" + ex.getMessage() + "]");
    }

    public LogService getLogService() {
        return logService;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    private String createParameterListMessage(JoinPoint joinPoint) {

        // Builds text such as "\n\t[This: obj]\n\t[Args: (a,b)]".
        final StringBuffer paramBuffer = new StringBuffer("\n\t[This: ");
        paramBuffer.append(joinPoint.getThis());

        final Object[] arguments = joinPoint.getArgs();
        paramBuffer.append("]\n\t[Args: (");

        for (int i = 0, n = arguments.length; i < n; ++i) {
            /* Append the next argument, if non-null. */
            final Object argument = arguments[i];
            // A null argument adds nothing but still gets its separator, so (x, null, y) gives
            // "x,,y"; non-null text such as "User: a Password: s1, Port: 2" becomes "User: a
            // Password: *******, Port: 2".
            if (argument != null) {

                /*
                 * The following replaceAll uses a Regular Expression to
                 * replace all the password in the string with asterisks.
                 * 
                 * It uses the following regular expression " Password:[^,]*"
                 * which matches the string " Password:" followed by a series of
                 * 0 or more characters not being ','.
                 */
                paramBuffer.append(argument.toString().replaceAll(" Password:[^,]*", HIDDEN_PASS));
            }

            /* Prepare separator. */
            if (i != (n - 1))
                paramBuffer.append(',');
        }

        paramBuffer.append(")]");
        return paramBuffer.toString();
    }

	/** The one instance the woven classes of this bundle report to; configured like any bean. */
	private static final Logging ajc$perSingletonInstance = new Logging();

	/**
	 * Returns the one shared instance, so setting its LogService configures logging for every
	 * traced call.
	 */
	public static Logging aspectOf() {
		return ajc$perSingletonInstance;
	}

	/**
	 * The instance is created when the class loads, so an aspect is always available.
	 */
	public static boolean hasAspect() {
		return true;
	}

	/** Entry points the woven classes call, named as the weaver names the advice above. */
	public void ajc$before$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$1$1c5b1801(JoinPoint.StaticPart tjp, JoinPoint jp) {
		// Forwards to logEntry with the static and dynamic join point data.
		logEntry(tjp, jp);
	}

	public void ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$2$1c5b1801(JoinPoint.StaticPart tjp) {
		// Forwards to logReturn, which needs only the static signature.
		logReturn(tjp);
	}

	public void ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$3$1c5b1801(Throwable ex, JoinPoint.StaticPart tjp) {
		// Forwards to logException with the thrown exception first.
		logException(ex, tjp);
	}
}

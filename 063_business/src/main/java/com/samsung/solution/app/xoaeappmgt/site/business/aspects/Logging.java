package com.samsung.solution.app.xoaeappmgt.site.business.aspects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.osgi.service.log.LogService;

/**
 * 
 * Aspect in charge of tracking method invocations inside the business layer of the application:
 * it logs method entries, normal returns and thrown exceptions.
 */
@Aspect
public class Logging 
{
        /** Methods of the business layer, except the ones of this aspect */
	@Pointcut(
	    "execution(* com.samsung.solution.app.xoaeappmgt.site.business..*.*(..))" +
	    " && " +
	    "!within(com.samsung.solution.app.xoaeappmgt.site.business.aspects.Logging)"
	)
	void traced() {}

        /**
         * Logs information corresponding to entry in a method at debug log level.
         * 
         * @param joinPoint Join point involved
         * @param thisJoinPoint An instance of {@link JoinPoint}
         */
	@Before(value="traced() && " +
		"(!execution(String *.toString()) && !execution(int *.hashCode()))")
	public void logEntry(JoinPoint.StaticPart joinPoint, JoinPoint thisJoinPoint) {
	    Signature sig = joinPoint.getSignature();
	    logService.log(
		LogService.LOG_DEBUG,
		new StringBuilder()
		    .append("Entering [")
		    .append(sig.getDeclaringType().getName())
		    .append(".")
		    .append(sig.getName())
		    .append("]")
		    .append(createParameterListMessage(thisJoinPoint))
		    .toString()
	   );
	}
	
	/**
	 * Logs information related to a normal return from a method
	 * 
	 * @param tjp Join point
	 */
	@AfterReturning(pointcut="traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", returning="")
	public void logReturn(JoinPoint.StaticPart  tjp) {
	    Signature sig = tjp.getSignature();
	    logService.log(
	        LogService.LOG_DEBUG,
	        new StringBuilder()
	            .append("Returning normally from [")
	            .append(sig.toShortString())
	            .append("]")
	            .toString()
	    );
          
	}
	/**
	 * 
	 * Logs information related to an exception thrown inside this method
	 * 
	 * @param ex The exception thrown
	 * @param tjp The join point
	 */
        @AfterThrowing(pointcut="traced() && (!execution(String *.toString()) && !execution(int *.hashCode()))", throwing="ex", argNames="ex")
	public void logException(Throwable ex, JoinPoint.StaticPart  tjp) 
        {
            Signature sig = tjp.getSignature();
            logService.log(
                LogService.LOG_ERROR, 
                new StringBuilder()
                    .append("Exception occured [")
                    .append(sig.getDeclaringType().getName())
                    .append(".")
                    .append(sig.getName())
                    .append("]")
                    .toString()
            );
            // getMessage() may be null, which is logged as "[null]". The stack trace is never
            // logged.
            logService.log(
                LogService.LOG_ERROR, 
                new StringBuilder()
                    .append("Exception message is [")
                    .append(ex.getMessage())
                    .append("]")
                    .toString()
            );
        }
	public LogService getLogService() {
	    return logService;
	}
	public void setLogService(LogService logService) {
	    this.logService = logService;
	}

	private String createParameterListMessage(JoinPoint tjp) {
	    StringBuffer params = new StringBuffer();
	    // For a static method getThis() is null, which is printed as "null".
	    params.append("\n\t[This: ").append(tjp.getThis()).append("]");
	    Object[] paramValues = tjp.getArgs();
	    params.append("\n\t[Args: (");
	    // Commas go only between arguments, so an empty argument list gives "()". A null argument
	    // adds no text but still keeps its comma: (a,,b).
	    for (int k = 0; k < paramValues.length; k++) {
                Object argument = paramValues[k];
	        if (argument != null) {
	            // Masks everything from " Password:" up to the next comma, e.g. "u=a Password:x1,
	            // id=2" becomes "u=a Password: *******, id=2". A password containing a comma is
	            // only partly masked.
	            params.append(argument.toString().replaceAll(" Password:[^,]*", HIDDEN_PASS));
	        }
	        if (k != paramValues.length - 1) {
	            params.append(',');
	        }
	    }
	    params.append(")]");
	    return params.toString();
	}
	
	/**
	 * Replacement for passwords found in logged arguments, hiding them.
	 */
	private static final String HIDDEN_PASS = " Password: *******";

	/** Handle to the standard Osgi Log service */
	private LogService logService;
	private static Throwable initFailureCause;
	public static Logging singletonInstance;
	static {
            // A failure while creating the instance is recorded instead of failing class loading,
            // so aspectOf() can report it later.
            try {
                postClinit();
	    } 
            catch (Throwable e) {
                initFailureCause = e;
	    }
	}
	
	public static Logging aspectOf() {
            // A null instance means static initialization failed. The recorded cause is attached
            // to the exception.
            if (singletonInstance == null) {
                throw new NoAspectBoundException("com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging", initFailureCause);
	    }
            return singletonInstance;
	}
	
        /**
         * Lets callers check for the instance without triggering NoAspectBoundException.
         */
        public static boolean hasAspect() {
            return singletonInstance != null;
	}

	private static void postClinit() {
	    singletonInstance = new Logging();
	}
    

	/** Entry points the woven classes call, named as the weaver names the advice above. */
	public void ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(JoinPoint.StaticPart tjp, JoinPoint jp) {
		logEntry(tjp, jp);
	}

	public void ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(JoinPoint.StaticPart tjp) {
		logReturn(tjp);
	}

	public void ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(Throwable ex, JoinPoint.StaticPart tjp) {
		logException(ex, tjp);
	}
}

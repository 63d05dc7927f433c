/*
 * Traces each method execution in the DAO packages through an OSGi LogService. The before advice
 * logs entry, with the target and the argument values, at level 4 (debug). The after-returning
 * advice logs a normal return at the same level, and the after-throwing advice logs the failure
 * and its stack trace at level 1 (error). The aspect itself and every toString and hashCode
 * execution are left out of all three pointcuts. Each advice calls logService with no null check,
 * so setLogService must run before any advised DAO method executes.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.aspects;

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

/** 
 * <br>Description: Logging Aspect
 * <br>Module:  App Central Manager
 * <br>
 */
@Aspect
public class Logging { 
	/** <br> Constructor  */ 
	public Logging() { }
	
	/**
	 * Set only through setLogService and null until then; every advice dereferences it directly.
	 */
	private LogService logService;
	
	/**
	 * <br>Description: Pointcut App Central Manager DAO
	 */
    @Pointcut("execution(* com.samsung.solution.app.xoahappmgt.central.dao..*.*(..))" + 
    " && !within(com.samsung.solution.app.xoahappmgt.central.dao.aspects.Logging)")
    void traced() {}
    
    /**
     * <br>Description: Before
     * @param jp Join Point Static Part
     * @param thisJoinPoint this Join Point
     */
    @Before("traced()" + " && (!execution(String *.toString()) && !execution(int *.hashCode()))")
	public void before(JoinPoint.StaticPart jp, JoinPoint thisJoinPoint)
	{	
    	// The static part supplies the signature, and the dynamic join point is needed only for
    	// the target and the argument values. toString is excluded from the pointcut because
    	// building the parameter message appends the target, which calls its toString and would
    	// otherwise re-enter this advice.
    	Signature sig = jp.getSignature();
        logService.log(4, new StringBuilder("Entering [")
                    .append(sig.getDeclaringType().getName())
                    .append(".")
                    .append(sig.getName())
                    .append("]")
                    .append(createParameterListMessage(thisJoinPoint)
                    ).toString());
    }
	
    /**
     * <br>Description: After Returning
     * @param jp Join Point Static Part
     */
    @AfterReturning(pointcut="traced()" + " && (!execution(String *.toString()) && !execution(int *.hashCode()))", returning = "")
    public void afterReturning(JoinPoint.StaticPart jp) {
    	
        Signature sig = jp.getSignature();
        // Uses toShortString, so this message is formatted differently from the entry and error
        // messages, which build Type.name by hand.
        logService.log(4, new StringBuilder( "Returning normally from [")
        .append(sig.toShortString())
        .append("]")
        .toString());
    } 
    
    /**
     * <br>Description: After Throwing
     * @param ex
     * @param jp Join Point Static Part
     */
    @AfterThrowing(
        pointcut="traced()" + " && (!execution(String *.toString()) && !execution(int *.hashCode()))",
        throwing = "ex")     
    public void afterThrowing(Throwable ex, JoinPoint.StaticPart jp) {
    	
        Signature sig = jp.getSignature();
        // The exception is only logged here; after-throwing advice does not swallow it, so it
        // still propagates to the caller.
        logService.log(1, new StringBuilder("Exception occured [")
            .append(sig.getDeclaringType().getName())
            .append(".")
            .append(sig.getName())
            .append("]")
            .toString());
        logService.log(1, new StringBuilder("Stack trace [")
            .append(getStringStackTrace(ex))
            .append("]")
            .toString());      
        // Also writes the trace to standard error, so each failure appears there as well as in the
        // two log entries.
        ex.printStackTrace(System.err); 
    }
    
	/**
	 * <br>Description: Getter LogService 
	 * @return logService
	 */
	public LogService getLogService() {
		return logService;
	}
	
	/**
	 * <br>Description: Setter LogService
	 * @param logService
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;
	}
    
    /**
     * <br>Description: createParameterListMessage 
     * @param thisJoinPoint this join point
     * @return String
     */
    private String createParameterListMessage(JoinPoint thisJoinPoint) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("\n\t[This: ");
        // For a static method getThis is null, which is appended as the text null.
        strBuffer.append(thisJoinPoint.getThis());  
        
        Object[] args = thisJoinPoint.getArgs();
        strBuffer.append("]\n\t[Args: (");
        
        // Each argument is appended as its string value, a null argument shows as null, and commas
        // separate the values. For arguments ("a", 5) the message ends with [Args: (a,5)], and
        // with no arguments it ends with [Args: ()].
        for (int i = 0, count = args.length; i < count; ++i) {
            Object arg = args[i];
            strBuffer.append(arg);  
            if (i != args.length-1) {
            	strBuffer.append(',');
            }
        }
        strBuffer.append(")]");
        return strBuffer.toString();
    }
    
    /**
     * <br>Description: getStringStackTrace
     * @param ex Throwable
     * @return String
     */
    private String getStringStackTrace(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        // Renders the whole trace, including any causes, into memory so it can be sent as a single
        // log message.
        ex.printStackTrace( new PrintWriter(stringWriter) );
        return stringWriter.toString();
    }  
}

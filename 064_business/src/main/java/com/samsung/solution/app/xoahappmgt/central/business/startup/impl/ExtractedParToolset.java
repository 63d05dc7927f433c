/*
 * Holds an extraction path and an IParProcessor together so they can be passed around as one
 * IExtractedParToolset. The fields are filled either through the two-argument constructor, or left
 * null by the no-argument one and set later through the setters. No method checks or converts the
 * values. Every getter and setter goes through the Logging aspect, which is told before the
 * access, after it returns and if it throws, so even a plain field access produces logging calls.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset;

import net.obsalio.solutionplatform.ipc.par.IParProcessor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Simple bean that handles toolset data
 */
public class ExtractedParToolset implements IExtractedParToolset {

	/** The extraction path. */
	private String extractionPath;
	
	/** The par processor. */
	private IParProcessor parProcessor;

	/** Join point descriptors used by the logging aspect. */
	private static final JoinPoint.StaticPart ajc$tjp_0;
	private static final JoinPoint.StaticPart ajc$tjp_1;
	private static final JoinPoint.StaticPart ajc$tjp_2;
	private static final JoinPoint.StaticPart ajc$tjp_3;

	static {
		try {
			// Built once, when the class is initialised; a failure such as Class.forName not
			// finding the class leaves through rethrow$ below.
			Factory factory = new Factory("ExtractedParToolset.java",
					Class.forName("com.samsung.solution.app.xoahappmgt.central.business.startup.impl.ExtractedParToolset"));
			// One descriptor per accessor, in the order setExtractionPath, getExtractionPath,
			// setParProcessor, getParProcessor. Each records the method's name, its parameter type
			// and name where it has one, and its return type; none declares an exception.
			ajc$tjp_0 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setExtractionPath",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.ExtractedParToolset",
					"java.lang.String:", "extractionPath:", "", "void"), 21);
			ajc$tjp_1 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "getExtractionPath",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.ExtractedParToolset", "", "", "",
					"java.lang.String"), 25);
			ajc$tjp_2 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setParProcessor",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.ExtractedParToolset",
					"net.obsalio.solutionplatform.ipc.par.IParProcessor:", "parProcessor:", "", "void"), 29);
			ajc$tjp_3 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "getParProcessor",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.ExtractedParToolset", "", "", "",
					"net.obsalio.solutionplatform.ipc.par.IParProcessor"), 33);
		} catch (Throwable undeclared$) {
			// Rethrown unchanged, checked or not, through rethrow$.
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Instantiates a new extracted par toolset.
	 */
	public ExtractedParToolset() { }
	
	/**
	 * Instantiates a new extracted par toolset.
	 *
	 * @param extractionPath the extraction path
	 * @param parProcessor the par processor
	 */
	public ExtractedParToolset(String extractionPath, IParProcessor parProcessor) {
		// Both values are stored as given, null included; no validation happens here or in the
		// setters.
		this.extractionPath = extractionPath;
		this.parProcessor = parProcessor;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset#setExtractionPath(java.lang.String)
	 */
	public void setExtractionPath(String extractionPath) {
		// The new path is captured in the join point, so the before advice sees the value about to
		// be stored.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, extractionPath);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_0,
					point);
			// The assignment is the only work done; the surrounding calls exist only for the
			// Logging aspect.
			this.extractionPath = extractionPath;		
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_0);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_0);
			// The body declares no checked exceptions, so only unchecked throwables can reach this
			// rethrow.
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset#getExtractionPath()
	 */
	public String getExtractionPath() {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_1,
					point);
			// Copied into a local first so the after-returning advice runs between the read and
			// the return.
			String retExtractionPath = this.extractionPath;
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_1);
			return retExtractionPath;
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_1);
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset#setParProcessor(net.obsalio.solutionplatform.ipc.par.IParProcessor)
	 */
	public void setParProcessor(IParProcessor parProcessor) {
		// The processor argument is captured in the join point for the before advice.
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, parProcessor);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_2,
					point);
			// Replaces any processor set earlier, whether through the constructor or this setter.
			this.parProcessor = parProcessor;		
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_2);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_2);
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset#getParProcessor()
	 */
	public IParProcessor getParProcessor() {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_3,
					point);
			// Same pattern as getExtractionPath: read the field, notify the aspect, then return
			// the stored reference, which stays null until it is set.
			IParProcessor retParProcessor = this.parProcessor;
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_3);
			return retParProcessor;
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_3);
			throw e;
		}
	}

	/**
	 * Rethrows any Throwable under an erased generic type, so a checked exception from the static
	 * initialiser passes through unwrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}

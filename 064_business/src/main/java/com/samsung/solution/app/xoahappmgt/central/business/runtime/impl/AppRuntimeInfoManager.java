/*
 * Reports the applications currently held by the XOAAppContainer in one of two shapes: a list of
 * ApplicationIdentificator values, or a list of string-to-string maps. Both public methods follow
 * the same path. They ask the container for all applications and hand that raw list to the
 * SMApplicationListCreator, which builds the result. The two collaborators are fixed at
 * construction and never replaced. Each method reports its start, its normal return and anything
 * it throws to the Logging aspect.
 */
package com.samsung.solution.app.xoahappmgt.central.business.runtime.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging;
import com.samsung.solution.app.xoahappmgt.central.business.repliers.SMApplicationListCreator;
import com.samsung.solution.app.xoahappmgt.central.business.runtime.AppRuntimeInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.business.runtime.IAppRuntimeInfoManger;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppContainer;

import org.apache.commons.lang.Validate;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Class handling the runtime information of running apps
 *
 */
public class AppRuntimeInfoManager implements IAppRuntimeInfoManger {

	/** The xoa app container. */
	private XOAAppContainer xoaAppContainer;
	
	/** The sm application list creator. */
	private SMApplicationListCreator smApplicationListCreator;

	/** Join point descriptors used by the logging aspect. */
	private static final JoinPoint.StaticPart ajc$tjp_0;
	private static final JoinPoint.StaticPart ajc$tjp_1;

	static {
		try {
			// The descriptors are built once, when the class is initialised. Each one records a
			// method's name, declaring class, parameter types and names (empty for both methods
			// here), declared exception and return type, so the Logging aspect can tell which
			// method a call belongs to.
			Factory factory = new Factory("AppRuntimeInfoManager.java",
					Class.forName("com.samsung.solution.app.xoahappmgt.central.business.runtime.impl.AppRuntimeInfoManager"));
			ajc$tjp_0 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "getRunningSiteApplicationsList",
					"com.samsung.solution.app.xoahappmgt.central.business.runtime.impl.AppRuntimeInfoManager", "", "",
					"com.samsung.solution.app.xoahappmgt.central.business.runtime.AppRuntimeInfoManagerException:",
					"java.util.List"), 32);
			ajc$tjp_1 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "getRunningSiteMappedApplicationList",
					"com.samsung.solution.app.xoahappmgt.central.business.runtime.impl.AppRuntimeInfoManager", "", "",
					"com.samsung.solution.app.xoahappmgt.central.business.runtime.AppRuntimeInfoManagerException:",
					"java.util.List"), 48);
		} catch (Throwable undeclared$) {
			// Any failure while building the descriptors, such as Class.forName not finding the
			// class, is rethrown unchanged through rethrow$, which lets a checked exception leave
			// the static initialiser without being wrapped.
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Instantiates a new app runtime info manager.
	 *
	 * @param xoaAppContainer the xoa app container
	 * @param smApplicationListCreator the list creator 
	 */
	public AppRuntimeInfoManager(XOAAppContainer xoaAppContainer, SMApplicationListCreator smApplicationListCreator){
		// Validate.notNull throws IllegalArgumentException for a null argument, so a constructed
		// instance always holds both collaborators and the methods below need no null checks on
		// them.
		Validate.notNull(xoaAppContainer);
		Validate.notNull(smApplicationListCreator);
		this.xoaAppContainer = xoaAppContainer;
		this.smApplicationListCreator = smApplicationListCreator;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.runtime.IAppRuntimeInfoManger#getRunningSiteApplicationsList()
	 */
	public List<ApplicationIdentificator> getRunningSiteApplicationsList() throws AppRuntimeInfoManagerException {
		// The dynamic join point pairs the static descriptor with this instance so the before
		// advice can see which object was called.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_0,
					point);
			// Starts empty so that a null answer from the container yields an empty list rather
			// than null.
			List<ApplicationIdentificator> runningSolutionAppList = new ArrayList<ApplicationIdentificator>();
			
			List xoaApps = this.xoaAppContainer.getAllApplications();
			if (xoaApps != null) {
				// Replaces the empty default entirely with whatever the creator builds, and that
				// result is returned as is.
				runningSolutionAppList = this.smApplicationListCreator.createSMApplicationList(xoaApps);
			}
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_0);
			return runningSolutionAppList;
		} catch (Throwable e) {
			// Any Throwable is reported to the aspect and then rethrown unchanged; Java's precise
			// rethrow rule lets throw e compile here because the try block can only throw checked
			// exceptions this method declares.
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_0);
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.runtime.IAppRuntimeInfoManger#getRunningSiteMappedApplicationList()
	 */
	public List<Map<String, String>> getRunningSiteMappedApplicationList() throws AppRuntimeInfoManagerException {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_1,
					point);
			// Same null fallback as the method above: if the container returns null the caller
			// gets an empty list of maps.
			List<Map<String, String>> runningSolutionAppList = new ArrayList<Map<String, String>>();
			
			List xoaApps = this.xoaAppContainer.getAllApplications();
			if (xoaApps != null) {
				// The only difference from getRunningSiteApplicationsList is this call, which asks
				// the creator for the map form of the list instead of ApplicationIdentificator
				// values.
				runningSolutionAppList = this.smApplicationListCreator.createSMMappedApplicationList(xoaApps);
			}
			
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_1);
			return runningSolutionAppList;
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_1);
			throw e;
		}
	}

	/**
	 * Throws the given Throwable under the generic type T; because the cast is erased, a checked
	 * exception passes through without being declared or wrapped, and the RuntimeException return
	 * type exists only so callers can write throw rethrow$(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}

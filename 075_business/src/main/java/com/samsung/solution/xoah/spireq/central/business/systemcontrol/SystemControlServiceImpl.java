/*
 * Reports whether the system's web user interface is up by checking the XOA application container,
 * the bundle extender and the embedded Tomcat. The full check runs in order: every application
 * must be ENABLED or DISABLED, every ENABLED one must have been processed by the
 * BundleContextListener, and each web bundle gathered on the way must map to an available Tomcat
 * context. The bundle list is created per call and filled by addWebBundles before
 * resolveWebBundles reads it, so calls share nothing besides the injected services. When web
 * contexts fail, dumpUnResolved logs every unavailable one.
 */
package com.samsung.solution.xoah.spireq.central.business.systemcontrol;

import com.samsung.solution.xoah.spireq.central.business.extender.BundleContextListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Service;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class SystemControlServiceImpl implements ISystemControlService {

	/**
	 * Set once by the constructor and never replaced; each is dereferenced without a null check.
	 */
	private LogService logService;
	private Service tomcatService;
	private XOAAppContainer xoaAppContainer;
	private BundleContextListener bundleContextListener;
	
	public SystemControlServiceImpl(LogService logService_p, Service tomcatService_p, 
			XOAAppContainer xoaAppContainer_p, BundleContextListener bundleContextListener_p) {
		logService = logService_p;
		tomcatService = tomcatService_p;
		xoaAppContainer = xoaAppContainer_p;
		bundleContextListener = bundleContextListener_p;
	}

	@Override
	public Boolean isSystemAvailable() {
		List<Bundle> webBundleList = new ArrayList<Bundle>();
		return resolveWebBundles(webBundleList);
	}

	@Override
	public Boolean isWebUiAvailable() {
		List<Bundle> webBundleList = new ArrayList<Bundle>();
		// Short-circuits: the extender and Tomcat checks run only when every application has a
		// settled state. If no ENABLED application contributes a web bundle, the list stays empty
		// and resolveWebBundles returns false.
		Boolean retVal = resolveAllXoaApplications();
		if (retVal) {
			retVal = isApplicationsProcessedByExtender(webBundleList);
			//1. check whether all xoa applications got processed by bundlecontext listener
			if (retVal) {
				//2. check whether all web bundles are loaded in the tomcat container successfully
				retVal = resolveWebBundles(webBundleList);
				if (!retVal) {
					dumpUnResolved();
				}
			}
		}
		return retVal;
	}

	@Override
	public Boolean isWebUiAvailable(String webContextPath) {
		// Checks one context by exact name, such as "/shop"; a path with no matching context
		// yields false and triggers a log of all unavailable contexts.
		Boolean retVal = resolveWebBundle(webContextPath);
		if (!retVal) {
			dumpUnResolved();
		}
		return retVal;
	}
	
	@Override
	public Collection<String> getWebContextList() {
		Collection<String> webContextList = new ArrayList<String>();
		// Names come from the first host only; a host with no contexts gives an empty collection.
		Container webAppContainer = getTomcatWebContainer();
		if (webAppContainer != null) {
			Container[] webContainerList = webAppContainer.findChildren();
			for (Container iteratorContainer: webContainerList) {
				webContextList.add(iteratorContainer.getName());
			}
		}
		return webContextList;
	}

	@Override
	public String getId() {
		// getId returns this implementation's class name, while getServiceClassName returns the
		// interface's name.
		return SystemControlServiceImpl.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return ISystemControlService.class.getName();
	}

	/**
	 * Scans the host's contexts for the first whose name equals the path and returns its
	 * availability; no match or no host gives false. Each child is cast to Context, so the host
	 * must hold only contexts.
	 */
	private Boolean resolveWebBundle(String webContextPath_p) {
		Boolean isWebUiAvailable = false;
 		Container webAppContainer = getTomcatWebContainer();
		if (webAppContainer != null) {
			Container[] webContainerList = webAppContainer.findChildren();
			for (Container iteratorContainer: webContainerList) {
				if (iteratorContainer.getName().equals(webContextPath_p)) {
					isWebUiAvailable = ((Context)iteratorContainer).getAvailable();
					logService.log(LogService.LOG_DEBUG, "SystemControlServiceImpl(resolveWebBundles): webContainer: " + iteratorContainer.getName() + " available: " + isWebUiAvailable);
					break;
				}
			}
		}
 		return isWebUiAvailable;
	}

	private Boolean resolveWebBundles(List<Bundle> webBundleList_p) {
		Boolean isWebUiAvailable = false;
		// A null or empty list gives false; otherwise the result is true only if every bundle
		// resolves, and the loop stops at the first that does not.
		if ((webBundleList_p != null) && (webBundleList_p.size() > 0)) {
			isWebUiAvailable = true;
			for (Bundle webBundle : webBundleList_p) {
				// The bundle header is turned into a Tomcat context name by prefixing a slash:
				// "shop" becomes "/shop", while "/" is kept as is because prefixing it would give
				// "//".
				String tmpWebContextPath = webBundle.getHeaders().get("Web-ContextPath") ;
				String webContextPath = "/" + tmpWebContextPath;
                if (tmpWebContextPath.equals("/")) {
                	webContextPath = tmpWebContextPath;
                }
				isWebUiAvailable = resolveWebBundle(webContextPath);
				if (!isWebUiAvailable) {
					logService.log(LogService.LOG_ERROR, "SystemControlServiceImpl(resolveWebBundles) webBundle: " + webContextPath + "NOT RESOLVED.");
					break;
				}
			}
		}
 		return isWebUiAvailable;
	}

	private void dumpUnResolved() {
 		// Only logs, for diagnosis after a failed check; no state is changed.
 		Container webAppContainer = getTomcatWebContainer();
		if (webAppContainer != null) {
			Container[] webContainerList = webAppContainer.findChildren();
			for (Container iteratorContainer: webContainerList) {
				Boolean isAvailable = ((Context)iteratorContainer).getAvailable();
				if (!isAvailable) {
					logService.log(LogService.LOG_ERROR, "SystemControlServiceImpl(dumpUnResolved): webContainer: " + iteratorContainer.getName() + " available: " + isAvailable);
				}
			}
		}
 	}

	 private Container getTomcatWebContainer() {
 		// Takes the service's top container (the engine) and returns its first child, the host
 		// holding the web contexts; a container with no children would raise
 		// ArrayIndexOutOfBoundsException.
 		Container container = tomcatService.getContainer();
		Container[] containerList = container.findChildren();
		return containerList[0];
	}

	private boolean resolveAllXoaApplications() {
		// True only when the list is non-empty and every application is ENABLED or DISABLED; the
		// loop condition stops at the first application in any other state, which is logged.
		boolean retVal = false;
		List<net.obsalio.app.application.Application> xoaApplicationList = xoaAppContainer.getAllApplications();
		if ((xoaApplicationList != null) && (xoaApplicationList.size() > 0)) {
			retVal = true;
			for (int i = 0; (i < xoaApplicationList.size()) && retVal; i++) {
				net.obsalio.app.application.Application xoaApplication = xoaApplicationList.get(i);
				if ((xoaApplication.getState() != EAppState.ENABLED) && (xoaApplication.getState() != EAppState.DISABLED)) {
					logService.log(LogService.LOG_ERROR, "SystemControlServiceImpl(resolveAllXoaApplications): not resolved application: " + xoaApplication);
					retVal = false;
				}
			}
		}
		return retVal;
	}

	private boolean isApplicationsProcessedByExtender(List<Bundle> webBundleList_p) {
		// DISABLED applications are skipped, and each ENABLED one must be confirmed by the
		// listener. On the first unconfirmed one the loop breaks and the result is false, leaving
		// in the list the web bundles of applications checked before it.
		boolean retVal = false;
		List<net.obsalio.app.application.Application> xoaApplicationList = xoaAppContainer.getAllApplications();
		if ((xoaApplicationList != null) && (xoaApplicationList.size() > 0)) {
			retVal = true;
			for (int i = 0; (i < xoaApplicationList.size()) && retVal; i++) {
				net.obsalio.app.application.Application xoaApplication = xoaApplicationList.get(i);
				if (xoaApplication.getState() == EAppState.ENABLED) {
					retVal = bundleContextListener.isApplicationProcessedByExtender(xoaApplication);
					if (!retVal) {
						logService.log(LogService.LOG_ERROR, "SystemControlServiceImpl(isApplicationsProcessedByExtender) failed for app: " + xoaApplication);
						break;
					}
					// 2. Add web bundle list to resolve corresponding web bundles in the next steps
					addWebBundles(xoaApplication, webBundleList_p);
				}
			}
		}
		return retVal;
	}

	private void addWebBundles(net.obsalio.app.application.Application xoaApplication_p, List<Bundle> webBundleList_p) {
		// Looks up each bundle of the application by symbolic name and version and appends those
		// carrying a Web-ContextPath header; infos with no installed bundle are skipped, and a
		// null info list adds nothing.
		List<BundleInfo> bundleInfoList = xoaApplication_p.getAllBundleInfo();
		if (bundleInfoList != null) {
			for (BundleInfo bundleInfo: bundleInfoList) {
				Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME), bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
				if (bundle != null) {
					String webContextPath = bundle.getHeaders().get("Web-ContextPath");
					if (webContextPath != null) {
						webBundleList_p.add(bundle);
					}
				}
			}
		}
	}
	
	@Override
	public String getAlgorithm() {
		// Returns a fixed string, the package name of this business module.
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getProviderId() {
		// Returns a fixed provider id string.
		return "Samsung.UniThru";
	}
}

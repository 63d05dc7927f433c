/*
 * Wraps another IAppPackage and passes each overridden call straight through to it, adding only a
 * flag that records the wrap. XoaAppContainerImpl.loadAppPackage returns packages in this form,
 * and its install step casts to this class and reads the flag before installing.
 */
package com.samsung.solution.xoah.platform.ipc.impl;

import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;

public class AppPackageAdapterImpl implements IAppPackage{
	
	private IAppPackage appPackage;

	// set to TRUE when the package is wrapped by this adapter
	private boolean ipcLoaded;
	
	public AppPackageAdapterImpl(IAppPackage appPackage) {
		this.appPackage = appPackage;
		this.ipcLoaded = true;
	}

	@Override
	public void cleanupTemp() {
		appPackage.cleanupTemp();
	}

	@Override
	public String getInstallFileDir() {
		return appPackage.getInstallFileDir();
	}
	
	@Override
	public String getParFqPath() {
		return appPackage.getParFqPath(); 
	}

	@Override
	public String getMetaInfo(EAppPackageKey key) {
		return appPackage.getMetaInfo(key);
	}

	@Override
	public List<Application> getAllApplications() {
		return appPackage.getAllApplications();
	}

	@Override
	public void selectApplications(List<Application> appList) {
		appPackage.selectApplications(appList);
	}
	
	@Override
	public void parse() throws XOAAppException {
		appPackage.parse();
	}

	@Override
	public List<Application> getAllSelectedApp() {
		return appPackage.getAllSelectedApp();
	}

	/**
	 * Since the constructor sets the flag, every instance reports true; the install path relies on
	 * the cast itself to turn away other package types.
	 */
	public boolean isIpcLoaded() {
		return ipcLoaded;
	}

}

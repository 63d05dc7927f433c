package com.samsung.solution.xoah.platform.ipc.application;

import java.util.List;

import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.solutionplatform.ipc.xml.ResourceProcessorXml;

/**
 * An application as the IPC container handles it: the framework application plus its install
 * directories, restart and update behaviour.
 */
public interface IApplication extends net.obsalio.ext.app.application.IApplication {

	/**
	 * How an update treats the files of the installed application.
	 */
	enum UpdateTypeEnum {
		Replace, Append_Overwrite
	}

	String getId();

	void setState(EAppState appState_p);

	RestartTypeEnum getRestart();

	String getUpdate();

	String getActiveDirFqPath();

	String getTmpAppDirFqPath();

	boolean isAppInActiveDir();

	void cleanActiveDirs();

	void cleanupTempDirs();

	String getDirectoryName();

	List<ResourceProcessorXml> getResourceProcessorList();

	BundleInfo containsBundle(String symbolicName, String version);

	BundleInfo containsBundle(String symbolicName);

	boolean validateFilter();

	void merge(IApplication application_p);
}

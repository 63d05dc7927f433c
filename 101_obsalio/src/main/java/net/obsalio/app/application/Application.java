package net.obsalio.app.application;

import java.util.List;

import net.obsalio.app.application.configuration.AppConfigDescriptor;
import net.obsalio.app.application.configuration.AppConfiguration;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.codesign.CodeSign;
import net.obsalio.app.dependency.Dependency;
import net.obsalio.app.license.License;

/**
 * Installed application as exposed by the container, with its metadata, license, signing,
 * dependencies and bundles.
 */
public interface Application {

	String getMetaInfo(EAppKey oKey_p);

	License getLicense();

	CodeSign getCodeSign();

	Dependency getDependency();

	List<BundleInfo> getAllBundleInfo();

	/**
	 * Changes the state reported by getState between ENABLED and DISABLED.
	 */
	void enable();

	void disable();

	EAppState getState();
	
	/**
	 * Returns the configurations added so far, including any added through addConfiguration.
	 */
	List<AppConfiguration> getConfigurations();
	
	/**
	 * <b> AppsManagement </b>
	 * : Add the application configuration to the list and persistent storage <br><br>
	 * <b> Others </b>
	 * : Add the application configuration to the list
	 * @param oAppConfigDescriptor_p - {@link AppConfiguration} descriptor object
	 * @return added {@link AppConfiguration} object<br>
	 *         null for not added
	 */
	AppConfiguration addConfiguration(final AppConfigDescriptor oAppConfigDescriptor_p);
}

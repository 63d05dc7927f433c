/*
 * Applies a one-time authentication setting after installation. initialized() reads an XML
 * properties file from the target platform directory, then uses its "Authenticate" key either to
 * enable authentication for the Rui access point in device mode, with the injected provider and
 * login UI, or to disable it. The file is then deleted, so later runs skip it unless deletion
 * fails. Read and apply errors are logged, not thrown.
 */
package com.samsung.solution.app.usermgt.central.web.login;

import com.samsung.solution.app.usermgt.central.localapi.util.OsgiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Properties;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.solutionplatform.aa.AaExceptionExt;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 *	This is a class configuring default authentication/authorization settings.<br>
 *	<br>a. settings are read from the authentication.properties file (placed in target platform)
 *	<br>b. once the settings are applied - the config file is deleted
 *	<br>Concrete settings are described by {@link IAaManagerSpiService#enable(...)} and 
 *	{@link IAaManagerSpiService#disable(...)}</br>
 */
public class PostInstallAuthenticationConfigurator {
	
	private final static String AUTH_CONFIG_FILE_NAME = "authentication.properties";
	
	private final IAaManagerSpiService aaManagerService;
	private final IAaProviderService defaultAaProvider;
	private final AaLoginUI defaultLoginUi;
	private final LogService logService;
	
	public PostInstallAuthenticationConfigurator(IAaManagerSpiService aaManagerService, 
			IAaProviderService defaultAaProvider, 
			AaLoginUI defaultLoginUi,
			LogService logService) {
		this.aaManagerService = aaManagerService;
		this.defaultAaProvider = defaultAaProvider;
		this.defaultLoginUi = defaultLoginUi;
		this.logService = logService;
	}
	
	public void initialized() {
		FileInputStream fileInputStream = null;
		File propertyFile = null;
		// A null path means there is nowhere to look, so the method does nothing.
		String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
		if (targetPlatformPath != null) {
			targetPlatformPath += File.separator + AUTH_CONFIG_FILE_NAME;
			try {
				propertyFile = new File(targetPlatformPath);
				if (propertyFile.exists()) {
					String canonicalPath = propertyFile.getCanonicalPath();
					fileInputStream = new FileInputStream(canonicalPath);
					Properties authenticationProperties = new Properties();
					// Expects the XML properties format, not key=value text; a malformed file
					// throws an IOException, which is caught below and leaves the file in place.
					authenticationProperties.loadFromXML(fileInputStream);
					
					String strAuthenticationEnabled = authenticationProperties.getProperty("Authenticate");
					// A missing key changes no setting, but the file is still deleted.
					if (strAuthenticationEnabled != null) {
						// Only "true", in any letter case, enables; any other value, such as
						// "yes", disables.
						Boolean authenticationEnabled = Boolean.parseBoolean(strAuthenticationEnabled);
						if (authenticationEnabled) {
							aaManagerService.enable(
									IAaManagerSpiService.ExternalAccessPointEnum.Rui, 
									AaManager.AaMode.DEVICE,
									defaultAaProvider,
									defaultLoginUi,
									Collections.<AaApplicationConfig>emptyList());
						} else {
							aaManagerService.disable(IAaManagerSpiService.ExternalAccessPointEnum.Rui);
						}
					}
					// Closes the stream before deleting, since an open handle can block deletion
					// on some platforms; the later close in finally is then harmless.
					IOUtils.closeQuietly(fileInputStream);
					if (!propertyFile.delete()) {
						logService.log(LogService.LOG_WARNING, "Couldn't delete " + AUTH_CONFIG_FILE_NAME);
					}
				}
			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR, "Couldn't enable default authentication settings", e);
			} catch (AaExceptionExt e) {
				// A failed enable or disable skips the delete, so the file is read again on the
				// next call.
				logService.log(LogService.LOG_ERROR, "Couldn't enable default authentication settings", e);
			} finally {
				IOUtils.closeQuietly(fileInputStream);
			}
		}
	}
}

/*
 * Returns the web server's network and SSL settings to the client as a WebServerSettingsDto,
 * copied field by field from IWebServerService. The context holder is read only so the current
 * context can be written to the debug log; it does not affect the result.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver.IClientWebServerService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver.WebServerSettingsDto;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.log.LogService;

public class ClientWebServerServiceImpl implements IClientWebServerService {

	private LogService logService;

	private IWebServerService webServerService;

	private IXoaContextHolderService xoaContextHolderService;

	public ClientWebServerServiceImpl(final LogService logService_p,
			final IWebServerService webServerService_p,
			final IXoaContextHolderService xoaContextHolderService_p) {
		
		logService = logService_p;

		webServerService = webServerService_p;

		xoaContextHolderService = xoaContextHolderService_p;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver.IClientWebServerService#getServerSettings()
	 */
	@Override
	public WebServerSettingsDto getServerSettings() { 

		// The context serves only a debug log line, and a null context is simply not logged.
		final IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if(xoaContext != null){
			logService.log(LogService.LOG_DEBUG, "ClientWebServerServiceImpl(getServerSettings) xoaContext: " + xoaContext);
		}

		IWebServerSettings webServerSettings = webServerService.getServerSettings();
		
		WebServerSettingsDto webServerSettingsDto = null;
		// When the server reports no settings, the method returns null rather than an empty DTO,
		// and the debug log below then prints null.
		if(webServerSettings != null) {
			webServerSettingsDto = new WebServerSettingsDto();
			webServerSettingsDto.setHttpPort(webServerSettings.getHttpPort());
			webServerSettingsDto.setHttpsPort(webServerSettings.getHttpsPort());
			webServerSettingsDto.setIpAddress(webServerSettings.getIpAddress());
			webServerSettingsDto.setSslCertificateAlias(webServerSettings.getSslCertificateAlias());
			webServerSettingsDto.setSslEnabled(webServerSettings.isSslEnabled());
		}
		
		logService.log(LogService.LOG_DEBUG, "IClientWebServerService(getServerSettings): settings: " + webServerSettingsDto);
		return webServerSettingsDto;
	}
}

/*
 * Declares what a web server implementation provides: reading its inherited settings, replacing
 * them and validating a candidate settings object.
 */
package net.obsalio.spi.webserver;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;
import net.obsalio.webserver.WebServerException;

/**
 * Implemented by each web server implementation.
 */
public interface IWebServerSpiService extends IServiceType, IWebServerService {
	void setServerSettings(IWebServerSettings serverSettings) throws WebServerException;
	
	/**
	 * Both this and setServerSettings report rejected settings by throwing WebServerException.
	 */
	void validate(IWebServerSettings serverSettings) throws WebServerException;
}

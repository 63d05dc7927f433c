package com.samsung.solution.xoah.spireq.central.dao.webserver.impl.test;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerConfiguration;

import java.util.List;

import net.obsalio.webserver.WebServerException;

/**
 * Test-only access to configuration rows selected by applicationId, so several rows can coexist.
 */
public interface IWebServerConfigurationDaoImplTest {

		/**
		 * This method sets the webserver properties in the database.
		 * If no entry exists: a new entry gets created. Otherwise existing entry is modified.
		 * 
		 * @param webServerSettings - Properties of webserver
		 * @throws WebServerException 
		 */
		public void setMultipleServerSettings( List<BeWebServerConfiguration>  webServerSettings) throws WebServerException;
		
		/**
		 *  @return Returns the instance of {@link BeWebServerConfiguration}
		 */
		public BeWebServerConfiguration instance();
		
		/**
		 * This method returns the properties of webserver.
		 * 
		 * @param applicationId ID of client 
		 * @return Object of type {@link BeWebServerConfiguration}. Use return type with interface {@link IWebServerSettings}
		 */
		public BeWebServerConfiguration getServerSettings(String applicationId);
		
		/**
		 * Removes properties of webserver, if exists.
		 * 
		 * @param applicationId ID of client 
		 */
		public void removeServerSettings(String applicationId);	

}

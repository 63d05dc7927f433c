package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Constants are provided from this facade
 */
public class JMSConstants {

	/**
	 * JMS destination header of the system will have this name
	 */
	public final static String DESTINATION_MESSAGE_HEADER_NAME = "unithru_destination";

	/**
	 * JMS source header of the system will have this name
	 */
	public final static String SOURCE_MESSAGE_HEADER_NAME = "unithru_source";

	/**
	 * Connection settings for IXoaSite for central manager
	 */
	public final static IXoaSiteConnectionSetting CENTRAL_MANAGER_CONNECTION_SETTING = new IXoaSiteConnectionSetting() {

		// Host ID used for the central manager site; CentralXoaSite uses it as its name too.
		public String getHostId() {
			return "central";
		}
	};
	
	/**
	 * Connection settings for IXoaSite for local site
	 */
	public final static IXoaSiteConnectionSetting LOCAL_SITE_CONNECTION_SETTING = new IXoaSiteConnectionSetting() {

		// Fixed host ID; the local site from JMSConnectionFactoryService uses the client ID
		// instead of this value.
		public String getHostId() {
			return "remote1";
		}
	};

}

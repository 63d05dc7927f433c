/*
 * Header property names and destination name prefixes shared by the JMS classes; the local prefix
 * is taken from the site manager's Local type rather than written here.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

public class JMSConstants {

    public static final String DESTINATION_MESSAGE_HEADER_NAME = "unithru_destination";

    public static final String SOURCE_MESSAGE_HEADER_NAME = "unithru_source";
    
    public static final String SOURCE_MESSAGE_INSTANCE_ID = "unithru_instance";
    
    public static final String CENTRAL_DESTINATION_PREFIX = "Central-";
    
    public static final String LOCAL_DESTINATION_PREFIX = ISiteManager.SiteManagerType.Local.prefix();
}

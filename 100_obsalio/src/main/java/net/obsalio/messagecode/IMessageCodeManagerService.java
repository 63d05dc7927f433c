/*
 * Declares a service that builds IMessageCode instances from a message type, severity level and
 * number, optionally tagged with an application code or an OSGi bundle, and rebuilds codes from
 * bytes.
 */
package net.obsalio.messagecode;

import net.obsalio.ext.types.IServiceType;

import org.osgi.framework.Bundle;

public interface IMessageCodeManagerService extends IServiceType { 
	
	public IMessageCode instance(MessageTypeEnum type_p, SeverityLevelEnum severityLevel_p, String number_p);
	
	public IMessageCode instance(String applicationCode_p, MessageTypeEnum type_p, SeverityLevelEnum severityLevel_p, String number_p);
	
	public IMessageCode instance(Bundle bundle_p, MessageTypeEnum type_p, SeverityLevelEnum severityLevel_p, String number_p);
	
	public IMessageCode deserialize(byte[] byteArray_p) throws MessageCodeException;

}

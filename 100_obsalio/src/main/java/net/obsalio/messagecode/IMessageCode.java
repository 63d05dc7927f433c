package net.obsalio.messagecode;

import java.io.Serializable;
import java.text.MessageFormat;

/*
 * The interface for message code. Messages in the application should always use message code with given message identifier.
 *
 */
public interface IMessageCode extends Serializable {
	
	public MessageTypeEnum getType();
	
	public String getApplicationCode();
	
	public SeverityLevelEnum getSeverityLevel();
	
	public String getNumber();
	
	public String getId();
	
	/**
	 * The returned format is filled in with the message arguments; the interface itself applies no
	 * arguments.
	 */
	public MessageFormat getMessageFormat();
	
	/**
	 * The bytes are meant to be turned back into a code by IMessageCodeManagerService.deserialize.
	 */
	public byte[] serialize();

}

package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Implementation of {@link IMessageCode}. It implements pure
 * splitting of specified message ID and its mapping to resource
 * message ID. For more details check {@link IMessageCode} documentation.
 *
 */
public class MessageCodeImplementor implements IMessageCode
{
  /**
   * Layout of a code such as "E0502U4058": type letter at 0, application code at 1-3, severity
   * letter at 5, number at 6-9.
   */
  private final static int MESSAGE_CODE_LEN = 10;
  
  private final String messageCodeStr;
  private final String messageId;

  private static final long serialVersionUID = 6961350958013438186L;



  /**
   * Any letter other than E, I, Q or W falls back to Error.
   */
  private MessageTypeEnum mapMessageTypeToEnum(char messageType_p)
  {
    MessageTypeEnum messageType = MessageTypeEnum.Error;

    if ('E' == messageType_p) {
      messageType = MessageTypeEnum.Error;
    }
    else if ('I' == messageType_p) {
      messageType = MessageTypeEnum.Information;
    }
    else if ('Q' == messageType_p) {
      messageType = MessageTypeEnum.Question;
    }
    else if ('W' == messageType_p) {
      messageType = MessageTypeEnum.Warning;
    }

    return messageType;
  }


  /**
   * Maps single letter value from message ID into {@link SeverityLevelEnum}.
   * For more details check {@link IMessageCode}.
   *
   * @param severity_p single letter severity value
   *
   * @return SeverityLevelEnum
   */
  private SeverityLevelEnum mapSeverityToEnum(char severity_p)
  {
    SeverityLevelEnum severityLevel = SeverityLevelEnum.Normal;

    if ('U' == severity_p)
    {
      severityLevel = SeverityLevelEnum.Normal;
    }
    else if ('A' == severity_p)
    {
      severityLevel = SeverityLevelEnum.High;
    }
    else if ('P' == severity_p)
    {
      severityLevel = SeverityLevelEnum.Severe;
    }

    return severityLevel;
  }

  /* (non-Javadoc)
   * @see net.obsalio.messagecode.IMessageCode#getType()
   */
  public MessageTypeEnum getType()
  {
    return mapMessageTypeToEnum(messageCodeStr.charAt(0));
  }

  /* (non-Javadoc)
   * @see net.obsalio.messagecode.IMessageCode#getApplicationCode()
   */
  public String getApplicationCode()
  {
    // For "E0502U4058" this gives "050"; the character at index 4 is not read by any getter.
    return messageCodeStr.substring(1,4);
  }

  /* (non-Javadoc)
   * @see net.obsalio.messagecode.IMessageCode#getSeverityLevel()
   */
  public SeverityLevelEnum getSeverityLevel()
  {
    return mapSeverityToEnum(messageCodeStr.charAt(5));
  }

  /* (non-Javadoc)
   * @see net.obsalio.messagecode.IMessageCode#getNumber()
   */
  public String getNumber()
  {
    // For "E0502U4058" this gives "4058".
    return messageCodeStr.substring(6,MESSAGE_CODE_LEN);
  }

  /* (non-Javadoc)
   * @see net.obsalio.messagecode.IMessageCode#getId()
   */
  public String getId()
  {
    return messageId;
  }

  /* (non-Javadoc)
   * @see net.obsalio.messagecode.IMessageCode#getMessageFormat()
   */
  public MessageFormat getMessageFormat()
  {
    // No format is provided; callers must use getId to resolve the text.
    return null;
  }


  public byte[] serialize()
  {
    byte[] msgCodeBybe = null;
    try
    {
      msgCodeBybe = messageCodeStr.getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // A null result only follows a missing UTF-8 charset, which the Java platform always
      // provides.
      msgCodeBybe = null;
    }
    
    return msgCodeBybe;
  }


  /**
   * Constructor
   *
   * @param messageCodeStr_p message code
   * @param resourceId_p message ID
   */
  public MessageCodeImplementor(String messageCodeStr_p, String resourceId_p)
  {
    messageCodeStr = messageCodeStr_p;
    messageId = resourceId_p;
    
    // The length check makes the fixed index reads in the getters safe; the check runs after the
    // fields are assigned, but a failure still discards the object.
    if (messageCodeStr == null || messageCodeStr.length() != MESSAGE_CODE_LEN)
    {
      throw new IllegalArgumentException("Message code must not be null and " +
                                         "have length = "+MESSAGE_CODE_LEN);
    }
  }
}
